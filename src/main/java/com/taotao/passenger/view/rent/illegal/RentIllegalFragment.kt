/*
 * Shows a paged list of rental traffic violations with pull-to-refresh and load-more, and opens a
 * detail screen when a row is tapped. initData wires the views and adapter and asks for page one,
 * while initViewModel observes the view model's list LiveData and applies each result. getData
 * records in isRefresh whether the next reply replaces or extends the list, so the observer reads
 * mode and pageNum as they stand at reply time. getData does nothing while mViewModel is still
 * null.
 */
package com.taotao.passenger.view.rent.illegal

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
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.viewmodel.rent.RentTravelViewModel
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.view.rent.activity.RentIllegalDetailActivity
import com.taotao.passenger.view.rent.adapter.RentIllegalAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil

/**
 * @Description    租赁违章列表
 */
class RentIllegalFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = RentIllegalFragment()
    }

    private var mViewModel: RentTravelViewModel? = null

    private var recyclerView: RecyclerView? = null

    private var swipeLayout: SwipeRefreshLayout? = null

    private var tvEmptyText: TextView? = null

    //每页条数
    private val pageSize = 10
    //当前页码
    private var pageNum = 1

    /**
     * True when the pending reply should replace the list, false when it appends a page; the
     * observer unwraps it with !!.
     */
    private var isRefresh: Boolean? = true

    private val adapter: RentIllegalAdapter by lazy { RentIllegalAdapter(R.layout.item_rent_illegal, null) }

    override fun getLayoutID(): Int {
        return R.layout.fragment_rent_illegal
    }

    override fun initData() {
        recyclerView = viewContent.findViewById(R.id.recycler_view)
        swipeLayout = viewContent.findViewById(R.id.swipeLayout)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
        adapter.openLoadAnimation(546)

        swipeLayout?.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.color_fe8900))
        //下拉刷新
        swipeLayout?.setOnRefreshListener {
            // Resetting to page one makes the reply replace the whole list instead of appending.
            pageNum = 1
            tvEmptyText?.text = resources.getString(R.string.empty_text_refresh)
            getData(true)
        }
        //上拉加载更多
        adapter.setOnLoadMoreListener({
            // The page is advanced before the request; a failed load-more steps it back so the
            // same page is asked for again.
            pageNum++
            getData(false)
        }, recyclerView)
        val inflateView = layoutInflater.inflate(R.layout.item_empty, null)
        tvEmptyText = inflateView.findViewById(R.id.tvEmptyText)
        // Inflating with a null parent drops the root's XML layout params, so these let the empty
        // view fill the list area.
        inflateView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.emptyView = inflateView
        recyclerView?.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->

            activity?.let { RentIllegalDetailActivity.newInstance(it, (adapter.getItem(position) as RentIllegalBean).id) }

        }
        // The first load shows the refresh spinner and takes the same replace path as
        // pull-to-refresh.
        swipeLayout?.isRefreshing = true
        tvEmptyText?.text = resources.getString(R.string.empty_text_refresh)
        getData(true)
    }


    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(activity, RentTravelViewModel::class.java)

        mViewModel?.jbIllegalListLiveData?.observe(this, Observer<RemoteData> {
            when (it.code) {
                ResultState.SUCCESS -> {
                    val illegalListBean = it.data as RentIllegalListBean
                    if (isRefresh!!) {
                        adapter.replaceData(illegalListBean.list)
                        adapter.setEnableLoadMore(true)
                        swipeLayout?.isRefreshing = false
                    } else {
                        adapter.addData(illegalListBean.list)
                    }

                    val count = illegalListBean.total
                    // With total 25, after two pages the adapter holds 20 rows, so more can load;
                    // after the third it holds 25, which is not below the total, so loading ends.
                    if (count > adapter.data.size) {
                        adapter.loadMoreComplete()
                    } else {
                        adapter.loadMoreEnd(isRefresh!!)
                    }
                    if (adapter.data.size <= 0) {
                        tvEmptyText?.text = resources.getString(R.string.text_no_rent_illegal)
                    }
                }
                ResultState.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                    if (isRefresh!!) {
                        adapter.setEnableLoadMore(true)
                        swipeLayout?.isRefreshing = false
                        // After a failed refresh the page is rebuilt from the rows still shown: 23
                        // rows gives (23+9)/10 = 3, and no rows gives max(1, 0) = 1.
                        pageNum = maxOf(1, (adapter.data.size + pageSize - 1) / pageSize)
                    } else {
                        adapter.loadMoreFail()
                        pageNum--
                    }
                    if (adapter.data.size <= 0) {
                        tvEmptyText?.text = resources.getString(R.string.empty_text_failed)
                    }
                }
            }
        })

    }

    /**
     * Sends the current pageNum and pageSize as strings, so callers set pageNum before calling.
     */
    fun getData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        mViewModel?.getJBIllegalList(pageNum.toString(), pageSize.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
