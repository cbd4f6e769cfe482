/*
 * Handles the waiting-for-driver panel's callbacks for a MainFragment. A cancel request opens a
 * two-button confirm dialog. Only the right button cancels the order through the fragment's view
 * model; the left one just closes the dialog. Both view-model calls are skipped if mMainViewModel
 * is null.
 */
package com.taotao.passenger.view

import android.app.Dialog
import android.view.View
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.uiwidget.BottomSubscribeWaitForOrderPanel
import com.taotao.passenger.uiwidget.ThemeCenterDialog

class BottomSubOrderCancelListener(private val fragment: MainFragment) :
    BottomSubscribeWaitForOrderPanel.OnSubOrderCancelListener {
    override fun onSubOrderCancelCallback(view: View?, order: OrderRunBean?) {

        ThemeCenterDialog().setType(ThemeCenterDialog.DialogType.DOUBLE)
            .setTitle("确认取消订单？")
            .setMessage("正在努力为您寻找司机，请再等一会")
            .setDoubleLeftText("继续等待")
            .setDoubleRightText("确认取消")
            .setOnDialogListener(object : ThemeCenterDialog.OnDialogListener {
                // The dialog is DOUBLE type, so the single-button callback has nothing to do.
                override fun onSingleSubmit(dialog: Dialog?) {

                }

                override fun onDoubleRight(dialog: Dialog?) {
                    dialog?.dismiss()
                    // A null order or order id is passed on as null.
                    fragment.mMainViewModel?.cancleOrder(order?.order?.id)
                }

                override fun onDoubleLeft(dialog: Dialog?) {
                    dialog?.dismiss()
                }

            }).show(fragment.childFragmentManager, "ThemeBottomDialog")

    }

    override fun onNeedRequestOrder() {
        // Reloads the running order with the fragment's current useBalance and ccid.
        fragment.mMainViewModel?.getOrderRunning(fragment.useBalance,fragment.ccid)
    }

}
