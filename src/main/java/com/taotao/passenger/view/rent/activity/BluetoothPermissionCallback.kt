/*
 * Once the Bluetooth permission is granted, this puts the adapter on the activity and starts a
 * scan if Bluetooth is on; otherwise it shows a dialog whose button leads to
 * EnableBluetoothCallback. A refused permission only logs and shows a toast asking the user to
 * grant it again.
 */
package com.taotao.passenger.view.rent.activity

import android.bluetooth.BluetoothManager
import android.content.Context
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.uiwidget.SingleButtonDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.log.Logger

class BluetoothPermissionCallback(internal val activity: RentEndUseCarActivity): BaseActivity.PermissionCallback {
    override fun onPermissionCallbackFail(tag: Int) {
        Logger.error("请重新接受蓝牙授权")
        ToastUtils.showNormal(activity, "请重新接受蓝牙授权")
    }

    override fun onPermissionCallbackSuccess(tag: Int) {
        // The adapter is stored on the activity so its scan and connect code can use it; the tag
        // argument is never read.
        activity.mBluetoothAdapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        if(activity.mBluetoothAdapter!!.isEnabled) {
            // 如果蓝牙可用则开启扫描
            activity.scanLeDevice(true)
        } else {
            activity.dialog = SingleButtonDialog()
                    .setMyTitle("控制车辆失败")
                    .setMyMessage("请开启手机蓝牙后再试")
                    .setMySubmitText("知道了")
                    .setOnSingleSubmitListener(EnableBluetoothCallback(this))
            activity.dialog?.show(activity.supportFragmentManager, SingleButtonDialog::class.java.simpleName)
        }
    }
}
