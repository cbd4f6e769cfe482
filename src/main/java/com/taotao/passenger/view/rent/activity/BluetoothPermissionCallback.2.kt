/*
 * Decides how the rental return flow moves toward closing the door once the Bluetooth permission
 * request has an outcome. On success it stores the system Bluetooth adapter on the activity and
 * checks whether Bluetooth is on. If it is on, the flow sends the close-door command, asks for the
 * authorization check, or starts a scan, depending on the activity's verified and connected flags.
 * If it is off, the flow resets the submit view and shows a dialog offering to turn Bluetooth on.
 * On failure it only logs and shows a toast.
 */
package com.taotao.passenger.view.rent.activity

import android.bluetooth.BluetoothManager
import android.content.Context
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.util.LogUtils
import com.taotao.passenger.uiwidget.CustomReturnCarView
import com.taotao.passenger.uiwidget.dialog.SingleButtonDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.utils.bluetooth.BluetoothLeService

/**
 * 权限监听器
 */
class BluetoothPermissionCallback(val activity: RentReturnCarActivity) : BaseActivity.PermissionCallback {
    override fun onPermissionCallbackSuccess(tag: Int) {
        val mBluetoothManager = activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        activity.mBluetoothAdapter = mBluetoothManager.adapter

        if (activity.mBluetoothAdapter?.isEnabled!!) {
            if (activity.isCheckSuccess) {
                // Removing pending message 2 before re-posting it keeps a single 15-second
                // timeout, so a repeated tap restarts the timer instead of stacking another one.
                activity.mMyHandler!!.removeMessages(2)
                activity.mMyHandler!!.sendEmptyMessageDelayed(
                    2,
                    15000L
                )
                // Authorization already passed, so the close-door command goes out directly.
                activity.controlByBT(
                    20.toByte(),
                    BluetoothLeService.OperateStep.STEP_CLOSE_DOOR
                )
            } else {
                if (activity.mConnected) {
                    activity.mMyHandler!!.removeMessages(2)
                    activity.mMyHandler!!.sendEmptyMessageDelayed(
                        2,
                        15000L
                    )
                    // Connected but not yet verified, so the authorization check runs first,
                    // tagged with the close-door step.
                    activity.mBluetoothLeService?.checkPermission(BluetoothLeService.OperateStep.STEP_CLOSE_DOOR)
                } else {
                    // With no connection yet, scanning for the device comes before any command can
                    // be sent.
                    activity.scanLeDevice(true)
                }
            }
        } else {
            // The view lookup is null-checked before its state is reset.
            if (activity.findViewById<CustomReturnCarView>(R.id.v_submit) != null) {
                activity.findViewById<CustomReturnCarView>(R.id.v_submit).restoreState(false, "")
            }
            // The dialog is kept on the activity, and its button listener holds this callback to
            // reach the activity.
            activity.tipDialog = SingleButtonDialog()
                    .setMyTitle("控制车辆失败")
                    .setMyMessage("请开启手机蓝牙后再试")
                    .setMySubmitText("知道了")
                    .setOnSingleSubmitListener(EnableBluetoothSubmitListener(this))
            if (activity.tipDialog != null) {
                activity.tipDialog?.show(
                    activity.supportFragmentManager,
                    SingleButtonDialog::class.java.simpleName
                )
            }
        }
    }

    override fun onPermissionCallbackFail(tag: Int) {
        LogUtils.error("请重新接受蓝牙授权")
        ToastUtils.showNormal(activity, "请重新接受蓝牙授权")
    }
}
