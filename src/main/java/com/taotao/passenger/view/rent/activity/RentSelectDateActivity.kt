/*
 * Lets the user choose a rental length for a model at a pickup point, then books it. The point and
 * model arrive as JSON extras and the pickup time as a date string. The return time is always
 * derived as pickup plus days, and showDays redraws it after each change. Commit needs a logged-in
 * user and sends the booking. A successful response opens the booked-order screen and closes this
 * one.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentInfoListBean
import com.taotao.passenger.bean.rent.RentNearestPointBean
import com.taotao.passenger.http.HTTP_CODE
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.utils.CalendarUtils
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentCommitOrderViewModel
import kotlinx.android.synthetic.main.rent_activity_select_date.*
import org.jetbrains.anko.startActivity
import java.util.Calendar

/**
 * 选择租期并预定：取车网点、车型、取车时间，租期天数可增减，提交后进入预定订单
 */
class RentSelectDateActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context, pointBean: String?, rentInfoBean: String?, takeDate: String?) =
            context.startActivity<RentSelectDateActivity>("pointBean" to pointBean, "rentInfoBean" to rentInfoBean, "takeDate" to takeDate)
    }

    private var mViewModel: RentCommitOrderViewModel? = null
    private var point: RentNearestPointBean? = null
    private var rentInfo: RentInfoListBean? = null
    /**
     * Defaults to now; it is replaced by the takeDate extra when one is given.
     */
    private var takeCalendar: Calendar = Calendar.getInstance()
    private var days = 1

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("选择租期")
        // A missing extra parses to null, which leaves the labels and request fields empty.
        point = Gson().fromJson(intent.getStringExtra("pointBean"), RentNearestPointBean::class.java)
        rentInfo = Gson().fromJson(intent.getStringExtra("rentInfoBean"), RentInfoListBean::class.java)
        val takeDate = intent.getStringExtra("takeDate")
        if (!TextUtils.isEmpty(takeDate)) {
            takeCalendar = CalendarUtils.getCalendarFromStr(takeDate)
        }
        // The minimum rent in days, never below 1. "3" gives 3, while "0", a blank or a
        // non-numeric value gives 1.
        days = rentInfo?.miniRent?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        tv_select_point.text = point?.name ?: ""
        tv_select_model.text = (rentInfo?.brandName ?: "") + " " + (rentInfo?.modelName ?: "")
        tv_select_take_time.text = CalendarUtils.getCalendarToDateStr_CH(takeCalendar)
        showDays()
        tv_days_minus.setOnClickListener {
            // Uses the same minimum as the start value, so minus stops there. Plus has no upper
            // limit.
            if (days > (rentInfo?.miniRent?.toIntOrNull()?.coerceAtLeast(1) ?: 1)) {
                days--
                showDays()
            }
        }
        tv_days_plus.setOnClickListener {
            days++
            showDays()
        }
        btn_select_commit.setOnClickListener { commit() }
    }

    private fun returnCalendar(): Calendar {
        // Works on a copy so that takeCalendar keeps the pickup time. A pickup on the 10th with 3
        // days returns on the 13th.
        val c = takeCalendar.clone() as Calendar
        c.add(Calendar.DAY_OF_MONTH, days)
        return c
    }

    private fun showDays() {
        tv_select_days.text = days.toString() + "天"
        tv_select_return_time.text = CalendarUtils.getCalendarToDateStr_CH(returnCalendar())
    }

    private fun commit() {
        if (!UserCacheUtils.isValid() || UserCacheUtils.getJbUser() == null) {
            ToastUtils.showNormal(this, "请先登录")
            return
        }
        // Pickup and return are sent as Chinese date strings from the same formatter used for
        // display. The other literal arguments are fixed.
        mViewModel?.getJbRentTTBespeakOrder(rentInfo?.cityNo ?: "", rentInfo?.modelId ?: "",
            CalendarUtils.getCalendarToDateStr_CH(takeCalendar), CalendarUtils.getCalendarToDateStr_CH(returnCalendar()),
            point?.id ?: "", UserCacheUtils.getJbUser().id, "0", "", "", "0")
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, RentCommitOrderViewModel::class.java)
        mViewModel?.jbRentTTBespeakOrderLiveData?.observe(this, Observer<RemoteData> {
            if (it.code == HTTP_CODE.SUCCESS) {
                // The booked order is not passed on; RentSubscribeActivity loads the running order
                // itself.
                RentSubscribeActivity.newInstance(this)
                finish()
            } else {
                ToastUtils.showNormal(this, it.errorMessage)
            }
        })
    }

    override fun getLayoutID(): Int = R.layout.rent_activity_select_date

    override fun needCommonToobar(): Boolean = true
}
