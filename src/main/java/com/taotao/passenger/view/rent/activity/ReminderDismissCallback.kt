package com.taotao.passenger.view.rent.activity

import android.view.View
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.uiwidget.dialog.SingleButtonDialog

/**
 * Closes the Bluetooth reminder dialog and does nothing else on submit.
 */
class ReminderDismissCallback: SingleButtonDialog.SubmitListener {
    override fun onSubmitCallback(view: View?, dialog: DialogFragment?) {
        dialog?.dismiss()
    }
}
