/*
 * Shows the user's wallet amounts and links to balance details and recharging. The amounts are
 * fetched in onResume rather than initData, so they are loaded again each time the screen returns,
 * including after a recharge. The progress dialog shown before the request is hidden on the
 * success, error and failure paths. Both error paths also show the message as a toast before
 * deferring to EmptyRequestCallback.
 */
package com.taotao.passenger.view.taxi.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.lidroid.xutils.exception.HttpException
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.User
import com.taotao.passenger.util.ToastUtils

class WalletActivity : BaseActivity() {

    override fun getLayoutID(): Int {
        return R.layout.activity_wallet
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun initData(bundle: Bundle?) {
        val string = getString(R.string.my_wallet)
        setTitle(string)

        findViewById<RelativeLayout>(R.id.rl_balance_details).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                // Opens the details screen through its newInstance helper rather than building an
                // intent here.
                BalanceDetailsActivity.newInstance(this@WalletActivity)
            }

        })
        findViewById<Button>(R.id.btn_recharge).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                // A plain intent with no extras; the recharge screen gets nothing from this
                // activity.
                val intent = Intent(this@WalletActivity,RechargeActivity::class.java)
                this@WalletActivity.startActivity(intent)
            }

        })

    }

    override fun onResume() {
        super.onResume()
        showProgressDialog()
        PassengerApi.getUserInfo(this, object : EmptyRequestCallback() {
            override fun onRequestSuccess(ctx: Any, url: String, responseObj: Any?): Boolean {
                // The cast assumes getUserInfo delivers a User.CustomerInfo; any other type throws
                // ClassCastException before the dialog is hidden.
                val bean: User.CustomerInfo = responseObj as User.CustomerInfo
                showUI(bean)
                hideProgressDialog()
                return true
            }

            override fun onRequestError(ctx: Any, url: String, errorMsg: String): Boolean {
                hideProgressDialog()
                ToastUtils.show(this@WalletActivity, errorMsg)
                return super.onRequestError(ctx, url, errorMsg)
            }

            // Handled like onRequestError: hide the dialog, toast the message, then defer to the
            // base class.
            override fun onRequestFailure(ctx: Any, error: HttpException, errorMsg: String): Boolean {
                hideProgressDialog()
                ToastUtils.show(this@WalletActivity, errorMsg)
                return super.onRequestFailure(ctx, error, errorMsg)
            }
        })

    }

    private fun showUI(bean: User.CustomerInfo) {
        // Each view is looked up on every call and given its field as the server sent it, with no
        // formatting: totalAmount, balance, giveBalance and chargeBalance.
        val tvMoney:TextView = findViewById(R.id.tv_money)
        tvMoney.text = bean.totalAmount
        val tvPrincipal:TextView = findViewById(R.id.tv_principal_deduction)
        tvPrincipal.text = bean.balance

        val tvGive:TextView = findViewById(R.id.tv_give_deduction)
        tvGive.text = bean.giveBalance

        val tvCardBalance:TextView = findViewById(R.id.tv_card_deduction)
        tvCardBalance.text = bean.chargeBalance


    }
}
