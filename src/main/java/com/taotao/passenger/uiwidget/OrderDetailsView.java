/*
 * Shows a sliding end-of-trip panel with the car's model, plate and picture, the trip's time,
 * distance and energy figures, and a bill section filled by BillOrderDetailsView. The panel's
 * measured height, captured after layout, drives an 800 ms translation that either shows the panel
 * fully or slides it down so only a strip of dip2px(64) pixels stays visible. The drop-menu icon
 * toggles between these two states. The constructor starts the panel closed, deferring the
 * animation until the height is known.
 */
package com.taotao.passenger.uiwidget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.rent.RentAdviseBean;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.bean.rent.RentOrderDetailTemp;
import com.taotao.passenger.util.DensityUtils;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailsView extends LinearLayout implements OnBannerListener {

    LinearLayout llEndCarLayout;
    ImageView iv_car, ivDropMenu;
    TextView tvTime, tvDistance, tvEnergy, tvModeName, tvCarLicense;
    BillOrderDetailsView billOrder;
    private View view;

    private Context mContext;

    /**
     * Measured height of llEndCarLayout in pixels; 0 means layout has not happened yet, which
     * openNow treats as a signal to wait.
     */
    private int height = 0;
    private int delayMillis = 4000;

    private ObjectAnimator animator;
    /**
     * Set by animationOpen when an animation starts, and read by the drop-menu click to pick the
     * opposite state.
     */
    private boolean currentStateOpen = true;

    private List<RentAdviseBean> mAdviseList = new ArrayList<>();

    private VerticalInfiniteCycleViewPager verticalInfiniteCycleViewPager;

    public OrderDetailsView(@NonNull Context context) {
        this(context, null);
    }

    public OrderDetailsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDetailsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.end_car_layout, this, true);
        iv_car = view.findViewById(R.id.iv_car);
        ivDropMenu = view.findViewById(R.id.iv_drop_menu);
        tvTime = view.findViewById(R.id.tv_time);
        tvDistance = view.findViewById(R.id.tv_distance);
        tvEnergy = view.findViewById(R.id.tv_energy);
        llEndCarLayout = view.findViewById(R.id.ll_end_car_layout);
        tvModeName = view.findViewById(R.id.tv_mode_name);
        tvCarLicense = view.findViewById(R.id.tv_car_license);
        billOrder = view.findViewById(R.id.bill_order);

        // Records the height after the first layout pass, then removes itself so later layouts do
        // not run it again.
        llEndCarLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        llEndCarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        height = llEndCarLayout.getHeight();
                    }
                });

        ivDropMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open panel is closed and a closed one is opened.
                if (currentStateOpen) {
                    openNow(false);
                } else {
                    openNow(true);
                }
            }
        });

        // No layout has happened at this point, so height is 0 and openNow posts the closing
        // animation to run after layout.
        openNow(false);
    }

    @Override
    public void OnBannerClick(Object data, int position) {
    }

    /**
     * Closed means translated down by height minus dip2px(64), so a strip of that converted size
     * stays in view. For example, a height of 400 with dip2px returning 128 gives an offset of
     * 272. Opening animates from that offset back to 0, and closing animates the reverse.
     */
    private void animationOpen(boolean isOpen) {
        currentStateOpen = isOpen;
        if (isOpen) {
            animator = ObjectAnimator.ofFloat(llEndCarLayout, "translationY", height - DensityUtils.dip2px(mContext, 64), 0);
        } else {
            animator = ObjectAnimator.ofFloat(llEndCarLayout, "translationY", 0, height - DensityUtils.dip2px(mContext, 64));
        }
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    private String getTimeForString(long timeNum) {
        int time = (int) (timeNum / 1000) / 60;
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    /**
     * While height is still 0, the animation is posted to the panel's queue, so it runs after the
     * pending layout and reads the real height first; otherwise it starts at once.
     */
    public void openNow(boolean isOpen) {
        if (height == 0) {
            llEndCarLayout.post(new Runnable() {
                @Override
                public void run() {
                    height = llEndCarLayout.getHeight();
                    animationOpen(isOpen);
                }
            });
        } else {
            animationOpen(isOpen);
        }
    }

    /**
     * Replaces the stored advise list with the given list's entries; a null list throws from
     * addAll.
     */
    public void setBannerData(List<RentAdviseBean> list) {
        mAdviseList.clear();
        mAdviseList.addAll(list);
        List<String> adviseBean = new ArrayList<>();
        for (RentAdviseBean rentAdviseBean : mAdviseList) {
            adviseBean.add(rentAdviseBean.getPicture());
        }
    }

    /**
     * Requires mDatas and its order info to be non-null. Brand and model are joined with no
     * separator, and the bill view receives both list and bean unchanged.
     */
    public void setData(List<RentOrderDetailTemp> rentOrderDetailTemps, RentOrderDetailBean mDatas, String isUseInvoice, String invoiceNo) {
        tvModeName.setText(mDatas.getOrderInfo().getCarBrand() + mDatas.getOrderInfo().getCarModel());
        tvCarLicense.setText(mDatas.getOrderInfo().getCarNumber());
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.icon_computer)
                .fallback(R.mipmap.icon_computer)
                .error(R.mipmap.icon_computer);
        // The computer icon stands in while loading, for a null URL and on failure.
        Glide.with(mContext).load(mDatas.getOrderInfo().getCarModelImg()).apply(options).into(iv_car);

        billOrder.setData(rentOrderDetailTemps, mDatas);
    }

    /**
     * All three values share one text size chosen by the longest string: 6 or more characters give
     * 18sp, 4 or 5 give 24sp, and fewer give 36sp. For example, "125", "12.5" and "1:05:30" give a
     * maximum of 7, so 18sp.
     */
    public void setTimeAndDistanceAndEnergy(String time, String distance, String energy) {
        int maxNum = getMax(time.length(), distance.length(), energy.length());
        if (maxNum >= 6) {
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else if (maxNum >= 4) {
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        } else {
            tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            tvDistance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            tvEnergy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        }
        tvTime.setText(time);
        tvDistance.setText(distance);
        tvEnergy.setText(energy);
    }

    /**
     * Returns the largest of three ints; for example, lengths 3, 4 and 7 give 7.
     */
    private int getMax(int one, int two, int three) {
        int maxNum = 0;
        if (one < two) {
            maxNum = two;
        } else {
            maxNum = one;
        }

        if (maxNum < three) {
            maxNum = three;
        } else {
            maxNum = maxNum;
        }
        return maxNum;
    }
}
