/*
 * Binds one nearby rental point to a search result row. The row shows the point's name, its
 * address, its distance in km and a tag naming what kind of point it is.
 */
package com.taotao.passenger.view.rent.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentNearestPointBean

/**
 * 搜索网点
 */
class RentSearchPointlAdapter( // 布局的id
    layoutResId: Int,
    data: List<RentNearestPointBean>?
) : BaseQuickAdapter<RentNearestPointBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: RentNearestPointBean?) {
        item?.apply {
            // The distance is shown as received with km appended, so "1.2" gives 1.2km. A missing
            // value leaves the text blank.
            helper?.setText(R.id.tv_rent_search_address, if (!TextUtils.isEmpty(item.name)) item.name else "")
                                ?.setText(R.id.tv_rent_search_distance, if (!TextUtils.isEmpty(item.distance)) item.distance+"km" else "")
                                ?.setText(R.id.tv_rent_search_address_title, if (!TextUtils.isEmpty(item.address)) item.address else "")

            if(!TextUtils.isEmpty(item.type)){
                // Type codes "0", "1" and "2" map to self-service point, store and car delivery
                // point. Any other non-empty code is labelled as other.
                when {
                    TextUtils.equals(item.type, "0") -> {
                        helper?.setText(R.id.tv_rent_search_tag, "自助点")
                    }
                    TextUtils.equals(item.type, "1") -> {
                        helper?.setText(R.id.tv_rent_search_tag, "门店")
                    }
                    TextUtils.equals(item.type, "2") -> {
                        helper?.setText(R.id.tv_rent_search_tag, "送车点")
                    }
                    else -> {
                        helper?.setText(R.id.tv_rent_search_tag, "其他")
                    }
                }
                helper?.setGone(R.id.tv_rent_search_tag,true)
            }else{
                // An empty type hides the tag instead of clearing its text, which keeps a reused
                // row's stale label out of sight.
                helper?.setGone(R.id.tv_rent_search_tag,false)
            }
        }
    }
}
