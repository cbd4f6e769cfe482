/*
 * Lists wallet balance entries page by page. initData sets up the list and asks for page 1. Each
 * LiveData result appends its rows, and the adapter's load-more callback asks for the next page
 * using the current pageNum. pageNum advances only on success, so a failed page is requested again
 * with the same number.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.BalanceDetailBean
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.viewmodel.BalanceDetailViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import kotlinx.android.synthetic.main.activity_balance_details.*
import org.jetbrains.anko.startActivity

/**
 * 余额明细：分页列出钱包的每笔收支
 */
class BalanceDetailsActivity : BaseActivity() {
    companion object {
        fun newInstance(context: Activity) {
            context.startActivity<BalanceDetailsActivity>()
        }
    }

    private var pageNum = 1
    private val pageSize = 10
    private lateinit var mViewModel: BalanceDetailViewModel
    private val adapter = BalanceAdapter()

    override fun getLayoutID(): Int = R.layout.activity_balance_details

    override fun needCommonToobar(): Boolean = true

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, BalanceDetailViewModel::class.java)
        mViewModel.customerBalanceDetailLiveData.observe(this) {
            if (it.code == ResultState.SUCCESS) {
                val list = it.data as List<BalanceDetailBean>
                adapter.addData(list)
                // A short page ends loading. For example, with 23 entries, pages 1 and 2 bring 10
                // each and page 3 brings 3; 3 is under pageSize, so no more requests follow.
                if (list.size < pageSize) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                pageNum++
            } else {
                // Marks the load-more as failed; pageNum stays as it was.
                adapter.loadMoreFail()
                ToastUtils.show(this, it.errorMessage)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.balance_details))
        recycleView.layoutManager = LinearLayoutManager(this)
        // This uses mViewModel, so initViewModel must have run before it.
        adapter.setOnLoadMoreListener({ mViewModel.getCustomerBalanceDetail(pageNum, pageSize) }, recycleView)
        // Shown across the whole list while the adapter holds no rows.
        val emptyView = layoutInflater.inflate(R.layout.default_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.emptyView = emptyView
        recycleView.adapter = adapter
        // Asks for the first page; later pages come through the load-more listener.
        mViewModel.getCustomerBalanceDetail(pageNum, pageSize)
    }

    class BalanceAdapter : BaseQuickAdapter<BalanceDetailBean, BaseViewHolder>(R.layout.item_balance_detail, null) {
        override fun convert(helper: BaseViewHolder, item: BalanceDetailBean) {
            helper.setText(R.id.tv_balance_title, item.typeStr)
            helper.setText(R.id.tv_balance_money, item.amount)
            helper.setText(R.id.tv_balance_time, item.createTime)
        }
    }
}
