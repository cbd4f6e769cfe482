/*
 * Shows the passenger's journeys as a paged list that is filled from PassengerApi.getMyJourney
 * into a MyJourneyAdapter. Pull-to-refresh reloads from page one, and scrolling to the end
 * requests the next page. pageNum is the state shared by these paths: each listener sets it before
 * calling getData, and the error callback corrects it. The request callback uses the refresh flag
 * to choose between replacing and appending rows, and sets the empty-view text. The activity also
 * listens on the event bus and closes itself when an ActivityFinishEvent lists this class.
 */
package com.taotao.passenger.view.taxi.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.JourneyEntity
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.view.taxi.adapter.MyJourneyAdapter
import kotlinx.android.synthetic.main.activity_my_journey.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyJourneyActivity : BaseActivity() {
    private lateinit var adapter: MyJourneyAdapter
    /**
     * Page numbers start at 1, and the value is read by getData when it builds the request.
     */
    private var pageNum = 1
    private var pageSize = 8
    private var tvEmptyText: TextView? = null
    private var isRefresh: Boolean? = true


    /**
     * Requests the current pageNum. With refresh true a result replaces the list and stops the
     * spinner; with refresh false it is appended to the existing rows.
     */
    private fun getData(refresh: Boolean) {
        isRefresh = refresh
        PassengerApi.getMyJourney(this, (pageNum).toString(), pageSize.toString(),
                object : EmptyRequestCallback() {
                    override fun onRequestError(priData: Any?, statusCode: String?, msg: String?): Boolean {
                        ToastUtils.showNormal(this@MyJourneyActivity, msg)
                        if (refresh) {
                            adapter.setEnableLoadMore(true)
                            swipeLayout?.isRefreshing = false
                            // After a failed refresh, the page number is rebuilt from the rows
                            // already shown, rounding up. For example, 13 rows with pageSize 8
                            // give (13 + 7) / 8 = 2, and an empty list gives maxOf(1, 0) = 1.
                            pageNum = maxOf(1, (adapter.data.size + pageSize - 1) / pageSize)
                        } else {
                            adapter.loadMoreFail()
                            // Reverses the increment made by the load-more listener, so the next
                            // attempt asks for the same page again.
                            pageNum--
                        }
                        // The error text replaces the loading text only when no rows are shown, so
                        // an existing list stays as it is.
                        if (adapter.data.size <= 0) {
                            tvEmptyText?.text = resources.getString(R.string.empty_view_journey_error_text)
                        }
                        return super.onRequestError(priData, statusCode, msg)
                    }

                    override fun onRequestSuccess(priData: Any?, msg: String?, data: Any?): Boolean {
                        val bean = data as JourneyEntity
                        if (refresh) {
                            adapter.replaceData(bean.list)
                            adapter.setEnableLoadMore(true)
                            swipeLayout?.isRefreshing = false
                        } else {
                            adapter.addData(bean.list)
                        }

                        // A page holding exactly pageSize items may be followed by more, so
                        // load-more stays active. A shorter or empty page ends paging, and the
                        // refresh flag is passed to loadMoreEnd.
                        if (!bean.list.isEmpty() && bean.list.size == pageSize) {
                            adapter.loadMoreComplete()
                        } else {
                            adapter.loadMoreEnd(refresh)
                        }
                        // If a successful response leaves the list empty, the loading text is
                        // replaced with the no-journeys text.
                        if (adapter.data.size <= 0) {
                            tvEmptyText?.text = resources.getString(R.string.empty_view_journey_head_text)
                        }
                        return true
                    }

                })
    }

    @SuppressLint("InflateParams")
    override fun initData(savedInstanceState: Bundle?) {
        // This registration is paired with the unregister in onDestroy.
        EventBusHelper.register(this)
        title = getString(R.string.my_journey)
        tv_toolbar_right_text.text = getString(R.string.str_toolbar_right_string)
        tv_toolbar_right_text.visibility = View.VISIBLE
        tv_toolbar_right_text.setOnClickListener { MakeInnoviceActivity.newInstance(this@MyJourneyActivity) }
        adapter = MyJourneyAdapter(R.layout.item_journey, null)
        adapter.setEnableLoadMore(true)
        swipeLayout?.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.izx_blue))
        // Resets to the first page and shows the loading text before the new request.
        swipeLayout?.setOnRefreshListener { //刷新数据
            pageNum = 1
            tvEmptyText?.text = resources.getString(R.string.empty_view_journey_text)
            getData(true)
        }
        // The page number is advanced before the request is sent; a failure steps it back in
        // onRequestError.
        adapter.setOnLoadMoreListener({
            pageNum += 1
            getData(false)
        }, recyclerView)
        //设置列表
        recyclerView.layoutManager = LinearLayoutManager(this@MyJourneyActivity, LinearLayoutManager.VERTICAL, false)
        recyclerView.setHasFixedSize(true)
        // The view is inflated with no parent, so its layout params are set by hand on the next
        // line.
        val empty = layoutInflater.inflate(R.layout.empty_view, null)
        tvEmptyText = empty.findViewById(R.id.tv_empty_text)
        empty.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.emptyView = empty
        adapter.openLoadAnimation(546)
        recyclerView.adapter = adapter
        // The spinner and loading text are shown for the first request, and both callbacks turn
        // the spinner off again.
        swipeLayout?.isRefreshing = true
        tvEmptyText?.text = resources.getString(R.string.empty_view_journey_text)
        getData(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Runs on the main thread. Any object that is not an ActivityFinishEvent, or whose list does
     * not name this class, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(obj: Any) {
        if (obj is ActivityFinishEvent) {
            if (obj.classNameList.contains(MyJourneyActivity::class.java.simpleName)) {
                finish()
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_my_journey;
    }

    override fun needCommonToobar(): Boolean {
        return true
    }


}
