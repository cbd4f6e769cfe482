/*
 * Fades ViewPager pages by their offset: opacity is 1 at the centre, falls linearly to 0.5 one
 * page away, and stays at 0.5 farther out.
 */
package com.taotao.passenger.utils;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScrollOffsetTransformer implements ViewPager.PageTransformer {
    private static final String TAG = ScrollOffsetTransformer.class.getSimpleName();
    private float MINALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        Log.e(TAG, position + "");
        if (position < -1 || position > 1) {
            //页面完全不可见时使用最小透明度
            page.setAlpha(MINALPHA);
        } else if (position < 0) {
            // For example, position -0.5 gives 0.5 + 0.5 × 0.5 = 0.75.
            page.setAlpha(MINALPHA + (1 + position) * (1 - MINALPHA));
        } else {
            page.setAlpha(MINALPHA + (1 - position) * (1 - MINALPHA));
        }
    }
}
