package com.taotao.passenger.util;

import android.app.Activity;
import android.os.Build;

/**
 * Window helpers for the screens.
 */
public class ActivityUtils {
    /** Lets the screen below show through while this one moves in. */
    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }
}
