/*
 * Handles the driver lookup result for ConfirmTravelActivity. It hides the progress dialog first.
 * On success it stores the DriverInfoBean and calls setUIData. On error it shows the message in a
 * toast and posts a FinishRunnable on the activity's handler, which closes the screen after 2
 * seconds.
 */
package com.taotao.passenger.view.taxi.activity

import androidx.lifecycle.Observer
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.bean.DriverInfoBean
import com.taotao.passenger.bean.RemoteData

internal class DriverInfoObserver(val activity: ConfirmTravelActivity): Observer<RemoteData> {

    override fun onChanged(data: RemoteData) {
        activity.hideProgressDialog()
        when (data.code) {
            ResultState.SUCCESS -> {
                activity.mDriverInfoBean = data.data as DriverInfoBean
                activity.setUIData()
            }
            ResultState.ERROR -> {
                com.taotao.passenger.uiwidget.dialog.ToastUtils.showNormal(
                    activity,
                    data.errorMessage
                )
                activity.mHandler.postDelayed(FinishRunnable(this), 2000)

            }
        }
    }
}
