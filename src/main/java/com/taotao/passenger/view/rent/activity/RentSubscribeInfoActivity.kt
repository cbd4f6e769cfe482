/*
 * Shows the booking details of a rent order. The order arrives as a JSON string extra and is
 * parsed, and its id is used to request the order bill through RentPayViewModel. The LiveData
 * result becomes a list of name/value rows shown by RentPayTotalAdapter, plus the paid total and
 * the actual pay amount. initViewModel must have set mViewModel before initData sends the request,
 * because the call goes through a null-safe reference and is skipped while it is null. A Handler
 * delays closing the screen when the extra is missing, and it is cleared in onDestroy.
 */
package com.taotao.passenger.view.rent.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentOrderDetailBean
import com.taotao.passenger.bean.rent.RentOrderDetailTemp
import com.taotao.passenger.bean.rent.RentOrderEntity
import com.taotao.passenger.viewmodel.rent.RentPayViewModel
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.view.rent.adapter.RentPayTotalAdapter
import kotlinx.android.synthetic.main.rent_activity_subscribe_info.*
import org.jetbrains.anko.startActivity

class RentSubscribeInfoActivity : BaseActivity() {

    /**
     * The adapter is created on first use with no initial data, and its rows are supplied later
     * through replaceData.
     */
    private val adapter: RentPayTotalAdapter by lazy { RentPayTotalAdapter(R.layout.rent_layout_order_detai_price_item, null) }
    private var mViewModel: RentPayViewModel? = null
    /**
     * This row buffer is reused across responses and cleared before each rebuild, so a second
     * successful result does not append duplicate rows.
     */
    private var orderDetailTempList: ArrayList<RentOrderDetailTemp> = ArrayList()
    /**
     * The value is read from the intent on first access and holds the JSON that newInstance writes
     * under the same key.
     */
    private val mOrderEntityStr: String? by lazy { intent.getStringExtra("LongRentOrderEntity") }
    private var mEntity: RentOrderEntity? = null
    private var orderDetailEntity: RentOrderDetailBean? = null
    override fun getLayoutID(): Int {
        return R.layout.rent_activity_subscribe_info
    }

    companion object {
        /**
         * 预定订单详情
         */
        fun newInstance(context: Context, longRentEntity: String?) {
            // The order is passed as a JSON string under the key that mOrderEntityStr reads back.
            context.startActivity<RentSubscribeInfoActivity>("LongRentOrderEntity" to longRentEntity)
        }
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("预定信息")
        // A null or empty extra cannot be parsed, so the screen shows a toast and closes itself
        // after 2000 ms instead of requesting data.
        if (TextUtils.isEmpty(mOrderEntityStr)) {
            ToastUtils.showNormal(this, "订单信息错误，请返回重试")
            mHandler.postDelayed({
                finish()
            }, 2000)
        } else {

            mEntity = Gson().fromJson(mOrderEntityStr,RentOrderEntity::class.java)
            val linearLayoutManager = LinearLayoutManager(this)
            rv_rent_pay?.layoutManager = linearLayoutManager

            adapter.openLoadAnimation(546)
            rv_rent_pay?.adapter = adapter
            showProgressDialog()
            // The third argument is an empty string, and a null id is sent if mEntity or its
            // orderInfo is null.
            mViewModel?.getJBOrderBillTTExpenseInvoice(UserCacheUtils.getJbUser().id, mEntity?.orderInfo?.id, "")

        }
    }

     override fun initViewModel() {
         super.initViewModel()
         mViewModel = com.taotao.passenger.viewmodel.provider.ViewModelUtil.of(this, RentPayViewModel::class.java)
         // Every emission hides the progress dialog first, and codes other than SUCCESS and ERROR
         // change nothing else.
         mViewModel?.orderBillTTExpenseInvoiceLiveData?.observe(this,
                 Observer<RemoteData> {
                     hideProgressDialog()
                     when (it.code) {
                         ResultState.SUCCESS -> {
                            // The data is cast without a check, so a SUCCESS result must carry a
                            // RentOrderDetailBean.
                            orderDetailEntity = it.data as RentOrderDetailBean
                            orderDetailTempList.clear()
                            initOrderDetaiList()
                        }
                        ResultState.ERROR -> {
                           // Rows already on screen are left unchanged, while the stored entity is
                           // dropped and the error text is toasted.
                           orderDetailEntity = null
                           ToastUtils().showToastNormal(this, it.errorMessage)
                       }
                   }
               })

    }
    /**
     * This field is initialised at construction, so it exists before initData posts to it.
     */
    private val mHandler = Handler()

    override fun onDestroy() {
        // Dropping pending messages keeps the delayed finish from running after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
    @SuppressLint("SetTextI18n")
    private fun initOrderDetaiList() {
        // The four fixed rows always come first, in this order, followed by one row per expense
        // item, then the first deduction.
        val orderDetailTemp = RentOrderDetailTemp()
        orderDetailTemp.name = "取车时间"
        orderDetailTemp.value = orderDetailEntity?.orderInfo?.startTime
        orderDetailTempList.add(orderDetailTemp)

        val orderDetailTemp2 = RentOrderDetailTemp()
        orderDetailTemp2.name = "取车网点"
        orderDetailTemp2.value = orderDetailEntity?.orderInfo?.pickName
        orderDetailTempList.add(orderDetailTemp2)

        val orderDetailTemp3 = RentOrderDetailTemp()
        orderDetailTemp3.name = "还车时间"
        orderDetailTemp3.value = orderDetailEntity?.orderInfo?.endTime
        orderDetailTempList.add(orderDetailTemp3)

        val orderDetailTemp4 = RentOrderDetailTemp()
        orderDetailTemp4.name = "还车网点"
        orderDetailTemp4.value = orderDetailEntity?.orderInfo?.returnName
        orderDetailTempList.add(orderDetailTemp4)

        if (orderDetailEntity?.expenseInvoice != null) {
            if (orderDetailEntity?.expenseInvoice?.size!! > 0) {
                orderDetailEntity?.expenseInvoice!!.forEach {
                    val orderDetailTemp = RentOrderDetailTemp()
                    // A null name yields the text "null" here rather than failing.
                    orderDetailTemp.name = "" + it.name.toString()
                    // An empty or null amount shows as 0元, and otherwise the unit is appended, so
                    // an amount of "120" shows as 120元.
                    orderDetailTemp.value = if (TextUtils.isEmpty(it.amount)) {
                        "0元"
                    } else it.amount.toString() + "元"
                    orderDetailTempList.add(orderDetailTemp)
                }
            }
        }

        if (orderDetailEntity?.deduction != null) {
            // Only the first deduction becomes a row, and any further entries are ignored.
            if (orderDetailEntity?.deduction?.size!! > 0) {
                val orderDetailTemp = RentOrderDetailTemp()
                orderDetailTemp.name = orderDetailEntity?.deduction?.get(0)?.name
                orderDetailTemp.value = if (TextUtils.isEmpty(orderDetailEntity?.deduction?.get(0)?.amount)) {
                    "0元"
                } else orderDetailEntity?.deduction?.get(0)?.amount + "元"
                orderDetailTempList.add(orderDetailTemp)
            }

        }
        tv_money_type.text = "已支付"
        // The adapter's rows are replaced with the whole rebuilt list, in the order the rows were
        // added.
        adapter.replaceData(orderDetailTempList)
        // The total falls back to 0元 when empty, and otherwise a value of "350.5" shows as 350.5元.
        tv_rent_pay_total.text = if (TextUtils.isEmpty(orderDetailEntity?.orderInfo?.amountInTax)) {
            "0元"
        } else {
            orderDetailEntity?.orderInfo?.amountInTax.toString() + "元"
        }

        // Unlike the total, the actual pay amount gets no unit suffix and is left blank when
        // empty.
        tv_rent_should_total.text = if (TextUtils.isEmpty(orderDetailEntity?.orderInfo?.actualPayAmount)) {
            ""
        } else {
            orderDetailEntity?.orderInfo?.actualPayAmount
        }

    }

}
