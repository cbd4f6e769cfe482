// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: wheels for the
// year, month, day, hour, minute and second the builder's type asks for, starting at its date;
// returnData() reports the picked Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar calendar;

    public TimePickerView(PickerOptions options) {
        super(options);
        calendar = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        int[][] ranges = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            final String label = options.labels[i] == null ? "" : options.labels[i];
            NumberPicker picker = addWheel();
            picker.setMinValue(ranges[i][0]);
            picker.setMaxValue(ranges[i][1]);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (value < 10 ? "0" + value : String.valueOf(value)) + label;
                }
            });
            picker.setWrapSelectorWheel(options.cyclic1);
            picker.setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            pickers[i] = picker;
        }
        pickers[0].setValue(calendar.get(Calendar.YEAR));
        pickers[1].setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        pickers[2].setValue(calendar.get(Calendar.DAY_OF_MONTH));
        for (int i = 3; i < 6; i++) {
            pickers[i].setValue(calendar.get(FIELDS[i]));
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        pickers[0].setOnValueChangedListener(monthChange);
        pickers[1].setOnValueChangedListener(monthChange);
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void returnData() {
        Calendar picked = (Calendar) calendar.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i].getVisibility() == View.VISIBLE) {
                picked.set(FIELDS[i], i == 1 ? pickers[i].getValue() - 1 : pickers[i].getValue());
            }
        }
        if (pickers[2].getVisibility() != View.VISIBLE) {
            picked.set(Calendar.DAY_OF_MONTH, Math.min(calendar.get(Calendar.DAY_OF_MONTH), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), null);
        }
    }
}
