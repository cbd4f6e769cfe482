/*
 * Shows an amount breakdown. newInstance passes the order id string as an extra, and initData
 * requests the statement. On success, initData fills the list, attaches the adapter and sets the
 * title and detail text.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.AccountStatement
import com.taotao.passenger.view.taxi.adapter.AmountStatementAdapter
import kotlinx.android.synthetic.main.activity_amount_statement.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 金额说明
 */
class AmountStatementActivity : BaseActivity() {

    private val orderIds by lazy {
        intent.getStringExtra(DATA)
    }

    /**
     * Created on first use, inside the success callback.
     */
    private val adapter: AmountStatementAdapter by lazy {
        AmountStatementAdapter(R.layout.item_amount_statement, null)
    }

    companion object {

        fun newInstance(context: Context, orderIds: String) {
            // Anko's helper puts each pair into the intent extras before starting the activity.
            AnkoInternals.internalStartActivity(context, AmountStatementActivity::class.java, arrayOf(DATA to orderIds))
        }
    }
    override fun getLayoutID(): Int = R.layout.activity_amount_statement

    override fun needCommonToobar(): Boolean = true

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("金额说明")
        recycleView.layoutManager = LinearLayoutManager(this@AmountStatementActivity, LinearLayoutManager.VERTICAL, false)
        PassengerApi.getAmountStatement(this, orderIds, object : EmptyRequestCallback() {
            override fun onRequestSuccess(tag: Any?, flag: String?, response: Any?): Boolean {
                val statement = response as AccountStatement
                adapter.addData(statement.array)
                // The adapter is attached only after a successful response, so until then the list
                // has no adapter.
                recycleView.adapter = adapter
                tv_title.text = statement.explain
                tv_explain.text = statement.explainDetail
                return true
            }
        })
    }
}
