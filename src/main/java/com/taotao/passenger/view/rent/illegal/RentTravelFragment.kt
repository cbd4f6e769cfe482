/*
 * Shows a paged list of rent orders with pull-to-refresh and load-more, and opens a screen chosen
 * by each order's state when a row is tapped. initData wires the views, listeners and empty view,
 * then fires the first request. getData records the request mode and asks the view model for a
 * page. The observer registered in initViewModel applies each result to the adapter. pageNum and
 * isRefresh are shared between the request side and the observer, so every response is read using
 * the mode of the most recent getData call.
 */
package com.taotao.passenger.view.rent.illegal

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.rent.RentOrderPageBean
import com.taotao.passenger.bean.rent.RentOrderPageListBean
import com.taotao.passenger.rent.RentOrderListViewModel
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.view.rent.activity.RentEndUseCarActivity
import com.taotao.passenger.view.rent.activity.RentOrderCancelDetailsActivity
import com.taotao.passenger.view.rent.activity.RentPayActivity
import com.taotao.passenger.view.rent.activity.RentSubscribeActivity
import com.taotao.passenger.view.rent.activity.RentTravelDetailsActivity
import com.taotao.passenger.view.rent.adapter.RentTravelAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil

class RentTravelFragment : BaseFragment() {

    /**
     * Assigned in initViewModel; while it is still null, getData's safe call sends no request.
     */
    private var mRentViewModel: RentOrderListViewModel? = null
    private var recyclerView: RecyclerView? = null
    private var swipeLayout: SwipeRefreshLayout? = null
    private var tvEmptyText: TextView? = null
    private val pageSize = 10
    /**
     * One-based page index. Refresh resets it to 1 and load-more increments it. A failed load-more
     * decrements it again so that the retry asks for the same page.
     */
    private var pageNum = 1
    /**
     * Written by getData and read by the observer to choose between replacing and appending rows.
     * Only the latest request's mode is kept, not one per request.
     */
    private var isRefresh: Boolean = true

    private val adapter by lazy {
        RentTravelAdapter(R.layout.item_rent_travel_bean, null)
    }

    override fun getLayoutID(): Int {
        return R.layout.frg_travel
    }

    override fun initData() {

        recyclerView = viewContent.findViewById(R.id.recyclerView)
        swipeLayout = viewContent.findViewById(R.id.swipeLayout)

        val mLayoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = mLayoutManager
        adapter.openLoadAnimation(546)

        swipeLayout?.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.white))
        swipeLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Restarts from the first page and resets the empty text to loading, since an
                // earlier result may have left it showing none or error.
                pageNum = 1
                tvEmptyText?.setText(resources.getString(R.string.data_loading))
                getData(true)
            }

        })
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Advanced before the request; the ERROR branch rolls it back.
                pageNum++
                getData(false)
            }
        }, recyclerView)

        // Inflated without a parent, so its layout params are set explicitly to make it fill the
        // list area.
        val emptyView = layoutInflater.inflate(R.layout.empty_view, null)
        tvEmptyText = emptyView.findViewById(R.id.tvEmptyText)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        adapter.setEmptyView(emptyView)
        recyclerView?.adapter = adapter

        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                val mContext = activity
                if (mContext != null) {

                    // Assumes every adapter item is a RentOrderPageBean, as supplied by the rows
                    // of RentOrderPageListBean.
                    val rentOrderData = adapter.getItem(position) as RentOrderPageBean

                    //根据订单状态跳转到对应页面
                    if(!TextUtils.isEmpty(rentOrderData.getState())){
                        if(TextUtils.equals("15",rentOrderData.getState())){
                            RentPayActivity.newInstance(mContext,rentOrderData.getId(),"06")
                        }else if(TextUtils.equals("20",rentOrderData.getState())){
                            RentTravelDetailsActivity.newInstance(mContext, rentOrderData.getId())

                        }else if(TextUtils.equals("99",rentOrderData.getState())){
                            RentOrderCancelDetailsActivity.newInstance(mContext, rentOrderData.getId())
                        }else if(TextUtils.equals("00",rentOrderData.getState())){
                            RentSubscribeActivity.newInstance(mContext)

                        }else if(TextUtils.equals("10",rentOrderData.getState())){
                            RentEndUseCarActivity.newInstance(mContext)

                        }
                    }
                }
            }


        }

        // Shows the spinner for the initial load; the observer clears it when a refresh succeeds
        // or fails.
        swipeLayout?.setRefreshing(true)

        tvEmptyText?.setText(resources.getString(R.string.data_loading))
        getData(true)
    }

    /**
     * Sends pageNum and pageSize as strings; the result arrives later through the LiveData
     * observed in initViewModel.
     */
    fun getData(isRefresh: Boolean) {

        this.isRefresh = isRefresh
        mRentViewModel?.getJBOrderPage("" + pageNum, "" + pageSize)

    }

    override fun initViewModel() {

        mRentViewModel = ViewModelUtil.of(
            activity,
            RentOrderListViewModel::class.java
        )

        // Bound to the fragment lifecycle, so results are delivered only while it is active.
        mRentViewModel?.getJBOrderPageLiveData()
            ?.observe(
                this,
                Observer {
                    when (it.code) {
                        ResultState.SUCCESS -> {
                            val entity: RentOrderPageListBean = it.data as RentOrderPageListBean
                            if (isRefresh) {
                                adapter.replaceData(entity.rows)
                                adapter.setEnableLoadMore(true)
                                swipeLayout?.isRefreshing = false
                            } else {
                                adapter.addData(entity.rows)
                            }
                            // Example: with a total of 23 and pageSize 10, pages 1 and 2 leave 10
                            // and 20 rows, so loading continues. Page 3 brings 23 rows and ends
                            // it. isRefresh is passed as loadMoreEnd's gone flag, which hides the
                            // end footer when a single refresh already returned everything.
                            if (entity.total.toInt() > adapter.data.size) {
                                adapter.loadMoreComplete()
                            } else {
                                adapter.loadMoreEnd(isRefresh)
                            }
                            // The empty view only appears when no rows exist, so the text is
                            // changed only in that case.
                            if (adapter.data.size <= 0) {
                                tvEmptyText?.setText(resources.getString(R.string.data_none))
                            }
                        }
                        // A failed refresh re-enables load-more and stops the spinner. A failed
                        // load-more marks the footer as failed and undoes the pageNum increment.
                        ResultState.ERROR -> {
                            ToastUtils.show(activity, it.errorMessage)
                            if (isRefresh) {
                                adapter.setEnableLoadMore(true)
                                swipeLayout?.isRefreshing = false
                            } else {
                                adapter.loadMoreFail()
                                pageNum--
                            }
                            // The error text shows only when nothing has loaded; otherwise the
                            // earlier rows stay visible beneath the toast.
                            if (adapter.data.size <= 0) {
                                tvEmptyText?.setText(resources.getString(R.string.data_error))
                            }
                        }
                    }
                }

            )
    }

    companion object {
        /**
         * Callable from Java as a static factory; it takes no arguments.
         */
        @JvmStatic
        fun newInstance(): RentTravelFragment {
            return RentTravelFragment()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()


    }


}
