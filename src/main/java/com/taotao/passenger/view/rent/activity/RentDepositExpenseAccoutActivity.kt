/*
 * Screen that asks for a rental order's deposit to be refunded, starting from an order passed in
 * as JSON. newInstance starts it, initData parses the order and fills the tip and paid amount, and
 * onClick sends the refund request through the view model. ResultObserver receives each result
 * from jbRefundBondLiveData and picks a dialog. The isFirst and mOrderDetail fields are shared by
 * the click handler and the observer. A first success with code "201" clears isFirst and shows the
 * account field, so the next submit sends that account instead.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentDepositResultBean
import com.taotao.passenger.bean.rent.RentOrderDetailBean
import com.taotao.passenger.viewmodel.rent.RentTravelDetailsViewModel
import com.taotao.passenger.uiwidget.dialog.ActionResultDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import org.jetbrains.anko.internals.AnkoInternals

class RentDepositExpenseAccoutActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Puts the JSON under the key "OrderDetailEntity", the same key mOrderDetailJson reads, so
         * the string must parse as a RentOrderDetailBean.
         */
        fun newInstance(context: Context, OrderDetailEntity: String) {

            AnkoInternals.internalStartActivity(context, RentDepositExpenseAccoutActivity::class.java, arrayOf("OrderDetailEntity" to OrderDetailEntity)
            )
        }
    }


    /**
     * Lazy, so the intent is first read in initData; a null or empty value means there is no order
     * to refund.
     */
    private val mOrderDetailJson: String? by lazy { intent.getStringExtra("OrderDetailEntity") }
    private var mViewModel: RentTravelDetailsViewModel? = null
    /**
     * Stays true until a request succeeds, so after an ERROR a retry repeats the original-route
     * request.
     */
    private var isFirst: Boolean = true
    /**
     * Set only in initData, and onClick dereferences it with !!.
     */
    private var mOrderDetail: RentOrderDetailBean? = null

    override fun initData(savedInstanceState: Bundle?) {
        title = "退保证金"
        // With no order the method returns before the submit listener is attached, and mHandler
        // finishes the screen 2000 ms after the toast.
        if (TextUtils.isEmpty(mOrderDetailJson)) {
            ToastUtils.showNormal(this, "订单信息错误")
            mHandler.postDelayed({ finish() }, 2000)
            return
        }
        val temp1 = "尊敬的用户，提交申请后，你的保证金将原路退回到你的充值账号，请留意查收。"
        val stringBuilder1 = SpannableStringBuilder(temp1)
        // The span covers characters 18 through 28 of temp1, since the end index is exclusive.
        // These indices only fit this exact wording, so changing the text means recounting them.
        stringBuilder1.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFAC00")),
            18,
            29,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_tip).text = stringBuilder1

        mOrderDetail = Gson().fromJson(mOrderDetailJson, RentOrderDetailBean::class.java)
        findViewById<TextView>(R.id.tv_hasPay_money).text = mOrderDetail!!.getOrderInfo().depositMoney
        // INVISIBLE keeps the field's layout space while hiding it until inputAliAccountUI shows
        // it.
        findViewById<EditText>(R.id.et_ali_account).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, RentTravelDetailsViewModel::class.java)
        // The observer is tied to this activity's lifecycle and receives every result of
        // getJBRefundBond.
        mViewModel?.jbRefundBondLiveData?.observe(this, ResultObserver(this))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_submit -> {
                // The first request refunds via the original route; later ones send the entered Alipay account
                if (isFirst) {
                    this.showProgressDialog()
                    // Mode "0" is sent with an empty account string.
                    mViewModel?.getJBRefundBond(mOrderDetail!!.getOrderInfo().id, "0", "")
                } else {
                    // The text is trimmed, so an account made only of spaces is rejected as empty.
                    val aliCount = findViewById<EditText>(R.id.et_ali_account).getText().toString().trim()

                    if (TextUtils.isEmpty(aliCount)) {
                        ToastUtils.showNormal(this, "支付宝账号不能为空！")
                        return

                    }
                    this.showProgressDialog()
                    // Mode "1" is sent together with the entered account.
                    mViewModel?.getJBRefundBond(mOrderDetail!!.getOrderInfo().id, "1", aliCount)


                }

            }
        }
    }

    /**
     * The observer calls this when the first request's bean code is "201". It swaps in the second
     * tip, colours characters 31 through 42, and shows the account field cleared.
     */
    fun inputAliAccountUI() {
        val temp1 = "尊敬的用户，你的保证金支付订单已超过官方规定的退回时间，请输入本人实名认证的支付宝账号申请退款。"
        val stringBuilder1 = SpannableStringBuilder(temp1)
        stringBuilder1.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFAC00")),
            31,
            43,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_tip).text = stringBuilder1

        findViewById<EditText>(R.id.et_ali_account).visibility = View.VISIBLE
        findViewById<EditText>(R.id.et_ali_account).setText("")
    }

    override fun getLayoutID(): Int {
        return R.layout.act_rent_deposit_expense_accout
    }

    override fun needCommonToobar() = true

    /**
     * The Handler is created along with the activity and runs its posted callbacks on that
     * thread's looper.
     */
    private val mHandler = Handler()

    override fun onDestroy() {
        super.onDestroy()
        // Removing everything with a null token drops the pending delayed finish, so it cannot run
        // after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Keeps a reference to the activity so it can hide progress, change isFirst and the UI, and
     * give the nested listeners a screen to finish. Results are chosen by the RemoteData code.
     */
    class ResultObserver(private val activity: RentDepositExpenseAccoutActivity) : Observer<RemoteData> {
        override fun onChanged(data: RemoteData) {
            activity.hideProgressDialog()
            when (data.getCode()) {
                ResultState.SUCCESS -> {
                    // isFirst is cleared whatever the bean code is. For example, code "201" leads
                    // to a failure dialog plus the account UI, and any other code leads to a
                    // success dialog whose listener finishes the screen; either way, every later
                    // submit uses mode "1".
                    if (activity.isFirst) {
                        activity.hideProgressDialog()
                        activity.isFirst = false
                        // The cast assumes that a successful result carries a
                        // RentDepositResultBean.
                        val bean = data.getData() as RentDepositResultBean
                        if ("201" == bean.getCode()) {
                            val dialog = ActionResultDialog.Builder(activity)
                            dialog.setTitle("提交申请失败")
                                .setContent(bean.getErrorMsg())
                                .setBtnSucText("我知道了")
                                .setIcon(R.drawable.icon_fail)
                                .setOnDialogListener(NoOpDialogListener())
                            activity.inputAliAccountUI()
                        } else {
                            val dialog = ActionResultDialog.Builder(activity)
                            dialog.setTitle("提交成功")
                                .setContent("我们会核实你的停车费报销申请，并将实际报销款在订单结束5分钟后，转入你的示例账户余额中。")
                                .setBtnSucText("我知道了")
                                .setIcon(R.drawable.icon_success)
                                .setOnDialogListener(FinishActivityOnSuccessListener(this))
                        }
                    } else {
                        // A success after the first one always gets the success dialog, whose
                        // confirm button finishes the screen.
                        activity.hideProgressDialog()
                        val bean = data.getData() as RentDepositResultBean
                        val dialog = ActionResultDialog.Builder(activity)
                        dialog.setTitle("提交成功")
                            .setContent("我们会核实你的停车费报销申请，并将实际报销款在订单结束5分钟后，转入你的示例账户余额中。")
                            .setBtnSucText("我知道了")
                            .setIcon(R.drawable.icon_success)
                            .setOnDialogListener(FinishActivityOnResultListener(this))
                    }
                }
                // isFirst is left unchanged here, and the server's error message becomes the
                // dialog content.
                ResultState.ERROR -> {
                    activity.hideProgressDialog()
                    val dialog = ActionResultDialog.Builder(activity)
                    dialog.setTitle("暂时无法申请")
                        .setContent(data.getErrorMessage())
                        .setBtnSucText("我知道了")
                        .setIcon(R.drawable.icon_fail)
                        .setOnDialogListener(NoOpErrorDialogListener())
                }

            }

        }

        /**
         * Both callbacks do nothing, so closing the dialog leaves the user on this screen.
         */
        class NoOpDialogListener : ActionResultDialog.ResultListener {
            override fun onSuccess() {
            }

            override fun onFail() {
            }
        }

        /**
         * Confirming the dialog closes the screen through the observer's activity; dismissing it
         * with onFail does nothing.
         */
        class FinishActivityOnSuccessListener(private val observer: ResultObserver) : ActionResultDialog.ResultListener {
            override fun onSuccess() {
                observer.activity.finish()
            }

            override fun onFail() {
            }
        }

        class FinishActivityOnResultListener(private val observer: ResultObserver) : ActionResultDialog.ResultListener {
            override fun onSuccess() {
                observer.activity.finish()
            }

            override fun onFail() {
            }
        }

        class NoOpErrorDialogListener : ActionResultDialog.ResultListener {
            override fun onSuccess() {
            }

            override fun onFail() {
            }
        }
    }

}
