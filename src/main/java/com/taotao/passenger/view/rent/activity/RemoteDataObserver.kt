/*
 * Handles each order-load result for the activity: the progress dialog is hidden first, whatever
 * the code. Then the order is either stored and the UI built, or cleared with a toast and the
 * activity closed 2 seconds later. Codes other than ERROR and SUCCESS change nothing beyond hiding
 * the dialog.
 */
package com.taotao.passenger.view.rent.activity

import androidx.lifecycle.Observer
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentOrderEntity
import com.taotao.passenger.uiwidget.dialog.ToastUtils

class RemoteDataObserver<T>(internal val activity: RentEndUseCarActivity): Observer<RemoteData> {
    override fun onChanged(data: RemoteData) {
        activity.hideProgressDialog()
        when(data.code) {
            ResultState.ERROR -> {
                activity.mRentOrderEntity = null
                ToastUtils.showNormal(activity, data.errorMessage)
                activity.mMyHandler?.postDelayed(FinishOnErrorRunnable(this), 2000)
            }
            ResultState.SUCCESS -> {
                if(data.data != null) {
                    // The payload must be a RentOrderEntity; initUI runs only after the field is
                    // set, so it can read the order.
                    activity.mRentOrderEntity = data.data as RentOrderEntity
                    activity.initUI()
                } else {
                    activity.mRentOrderEntity = null
                    ToastUtils.showNormal(activity, data.errorMessage)
                    activity.mMyHandler?.postDelayed(FinishOnNoDataRunnable(this), 2000)
                }
            }
            else -> { }
        }
    }
}
