// Stand-in for InfiniteCycleViewPager (com.gigamole.infinitecycleviewpager), which no registry
// serves: the code only declares a field of this type, so a plain ViewPager stands for it.
package com.gigamole.infinitecycleviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class VerticalInfiniteCycleViewPager extends ViewPager {
    public VerticalInfiniteCycleViewPager(Context context) {
        super(context);
    }

    public VerticalInfiniteCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
