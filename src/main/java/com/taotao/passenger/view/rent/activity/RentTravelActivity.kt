/*
 * Shows the rental trips screen as two tabs that share the container fl_rent_travel: tab 0 holds
 * the trip orders and tab 1 holds the violation records. show marks the matching tab as selected
 * and replaces the fragment.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.view.rent.fragment.RentTravelFragment
import com.taotao.passenger.view.rent.illegal.RentIllegalFragment
import kotlinx.android.synthetic.main.rent_activity_travel.*
import org.jetbrains.anko.startActivity

/**
 * 租车行程：订单列表，可切换到违章记录
 */
class RentTravelActivity : BaseActivity() {

    companion object {
        fun newInstance(context: Context) = context.startActivity<RentTravelActivity>()
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("行程")
        tv_tab_travel.setOnClickListener { show(0) }
        tv_tab_illegal.setOnClickListener { show(1) }
        // This runs only on a first start; after recreation, the fragment manager brings back the
        // fragment that was showing.
        if (savedInstanceState == null) {
            show(0)
        }
    }

    private fun show(tab: Int) {
        tv_tab_travel.isSelected = tab == 0
        tv_tab_illegal.isSelected = tab == 1
        // A new fragment is made on every call, so tapping the current tab again reloads it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_rent_travel, if (tab == 0) RentTravelFragment() else RentIllegalFragment())
            .commit()
    }

    override fun getLayoutID(): Int = R.layout.rent_activity_travel

    override fun needCommonToobar(): Boolean = true
}
