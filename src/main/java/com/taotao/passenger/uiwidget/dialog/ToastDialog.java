package com.taotao.passenger.uiwidget.dialog;

/**
 * The name rental screens give the toast dialog (showNormal, showToastNormal): ToastUtils.
 */
public class ToastDialog extends ToastUtils {
}
