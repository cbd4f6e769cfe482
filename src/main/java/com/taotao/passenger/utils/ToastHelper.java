package com.taotao.passenger.utils;

import android.content.Context;

/**
 * The plain toast (uiwidget.dialog.ToastHelper) under the name and call the direct-order screen uses.
 */
public class ToastHelper extends com.taotao.passenger.uiwidget.dialog.ToastHelper {

    public static void show(Context context, String text) {
        showNormal(context, text);
    }
}
