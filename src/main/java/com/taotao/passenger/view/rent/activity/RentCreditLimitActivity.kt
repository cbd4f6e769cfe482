/*
 * Shows a credit-limit explanation screen for a LineCredit handed over by newInstance through the
 * DATA extra. initData sets up the shared toolbar, colors part of the tip text and registers this
 * activity as the click listener; onClick then sends the user to the start-use-car or recharge
 * screens.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.LineCredit

import org.jetbrains.anko.startActivity
import kotlinx.android.synthetic.main.activity_rent_credit_limit.*

// 信用额度
class RentCreditLimitActivity : BaseActivity(), View.OnClickListener {

    // Read lazily on first access; the cast throws if the DATA extra is absent or holds another
    // type.
    private val creditLimit by lazy { intent.getSerializableExtra(DATA) as LineCredit }

    override fun getLayoutID(): Int {
        return 2131492939
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "信用额度"
        findViewById<View>(R.id.iv_toolbar_left_img).setVisibility(View.INVISIBLE)
        // The right image is set first, then made visible and given this activity as its click
        // handler.
        setRightImage(2131624101)
        findViewById<View>(R.id.iv_toolbar_right_img).setVisibility(View.VISIBLE)
        findViewById<View>(R.id.iv_toolbar_right_img).setOnClickListener(this)

        findViewById<View>(R.id.tv_should_open_credit).setOnClickListener(this)
        findViewById<View>(R.id.tv_should_credit_money).setOnClickListener(this)

        // The span bounds are searched in a copy of the same literal, so both copies must change
        // together or the colored range shifts.
        val ssb = SpannableString("每个陶陶用户均有一定的信用额度，当您的“订单费用”大于“您的信用额度+账户可用余额”时，您需要充值一定金额才可以继续用车。")
        // highlight the text from the first closing quote through "时"
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#5557FF")),
            "每个陶陶用户均有一定的信用额度，当您的“订单费用”大于“您的信用额度+账户可用余额”时，您需要充值一定金额才可以继续用车。".indexOf("”"),
            "每个陶陶用户均有一定的信用额度，当您的“订单费用”大于“您的信用额度+账户可用余额”时，您需要充值一定金额才可以继续用车。".indexOf("时") + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );

        findViewById<TextView>(R.id.tv_rent_tips_tx).setText(ssb);

    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so nothing happens.
        when (view?.id) {
            2131296734 -> {
                // no action
            }
            2131297526 -> {
                RentStartUseCarActivity.newInstance(this, "1")
            }
            R.id.tv_should_credit_money -> {
                RentRechargeCreditActivity.newInstance(this)
            }
        }
    }

    companion object {
        /**
         * Stores credit under the same DATA key that creditLimit reads back.
         */
        fun newInstance(context: Context, credit: LineCredit) {
            context.startActivity<RentCreditLimitActivity>(
                BaseActivity.DATA to credit
            )
        }
    }
}
