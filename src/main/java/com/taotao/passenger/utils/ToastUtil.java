/*
 * Forwards the message to uiwidget.dialog.ToastUtils.showNormal, so that method's handling of
 * empty or null text applies.
 */
package com.taotao.passenger.utils;

import android.content.Context;

import com.taotao.passenger.uiwidget.dialog.ToastUtils;

/**
 * 提示一句话
 */
public class ToastUtil {
    public static void show(Context context, String msg) {
        ToastUtils.showNormal(context, msg);
    }
}
