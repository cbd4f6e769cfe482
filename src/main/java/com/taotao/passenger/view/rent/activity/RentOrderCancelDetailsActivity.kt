/*
 * Shows the bill details of a cancelled rental order. The order id comes from the launch intent,
 * and initData shows a progress dialog and asks the view model for the order's expense invoice.
 * The observer set up in initViewModel hides the dialog. On success it builds the row list and
 * hands it to the bill view; on error it shows a toast and finishes two seconds later. If
 * mViewModel is still null when initData runs, no request is sent and the dialog is never hidden.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentOrderDetailBean
import com.taotao.passenger.bean.rent.RentOrderDetailTemp
import com.taotao.passenger.uiwidget.BillOrderDetailsView
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentTravelDetailsViewModel
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 租车取消订单详情
 */
class RentOrderCancelDetailsActivity : BaseActivity(), View.OnClickListener {

    /**
     * The key "OrderId" matches the extra written by newInstance. The value is read on first use
     * in initData and is null if the extra is missing.
     */
    private val orderID by lazy { intent.getStringExtra("OrderId") }
    /**
     * 账单详情参数
     */
    private val orderDetailTempList = ArrayList<RentOrderDetailTemp>()

    /**
     * 订单详情
     */
    private var mOrderDetailEntity: RentOrderDetailBean? = null
    /**
     * Used only for the delayed finish after an error, and cleared in onDestroy.
     */
    private val mHandler = Handler()
    private var mViewModel: RentTravelDetailsViewModel? = null

    override fun getLayoutID(): Int {
        return R.layout.layout_rent_order_cancel_details
    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_title_left).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_title_left_calliv).setOnClickListener(this)

        showProgressDialog()
        // The answer arrives asynchronously through orderBillTTExpenseInvoiceLiveData, so the
        // dialog stays visible until the observer runs.
        mViewModel?.getJBOrderBillTTExpenseInvoice(UserCacheUtils.getJbUser().id, orderID, "")
    }

    private fun init() {
        initOrderDetaiList()
        // initOrderDetaiList must fill the list first, because setData receives that list together
        // with the entity before changeUI redraws.
        findViewById<BillOrderDetailsView>(R.id.billOrder).setData(orderDetailTempList, mOrderDetailEntity)
        findViewById<BillOrderDetailsView>(R.id.billOrder).changeUI()
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, RentTravelDetailsViewModel::class.java)?.also {
            it.orderBillTTExpenseInvoiceLiveData?.observe(this, Observer<RemoteData> { data ->
                hideProgressDialog()
                when (data.code) {
                    ResultState.SUCCESS -> {
                        // The cast assumes a SUCCESS result carries a RentOrderDetailBean; any
                        // other payload throws ClassCastException.
                        mOrderDetailEntity = data.data as RentOrderDetailBean
                        init()
                    }
                    ResultState.ERROR -> {
                        mOrderDetailEntity = null
                        ToastUtils().showToastNormal(this, data.errorMessage)
                        // The delay keeps the toast visible before the screen closes.
                        mHandler.postDelayed({ finish() }, 2000)
                    }
                    else -> {
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing a null token removes every pending callback, so the delayed finish cannot run
        // after destruction.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 初始化详情账单数组
     */
    private fun initOrderDetaiList() {
        val startDateBean = RentOrderDetailTemp()
        startDateBean.name = "取车时间"
        // Relies on mOrderDetailEntity having been set by a SUCCESS result. An empty or null time
        // leaves the value unset, and otherwise every '-' becomes '/'.
        if (!TextUtils.isEmpty(mOrderDetailEntity!!.orderInfo.startTime)) {
            startDateBean.value = if (mOrderDetailEntity!!.orderInfo.startTime.contains("-")) {
                mOrderDetailEntity!!.orderInfo.startTime.replace('-', '/')
            } else {
                mOrderDetailEntity!!.orderInfo.startTime
            }
        }
        orderDetailTempList.add(startDateBean)

        val startStopBean = RentOrderDetailTemp()
        startStopBean.name = "取车网点"
        startStopBean.value = mOrderDetailEntity!!.orderInfo.pickName
        orderDetailTempList.add(startStopBean)

        val endDateBean = RentOrderDetailTemp()
        endDateBean.name = "还车时间"
        // Same rule as the pickup time: the value is skipped when the time is empty, and dashes
        // become slashes.
        if (!TextUtils.isEmpty(mOrderDetailEntity!!.orderInfo.endTime)) {
            endDateBean.value = if (mOrderDetailEntity!!.orderInfo.endTime.contains("-")) {
                mOrderDetailEntity!!.orderInfo.endTime.replace('-', '/')
            } else {
                mOrderDetailEntity!!.orderInfo.endTime
            }
        }
        orderDetailTempList.add(endDateBean)

        val endStopBean = RentOrderDetailTemp()
        endStopBean.name = "还车网点"
        endStopBean.value = mOrderDetailEntity!!.orderInfo.returnName

        orderDetailTempList.add(endStopBean)
        // Adds one row per invoice entry, with the amount suffixed by 元, so an amount of 30 shows
        // as "30元".
        for (bean in mOrderDetailEntity!!.expenseInvoice) {
            val ob = RentOrderDetailTemp()
            ob.name = "" + bean.name.toString()
            ob.value = bean.amount.toString() + "元"
            orderDetailTempList.add(ob)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_title_left -> {
                finish()
            }
            R.id.iv_title_left_calliv -> {
                // Dials the support number from CommonUtils, passing the fragment manager to
                // callPhone.
                CommonUtils.callPhone("0", CommonUtils.SERVICE_PHONE, this, supportFragmentManager)
            }
        }
    }

    companion object {
        /**
         *
         * @param context 上下文
         * @param OrderId 订单id
         */
        fun newInstance(context: Context, OrderId: String) {
            // Starts this activity with the "OrderId" extra that orderID reads.
            AnkoInternals.internalStartActivity(context, RentOrderCancelDetailsActivity::class.java, arrayOf(
                    "OrderId" to OrderId
            ))
        }
    }
}
