// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: the settings a builder collects for a picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int bgColorTitle = Color.LTGRAY;
    public int bgColorWheel = Color.WHITE;
    public int textColorCenter = Color.BLACK;
    public int textSizeContent = 18;
    public boolean cancelable = true;
    public boolean cyclic1, cyclic2, cyclic3;
    public int option1, option2, option3;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public String[] labels = {"", "", "", "", "", ""};
}
