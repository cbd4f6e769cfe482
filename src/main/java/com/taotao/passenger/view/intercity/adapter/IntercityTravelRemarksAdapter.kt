/*
 * Binds each remark option to a row. The name goes into tv_remark, and the item's isSelected flag
 * drives the view's selected state, so toggling a choice means changing the bean and refreshing
 * the row.
 */
package com.taotao.passenger.view.intercity.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.intercity.IntercityTravelRemarksListBean

/**
 * A trip remark option of the remarks dialog; the row shows the selected state.
 */
class IntercityTravelRemarksAdapter(layoutResId: Int, data: ArrayList<IntercityTravelRemarksListBean>?) :
    BaseQuickAdapter<IntercityTravelRemarksListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: IntercityTravelRemarksListBean) {
        helper.setText(R.id.tv_remark, item.name)
        // The selected state is set on every bind because rows are reused.
        helper.getView<android.view.View>(R.id.tv_remark).isSelected = item.isSelected
    }
}
