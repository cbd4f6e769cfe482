/*
 * Binds message entries to rows with title, time and description. A row opens its link as a web
 * page only when the content type is "0".
 */
package com.taotao.passenger.view.taxi.adapter

import android.text.TextUtils
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.MessageEntity

class NoticeAdapter(layoutResId: Int, data: List<MessageEntity.ListBean>?) :
    BaseQuickAdapter<MessageEntity.ListBean, BaseViewHolder>(
        layoutResId, data
    ) {

    override fun convert(helper: BaseViewHolder, item: MessageEntity.ListBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_time, item.createTime)
        helper.setText(R.id.tv_describe, item.describe)
        // For other types the listener is cleared, so a recycled row does not keep an earlier
        // entry's click. An empty url makes the click do nothing.
        if ("0".equals(item.contentType)) {
            (helper.getView<LinearLayout>(R.id.click_layout)).setOnClickListener {
                if (!TextUtils.isEmpty(item.url) && mContext != null) {
                    (mContext as BaseActivity).toH5UrlJump(item.title, item.url)
                }
            }
        } else {
            (helper.getView<LinearLayout>(R.id.click_layout)).setOnClickListener(null)
        }

    }


}
