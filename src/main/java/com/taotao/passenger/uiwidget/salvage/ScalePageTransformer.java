/*
 * Scales each ViewPager page about its centre by its distance from the selected slot: position 0
 * gives full size 1.0, plus or minus 1 or beyond gives MIN_SCALE 0.8, and values in between are
 * linear.
 */
package com.taotao.passenger.uiwidget.salvage;

import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static float defaultScale = 0.93333334f;
    public static final float MAX_SCALE = 1.0f;
    public static final float MIN_SCALE = 0.8f;


    @Override
    public void transformPage(View page, float position) {
        float scaleValue = 0;
        //把position限制在-1到1之间
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        if (position < 0) {
            scaleValue = (1 + position);
        } else {
            scaleValue = (1 - position);
        }
        // Example: position 0.5 gives scaleValue 0.5, so scale = 0.8 + 0.2 × 0.5 = 0.9; position
        // -0.25 gives 0.75 and a scale of 0.95.
        float scale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (scaleValue);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(page.getWidth() / 2.0f);
        page.setPivotY(page.getHeight() / 2.0f);
        float alpha = 1 - Math.abs(position) *0.533f;
        if (Build.VERSION.SDK_INT<19){
            page.getParent().requestLayout();
        }
    }

}
