/*
 * Shows a paged, pull-to-refresh list of rental orders and, on a tap, opens a screen chosen by the
 * order's state code. initData sets up the views and adapter, then starts the first load. getData
 * records whether the request is a refresh and asks the view model for page pageNum. The observer
 * registered in initViewModel applies the response. pageNum and isRefresh are the state shared
 * between request and response, and getData does nothing until initViewModel has set
 * mRentViewModel.
 */
package com.taotao.passenger.view.rent.fragment

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentOrderPageBean
import com.taotao.passenger.bean.rent.RentOrderPageListBean
import com.taotao.passenger.http.HTTP_CODE
import com.taotao.passenger.utils.ToastUtils
import com.taotao.passenger.view.rent.activity.RentEndUseCarActivity
import com.taotao.passenger.view.rent.activity.RentOrderCancelDetailsActivity
import com.taotao.passenger.view.rent.activity.RentPayActivity
import com.taotao.passenger.view.rent.activity.RentSubscribeActivity
import com.taotao.passenger.view.rent.activity.RentTravelDetailsActivity
import com.taotao.passenger.view.rent.adapter.RentTravelAdapter
import com.taotao.passenger.viewmodel.base.LViewModelProviders
import com.taotao.passenger.viewmodel.rent.RentTravelViewModel

class RentTravelFragment : BaseFragment() {
    override fun getLayoutID(): Int {
        return R.layout.fragment_recyclerview
    }

    private var mRentViewModel: RentTravelViewModel? = null

    private var recyclerView: RecyclerView? = null
    private var swipeLayout: SwipeRefreshLayout? = null
    private var tvEmptyText: TextView? = null
    private val pageSize: Int = 10
    /**
     * One-based page index sent with each request; it is advanced before a load-more and corrected
     * when a request fails.
     */
    private var pageNum: Int = 1
    /**
     * Records whether the latest request was a refresh, so the observer knows whether to replace
     * the list or append to it.
     */
    private var isRefresh: Boolean? = true

    companion object {
        @JvmStatic
        fun newInstance(): RentTravelFragment {
            return RentTravelFragment()
        }

    }

    private val adapter: RentTravelAdapter by lazy {
        RentTravelAdapter(R.layout.item_rent_travel, null)
    }

    override fun initData() {
        recyclerView = viewContent.findViewById(R.id.recycler_view)
        swipeLayout = viewContent.findViewById(R.id.swipe_layout)

        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager

        adapter.openLoadAnimation(546)

        swipeLayout?.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.them_color)) // 设置背景色
        swipeLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A refresh always starts again from the first page.
                pageNum = 1
                tvEmptyText?.text = resources.getString(R.string.loading_data)
                getData(true)
            }
        })
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // The page is advanced before the request, and the error branch steps it back if
                // this load fails.
                pageNum += 1
                getData(false)
            }
        }, recyclerView)
        val emptyView: View = layoutInflater.inflate(R.layout.view_empty, null)
        tvEmptyText = emptyView.findViewById(R.id.tv_empty_text)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The adapter shows this view while its list is empty, and the observer sets its text to
        // no-data or load-failed.
        adapter.emptyView = emptyView


        recyclerView?.adapter = adapter

        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                activity?.let {
                    val data = adapter.getItem(position) as RentOrderPageBean
                    // An empty state, or any code not listed below, leaves the tap with no effect.
                    if (TextUtils.isEmpty(data.state).not()){
                        if (TextUtils.equals("15",data.state))
                            RentPayActivity.newInstance(it,data.id,"06")
                        else if (TextUtils.equals("20",data.state))
                            RentTravelDetailsActivity.newInstance(it,data.id)
                        else if (TextUtils.equals("99",data.state))
                            RentOrderCancelDetailsActivity.newInstance(it,data.id)
                        else if (TextUtils.equals("00",data.state))
                            RentSubscribeActivity.newInstance(it)
                        else if (TextUtils.equals("10",data.state))
                            RentEndUseCarActivity.newInstance(it)

                    }
                }
            }

        // 手动调用下拉刷新事件
        swipeLayout?.isRefreshing = true
        tvEmptyText?.text = resources.getString(R.string.loading_data)
        // The first load goes through the refresh path, so the list is replaced and load-more is
        // enabled.
        getData(true)
    }

    fun getData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        // Page number and size are sent as strings.
        mRentViewModel?.getJBOrderPage(pageNum.toString(), pageSize.toString())
    }

    override fun initViewModel() {
        // activity!! throws if the fragment has no attached activity at this point.
        mRentViewModel = LViewModelProviders.of(activity!!, RentTravelViewModel::class.java)
        mRentViewModel?.jbOrderPageLiveData?.observe(this, object : Observer<RemoteData> {
            override fun onChanged(data: RemoteData) {
                when (data.code) {
                    (HTTP_CODE.SUCCESS) -> {
                        val beans = data.data as RentOrderPageListBean
                        // A refresh replaces the list, re-enables load-more and stops the spinner;
                        // a load-more appends the rows it got.
                        if (isRefresh!!) {
                            adapter.replaceData(beans.rows)
                            adapter.setEnableLoadMore(true)
                            swipeLayout?.isRefreshing = false
                        } else {
                            adapter.addData(beans.rows)
                        }
                        // Paging stops once the loaded items reach the server total: with total
                        // 23, 20 loaded items still allow another page, and 23 end paging.
                        if (beans.total.toInt() > adapter.data.size) {
                            adapter.loadMoreComplete()
                        } else {
                            adapter.loadMoreEnd(isRefresh!!)
                        }
                        // Shown only when the list is still empty after this response.
                        if (adapter.data.size <= 0) {
                            tvEmptyText?.text = resources.getString(R.string.no_data)
                        }
                    }
                    (HTTP_CODE.ERROR) -> {
                        ToastUtils.show(activity, data.errorMessage)
                        if (isRefresh!!) {
                            adapter.setEnableLoadMore(true)
                            swipeLayout?.isRefreshing = false
                            // After a failed refresh, the page is recomputed from the items
                            // already shown, as their count divided by pageSize and rounded up,
                            // with a minimum of 1: 23 items give (23 + 9) / 10 = 3, and 0 items
                            // give 1.
                            pageNum = maxOf(1, (adapter.data.size + pageSize - 1) / pageSize)
                        } else {
                            adapter.loadMoreFail()
                            // Undoes the increment from onLoadMoreRequested, so a retry asks for
                            // the same page.
                            pageNum--
                        }
                        if (adapter.data.size <= 0) {
                            // Shown only when nothing has loaded at all.
                            tvEmptyText?.text = resources.getString(R.string.loadfail_data)
                        }
                    }
                }
            }
        })
    }

}
