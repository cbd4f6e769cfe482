/*
 * Binds invoiceable rental order rows: the order id, the amount with 元 appended and a check box
 * set from isCheck.
 */
package com.taotao.passenger.view.rent.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentInnoviceBean

/**
 * 可开票订单行：订单号、金额、勾选
 */
class RentInnoviceAdapter(layoutResId: Int, data: List<RentInnoviceBean>?) :
    BaseQuickAdapter<RentInnoviceBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, bean: RentInnoviceBean?) {
        holder?.setText(R.id.tv_rent_invoice_order, bean?.carOrderId ?: "")
            ?.setText(R.id.tv_rent_invoice_money, (bean?.invoiceMoney ?: "") + "元")
        // Set on every bind because rows are recycled; a null bean or flag leaves the box
        // unchecked.
        holder?.getView<CheckBox>(R.id.cb_rent_invoice)?.isChecked = bean?.isCheck ?: false
    }
}
