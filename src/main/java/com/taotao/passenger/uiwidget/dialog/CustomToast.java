package com.taotao.passenger.uiwidget.dialog;

/**
 * The plain toast (ToastUtils.showNormal) under the name the taxi tab uses.
 */
public class CustomToast extends ToastUtils {
}
