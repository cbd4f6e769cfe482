/*
 * Restarts the LE scan; posted 3 seconds after Bluetooth turns back on.
 */
package com.taotao.passenger.view.rent.activity

class ScanRestartRunnable(private val listener: BluetoothStateListener): Runnable {
    override fun run() {
        listener.activity.scanLeDevice(true)
    }
}
