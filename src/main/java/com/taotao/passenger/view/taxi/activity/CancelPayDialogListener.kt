/*
 * Handles the confirm dialog shown when cancelling charges a fee. Left only dismisses; right
 * dismisses and cancels the order using the activity's orderId.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Dialog
import com.taotao.passenger.uiwidget.dialog.MessageDialog

class CancelPayDialogListener(val observer: CancelPayingObserver) : MessageDialog.MessageListener {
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
