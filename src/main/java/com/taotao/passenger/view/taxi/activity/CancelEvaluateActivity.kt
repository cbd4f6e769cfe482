/*
 * Shows a fixed list of cancellation reasons after an order is cancelled, and submits the one the
 * passenger picks. initData builds one unchecked CancelReasonBean per label, hands that list to
 * CancelReasonAdapter and wires the commit button. initViewModel creates the view model and
 * observes its result. The commit handler uses the field that initViewModel sets, and if that
 * field is still null the submit call is skipped.
 */
package com.taotao.passenger.view.taxi.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.CancelReasonBean
import com.taotao.passenger.view.taxi.adapter.CancelReasonAdapter
import com.taotao.passenger.viewmodel.CancelEvaluateViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil

class CancelEvaluateActivity : BaseActivity() {

    /**
     * The labels appear in this order, and each one becomes one row in the list.
     */
    private val nameList = listOf("行程/时间有变，暂不用车", "车主太远，我不愿等待", "换其他出行方式", "车主因个人原因无法服务", "其他原因")
    /**
     * This stays null until initListData runs, and the adapter receives whatever list it holds at
     * that point.
     */
    private var evaluateList: MutableList<CancelReasonBean>? = null
    private var cancelEvaluateViewModel: CancelEvaluateViewModel? = null


    /**
     * Each call assigns a new list, so with the five labels above the result is always five
     * unchecked rows and never a duplicated set.
     */
    private fun initListData() {
        evaluateList = mutableListOf()
        for (name in nameList) {
            val bean = CancelReasonBean()
            bean.name = name
            bean.checked = false
            evaluateList?.add(bean)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        toolBar.toolbarTitle.text = ""
        toolBar.toolbarLeftImg.visibility = View.INVISIBLE
        toolBar.toolbarRightImg.visibility = View.VISIBLE
        toolBar.toolbarRightImg.setImageResource(2131623989)
        toolBar.toolbarRightImg.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        // This is null if the launching intent has no "orderId" extra, and it is passed to
        // cancelReason unchanged.
        val orderId = intent.getStringExtra("orderId")
        initListData()
        findViewById<RecyclerView>(R.id.recycler_evaluate).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val adapter = CancelReasonAdapter(this, evaluateList)
        findViewById<RecyclerView>(R.id.recycler_evaluate).adapter = adapter
        findViewById<TextView>(R.id.tv_commit).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // If no row is selected, the screen closes without submitting. Otherwise the
                // selected row's name is sent together with the order id.
                if (adapter?.checked == null) {
                    finish()
                } else {
                    showProgressDialog()
                    cancelEvaluateViewModel?.cancelReason(adapter?.checked!!.name!!, orderId)
                }
            }
        })
    }

    override fun initViewModel() {
        super.initViewModel()
        cancelEvaluateViewModel = ViewModelUtil.of(this, CancelEvaluateViewModel::class.java)
        // Both SUCCESS and ERROR close the screen after hiding the progress dialog that commit
        // showed. Any other code only hides the dialog and leaves the screen open.
        cancelEvaluateViewModel?.cancelReasonLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                ResultState.SUCCESS -> {
                    finish()
                }
                ResultState.ERROR -> {
                    finish()
                }
            }
        })
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun getLayoutID(): Int {
        return 2131492896
    }
}
