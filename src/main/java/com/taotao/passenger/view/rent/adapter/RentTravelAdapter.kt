/*
 * Binds rental trip rows: the start time, a state label, the pick-up and return points, and the
 * amount paid.
 */
package com.taotao.passenger.view.rent.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentOrderPageBean
import com.taotao.passenger.bean.rent.order.RentOrderState

/**
 * 租车行程行：开始时间、状态、取还网点、实付
 */
class RentTravelAdapter(layoutResId: Int, data: List<RentOrderPageBean>?) :
    BaseQuickAdapter<RentOrderPageBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, bean: RentOrderPageBean?) {
        // Maps the order's state code to a label: two codes come from RentOrderState and the rest
        // are literal strings. A null or unknown code gives an empty label.
        val state = when (bean?.state) {
            RentOrderState.CAR_SUBSCRIBE -> "已预约"
            RentOrderState.CAR_USING -> "用车中"
            "15" -> "待支付"
            "20" -> "已完成"
            "99" -> "已取消"
            else -> ""
        }
        holder?.setText(R.id.tv_rent_order_time, bean?.startTime ?: "")
            ?.setText(R.id.tv_rent_order_state, state)
            ?.setText(R.id.tv_rent_order_points, (bean?.pickName ?: "") + " → " + (bean?.returnName ?: ""))
            ?.setText(R.id.tv_rent_invoice_money, if (bean?.actualPayAmount.isNullOrEmpty()) "" else bean?.actualPayAmount + "元")
    }
}
