/*
 * Draws a three-step indicator in which the current step's view is widened and the others
 * narrowed, and each view's enabled flag marks whether it is the current one. The constructor
 * selects step 0.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taotao.passenger.R;
import com.taotao.passenger.util.DensityUtils;

public class WelcomeIndicatorView extends ConstraintLayout {

    private View mView;

    private View indicatorOne, indicatorTwo, indicatorThree;

    public WelcomeIndicatorView(@NonNull Context context) {
        this(context, null);
    }

    public WelcomeIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mView = LayoutInflater.from(context).inflate(R.layout.welcome_indicator_view, this, true);
        indicatorOne = mView.findViewById(R.id.indicator_one);
        indicatorTwo = mView.findViewById(R.id.indicator_two);
        indicatorThree = mView.findViewById(R.id.indicator_three);

        // Starts with the first indicator selected, so the view shows a valid state before any
        // outside call.
        setCurrentItem(0);
    }

    /**
     * Sets the width from a dp value through DensityUtils and enables the view only when that
     * value is 30, the selected width.
     */
    private void drawSize(View view, int width) {
        ViewGroup.LayoutParams lf = view.getLayoutParams();
        lf.width = DensityUtils.dip2px(getContext(), width);
        view.setLayoutParams(lf);
        view.setEnabled(width == 30);
    }

    /**
     * Positions 0 to 2 make that indicator 30 wide and the other two 16; any other position
     * changes nothing but still requests a redraw.
     */
    public void setCurrentItem(int position) {
        switch (position) {
            case 0:
                drawSize(indicatorOne, 30);
                drawSize(indicatorTwo, 16);
                drawSize(indicatorThree, 16);
                break;
            case 1:
                drawSize(indicatorOne, 16);
                drawSize(indicatorTwo, 30);
                drawSize(indicatorThree, 16);
                break;
            case 2:
                drawSize(indicatorOne, 16);
                drawSize(indicatorTwo, 16);
                drawSize(indicatorThree, 30);
                break;
        }
        postInvalidate();
    }
}
