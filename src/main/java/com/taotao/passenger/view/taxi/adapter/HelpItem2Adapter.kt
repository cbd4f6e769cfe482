/*
 * Binds help article rows, showing only each sub-list item's title in tv_help_title.
 */
package com.taotao.passenger.view.taxi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.HelperBean

/**
 * 帮助文章列表：一行一个标题
 */
class HelpItem2Adapter(layoutResId: Int, data: List<HelperBean.ListBean.SubListBean>?) :
    BaseQuickAdapter<HelperBean.ListBean.SubListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: HelperBean.ListBean.SubListBean) {
        helper.setText(R.id.tv_help_title, item.title)
    }
}
