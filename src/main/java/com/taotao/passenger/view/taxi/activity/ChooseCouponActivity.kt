/*
 * Lets the rider pick at most one coupon for a ride order and hands the choice back to the
 * launching activity as the "selectCCid" result extra. newInstance starts it for a result with the
 * order id and any current coupon id. initData builds the list and then calls getData, which loads
 * the order's coupons and pre-marks the one matching the incoming id. Item clicks keep at most one
 * coupon flagged, and the confirm button reads that flag. The toolbar back icon and the back key
 * return whatever selectCCid holds without reading the list.
 */
package com.taotao.passenger.view.taxi.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.lidroid.xutils.exception.HttpException
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.CouponsBean
import com.taotao.passenger.bean.OrderCouponEntity
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.view.taxi.adapter.OrderCouponAdapter
import kotlinx.android.synthetic.main.activity_choose_coupon.*

/**
 * Describe: 选择网约车优惠券界面
 */
class ChooseCouponActivity : BaseActivity(), OnItemClickListener {
    private lateinit var adapter: OrderCouponAdapter //适配器
    // Starts as the incoming ccid. The confirm button replaces it with the flagged coupon's id, or
    // "-1" when none is flagged, and every exit path returns it.
    private var selectCCid: String? = null//点击确定选择的ccid

    companion object {
        /**
         * Starts the screen for a result under request code 1002, so the caller must match that
         * code to read "selectCCid". Either argument may be null.
         */
        fun newInstance(context: Activity, orderId: String?, ccid: String?) {
            var intent = Intent(context, ChooseCouponActivity::class.java).apply {
                putExtra("orderId", orderId)
                putExtra("ccid", ccid)
            }
            context.startActivityForResult(intent, 1002)
        }
    }

    // Read from the launching intent on first access; null when the extra was not supplied.
    private val orderId by lazy {
        intent.getStringExtra("orderId")
    }

    private val ccid by lazy {
        intent.getStringExtra("ccid")
    }

    override fun getLayoutID() = R.layout.activity_choose_coupon

    override fun needCommonToobar() = true

    // Shows a progress dialog that every callback hides. On success the response is cast to
    // OrderCouponEntity. Any coupon whose id equals selectCCid gets isSelect = 1 before the list
    // is appended, so a previously chosen coupon appears checked.
    private fun getData() {
        showProgressDialog()
        // A null or empty orderId is sent as an empty string rather than null.
        PassengerApi.getOrderCoupon(this,
                (if (!orderId.isNullOrEmpty()) orderId!! else ""),
                object : EmptyRequestCallback() {
                    override fun onRequestError(tag: Any?, msg: String?, extra: String?): Boolean {
                        hideProgressDialog()
                        adapter.loadMoreFail()
                        // The list was made invisible in initData. Showing it here lets the
                        // adapter's empty view appear when loading fails.
                        recycleView.visibility = View.VISIBLE
                        return super.onRequestError(tag, msg, extra)
                    }

                    override fun onRequestFailure(tag: Any?, e: HttpException?, msg: String?): Boolean {
                        hideProgressDialog()
                        adapter.loadMoreFail()
                        recycleView.visibility = View.VISIBLE
                        return super.onRequestFailure(tag, e, msg)
                    }

                    override fun onRequestSuccess(tag: Any?, msg: String?, data: Any?): Boolean {
                        hideProgressDialog()
                        val entity = data as OrderCouponEntity
                        if (!TextUtils.isEmpty(selectCCid)) {
                            for (bean in entity.coupons) {
                                if (TextUtils.equals(selectCCid, bean.id)) {
                                    bean.isSelect = 1
                                }
                            }
                        }
                        // addData appends, so a second getData call would add the coupons again.
                        adapter.addData(entity.coupons)
                        recycleView.visibility = View.VISIBLE
                        return true
                    }
                }
        )
    }

    @SuppressLint("InflateParams")
    override fun initData(bundle: Bundle?) {
        setTitle("选择优惠券")
        // Kept invisible until one of the request callbacks reveals it.
        recycleView.visibility = View.INVISIBLE
        selectCCid = ccid
        // Only warns; the request still runs with an empty order id.
        if (orderId.isNullOrEmpty()) {
            ToastUtils().showToastNormal(this, "订单号错误")
        }

        adapter = OrderCouponAdapter(R.layout.choose_coupon_adapter_layout, null)
        adapter.setEnableLoadMore(false)
        recycleView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Inflated without a parent, so its layout params are set by hand to fill the list area.
        val baseView = layoutInflater.inflate(R.layout.base_no_data_layout, null)
        baseView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        adapter.emptyView = baseView
        recycleView.adapter = adapter
        adapter.onItemClickListener = this

        // Leaves without reading the list. It returns selectCCid, which is still the incoming ccid
        // here because confirming also finishes the screen.
        toolBar.findViewById<ImageView>(R.id.iv_toolbar_left_img).setOnClickListener(View.OnClickListener {
            val intent = Intent()
            intent.putExtra("selectCCid", selectCCid)
            setResult(RESULT_OK, intent)
            finish()
        })

        btn_commit.setOnClickListener(View.OnClickListener {
            //点击确定按钮
            var ccid: String? = null
            // If several items are flagged, the last one wins; onItemClick keeps at most one
            // flagged.
            for (type in adapter.data) {
                if (type.isSelect == 1) {//表示选择的
                    ccid = type.id
                }
            }
            // With nothing flagged the result is "-1" rather than null, for example after
            // unticking the preselected coupon.
            selectCCid = (if (TextUtils.isEmpty(ccid)) "-1" else ccid)
            val intent = Intent()
            intent.putExtra("selectCCid", selectCCid)
            setResult(RESULT_OK, intent)
            finish()
        })
        getData()
    }

    // Makes the list single-choice: the tapped coupon's flag is toggled and every other coupon's
    // flag is cleared. Example with distinct ids: flags [1, 0, 0] and a tap on position 1 give [0,
    // 1, 0]; tapping position 1 again gives [0, 0, 0], so confirming returns "-1".
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        for (bean in adapter?.data!!) {
            if (TextUtils.equals((adapter.getItem(position) as CouponsBean).id, (bean as CouponsBean).id)) {
                bean.isSelect = if ((adapter.getItem(position) as CouponsBean).isSelect == 1) 0 else 1
            } else {
                bean.isSelect = 0
            }
        }
        adapter.notifyDataSetChanged()
    }

    // The back key returns the same result as the toolbar icon before the default key handling
    // runs.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent()
            intent.putExtra("selectCCid", selectCCid)
            setResult(RESULT_OK, intent)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
}
