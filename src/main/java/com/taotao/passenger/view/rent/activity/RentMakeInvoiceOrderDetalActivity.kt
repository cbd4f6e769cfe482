/*
 * Shows the orders in an invoice detail that is passed in as a JSON string extra. newInstance
 * starts the screen with that extra. initData parses it with Gson and gives its order list to a
 * RecyclerView adapter. If the extra is missing or empty, the screen shows a toast and closes
 * after a delay, using a Handler whose pending callbacks are cleared in onDestroy.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.rent.RentInovicedDetailBean
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.view.rent.adapter.RentMakeInvoiceOrderDetalAdapter
import org.jetbrains.anko.internals.AnkoInternals

class RentMakeInvoiceOrderDetalActivity : BaseActivity() {

    companion object {
        /**
         * The extra key must match the key read in mInovicedDetailBeanJson.
         */
        fun newInstance(conetxt: Context, detailBeanJson: String) {
            AnkoInternals.internalStartActivity(
                conetxt,
                RentMakeInvoiceOrderDetalActivity::class.java,
                arrayOf("RentInovicedDetailBean" to detailBeanJson)
            )
        }
    }

    /**
     * Lazy, so the intent is read on first access in initData; it is null when the extra is
     * absent.
     */
    private val mInovicedDetailBeanJson: String? by lazy {
        intent.getStringExtra("RentInovicedDetailBean")
    }

    private var mInovicedDetailBean: RentInovicedDetailBean? = null

    private val mHandler = Handler()

    override fun getLayoutID(): Int {
        return R.layout.rent_activity_envoice_order_detal
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    private val adapter: RentMakeInvoiceOrderDetalAdapter by lazy {
        RentMakeInvoiceOrderDetalAdapter(R.layout.rent_item_envoice_order_detal, null)
    }

    override fun initData(bundle: Bundle?) {
        setTitle("订单详情")
        if (TextUtils.isEmpty(mInovicedDetailBeanJson)) {
            ToastUtils.showNormal(this, "发票信息错误")
            // A 2000 ms delay keeps the toast visible before the screen closes, and the return
            // keeps Gson from parsing empty input.
            mHandler.postDelayed({ finish() }, 2000)
            return
        }

        mInovicedDetailBean = Gson().fromJson(mInovicedDetailBeanJson, RentInovicedDetailBean::class.java)

        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = manager

        adapter.openLoadAnimation(546)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

        // A null or empty orderArray still calls replaceData, with an empty list.
        if (mInovicedDetailBean!!.orderArray != null && mInovicedDetailBean!!.orderArray.size > 0) {
            adapter.replaceData(mInovicedDetailBean!!.orderArray)
        } else {
            adapter.replaceData(ArrayList())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending delayed finish so it cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null)
    }
}
