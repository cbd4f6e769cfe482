/*
 * Shows the user's rental membership plan and wallet balance, and lets them buy or renew the
 * membership. Each onResume asks the view model for membership info. Its observer stores the
 * result in membershipInfoBean, redraws the plan views, then asks for customer info, whose
 * observer fills in the balance and hides the progress dialog. So the two loads always run in that
 * order. The renew button opens a payment dialog and hands the chosen amount to PayManager. A
 * payment result comes back either through the OnPayListener callbacks or as EventBus CommonEvent
 * types 4 and 5. A successful payment starts the membership-then-balance reload again.
 */
package com.taotao.passenger.view.rent.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.MembershipInfoBean
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.bean.rent.JbUserInfoBaen
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen
import com.taotao.passenger.uiwidget.dialog.RentOpenVipDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.DateUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.UserCache
import com.taotao.passenger.util.LogUtils
import com.taotao.passenger.utils.pay.PayManager
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentWalletViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.util.Calendar

class RentWalletActivity : BaseActivity(), View.OnClickListener, PayManager.OnPayListener {

    private var mViewModel: RentWalletViewModel? = null
    /**
     * Replaced on every successful membership response, and set to null when the response has no
     * data. The methods that dereference it with !! run only after a null check in setVipView or
     * onClick.
     */
    private var membershipInfoBean: MembershipInfoBean? = null
    /**
     * Makes the progress dialog appear only on the first onResume. Later resumes refresh the data
     * without a spinner.
     */
    private var isFristLoad: Boolean = true

    override fun getLayoutID(): Int {
        return R.layout.activity_bt_rent_wallet
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    /**
     * Maps the period code to a billing unit: "0" gives 月, "1" gives 季, "2" gives 半年 and "3" gives
     * 年. An empty or unknown code falls back to 季. For example, period "2" with fee "300" renders
     * as "300元/半年".
     */
    private fun getCostTx(): String {
        if (!TextUtils.isEmpty(membershipInfoBean!!.period)) {
            return if (TextUtils.equals("0", membershipInfoBean!!.period)) {
                "月"
            } else if (TextUtils.equals("1", membershipInfoBean!!.period)) {
                "季"
            } else if (TextUtils.equals("2", membershipInfoBean!!.period)) {
                "半年"
            } else if (TextUtils.equals("3", membershipInfoBean!!.period)) {
                "年"
            } else {
                "季"
            }
        }
        return "季"
    }

    /**
     * Only hides the spinner and logs the message. No toast is shown and the membership is not
     * reloaded, so the views keep their current state.
     */
    private fun onPayFailDeal(message: String?) {
        hideProgressDialog()
        LogUtils.debug(message)
    }

    /**
     * Reached from both the PayManager callback and EventBus type 4. Reloading membership also
     * reloads the balance, because the membership observer chains that request.
     */
    private fun onPaySuccessDeal() {
        hideProgressDialog()
        LogUtils.debug("支付成功")
        ToastUtils.showNormal(this, "支付成功")
        mViewModel?.getMembershipInfo()
    }

    /**
     * The dialog is built with the current fee. On pay it passes the chosen amount and pay type,
     * the constant 3 and the membership id to PayManager, with this activity as the result
     * listener.
     */
    private fun openRentVipDialog() {
        RentOpenVipDialog().setPayment(membershipInfoBean!!.fee)
                ?.setOnDialogListener(object : RentOpenVipDialog.OnDialogListener {
                    override fun onCancel(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onPay(dialog: Dialog?, payMoney: String, payType: Int) {
                        dialog?.dismiss()
                        PayManager.getInstance().paymentInit(this@RentWalletActivity, payMoney, payType, 3, membershipInfoBean!!.id, this@RentWalletActivity)
                    }
                })?.let {
                    it.show(supportFragmentManager, "RentOpenVipDialog")
                }
    }

    private fun setVipView() {
        if (membershipInfoBean != null) {
            val costPrice = if (!TextUtils.isEmpty(membershipInfoBean!!.fee)) {
                "${membershipInfoBean!!.fee}元/${getCostTx()}"
            } else {
                "--元/${getCostTx()}"
            }
            findViewById<TextView>(R.id.tv_payment_explanation).text = costPrice
            // An empty expireDate means the user has never bought a membership, so the button
            // offers 购买 instead of 续费.
            if (TextUtils.isEmpty(membershipInfoBean!!.expireDate)) {
                findViewById<TextView>(R.id.tv_payment_renewal).text = "购买"
                findViewById<TextView>(R.id.tv_payment_expiration_date).text = "未开通会员"
            } else {
                findViewById<TextView>(R.id.tv_payment_renewal).text = "续费"
                val expireDate = Calendar.getInstance()
                // Compares today with the parsed expiry date through DateUtils. A positive day
                // difference shows the date, and zero or less shows 已过期.
                if (DateUtils.differentDaysAddOneDay(expireDate, DateUtils.getCalendarFromStrYMD(membershipInfoBean!!.expireDate)) > 0) {
                    findViewById<TextView>(R.id.tv_payment_expiration_date).text = "有效期：${membershipInfoBean!!.expireDate}"
                } else {
                    findViewById<TextView>(R.id.tv_payment_expiration_date).text = "有效期：已过期"
                }
            }
            // This runs after the button text is set above, so an offline plan (state "0")
            // overrides 购买 or 续费 with 已下线 and disables the button. Any other state re-enables it,
            // which matters because the same view is reused across refreshes.
            if (TextUtils.equals("0", membershipInfoBean!!.state)) {
                findViewById<TextView>(R.id.tv_payment_renewal).text = "已下线"
                findViewById<TextView>(R.id.tv_payment_renewal).isEnabled = false
            } else {
                findViewById<TextView>(R.id.tv_payment_renewal).isEnabled = true
            }

            // An empty field shows 无 instead of a number with an empty value.
            findViewById<TextView>(R.id.tv_rent_price_content).text = if (!TextUtils.isEmpty(membershipInfoBean!!.leaseFee)) {
                "${membershipInfoBean!!.leaseFee}元/天"
            } else {
                "无"
            }
            findViewById<TextView>(R.id.tv_rent_mileage_content).text = if (!TextUtils.isEmpty(membershipInfoBean!!.limitEnergy)) {
                "${membershipInfoBean!!.limitEnergy}公里/天"
            } else {
                "无"
            }
            findViewById<TextView>(R.id.tv_rent_endurance_content).text = if (!TextUtils.isEmpty(membershipInfoBean!!.limitMileage)) {
                "${membershipInfoBean!!.limitMileage}公里/天"
            } else {
                "无"
            }
            findViewById<ConstraintLayout>(R.id.cl_payment_info).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_interest).visibility = View.VISIBLE
        } else {
            // When there is no membership data, both plan sections are hidden, including after a
            // refresh that returns null.
            findViewById<ConstraintLayout>(R.id.cl_payment_info).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_interest).visibility = View.GONE
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.my_wallet))
        findViewById<TextView>(R.id.tv_payment_renewal).setOnClickListener(this)
        EventBusHelper.register(this)

        // Both sections start hidden until the first membership response decides whether to show
        // them.
        findViewById<ConstraintLayout>(R.id.cl_payment_info).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_interest).visibility = View.GONE
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of<RentWalletViewModel>(this, RentWalletViewModel::class.java)
        mViewModel?.apply {
            membershipInfoLiveData?.observe(this@RentWalletActivity, object : Observer<RemoteData> {
                override fun onChanged(t: RemoteData) {
                    when (t.code) {
                        ResultState.SUCCESS -> {
                            // Null data clears the stored bean, so setVipView hides the sections.
                            membershipInfoBean = if (t.data != null) t.data as MembershipInfoBean else null
                            setVipView()
                            // The balance is requested on both success and error, so a failed
                            // membership load still goes on to load the balance.
                            mViewModel?.getJbCustomerInfo()
                        }
                        ResultState.ERROR -> {
                            ToastUtils.showNormal(this@RentWalletActivity, t.errorMessage)
                            mViewModel?.getJbCustomerInfo()
                        }
                        else -> {
                        }
                    }
                }
            })
        }

        mViewModel?.apply {
            jbCustomerInfoLiveData?.observe(this@RentWalletActivity, object : Observer<RemoteData> {
                override fun onChanged(t: RemoteData) {
                    // The progress dialog is hidden here because this observer ends the chain
                    // started in onResume or after a payment.
                    hideProgressDialog()
                    when (t.code) {
                        ResultState.SUCCESS -> {
                            if (t.data != null) {
                                val mJbUserInfoMDBaen: JbUserInfoMDBaen = t.data as JbUserInfoMDBaen
                                // The outer SUCCESS only means the request completed. The nested
                                // code must also equal the string "200" before the payload is
                                // trusted and cached.
                                if (TextUtils.equals(mJbUserInfoMDBaen.code, "200")) {
                                    UserCache.saveJbUser(mJbUserInfoMDBaen.data as JbUserInfoBaen)
                                    // An empty totalBalance is shown as "0.0元", while failure
                                    // paths show "--元".
                                    findViewById<TextView>(R.id.tv_balance).text = if (!TextUtils.isEmpty(mJbUserInfoMDBaen.data.totalBalance)) {
                                        "${mJbUserInfoMDBaen.data.totalBalance}元"
                                    } else {
                                        "0.0元"
                                    }
                                } else {
                                    ToastUtils.showNormal(this@RentWalletActivity, t.errorMessage)
                                    findViewById<TextView>(R.id.tv_balance).text = "--元"
                                }
                            } else {
                                ToastUtils.showNormal(this@RentWalletActivity, t.errorMessage)
                                findViewById<TextView>(R.id.tv_balance).text = "--元"
                            }

                        }
                        ResultState.ERROR -> {
                            findViewById<TextView>(R.id.tv_balance).text = "--元"
                            ToastUtils.showNormal(this@RentWalletActivity, t.errorMessage)
                        }
                        else -> {
                        }
                    }
                }
            })
        }
    }

    override fun onClick(view: View?) {
        // ClickUtils.isFastClick gates the click handling, and this handler is attached only to
        // the renew button.
        if (ClickUtils.isFastClick()) {
            when (view?.id) {
                R.id.tv_payment_renewal -> {
                    // Until membership data has arrived, a tap does nothing.
                    if (membershipInfoBean != null) {
                        openRentVipDialog()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initData so this activity stops receiving payment events once
        // destroyed.
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(obj: Any) {
        when (obj) {
            is CommonEvent -> {
                when (obj.type) {
                    4 -> {
                        onPaySuccessDeal()
                    }
                    5 -> {
                        // A type 5 event is expected to carry a String. An empty string is
                        // replaced by the default failure message 支付失败.
                        val error = if ((obj.obj as String).isEmpty()) {
                            "支付失败"
                        } else {
                            (obj.obj as String)
                        }
                        onPayFailDeal(error)
                    }
                }
            }
        }
    }

    override fun onPayFail(message: String?) {
        onPayFailDeal(message)
    }

    override fun onPaySuccess() {
        onPaySuccessDeal()
    }

    override fun onResume() {
        super.onResume()
        if (isFristLoad) {
            showProgressDialog()
            isFristLoad = false
        }
        // Every resume reloads membership and balance, so returning to this screen, for example
        // from a payment screen, refreshes both.
        mViewModel?.getMembershipInfo()
    }

    companion object {
        /**
         * Starts this activity from any Context through Anko's startActivity, with no extras.
         */
        fun newInstance(context: Context) {
            context.startActivity<RentWalletActivity>()
        }
    }
}
