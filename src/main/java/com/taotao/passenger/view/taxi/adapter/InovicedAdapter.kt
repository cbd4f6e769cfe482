/*
 * Binds invoice history rows: the header, state, time and amount.
 */
package com.taotao.passenger.view.taxi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.InovicedEnty

/**
 * 开票记录
 */
class InovicedAdapter(layoutResId: Int, data: List<InovicedEnty.ListBean>?) :
    BaseQuickAdapter<InovicedEnty.ListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: InovicedEnty.ListBean) {
        // A detailType of "0" shows the company name; any other value, null included, shows the
        // personal label.
        helper.setText(R.id.tv_invoice_head, if (item.detailType == "0") item.companyName else "个人")
        // Only an invoiceState of "1" counts as issued; every other value shows the failure label.
        helper.setText(R.id.tv_invoice_state, if (item.invoiceState == "1") "已开票" else "开票失败")
        helper.setText(R.id.tv_invoice_time, item.createTime)
        helper.setText(R.id.tv_invoice_amount, item.invoiceAmount + "元")
    }
}
