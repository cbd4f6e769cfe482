/*
 * On tap, reads the crash stack trace from the error activity's intent. If a trace is present, it
 * shows a two-button MessageDialog offering to copy it; otherwise nothing appears. The listener
 * passes itself along so the dialog handler can reach the activity.
 */
package com.taotao.passenger.view

import android.view.View
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.taotao.passenger.uiwidget.dialog.MessageDialog

internal class ErrorSendClickListener(val errorActivity: ErrorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val stackTrace: String? = CustomActivityOnCrash.getStackTraceFromIntent(errorActivity.intent)
        stackTrace?.let {
            MessageDialog()
                    .setType(MessageDialog.ButtonType.DOUBLE)
                    .setTitle("功能懒得做，你还是手动吧?")
                    .setDoubleLeftText("不发了")
                    .setDoubleRightText("手动发送")
                    .setOnDialogListener(ErrorSendDialogListener(it, this))
                    .show(errorActivity.supportFragmentManager, "ThemeBottomDialog")
        }
    }
}
