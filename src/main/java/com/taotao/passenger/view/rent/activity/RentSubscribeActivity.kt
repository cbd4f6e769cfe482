/*
 * Shows the user's current booked long rental and the actions on it. onResume reloads the running
 * order each time the screen returns, so changes made on the start, info or cancel screens show up
 * again. The observer stores the order in mOrder and fills the labels, and the buttons only work
 * once mOrder is set. The deposit action asks the server for a Zhima freeze and hands the result
 * to Alipay authorisation. The screen closes on an ActivityFinishEvent that names it, or when no
 * running order is returned.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.bean.rent.RentOrderEntity
import com.taotao.passenger.bean.rent.pay.ZhimaFreeEntity
import com.taotao.passenger.http.HTTP_CODE
import com.taotao.passenger.payment.AlipayWeixinPayer
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentSubscribeViewModel
import kotlinx.android.synthetic.main.rent_activity_subscribe.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 已预定订单：车辆、取车网点与时间；可开始用车、查看预定信息或取消
 */
class RentSubscribeActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun newInstance(context: Context) = context.startActivity<RentSubscribeActivity>()
    }

    private var mViewModel: RentSubscribeViewModel? = null
    /**
     * The last loaded order. It is null until the first successful response and is passed to the
     * next screens as JSON.
     */
    private var mOrder: RentOrderEntity? = null

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("预定成功")
        // Registered here and unregistered in onDestroy, so the finish event is received for the
        // whole life of the screen.
        EventBusHelper.register(this)
        btn_subscribe_start.setOnClickListener(this)
        tv_subscribe_info.setOnClickListener(this)
        tv_subscribe_cancel.setOnClickListener(this)
        tv_subscribe_deposit.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // No request is made without a cached user, so the labels stay empty.
        if (UserCacheUtils.getJbUser() != null) {
            mViewModel?.getRunningLongRentOrder(UserCacheUtils.getJbUser().id)
        }
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, RentSubscribeViewModel::class.java)
        mViewModel?.runningLongRentOrderLiveData?.observe(this, Observer<RemoteData> {
            // There are three outcomes. Data fills the screen. An error code shows a toast and
            // keeps the current content. Success with no data means there is no running order, so
            // the screen closes.
            if (it.code == HTTP_CODE.SUCCESS && it.data != null) {
                mOrder = it.data as RentOrderEntity
                val info = mOrder?.orderInfo
                tv_subscribe_car.text = (info?.carBrand ?: "") + " " + (info?.carModel ?: "") + "  " + (info?.carNumber ?: "")
                tv_subscribe_point.text = info?.pickName ?: ""
                tv_subscribe_time.text = (info?.startTime ?: "") + " - " + (info?.endTime ?: "")
                tv_subscribe_order_no.text = "订单号：" + (info?.orderNo ?: "")
                // the deposit is still owed: a Zhima credit freeze through Alipay
                tv_subscribe_deposit.visibility = if ("1" == mOrder?.isNeedFreeze) View.VISIBLE else View.GONE
            } else if (it.code != HTTP_CODE.SUCCESS) {
                ToastUtils.showNormal(this, it.errorMessage)
            } else {
                finish()
            }
        })
        mViewModel?.jbFreezeLiveData?.observe(this, Observer<RemoteData> {
            if (it.code == HTTP_CODE.SUCCESS && it.data != null) {
                // The freeze data from the server is passed straight to the Alipay auth call.
                AlipayWeixinPayer(this).aliAuth(it.data as ZhimaFreeEntity)
            } else {
                ToastUtils.showNormal(this, it.errorMessage)
            }
        })
    }

    override fun onClick(v: View?) {
        // Every click is ignored until an order has loaded.
        val order = mOrder ?: return
        when (v?.id) {
            R.id.btn_subscribe_start -> RentStartUseCarActivity.newInstance(this, Gson().toJson(order))
            R.id.tv_subscribe_info -> RentSubscribeInfoActivity.newInstance(this, Gson().toJson(order))
            R.id.tv_subscribe_cancel -> RentCancelUseCarActivity.newInstance(this, order.orderInfo?.id ?: "")
            R.id.tv_subscribe_deposit -> mViewModel?.getJbFreeze(UserCacheUtils.getJbUser().id, order.orderInfo?.id ?: "")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ActivityFinishEvent) {
        // Finishes only when the event lists this key; keys for other screens are ignored.
        if (event.classNameList.contains("event_finish_rentsubscribeactivity")) {
            finish()
        }
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    override fun getLayoutID(): Int = R.layout.rent_activity_subscribe

    override fun needCommonToobar(): Boolean = true
}
