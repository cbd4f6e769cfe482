/*
 * Binds a travel guide card in a list. It fills four text fields from the bean and loads its
 * picture through Glide with cropped, rounded corners.
 */
package com.taotao.passenger.view.rent.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentTravelGuideDetailBean
import com.taotao.passenger.util.DensityUtils

class RentPromoteAdapter(layoutResId: Int, data: List<RentTravelGuideDetailBean>?
) : BaseQuickAdapter<RentTravelGuideDetailBean, BaseViewHolder>(layoutResId, data)  {
    override fun convert(holder: BaseViewHolder?, bean: RentTravelGuideDetailBean?) {
        // Each field falls back to an empty string when it is missing, so a null bean leaves all
        // four texts blank.
        holder?.setText(R.id.tv_rent_promote_title,if(!TextUtils.isEmpty(bean?.title))bean?.title else "")?.setText(R.id.tv_rent_promote_content,if(!TextUtils.isEmpty(bean?.content))bean?.content else "")
            ?.setText(R.id.tv_rent_promote_location,if(!TextUtils.isEmpty(bean?.cityName))bean?.cityName else "")
            ?.setText(R.id.tv_rent_promote_person_count,if(!TextUtils.isEmpty(bean?.travelPeopleNum))bean?.travelPeopleNum else "")
        // The image is first cropped to fill the view, then its corners are rounded by 8dp
        // converted to pixels. The same default image shows while loading, for a null picture and
        // when loading fails.
        var options = RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCorners(DensityUtils.dip2px(mContext,8F)))).placeholder(R.mipmap.bg_rent_promote_default).fallback(R.mipmap.bg_rent_promote_default)
            .error(R.mipmap.bg_rent_promote_default)
        // A null picture URL goes straight to the fallback image and does not count as a load
        // error.
        Glide.with(mContext).load(bean?.picture).apply(options).into(holder?.getView<ImageView>(R.id.iv_rent_promote_pic) as ImageView)
    }
}
