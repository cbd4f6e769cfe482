/*
 * Converts dp to pixels and reads the screen size in pixels from the resources' display metrics.
 */
package com.taotao.passenger.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes: dp to pixels, and the screen's.
 */
public class DensityUtils {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowWidth(Context context) {
        // The same value as the screen width, taken from the display metrics rather than from any
        // window.
        return getScreenWidth(context);
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
