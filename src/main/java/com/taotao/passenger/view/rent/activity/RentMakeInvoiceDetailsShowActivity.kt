/*
 * Shows the details of one rental invoice, starting from a JSON string of the history entry passed
 * in the launch intent. initData parses that entry and asks RentMakeInnoviceViewModel for the
 * invoice detail by its invoiceId, and the observer set up in initViewModel receives the
 * RemoteData result. On success the detail bean is stored in mInovicedDetailBean, upDataToUI fills
 * the labels from it, and the hidden content area is shown. The two click targets only act once
 * that bean is loaded, opening either an amount description screen for the linked order ids or an
 * order detail screen with the bean re-serialized as JSON.
 */
package com.taotao.passenger.view.rent.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentInnoviceHistoryBean
import com.taotao.passenger.bean.rent.RentInovicedDetailBean
import com.taotao.passenger.bean.rent.RentInovicedDetailListBean
import com.taotao.passenger.uiwidget.toast.CustomToast
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentMakeInnoviceViewModel
import org.jetbrains.anko.internals.AnkoInternals
import kotlinx.android.synthetic.main.activity_rent_make_invoice_details_show.*

class RentMakeInvoiceDetailsShowActivity : BaseActivity(), View.OnClickListener {

    private var mViewModel: RentMakeInnoviceViewModel? = null

    private var mInnoviceBean: RentInnoviceHistoryBean? = null

    private var mInovicedDetailBean: RentInovicedDetailBean? = null

    // Read once, on first access, from the same extra key that newInstance writes, so both must
    // stay in sync.
    private val mInnoviceBeanJosn: String? by lazy {
        intent.getStringExtra("RentInnoviceHistoryBean")
    }

    // Holds the delayed finish posted on bad input; onDestroy clears it so a pending finish is
    // dropped after the activity is gone.
    private val mHandler = Handler()

    companion object {
        // Only a JSON string goes through the intent; the activity parses it itself in initData.
        fun newInstance(conetxt: Context, RentInnoviceHistoryBean: String) {
            AnkoInternals.internalStartActivity(
                conetxt,
                RentMakeInvoiceDetailsShowActivity::class.java,
                arrayOf("RentInnoviceHistoryBean" to RentInnoviceHistoryBean)
            )
        }
    }

    override fun getLayoutID(): Int = 2131492955

    override fun needCommonToobar(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        title = "发票详情"
        // The content stays hidden until a successful detail response arrives, so a failed or
        // empty load leaves no half-filled fields on screen.
        findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE

        if (TextUtils.isEmpty(mInnoviceBeanJosn)) {
            CustomToast.showNormal(this, "发票信息错误")
            // The toast gets 2000 ms on screen before the activity closes itself.
            mHandler.postDelayed({ finish() }, 2000)
        } else {
            findViewById<LinearLayout>(R.id.make_invoice_open_money_detal).setOnClickListener(this)
            findViewById<RelativeLayout>(R.id.make_invoice_open_order_detal).setOnClickListener(
                this
            )

            mInnoviceBean = Gson().fromJson(mInnoviceBeanJosn, RentInnoviceHistoryBean::class.java)
            showProgressDialog()
            // If mViewModel is still null here, the safe call skips the request, and the progress
            // dialog is then not dismissed by the observer.
            mViewModel?.getJBInvoiceDetail(mInnoviceBean!!.invoiceId)
        }
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, RentMakeInnoviceViewModel::class.java)
        // The observer hides the progress dialog on every result, but only the SUCCESS and ERROR
        // codes are handled further.
        mViewModel?.jbInvoiceDetailLiveData?.observe(this, androidx.lifecycle.Observer<RemoteData> { it ->
            hideProgressDialog()
            when (it.code) {
                ResultState.SUCCESS -> {
                    // The safe cast gives null when data is missing or of another type, and that
                    // case is reported with the response's errorMessage.
                    mInovicedDetailBean = it.data as? RentInovicedDetailBean
                    if (mInovicedDetailBean == null) {
                        CustomToast.showNormal(this, it.errorMessage)
                    } else {
                        upDataToUI()
                        findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                    }
                }
                ResultState.ERROR -> {
                    ToastUtils.show(this, it.errorMessage)
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun upDataToUI() {
        findViewById<TextView>(R.id.make_invoice_time).text =
            mInovicedDetailBean!!.invoiceTime

        // A detailType of exactly "1" shows the company label and the taxpayer number row; any
        // other value, null included, uses the personal label and hides that row.
        if (TextUtils.equals("1", mInovicedDetailBean!!.detailType)) {
            findViewById<TextView>(R.id.make_invoice_head_type).text = "企业单位"
            findViewById<RelativeLayout>(R.id.rel_make_invoice_head_number).visibility =
                View.VISIBLE
        } else {
            findViewById<TextView>(R.id.make_invoice_head_type).text = "个人/非企业单位"
            findViewById<RelativeLayout>(R.id.rel_make_invoice_head_number).visibility = View.GONE
        }

        findViewById<TextView>(R.id.make_invoice_head_name).text =
            mInovicedDetailBean!!.companyName
        findViewById<TextView>(R.id.make_invoice_head_number).text =
            mInovicedDetailBean!!.taxpayerCode

        // Only a contextType of "0" maps to the known content label; every other value shows the
        // fallback text.
        findViewById<TextView>(R.id.make_invoice_head_neirong).text =
            if (TextUtils.equals(
                    mInovicedDetailBean!!.contextType,
                    "0"
                )
            ) "*租车费" else "未知"

        findViewById<TextView>(R.id.make_invoice_head_money).text =
            mInovicedDetailBean!!.invoiceAmount

        findViewById<TextView>(R.id.make_invoice_creat_time).text =
            mInovicedDetailBean!!.createTime

        findViewById<TextView>(R.id.make_invoice_head_order_number).text =
            mInovicedDetailBean!!.requestCode

        findViewById<TextView>(R.id.make_invoice_head_email).text = mInovicedDetailBean!!.email

        // A null or empty orderArray both format the count as 0; otherwise the count is the list
        // size, so three orders pass 3 into the format string.
        if (mInovicedDetailBean!!.orderArray != null) {
            if (mInovicedDetailBean!!.orderArray.size > 0) {
                findViewById<TextView>(R.id.make_invoice_head_leixing).text =
                    "1张发票，" + getString(2131820760, mInovicedDetailBean!!.orderArray.size)
            } else {
                findViewById<TextView>(R.id.make_invoice_head_leixing).text =
                    "1张发票，" + getString(2131820760, 0)
            }
        } else {
            findViewById<TextView>(R.id.make_invoice_head_leixing).text =
                "1张发票，" + getString(2131820760, 0)
        }
    }

    override fun onClick(v: View?) {
        // The body runs only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            when (v?.id) {
                R.id.make_invoice_open_money_detal -> {
                    //点击查看租车费详情
                    if (mInovicedDetailBean != null) {
                        if (mInovicedDetailBean!!.orderArray != null) {
                            // The size check keeps orderId non-empty, so the trailing-comma trim
                            // below cannot go out of range.
                            if (mInovicedDetailBean!!.orderArray.size > 0) {
                                var orderId = ""
                                for (i in 0 until mInovicedDetailBean!!.orderArray.size) {
                                    // Collects each order's orderVo id with a trailing comma; for
                                    // ids 5 and 9 this builds "5,9,", which the next step trims to
                                    // "5,9".
                                    orderId += mInovicedDetailBean!!.orderArray.get(i).orderVo.id.toString() + ","
                                }
                                orderId = orderId.substring(0, orderId.length - 1)
                                RentMakeInvoiceAmountDescriptionActivity.newInstance(
                                    this,
                                    orderId
                                )
                            }
                        }
                    }
                }

                R.id.make_invoice_open_order_detal -> {
                    //点击查看订单详情
                    if (mInovicedDetailBean != null) {
                        // The whole loaded bean is re-serialized with Gson, so the next screen
                        // gets every field of the detail, not just its orders.
                        var detailJson = Gson().toJson(mInovicedDetailBean)
                        RentMakeInvoiceOrderDetalActivity.newInstance(this, detailJson)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending callback on this handler, including the delayed finish from
        // initData.
        mHandler.removeCallbacksAndMessages(null)
    }

}
