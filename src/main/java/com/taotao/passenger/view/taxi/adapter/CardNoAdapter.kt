/*
 * Binds the benefit card number pieces, one string per row, into tv_card_no with no formatting, so
 * the list must already hold the pieces.
 */
package com.taotao.passenger.view.taxi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R

/**
 * 权益卡卡号，每项四位
 */
class CardNoAdapter(layoutResId: Int, data: List<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_card_no, item)
    }
}
