/*
 * Binds bill detail rows as a name and a value that is already formatted, each shown as it is.
 */
package com.taotao.passenger.view.rent.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentOrderDetailTemp

/**
 * 账单明细行：名称、金额
 */
class RentPayTotalAdapter(layoutResId: Int, data: List<RentOrderDetailTemp>?) :
    BaseQuickAdapter<RentOrderDetailTemp, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, bean: RentOrderDetailTemp?) {
        // A null bean or field shows empty text; unlike the relet rows, no unit is added here.
        holder?.setText(R.id.tv_rent_pay_item_name, bean?.name ?: "")
            ?.setText(R.id.tv_rent_pay_item_value, bean?.value ?: "")
    }
}
