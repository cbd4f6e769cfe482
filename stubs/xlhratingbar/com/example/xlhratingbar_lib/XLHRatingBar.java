// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib.XLHRatingBar), which no registry serves: a
// row of five stars built by the IRatingView; tapping star n (when enabled) sets the rating to n and
// tells the OnRatingChangeListener.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class XLHRatingBar extends LinearLayout {
    private final int numStars = 5;
    private float rating;
    private IRatingView ratingView;
    private OnRatingChangeListener listener;

    public XLHRatingBar(Context context) {
        super(context);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatingView(IRatingView ratingView) {
        this.ratingView = ratingView;
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            final int position = i;
            ImageView star = ratingView.getRatingView(getContext(), numStars, i);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnabled()) {
                        setRating(position + 1);
                        if (listener != null) {
                            listener.onChange(rating, numStars);
                        }
                    }
                }
            });
            addView(star);
        }
        showRating();
    }

    public void setRating(float rating) {
        this.rating = rating;
        showRating();
    }

    public float getRating() {
        return rating;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void showRating() {
        if (ratingView == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            int state = ratingView.getCurrentState(rating, numStars, i);
            ((ImageView) getChildAt(i)).setImageResource(ratingView.getStateRes(i, state));
        }
    }

    public interface OnRatingChangeListener {
        void onChange(float rating, int numStars);
    }
}
