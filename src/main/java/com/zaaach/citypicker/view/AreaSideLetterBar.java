/*
 * Draws the titles given to setData as a column of fixed-height rows and highlights the selected
 * row. A touch is turned into a row index by its share of the view's height. On a new row, the
 * listener and the optional overlay TextView receive that row's title. Lifting or cancelling the
 * touch clears the selection and hides the overlay.
 */
package com.zaaach.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaaach.citypicker.R;

import java.util.ArrayList;

/**
 * Vertical side bar of area titles; touching it reports the title under the finger.
 */

public class AreaSideLetterBar extends View {

    private ArrayList<String> titleArrayList = new ArrayList<>();
    private OnLetterChangedListener onLetterChangedListener;
    /**
     * -1 matches no row index, so nothing is highlighted until a touch selects a row.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView overlay;
    /**
     * Set on press and cleared on release; its only effect is the transparent fill in onDraw.
     */
    private boolean showBg = false;

    public AreaSideLetterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AreaSideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaSideLetterBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnLetterChangedListener listener = onLetterChangedListener;
        // Proportional row index, for example y 125 on a 600px-tall view with 10 titles gives
        // 2.08, truncated to 2; y at or below the bottom gives a value ≥ size, which is rejected
        // below.
        final int c = (int) (y / getHeight() * titleArrayList.size());

        switch (action) {
            // Lifting the finger or a cancelled gesture clears the highlight and hides the overlay.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                choose = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(GONE);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // falls through: a press selects like a move
            case MotionEvent.ACTION_MOVE:
                // A listener is reported to only when the row changes, so it is called once per
                // row crossed. Without a listener, choose never changes and nothing is
                // highlighted.
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < titleArrayList.size()) {
                        listener.onLetterChanged(titleArrayList.get(c));
                        choose = c;
                        invalidate();
                        if (overlay != null) {
                            overlay.setVisibility(VISIBLE);
                            overlay.setText(titleArrayList.get(c));
                        }
                    }
                }
                break;
        }
        // Returning true without calling super keeps the whole gesture coming here, and
        // onTouchEvent is not reached through this path.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {
            canvas.drawColor(Color.TRANSPARENT);
        }
        int height = (int) getResources().getDimension(R.dimen.area_height);
        int width = (int) getResources().getDimension(R.dimen.area_width);
        for (int i = 0; i < titleArrayList.size(); i++) {
            paint.setTextSize(getResources().getDimension(R.dimen.city_text_size));
            paint.setColor(getResources().getColor(R.color.cp_gray));
            paint.setAntiAlias(true);
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.cp_gray_deep));
            }
            // Centres each title in the area_width column by subtracting half its measured text
            // width.
            float xPos = width / 2 - paint.measureText(titleArrayList.get(i)) / 2;
            // The baseline of row i sits at the bottom of that row; with a 20px area_height, row 2
            // is drawn at y 60.
            canvas.drawText(titleArrayList.get(i), xPos, height * i + height, paint);
            // Resetting clears the size, colour and anti-aliasing, so each row sets them again and
            // the selected row's deep colour does not carry over.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Keeps the caller's list itself, so later changes to it affect both drawing and hit-testing.
     */
    public void setData(ArrayList<String> data) {
        this.titleArrayList = data;
        this.requestLayout();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public interface OnLetterChangedListener {
        public void onLetterChanged(String key);
    }
}
