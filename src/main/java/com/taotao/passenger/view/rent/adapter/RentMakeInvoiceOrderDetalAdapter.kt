/*
 * Binds the orders inside one rental invoice, reading every field from the bean's orderVo.
 */
package com.taotao.passenger.view.rent.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentInovicedDetailListBean

/**
 * 发票所含订单行：订单号、起止时间、取还网点、实付
 */
class RentMakeInvoiceOrderDetalAdapter(layoutResId: Int, data: List<RentInovicedDetailListBean>?) :
    BaseQuickAdapter<RentInovicedDetailListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, bean: RentInovicedDetailListBean?) {
        // A null bean, orderVo or field becomes an empty string, so a missing order still draws as
        // " - ", " → " and a bare 元 instead of failing.
        holder?.setText(R.id.tv_rent_invoice_order, bean?.orderVo?.orderNo ?: "")
            ?.setText(R.id.tv_rent_order_time, (bean?.orderVo?.startTime ?: "") + " - " + (bean?.orderVo?.endTime ?: ""))
            ?.setText(R.id.tv_rent_order_points, (bean?.orderVo?.pickName ?: "") + " → " + (bean?.orderVo?.returnName ?: ""))
            ?.setText(R.id.tv_rent_invoice_money, (bean?.orderVo?.actualPayAmount ?: "") + "元")
    }
}
