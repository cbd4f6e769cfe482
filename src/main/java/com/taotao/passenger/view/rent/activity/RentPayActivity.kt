/*
 * Shows a rental order's bill and lets the user pay it from the wallet balance, Alipay or WeChat.
 * Each onResume shows a progress dialog and asks RentPayViewModel for the customer record. Its
 * observer caches the user and stores the wallet balance, and only then requests the order bill
 * with that user's id. The bill observer rebuilds the rows and sets the amount due. A card click
 * picks the channel, records it in payWayState and isSubscribeFlag, and hands the amount to
 * AllPaymentUtils with this activity as the result listener. Results come back through the
 * ACXResponseListener callbacks and, for WeChat, as EventBus strings; on success a toast shows and
 * the page closes after 2 seconds.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lidroid.xutils.exception.HttpException
import com.taotao.passenger.R
import com.taotao.passenger.http.ACXResponseListener
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.rent.JbUserInfoBaen
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen
import com.taotao.passenger.bean.rent.RentOrderDetailBean
import com.taotao.passenger.bean.rent.RentOrderDetailTemp
import com.taotao.passenger.bean.rent.pay.DiscountEvent
import com.taotao.passenger.utils.payment.AllPaymentUtils
import com.taotao.passenger.viewmodel.rent.RentPayViewModel
import com.taotao.passenger.uiwidget.MoneyLessDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.view.rent.adapter.RentPayTotalAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class RentPayActivity : BaseActivity(), View.OnClickListener,
    MoneyLessDialog.OnDialogClickListener, ACXResponseListener {

    /**
     * Payment channel of the current attempt. YUE is also used for Alipay or WeChat clicks when
     * the amount due is zero or less.
     */
    enum class PayWay { // 枚举
        YUE, WX, ALI
    }

    private var allPaymentUtils: AllPaymentUtils? = null //支付的工具类
    /**
     * True only while an ALI or WX payment started by a card click is pending. onEventBusCome
     * ignores every string event while it is false.
     */
    private var isSubscribeFlag = false
    /**
     * Stays 0 until initOrderDetaiList parses needPayAmountInTax. It is the amount passed to every
     * payMoney call and the threshold for the wallet balance check.
     */
    private var mLastPayMoney = 0f //实际支付的金额！！！！
    private var mViewModel: RentPayViewModel? = null
    private var orderDetailEntity: RentOrderDetailBean? = null
    /**
     * Wallet balance parsed from the customer record. Text that does not parse as a float, such as
     * "abc", becomes 0f.
     */
    private var totalBalance = 0f
    /**
     * Reused across reloads; the bill observer clears it before each rebuild.
     */
    private var orderDetailTempList = ArrayList<RentOrderDetailTemp>()
    private val adapter by lazy { RentPayTotalAdapter(R.layout.item_rent_order_pay_layout, null) }
    /**
     * Assigned only in the wallet branch of onClick, when the balance is short.
     */
    private lateinit var moneyLessDialog: MoneyLessDialog
    /**
     * Read lazily from the "orderId" extra that newInstance puts on the intent.
     */
    private val orderId by lazy{
        intent.getStringExtra("orderId")
    }
    private val bizType by lazy{
        intent.getStringExtra("bizType")
    }

    // 我的钱包、支付宝、微信
    private var payWayState = PayWay.WX // 枚举

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the activity. onDestroy clears every delayed finish posted here.
     */
    private val mHandler = Handler() //退出页面


    override fun getLayoutID(): Int {
        return R.layout.ac_rent_pay_layout
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    /**
     * Appends to orderDetailTempList, so the caller must clear it first. It adds the pick-up time,
     * the pick-up point and then one row per expense, with an empty amount shown as "0元", and the first deduction.
     */
    private fun initOrderDetaiList() {
        RentOrderDetailTemp().apply {
            name = "取车时间"
            value = orderDetailEntity?.orderInfo?.startTime
            orderDetailTempList.add(this)
        }
        RentOrderDetailTemp().apply {
            name = "取车网点"
            value = orderDetailEntity?.orderInfo?.pickName
            orderDetailTempList.add(this)
        }
        if (orderDetailEntity?.expenseInvoice != null && (orderDetailEntity?.expenseInvoice?.size?:0) > 0) {
            for (ttExpenseInvoice in orderDetailEntity?.expenseInvoice!!) {
                RentOrderDetailTemp().apply {
                    name = "" + ttExpenseInvoice.name.toString()
                    // For example, an amount of "30" shows as "30元" and an empty one as "0元".
                    value = if (TextUtils.isEmpty(ttExpenseInvoice.amount)) "0元" else ttExpenseInvoice.amount.toString() + "元"
                    orderDetailTempList.add(this)
                }
            }
        }
        if (orderDetailEntity?.deduction != null && (orderDetailEntity?.deduction?.size?:0) > 0) {
            RentOrderDetailTemp().apply {
                name = orderDetailEntity?.deduction?.get(0)?.name
                value = if (TextUtils.isEmpty(orderDetailEntity?.deduction?.get(0)?.amount)) "0元" else orderDetailEntity?.deduction?.get(0)?.amount + "元"
                orderDetailTempList.add(this)
            }
        }
        findViewById<TextView>(R.id.tv_money_type).text = "应付款"
        adapter.replaceData(orderDetailTempList)
        // An empty amountInTax is shown as "0元".
        findViewById<TextView>(R.id.tv_rent_pay_total).text =
            if (TextUtils.isEmpty(orderDetailEntity?.orderInfo?.amountInTax)) "0元" else orderDetailEntity?.orderInfo?.amountInTax.toString() + "元"
        // Unlike the total above, an empty value here shows as blank, with no "元" unit.
        findViewById<TextView>(R.id.tv_rent_should_total).text =
            if (TextUtils.isEmpty(orderDetailEntity?.orderInfo?.needPayAmountInTax)) "" else orderDetailEntity?.orderInfo?.needPayAmountInTax
        // The text must parse as a number, since toFloat() throws NumberFormatException otherwise.
        // For example, "12.50" gives 12.5f.
        mLastPayMoney = if (TextUtils.isEmpty(orderDetailEntity?.orderInfo?.needPayAmountInTax)) 0.00f else orderDetailEntity?.orderInfo?.needPayAmountInTax!!.toFloat()
    }

    //支付失败
    private fun payFailed(msg: String?) {
        ToastUtils().showToastNormal(this, msg)
    }

    //支付成功
    private fun paySuccess() {
        ToastUtils().showToastNormal(this, "支付成功") //支付成功
        // The page closes 2 seconds after the toast, unless onDestroy has already removed this
        // callback.
        mHandler.postDelayed(Runnable {
            finish()
        }, 2000)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("")
        // With no order id, the screen closes after 2 seconds. The return also skips EventBus
        // registration and the creation of allPaymentUtils.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showNormal(this,"订单信息错误，请返回重试")
            mHandler.postDelayed(Runnable {
                finish()
            }, 2000)
            return
        }
        findViewById<CardView>(R.id.cv_rent_pay_wallet).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_rent_pay_zfb).setOnClickListener(this)
        findViewById<CardView>(R.id.cv_rent_pay_wx).setOnClickListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        val recycleView = findViewById<RecyclerView>(R.id.rv_rent_pay)
        recycleView?.layoutManager = linearLayoutManager
        adapter.openLoadAnimation(546)
        recycleView?.adapter = adapter
        EventBusHelper.register(this)
        allPaymentUtils = AllPaymentUtils(this)
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this,RentPayViewModel::class.java)
        // Second step of the load chain. It runs after jbCustomerInfoLiveData has cached the user,
        // and hides the progress dialog that onResume opened.
        mViewModel?.orderBillTTExpenseInvoiceLiveData?.observe(this,
            Observer { templeEntity ->
            hideProgressDialog()
            // Codes other than SUCCESS and ERROR take no branch, although the progress dialog has
            // already been hidden.
            when(templeEntity.code){
                ResultState.SUCCESS ->{
                    orderDetailEntity = templeEntity.data as RentOrderDetailBean
                    orderDetailTempList.clear()
                    initOrderDetaiList()
                }
                ResultState.ERROR ->{
                    orderDetailEntity = null
                    ToastUtils().showToastNormal(this, templeEntity.errorMessage) // 提示错误信息
                    mHandler.postDelayed(Runnable {
                        finish()
                    }, 2000)
                }
            }
        })
        mViewModel?.jbCustomerInfoLiveData?.observe(this,Observer { bean ->
            when(bean.code){
                ResultState.SUCCESS ->{
                    if(bean.data != null){
                        val info = bean.data as JbUserInfoMDBaen
                        // This is the business code inside the response body, separate from the
                        // HTTP_CODE checked by the outer when.
                        if(TextUtils.equals(info.code,"200")){
                            UserCacheUtils.saveJbUser(info.data as JbUserInfoBaen)
                            totalBalance = info.data.totalBalance.toFloatOrNull() ?: 0f
                            mViewModel?.run {
                                // The bill request needs the id cached on the line above, so it is
                                // issued only after a "200" customer response. The progress dialog
                                // stays up until the bill observer hides it.
                                getJBOrderBillTTExpenseInvoice(UserCacheUtils.getJbUser().id,orderId,"")
                            }
                        }else{
                            hideProgressDialog()
                            ToastUtils.showNormal(this,bean.errorMessage)
                        }
                    }else{
                        hideProgressDialog()
                        ToastUtils.showNormal(this,"获取数据失败，请刷新重试")
                    }
                }
                ResultState.ERROR ->{
                    hideProgressDialog()
                    ToastUtils.showNormal(this,"获取数据失败，请刷新重试")
                    mHandler.postDelayed(Runnable {
                        finish()
                    }, 2000)
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // A click is acted on only when ClickUtils.isFastClick() returns true.
        if(ClickUtils.isFastClick()){
            when (v?.id) {
                R.id.cv_rent_pay_wallet -> {
                    payWayState = PayWay.YUE
                    isSubscribeFlag = false
                    // For example, a balance of 10f against 12.5f due opens the dialog with
                    // "当前余额10.0元，余额不足". Equal amounts go on to pay.
                    if(totalBalance < mLastPayMoney){
                        moneyLessDialog = MoneyLessDialog()
                        val msg = Bundle()
                        val text = "当前余额" + totalBalance + "元，余额不足"
                        msg.putString("message", text)
                        moneyLessDialog.arguments = msg
                        moneyLessDialog.setOnDialogClickListener(this)
                        moneyLessDialog.show(supportFragmentManager, MoneyLessDialog::class.java.simpleName)
                    }else{
                        showProgressDialog()
                        // The YUE payment result comes back through onRequestSuccess,
                        // onRequestError or onRequestFailure, since this activity is passed as the
                        // listener.
                        allPaymentUtils!!.payMoney(
                            this,
                            mLastPayMoney,
                            bizType,
                            0,
                            "",
                            "",
                            "",
                            "",
                            orderId,
                            "YUE",
                            this,
                            ""
                        )
                    }
                }
                R.id.cv_rent_pay_zfb -> {
                    showProgressDialog()
                    // When nothing is due, the payment goes through the YUE channel instead of
                    // Alipay. The flag stays false, so EventBus strings do not affect this
                    // attempt.
                    if (0f == mLastPayMoney || mLastPayMoney <= 0) {
                        isSubscribeFlag = false
                        payWayState = PayWay.YUE
                        allPaymentUtils?.payMoney(this, mLastPayMoney, bizType, 0, "", "", "", "", orderId, "YUE", this, "")
                        return
                    }
                    // The flag is set before payMoney so that a WeChat string event arriving
                    // during this attempt is handled.
                    isSubscribeFlag = true
                    payWayState = PayWay.ALI
                    allPaymentUtils?.payMoney(this, mLastPayMoney, bizType, 0, "", "", "", "", orderId, "ALI", this, "")
                }
                R.id.cv_rent_pay_wx -> {
                    showProgressDialog()
                    if (0f == mLastPayMoney || mLastPayMoney <= 0) {
                        isSubscribeFlag = false
                        payWayState = PayWay.YUE
                        allPaymentUtils?.payMoney(this, mLastPayMoney, bizType, 0, "", "", "", "", orderId, "YUE", this, "")
                        return
                    }
                    isSubscribeFlag = true
                    payWayState = PayWay.WX
                    allPaymentUtils?.payMoney(this, mLastPayMoney, bizType, 0, "", "", "", "", orderId, "WX", this, "")
                }
            }
        }
    }

    override fun onDestroy() {
        // Removing the pending callbacks stops a delayed finish() from running on a destroyed
        // activity.
        EventBusHelper.unregister(this)
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 接受WX支付状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(str: String) {
        // String events are handled only while an ALI or WX attempt is pending. The success string
        // leads to the same paySuccess as onRequestSuccess.
        if (isSubscribeFlag) {
            if (str == "WEIXIN_CHANGE_FAIL") {
                ToastUtils().showToastNormal(this, "支付失败")
            }
            if (str == "WEIXIN_CHANGE_SUCCESS") {
                if (payWayState != PayWay.YUE) {
                    paySuccess()
                }
            }
        }
    }

    override fun onRequestStart(tag: Any?): Boolean {
        return false
    }

    override fun onRequestLoading(tag: Any?, total: Long, current: Long, isUploading: Boolean): Boolean {
        return false
    }

    override fun onRequestError(tag: Any?, errcode: String?, errmsg: String?): Boolean {
        // Hides the progress dialog and shows errmsg as a toast for every channel. The page stays
        // open so another channel can be tried.
        hideProgressDialog()
        if (payWayState == PayWay.YUE) {
            payFailed(errmsg)
        } else {
            payFailed(errmsg)
        }
        return false
    }

    override fun onRequestSuccess(tag: Any?, code: String?, result: Any?): Boolean {
        // Every channel reports success the same way: a toast, then finish after 2 seconds.
        hideProgressDialog()
        if (payWayState == PayWay.YUE) {
            paySuccess()
        } else {
            paySuccess()
        }
        return false
    }

    override fun onRequestCancelled(tag: Any?): Boolean {
        return false
    }

    override fun onRequestFailure(tag: Any?, e: HttpException?, errmsg: String?): Boolean {
        hideProgressDialog()
        if (payWayState == PayWay.YUE) {
            payFailed(errmsg)
        } else {
            payFailed(errmsg)
        }
        return false
    }

    /**
     * Restarts the whole load chain on every resume, including the return from the recharge
     * screen. This refreshes totalBalance, the rows and mLastPayMoney.
     */
    override fun onResume() {
        super.onResume()
        showProgressDialog()
        mViewModel?.run {
            getJbCustomerInfo()
        }
    }

    companion object {
        /**
         * Starts the activity with the "orderId" and "bizType" extras that the lazy fields read.
         */
        fun newInstance(context: Context, orderId: String?, bizType: String?) {
            context.startActivity<RentPayActivity>(
                "orderId" to orderId,
                "bizType" to bizType
            )
        }
    }

    /**
     * Called from the insufficient-balance dialog. Any new balance is picked up by onResume when
     * the user comes back.
     */
    override fun onSubmitCallback(v: View?, dialog: DialogFragment?) {
        // 去充值
        RentRechargeCreditActivity.newInstance(this@RentPayActivity)

    }

    /**
     * 优惠事件类型为3时重新获取用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnEventBusCome(discountEvent: DiscountEvent) {
        // Unlike onResume, this rerun of the load chain shows no progress dialog, although the
        // observers still call hideProgressDialog.
        if (discountEvent.type != 3) {
            return
        }
        mViewModel?.run {
            getJbCustomerInfo()
        }
    }

}
