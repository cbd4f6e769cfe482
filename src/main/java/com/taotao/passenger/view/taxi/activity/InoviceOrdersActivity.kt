/*
 * Shows the orders held in an invoice detail entity passed to this screen through the launching
 * Intent. newInstance puts the entity into the extras under DATA. initData sets up a toolbar
 * action that opens a rules web page, attaches the adapter with an empty view to the RecyclerView,
 * and fills it with the entity's orderArray.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taotao.passenger.AppConstants
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.InovicedDetailEntity
import com.taotao.passenger.util.Common
import com.taotao.passenger.view.taxi.adapter.InoviceDetailAdapter
import org.jetbrains.anko.startActivity

/**
@Description: 发票订单
 */
class InoviceOrdersActivity : BaseActivity() {
    override fun getLayoutID(): Int {
        return 2131492911
    }

    override fun needCommonToobar(): Boolean {
        return true
    }


    override fun initData(savedInstanceState: Bundle?) {
        setTitle("发票订单")
        findViewById<TextView>(R.id.tv_toolbar_right_text).text = "开票规则"
        findViewById<TextView>(R.id.tv_toolbar_right_text).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_toolbar_right_text).setOnClickListener {
            // Appends a fixed page path to BASE_URL and runs it through Common.checkH5Url with an
            // empty parameter map before opening it.
            toH5UrlJump("开票规则", Common.checkH5Url(HashMap(), AppConstants.BASE_URL + "/kpgz.html"))
        }
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(this@InoviceOrdersActivity)
        adapter.openLoadAnimation(546)
        var vi = layoutInflater.inflate(2131493232, null);
        vi.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The inflated view fills the list area and is what the adapter shows when it has no
        // items, for example when orderArray is empty.
        adapter.setEmptyView(vi)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        // Reading data here triggers the lazy Intent lookup; the cast throws if the screen was not
        // started with an InovicedDetailEntity under DATA, so launch it through newInstance.
        adapter.addData(data.orderArray)
    }

    companion object {
        fun newInstance(conetxt: Context, data: InovicedDetailEntity) {
            conetxt.startActivity<InoviceOrdersActivity>(DATA to data)
        }
    }

    private val data by lazy {
        intent.getSerializableExtra(DATA) as InovicedDetailEntity
    }
    private val adapter by lazy {
        // Built once on first use with a null initial list, so items arrive only through addData.
        return@lazy InoviceDetailAdapter(2131493084, null)
    }
}
