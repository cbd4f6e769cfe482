/*
 * Shows a list of rental car models as cards: each card is inflated from item_rent, and
 * onBindViewHolder fills its text, image, activity tag and price from the bean at that position.
 * The holder looks up the card's child views once, so binding only sets values on them. Card taps
 * go to the optional listener with the tapped bean, and getItemCount reads the size of the list
 * given at construction.
 */
package com.taotao.passenger.view.rent.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.taotao.passenger.R
import com.taotao.passenger.bean.rent.RentInfoListBean

class RentViewPagerAdapter(
    private val mContext: Context,
    private var mList: List<RentInfoListBean>
) : RecyclerView.Adapter<RentViewPagerAdapter.PagerViewHolder>() {

    /**
     * Set by the host after construction; while it is null, card taps do nothing.
     */
    var listener: MyItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the layout params from item_rent take effect.
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_rent, parent, false)
        return PagerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        // Example for the content line: loadNum 5, fullMileage 400 and powerType "0" give "5座  |
        // 可续航400km  |  电车"; any other powerType, null included, shows 油车. The model name is blank
        // whenever brandName is empty, even if modelName is set.
        val info: RentInfoListBean = mList[position]
        //显示文字 *座 | 可续航多少km  | 电车 油车
        holder.tvContent.text = StringBuilder().append(info.loadNum).append("座").append("  |  ")
            .append("可续航").append(info.fullMileage).append("km").append("  |  ")
            .append(if (TextUtils.equals(info.powerType, "0")) "电车" else "油车")
            .toString()
        //显示车型名称
        holder.tvCarModel.text =
            if (TextUtils.isEmpty(info.brandName)) "" else info.brandName + info.modelName
        //显示车型图片
        val requestOptions = RequestOptions()
        // The same default image covers loading, a null image URL (fallback) and a failed load.
        requestOptions.placeholder(R.mipmap.bg_rent_car_default)
            .fallback(R.mipmap.bg_rent_car_default)
            .error(R.mipmap.bg_rent_car_default)

        Glide.with(mContext)
            .load(info.carModelImg)
            .apply(requestOptions)
            .into(holder.ivCar)

        //显示时间包活动信息
        if (info.packageTimeActivityVoList != null && info.packageTimeActivityVoList.size > 0) {
            // Only the first activity's title is shown, however many the list holds.
            holder.tvTimePackage.text = info.packageTimeActivityVoList[0].title
            holder.tvTimePackage.visibility = View.VISIBLE
        } else {
            // Both branches set visibility, so a recycled card never keeps the tag state of the
            // item it showed before.
            holder.tvTimePackage.visibility = View.GONE
        }
        //显示价格  有短语时显示短语，否则显示日租价格
        holder.tvPrice.text =
            if (TextUtils.isEmpty(info.phrase)) (if (TextUtils.isEmpty(info.dayCost)) "--" else info.dayCost) else info.phrase
        //卡片点击事件
        holder.cvRentItem.setOnClickListener(View.OnClickListener {
            if (listener != null) {
                // Hands over the bean at the position captured when this card was bound.
                listener?.onItemClick(mList[position])
            }
        })
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Holds one card's six child views, found once when the card is inflated.
     */
    class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cvRentItem: CardView = itemView.findViewById(R.id.cv_rent_item)
        val tvContent: TextView = itemView.findViewById(R.id.tv_rent_item_text)
        val tvCarModel: TextView = itemView.findViewById(R.id.tv_rent_item_model)
        val ivCar: ImageView = itemView.findViewById(R.id.iv_rent_item_car)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_rent_item_price)
        val tvTimePackage: TextView = itemView.findViewById(R.id.tv_time_package)
    }

    /**
     * Implemented by the host to receive the bean of the tapped card.
     */
    interface MyItemListener {
        fun onItemClick(bean: RentInfoListBean)
    }

}
