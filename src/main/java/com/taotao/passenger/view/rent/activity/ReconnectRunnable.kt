package com.taotao.passenger.view.rent.activity

/**
 * Runs on behalf of GattUpdateReceiver to connect again to the activity's target device, and skips
 * the attempt if the link is already back.
 */
class ReconnectRunnable(private val receiver: GattUpdateReceiver) : Runnable {
    override fun run() {
        if (!receiver.activity.mConnected) {
            receiver.activity.mBluetoothLeService!!.connect(receiver.activity.mTargetDevice)
        }
    }
}
