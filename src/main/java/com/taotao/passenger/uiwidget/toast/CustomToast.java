package com.taotao.passenger.uiwidget.toast;

import com.taotao.passenger.uiwidget.dialog.ToastUtils;

/**
 * The name the invoice screens give the toast dialog (showNormal): ToastUtils.
 */
public class CustomToast extends ToastUtils {
}
