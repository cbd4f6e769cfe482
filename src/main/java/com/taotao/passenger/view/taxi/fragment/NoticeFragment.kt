/*
 * Shows a paged list of notices from PassengerApi.getMessage, called with "0" as its first
 * argument, in a swipe-to-refresh RecyclerView. onViewCreated builds the adapter and the empty
 * view and starts the first refresh. A swipe resets pageNum and calls getData(true); load-more
 * increments pageNum and calls getData(false). The request callbacks share pageNum and refreshGen
 * with these listeners. They replace or append the list, decide whether more pages may follow and
 * keep the empty-view text in step with the result.
 */
package com.taotao.passenger.view.taxi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.bean.MessageEntity
import com.taotao.passenger.view.taxi.adapter.NoticeAdapter

/**
 * 通知消息
 */
class NoticeFragment : Fragment() {

    private lateinit var adapter: NoticeAdapter

    /**
     * The 1-based page number sent with the next request; it is moved back when a request fails.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 8
    /**
     * Each refresh increments this value, and replies that captured an older value are discarded.
     */
    private var refreshGen: Int = 0

    private var tvEmptyText: TextView? = null
    private var isRefresh: Boolean? = true

    companion object {
        @JvmStatic
        fun newInstance(): NoticeFragment {
            return NoticeFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.recyclerview, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycleView = view.findViewById<RecyclerView>(R.id.recyclerview)
        adapter = NoticeAdapter(R.layout.list_item_notice, null)
        adapter.setEnableLoadMore(true)
        val linearLayoutManager = LinearLayoutManager(activity)
        recycleView.layoutManager = linearLayoutManager
        recycleView.setHasFixedSize(true)
        adapter.openLoadAnimation(546)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.order_orange))
        // A swipe always restarts from page 1 and shows the loading text in case the list is
        // empty.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.setOnRefreshListener {
            pageNum = 1
            tvEmptyText?.setText(resources.getString(R.string.refresh_loading))
            getData(true)
        }
        adapter.setOnLoadMoreListener({
            pageNum++
            this.getData(false)
        }, recycleView)
        // This replaces the manager assigned earlier; the vertical, non-reversed one set here is
        // the one the list uses.
        recycleView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        val empty = layoutInflater.inflate(R.layout.view_empty, null)
        tvEmptyText = empty.findViewById(R.id.tvEmptyText)
        empty.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.emptyView = empty
        recycleView.adapter = adapter
        // The first load does not come from a swipe, so the spinner is switched on by hand.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = true
        tvEmptyText?.setText(resources.getString(R.string.refresh_loading))
        getData(true)
    }

    private fun getData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        // Only refreshes start a new generation; an in-flight load-more becomes stale as soon as a
        // refresh begins.
        if (isRefresh) refreshGen++
        val gen = refreshGen

        PassengerApi.getMessage(activity, "0", pageNum.toString(), pageSize.toString(), object : EmptyRequestCallback() {
            override fun onRequestSuccess(rp: Any?, code: String?, data: Any?): Boolean {
                // Stops once the view is destroyed or a newer refresh is pending.
                if (this@NoticeFragment.view == null || gen != refreshGen) return true
                // The cast throws if data is null or is not a MessageEntity.
                val entity = data as MessageEntity
                if (isRefresh) {
                    adapter.replaceData(entity.list)
                    adapter.setEnableLoadMore(true)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = false
                } else {
                    adapter.addData(entity.list)
                }
                // Exactly pageSize items keeps load-more open; fewer items, such as 3 of 8, end
                // it.
                if (entity.list.isNotEmpty() && entity.list.size == pageSize) {
                    adapter.loadMoreComplete()
                } else {
                    adapter.loadMoreEnd(isRefresh)
                }
                // The adapter holds no items after this reply, so the empty view switches from
                // loading text to the empty-list message.
                if (adapter.data.size <= 0) {
                    tvEmptyText?.setText(resources.getString(R.string.empty_list))
                }
                return true
            }

            override fun onRequestError(e: Any?, code: String?, msg: String?): Boolean {
                if (this@NoticeFragment.view == null || gen != refreshGen) return super.onRequestError(e, code, msg)
                if (isRefresh) {
                    adapter.setEnableLoadMore(true)
                    // The old items stay visible after a failed refresh, so pageNum is set to
                    // their rounded-up page count: 9 items give (9+7)/8 = 2, and none give 1.
                    pageNum = maxOf(1, (adapter.data.size + pageSize - 1) / pageSize)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = false
                } else {
                    adapter.loadMoreFail()
                    // Reverses the load-more increment, so the next attempt asks for the same
                    // page.
                    --pageNum
                }
                if (adapter.data.size <= 0) {
                    tvEmptyText?.setText(resources.getString(R.string.load_failed))
                }
                return super.onRequestError(e, code, msg)
            }
        })
    }
}
