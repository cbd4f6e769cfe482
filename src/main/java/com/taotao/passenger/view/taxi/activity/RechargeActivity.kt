/*
 * Lets the user pick a recharge amount and one of two payment rows, then starts a recharge through
 * PayManager. The amount is kept in money, which is set either by the five preset tiles through
 * selectFee or by free text typed into et_1. chargeType records which payment row is highlighted.
 * Pressing btn_recharge shows a progress dialog and hands both values to PayManager. The result
 * comes back through the OnPayListener callbacks or as a CommonEvent on the EventBus, and both
 * routes end in the same handlers, which hide the dialog and show a toast.
 */
package com.taotao.passenger.view.taxi.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.d.pay.PayManager
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import kotlinx.android.synthetic.main.activity_tt_recharge.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargeActivity : BaseActivity(), View.OnClickListener, PayManager.OnPayListener {

    /**
     * A value of 0 highlights the rl_wx row and any other value highlights rl_alipay in
     * changeRechrgeType; the raw value is also passed to PayManager.recharge.
     */
    private var chargeType = 0

    override fun getLayoutID(): Int {
        return R.layout.activity_tt_recharge
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("充值")
        // Registered here and released in onDestroy, so onEventBusCome receives pay results only
        // while this screen exists.
        EventBusHelper.register(this)
        tv_toolbar_right_text.text = "使用充值卡充值"
        tv_toolbar_right_text.visibility = View.VISIBLE
        tv_toolbar_right_text.setTextColor(Color.parseColor("#04070C"))
        tv_toolbar_right_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //使用充值卡页面
                PrepayCardActivity.newInstance(this@RechargeActivity)
            }
        })
        tv1.setOnClickListener(this)
        tv2.setOnClickListener(this)
        tv3.setOnClickListener(this)
        tv4.setOnClickListener(this)
        tv5.setOnClickListener(this)
        rl_wx.setOnClickListener(this)
        rl_alipay.setOnClickListener(this)
        btn_recharge.setOnClickListener(this)
        // The watcher is attached before selectFee(1) runs below, so the setText("") calls inside
        // selectFee also reach it. Those produce blank text, which afterTextChanged skips, so the
        // preset amount is not overwritten.
        et_1.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Only non-blank text counts. selectFee(0) clears every tile highlight without
                // touching et_1, so it fires no further text change. money takes the trimmed text,
                // e.g. typing " 80 " sets money to "80". Clearing the field leaves money at its
                // last value.
                val value = s?.isBlank() == false
                if (value) {
                    selectFee(0)
                    money = s.toString().trim()
                }
            }

        })
        selectFee(1)
        changeRechrgeType()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv1 -> {
                selectFee(1)
            }
            R.id.tv2 -> {
                selectFee(2)
            }
            R.id.tv3 -> {
                selectFee(3)
            }
            R.id.tv4 -> {
                selectFee(4)
            }
            R.id.tv5 -> {
                selectFee(5)
            }
            R.id.rl_wx -> {
                chargeType = 0
                changeRechrgeType()
            }
            R.id.rl_alipay -> {
                chargeType = 1
                changeRechrgeType()
            }
            R.id.btn_recharge -> {
                // The dialog stays up until onPaySuccessDeal or onPayFailDeal hides it; money is
                // passed as whatever string it holds at this moment.
                showProgressDialog()
                PayManager.getInstance().recharge(this, money, chargeType, 1, this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    /**
     * Delivered on the main thread, so the handlers can touch views. Type 4 is success. Type 5 is
     * failure, and its payload is read as a String; an empty string falls back to the default
     * failure text. Other types and other objects are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(obj: Any) {
        if (obj is CommonEvent) {
            when (obj.getType()) {
                4 -> {
                    onPaySuccessDeal()
                }
                5 -> {
                    val msg = obj.getObj() as String
                    onPayFailDeal(if (msg.length == 0) "支付失败" else msg)
                }
            }
        }
    }

    private fun onPayFailDeal(msg: String?) {
        hideProgressDialog()
        ToastUtils.showNormal(this, msg)
    }


    private fun onPaySuccessDeal() {
        hideProgressDialog()
        ToastUtils.showNormal(this, "支付成功")
    }

    /**
     * Starts at the same value tile 1 sets, so the amount and the highlighted tile agree before
     * any click.
     */
    private var money: String = "50"

    /**
     * Indexes 1 to 5 map to 50, 100, 150, 200 and 300, clear et_1, and give the chosen tile one
     * background and the other four another. Index 0 only resets all five tiles and leaves money
     * and et_1 untouched. Any other index does nothing.
     */
    private fun selectFee(index: Int) {
        when (index) {
            0 -> {
                tv1.setBackgroundResource(2131230942)
                tv2.setBackgroundResource(2131230942)
                tv3.setBackgroundResource(2131230942)
                tv4.setBackgroundResource(2131230942)
                tv5.setBackgroundResource(2131230942)
            }
            1 -> {
                et_1.setText("")
                money = "50"
                tv1.setBackgroundResource(2131230945)
                tv2.setBackgroundResource(2131230942)
                tv3.setBackgroundResource(2131230942)
                tv4.setBackgroundResource(2131230942)
                tv5.setBackgroundResource(2131230942)
            }
            2 -> {
                et_1.setText("")
                money = "100"
                tv2.setBackgroundResource(2131230945)
                tv1.setBackgroundResource(2131230942)
                tv3.setBackgroundResource(2131230942)
                tv4.setBackgroundResource(2131230942)
                tv5.setBackgroundResource(2131230942)
            }
            3 -> {
                et_1.setText("")
                money = "150"
                tv3.setBackgroundResource(2131230945)
                tv2.setBackgroundResource(2131230942)
                tv1.setBackgroundResource(2131230942)
                tv4.setBackgroundResource(2131230942)
                tv5.setBackgroundResource(2131230942)
            }
            4 -> {
                et_1.setText("")
                money = "200"
                tv4.setBackgroundResource(2131230945)
                tv2.setBackgroundResource(2131230942)
                tv3.setBackgroundResource(2131230942)
                tv1.setBackgroundResource(2131230942)
                tv5.setBackgroundResource(2131230942)
            }
            5 -> {
                et_1.setText("")
                money = "300"
                tv5.setBackgroundResource(2131230945)
                tv2.setBackgroundResource(2131230942)
                tv3.setBackgroundResource(2131230942)
                tv4.setBackgroundResource(2131230942)
                tv1.setBackgroundResource(2131230942)
            }
        }
    }

    /**
     * Sets both icons, both check marks, both label colours and both row backgrounds together from
     * chargeType, so it must be called after every change to chargeType.
     */
    fun changeRechrgeType() {
        if (chargeType == 0) {
            iv_wx.isSelected = true
            tv_wx.setTextColor(Color.parseColor("#00C900"))
            iv_ck_wx.isSelected = true

            iv_alipay.isSelected = false
            tv_alipay.setTextColor(Color.parseColor("#ffb9bdc9"))
            iv_ck_alipay.isSelected = false

            rl_wx.setBackgroundResource(2131230935)
            rl_alipay.setBackgroundResource(2131230934)
        } else {
            iv_wx.isSelected = false
            tv_wx.setTextColor(Color.parseColor("#B9BDC9"))
            iv_ck_wx.isSelected = false

            iv_alipay.isSelected = true
            tv_alipay.setTextColor(Color.parseColor("#10A5F2"))
            iv_ck_alipay.isSelected = true

            rl_alipay.setBackgroundResource(2131230936)
            rl_wx.setBackgroundResource(2131230934)
        }
    }

    /**
     * Reuses the same handlers as the EventBus events, so both result paths hide the dialog and
     * toast the same way.
     */
    override fun onPaySuccess() {
        onPaySuccessDeal()
    }

    override fun onPayFail(message: String?) {
        onPayFailDeal(message)
    }
}
