/*
 * Binds invoiceable taxi order rows: the order id with a label, the amount with 元 appended, and a
 * check mark drawn as one of two backgrounds.
 */
package com.taotao.passenger.view.taxi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.InnoviceEntity

/**
 * 可开票订单，勾选状态取自 isCheck
 */
class InnoviceAdapter(layoutResId: Int, data: List<InnoviceEntity.RowsBean>?) :
    BaseQuickAdapter<InnoviceEntity.RowsBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: InnoviceEntity.RowsBean) {
        helper.setText(R.id.tv_order_id, "订单 " + item.orderId)
        helper.setText(R.id.tv_invoice_money, item.invoiceMoney + "元")
        // This is an image background, not a CheckBox, so the mark changes only when isCheck
        // changes and the row is bound again.
        helper.setBackgroundRes(R.id.iv_item_check, if (item.isCheck) R.drawable.btn_box_check else R.drawable.btn_box_uncheck)
    }
}
