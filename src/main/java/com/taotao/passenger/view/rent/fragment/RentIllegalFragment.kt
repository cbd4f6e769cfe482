/*
 * Shows a paged list from RentTravelViewModel in a RecyclerView with pull-to-refresh and
 * load-more. initData wires the views and starts the first load. getData records whether the
 * request is a refresh and asks the view model for page pageNum. The observer set up in
 * initViewModel handles each result: it replaces or appends rows, sets the load-more footer state
 * and fills the empty-view text. pageNum and isRefresh are written before a request and read when
 * its result arrives, and mViewModel must already be set or getData does nothing.
 */
package com.taotao.passenger.view.rent.fragment

import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentIllegalBean
import com.taotao.passenger.bean.rent.RentIllegalListBean
import com.taotao.passenger.http.HTTP_CODE
import com.taotao.passenger.utils.ToastUtils
import com.taotao.passenger.view.rent.activity.RentIllegalDetailActivity
import com.taotao.passenger.view.rent.adapter.RentIllegalAdapter
import com.taotao.passenger.viewmodel.base.LViewModelProviders
import com.taotao.passenger.viewmodel.rent.RentTravelViewModel

class RentIllegalFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    private var swipeLayout: SwipeRefreshLayout? = null
    private  val pageSize = 10 //默认10
    private var pageNum = 1 //默认1

    /**
     * Tells the observer whether the incoming result should replace the list or be appended to it.
     */
    private var isRefresh: Boolean? = true

    private var tvEmptyText: TextView? = null

    private var mViewModel: RentTravelViewModel? = null

    /**
     * The adapter is passed null data at construction and is filled only by the observer.
     */
    private val adapter by lazy { RentIllegalAdapter(R.layout.item_rent_illega, null) }

    override fun getLayoutID(): Int {
        return R.layout.fragment_recyclerview
    }

    override fun initViewModel() {
        // The observer is bound to this fragment's lifecycle, so results are delivered only while
        // the fragment is active.
        mViewModel = LViewModelProviders.of(activity, RentTravelViewModel::class.java)

        //违章
        mViewModel?.jbIllegalListLiveData?.observe(this, Observer { remoteData: RemoteData ->
            when (remoteData.code) {
                HTTP_CODE.SUCCESS -> {
                    val data = remoteData.data as RentIllegalListBean
                    // A refresh replaces all rows, turns load-more back on and stops the swipe
                    // spinner.
                    if (isRefresh!!) {
                        adapter.replaceData(data.list)
                        adapter.setEnableLoadMore(true)
                        swipeLayout?.isRefreshing = false
                    } else {
                        adapter.addData(data.list)
                    }
                    // If total is 25, then after two pages 20 < 25 and more can load. After the
                    // third page 25 is not greater than 25, so the footer ends.
                    if (data.total > adapter.data.size) {
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd(isRefresh!!)
                    }

                    // Only the message changes here, because the adapter shows the empty view
                    // itself when it has no rows.
                    if (adapter.data.size <= 0) {
                        tvEmptyText?.text = resources.getString(R.string.no_data)
                    }
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, remoteData.errorMessage)
                    if (isRefresh!!) {
                        adapter.setEnableLoadMore(true)
                        swipeLayout?.isRefreshing = false

                    } else {
                        adapter.loadMoreFail()
                        // Undoes the increment from the load-more listener, so the next attempt
                        // asks for the same page again.
                        pageNum--
                    }

                    if (adapter.data.size <= 0) {
                        tvEmptyText?.text = resources.getString(R.string.loadfail_data)
                    }
                }
                else -> {
                }
            }
        })
    }




    fun getData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        // Both paging values are sent as strings, for example page "2" with size "10".
        mViewModel?.getJBIllegalList(pageNum.toString(), pageSize.toString())
    }

    override fun initData() {
        recyclerView   =viewContent.findViewById(R.id.recyclerView)
        swipeLayout  =viewContent.findViewById(R.id.swipeLayout)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
        adapter.openLoadAnimation(546)
        swipeLayout?.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.them_color))
        swipeLayout?.setOnRefreshListener {
            // A refresh always restarts from the first page.
            pageNum = 1
            tvEmptyText?.text = resources.getString(R.string.loading_data)
            getData(true)
        }
        adapter.setOnLoadMoreListener({
            // The page number is raised before the request, and the error branch in the observer
            // lowers it again.
            pageNum++
            getData(false)
        }, recyclerView)
        val emptyView = layoutInflater.inflate(R.layout.view_empty, null)
        tvEmptyText = emptyView.findViewById(R.id.tv_empty_text)
        emptyView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.setEmptyView(emptyView)
        recyclerView?.adapter = adapter
        adapter.setOnItemClickListener{adapter, view, position ->
        activity?.let {
            // Opens the detail screen with the id of the tapped row. This is skipped if the
            // fragment has no activity.
            RentIllegalDetailActivity.newInstance(it, (adapter.getItem(position) as RentIllegalBean).id)
            }
        }
        // The spinner for the first load is turned off by the refresh branch of the observer, on
        // both success and error.
        swipeLayout?.isRefreshing = true
        tvEmptyText?.text = resources.getString(R.string.loading_data)
        getData(true)

    }


    companion object{
        @JvmStatic
        fun newInstance():RentIllegalFragment{
            return RentIllegalFragment()
        }
    }




}
