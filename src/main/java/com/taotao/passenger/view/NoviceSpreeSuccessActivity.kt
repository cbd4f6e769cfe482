/*
 * Shows a confirmation page once a new-user gift pack has been granted, with a message that
 * highlights where the coupons can be found. The toolbar back icon and the back text both go
 * through finishActivity. That method posts a CommonEvent with code 26 before closing, so
 * listeners hear of the exit whichever of the two is tapped. newInstance starts the page with no
 * extras.
 */
package com.taotao.passenger.view

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.util.EventBusHelper
import org.jetbrains.anko.internals.AnkoInternals

class NoviceSpreeSuccessActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun newInstance(context: Activity) {
            AnkoInternals.internalStartActivity(
                context,
                NoviceSpreeSuccessActivity::class.java,
                emptyArray()
            )
        }
    }

    private fun finishActivity() {
        EventBusHelper.sendEvent(CommonEvent(26, ""))
        finish()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_novice_spree_success
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        title = "新用户专享礼包"
        toolBar.toolbarLeftImg.setOnClickListener {
            finishActivity()
        }

        val str = "礼包已放入您的账户，请前往“个人中心”-“优惠券”查看"
        val span = SpannableStringBuilder(str)
        // Span indices count characters. The range 14 to 18 (end exclusive) covers 个人中心, and 21 to
        // 24 covers 优惠券. Any change to the text means recounting both ranges.
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FFAC00")), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FFAC00")), 21, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tvContent = findViewById<TextView>(R.id.tvContent)
        tvContent.text = span

        findViewById<TextView>(R.id.tvBack).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBack -> {
                finishActivity()
            }
        }
    }
}
