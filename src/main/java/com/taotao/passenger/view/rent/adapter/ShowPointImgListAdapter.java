/*
 * Shows a list of image strings as rounded, center-cropped pictures, each as wide as the window
 * less a margin and of a fixed height. The layout params are built once in the constructor and set
 * on every bound row.
 */
package com.taotao.passenger.view.rent.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taotao.passenger.R;
import com.taotao.passenger.util.DensityUtils;

import java.util.List;

public class ShowPointImgListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private LinearLayout.LayoutParams layoutParams;


    public ShowPointImgListAdapter(Context context, List<String> data) {
        super(R.layout.rv_rent_show_img, data);
        if (context == null) {
            return;
        }
        this.mContext = context;

        // The context must be an Activity, since it is cast to read the window width.
        int width = DensityUtils.getWindowWidth((Activity) mContext) - (mContext.getResources().getDimensionPixelSize(R.dimen.rent_show_point_recycle_margin));

        //将距离屏幕两边的距离刨除作为图片宽度,高度取固定尺寸
        layoutParams = new LinearLayout.LayoutParams(width, mContext.getResources().getDimensionPixelSize(R.dimen.rent_show_point_item_h));

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string "0" gets the default logo as placeholder, fallback and error image. Any other
        // string gets a solid color drawable for all three, since the inverted test on the error
        // line gives the same mapping.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                new RoundedCorners(DensityUtils.dip2px(mContext, 10))))
                .placeholder("0".equals(item) ? mContext.getResources().getDrawable(R.mipmap.ic_rent_default_logo) : new ColorDrawable(Color.parseColor("#7F7F7F")))
                .fallback("0".equals(item) ? mContext.getResources().getDrawable(R.mipmap.ic_rent_default_logo) : new ColorDrawable(Color.parseColor("#7F7F7F")))
                .error(!"0".equals(item) ? new ColorDrawable(Color.parseColor("#7F7F7F")) : mContext.getResources().getDrawable(R.mipmap.ic_rent_default_logo));
        Glide.with(mContext)
                .load(item)
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_show_point_img));
        // The shared params are applied on each bind, so a recycled row always keeps the same
        // size.
        helper.getView(R.id.cl_show_point_root).setLayoutParams(layoutParams);

    }
}
