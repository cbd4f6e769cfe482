/*
 * Dialog button listener that closes the prompt and asks the system to switch Bluetooth on.
 */
package com.taotao.passenger.view.rent.activity

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.uiwidget.SingleButtonDialog

class EnableBluetoothCallback(private val callback: BluetoothPermissionCallback): SingleButtonDialog.OnSingleSubmitListener {
    override fun onSubmitCallback(view: View, dialog: DialogFragment) {
        dialog?.dismiss()
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // Request code 0x1001 marks this request in the activity's onActivityResult; the system
        // shows its own dialog to enable Bluetooth.
        callback.activity.startActivityForResult(enableBtIntent, 0x1001)
    }
}
