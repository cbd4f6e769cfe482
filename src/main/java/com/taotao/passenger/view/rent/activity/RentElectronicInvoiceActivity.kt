/*
 * Collects the header, tax number and email for an electronic invoice covering the orders named in
 * the launch intent, confirms them in a bottom dialog, then submits them through
 * RentMakeInnoviceViewModel and shows the outcome. Company ("01") and personal ("03") modes swap
 * the visible header row and submit button. In company mode, typing a title queries matching
 * companies into a drop-down, and picking one fills the tax number from a second query. Replies
 * arrive on three LiveData observers; every request goes through mViewModel?., so it is skipped
 * until initViewModel has set it.
 */
package com.taotao.passenger.view.rent.activity

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import com.taotao.passenger.AppConstants
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.bean.rent.RentInvoiceResult
import com.taotao.passenger.bean.rent.TaxBean
import com.taotao.passenger.uiwidget.NormalDialog
import com.taotao.passenger.uiwidget.dialog.ToastDialog
import com.taotao.passenger.util.CacheDataUtils
import com.taotao.passenger.util.Common
import com.taotao.passenger.util.CompanyButtonEnabler
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.PersonButtonEnabler
import com.taotao.passenger.util.StringUtils
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.view.rent.adapter.TaxAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentMakeInnoviceViewModel
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 电子发票
 */
class RentElectronicInvoiceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the intent on first access; null if the extra is missing, which the check in
     * initData treats the same as empty.
     */
    private val orderIdList
            by lazy { intent.getStringExtra("orderIdList") }
    /**
     * Shown as-is in the amount field and sent unchanged as the invoice amount.
     */
    private val invoiceMoney
            by lazy { intent.getStringExtra("invoiceMoney") }

    /**
     * Only used for the delayed finish after bad extras; onDestroy clears its queue so that finish
     * cannot run after destruction.
     */
    private val mHandler = Handler()

    /**
     * Kept so the dismiss callback and onDestroy can reach the dialog built in the apply-result
     * observer.
     */
    private var normalDialog: NormalDialog? = null

    /**
     * Popup state is rebuilt by initPopWindow; the content view is inflated once and reused.
     */
    private var popWindow: PopupWindow? = null
    private var popContentView: View? = null
    private var companyTaxView: ListView? = null
    private var taxAdapter: TaxAdapter? = null
    /**
     * Shared by the search observer, which refills it in place, and TaxAdapter, which reads it;
     * that is why showTips calls notifyDataSetChanged.
     */
    private val taxBeanList = ArrayList<TaxBean>()
    private var mViewModel: RentMakeInnoviceViewModel? = null

    /**
     * One instance is added and removed around programmatic setText calls, so remove and add must
     * target this same object.
     */
    private var myTextWatcher: MyTextWatcher? = null

    override fun getLayoutID(): Int {
        return R.layout.rent_activity_electronic_invoice
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    /**
     * Sets up the toolbar rules link, validates the extras, wires the buttons, restores cached
     * form values and starts in personal mode.
     */
    override fun initData(bundle: Bundle?) {
        setTitle("电子发票")

        findViewById<TextView>(R.id.tv_toolbar_right_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_toolbar_right_text).text = "开票规则"
        setRightTextDrawable(R.drawable.icon_help_white)
        setRightTextColor("#FFFFFF")
        setRightTextPadding(16f, 6f, 16f, 6f)

        //校验参数都是否正确
        if (TextUtils.isEmpty(orderIdList) || TextUtils.isEmpty(invoiceMoney)) {
            // With either extra empty, nothing below is wired; the user sees the message and the
            // screen closes 2000 ms later.
            ToastDialog.showNormal(this, "发票信息错误")
            mHandler.postDelayed({
                finish()
            }, 2000)
            return
        }

        findViewById<TextView>(R.id.tv_toolbar_right_text).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.electronc_invoice_business_type).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.electronc_invoice_person_type).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.make_invoice_open_money_detal).setOnClickListener(this)
        findViewById<Button>(R.id.make_invoice_bt_commit_compny).setOnClickListener(this)
        findViewById<Button>(R.id.make_invoice_bt_commit_preseon).setOnClickListener(this)

        // The company button is tied to the tax-number and email fields; the personal one below is
        // tied to email only.
        CompanyButtonEnabler.Builder(findViewById<Button>(R.id.make_invoice_bt_commit_compny)).addAllEditText(
            findViewById(R.id.electronc_invoice_tv_head_number),
            findViewById(R.id.electronc_invoice_tv_email)
        )
        // Receives a Boolean; true picks rent_btn_blue_normal and false picks
        // rent_btn_blue_enblae. onDestroy calls release on both enablers.
        CompanyButtonEnabler.setChangeListener { its ->
            if (its)
                findViewById<Button>(R.id.make_invoice_bt_commit_compny).setBackgroundResource(R.drawable
                    .rent_btn_blue_normal)
            else
                findViewById<Button>(R.id.make_invoice_bt_commit_compny).setBackgroundResource(R.drawable
                    .rent_btn_blue_enblae)
        }

        PersonButtonEnabler.Builder(findViewById<Button>(R.id.make_invoice_bt_commit_preseon)).addAllEditText(
            findViewById(R.id.electronc_invoice_tv_email)
        )
        PersonButtonEnabler.setChangeListener { its ->
            if (its)
                findViewById<Button>(R.id.make_invoice_bt_commit_preseon).setBackgroundResource(R.drawable
                    .rent_btn_blue_normal)
            else
                findViewById<Button>(R.id.make_invoice_bt_commit_preseon).setBackgroundResource(R.drawable
                    .rent_btn_blue_enblae)
        }

        // 发票抬头
        findViewById<EditText>(R.id.electronc_invoice_tv_head_name)
            .setText(CacheDataUtils.getInstance().getParamValue("taitou"))
        //纳税人识别号
        findViewById<EditText>(R.id.electronc_invoice_tv_head_number)
            .setText(CacheDataUtils.getInstance().getParamValue("shuino"))
        //邮箱
        findViewById<EditText>(R.id.electronc_invoice_tv_email)
            .setText(CacheDataUtils.getInstance().getParamValue("email"))

        // The watcher is attached before the first mode switch, so the "个人" text set for personal
        // mode passes through it; at 2 characters it stays under the 4-character search threshold.
        myTextWatcher = MyTextWatcher()
        findViewById<EditText>(R.id.electronc_invoice_tv_head_name).addTextChangedListener(myTextWatcher)
        changeElevtronicTypeView("03")

        // The money string from the intent is shown unformatted.
        findViewById<TextView>(R.id.make_invoice_head_money).text = invoiceMoney
        findViewById<TextView>(R.id.electronc_invoice_tv_neirong).text = "*租车费"
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this@RentElectronicInvoiceActivity, RentMakeInnoviceViewModel::class.java)

        // Title search replies. On success the list is replaced and showTips runs even when the
        // result is empty; on error only a toast is shown.
        mViewModel?.invoiceSearchCompanyTaxCodeLiveData?.observe(this,
            Observer {
                when (it.code) {
                    ResultState.SUCCESS -> {
                        val taxBeans = it.data as List<TaxBean>
                        taxBeanList.clear()
                        if (taxBeans.isNotEmpty()) {
                            taxBeanList.addAll(taxBeans)
                        }
                        showTips()
                    }
                    ResultState.ERROR -> {
                        ToastUtils.show(this, it.errorMessage)
                    }
                }
            })

        // Tax-number lookup for a chosen company. The progress dialog opened on item click is
        // hidden first, then the first returned entry's taxNo fills the field; an empty list
        // leaves the field unchanged.
        mViewModel?.invoiceAutoCompanyInfoLiveData?.observe(this,
            Observer {
                hideProgressDialog()
                when (it.code) {
                    ResultState.SUCCESS -> {
                        val taxBeans = it.data as List<TaxBean>
                        if (taxBeans.isNotEmpty()) {
                            val taxBean = taxBeans[0]
                            findViewById<EditText>(R.id.electronc_invoice_tv_head_number)
                                .setText(taxBean.taxNo)
                        }
                    }
                    ResultState.ERROR -> {
                        ToastUtils.show(this, it.errorMessage)
                    }
                }
            })

        // Apply replies. A result of "-1" gives a FAIL-style dialog that only closes; any other
        // value gives SUCCESS, and closing it sends the finish event for the order list and
        // finishes this screen.
        mViewModel?.jbInvoiceApplyInvoiceAutoCompanyInfoLiveData?.observe(this,
            Observer {
                hideProgressDialog()
                when (it.code) {
                    ResultState.SUCCESS -> {
                        val invoiceResult = it.data as RentInvoiceResult
                        // Null or empty resultTitle and resultContent become "" before they reach
                        // the dialog.
                        normalDialog =
                            NormalDialog().setStyle(if ("-1" == (invoiceResult.result)) {
                                NormalDialog.DIALOG_STYLE.FAIL
                            } else {
                                NormalDialog.DIALOG_STYLE.SUCCESS
                            })
                                .setTitle(if (TextUtils.isEmpty(invoiceResult.resultTitle)) "" else invoiceResult
                                    .resultTitle)
                                .setMessage(if (!TextUtils.isEmpty(invoiceResult.resultContent)) invoiceResult
                                    .resultContent else "")
                                .setSubmit("我知道了")
                                .setDismissCallback(object : NormalDialog.OnDissmissCallback {
                                    override fun onDismissCallback() {
                                        if ("-1" == (invoiceResult.result)) {
                                            normalDialog!!.dismiss()
                                        } else {
                                            normalDialog!!.dismiss()
                                            EventBusHelper.sendEvent(ActivityFinishEvent(
                                                "event_finish_makeinvoiceorderlist"))
                                            finish()
                                        }
                                    }
                                })
                        // The dialog is shown by fragment manager under the class's simple name;
                        // onDestroy dismisses it if it is still visible.
                        normalDialog!!.show(supportFragmentManager,
                            NormalDialog::class.java.simpleName)
                    }
                    ResultState.ERROR -> {
                        ToastUtils.show(this, it.errorMessage)
                    }
                }
            })
    }

    /**
     * Routes clicks: the two type rows switch mode, each submit button validates with its own type
     * code, the detail row opens the amount description for the same orders, and the toolbar text
     * opens the rules page.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.electronc_invoice_business_type -> {
                changeElevtronicTypeView("01")
            }
            R.id.electronc_invoice_person_type -> {
                changeElevtronicTypeView("03")
            }
            R.id.make_invoice_bt_commit_compny -> {
                // 0 selects the company checks, which also require a tax number; 1 is the personal
                // path.
                submit(0)
            }
            R.id.make_invoice_bt_commit_preseon -> {
                submit(1)
            }
            R.id.make_invoice_open_money_detal -> {
                RentMakeInvoiceAmountDescriptionActivity.newInstance(this, orderIdList)
            }
            // The rules URL is BASE_URL plus "/kpgz.html", passed through Common.checkH5Url with
            // an empty parameter map.
            R.id.tv_toolbar_right_text -> {
                val params = HashMap<String, String>()
                val kfguizeUrl =
                    Common.checkH5Url(params, AppConstants.BASE_URL + "/kpgz.html")
                toH5UrlJump("开票规则", kfguizeUrl)
            }
        }
    }

    /**
     * Releases both enablers, drops pending handler work, and dismisses a showing popup or visible
     * dialog so no window outlives the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        CompanyButtonEnabler.release()
        PersonButtonEnabler.release()
        mHandler.removeCallbacksAndMessages(null)
        if (popWindow != null && popWindow!!.isShowing)
            popWindow!!.dismiss()
        if (normalDialog != null && normalDialog!!.isVisible)
            normalDialog!!.dismiss()
    }

    /**
     * Checks the fields in order: title, then tax number for company only, then email, and stops
     * at the first empty one. A personal submit sends "" as the tax number, and the confirmation
     * dialog later turns that into type "03".
     */
    private fun submit(type: Int) {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.electronc_invoice_tv_head_name).text.toString())) {
            ToastDialog.showNormal(this, "请填写发票抬头")
        } else {
            if (type == 0) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.electronc_invoice_tv_head_number).text.toString
                    ())
                ) {
                    ToastDialog.showNormal(this, "请填写税号")
                    return
                }
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.electronc_invoice_tv_email).text.toString())) {
                ToastDialog.showNormal(this, "请填写电子邮箱")
            } else {
                // Nothing is sent yet; the request starts only when the user presses submit in
                // this confirmation dialog.
                applyElectronicInvoiceDialogShow(
                    findViewById<EditText>(R.id.electronc_invoice_tv_head_name).text.toString(),
                    if (type == 0) findViewById<EditText>(
                        R.id.electronc_invoice_tv_head_number).text.toString() else "",
                    findViewById<EditText>(R.id.electronc_invoice_tv_email).text.toString()
                )
            }
        }
    }

    /**
     * 提交信息到联动接口  TYPE : 01-公司,03-个人
     */
    private fun showApplyElectronicInvoiceDialogShow(ivoiceName: String) {
        // Values are trimmed of spaces and control characters (everything <= ' ') and cached
        // before the request (the title only for a company). They refill the form on the next
        // visit, whatever the request's outcome.
        CacheDataUtils.getInstance().setParam(
            "email", findViewById<EditText>(R.id.electronc_invoice_tv_email).text.toString()
            .trim { it <= ' ' }
        )
        // The tax number is cached on both paths, even though personal requests send "" in its
        // place.
        CacheDataUtils.getInstance().setParam(
            "shuino", findViewById<EditText>(R.id.electronc_invoice_tv_head_number).text.toString()
            .trim { it <= ' ' }
        )
        // The title is cached only for companies, since personal mode always shows the fixed "个人".
        if ("01" == ivoiceName) {
            CacheDataUtils.getInstance().setParam(
                "taitou", findViewById<EditText>(R.id.electronc_invoice_tv_head_name).text.toString().trim { it <= ' ' }
            )
        }

        // Arguments in order: amount, the fixed "0", content text, type code, title, tax number
        // (company only, else ""), email and order ids. All text is trimmed the same way as the
        // cached values.
        mViewModel?.getJBInvoiceApplyInvoiceAutoCompanyInfo(
            invoiceMoney,
            "0",
            findViewById<TextView>(R.id.electronc_invoice_tv_neirong).text.toString().trim { it <= ' ' },
            ivoiceName,
            findViewById<EditText>(R.id.electronc_invoice_tv_head_name).text.toString().trim { it <= ' ' },
            if ("01" == ivoiceName) findViewById<EditText>(R.id.electronc_invoice_tv_head_number).text.toString().trim { it <= ' ' } else "",
            findViewById<EditText>(R.id.electronc_invoice_tv_email).text.toString().trim { it <= ' ' },
            orderIdList
        )

    }

    /**
     * 确认发票信息
     */
    private fun applyElectronicInvoiceDialogShow(headName: String, taxNumber: String, email: String) {
        //1. 动态加载布局
        val lView = LayoutInflater.from(this)
            .inflate(R.layout.rent_dialog_apply_electronic_invoice, null)
        //2. 对话框
        val builder = Dialog(this, R.style.custom_dialog)
        // The dialog is shown before its window gets the content view and attributes. The window
        // is then sized to the full screen and anchored at the bottom.
        builder.show()
        //3. 设置属性
        val window = builder.window
        window.setContentView(lView)
        val d = windowManager.defaultDisplay // 获取屏幕尺寸
        val p = window.attributes // 获取对话框当前的参数值
        p.width = d.width // 宽度设置为屏幕的宽度
        p.height = d.height // 高度设置为屏幕的高度
        p.gravity = Gravity.BOTTOM
        window.attributes = p

        val mSubmit = lView.findViewById<Button>(R.id.submit)
        val mClose = lView.findViewById<ImageView>(R.id.dialog_fragment_close)
        val shuiNoLinearLayout = lView.findViewById<LinearLayout>(R.id.ll_dialog_invoice_shuino)
        val headNameTv = lView.findViewById<TextView>(R.id.item_dialog_fragment_invoice_shuititou)
        val taxNumberTv = lView.findViewById<TextView>(R.id.item_dialog_fragment_invoice_shuino)
        val emailTv = lView.findViewById<TextView>(R.id.item_dialog_fragment_invoice_email)

        // An empty tax number, which is always the case for personal submits, hides the whole tax
        // row.
        if (StringUtils.isEmpty(taxNumber)) {
            shuiNoLinearLayout.visibility = View.GONE
        } else {
            shuiNoLinearLayout.visibility = View.VISIBLE
        }
        headNameTv.text = headName
        taxNumberTv.text = taxNumber
        emailTv.text = email

        //关闭dialog
        mClose.setOnClickListener {
            builder.dismiss()
        }
        //提交dialog
        mSubmit.setOnClickListener {
            // The confirmation closes and the progress dialog opens; the apply observer hides it
            // when the reply arrives. The type is inferred from the tax number: empty gives "03",
            // otherwise "01".
            builder.dismiss()
            showProgressDialog()
            showApplyElectronicInvoiceDialogShow(if (TextUtils.isEmpty(taxNumber)) "03" else "01")
        }
    }

    /**
     * "01" shows the company layout and reloads the cached title with the watcher detached, then
     * reattaches it. Any other value, such as "03", fixes the title to "个人" and disables editing.
     */
    private fun changeElevtronicTypeView(type: String) {
        if ("01" == type) {// 公司
            // Detaching first keeps the cached title from starting a search; for example, a cached
            // 6-character name would otherwise reach the 4-character threshold and open the popup.
            findViewById<EditText>(R.id.electronc_invoice_tv_head_name).removeTextChangedListener(myTextWatcher)
            findViewById<ImageView>(R.id.electronc_invoice_business_type_iv)
                .setImageResource(R.mipmap.icon_invoice_check_on)
            findViewById<ImageView>(R.id.electronc_invoice_person_type_iv)
                .setImageResource(R.mipmap.icon_invoice_check_off)
            findViewById<LinearLayout>(R.id.electronc_invoice_ll_head).visibility = View.VISIBLE
            findViewById<Button>(R.id.make_invoice_bt_commit_compny).visibility = View.VISIBLE
            findViewById<EditText>(R.id.electronc_invoice_tv_head_name)
                .setText(CacheDataUtils.getInstance().getParamValue("taitou"))
            findViewById<EditText>(R.id.electronc_invoice_tv_head_name).isEnabled = true
            findViewById<Button>(R.id.make_invoice_bt_commit_preseon).visibility = View.GONE
            findViewById<EditText>(R.id.electronc_invoice_tv_head_name).addTextChangedListener(myTextWatcher)
        } else {// 个人
            findViewById<ImageView>(R.id.electronc_invoice_person_type_iv)
                .setImageResource(R.mipmap.icon_invoice_check_on)
            findViewById<ImageView>(R.id.electronc_invoice_business_type_iv)
                .setImageResource(R.mipmap.icon_invoice_check_off)
            findViewById<LinearLayout>(R.id.electronc_invoice_ll_head).visibility = View.GONE
            // The watcher stays attached here; "个人" is 2 characters, so it only dismisses a
            // showing popup and never searches.
            findViewById<EditText>(R.id.electronc_invoice_tv_head_name).setText("个人")
            findViewById<EditText>(R.id.electronc_invoice_tv_head_name).isEnabled = false
            findViewById<Button>(R.id.make_invoice_bt_commit_compny).visibility = View.GONE
            findViewById<Button>(R.id.make_invoice_bt_commit_preseon).visibility = View.VISIBLE
        }
    }

    /**
     * 根据查询的发票抬头信息，动态绑定Popwindow展示效果
     */
    private fun initPopWindow() {
        // Inflated once and reused. A new PopupWindow and adapter are still created on each call,
        // both bound to the shared taxBeanList.
        if (popContentView == null) {
            popContentView = LayoutInflater.from(this)
                    .inflate(R.layout.rent_popwindow_tax_electronic_invoice, null, false)
        }

        companyTaxView = popContentView!!.findViewById<ListView>(R.id.rent_company_tax)
        taxAdapter = TaxAdapter(this, taxBeanList)
        companyTaxView!!.adapter = taxAdapter

        popWindow = PopupWindow(popContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A ColorDrawable of 0 gives a transparent background. With it, isOutsideTouchable lets an
        // outside tap dismiss the popup, and isFocusable false leaves typing focus in the title
        // field.
        popWindow!!.setBackgroundDrawable(ColorDrawable(0))
        // 设置好参数之后再show
        popWindow!!.isFocusable = false
        //设置点击窗口外边窗口消失
        popWindow!!.isOutsideTouchable = true
        // Lets the popup coexist with the keyboard, and the resize mode adjusts the window when
        // the keyboard opens.
        popWindow!!.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Picking a company closes the popup, writes its name into the title, then asks for its
        // tax number by code.
        companyTaxView?.setOnItemClickListener { parent, view, position, id -> //当popwindow不为空并且在显示，隐藏掉popwindow。
            if (popWindow != null && popWindow!!.isShowing) {
                popWindow!!.dismiss()
            }
            //删除此文本监听器
            findViewById<EditText>(R.id.electronc_invoice_tv_head_name).removeTextChangedListener(myTextWatcher)
            val taxBean = parent.getItemAtPosition(position) as TaxBean
            // The watcher is removed around this setText; otherwise a name of 4 or more characters
            // would start a new search and reopen the popup.
            findViewById<EditText>(R.id.electronc_invoice_tv_head_name).setText(taxBean.name)
            findViewById<EditText>(R.id.electronc_invoice_tv_head_name).addTextChangedListener(myTextWatcher)
            // Hidden again by the tax-lookup observer on either success or error.
            showProgressDialog()
            //调用根据条件联动纳税人识别号接口
            mViewModel?.getInvoiceAutoCompanyInfo(taxBean.code)
        }
    }

    /**
     * Builds a new popup only when none is showing, anchors it under the title field, then
     * refreshes the adapter because taxBeanList was refilled in place.
     */
    private fun showTips() {
        if (popWindow == null || !popWindow!!.isShowing) {
            initPopWindow()
        }
        //获取点击控件的坐标显示出PopupWindow
        popWindow!!.showAsDropDown(findViewById<EditText>(R.id.electronc_invoice_tv_head_name))
        taxAdapter!!.notifyDataSetChanged()
    }

    /**
     * 监听发票抬头输入框，抬头不少于4个字时查询公司税号
     */
    inner class MyTextWatcher : TextWatcher {
        /**
         * Reads the field rather than the editable argument; both give the same text after a
         * change.
         */
        override fun afterTextChanged(editable: Editable?) {
            val nameStr = findViewById<EditText>(R.id.electronc_invoice_tv_head_name)
                .text.toString()
            // Example: typing the fourth character searches with the whole title, and deleting
            // back to 3 closes any open popup. Each later edit at 4 or more characters sends
            // another search.
            if (nameStr.length >= 4) {
                mViewModel?.getInvoiceSearchCompanyTaxCode(nameStr)
            } else {
                popWindow?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
            }
        }

        override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }
    }

    companion object {
        /**
         * Starts this activity with the two extras under the same keys the lazy fields read; empty
         * values make the screen close itself after 2 seconds.
         */
        fun newInstance(conetxt: Context, orderIdList: String, invoiceMoney: String) {
            AnkoInternals.internalStartActivity(
                conetxt,
                RentElectronicInvoiceActivity::class.java,
                arrayOf("orderIdList" to orderIdList, "invoiceMoney" to invoiceMoney)
            )
        }
    }
}
