/*
 * Binds violation rows; each row is a fixed label followed by the record's id, and a null bean or
 * id leaves only the label and its trailing space.
 */
package com.taotao.passenger.view.rent.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentIllegalBean

/**
 * 违章记录行
 */
class RentIllegalAdapter(layoutResId: Int, data: List<RentIllegalBean>?) :
    BaseQuickAdapter<RentIllegalBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, bean: RentIllegalBean?) {
        holder?.setText(R.id.tv_rent_illegal_id, "违章记录 " + (bean?.id ?: ""))
    }
}
