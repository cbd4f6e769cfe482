/*
 * Supplies the rating bar's star views and images. Each star is a 36dp square ImageView with a
 * 24dp left margin. Its state comes from how far the rating reaches into that star, and the state
 * picks a checked or unchecked image.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.xlhratingbar_lib.IRatingView;
import com.taotao.passenger.R;
import com.taotao.passenger.utils.DensityUtil;

public class CustomRatingView implements IRatingView {
    @Override
    public int getStateRes(int posi, int state) {
        switch (state) {
            case 3:
                return  R.mipmap.icon_rating_checked ;
            case 0:
                return R.mipmap.icon_rating_unchecked ;
        }
        return R.mipmap.icon_rating_checked ;
    }

    @Override
    public int getCurrentState(float rating, int totalNum, int position) {
        // Distance from the rating to this star's right edge. For rating 3.5, position 3 gives
        // 0.5, which is state 2 and the checked image through the default branch. Position 4 gives
        // 1.5, which is state 0 and the unchecked image.
        float dis = (position + 1 - rating) ;
        if(dis <= 0.5){
            return 2;
        }else if(dis > 0.5){
            return 0;
        }
        return 0;
    }

    @Override
    public ImageView getRatingView(Context context, int numStars, int posi) {
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context,36),DensityUtil.dip2px(context,36));
        layoutParams.leftMargin = DensityUtil.dip2px(context,24) ;
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }
}
