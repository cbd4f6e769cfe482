/*
 * Base for text wheel adapters: a subclass supplies the item count and getItemText. getItem
 * inflates itemResourceId when no view is handed in, finds the itemTextResourceId text view,
 * writes the item's text, and sizes it maxsize for the adapter's own currentItem and minsize for
 * every other index. Every text view it fills is remembered once in arrayList, which getTestViews
 * exposes so callers can restyle the views they have. Data set observers are kept in a
 * DataSetObservable.
 */
package com.taotao.passenger.uiwidget.wheelwidget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 文字滚轮适配器：每项由 itemResource 布局生成，文字写入 itemTextResource；当前项用大字
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Fixed at construction and separate from WheelView's current item; no setter is shown, so the
     * large text stays on this index.
     */
    private int currentItem;
    private int maxsize;
    private int minsize;
    /**
     * Holds each distinct text view that getItem has filled; the contains check keeps a reused
     * view from being added twice.
     */
    private final ArrayList<View> arrayList = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem,
                                       int maxsize, int minsize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public abstract CharSequence getItemText(int index);

    public ArrayList<View> getTestViews() {
        return arrayList;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Returns null for out-of-range indices, which WheelView skips.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = convertView.findViewById(itemTextResourceId);
        if (textView != null) {
            if (!arrayList.contains(textView)) {
                arrayList.add(textView);
            }
            textView.setText(getItemText(index));
            // TextView.setTextSize(float) is in sp, so with maxsize 18 and minsize 14 the current
            // item is drawn at 18 sp and the rest at 14 sp.
            textView.setTextSize(index == currentItem ? maxsize : minsize);
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // No empty view is built; it returns whatever view it is given, which may be null.
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
