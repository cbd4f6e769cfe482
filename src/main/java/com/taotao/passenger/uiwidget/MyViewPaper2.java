package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * A pager as tall as the content of its current page: each page registers the view that holds
 * its content (setViewForPosition), and the pager measures itself to that view's height.
 */
public class MyViewPaper2 extends ViewPager {
    private final Map<Integer, View> pageViews = new HashMap<>();

    public MyViewPaper2(Context context) {
        this(context, null);
    }

    public MyViewPaper2(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void setViewForPosition(View view, int position) {
        pageViews.put(position, view);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = pageViews.get(getCurrentItem());
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
