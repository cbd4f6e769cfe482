/*
 * Binds the orders inside one taxi invoice: the creation time, the boarding and drop-off addresses
 * joined by an arrow, and the invoice money with 元 appended.
 */
package com.taotao.passenger.view.taxi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.InovicedDetailEntity

/**
 * 发票包含的订单
 */
class InoviceDetailAdapter(layoutResId: Int, data: List<InovicedDetailEntity.OrderArrayBean>?) :
    BaseQuickAdapter<InovicedDetailEntity.OrderArrayBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: InovicedDetailEntity.OrderArrayBean) {
        helper.setText(R.id.tv_order_time, item.createTime)
        // Both addresses come straight from the item, so the row reads as a single route line.
        helper.setText(R.id.tv_order_address, item.onAddress + " → " + item.downAddress)
        helper.setText(R.id.tv_order_money, item.invoiceMoney + "元")
    }
}
