/*
 * Binds one activity message row: the title and creation time go into text views, and the banner
 * is loaded by Glide with a placeholder and rounded corners. The row's click handler is set or
 * cleared depending on contentType. Rows are recycled, so clearing the handler in the else branch
 * stops an earlier H5 jump from firing on a row of another type.
 */
package com.taotao.passenger.view.taxi.adapter

import android.view.View
import android.text.TextUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.MessageEntity

/**
 * 活动消息列表适配器
 */
class ActivityMessageAdapter(layoutResId: Int,data: List<MessageEntity.ListBean>?):
        BaseQuickAdapter<MessageEntity.ListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: MessageEntity.ListBean) {
        helper.setText(R.id.tv_msg_title,item.title)
        helper.setText(R.id.tv_msg_time,item.createTime)
        // The same default image is shown while loading and when the load fails.
        val requestOptions = RequestOptions()
                .placeholder(R.drawable.default_img)
                .optionalCircleCrop()
                .error(R.drawable.default_img)
                .transforms(com.bumptech.glide.load.resource.bitmap.RoundedCorners(10))

        Glide.with(mContext)
                .load(item.banner)
                .apply(requestOptions)
                .into(helper.getView<ImageView>(R.id.img_pic_banner))

        //contentType 为 "0" 时点击跳转 H5 链接
        if ("0" == item.contentType){
            helper.getView<ConstraintLayout>(R.id.cl_msg_normal).setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The jump needs a non-empty url, and it casts mContext to BaseActivity, so
                    // this adapter must be hosted in a BaseActivity.
                    if (!TextUtils.isEmpty(item.url) && mContext != null){
                        (mContext as BaseActivity).toH5UrlJump(item.title,item.url)
                    }
                }
            })
        } else {
            helper.getView<ConstraintLayout>(R.id.cl_msg_normal).setOnClickListener(null)
        }
    }

}
