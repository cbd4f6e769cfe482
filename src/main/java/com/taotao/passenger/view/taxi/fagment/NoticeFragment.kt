/*
 * Shows a paged list of notice messages fetched from the server. onViewCreated sets up the
 * adapter, its load-more hook and its empty view, then requests the first page through getData.
 * Each successful response is appended and advances pageNum until the adapter holds the reported
 * total, and a failed request marks load-more as failed.
 */
package com.taotao.passenger.view.taxi.fagment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taotao.passenger.R
import com.taotao.passenger.bean.MessageEntity
import com.taotao.passenger.http.HttpRequestUtils
import com.taotao.passenger.http.sign.AcxResponseListener
import com.taotao.passenger.view.taxi.adapter.NoticeAdapter

class NoticeFragment : Fragment() {
    private var pageSize = 8
    /**
     * Next page to request, which rises by one only after a page has been appended.
     */
    private var pageNum = 1
    private lateinit var adapter: NoticeAdapter

    companion object {
        @JvmStatic
        fun newInstance(): NoticeFragment = NoticeFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recycleView = view.findViewById<RecyclerView>(R.id.recycle)
        super.onViewCreated(view, savedInstanceState)
        adapter = NoticeAdapter(R.layout.item_notice_message, null)
        adapter.setEnableLoadMore(true)
        adapter.openLoadAnimation(546)
        // Scrolling to the end of the list calls getData for the next page.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { getData() }, recycleView)
        recycleView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        val emptyView = layoutInflater.inflate(R.layout.view_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Shown while the adapter holds no items, such as before the first page arrives or when
        // the server returns none.
        adapter.emptyView = emptyView
        recycleView.adapter = adapter
        getData()

    }

    // Loads the next page and appends it until the reported total is reached
    private fun getData() {
        HttpRequestUtils.getMessage(activity, "0", pageNum.toString(), this.pageSize.toString(), object : AcxResponseListener() {
            override fun onRequestSuccess(tag: Any?, code: String?, result: Any?): Boolean {
                val messageEntity = result as MessageEntity
                val total: String = messageEntity.total
                // Compares the total with the items held before this page, so with a total of 20
                // and 16 shown the page is appended, and once 20 are shown loading ends.
                if (total.toInt() > adapter.data.size) {
                    adapter.addData(messageEntity.list)
                    adapter.loadMoreComplete()
                    pageNum += 1
                } else {
                    adapter.loadMoreEnd()
                }
                return true
            }

            override fun onRequestError(tag: Any?, errcode: String?, errmsg: String?): Boolean {
                adapter.loadMoreFail()
                return super.onRequestError(tag, errcode, errmsg)
            }
        })
    }
}
