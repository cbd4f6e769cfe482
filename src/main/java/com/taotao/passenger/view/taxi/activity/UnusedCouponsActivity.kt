/*
 * Shows the user's expired coupons as a paged list. initData sets up a MyUnuseAdapter with
 * load-more and an empty view, then fetches the first page. Each time the list scrolls to its end,
 * the adapter calls getData again, which requests page pageNum with size pageSize. On success,
 * rows are appended and pageNum advances while the server total exceeds the rows already held;
 * otherwise the adapter is told there is no more.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.CouponEntity
import com.taotao.passenger.view.taxi.adapter.MyUnuseAdapter
import org.jetbrains.anko.internals.AnkoInternals

class UnusedCouponsActivity : BaseActivity() {

    /**
     * Page numbers start at 1. pageNum advances only after a page is appended, so a failed or
     * ended load asks for the same page again.
     */
    private var pageNum = 1
    private var pageSize = 8

    private lateinit var adapter: MyUnuseAdapter

    companion object {
        fun newInstance(context: Context) {
            AnkoInternals.internalStartActivity(context, UnusedCouponsActivity::class.java, arrayOf())
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_my_coupons
    }

    override fun needCommonToobar(): Boolean {
        return true
    }


    override fun initData(bundle: Bundle?) {
        setTitle("过期优惠券")
        (findViewById<View>(R.id.etCode).parent as View).visibility = View.GONE // no exchange among expired coupons

        adapter = MyUnuseAdapter(R.layout.item_my_coupon, null)
        adapter.setEnableLoadMore(true)
        adapter.openLoadAnimation(546)
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { getData() }, findViewById<RecyclerView>(R.id.recycleView))
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Inflating with a null parent drops the layout's own params, so MATCH_PARENT is set by
        // hand to make the empty view fill the list.
        val emptyView = layoutInflater.inflate(R.layout.layout_empty, null)
        val l = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.layoutParams = l
        adapter.emptyView = emptyView
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        getData()

    }

    private fun getData() {
        PassengerApi.getMyCoupon(this, pageNum.toString(), pageSize.toString(), "0", object : EmptyRequestCallback() {
            override fun onRequestSuccess(ctx: Any?, url: String?, responseObj: Any?): Boolean {

                val bean = responseObj as CouponEntity
                // The count is taken before adding. For example, with total 20: size 0, then 8,
                // then 16 each load a page, reaching 20. Only the next request finds 20 not
                // greater than 20 and calls loadMoreEnd.
                if (bean.total.toInt() > adapter.data.size) {
                    adapter.addData(bean.list)
                    adapter.loadMoreComplete()
                    pageNum += 1
                } else {
                    adapter.loadMoreEnd()
                }
                return true
            }

            override fun onRequestError(ctx: Any?, url: String?, errorMsg: String?): Boolean {
                // loadMoreFail leaves the adapter ready for a retry; pageNum is unchanged.
                adapter.loadMoreFail()
                return super.onRequestError(ctx, url, errorMsg)
            }

        })
    }
}
