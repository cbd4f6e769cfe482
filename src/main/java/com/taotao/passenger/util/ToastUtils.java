/*
 * Shows a short toast only when the message has text. TextUtils.isEmpty treats null and "" as
 * empty but not whitespace, so "  " still shows.
 */
package com.taotao.passenger.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A short system toast; empty text shows nothing.
 */
public class ToastUtils {
    public static void show(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context context, String msg) {
        show(context, msg);
    }
}
