/*
 * Closes the dialog that delivered the click and does nothing else, so any single-button dialog
 * can reuse it.
 */
package com.taotao.passenger.view.rent.activity

import android.view.View
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.uiwidget.SingleButtonDialog.OnSingleSubmitListener

/**
 * 点击后关闭弹窗的监听器
 */
class DismissSubmitListener : OnSingleSubmitListener {
    override fun onSubmitCallback(view: View, dialog: DialogFragment) {
        dialog?.dismiss()
    }
}
