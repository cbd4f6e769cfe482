/*
 * Binds one rental package to a recycled list row each time BaseQuickAdapter calls convert,
 * reading the item's isSelect flag to switch the row between its selected and unselected looks.
 * Selection changes the check icon, the background colour, the card elevation and whether the
 * explanation text shows, so a row shows a new selection only after it is bound again. Each view
 * is set on both branches of its condition, so a reused row never keeps state from the item it
 * showed before.
 */
package com.taotao.passenger.view.rent.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentManyDailyConfigVOS
import com.taotao.passenger.util.DensityUtils

/**
 * 租车套餐
 */
class RentPackageAdapter(
    layoutResId: Int,
    data: List<RentManyDailyConfigVOS>?
) : BaseQuickAdapter<RentManyDailyConfigVOS, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: RentManyDailyConfigVOS?) {
        item?.let {
            helper?.getView<ImageView>(R.id.iv_item_view_rent_package_select)?.apply {
                isSelected=item.isSelect
            }
            helper?.getView<View>(R.id.v_rent_package_bg)?.apply {
                setBackgroundColor(Color.parseColor(if(item.isSelect)"#FFD200" else "#EBEEF7"))
            }
            helper?.setText(R.id.tv_rent_package_title,if(!TextUtils.isEmpty(item.name))item.name else "")
            if (!TextUtils.isEmpty(item.label)){
                // 标签以逗号分隔，最多显示三个
                var split=item.label.split(",")
                helper?.setGone(R.id.tv_rent_package_discount_one,true)?.setText(R.id.tv_rent_package_discount_one,split[0])
                    ?.setGone(R.id.tv_rent_package_discount_two,split.size>=2)?.setText(R.id.tv_rent_package_discount_two,if(split.size>=2)split[1] else "")
                    ?.setGone(R.id.tv_rent_package_discount_threed,split.size>=3)?.setText(R.id.tv_rent_package_discount_threed,if(split.size>=3)split[2] else "")
            }else{
                // An empty label hides all three tags, so a reused row shows no stale discounts.
                helper?.setGone(R.id.tv_rent_package_discount_one,false)?.setGone(R.id.tv_rent_package_discount_two,false)
                    ?.setGone(R.id.tv_rent_package_discount_threed,false)
            }
            helper?.setText(R.id.tv_rent_package_price,if(!TextUtils.isEmpty(item.price)) item.price+"元"  else "价格错误")
            if(item.isTimePackage){
                helper?.setText(R.id.tv_rent_package_daily_rent,"")
            }else{
                // Both fields are strings, and if either fails to parse, the daily text is left
                // blank. For price "300" and day "3" the row shows 日均100.0元, because Float
                // division keeps the decimal.
                val price=item.price?.toFloatOrNull()
                val day=item.day?.toFloatOrNull()
                helper?.setText(R.id.tv_rent_package_daily_rent,if(price!=null&&day!=null)"日均"+price/day+"元" else "")
            }
            if(item.isSelect){
                helper?.setGone(R.id.tv_rent_package_need_know,!TextUtils.isEmpty(item.explain))?.setText(R.id.tv_rent_package_need_know,if(!TextUtils.isEmpty(item.explain)) item.explain else "")
            }else{
                helper?.setGone(R.id.tv_rent_package_need_know,false)
            }
            helper?.getView<CardView>(R.id.view_rent_package_bg)?.apply {
                elevation= DensityUtils.dip2px(mContext,if(item.isSelect)8F else 0F).toFloat()
            }
        }

    }
}
