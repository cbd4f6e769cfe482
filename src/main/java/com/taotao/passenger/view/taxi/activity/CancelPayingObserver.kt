/*
 * Reacts to the fee check started by CancelOrderActivity's commit button, and first hides the
 * progress dialog that button showed. On success it reads the data as a CancelPayBean. If paying
 * is true it shows a two-button confirm dialog with the fee amount and CancelPayDialogListener.
 * Otherwise it shows a no-fee message with CancelFreeDialogListener. On error it shows a toast
 * with the message.
 */
package com.taotao.passenger.view.taxi.activity

import androidx.lifecycle.Observer
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.bean.CancelPayBean
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.uiwidget.dialog.MessageDialog

class CancelPayingObserver(val activity: CancelOrderActivity) : Observer<RemoteData> {
    override fun onChanged(it: RemoteData) {
        activity.hideProgressDialog()
        when (it.code) {
            ResultState.SUCCESS -> {
                val cancelPayBean = it.data as CancelPayBean
                if (cancelPayBean.paying) {
                    // The amount is joined into the text as it is, so an amount of 5 appears as 5
                    // directly before the 元 unit.
                    MessageDialog()
                        .setType(MessageDialog.ButtonType.DOUBLE)
                        .setTitle("确认取消行程")
                        .setMessage("本次取消收取" + cancelPayBean.amount + "元服务费，是否继续？")
                        .setDoubleLeftText("取消")
                        .setDoubleRightText("继续")
                        .setOnDialogListener(CancelPayDialogListener(this)).show(activity.supportFragmentManager, "ThemeBottomDialog")
                } else {
                    MessageDialog()
                            .setType(MessageDialog.ButtonType.DOUBLE)
                            .setTitle("确认取消行程")
                            .setMessage("本次取消不收取服务费，是否继续？")
                            .setDoubleLeftText("取消")
                            .setDoubleRightText("继续")
                            .setOnDialogListener(CancelFreeDialogListener(this)).show(activity.supportFragmentManager, "ThemeBottomDialog")
                }
            }
            ResultState.ERROR -> {
                ToastUtils.show(activity, it.errorMessage)
            }
        }
    }
}
