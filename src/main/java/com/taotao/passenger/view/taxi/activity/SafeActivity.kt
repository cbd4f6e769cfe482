/*
 * Runs the safety-center screen: it shows the saved emergency contact, shares the current trip,
 * opens the safety guide page and dials 110. Data comes from SafeViewModel through two LiveData
 * streams observed in initViewModel. onResume asks for the emergency contact each time, so the
 * label refreshes after returning from InsertEmergencyActivity. Sharing needs the orderId intent
 * extra and shows a progress dialog that the share observer hides.
 */
package com.taotao.passenger.view.taxi.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.taotao.passenger.AppConstants
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.EmergencyPersonBean
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.utils.Common
import com.taotao.passenger.utils.ToastUtils
import com.taotao.passenger.viewmodel.SafeViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import kotlinx.android.synthetic.main.activity_tt_safe.*
import java.util.HashMap

class SafeActivity : BaseActivity() {
    private var safeViewModel: SafeViewModel? = null
    override fun getLayoutID(): Int {
        return R.layout.activity_tt_safe
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    private var emergencyPersonBean: EmergencyPersonBean? = null
    override fun initViewModel() {
        super.initViewModel()
        safeViewModel = ViewModelUtil.of(this, SafeViewModel::class.java)
        // On SUCCESS the payload is cast to EmergencyPersonBean. The label changes only when both
        // name and phone are non-empty, e.g. name A and phone 123 give "A 123"; otherwise the
        // layout's own text stays. ERROR toasts the error message.
        safeViewModel?.safeLiveData?.observe(this, Observer { value: RemoteData ->
            when (value.code) {
                ResultState.SUCCESS -> {
                    emergencyPersonBean = value.data as EmergencyPersonBean
                    if (!TextUtils.isEmpty(emergencyPersonBean?.emergencyPhone) && !TextUtils.isEmpty(emergencyPersonBean?.emergencyPerson)) {
                        tv_label.text = emergencyPersonBean?.emergencyPerson + " " + emergencyPersonBean?.emergencyPhone
                        tv_label.setTextColor(Color.parseColor("#ff4e5157"))
                    }
                }
                ResultState.ERROR -> {
                    ToastUtils.show(this, value.errorMessage)
                }
            }
        })
        // Closes the dialog opened by the share click. hideProgressDialog runs after every emitted
        // value, not only on SUCCESS or ERROR.
        safeViewModel?.shareLiveData?.observe(this, Observer { value: RemoteData ->
            when (value.code) {
                ResultState.SUCCESS -> {
                    ToastUtils.show(this, "分享成功")
                }
                ResultState.ERROR -> {
                    ToastUtils.show(this, value.errorMessage)
                }
            }
            hideProgressDialog()
        })
    }

    /**
     * 当前行程订单id
     */
    private var orderId: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        val toolbarTitle = toolBar.getToolbarTitle()
        toolbarTitle.setText("安全中心")

        // Null when the screen is opened without this extra; the share click checks for null or
        // empty before calling the view model.
        orderId = intent.getStringExtra("orderId")

        cl_emergency.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                InsertEmergencyActivity.newInstance(this@SafeActivity)
            }
        })

        cl_share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (TextUtils.isEmpty(orderId)) {
                    ToastUtils.show(this@SafeActivity, "没有订单不能分享哦~")
                    return
                }
                showProgressDialog()
                safeViewModel?.hailingShare(orderId)
            }
        })
        cl_guide.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The guide address is built from AppConstants.BASE_URL and passed through
                // Common.checkH5Url with an empty parameter map before the H5 screen opens it.
                val url = "${AppConstants.BASE_URL}/aqzn.html"
                val endUrl = Common.checkH5Url(HashMap(), url)
                toH5UrlJump("安全指南", endUrl)
            }
        })

        cl_call_110.setOnClickListener {
            Common.callPhone("0", "110", this, supportFragmentManager)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so a contact saved in InsertEmergencyActivity
        // appears on return.
        safeViewModel?.checkEmergency()
    }

}
