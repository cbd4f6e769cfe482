/*
 * Lists issued invoices in a RecyclerView and opens the details screen for a tapped one. The view
 * model is created in initViewModel. initData then asks for the list once, and the observer
 * replaces the adapter data with the response rows.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentInnoviceHistoryBean
import com.taotao.passenger.bean.rent.RentInnoviceHistoryListBean
import com.taotao.passenger.http.HTTP_CODE
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentMakeInnoviceViewModel
import kotlinx.android.synthetic.main.rent_activity_invoice_history.*
import org.jetbrains.anko.startActivity

/**
 * 开票历史：已开发票列表，点选查看详情
 */
class RentMakeInnoviceHistoryActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context) = context.startActivity<RentMakeInnoviceHistoryActivity>()
    }

    private var mViewModel: RentMakeInnoviceViewModel? = null
    /**
     * Starts with no data. Each row shows only the invoice id after the "发票" label.
     */
    private val adapter = object : BaseQuickAdapter<RentInnoviceHistoryBean, BaseViewHolder>(R.layout.item_rent_invoice_history, null) {
        override fun convert(holder: BaseViewHolder?, bean: RentInnoviceHistoryBean?) {
            holder?.setText(R.id.tv_rent_invoice_history, "发票 " + (bean?.invoiceId ?: ""))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("开票历史")
        rv_invoice_history.layoutManager = LinearLayoutManager(this)
        rv_invoice_history.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { RentMakeInvoiceDetailsShowActivity.newInstance(this, Gson().toJson(it)) }
        }
        // A single request with the fixed arguments "1" and "50". Nothing here asks for more, so
        // only what this response returns is listed.
        mViewModel?.getJBInvoiceInvoicedList("1", "50")
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, RentMakeInnoviceViewModel::class.java)
        mViewModel?.jbInvoiceInvoicedListLiveData?.observe(this, Observer<RemoteData> {
            if (it.code == HTTP_CODE.SUCCESS) {
                // A response without RentInnoviceHistoryListBean data or rows shows an empty list
                // rather than keeping the old rows.
                adapter.setNewData((it.data as? RentInnoviceHistoryListBean)?.rows ?: ArrayList())
            } else {
                ToastUtils.showNormal(this, it.errorMessage)
            }
        })
    }

    override fun getLayoutID(): Int = R.layout.rent_activity_invoice_history

    override fun needCommonToobar(): Boolean = true
}
