/*
 * Lets the user search addresses by keyword and hand one back to the screen that opened this one.
 * Pressing the keyboard's search action hides the keyboard, shows a progress dialog and asks
 * TargetAddressViewModel for matches. Each value of the observed searchLiveData replaces the
 * contents of addressList, which the adapter was built from, and closes the dialog. Tapping an
 * item posts the chosen bean on the event bus and finishes the activity.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.view.taxi.adapter.AddressAdapter
import com.taotao.passenger.viewmodel.TargetAddressViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.zaaach.citypicker.model.HistoryTargetBean

class TargetAddressActivity : BaseActivity(), AddressAdapter.MyItemAddressListener {

    private var adapter: AddressAdapter? = null
    private var etQuery: AppCompatEditText? = null
    private var recyclerAddress: RecyclerView? = null
    private var searchKey: String? = null
    private var addressList: MutableList<HistoryTargetBean>? = null
    private var isRealOrder: Boolean? = false
    private var isStartAddress: Boolean? = false
    private var myViewModel: TargetAddressViewModel? = null

    override fun getLayoutID(): Int {
        return R.layout.activity_aim_address
    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    /*
    * 隐藏软件盘
    * */
    private fun hideIputKeyboard(context: Context) {
        // A context that is not an Activity throws ClassCastException here; the only caller passes
        // this activity.
        val activity: Activity = context as Activity
        // runOnUiThread runs the task at once on the UI thread, or posts it there from any other
        // thread.
        activity.runOnUiThread(HideSoftInputTask(context, activity))
    }

    private fun searchByKey(searchKey: String) {

        showProgressDialog()
        myViewModel?.getAddressByKey(this, searchKey)
    }

    override fun initData(bundle: Bundle?) {

        isRealOrder = intent.getBooleanExtra("isRealOrder", false)
        isStartAddress = intent.getBooleanExtra("isStartAddress", false)

        // The observer refills this list in place and then notifies the adapter that was built
        // from it.
        addressList = ArrayList()
        adapter = AddressAdapter(this, addressList!!)

        etQuery = findViewById(R.id.etQuery)
        recyclerAddress = findViewById(R.id.recyclerAddress)
        // Only IME_ACTION_SEARCH is consumed; returning false for other actions leaves them to the
        // default editor handling.
        etQuery?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideIputKeyboard(this@TargetAddressActivity)
                    // The query is trimmed but not checked, so an empty query is still searched.
                    searchKey = etQuery?.text.toString().trim()
                    searchByKey(searchKey!!)
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }

        recyclerAddress?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerAddress?.adapter = adapter
        adapter?.listener = this
        val tvCancel: TextView = findViewById(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            finish()
        }


    }

    override fun initViewModel() {
        super.initViewModel()
        myViewModel = ViewModelUtil.of(this, TargetAddressViewModel::class.java)
        // Each result replaces the whole list rather than appending; a null emission throws at
        // it!!.
        myViewModel?.searchLiveData?.observe(this, Observer<List<HistoryTargetBean>> {
            addressList?.clear()
            addressList?.addAll(it!!)
            adapter?.notifyDataSetChanged()
            hideProgressDialog()

        })
    }

    override fun onItemClick(bean: HistoryTargetBean) {
        // The result goes back as a CommonEvent with code 1 on the event bus, not as an activity
        // result.
        EventBusHelper.sendEvent(CommonEvent(1, bean))
        finish()
    }


}
