/*
 * Button listener that only closes the single-button dialog it is attached to, with no further
 * action.
 */
package com.taotao.passenger.view.rent.activity

import android.view.View
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.uiwidget.SingleButtonDialog

class DismissCallback: SingleButtonDialog.OnSingleSubmitListener {
    override fun onSubmitCallback(view: View, dialog: DialogFragment) {
        dialog?.dismiss()
    }
}
