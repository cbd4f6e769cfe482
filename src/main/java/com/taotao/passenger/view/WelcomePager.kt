/*
 * Supplies one intro page: initView inflates the item layout, and initData runs each time the
 * adapter instantiates the page, finding its image view and setting resId as that view's
 * background.
 */
package com.taotao.passenger.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseTabPager

class WelcomePager(context: Context, private val resId: Int) : BaseTabPager(context) {

    private lateinit var icon: ImageView

    override fun initData() {
        super.initData()
        icon = mRootView.findViewById(R.id.iv_img)
        icon.setBackgroundResource(resId)
    }

    override fun initView(): View {
        return View.inflate(mContext, R.layout.item_welcome_pager, null)
    }

}
