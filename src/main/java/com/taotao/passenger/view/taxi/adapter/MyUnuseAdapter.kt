/*
 * Binds unused coupons to rows. The value and unit depend on the coupon type, and each row also
 * shows the minimum spend, the validity range, the content and the limits. Tapping the info label
 * shows or hides the content and switches the arrow icon to match.
 */
package com.taotao.passenger.view.taxi.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat.getDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.CouponsBean

/**
 * 未使用
 */
class MyUnuseAdapter(layoutResId: Int, data: List<CouponsBean>?) :
    BaseQuickAdapter<CouponsBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: CouponsBean) {
        helper?.setText(
            R.id.tv_value, when {
                TextUtils.equals(item.type, "0") -> {
                    item.money
                }
                TextUtils.equals(item.type, "2") -> {
                    item.mileage
                }
                else -> {
                    (item.rate.toDouble() * 10).toString()
                }
            }
        )
        // The unit uses the same type branches as the value above, so change the two together.
        helper?.setText(
            R.id.tv_unit, if (TextUtils.equals(item.type, "0")) "元"
            else if (TextUtils.equals(item.type, "2"))
                "公里"
            else "折"
        )
        helper?.setText(R.id.tv_amount, mContext.getString(R.string.coupons_amount, item.minConsumeMoney))
        helper?.setText(R.id.tv_fxlx, "${item.effectDate}-${item.expiryDate}")
        helper?.setText(R.id.tv_content, item.content)
        helper?.setText(R.id.tv_limit_info, item.limitInfo)
        helper?.getView<TextView>(R.id.tv_youhuixinxi)?.setOnClickListener {
            // The content view's current visibility is the toggle state, so no flag is kept. The
            // arrow points up while the content is shown and down while it is hidden.
            if (helper.getView<TextView>(R.id.tv_content)?.visibility == View.GONE) {
                helper.getView<TextView>(R.id.tv_content)?.visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_youhuixinxi).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    getDrawable(mContext, R.drawable.ic_arrow_up),
                    null
                )
            } else {
                helper.getView<TextView>(R.id.tv_content)?.visibility = View.GONE
                helper.getView<TextView>(R.id.tv_youhuixinxi).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    getDrawable(mContext, R.drawable.ic_arrow_down),
                    null
                )
            }
        }
    }
}
