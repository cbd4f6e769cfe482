package com.taotao.passenger.view.taxi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.zaaach.citypicker.model.HistoryTargetBean

/**
 * A place row (name over address) of the address searches; the row layout is the caller's and
 * holds tv_name and tv_address.
 */
class DestinationAdapter(layoutResId: Int, data: MutableList<HistoryTargetBean>?) :
    BaseQuickAdapter<HistoryTargetBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: HistoryTargetBean) {
        helper.setText(R.id.tv_name, item.name ?: "")
        helper.setText(R.id.tv_address, item.address ?: "")
    }
}
