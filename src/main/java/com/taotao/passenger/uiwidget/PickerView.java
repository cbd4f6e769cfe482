/*
 * Lays text entries out in a seven-column grid. setData builds one view per entry. A tap
 * highlights that entry, clears all others and passes its text to the listener.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Shows a list of entries; the tapped one is selected (highlighted) and reported.
 */
public class PickerView extends GridLayout {
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With seven columns, 10 entries fill one row of 7 and a second row of 3.
        setColumnCount(7);
    }

    /**
     * data must not be null, since it is iterated directly.
     */
    public void setData(List<String> data) {
        // Old items and any highlight are dropped, so a new list starts with nothing selected.
        removeAllViews();
        for (String text : data) {
            TextView item = new TextView(getContext());
            item.setText(text);
            item.setGravity(Gravity.CENTER);
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(v -> {
                // Clearing every child first keeps at most one item highlighted.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                }
                v.setBackgroundColor(Color.parseColor("#CFE3FF"));
                // The listener is read at tap time, so one set after setData still gets taps.
                // Duplicate entries report the same string.
                if (onSelectListener != null) {
                    onSelectListener.onSelect(text);
                }
            });
            addView(item);
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
