/*
 * Shows a paged message list fetched from the server. onViewCreated sets up an empty adapter with
 * a load-more listener and an empty view, then loads the first page. Each later page comes from
 * getData when the adapter asks for more. On success, a page is appended and pageNum advances only
 * while the server's total exceeds the rows already shown. Otherwise loading is marked finished.
 * On error the adapter shows its failure state and pageNum stays unchanged, so a retry asks for
 * the same page.
 */
package com.taotao.passenger.view.taxi.fagment

import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taotao.passenger.R
import com.taotao.passenger.bean.MessageEntity
import com.taotao.passenger.http.HttpRequestUtils
import com.taotao.passenger.http.sign.AcxResponseListener
import com.taotao.passenger.view.taxi.adapter.ActivityMessageAdapter

/**
 * 公告消息
 */
class ActivityMessageFragment : Fragment() {
    /**
     * The page to request next. It starts at 1 and grows only after a page has been appended.
     */
    private var pageNum = 1
    /**
     * The number of rows asked for per request, sent as a string.
     */
    private var pageSize = 8
    private lateinit var adapter: ActivityMessageAdapter


    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_activity_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recycleView = view.findViewById<RecyclerView>(R.id.recycleView)
        super.onViewCreated(view, savedInstanceState)
        // Starts with null data, so the empty view shows until the first page arrives.
        adapter = ActivityMessageAdapter(R.layout.item_actiity_message, null)
        val layoutManager = LinearLayoutManager(activity)
        recycleView.layoutManager = layoutManager
        adapter.openLoadAnimation(546)
        // Load-more uses the same getData as the initial load, so pageNum alone decides which page
        // comes next.
        adapter.setOnLoadMoreListener({ getData() }, recycleView)
        val emptyView = layoutInflater.inflate(R.layout.view_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        adapter.setEmptyView(emptyView)
        recycleView.adapter = adapter
        // Requests page 1.
        getData()
    }

    /**
     * 获取消息数据
     */
    private fun getData() {
        HttpRequestUtils.getMessage(
            activity,
            "1",
            pageNum.toString(),
            pageSize.toString(),
            object : AcxResponseListener() {
                override fun onRequestSuccess(tag: Any?, code: String?, result: Any?):Boolean {
                    result as MessageEntity

                    val total = result.total

                    // The count is checked before appending. With total 20 and 16 rows shown, page
                    // 3 is added (16 to 20) and pageNum becomes 4. The next request then sees 20
                    // not greater than 20 and ends loading without using that response.
                    if (total.toInt() > adapter.data.size) {
                        adapter.addData(result.list)
                        adapter.loadMoreComplete()
                        pageNum++
                    } else {
                        adapter.loadMoreEnd()
                    }
                    return true
                }

                override fun onRequestError(tag: Any?, errcode: String?, errmsg: String?):Boolean {
                    // pageNum is left unchanged, so the retry offered by the adapter asks for the
                    // same page.
                    adapter.loadMoreFail()
                    return super.onRequestError(tag, errcode, errmsg)
                }

            })
    }

    /**
     * The factory sets no arguments, so it is the same as calling the constructor.
     */
    companion object {
        @JvmStatic
        fun newInstance(

        ) =
            ActivityMessageFragment().apply {

            }
    }
}
