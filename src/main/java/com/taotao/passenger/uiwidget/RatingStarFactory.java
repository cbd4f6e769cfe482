/*
 * Supplies the star views and images for an xlhratingbar rating bar: each star is a 36dp ImageView
 * with a 15dp left margin. The library asks it for a state number per star from the current
 * rating, and for a drawable per star position.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.xlhratingbar_lib.IRatingView;
import com.taotao.passenger.R;
import com.taotao.passenger.util.DensityUtils;

public class RatingStarFactory implements IRatingView {
    @Override
    public ImageView getRatingView(Context context, int allStarCount, int position) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context,36.0f),DensityUtils.dip2px(context,36.0f));
        layoutParams.leftMargin = DensityUtils.dip2px(context,15.0f);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @Override
    public int getCurrentState(float currentStar, int allStarCount, int position) {
        // A star gets state 2 when currentStar ≥ position + 0.5, and 0 otherwise. For a rating of
        // 3.5, positions 0–3 give 2 and position 4 gives 0.
        return position + 1 - currentStar <= 0.5 ? 2 : 0;
    }

    @Override
    public int getStateRes(int allStarCount, int position) {
        // The drawable depends only on position: star 0 uses rating_star and every later star uses
        // rating_star_disable.
        return position == 0 ? R.drawable.rating_star : R.drawable.rating_star_disable;
    }
}
