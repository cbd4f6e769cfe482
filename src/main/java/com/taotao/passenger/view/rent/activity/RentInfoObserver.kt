/*
 * Handles the rent info response and always hides the progress dialog first. On success it stores
 * the bean and fills the car model view. Missing data or an error shows a toast, then finishes the
 * activity 2000 ms later through its handler.
 */
package com.taotao.passenger.view.rent.activity

import androidx.lifecycle.Observer
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentInfoListBean
import com.taotao.passenger.util.ToastUtils

/**
 * Shows the loaded rent info, or closes the screen shortly after an error.
 */
internal class RentInfoObserver(val activity: RentLeaseRenewalActivity) : Observer<RemoteData> {
    override fun onChanged(result: RemoteData) {
        activity.hideProgressDialog()
        when (result.code) {
            ResultState.SUCCESS -> {
                // The nullable cast turns null data into a null bean instead of throwing, so the
                // check below can send it to the error path.
                activity.mSelectRentInfoBean = result.data as RentInfoListBean?
                if (activity.mSelectRentInfoBean != null) {
                    activity.setCarModelBeanInfo()

                }else {
                    ToastUtils.show(activity,"数据错误")
                    activity.mHandler.postDelayed(RentInfoDataErrorRunnable(this@RentInfoObserver),2000)
                }


            }
            ResultState.ERROR -> {

                ToastUtils.show(activity,result.errorMessage)
                activity.mHandler.postDelayed(RentInfoErrorRunnable(this@RentInfoObserver),2000)

            }
        }

    }

}
