/*
 * Lists the passenger's coupons page by page and lets them redeem a coupon code. getData requests
 * page pageNum of pageSize items, appends the result to the adapter and advances the page. The
 * adapter's load-more listener calls getData again whenever the end of the list is reached. A
 * successful redemption resets to page 1, clears the list and reloads it. The back button hides
 * the keyboard before finishing, and the toolbar's right text opens the unused coupons screen.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.CouponEntity
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.view.taxi.adapter.MyCouponAdapter
import kotlinx.android.synthetic.main.activity_my_coupons.*

class MyCouponsActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutID(): Int {
        return R.layout.activity_my_coupons
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    // This is the 1-based page index for the next request, and it is incremented only after a page
    // has been appended.
    private var pageNum: Int = 1
    private var pageSize: Int = 8

    private lateinit var adapter: MyCouponAdapter

    private fun getData() {
        PassengerApi.getMyCoupon(this, pageNum.toString(), pageSize.toString(), "1",
            object : EmptyRequestCallback() {
                override fun onRequestSuccess(requestCode: Any?, message: String?, obj: Any?): Boolean {
                    obj as CouponEntity
                    //服务端返回的条数
                    val total = obj.total.toInt()
                    // total is the server's full item count. While it is greater than the number
                    // of items already shown, the page is appended and load-more stays open. For
                    // example, with total 20 and 16 items shown, page 3 is appended. Once the
                    // shown count reaches total, loadMoreEnd stops further requests.
                    if (total > adapter.data.size) {
                        adapter.addData(obj.list)
                        adapter.loadMoreComplete()
                        pageNum++
                    } else {
                        adapter.loadMoreEnd()
                    }
                    return true
                }

                override fun onRequestError(requestCode: Any?, errorCode: String?, message: String?): Boolean {
                    // pageNum is left unchanged on failure, so a retry from the adapter requests
                    // the same page again.
                    adapter.loadMoreFail()
                    return super.onRequestError(requestCode, errorCode, message)
                }
            })
    }

    private fun hideIputKeyboard(context: Context) {
        // The context is cast to Activity, so this must be called with an activity. runOnUiThread
        // runs the task at once when the caller is already on the UI thread.
        val activity = context as Activity
        val task = HideKeyboardTask(context, activity)
        activity.runOnUiThread(task)
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.my_coupons))
        btnExchange.setOnClickListener(this)
        toolBar.toolbarLeftImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideIputKeyboard(this@MyCouponsActivity)
                finish()
            }
        })
        toolBar.toolbarRightText.visibility = View.VISIBLE
        toolBar.toolbarRightText.text = getString(R.string.app_Unused)
        toolBar.toolbarRightText.setTextColor(Color.parseColor("#ff04070c"))
        toolBar.toolbarRightText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UnusedCouponsActivity.newInstance(this@MyCouponsActivity)
            }
        })
        // The adapter starts with no data, so the empty view is shown until the first page
        // arrives.
        adapter = MyCouponAdapter(R.layout.item_coupon, null)
        adapter.setEnableLoadMore(true)
        adapter.openLoadAnimation(546)
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                getData()
            }
        }, recycleView)
        recycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val emptyView = layoutInflater.inflate(R.layout.cm_empty_layout, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.emptyView = emptyView
        recycleView.adapter = adapter
        // This initial request loads page 1, and later pages come from the load-more listener.
        getData()
    }

    override fun onClick(v: View?) {
        val etCode = findViewById<EditText>(R.id.etCode)
        val code = etCode.text
        // Blank or whitespace-only input is rejected with a toast, and no request is sent.
        if (code.isBlank()) {
            ToastUtils.show(this, getString(R.string.hint_Please_enter))
            return
        }
        val couponCode = etCode.text.toString()
        PassengerApi.exChangeMyCoupon(this, couponCode.trim().toString(), object : EmptyRequestCallback() {
            override fun onRequestSuccess(requestCode: Any?, message: String?, obj: Any?): Boolean {
                ToastUtils.show(this@MyCouponsActivity, getString(R.string.cm_Exchangesucceeded))
                // Paging is reset before reloading, so page 1 is fetched again and total is
                // compared against an empty list rather than the old items.
                pageNum = 1
                adapter.setNewData(null)
                getData()
                return super.onRequestSuccess(requestCode, message, obj)
            }

            override fun onRequestError(requestCode: Any?, errorCode: String?, message: String?): Boolean {
                // The server's error message is shown as is; a null message appears as the text
                // "null".
                ToastUtils.show(this@MyCouponsActivity, message.toString())
                return super.onRequestError(requestCode, errorCode, message)
            }
        })
    }
}
