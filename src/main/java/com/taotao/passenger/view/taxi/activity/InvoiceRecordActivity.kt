/*
 * Shows a paged list of invoices already issued, loaded from PassengerApi.getInvoicedList ten rows
 * at a time. initData sets up the RecyclerView, the adapter's load-more listener and its empty
 * view, then calls getData for the first page. Each later page is requested by the adapter's
 * load-more callback, which calls getData again. The shared pageNum advances only after a page is
 * appended, and tapping a row opens InoviceDetailActivity with that row's bean.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.InovicedEnty
import com.taotao.passenger.view.taxi.adapter.InovicedAdapter
import kotlinx.android.synthetic.main.activity_inovice_record.*
import org.jetbrains.anko.startActivity

/**
 * 开票记录
 */
class InvoiceRecordActivity : BaseActivity() {
    companion object {
        fun newInstance(context: Context) {
            context.startActivity<InvoiceRecordActivity>()

        }
    }

    private var pageSize: Int = 10
    /**
     * 1-based page index sent to the server; a failed request leaves it unchanged, so the next
     * load-more asks for the same page.
     */
    private var pageNum: Int = 1
    private val adapter: InovicedAdapter by lazy {
        InovicedAdapter(R.layout.item_inovice, null)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_inovice_record
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    fun getData() {
        PassengerApi.getInvoicedList(this, pageNum.toString(), pageSize.toString(), object : EmptyRequestCallback() {
            override fun onRequestSuccess(tag: Any?, msg: String?, result: Any?): Boolean {
                val data = result as InovicedEnty
                when {
                    // For example, with total 23: page 3 appends the last 3 rows, making 23
                    // loaded, and pageNum becomes 4. The end is only detected on the following
                    // request, when 23 is no longer greater than 23 and loadMoreEnd is called.
                    data.total > adapter.data.size -> {
                        adapter.addData(data.list)
                        adapter.loadMoreComplete()
                        pageNum++
                    }
                    else -> {

                        adapter.loadMoreEnd()
                    }
                }
                return super.onRequestSuccess(tag, msg, result)
            }
        })

    }

    override fun initData(bundle: Bundle?) {
        setTitle(getString(R.string.invoice_record))
        val linearLayoutManager = LinearLayoutManager(this)
        recycleView.layoutManager = linearLayoutManager
        recycleView.setHasFixedSize(true)
        adapter.openLoadAnimation(546)
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                getData()
            }

        }, recycleView)
        adapter.setOnItemClickListener { adapter, view, position ->
            InoviceDetailActivity.newInstance(this, adapter.getItem(position) as InovicedEnty.ListBean)
        }
        val emptyView = layoutInflater.inflate(R.layout.default_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.setEmptyView(emptyView)
        recycleView.adapter = adapter
        // Loads the first page; every later page comes from onLoadMoreRequested.
        getData()
    }

}
