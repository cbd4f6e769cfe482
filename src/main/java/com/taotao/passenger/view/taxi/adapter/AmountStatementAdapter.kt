/*
 * Binds statement rows: each order's text, and its money with 元 appended, both taken from the item
 * as they are.
 */
package com.taotao.passenger.view.taxi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.AccountStatement

/**
 * 金额说明：每笔订单的说明与金额
 */
class AmountStatementAdapter(layoutResId: Int, data: List<AccountStatement.ArrayBean>?) :
    BaseQuickAdapter<AccountStatement.ArrayBean, BaseViewHolder>(layoutResId, data) {

    /**
     * BaseQuickAdapter hands each row's item in here.
     */
    override fun convert(helper: BaseViewHolder, item: AccountStatement.ArrayBean) {
        helper.setText(R.id.tv_statement_text, item.text)
        helper.setText(R.id.tv_statement_money, item.money + "元")
    }
}
