/*
 * Shows a paged, pull-to-refresh list of rental orders that can be invoiced, lets the user tick
 * rows one by one or all at once, and sends the ticked order ids and their summed amount to the
 * electronic invoice screen. Page requests go through the view model. Its list observer reads
 * isRefresh, which getData sets just before each request, to decide whether to replace or append
 * rows and how to roll back pageNum on failure. count and money are rebuilt from the adapter rows
 * after each selection change and drive the summary text and the invoice button.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.bean.rent.RentInnoviceBean
import com.taotao.passenger.bean.rent.RentInnoviceListBean
import com.taotao.passenger.util.DoubleCalculationUtils
import com.taotao.passenger.util.StringUtils
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.view.rent.adapter.RentInnoviceAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentMakeInnoviceViewModel
import kotlinx.android.synthetic.main.layout_rent_make_inovice.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class RentMakeInnoviceActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Starts this activity with no extras.
         */
        fun newInstance(conetxt: Context) {
            AnkoInternals.internalStartActivity(conetxt, RentMakeInnoviceActivity::class.java, arrayOf())
        }
    }

    /**
     * Number of ticked rows; it is always recounted from the adapter rows, never adjusted by one.
     */
    private var count: Int = 0
    /**
     * Current select-all state, mirrored onto iv_all_select.
     */
    private var isAll: Boolean = false
    private var mViewModel: RentMakeInnoviceViewModel? = null
    /**
     * Sum of invoiceMoney over the ticked rows, rebuilt together with count.
     */
    private var money: Double = 0.0
    private var tvEmptyText: TextView? = null
    private val pageSize: Int = 10
    /**
     * One-based page to request next: reset to 1 on refresh and incremented before each load-more.
     */
    private var pageNum: Int = 1
    private var isRefresh: Boolean? = true
    private val adapter: RentInnoviceAdapter by lazy { RentInnoviceAdapter(R.layout.item_rent_inovice_list, null) }

    override fun getLayoutID(): Int = R.layout.layout_rent_make_inovice

    /**
     * The invoice button is usable only while at least one row is ticked.
     */
    private fun isCilcked() {
        btn_inovice.isEnabled = count > 0
    }

    private fun makeInvoice() {
        if (count == 0) {
            btn_inovice.isEnabled = false
            return
        }
        // A fresh list on each call, so ids from an earlier tap do not pile up.
        orderIdList = ArrayList()
        var bean: RentInnoviceBean
        (adapter.data.size downTo 1).forEach {
            // Rows are walked from last to first, so ids come out in reverse display order; ticked
            // rows at positions 0 and 2 give [id of row 2, id of row 0].
            bean = adapter.getItem(it - 1)!!
            if (bean.isCheck) {
                orderIdList.add(bean.carOrderId)
            }
        }
        val orderIds = StringUtils.listToString(orderIdList)
        // money is passed as the text of the Double summed in the selection handlers.
        RentElectronicInvoiceActivity.newInstance(this, orderIds, money.toString())
    }

    private var orderIdList = arrayListOf<String>()

    // Flips the "select all" state relative to the given one and recomputes count and total money
    private fun setAllSelectState(selected: Boolean) {
        // Passing the current isAll flips it; passing true, as the refresh path does, unticks
        // every row and leaves count and money at 0.
        isAll = !selected
        iv_all_select.isSelected = isAll
        adapter.data.forEach {
            (it as RentInnoviceBean).isCheck = isAll
        }
        count = 0
        money = 0.0
        adapter.data.forEach {
            if ((it as RentInnoviceBean).isCheck) {
                count++
                val invoiceMoney = it.invoiceMoney
                money = DoubleCalculationUtils.addDouble(money, invoiceMoney.toDouble())
            }
        }
        tv_text.text = getString(R.string.make_invoice_choose_title, count.toString(), money.toString())
        adapter.notifyDataSetChanged()
        isCilcked()
    }

    /**
     * The flag must be stored before the request, because the observer reads it to decide whether
     * to replace or append rows.
     */
    fun getData(boolean: Boolean) {
        isRefresh = boolean
        mViewModel?.getJBInvoiceList("$pageNum", pageSize.toString())
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("开发票")
        tv_toolbar_right_text.visibility = View.VISIBLE
        tv_toolbar_right_text.text = getString(R.string.make_invoice_histroty)
        setRightTextDrawable(R.drawable.icon_invice_history)
        setRightTextColor("#FFFFFF")
        setRightTextPadding(16f, 6f, 16f, 6f)
        tv_toolbar_right_text.setOnClickListener(this)
        EventBus.getDefault().register(this)
        iv_all_select.setOnClickListener(this)
        btn_inovice.setOnClickListener(this)

        val layoutManager = LinearLayoutManager(this)
        rv_view?.layoutManager = layoutManager
        adapter.openLoadAnimation(546)
        swipeLayout?.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.colorPrimary))
        // A refresh restarts from page 1 and shows the loading text in the empty view.
        swipeLayout?.setOnRefreshListener {
            pageNum = 1
            tvEmptyText?.text = resources.getString(R.string.loading)
            getData(true)
        }
        adapter.setOnLoadMoreListener({
            // pageNum moves ahead before the request; the error branch moves it back if the load
            // fails.
            pageNum++
            getData(false)
        }, rv_view)
        val inflate = layoutInflater.inflate(R.layout.layout_empty, null)
        tvEmptyText = inflate.findViewById(R.id.tvEmptyText) as TextView?
        inflate.layoutParams = ViewGroup.LayoutParams(-1, -1)
        // The empty view's tvEmptyText shows the loading, no-data or error text, depending on the
        // state of the last response.
        adapter.setEmptyView(inflate)
        rv_view?.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as RentInnoviceBean
            // The tapped row toggles, then every row is recounted to rebuild count and money.
            item.isCheck = !item.isCheck
            adapter.notifyDataSetChanged()
            count = 0
            money = 0.0
            (adapter.data as List<RentInnoviceBean>).forEach {
                if (it.isCheck) {
                    count++
                    val invoiceMoney = it.invoiceMoney
                    money = DoubleCalculationUtils.addDouble(money, invoiceMoney.toDouble())
                }
            }
            isCilcked()
            tv_text.text = getString(R.string.make_invoice_choose_title, count.toString(), money.toString())
        }
        // The first load runs as a refresh, so its result replaces the list and clears the
        // selection.
        swipeLayout?.isRefreshing = true
        tvEmptyText?.text = resources.getString(R.string.loading)
        getData(true)
    }


    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, RentMakeInnoviceViewModel::class.java)
        mViewModel?.jbInvoiceListLiveData?.observe(this, androidx.lifecycle.Observer<RemoteData> {
            when (it!!.code) {
                ResultState.SUCCESS -> {
                    val bean = it.data as RentInnoviceListBean

                    // A refresh replaces the rows and resets the selection; a load-more appends
                    // rows and keeps existing ticks.
                    if (isRefresh!!) {
                        adapter.replaceData(bean.rows)
                        adapter.setEnableLoadMore(true)
                        swipeLayout?.isRefreshing = false
                        setAllSelectState(true)
                    } else {
                        adapter.addData(bean.rows)
                    }
                    val total = bean.total
                    // total is compared with the rows held: total "23" with 20 rows allows another
                    // page, while 23 rows ends paging.
                    if (total.toInt() > (adapter.data.size)) {
                        adapter.loadMoreComplete()
                    } else {
                        // isRefresh is passed on, so ending after a refresh and ending after a
                        // load-more are told apart.
                        adapter.loadMoreEnd(isRefresh!!)
                    }
                    if (adapter.data.size <= 0) {
                        tvEmptyText?.text = resources.getString(R.string.no_data)
                    }
                }
                ResultState.ERROR -> {
                    ToastUtils.show(this, it.errorMessage)
                    if (isRefresh!!) {
                        adapter.setEnableLoadMore(true)
                        swipeLayout?.isRefreshing = false
                        // Rebases pageNum on the rows already shown, rounding up: 25 rows give
                        // (25+9)/10 = 3, and 0 rows give 1.
                        pageNum = maxOf(1, (adapter.data.size + pageSize - 1) / pageSize)
                    } else {
                        adapter.loadMoreFail()
                        // Undoes the increment made by the load-more listener, so a retry asks for
                        // the same page.
                        pageNum--
                    }
                    if (adapter.data.size <= 0) {
                        tvEmptyText?.text = resources.getString(R.string.error)
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_toolbar_right_text -> {
                RentMakeInnoviceHistoryActivity.newInstance(this)
            }
            R.id.iv_all_select -> {
                // Passes the current state so setAllSelectState flips it.
                setAllSelectState(isAll)
            }
            R.id.btn_inovice -> {
                makeInvoice()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCome(obj: Any) {
        if (obj is ActivityFinishEvent) {
            // Closes only for a finish event whose list carries this screen's tag.
            if (obj.classNameList.contains("event_finish_makeinvoiceorderlist")) {
                finish()
            }
        }
    }

    override fun needCommonToobar(): Boolean = true
}
