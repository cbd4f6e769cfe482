/*
 * Binds promotion activities to selectable rows. Type "1" shows only a title, and other types show
 * the name, rule and limit text. The row background and its check icon mark the selected entry.
 */
package com.taotao.passenger.view.taxi.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.ActivitiesBean

/**
 * 优惠活动
 */
class OrderActivitysAdapter(layoutResId: Int, data: List<ActivitiesBean>?) :
    BaseQuickAdapter<ActivitiesBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder?, item: ActivitiesBean) {
        holder?.let {
            // This branch and the visibility calls below use the same type test. Null or any type
            // other than "1" takes the detailed layout.
            if (TextUtils.equals("1", item.type)) {
                it.setText(R.id.tv_activity_title, item.name)
            } else {
                it.setText(R.id.tv_cj_name, item.name)
                it.setText(R.id.tv_guize, "规则说明：${item.content}")
                it.setText(R.id.tv_tiaojian, "限制条件：${item.limitInfo}")
            }
            it.setGone(R.id.tv_cj_name, !TextUtils.equals("1", item.type))
            it.setGone(R.id.tv_guize, !TextUtils.equals("1", item.type))
            it.setGone(R.id.tv_tiaojian, !TextUtils.equals("1", item.type))
            it.setGone(R.id.tv_activity_title, TextUtils.equals("1", item.type))
            val layoutBG = it.getView<ConstraintLayout>(R.id.clItem)
            // Only isSelect 1 counts as selected, and both the background and the icon follow the
            // selector state.
            layoutBG.isSelected = item.isSelect == 1
            val ivSelect = it.getView<ImageView>(R.id.ivSelect)
            ivSelect.isSelected = item.isSelect == 1
        }
    }
}
