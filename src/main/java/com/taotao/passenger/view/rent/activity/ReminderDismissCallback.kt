/*
 * Button listener for the reconnect-failure reminder dialog; pressing it only dismisses that
 * dialog.
 */
package com.taotao.passenger.view.rent.activity

import android.view.View
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.uiwidget.SingleButtonDialog

class ReminderDismissCallback: SingleButtonDialog.OnSingleSubmitListener {
    override fun onSubmitCallback(view: View, dialog: DialogFragment) {
        dialog?.dismiss()
    }
}
