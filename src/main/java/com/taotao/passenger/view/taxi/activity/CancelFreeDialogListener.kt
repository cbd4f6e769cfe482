/*
 * Handles the two-button confirm dialog shown when cancelling is free. Left only dismisses; right
 * dismisses and cancels the order through the activity's view model.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Dialog
import com.taotao.passenger.uiwidget.dialog.MessageDialog

class CancelFreeDialogListener(val observer: CancelPayingObserver) : MessageDialog.MessageListener {
    override fun onDoubleLeft(dialog: Dialog?) {
        dialog?.dismiss()
    }

    override fun onDoubleRight(dialog: Dialog?) {
        dialog?.dismiss()
        observer.activity.cancelOrderModel?.cancelOrder(observer.activity.orderId)
    }

    override fun onSingleSubmit(dialog: Dialog?) {

    }
}
