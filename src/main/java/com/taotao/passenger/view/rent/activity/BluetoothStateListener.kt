/*
 * Reacts to system Bluetooth state changes for the activity: turning on schedules a new scan, and
 * turning off clears the connection state. That cleanup happens at the turning-off stage, so the
 * final off callback only logs.
 */
package com.taotao.passenger.view.rent.activity

import com.taotao.passenger.utils.bluetooth.BlueToothStateReceiver
import com.taotao.passenger.util.log.Logger

class BluetoothStateListener(internal val activity: RentEndUseCarActivity): BlueToothStateReceiver.OnBlueToothStateListener {
    override fun onStateOff() {
        Logger.debug("onStateOff")
    }

    override fun onStateOn() {
        Logger.debug("蓝牙ON")
        if (!activity.isNeedLoading) {
            activity.showProgressDialog()
        }
        // 延时3秒后重新开始扫描
        activity.mMyHandler?.postDelayed(ScanRestartRunnable(this), 3000)
    }

    override fun onStateTurningOff() {
        Logger.debug("onStateTurningOff:start:${activity.mBluetoothLeService == null}")
        activity.hideProgressDialog()
        activity.mMyHandler?.removeMessages(1)
        // isLive is cleared here so that GattUpdateReceiver, which reconnects only while isLive is
        // true, shows its reminder dialog on a later disconnect instead of reconnecting.
        activity.isLive = false
        activity.mConnected = false
        activity.isCheckSuccess = false
        if (activity.mBluetoothLeService != null) {
            activity.mBluetoothLeService!!.disconnect()
        }
        Logger.debug("onStateTurningOff:end:")
    }
}
