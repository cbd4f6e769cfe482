// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: collects the
// settings of a date/time picker. Settings that only shape how the wheels look are kept and not drawn.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions options = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) { options.date = date; return this; }

    /** Which wheels show: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) { options.type = type; return this; }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) { options.textContentConfirm = text; return this; }

    public TimePickerBuilder setCancelText(String text) { options.textContentCancel = text; return this; }

    public TimePickerBuilder setSubmitColor(int color) { options.textColorConfirm = color; return this; }

    public TimePickerBuilder setCancelColor(int color) { options.textColorCancel = color; return this; }

    public TimePickerBuilder setTitleBgColor(int color) { options.bgColorTitle = color; return this; }

    public TimePickerBuilder setBgColor(int color) { options.bgColorWheel = color; return this; }

    public TimePickerBuilder setContentTextSize(int size) { options.textSizeContent = size; return this; }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) { options.cancelable = cancelable; return this; }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        options.cyclic1 = cyclic;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) { return this; }

    public TimePickerBuilder setDecorView(ViewGroup decorView) { return this; }

    public TimePickerBuilder isDialog(boolean dialog) { return this; }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
