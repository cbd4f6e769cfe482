/*
 * Handles the crash-log dialog buttons. The left button only dismisses. The right button copies
 * the stack trace to the clipboard as plain text labelled errorLog, shows a toast, then dismisses.
 */
package com.taotao.passenger.view

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import androidx.core.content.ContextCompat.getSystemService
import com.taotao.passenger.uiwidget.dialog.MessageDialog
import com.taotao.passenger.util.ToastUtils

internal class ErrorSendDialogListener(val stackTrace: String, val clickListener: ErrorSendClickListener) : MessageDialog.MessageListener {


    /**
     * The dialog is opened with the DOUBLE type, so this single-button handler is left empty.
     */
    override fun onSingleSubmit(dialog: Dialog) {

    }

    override fun onDoubleLeft(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onDoubleRight(dialog: Dialog) {
        //系统复制
        val clip: ClipData = ClipData.newPlainText("errorLog", stackTrace)
        val clipboard = getSystemService(clickListener.errorActivity, ClipboardManager::class.java)
        clipboard?.setPrimaryClip(clip)

        ToastUtils.showShort(clickListener.errorActivity, "已复制错误日志")
        dialog.dismiss()
    }


}
