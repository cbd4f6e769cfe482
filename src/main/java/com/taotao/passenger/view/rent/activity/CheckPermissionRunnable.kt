/*
 * Runs on behalf of GattUpdateReceiver: while connected, it asks for the authorization check if
 * one has not passed, and otherwise sends close-door command 20.
 */
package com.taotao.passenger.view.rent.activity

import com.taotao.passenger.utils.bluetooth.BluetoothLeService

class CheckPermissionRunnable(private val receiver: GattUpdateReceiver) : Runnable {
    override fun run() {
        // When the link has dropped by the time this runs, nothing is sent.
        if (receiver.activity.mConnected) {
            if (receiver.activity.isCheckSuccess.not()) {
                // 授权校验
                receiver.activity.mBluetoothLeService!!.checkPermission(BluetoothLeService.OperateStep.STEP_NORMAL)
            } else {
                // 可以关门
                receiver.activity.controlByBT(20.toByte(), BluetoothLeService.OperateStep.STEP_CLOSE_DOOR)
            }
        }
    }
}
