/*
 * Bottom-anchored picker with two linked wheels: a date wheel built from a JSON list of
 * LongRentDay read from the arguments, and a time wheel listing the chosen day's time strings.
 * onCreateView finds the views, reads the arguments, fills both wheels at index 0 and then wires
 * the listeners. Every date change resets the time wheel to slot 0 of the new day. The current
 * choice lives in targetDate and targetTime, and the commit button passes it to the
 * DateChooseInterface along with the isStartTime flag. setTextViewStyle enlarges and darkens the
 * item whose text matches the current one.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.jmessage.support.google.gson.reflect.TypeToken;

import com.google.gson.Gson;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.calendar.LongRentDay;
import com.taotao.passenger.uiwidget.wheelwidget.OnWheelChangedListener;
import com.taotao.passenger.uiwidget.wheelwidget.OnWheelScrollListener;
import com.taotao.passenger.uiwidget.wheelwidget.WheelView;
import com.taotao.passenger.uiwidget.wheelwidget.adapters.AbstractWheelTextAdapter;
import com.taotao.passenger.utils.CalendarUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 租车日历Dialog
 */
public class LongRentTimeDialog extends DialogFragment {

    WheelView wheelDate, wheelTime;
    TextView tvCancel, tvCommit,tvTitle;
    RelativeLayout rlLayout;

    private DateChooseInterface dateChooseInterface;     // 返回数据的回调接口

    private CalendarTimeTextAdapter timeAdapter;
    private CalendarDateTextAdapter dateAdapter;

    private Dialog dialog;

    /**
     * Sizes for the highlighted item and for the other items; both go to the adapters and to
     * setTextViewStyle.
     */
    private final int MAX_TEXT_SIZE = 18;
    private final int MIN_TEXT_SIZE = 16;

    private List<LongRentDay> rentDayList;        // 日期组集合
    private List<String> timeList;              // 时间组集合

    /**
     * Index of the selected day in rentDayList; it is also used to look up that day's time list.
     */
    private int parentIndex = 0;

    private int childIndex = 0;

    /**
     * Current selection, updated on every wheel change and read only by the commit button.
     */
    private String targetTime;
    private LongRentDay targetDate;
    private boolean isStartTime;
    private boolean isShowPrice;

    public LongRentTimeDialog() {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is placed at the bottom, spans the full width and slides in, so the picker
        // shows as a bottom sheet.
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        //去掉标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置弹窗布局视图
        dialog.setContentView(R.layout.dialog_longrent_time);
        //设置点击dialog外部是否消失
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        //得到dialog的窗口  动态修改dialog的样式
        WindowManager.LayoutParams wlp = window.getAttributes();
        //将dialog置于底部
        wlp.gravity = Gravity.BOTTOM;
        //将dialog动画设置入场动画
        window.setWindowAnimations(R.style.dialog_view_slide_anim);
        //将宽  设置铺满全屏
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        //将属性设置给窗口
        window.setAttributes(wlp);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_longrent_time, container, false);
        // initView must run before initData, because initData writes into tvTitle and both wheels.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvCommit = view.findViewById(R.id.tv_commit);
        wheelDate = view.findViewById(R.id.wheelDate);
        wheelTime = view.findViewById(R.id.wheelTime);
        rlLayout = view.findViewById(R.id.rl_layout);
        tvTitle = view.findViewById(R.id.tv_title);
    }

    private void initData() {
        // The arguments must be set: the bundle is read without a null check. isShowPrice defaults
        // to true when absent, while a missing isStartTime reads as false.
        Bundle bundle = getArguments();
        String time = bundle.getString("time");
        String title = bundle.getString("title");

        isStartTime = bundle.getBoolean("isStartTime");
        isShowPrice = bundle.getBoolean("isShowPrice", true);
        tvTitle.setText(title);
        // The TypeToken carries the generic List<LongRentDay> type, so Gson builds LongRentDay
        // elements rather than untyped maps.
        Type type = new TypeToken<List<LongRentDay>>() {
        }.getType();
        rentDayList = new Gson().fromJson(time, type);
        // initDate must come before initTime, because initTime reads the day at parentIndex. An
        // empty list makes rentDayList.get(0) throw IndexOutOfBoundsException.
        initDate();
        initTime();
        initListener();
    }

    /**
     * 初始化日期内容
     */
    private void initDate() {
        // 设置日历的初始位置
        parentIndex = 0;
        dateAdapter = new CalendarDateTextAdapter(getActivity(), rentDayList, parentIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelDate.setVisibleItems(5);
        wheelDate.setViewAdapter(dateAdapter);
        wheelDate.setCurrentItem(parentIndex);
        targetDate = rentDayList.get(parentIndex);
    }

    /**
     * 初始化时间内容
     */
    private void initTime() {
        // 设置小时的初始位置
        childIndex = 0;
        // A new adapter is built on each call from the selected day's list. The call comes from
        // initData and from every date change, and it always resets the wheel to the first slot.
        timeList = rentDayList.get(parentIndex).getTimeList();
        timeAdapter = new CalendarTimeTextAdapter(getActivity(), timeList, childIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelTime.setVisibleItems(5);
        wheelTime.setViewAdapter(timeAdapter);
        wheelTime.setCurrentItem(childIndex);
        // A day with an empty time list makes get(0) throw here.
        targetTime = rentDayList.get(parentIndex).getTimeList().get(childIndex);
    }

    /**
     * 初始化滚动和点击监听
     */
    private void initListener() {
        // This fires on every step of the date wheel: targetDate moves at once and the time wheel
        // resets to that day's first slot, so the date and time always come from the same day.
        wheelDate.addChangingListener(new OnWheelChangedListener() {  // 添加滚动监听
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (getActivity() != null) {
                    // The check skips the work once the fragment has no activity, since the
                    // adapters need a Context.
                    String currentText = (String) dateAdapter.getItemText(wheel.getCurrentItem());
                    setTextViewStyle(currentText, dateAdapter);
                    parentIndex = wheel.getCurrentItem();
                    targetDate = rentDayList.get(parentIndex);
                    initTime();
                }
            }
        });

        // When a date scroll settles, the steps of initTime run again inline. The time wheel is
        // rebuilt once more at slot 0 for the day finally shown.
        wheelDate.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (getActivity() != null) {
                    String currentText = (String) dateAdapter.getItemText(wheel.getCurrentItem());
                    setTextViewStyle(currentText, dateAdapter);
                    parentIndex = wheel.getCurrentItem();
                    targetDate = rentDayList.get(parentIndex);
                    childIndex = 0;
                    timeList = rentDayList.get(parentIndex).getTimeList();
                    timeAdapter = new CalendarTimeTextAdapter(getActivity(), timeList, childIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
                    wheelTime.setVisibleItems(5);
                    wheelTime.setViewAdapter(timeAdapter);
                    wheelTime.setCurrentItem(childIndex);
                    targetTime = rentDayList.get(parentIndex).getTimeList().get(childIndex);
                }
            }
        });


        wheelTime.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (getActivity() != null) {
                    String currentText = (String) timeAdapter.getItemText(wheel.getCurrentItem());
                    setTextViewStyle(currentText, timeAdapter);
                    // targetTime keeps the raw list entry, such as "09:30", not the display text
                    // "09点    30分" that the adapter shows.
                    targetTime = rentDayList.get(parentIndex).getTimeList().get(wheel.getCurrentItem()) + "";
                }
            }
        });

        // A time scroll only restyles the text; targetTime was already updated in onChanged.
        wheelTime.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (getActivity() != null) {
                    String currentText = (String) timeAdapter.getItemText(wheel.getCurrentItem());
                    setTextViewStyle(currentText, timeAdapter);
                }
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvCommit.setOnClickListener(new View.OnClickListener() {
            // If the user never scrolled, the callback receives day 0 and its slot 0 as set during
            // init. The dialog closes whether or not a callback is registered.
            @Override
            public void onClick(View v) {
                if (dateChooseInterface != null) {
                    dateChooseInterface.getDateTime(targetDate, targetTime,isStartTime);
                }
                dismiss();
            }
        });

    }

    /**
     * 设置字体大小和颜色
     *
     * @param curriteItemText
     * @param adapter
     */
    public void setTextViewStyle(String curriteItemText, AbstractWheelTextAdapter adapter) {
        // Items are matched by text equality, so every held view showing the same text as the
        // current item gets the large black style, and the rest get the small #25272B style.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(MAX_TEXT_SIZE);
                textvew.setTextColor(Color.parseColor("#000000"));
            } else {
                textvew.setTextSize(MIN_TEXT_SIZE);
                textvew.setTextColor(Color.parseColor("#25272B"));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed and its reference cleared before the view is torn down.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // super.dismiss runs only while the fragment has a FragmentManager; otherwise the call
        // does nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    public void setDateChooseInterface(DateChooseInterface dateChooseInterface) {
        this.dateChooseInterface = dateChooseInterface;
    }

    public interface DateChooseInterface {
        /**
         * 时间选择后回调接口
         *
         * @param date
         * @param time
         * @param isStartTime
         */
        void getDateTime(LongRentDay date, String time,boolean isStartTime);
    }

    /**
     * 小时适配器
     */
    class CalendarTimeTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Time strings in hour:minute form, for example "09:30".
         */
        List<String> list;

        protected CalendarTimeTextAdapter(Context context, List<String> list, int currentItem,
                                          int maxsize, int minsize) {
            super(context, R.layout.item_calendar_date, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            // The text is split at the first colon, so "09:30" becomes "09点", four spaces, then
            // "30分". An entry without a colon makes indexOf return -1, and substring(0, -1)
            // throws.
            String itemText = list.get(index).substring(0, list.get(index).indexOf(":")) + "点"+"    "+ list.get(index).substring(list.get(index).indexOf(":") + 1) + "分";
            return itemText;
        }
    }


    /**
     * 日期适配器
     */
    private class CalendarDateTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Days in wheel order; each supplies its Calendar and price for the label.
         */
        List<LongRentDay> list;

        protected CalendarDateTextAdapter(Context context, List<LongRentDay> list, int currentItem,
                                          int maxsize, int minsize) {
            super(context, R.layout.item_calendar_date, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            String itemText = checkDataForString(list.get(index));
            return itemText;
        }
    }

    /**
     * Builds a label from the month (Calendar.MONTH is zero-based, so index 0 prints as 1月), the
     * day of month followed by 日 and a space, and the weekday or 今天 followed by a space. When
     * isShowPrice is true, four spaces, the price and 元 are appended.
     */
    private String checkDataForString(LongRentDay date) {
        boolean equalsToDay = CalendarUtils.CalendarEqualsIgnoreTime(date.getCalendar(), Calendar.getInstance());
        String result =  date.getCalendar().get(Calendar.MONTH) + 1 + "月"+date.getCalendar().get(Calendar.DAY_OF_MONTH) +"日 "+checkDayWeeks(date.getCalendar().get(Calendar.DAY_OF_WEEK), equalsToDay)+" ";
        if (isShowPrice){
            result += "    "+date.getPrice()+"元";
        }
        return result;
    }
    /**
     * Maps Calendar.DAY_OF_WEEK from 1 (Sunday, 星期日) to 7 (Saturday, 星期六). When the day is today,
     * 今天 replaces the weekday, and any other value gives an empty string.
     */
    private String checkDayWeeks(int dayweeks, boolean equalsToDay) {
        if (equalsToDay) {
            return "今天";
        }
        switch (dayweeks) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
            default:
                return "";
        }

    }

}
