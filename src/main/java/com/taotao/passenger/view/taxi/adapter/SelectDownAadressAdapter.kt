/*
 * Fills tv_name and tv_address from each PoiItemBean; a null name or address shows as empty text
 * instead of the word null.
 */
package com.taotao.passenger.view.taxi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.PoiItemBean

/**
 * Rows of places near the drop-off pin: name and address.
 */
class SelectDownAadressAdapter(layoutResId: Int, data: MutableList<PoiItemBean>?) :
    BaseQuickAdapter<PoiItemBean, BaseViewHolder>(layoutResId, data) {

    /**
     * The row layout given by the caller must hold both ids.
     */
    override fun convert(helper: BaseViewHolder, item: PoiItemBean) {
        helper.setText(R.id.tv_name, item.name ?: "")
        helper.setText(R.id.tv_address, item.address ?: "")
    }
}
