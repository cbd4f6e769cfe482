/*
 * Returns the color for a resource id, using ContextCompat on API 23 and later and the Resources
 * lookup on older releases.
 */
package com.taotao.passenger.util;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class ColorUtils {

    public static final int getColor(Context context, int id){
        int color;
        if (Build.VERSION.SDK_INT>22){
            color = ContextCompat.getColor(context, id);
        }else {
            color = context.getResources().getColor(id);
        }
        return color;
    }
}
