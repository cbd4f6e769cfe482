/*
 * Lets the passenger choose orders that can be invoiced from a paged list, totals the chosen
 * amounts, and hands them to InovicingActivity. getData pages through
 * PassengerApi.getAvaliableInvoiceList, advancing pageNum only while the server total exceeds the
 * rows already loaded. Row taps and the select-all box set each bean's isCheck flag, then recount
 * count and money over all loaded rows. Those two values drive the summary text and whether the
 * submit button is enabled. The activity registers on EventBus in initData, unregisters in
 * onDestroy, and finishes itself when a CommonEvent of type 28 arrives.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.InnoviceEntity
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.util.DoubleCalculationUtils
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.view.taxi.adapter.InnoviceAdapter
import kotlinx.android.synthetic.main.activity_make_inovice.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 开发票
 */
class MakeInnoviceActivity : BaseActivity() {
    companion object {
        fun newInstance(conetxt: Context) {
            conetxt.startActivity<MakeInnoviceActivity>()
        }
    }

    /**
     * Number of loaded rows currently checked. It is recomputed from zero after every toggle
     * rather than adjusted by one.
     */
    private var count: Int = 0
    /**
     * State of the select-all box. It flips on each box tap and is applied to every loaded row,
     * but a single row tap does not change it.
     */
    private var isAll: Boolean = false
    /**
     * Sum of invoiceMoney over the checked rows, added up with DoubleCalculationUtils.addDouble
     * starting from zero.
     */
    private var money: Double = 0.0
    override fun getLayoutID(): Int = R.layout.activity_make_inovice

    override fun needCommonToobar(): Boolean = true

    private var pageSize: Int = 10
    private var pageNum: Int = 1

    private val adapter: InnoviceAdapter by lazy {
        InnoviceAdapter(R.layout.item_inovice_to_ok, null)

    }

    /**
     * Enables the submit button only when at least one row is checked. It is called after each
     * recount so the button follows count.
     */
    private fun isCilcked() {
        btn_inovice.setEnabled(count > 0)
    }

    fun getData() {
        PassengerApi.getAvaliableInvoiceList(this, pageNum.toString(), pageSize.toString(), object : EmptyRequestCallback() {
            override fun onRequestSuccess(tag: Any?, msg: String?, result: Any?): Boolean {
                val data = result as InnoviceEntity
                // the total count arrives as a string
                var total: Int = data.total.toInt()
                when {
                    // Uses the same paging rule as the invoice record list: while the total
                    // exceeds the loaded rows, append the page and advance pageNum; otherwise end
                    // load-more.
                    total > adapter.data.size -> {
                        adapter.addData(data.rows)
                        adapter.loadMoreComplete()
                        pageNum++
                    }
                    else -> {
                        adapter.loadMoreEnd()
                    }
                }

                return super.onRequestSuccess(tag, msg, result)
            }
        })
    }

    override fun initData(bundle: Bundle?) {
        setTitle(getString(R.string.make_innovice))
        tv_toolbar_right_text.visibility = View.VISIBLE
        tv_toolbar_right_text.text = getString(R.string.open_invoice_list)
        tv_toolbar_right_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                InvoiceRecordActivity.newInstance(this@MakeInnoviceActivity)
            }

        })
        // This registration is paired with unregister in onDestroy. It must be in place for
        // onEventBusCome to receive the event that closes the screen.
        EventBus.getDefault().register(this)
        val linearLayoutManager = LinearLayoutManager(this)
        recycleView.layoutManager = linearLayoutManager
        recycleView.setHasFixedSize(true)
        adapter.openLoadAnimation(546)
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                getData()
            }

        }, recycleView)
        val emptyView = layoutInflater.inflate(R.layout.default_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        adapter.emptyView = emptyView
        recycleView.adapter = adapter
        // The summary shows zero orders and a zero amount until the first selection.
        tv_text.text = getString(R.string.inovice_amount, "0", "0")
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                var item: InnoviceEntity.RowsBean = adapter.getItem(position) as InnoviceEntity.RowsBean
                // Only the tapped row is toggled. notifyDataSetChanged then redraws all rows so
                // their check marks match the beans.
                item.isCheck = (!item.isCheck)
                adapter.notifyDataSetChanged()
                // Recounts from zero over all loaded rows. For example, checked rows of 12.5 and
                // 30 give count 2 and money 42.5, which the summary shows as "2" and "42.5".
                count = 0
                money = 0.00
                (adapter.data as List<InnoviceEntity.RowsBean>).forEach { item ->
                    if (item.isCheck) {
                        count++
                        money = DoubleCalculationUtils.addDouble(money, item.invoiceMoney.toDouble())
                    }
                }
                isCilcked()
                tv_text.text = getString(R.string.inovice_amount, count.toString(), money.toString())
            }
        })
        getData()
        iv_check.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The new state overwrites every loaded row, including rows that were toggled one
                // by one before.
                isAll = !isAll
                v?.setBackgroundResource(if (isAll) R.drawable.btn_box_check else R.drawable.btn_box_uncheck)
                adapter.data.forEach { item ->
                    item.isCheck = isAll
                }
                // The recount repeats the row-tap logic, so count and money stay consistent
                // whichever control changed the selection.
                count = 0
                money = 0.00
                adapter.data.forEach { item ->
                    if (item.isCheck) {
                        count++
                        money = DoubleCalculationUtils.addDouble(money, item.invoiceMoney.toDouble())
                    }
                }
                tv_text.text = getString(R.string.inovice_amount, count.toString(), money.toString())
                adapter.notifyDataSetChanged()
                isCilcked()
            }
        })
        btn_inovice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Repeats the disabled-button check and shows a toast asking the user to select
                // orders first.
                if (count == 0) {
                    ToastUtils.show(this@MakeInnoviceActivity, "请先选择需要开票的订单")
                    return
                }
                // Passes the whole loaded list, not only the checked rows, so each bean carries
                // its own isCheck flag. The summed amount is passed as text.
                InovicingActivity.newInstance(this@MakeInnoviceActivity, adapter.data, money.toString())
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: Any?) {
        // Only a CommonEvent whose type is 28 closes the screen. ThreadMode.MAIN delivers the
        // event on the main thread, so finish runs there.
        if (event is CommonEvent && event.type == 28) {
            finish()
        }
    }
}
