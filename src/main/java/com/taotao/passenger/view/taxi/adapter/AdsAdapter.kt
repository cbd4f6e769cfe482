/*
 * Fills each ad row with either an SVGA animation or a static picture, chosen by the picture URL.
 * URLs containing "svga" are decoded asynchronously by SVGAParser, and SvgaDecodeCallback hands
 * the result to the SVGA view. Any other URL is loaded by Glide with centre crop and rounded
 * corners. Each branch shows one of the two views and hides the other, so a recycled row never
 * shows both. A null picture leaves both views as they were last bound.
 */
package com.taotao.passenger.view.taxi.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.taotao.passenger.R
import com.taotao.passenger.bean.AdsBean
import com.taotao.passenger.util.DensityUtils
import java.net.URL

/**
 * 广告列表适配器
 */
class AdsAdapter(layoutResId: Int, data: List<AdsBean>?) : BaseQuickAdapter<AdsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, bean: AdsBean?) {
        if (bean == null || holder == null) {
            return
        }
        val imageView = holder.getView<ImageView>(R.id.img_ads)
        //广告
        val svgaImageView = holder.getView<SVGAImageView>(R.id.img_ads_svga)
        val url: String? = bean.picture
        if (url != null) {
            // This is a substring test, so "a/b.svga" and "svga/x.png" both take the SVGA branch.
            if (url.contains("svga")) {
                val parser = SVGAParser(svgaImageView.context)
                parser.decodeFromURL(URL(url), SvgaDecodeCallback(svgaImageView, imageView, bean, this, holder))
                // The SVGA view is made visible at once, before decoding finishes, so it stays
                // blank until onComplete supplies the animation.
                imageView.visibility = View.GONE
                svgaImageView.visibility = View.VISIBLE
            } else {
                // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped
                // bitmap. The 10dp radius is converted to pixels for the screen density.
                val transforms: Array<Transformation<Bitmap>> = arrayOf(CenterCrop(), RoundedCorners(DensityUtils.dip2px(mContext, 10f)))
                val multiMan = MultiTransformation<Bitmap>(*transforms)
                val options = RequestOptions.bitmapTransform(multiMan)
                        .placeholder(R.mipmap.bg_ads_home)
                        .fallback(R.mipmap.bg_ads_home)
                        .error(R.mipmap.bg_ads_home)
                Glide.with(imageView.context)
                        .load(url)
                        .apply(options)
                        .into(imageView)
                imageView.visibility = View.VISIBLE
                svgaImageView.visibility = View.GONE
            }
        }
    }
}
