// Stand-in for zhpan BannerViewPager (com.zhpan.bannerview), which no registry serves: a ViewPager2 of the adapter's pages with a
// slider indicator below (one bar per page, the current one dark). It does not turn pages by
// itself; the user swipes, and a tap reports the page's position.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Hands the page-click listener to the adapter both when it is set after setAdapter and again in
 * create, and sizes the bar strip as one slider width per page, redrawing it on each page change.
 */
public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends FrameLayout {
    private final ViewPager2 pager;
    private final Indicator indicator;
    private BaseBannerAdapter<T, VH> adapter;
    private OnPageClickListener pageClickListener;
    private Lifecycle lifecycle;
    private int offScreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 6, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.invalidate();
            }
        });
    }

    public void setAdapter(BaseBannerAdapter<T, VH> adapter) {
        this.adapter = adapter;
    }

    public BaseBannerAdapter<T, VH> getAdapter() {
        return adapter;
    }

    /**
     * Only stored; the library adds itself to this lifecycle as an observer so it can stop and
     * restart auto-play, which this class does not have.
     */
    public void setLifecycleRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public int getOffScreenPageLimit() {
        return offScreenPageLimit;
    }

    public void setOffScreenPageLimit(int limit) {
        offScreenPageLimit = limit;
        pager.setOffscreenPageLimit(limit);
    }

    /** Only the slider bar style is drawn, whatever the style number. */
    public void setIndicatorStyle(int style) {
    }

    public void setIndicatorHeight(int height) {
        indicator.getLayoutParams().height = height;
        indicator.requestLayout();
    }

    public void setIndicatorSliderWidth(int width) {
        indicator.sliderWidth = width;
        indicator.requestLayout();
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) {
            adapter.setPageClickListener(listener);
        }
    }

    public void create(List<T> data) {
        adapter.setPageClickListener(pageClickListener);
        pager.setAdapter(adapter);
        refreshData(data);
    }

    public void refreshData(List<T> data) {
        adapter.setData(data);
        indicator.requestLayout();
        indicator.invalidate();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int sliderWidth = 40;

        Indicator(Context context) {
            super(context);
        }

        private int count() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(sliderWidth * count(), getLayoutParams().height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < count(); i++) {
                paint.setColor(i == pager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
                canvas.drawRect(i * sliderWidth, 0, (i + 1) * sliderWidth, getHeight(), paint);
            }
        }
    }
}
