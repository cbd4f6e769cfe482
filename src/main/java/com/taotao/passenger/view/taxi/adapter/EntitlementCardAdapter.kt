/*
 * Binds an equity card row: the card type label, a per-order discount line and whether the coupon
 * block is shown. The discount string holds a fraction. It is multiplied by ten into the 折 form
 * and trimmed by formatDouble, and an order limit is appended when timeType is not negative.
 */
package com.taotao.passenger.view.taxi.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.EquityJsonItemBean
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

/**
 * 权益卡
 */
class EntitlementCardAdapter(layoutResId: Int, data: List<EquityJsonItemBean>?) : BaseQuickAdapter<EquityJsonItemBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Maps the card's trip type code to a label, and any unknown code shows "其他".
     */
    private fun typeStr(type: Int): String {
        when(type){
            0 -> return "顺风车"
            1 -> return "拼车"
            2 -> return "城际出行"
            else -> return "其他"
        }
    }


    /**
     * A value of -1 means no limit, and any code above 2, or below -1, falls into the yearly
     * label.
     */
    private fun timeTypeStr(timeType: Int): String {
        when(timeType){
            -1 -> return "不限"
            0 -> return "每日"
            1 -> return "每周"
            2 -> return "每月"
            else -> return "每年"
        }
    }

    /**
     * Rounds away from zero to one decimal place, then drops a trailing ".0" when the value is
     * whole. For example, 8.0 gives "8", 8.5 stays "8.5" and 8.51 becomes "8.6".
     */
    private fun formatDouble(d: Double): String {
        val bg = BigDecimal(d).setScale(1, RoundingMode.UP)
        val doubleValue = bg.toDouble()
        val intValue = doubleValue.roundToInt()
        return if (intValue - doubleValue == 0.0) {
            doubleValue.toLong().toString()
        } else doubleValue.toString()
    }

    override fun convert(holder: BaseViewHolder?, bean: EquityJsonItemBean?) {
        if (bean == null || holder == null) {
            return
        }
        holder.setText(R.id.tv_entitlement_card_type, typeStr(bean.type))
        if (!TextUtils.isEmpty(bean.discount)) {
            if (bean.timeType < 0) {
                // A discount of "0.85" becomes 8.5, which shows as "每单8.5折".
                holder.setText(R.id.tv_entitlement_card_content, "每单" + formatDouble(bean.discount.toDouble() * 10) + "折")
            } else {

                // The limit suffix reads, for timeType 0 and orderTotal 3, "（限每日3单）".
                holder.setText(R.id.tv_entitlement_card_content, "每单" + formatDouble(bean.discount.toDouble() * 10) + "折" + "（限" + timeTypeStr(bean.timeType) + bean.orderTotal + "单）")
            }
        } else {
            holder.setText(R.id.tv_entitlement_card_content, "")
        }
        // The second argument of setGone is the visible flag, so an empty coupon list hides the
        // coupon block.
        if (bean.coupon.isEmpty()) {
            holder.setGone(R.id.ll_entitlement_card_coupon, false)
        } else {
            holder.setGone(R.id.ll_entitlement_card_coupon, true)
        }
    }

}
