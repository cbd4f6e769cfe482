/*
 * Binds intercity departure-window items into list rows, showing each window's start and end times
 * and copying the item's isSelect flag onto both the row and its selection icon.
 */
package com.taotao.passenger.view.intercity.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.intercity.IntercityLineInfoTimeListBean

class IntercitySelectNumsAdapter(
    layoutResId: Int,
    data: ArrayList<IntercityLineInfoTimeListBean>?
) : BaseQuickAdapter<IntercityLineInfoTimeListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: IntercityLineInfoTimeListBean?) {
        if (item != null && helper != null) {
            // substring(11, 16) takes the HH:mm part of a timestamp shaped like yyyy-MM-dd
            // HH:mm:ss. A string shorter than 16 characters throws.
            helper.setText(
                R.id.tvTime,
                "${item.startTime.substring(11, 16)}至${item.endTime.substring(11, 16)}出发"
            )
            val clItem = helper.getView<ConstraintLayout>(R.id.clItem)
            clItem.isSelected= item.isSelect
            val ivSelect=helper.getView<ImageView>(R.id.ivSelectState)
            ivSelect.isSelected=item.isSelect
        }
    }

}
