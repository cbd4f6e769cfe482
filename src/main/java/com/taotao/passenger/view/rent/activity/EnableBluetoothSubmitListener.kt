/*
 * Button handler for the Bluetooth-off dialog: it dismisses the dialog, then asks the system to
 * turn Bluetooth on through the activity held by the permission callback.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.taotao.passenger.uiwidget.SingleButtonDialog.OnSingleSubmitListener

/**
 * 开启蓝牙提示的监听器
 */
class EnableBluetoothSubmitListener(private val permissionCallback: BluetoothPermissionCallback): OnSingleSubmitListener {
    override fun onSubmitCallback(view: View, dialog: DialogFragment) {
        dialog?.dismiss()
        //调用系统api请求开启蓝牙
        val e = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
        // The user's answer returns to the activity's onActivityResult under request code 4097.
        permissionCallback.activity.startActivityForResult(e, 4097)

    }
}
