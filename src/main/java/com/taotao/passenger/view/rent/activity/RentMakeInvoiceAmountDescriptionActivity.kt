/*
 * Shows the amount breakdown for an invoice covering the order IDs passed in by newInstance.
 * initViewModel creates the view model and subscribes to its rendering result. initData then
 * checks the IDs, shows a progress dialog and requests the data. When a successful result arrives,
 * upDataToUI builds one row for each amount entry, followed by the explanation text.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentInvoiceRenderingListBean
import com.taotao.passenger.uiwidget.toast.CustomToast
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentMakeInnoviceViewModel
import org.jetbrains.anko.internals.AnkoInternals

class RentMakeInvoiceAmountDescriptionActivity : BaseActivity() {

    /**
     * Read lazily from the "orderIds" extra; it is null if the activity was started without that
     * extra, which initData treats the same as empty.
     */
    private val orderIds by lazy { intent.getStringExtra("orderIds") }

    /**
     * Only used for the delayed finish in initData; onDestroy clears its pending callbacks.
     */
    private val mHandler = Handler()
    private var mListBean: RentInvoiceRenderingListBean? = null

    private var mViewModel : RentMakeInnoviceViewModel? = null

    companion object {
        /**
         * Uses the "orderIds" key, which must match the one read by orderIds.
         */
        fun newInstance(conetxt: Context, orderIds: String) {
            AnkoInternals.internalStartActivity(conetxt, RentMakeInvoiceAmountDescriptionActivity::class.java,
                    arrayOf("orderIds" to orderIds)
            )
        }
    }

    override fun getLayoutID() = R.layout.activity_make_invoice_amount_description

    override fun needCommonToobar() = true

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("金额说明")
        // isEmpty covers both null and "", so the toast is shown and the screen closes 2000 ms
        // later, after the user has had time to read it.
        if (TextUtils.isEmpty(orderIds)){
            CustomToast.showNormal(this,"发票信息错误")
            mHandler.postDelayed({
                finish()
            },2000)
            return
        }
        showProgressDialog()
        // Relies on initViewModel having set mViewModel; the safe call silently skips the request
        // otherwise.
        mViewModel?.getJBInvoiceRendering(orderIds)
    }

    private fun upDataToUI() {

        // Rows are appended without clearing the container, so each call adds a full set; with 3
        // entries only row 2 hides its bottom view.
        for (i in 0 until mListBean!!.array.size){
            val view = LayoutInflater.from(this).inflate(R.layout.make_invoice_amount_description_item,null)

            view.findViewById<TextView>(R.id.make_invoic_amount_title).text = mListBean!!.array[i].text
            view.findViewById<TextView>(R.id.make_invoic_amount_content).text = mListBean!!.array[i].money
            if(i == mListBean!!.array.size-1){
                view.findViewById<View>(R.id.make_invoice_bottom_view).visibility = View.GONE
            }

            findViewById<LinearLayout>(R.id.ll_make_invoice_amount).addView(view)
        }

        val detail = findViewById<TextView>(R.id.make_invoic_explain_detail)
        detail.text = mListBean!!.explainDetail
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this,RentMakeInnoviceViewModel::class.java)
        // The progress dialog is hidden for every result, but codes other than SUCCESS and ERROR
        // change nothing else.
        mViewModel?.jbInvoiceRenderingLiveData?.observe(this, Observer<RemoteData> {
            hideProgressDialog()

            when(it.code){
                ResultState.SUCCESS -> {
                    mListBean = it.data as RentInvoiceRenderingListBean?
                    if (mListBean == null){
                        CustomToast.showNormal(this,it.errorMessage)
                        return@Observer
                    }
                    upDataToUI()
                }
                ResultState.ERROR -> {
                    ToastUtils.show(this,it.errorMessage)
                }
            }
        })
    }

    /**
     * Removing callbacks stops the pending delayed finish from running after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        //删除延时检测
        mHandler.removeCallbacksAndMessages(null)

    }

}
