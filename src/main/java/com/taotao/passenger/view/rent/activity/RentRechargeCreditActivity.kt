/*
 * Screen activity that sets a toolbar title and right image and makes that right image visible. It
 * also registers itself as the click listener for that image and two other image views, and
 * onClick dispatches on the clicked view's id. Callers open it through the companion's
 * newInstance, which passes no extras.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import org.jetbrains.anko.internals.AnkoInternals
import kotlinx.android.synthetic.main.activity_rent_recharge_credit.*

class RentRechargeCreditActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutID(): Int = 2131492963

    override fun needCommonToobar(): Boolean = true

    override fun initData(bundle: Bundle?) {
        setTitle("充值金额")
        setRightImage(2131624101)

        val ivToolbarRightImg = findViewById<ImageView>(R.id.iv_toolbar_right_img)
        // Visibility is set explicitly after setRightImage, so the view shows whatever visibility
        // the layout gave it.
        ivToolbarRightImg.visibility = View.VISIBLE

        // One listener serves all three views, so onClick must tell them apart by id.
        ivToolbarRightImg.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_rent_recharge_credit_wx).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_rent_recharge_credit_zfb).setOnClickListener(this)
    }

    companion object {
        fun newInstance(context: Context) {
            // The empty array means the started activity receives no intent extras from this path.
            AnkoInternals.internalStartActivity(context, RentRechargeCreditActivity::class.java, emptyArray())
        }
    }

    override fun onClick(v: View?) {
        // A null view or an id outside these three cases matches no branch and does nothing.
        when (v?.id) {
            R.id.iv_toolbar_right_img -> {

            }
            R.id.iv_rent_recharge_credit_wx -> {

            }
            R.id.iv_rent_recharge_credit_zfb -> {

            }
        }
    }
}
