/*
 * Acts as a simple picker: on every rebuild it drops all child views and asks the adapter for a
 * window of visibleItems views around currentItem. setVisibleItems, setViewAdapter and
 * setCurrentItem each rebuild the window. Tapping an item reports onScrollingStarted, then selects
 * that item through setCurrentItem, which notifies changing listeners only when the index really
 * changes, and then reports onScrollingFinished. Each listener loop walks a copy of its list, so a
 * listener that adds another during a callback does not break the loop.
 */
package com.taotao.passenger.uiwidget.wheelwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taotao.passenger.uiwidget.wheelwidget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：竖排显示当前项附近的 visibleItems 项；点一项即选中它（先报 changing，再报滚动开始/结束）
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        rebuild();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or an empty one, the call is ignored entirely: no listener is notified
        // and the views are not rebuilt.
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamps the index into the adapter's range, e.g. with 10 items 12 becomes 9 and -3
        // becomes 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        // Changing listeners hear only real changes, and getCurrentItem already returns the new
        // index during the callback; the rebuild runs afterwards either way.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void rebuild() {
        // Nothing is reused: each visible item is asked from the adapter again with a null
        // convertView, so the adapter inflates fresh views on every rebuild.
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // Centres the window on currentItem, then pulls it back so it does not run past the end,
        // then clamps it at 0. With 10 items and 5 visible, current 8 gives min(6, 5) = 5, so
        // items 5 to 9 show; current 1 gives -1, so first is 0. With 3 items and 5 visible, first
        // is max(0, -2) = 0 and last is 3.
        int first = Math.max(0, Math.min(currentItem - visibleItems / 2, count - visibleItems));
        int last = Math.min(count, first + visibleItems);
        for (int i = first; i < last; i++) {
            View item = viewAdapter.getItem(i, null, this);
            // The adapter may return null, for example for an index outside its range; such slots
            // are simply left out.
            if (item == null) {
                continue;
            }
            // A final copy of the loop index, captured by the click listener so each view selects
            // its own item.
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingStarted(WheelView.this);
                    }
                    setCurrentItem(index);
                    for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                        listener.onScrollingFinished(WheelView.this);
                    }
                }
            });
            // Marks the current item, so a selector drawable in the item layout can highlight it.
            item.setSelected(i == currentItem);
            addView(item);
        }
    }
}
