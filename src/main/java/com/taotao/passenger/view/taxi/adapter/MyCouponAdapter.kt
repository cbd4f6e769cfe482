/*
 * Binds a coupon row. The amount and its unit depend on the coupon type, followed by the minimum
 * spend, the validity range, the content and the limit text, plus a tap toggle that expands or
 * collapses the content.
 */
package com.taotao.passenger.view.taxi.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.CouponsBean

/**
 * 我的优惠券
 */
class MyCouponAdapter(layoutResId: Int, data: List<CouponsBean>?) : BaseQuickAdapter<CouponsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: CouponsBean) {
        // Type "0" shows money in 元 and type "2" shows mileage in 公里. Any other type shows rate
        // times ten in 折, so a rate of "0.9" becomes "9.0".
        helper?.setText(R.id.tv_coupon_manage_money, if (TextUtils.equals(item.type, "0")) item.money else if (TextUtils.equals(item.type, "2")) item.mileage else (item.rate.toDouble().times(10)).toString())
        helper?.setText(R.id.tv_coupon_manage_money_unit, if (TextUtils.equals(item.type, "0")) "元" else if (TextUtils.equals(item.type, "2")) "公里" else "折")
        // The minimum consume amount is formatted into the coupon_buy_new_toast string resource.
        helper?.setText(R.id.tv_coupon_manage_full_minus, mContext.getString(R.string.coupon_buy_new_toast, item.minConsumeMoney))
        helper?.setText(R.id.tv_coupon_manage_date, "${item.effectDate}-${item.expiryDate}")
        helper?.setText(R.id.tv_coupon_manage_content, item.content)
        helper?.setText(R.id.tv_coupon_manage_limit, item.limitInfo)
        // Each tap flips the content's visibility and swaps the end drawable: a down arrow when
        // the content is expanded, a right arrow when it is collapsed. The state lives only in the
        // views, not in the item.
        helper?.getView<TextView>(R.id.tv_show_limit_content)?.setOnClickListener({
            if(helper.getView<TextView>(R.id.tv_coupon_manage_content)?.visibility == View.GONE){
                helper.getView<TextView>(R.id.tv_coupon_manage_content)?.visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_show_limit_content).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(mContext,R.drawable.icon_arrow_down_bold),null)
            }else{
                helper.getView<TextView>(R.id.tv_coupon_manage_content)?.visibility = View.GONE
                helper.getView<TextView>(R.id.tv_show_limit_content).setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, ContextCompat.getDrawable(mContext,R.drawable.icon_arrow_right),null)
            }
        })
    }
}
