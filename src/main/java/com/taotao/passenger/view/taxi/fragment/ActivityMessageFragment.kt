/*
 * Shows a paged list of messages from PassengerApi.getMessage, called with "1" as its first
 * argument, inside a swipe-to-refresh RecyclerView. onViewCreated sets up the adapter, the empty
 * view and two listeners, then starts the first refresh itself. A swipe resets pageNum to 1 and
 * calls getData(true). Reaching the end of the list increments pageNum and calls getData(false).
 * pageNum and refreshGen are shared between these listeners and the request callbacks, which
 * replace or append adapter data, decide whether more pages may follow and set the empty-view
 * text.
 */
package com.taotao.passenger.view.taxi.fragment

import android.os.Bundle
import android.view.ContextMenu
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
import com.taotao.passenger.view.taxi.adapter.ActivityMessageAdapter

/**
 * 活动消息
 */
class ActivityMessageFragment : Fragment() {

    private lateinit var adapter: ActivityMessageAdapter
    /**
     * The 1-based page number sent with the next request; the listeners change it before each
     * request, and the error path restores it.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 8
    /**
     * Incremented by every refresh; a callback that captured an older value is ignored, so a slow
     * reply cannot overwrite the results of a newer refresh.
     */
    private var refreshGen: Int = 0
    /**
     * The text view inside the adapter's empty view, reused to show the loading, empty and failed
     * states.
     */
    private var tvEmptyText: TextView? = null
    private var isRefresh: Boolean? = true

    companion object {
        @JvmStatic
        fun newInstance(): ActivityMessageFragment {
            return ActivityMessageFragment()
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.recyclerview, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycleView = view.findViewById<RecyclerView>(R.id.recyclerview)
        adapter = ActivityMessageAdapter(R.layout.list_item_actity, null)
        adapter.setEnableLoadMore(true)
        val linearLayoutManager = LinearLayoutManager(activity)
        recycleView.layoutManager = linearLayoutManager
        recycleView.setHasFixedSize(true)
        adapter.openLoadAnimation(546)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.order_orange))
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.setOnRefreshListener {
            pageNum = 1
            tvEmptyText?.setText(resources.getString(R.string.refresh_loading))
            getData(true)
        }
        adapter.setOnLoadMoreListener({
            pageNum++
            this.getData(false)
        }, recycleView)

        val empty = layoutInflater.inflate(R.layout.view_empty, null)
        tvEmptyText = empty.findViewById(R.id.tvEmptyText)
        empty.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.emptyView = empty
        recycleView.adapter = adapter
        // The spinner is turned on here because the first load is not started by a swipe gesture.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = true
        tvEmptyText?.setText(resources.getString(R.string.refresh_loading))
        getData(true)
    }

    private fun getData(isRefresh: Boolean) {
        this.isRefresh = isRefresh
        // A load-more keeps the current generation, so its reply is also dropped if a refresh
        // starts before it returns.
        if (isRefresh) refreshGen++
        val gen = refreshGen

        PassengerApi.getMessage(activity, "1", pageNum.toString(), pageSize.toString(), object : EmptyRequestCallback() {
            override fun onRequestSuccess(rp: Any?, code: String?, data: Any?): Boolean {
                // Results are ignored once the view is gone or a newer refresh has begun.
                if (view == null || gen != refreshGen) {
                    return true
                }
                // The cast throws if data is null or is not a MessageEntity.
                val entity = data as MessageEntity
                if (isRefresh) {
                    adapter.replaceData(entity.list)
                    adapter.setEnableLoadMore(true)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = false
                } else {
                    adapter.addData(entity.list)
                }
                // A full page (for example 8 items with pageSize 8) means more may follow; a
                // shorter or empty page ends load-more.
                if (entity.list.isNotEmpty() && entity.list.size == pageSize) {
                    adapter.loadMoreComplete()
                } else {
                    adapter.loadMoreEnd(isRefresh)
                }
                if (adapter.data.size <= 0) {
                    tvEmptyText?.setText(resources.getString(R.string.empty_list))
                }
                return true
            }

            override fun onRequestError(e: Any?, code: String?, msg: String?): Boolean {
                if (view == null || gen != refreshGen) {
                    return super.onRequestError(e, code, msg)
                }
                if (isRefresh) {
                    // The swipe already reset pageNum to 1, but the old items are still shown.
                    // pageNum therefore goes back to the rounded-up page count of those items: 13
                    // items give (13+7)/8 = 2, and 0 items give 1.
                    pageNum = maxOf(1, (adapter.data.size + pageSize - 1) / pageSize)
                    adapter.setEnableLoadMore(true)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)?.isRefreshing = false
                } else {
                    adapter.loadMoreFail()
                    // Undoes the increment made by the load-more listener, so a retry requests the
                    // same page again.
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
