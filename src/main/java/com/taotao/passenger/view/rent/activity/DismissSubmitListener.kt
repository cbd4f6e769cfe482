package com.taotao.passenger.view.rent.activity

import android.view.View
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.uiwidget.dialog.SingleButtonDialog.SubmitListener

/**
 * 点击后关闭弹窗的监听器
 */
class DismissSubmitListener : SubmitListener{
    override fun onSubmitCallback(view: View?, dialog: DialogFragment?) {
        // Only closes the dialog; a null dialog is ignored.
        dialog?.dismiss()
    }
}
