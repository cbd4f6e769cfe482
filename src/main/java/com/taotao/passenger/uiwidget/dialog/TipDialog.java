package com.taotao.passenger.uiwidget.dialog;

/**
 * The name RentIllegalCertificateActivity gives the toast dialog (showNormal): ToastUtils.
 */
public class TipDialog extends ToastUtils {
}
