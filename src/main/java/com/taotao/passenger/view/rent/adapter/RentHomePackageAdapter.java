/*
 * Binds rental packages in one of two layouts: a single full-width card, or half-width cards side
 * by side. setAdaptationValue picks the layout and builds the layout params from the screen width.
 * It must run before items are bound, because convert applies those params to each item.
 */
package com.taotao.passenger.view.rent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.rent.RentCustomPackageBean;
import com.taotao.passenger.util.DensityUtils;

import java.util.List;

/**
 * 租车首页数据列表 适配器
 */
public class RentHomePackageAdapter extends BaseQuickAdapter<RentCustomPackageBean, BaseViewHolder> {

    private Context mContext;
    private boolean isListSizeOne = false;
    private LinearLayout.LayoutParams longLayoutParams;
    private LinearLayout.LayoutParams shortLayoutParams;


    public RentHomePackageAdapter(Context context, List<RentCustomPackageBean> data) {
        super(R.layout.rv_rent_home_package, data);
        if (context == null) {
            return;
        }
        this.mContext = context;

    }

    public void setAdaptationValue(boolean isListSizeOne, boolean isWeight) {
        this.isListSizeOne = isListSizeOne;
        // The usable width is the screen width minus a side margin, so a 1080 px screen and a 40
        // px margin give 1040 px.
        int width = DensityUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.rent_index_search_line_margin);
        if(isWeight){
            // With isWeight set, only the long params are built, at full width and zero height.
            longLayoutParams = new LinearLayout.LayoutParams(width, 0);
        }else{
            if (isListSizeOne) {
                longLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                // Half-width cards subtract the gap between them first, so with 1040 px and a 20
                // px gap each card is (1040 - 20) / 2 = 510 px.
                width = (width - mContext.getResources().getDimensionPixelSize(R.dimen.rent_home_package_margin)) / 2;
                shortLayoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RentCustomPackageBean item) {
        if (isListSizeOne) {
            //长的布局
            helper.getView(R.id.cl_rent_package_root).setLayoutParams(longLayoutParams);
            // In the long layout, the left line is shown and is marked selected when item.isTime()
            // is false.
            helper.getView(R.id.view_rent_package_left_line).setLayoutParams(longLayoutParams);
            helper.getView(R.id.view_rent_package_left_line).setSelected(!item.isTime());
            helper.setGone(R.id.view_rent_package_left_line, true)
                    .setGone(R.id.view_rent_package_right_line, false)
                    .setText(R.id.tv_rent_price, !TextUtils.isEmpty(item.getPrice()) ? item.getPrice() + "元" : "")
                    .setText(R.id.tv_rent_package, !TextUtils.isEmpty(item.getName()) ? item.getName() : "");
        } else {
            //短的布局
            helper.getView(R.id.cl_rent_package_root).setLayoutParams(shortLayoutParams);
            helper.getView(R.id.view_rent_package_right_line).setLayoutParams(shortLayoutParams);
            // In the short layout, the selected state alternates by position: positions 0 and 2
            // are selected, while 1 and 3 are not.
            helper.getView(R.id.view_rent_package_right_line).setSelected(helper.getLayoutPosition() % 2 == 0);
            helper.setGone(R.id.view_rent_package_left_line, false)
                    .setGone(R.id.view_rent_package_right_line, true)
                    .setText(R.id.tv_rent_r_price, !TextUtils.isEmpty(item.getPrice()) ? item.getPrice() + "元" : "")
                    .setText(R.id.tv_rent_r_package, !TextUtils.isEmpty(item.getName()) ? item.getName() : "");
        }

    }
}
