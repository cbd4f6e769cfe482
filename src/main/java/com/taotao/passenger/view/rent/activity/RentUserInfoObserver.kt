/*
 * Handles the user info response before the rent info request is made. A success whose body code
 * is "200" caches the user, stores the parsed balance and asks the view model for the city's long
 * rent info, with the progress dialog left open. Other outcomes hide the dialog and show a toast,
 * and only an ERROR result also finishes the activity after 2000 ms.
 */
package com.taotao.passenger.view.rent.activity

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.JbUserInfoBaen
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen
import com.taotao.passenger.util.UserCache
import com.taotao.passenger.uiwidget.dialog.ToastUtils

/**
 * Stores the loaded user info and its balance, then requests the long rent info of the city.
 */

internal class RentUserInfoObserver(val activity: RentLeaseRenewalActivity) :
    Observer<RemoteData> {
    override fun onChanged(result: RemoteData) {
        when (result.code) {


            ResultState.SUCCESS -> {

                if (result.data != null) {

                    val userInfoBaen = result.data as JbUserInfoMDBaen
                    // The body carries its own code string, which is checked separately from
                    // result.code; TextUtils.equals also accepts a null code.
                    if(TextUtils.equals(userInfoBaen.code, "200")) {
                        UserCache.saveJbUser(userInfoBaen.data as JbUserInfoBaen)
                        // A balance of "12.5" gives 12.5f, while an empty or non-numeric string
                        // falls back to 0f instead of throwing.
                        activity.totalBalance = userInfoBaen.data.totalBalance.toFloatOrNull() ?: 0f
                        val model = activity.mViewModel
                        if(model != null) {
                            model?.getCityModelLongRentInfo(activity.cityCode, activity.evcModelId)
                        }
                    }else {
                        activity.hideProgressDialog()
                        ToastUtils.showNormal(activity, result.errorMessage)
                    }
                } else {
                    activity.hideProgressDialog()
                    ToastUtils.showNormal(activity, "获取数据失败，请刷新重试")

                }
            }
            ResultState.ERROR -> {
                activity.hideProgressDialog()
                ToastUtils.showNormal(activity, "获取数据失败，请刷新重试")

                activity.mHandler.postDelayed(FinishActivityRunnable(this),2000)
            }

        }

    }

}
