/*
 * Collects invoice details for a set of selected orders and submits an invoice application. The
 * order list and the amount arrive as intent extras. initData joins the checked orders' ids,
 * restores the last-used header, tax number and email from CacheDataUtils, and wires the
 * listeners. While a company header is typed, MyTextWatcher runs a company search whose results
 * fill a drop-down PopupWindow, and picking an entry fetches that company's tax number. onClick
 * validates the fields for the chosen header type and calls commit, which caches the entered
 * values, posts the application and closes the screen on a "1" result.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import com.lidroid.xutils.exception.HttpException
import com.taotao.passenger.AppConstants
import com.taotao.passenger.R
import com.taotao.passenger.api3.AppRequestParams
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.ApplyInvocieBean
import com.taotao.passenger.bean.InnoviceEntity
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.bean.rent.TaxBean
import com.taotao.passenger.util.CacheDataUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.view.rent.adapter.TaxAdapter
import kotlinx.android.synthetic.main.activity_inoviceing.*
import org.jetbrains.anko.internals.AnkoInternals
import java.util.HashMap

class InovicingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the launching intent on first access, under the DATA key that newInstance writes,
     * so it must not be touched before the activity has its intent.
     */
    private val list by lazy {
        intent.getSerializableExtra(DATA) as List<InnoviceEntity.RowsBean>
    }

    /**
     * Amount string passed by newInstance under TYPE; it is shown in tv_inovice_fee and sent
     * unchanged as invoiceMoney.
     */
    private val money by lazy {
        intent.getStringExtra(TYPE)
    }

    /**
     * Comma-separated ids of the checked orders, built once in initData and sent as orderIds; it
     * stays empty if no order is checked.
     */
    var orderIds = ""

    /**
     * Decides which inputs are visible, which fields onClick requires, and whether commit sends
     * company and invoiceCode.
     */
    private var inoviceType = 0//发票抬头类型 0:公司 1:个人

    override fun getLayoutID(): Int {
        return R.layout.activity_inoviceing
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.e_inovice))
        // Appends each checked order's id followed by a comma; for example, checked ids "a" and
        // "b" give "a,b,".
        for (bean in list) {
            if (bean.isCheck) {
                orderIds += bean.orderId + ","
            }
        }
        // Drops the trailing comma, so "a,b," becomes "a,b"; with nothing checked the string is
        // empty and substring is skipped.
        if (orderIds.length > 1) {
            orderIds = orderIds.substring(0, orderIds.length - 1)
        }
        tv_toolbar_right_text.visibility = View.VISIBLE
        tv_toolbar_right_text.text = getString(R.string.inovice_rules)
        // Opens the invoicing rules page in-app, using BASE_URL plus a fixed path passed through
        // CommonUtils.checkH5Url with an empty parameter map.
        tv_toolbar_right_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                toH5UrlJump(
                    "开票规则",
                    CommonUtils.checkH5Url(HashMap(), AppConstants.BASE_URL + "/kpgz.html")
                )
            }

        })

        // Pre-fills the fields from the values commit saved under "taitou", "shuino" and "email",
        // so a repeat applicant sees their previous entries.
        et_inovice_head.setText(CacheDataUtils.getInstance().getParamValue("taitou"))
        et_inovice_no.setText(CacheDataUtils.getInstance().getParamValue("shuino"))
        et_e_mail.setText(CacheDataUtils.getInstance().getParamValue("email"))

        iv_invoice_type_1.setOnClickListener(this)
        iv_invoice_type_2.setOnClickListener(this)
        btn_commit.setOnClickListener(this)
        tv_inovice_fee.text = money
        iv_fee_explain.setOnClickListener(this)

        //MyTextWatcher是一个自定义类
        myTextWatcher = MyTextWatcher()
        // The watcher is kept in a field so the same instance can be removed and re-added around
        // setText calls made by code; otherwise filling the header programmatically could start a
        // company search.
        et_inovice_head.addTextChangedListener(myTextWatcher)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_fee_explain -> AmountStatementActivity.newInstance(this, orderIds)
            // Both icons share one branch that toggles the header type instead of selecting the
            // tapped one: from personal (1) it switches to company (0), and from company it
            // switches to personal.
            R.id.iv_invoice_type_1, R.id.iv_invoice_type_2 -> if (inoviceType == 1) {

                // Detaches the watcher while the cached header is restored, so the restore starts
                // no search, and reattaches it once the state has changed.
                et_inovice_head.removeTextChangedListener(myTextWatcher)
                et_inovice_head.setText(CacheDataUtils.getInstance().getParamValue("taitou"))
                tv_personal.visibility = View.GONE
                et_inovice_head.visibility = View.VISIBLE
                lin_no.visibility = View.VISIBLE
                iv_invoice_type_1.setImageResource(R.mipmap.select_circle)
                iv_invoice_type_2.setImageResource(R.mipmap.unselect_circle)
                inoviceType = 0
                et_inovice_head.addTextChangedListener(myTextWatcher)
            } else {
                // For a personal header, the header input and the tax number row are hidden and
                // tv_personal is shown; their text is kept, and commit still caches it but does
                // not send it.
                iv_invoice_type_1.setImageResource(R.mipmap.unselect_circle)
                iv_invoice_type_2.setImageResource(R.mipmap.select_circle)
                tv_personal.visibility = View.VISIBLE
                et_inovice_head.visibility = View.GONE
                lin_no.visibility = View.GONE
                inoviceType = 1
            }
            // A company header needs a non-blank header, a non-empty tax number and an email,
            // while a personal header needs only an email; the first missing field gets a toast
            // and nothing is sent.
            R.id.btn_commit -> if (inoviceType == 0) {
                if (et_inovice_head.text.isNullOrBlank()) {
                    ToastUtils.show(this@InovicingActivity, "请填写抬头")
                } else if (et_inovice_no.text.isNullOrEmpty()) {
                    ToastUtils.show(this@InovicingActivity, "请填写公司税号")
                } else {
                    if (et_e_mail.text.isNullOrEmpty()) {
                        ToastUtils.show(this, "请填写电子邮箱")
                    } else commit()
                }
            } else {
                if (et_e_mail.text.isNullOrEmpty()) {
                    ToastUtils.show(this, "请填写电子邮箱")
                } else commit()
            }
        }
    }

    /**
     * Caches the trimmed email, tax number and header before the request, whatever its outcome.
     * The request then sends invoiceType and invoiceContent fixed at "0", headType from
     * inoviceType, and company and invoiceCode only for a company header.
     */
    private fun commit() {
        CacheDataUtils.getInstance().setParam("email",et_e_mail.text.toString().trim())
        CacheDataUtils.getInstance().setParam("shuino",et_inovice_no.text.toString().trim())
        CacheDataUtils.getInstance().setParam("taitou",et_inovice_head.text.toString().trim())
        val params = AppRequestParams(this)
        params.addBodyParameter("invoiceMoney", money)
        params.addBodyParameter("invoiceType", "0")
        params.addBodyParameter("invoiceContent", "0")
        params.addBodyParameter("headType", inoviceType.toString())
        if (inoviceType == 0) {
            params.addBodyParameter("company", et_inovice_head.text.toString().trim())
            params.addBodyParameter("invoiceCode", et_inovice_no.text.toString().trim())
        }
        params.addBodyParameter("email", et_e_mail.text.toString().trim())
        params.addBodyParameter("orderIds", orderIds)
        // The dialog stays up until one of the three callbacks below hides it.
        showProgressDialog()
        PassengerApi.applyInovice(this, params, object : EmptyRequestCallback() {
            override fun onRequestSuccess(tag: Any?, t: String?, bean: Any?): Boolean {
                hideProgressDialog()
                val bean = bean as ApplyInvocieBean
                // Only a result of "1" counts as success: it posts CommonEvent(28, null) through
                // EventBusHelper and closes the screen. Any other result shows resultContent, or a
                // default failure text when that is empty.
                if (bean.result == "1") {
                    ToastUtils.showShort(this@InovicingActivity, "开票成功")
                    EventBusHelper.sendEvent(CommonEvent(28, null))
                    finish()
                } else {
                    ToastUtils.showShort(
                        this@InovicingActivity, if (!TextUtils.isEmpty(bean.resultContent)) {
                            bean.resultContent
                        } else "开票失败"
                    )
                }
                return super.onRequestSuccess(tag, t, bean)
            }

            override fun onRequestError(tag: Any?, errorNo: String?, strMsg: String?): Boolean {
                hideProgressDialog()
                ToastUtils.showShort(this@InovicingActivity, strMsg)
                return super.onRequestError(tag, errorNo, strMsg)
            }

            override fun onRequestFailure(tag: Any?, error: HttpException?, msg: String?): Boolean {
                hideProgressDialog()
                ToastUtils.showShort(this@InovicingActivity, msg)
                return super.onRequestFailure(tag, error, msg)
            }
        })
    }

    companion object {
        /**
         * Starts this activity with the order list under DATA and the amount under TYPE, which the
         * lazy list and money properties read back.
         */
        fun newInstance(context: Context, data: List<InnoviceEntity.RowsBean>, money: String) {
            AnkoInternals.internalStartActivity(
                context, InovicingActivity::class.java,
                arrayOf(
                    DATA to data,
                    TYPE to money
                )
            )
        }
    }

    /**
     * The popup, its content view, list view and adapter start null and are built by initPopWindow
     * when the first search result arrives.
     */
    private var popWindow: PopupWindow? = null
    private var popContentView: View? = null
    private var companyTaxView: ListView? = null

    private var taxAdapter: TaxAdapter? = null

    /**
     * Backing list shared with TaxAdapter; a successful search clears and refills it in place, and
     * showTips then calls notifyDataSetChanged so the list shows the new rows.
     */
    private val taxBeanList = arrayListOf<TaxBean>()

    private var myTextWatcher: MyTextWatcher? = null

    /**
     * Trimmed length recorded in beforeTextChanged and compared in afterTextChanged, to tell
     * typing apart from deleting.
     */
    private var beforeTextlength = 0
    inner class MyTextWatcher : TextWatcher {
        override fun afterTextChanged(p0: Editable) {
            val keyword=et_inovice_head.text.toString()
            // With fewer than four characters, any open suggestion popup is closed and no search
            // is made.
            if (keyword.length<4){
                if (popWindow!=null){
                    if (popWindow!!.isShowing){
                        popWindow!!.dismiss()
                    }
                }
                return
            }
           // Searches only when the trimmed text got longer: "abcd" to "abcde" queries, but
           // "abcde" to "abcd", or adding only spaces, does not.
           if (p0.toString().trim().length>beforeTextlength){
               getInvoiceSearchCompanyTaxCode(keyword)
           }

        }

        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            beforeTextlength=p0.toString().trim().length
        }

        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {

        }
    }

    /**
     * A popup that exists and is showing is reused. Otherwise initPopWindow rebuilds it with a
     * fresh adapter over taxBeanList before it is anchored below the header field.
     */
    private fun showTips() {
        if (popWindow != null) {
            if (!popWindow!!.isShowing) {
                initPopWindow()
            }
        } else {
            initPopWindow()
        }
        popWindow!!.showAsDropDown(et_inovice_head)
        taxAdapter!!.notifyDataSetChanged()

    }

    /**
     * The content view is inflated only once, but the list lookup, the adapter and the PopupWindow
     * are created anew on each call. The constructor passes focusable true and the next lines set
     * it to false, so the header field keeps focus and typing goes on, and touches outside the
     * popup dismiss it.
     */
    private fun initPopWindow() {
        if (popContentView == null) {
            popContentView =
                LayoutInflater.from(this).inflate(R.layout.company_trade_pop, null, false)
        }
        companyTaxView = popContentView!!.findViewById(R.id.lv_trades)
        taxAdapter = TaxAdapter(this, taxBeanList)
        companyTaxView!!.adapter = taxAdapter
        popWindow = PopupWindow(popContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true)
        popWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popWindow!!.isFocusable = false
        popWindow!!.isOutsideTouchable = true
        popWindow!!.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // On a pick, this closes the popup, writes the company name into the header with the
        // watcher detached so no new search starts, and then fetches tax details by the entry's
        // code.
        companyTaxView!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                popWindow?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                et_inovice_head.removeTextChangedListener(myTextWatcher)
                val bean = p0?.getItemAtPosition(p2) as TaxBean
                et_inovice_head.setText(bean.name)
                et_inovice_head.addTextChangedListener(myTextWatcher)
                getInvoiceAutoCompanyInfo(bean.code)
            }


        })
    }

    /**
     * Looks up company details by code. On success the tax number field takes taxNo from the first
     * returned entry, and an empty list leaves the field unchanged. On error or failure, the
     * message is shown in a toast.
     */
    private fun getInvoiceAutoCompanyInfo(code: String) {
        showProgressDialog()
        PassengerApi.getInvoiceAutoCompanyInfo(
            this,
            code,
            object : EmptyRequestCallback() {
                override fun onRequestError(
                    tag: Any?,
                    errorNo: String?,
                    strMsg: String?
                ): Boolean {
                    hideProgressDialog()
                    ToastUtils.showShort(this@InovicingActivity, strMsg)
                    return super.onRequestError(tag, errorNo, strMsg)
                }

                override fun onRequestFailure(
                    tag: Any?,
                    error: HttpException?,
                    msg: String?
                ): Boolean {
                    hideProgressDialog()
                    ToastUtils.showShort(this@InovicingActivity, msg)
                    return super.onRequestFailure(tag, error, msg)
                }

                override fun onRequestSuccess(
                    tag: Any?,
                    t: String?,
                    bean: Any?
                ): Boolean {
                    hideProgressDialog()
                    val list = bean as List<TaxBean>
                    if (!list.isEmpty()) {
                        val taxbean = list[0]
                        et_inovice_no.setText(taxbean.taxNo)

                    }
                    return super.onRequestSuccess(tag, t, bean)
                }
            })


    }

    /**
     * Queries companies matching the keyword. Each success replaces the contents of taxBeanList,
     * so an empty result clears it, and the popup is shown even then.
     */
    private fun getInvoiceSearchCompanyTaxCode(keyWord: String) {
        showProgressDialog()
        PassengerApi.getInvoiceSearchCompanyTaxCode(
            this,
            keyWord,
            object : EmptyRequestCallback() {
                override fun onRequestError(
                    tag: Any?,
                    errorNo: String?,
                    strMsg: String?
                ): Boolean {
                    hideProgressDialog()
                    ToastUtils.showShort(this@InovicingActivity, strMsg)
                    return super.onRequestError(tag, errorNo, strMsg)
                }

                override fun onRequestFailure(
                    tag: Any?,
                    error: HttpException?,
                    msg: String?
                ): Boolean {
                    hideProgressDialog()
                    ToastUtils.showShort(this@InovicingActivity, msg)
                    return super.onRequestFailure(tag, error, msg)
                }

                override fun onRequestSuccess(
                    tag: Any?,
                    t: String?,
                    bean: Any?
                ): Boolean {
                    hideProgressDialog()
                    val list = bean as List<TaxBean>
                    taxBeanList.clear()
                    if (!list.isEmpty()) {
                        taxBeanList.addAll(list)
                    }
                    showTips()
                    return super.onRequestSuccess(tag, t, bean)
                }
            })
    }

    /**
     * Dismisses a showing popup so it is not left on screen once the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        popWindow?.let {
            if (it.isShowing) it.dismiss()
        }
    }
}
