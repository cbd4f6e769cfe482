/*
 * Shows the penalty rules and amounts for cancelling a long-rent order, and cancels the order when
 * the user confirms. newInstance starts the screen with the order id as an extra. initViewModel
 * creates the view model and attaches observers, and initData then fires the two requests.
 * initViewModel must run first, or the null-safe calls in initData do nothing. The penalty-info
 * result fills the views through refreshUI and stores mInfoBean, which unlocks the commit button.
 * mHandler schedules the delayed finish calls, and onDestroy clears them.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view models post HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.bean.rent.RentCancelOrderPenaltyInfoBean
import com.taotao.passenger.bean.rent.order.OrderAbs
import com.taotao.passenger.bean.rent.order.OrderController
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentCancelOrderViewModel
import org.jetbrains.anko.internals.AnkoInternals
import kotlinx.android.synthetic.main.activity_rent_cancel_use_car.*

class RentCancelUseCarActivity : BaseActivity(), View.OnClickListener {

    private var mViewModel: RentCancelOrderViewModel? = null
    // Stays null until a penalty-info result arrives; onClick ignores the commit button while it
    // is null.
    private var mInfoBean:RentCancelOrderPenaltyInfoBean? = null

    /**
     * 长租 取消订单时，可能的惩罚及描述信息
     */
    private object PenaltyDescObserver:Observer<RemoteData>{
        override fun onChanged(data: RemoteData) {
            when(data.code){
                ResultState.SUCCESS -> {
                    val list = data.data as List<String>

                }
                ResultState.ERROR ->{}
            }
        }
    }

    companion object{

        /**
         * The extra key "OrderId" must match the key read by mOrderId.
         */
        fun newInstance(context: Context,OrderId:String){
            AnkoInternals.internalStartActivity(context,RentCancelUseCarActivity::class.java,arrayOf("OrderId" to OrderId))
        }

    }

    private val mOrderId:String by lazy { intent.getStringExtra("OrderId") }
    private val mHandler = Handler()
    override fun getLayoutID(): Int {
       return 2131492935
    }

    override fun initData(bundle: Bundle?) {
        setTitle("取消用车规则")
        // Execution continues after scheduling the finish, so the requests below are still issued
        // with the empty id.
        if (TextUtils.isEmpty(mOrderId)){
            ToastUtils.showNormal(this,"订单信息错误，请返回重试")
            mHandler.postDelayed({
                finish()
            },2000)
        }
        findViewById<Button>(R.id.btn_commit).setOnClickListener(this)

        // 获取取消长租订单的惩罚描述
        mViewModel?.getJBCancelOrderPenaltyDesc()

        // 获取取消长租订单所能产生的惩罚详情，包含了订单的金额
        showProgressDialog()
        mViewModel?.getJBCancelOrderPenaltyInfo(mOrderId)
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, RentCancelOrderViewModel::class.java)
        mViewModel?.jbCancelOrderPenaltyDescLiveData?.observe(this,PenaltyDescObserver)
        mViewModel?.jbCancelOrderPenaltyInfoLiveData?.observe(this,object :Observer<RemoteData>{
            override fun onChanged(data: RemoteData) {
                // The dialog is hidden for every result code, including codes that are neither
                // SUCCESS nor ERROR.
                hideProgressDialog()
                when(data.code){
                    ResultState.SUCCESS ->{
                        val bean = data.data as RentCancelOrderPenaltyInfoBean
                        refreshUI(bean)
                    }
                    ResultState.ERROR ->{
                        ToastUtils.showNormal(this@RentCancelUseCarActivity,data.errorMessage)
                    }
                }

            }
        })
    }

    private fun refreshUI(infoBean: RentCancelOrderPenaltyInfoBean){
        mInfoBean = infoBean
        // fitPenaltyDescIndex is a numeric string indexing penaltyDesc, so "1" shows the second
        // entry. Integer.parseInt throws on non-numeric text, and get throws on an index outside
        // the list. A null penaltyDesc makes the text null.
        if (TextUtils.isEmpty(infoBean.fitPenaltyDescIndex)){
            findViewById<TextView>(R.id.tv_message_tip).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tv_message_tip).text =
                    infoBean.fitPenaltyDescIndex?.let { infoBean.penaltyDesc?.get(Integer.parseInt(it)) }
        }
        val penaltyDesc = infoBean.penaltyDesc.orEmpty()
        val stringBuilder = StringBuilder()
        // Joins entries with newlines and adds no trailing newline: ["a","b"] becomes "a\nb", and
        // an empty or null list gives "".
        for ((i,content) in penaltyDesc.withIndex()){
            stringBuilder.append(content)
            if (i != penaltyDesc.size - 1)
            stringBuilder.append("\n")
        }
        findViewById<TextView>(R.id.tv_rent_cancel_msg).text = stringBuilder.toString()

        // An empty or "0" penalty shows "0元". Any other value is shown negated, so "50" becomes
        // "-50元".
        findViewById<TextView>(R.id.tv_rent_break_contract).text =if (TextUtils.isEmpty(infoBean.penaltyAmount) || "0" == infoBean.penaltyAmount)  "0元" else "-${infoBean.penaltyAmount}元"

        findViewById<TextView>(R.id.tv_rent_refund_amount).text =if (TextUtils.isEmpty(infoBean.refundAmount))  "0元" else "${infoBean.refundAmount}元"

        // A null orderInfo makes amountPaid null, which TextUtils.isEmpty treats as empty, so the
        // text is "0元".
        val amountPaid = infoBean.orderInfo?.amountInTax
        findViewById<TextView>(R.id.tv_rent_amount_paid).text = (if (TextUtils.isEmpty(amountPaid)) "0元" else "${amountPaid}元")
        if (!TextUtils.isEmpty(infoBean.penaltyAmountDesc)){
            findViewById<TextView>(R.id.tv_detail_desc).text = infoBean.penaltyAmountDesc
            findViewById<TextView>(R.id.tv_detail_desc).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_detail_desc).visibility = View.GONE
        }

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_commit -> {
                if (null == mInfoBean ) return
                // Cancels with a fixed reason text and "0" as the fourth argument. A failure is
                // not reported to the user.
                OrderAbs.getInstance(this).cancelLongRentOrder(this,mOrderId,"APP取消预约","0",object : OrderController.CancelEVCCallBack{
                    override fun cancelSuccess() {
                        ToastUtils.showNormal(this@RentCancelUseCarActivity,"取消用车成功")
                        // Posts an ActivityFinishEvent carrying two event tags before this screen
                        // closes.
                        EventBusHelper.sendEvent(ActivityFinishEvent("event_finish_rentsubscribeactivity","event_finish_rentcommitorderactivity"))
                        mHandler.postDelayed({
                            finish()
                        },2000)
                    }
                    override fun cancelFail() {}
                })
            }
        }
    }

    override fun onDestroy() {
        // Removing all callbacks stops a pending delayed finish() from running after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    override fun needCommonToobar(): Boolean {
       return true
    }
}
