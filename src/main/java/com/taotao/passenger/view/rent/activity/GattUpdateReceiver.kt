/*
 * Turns broadcasts from the Bluetooth LE service into activity state: the connected flag, the
 * check-success flag, reconnect attempts and server reports of car commands. Only the
 * services-found action sets mConnected to true; a bare GATT connect only logs. A command reply
 * with status 0 marks the check as passed. For a command mapped to a state, it then either reports
 * that state to the server through JbControlCarCallback or, for ELECTRIFY, sends a follow-up
 * Bluetooth command.
 */
package com.taotao.passenger.view.rent.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.uiwidget.SingleButtonDialog
import com.taotao.passenger.util.LocationCache
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.util.log.Logger
import com.taotao.passenger.utils.bluetooth.BluetoothLeService

class GattUpdateReceiver(internal val activity: RentEndUseCarActivity): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when(intent.action) {
            "com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED" -> {
                Logger.debug("蓝牙已连接")
            }
            "com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED" -> {
                activity.mConnected = false
                Logger.error("蓝牙已断开")
                activity.isCheckSuccess = false//断开连接就是校验失败
                // Reconnects to mTargetDevice only while a service exists, isLive is set and a
                // target is known; BluetoothStateListener clears isLive when Bluetooth is turned
                // off, which sends that case to the reminder dialog.
                if (activity.mBluetoothLeService != null && activity.isLive && !TextUtils.isEmpty(activity.mTargetDevice)) {
                    activity.showMessage("连接中断，蓝牙重连中，请稍候...")
                    if (!activity.isNeedLoading) {
                        activity.showProgressDialog()
                    }
                    activity.mBluetoothLeService!!.connect(activity.mTargetDevice)
                } else {
                    activity.hideProgressDialog()
                    activity.dialog = SingleButtonDialog()
                            .setMyTitle("温馨提示")
                            .setMyMessage("请尝试关闭手机蓝牙后重新开启，并靠近当前车辆后再试")
                            .setMySubmitText("知道了")
                            .setOnSingleSubmitListener(ReminderDismissCallback())
                    activity.dialog?.show(activity.supportFragmentManager, SingleButtonDialog::class.java.simpleName)
                }
            }
            "com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES" -> {
                activity.hideProgressDialog()
                activity.mConnected = true
                activity.showMessage("已通过蓝牙连接车辆控制")
            }
            "com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA" -> {
                val command = intent.getStringExtra("command")
                intent.getByteArrayExtra("command_decode_result")
                // The service puts the reply's status under "command_status"; 0 is success.
                val result = intent.getIntExtra("command_status", 0)
                // Maps the reply's command code to a state name; unknown codes give an empty
                // string, which skips both the report and the follow-up. For example, command "13"
                // with status 0 becomes CLOSE and is reported.
                val state = when(command) {
                    "11" -> "OPEN"
                    "13" -> "CLOSE"
                    "15" -> "ELECTRIFY"
                    "19" -> "WHISTLE"
                    "21" -> "FLASHERS"
                    else -> ""
                }
                // A missing status extra reads as 0, so it is treated as success.
                if (result == 0) {//指令下发成功
                    activity.isCheckSuccess = true
                    if (!TextUtils.isEmpty(state)) {//如果指令不为空
                        // 通电就不需要告诉后台了
                        if ("ELECTRIFY" != state) {
                            // The report carries the order id, user id, current latitude and
                            // longitude, engine number, state and "1"; any missing order field is
                            // passed as null.
                            PassengerApi.getJBControlCar(activity, activity.mRentOrderEntity?.orderInfo?.id, UserCacheUtils.getJbUser().id, LocationCache.getLocation().latitude.toString(), LocationCache.getLocation().longitude.toString(), activity.mRentOrderEntity?.carInfo?.engineNumber, state, "1", activity.mRentOrderEntity?.orderInfo?.state, JbControlCarCallback(this))
                        } else {
                            // After ELECTRIFY succeeds, no report is made; the open-door step is
                            // sent over Bluetooth instead.
                            activity.controlByBT(18.toByte(), BluetoothLeService.OperateStep.STEP_OPEN_DOOR)
                        }
                    }
                } else {
                    activity.isCheckSuccess = false
                }
            }
        }
    }
}
