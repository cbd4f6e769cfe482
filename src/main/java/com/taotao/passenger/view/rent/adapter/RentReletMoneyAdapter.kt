/*
 * Binds estimated renewal cost rows, a name and an amount with 元 appended; the defaults let a
 * caller build it with no arguments and fill the data later.
 */
package com.taotao.passenger.view.rent.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentExpenseInvoiceBean

/**
 * 续租预估费用行：名称、金额
 */
class RentReletMoneyAdapter(layoutResId: Int = R.layout.item_rent_relet_money, data: List<RentExpenseInvoiceBean>? = null) :
    BaseQuickAdapter<RentExpenseInvoiceBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, bean: RentExpenseInvoiceBean?) {
        holder?.setText(R.id.tv_rent_pay_item_name, bean?.name ?: "")
            ?.setText(R.id.tv_rent_pay_item_value, (bean?.amount ?: "") + "元")
    }
}
