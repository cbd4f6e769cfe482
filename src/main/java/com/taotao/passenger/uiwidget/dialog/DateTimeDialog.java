/*
 * Shows a bottom sheet with two linked wheels, one for days and one for the times offered on the
 * chosen day, and reports the picked pair through OnDateChooseListener. The day list arrives as
 * JSON in the arguments. onCreateView binds the views, parses that list, fills the day wheel and
 * then the time wheel for the first day, and finally attaches the listeners. targetDate and
 * targetTime hold the current choice, and the commit button sends them along with the isStartTime
 * flag from the arguments.
 */
package com.taotao.passenger.uiwidget.dialog;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.calendar.LongRentDay;
import com.taotao.passenger.uiwidget.wheelwidget.OnWheelChangedListener;
import com.taotao.passenger.uiwidget.wheelwidget.OnWheelScrollListener;
import com.taotao.passenger.uiwidget.wheelwidget.WheelView;
import com.taotao.passenger.uiwidget.wheelwidget.adapters.AbstractWheelTextAdapter;
import com.taotao.passenger.util.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimeDialog extends DialogFragment {

    /**
     * Point sizes for the matched item and for all other items; both adapters and setTextViewStyle
     * use them.
     */
    private final int MAX_TEXT_SIZE = 18;
    private final int MIN_TEXT_SIZE = 16;
    TextView tvCancel;
    TextView tvCommit;
    WheelView wheelDate;
    WheelView wheelTime;
    RelativeLayout rlLayout;
    TextView tvTitle;
    private Dialog dialog;

    private List<LongRentDay> rentDayList;

    private OnDateChooseListener dateChooseInterface;

    /**
     * Index of the day whose times fill the time wheel; childIndex is the time index and is reset
     * to 0 whenever that day changes.
     */
    private int parentIndex = 0;

    private int childIndex = 0;

    private DateAdapter dateAdapter;

    private TimeAdapter timeAdapter;

    private LongRentDay targetDate;

    private String targetTime;

    private boolean isStartTime;
    private boolean isShowPrice;

    private List<String> timeList;

    /**
     * Builds a day label: the month plus one because Calendar.MONTH counts from zero, the day of
     * month, a weekday name or 今天, and the price when isShowPrice is set. Example: a Thursday 5
     * March that is not today, with price 120, gives "3月5日 星期四 " followed by four spaces and
     * "120元".
     */
    private String checkDataForString(LongRentDay rentDay) {
        boolean isToday = DateUtils.CalendarEqualsIgnoreTime(rentDay.getCalendar(), Calendar.getInstance());
        String result = rentDay.getCalendar().get(Calendar.MONTH) + 1 + "月" + rentDay.getCalendar().get(Calendar.DAY_OF_MONTH) + "日 " + checkDayWeeks(rentDay.getCalendar().get(Calendar.DAY_OF_WEEK), isToday) + " ";
        if(isShowPrice) {
            result += "    " + rentDay.getPrice() + "元";
        }
        return result;

    }

    /**
     * Expects arguments with time (a JSON array of LongRentDay), title, isStartTime and an
     * optional isShowPrice that defaults to true. The array must not be empty, and its first day
     * must have at least one time, because initDate and initTime read index 0 of each.
     */
    private void initData() {
        Bundle bundle = getArguments();
        String data = bundle.getString("time");
        String title = bundle.getString("title");
        isStartTime = bundle.getBoolean("isStartTime");
        isShowPrice = bundle.getBoolean("isShowPrice", true);
        tvTitle.setText(title);
        Type type = new TypeToken<List<LongRentDay>>() {
        }.getType();
        rentDayList = new Gson().fromJson(data, type);
        initDate();
        initTime();
        initListener();
    }

    /**
     * Selects the first day and makes it targetDate before any scrolling, so committing straight
     * away sends the first entry.
     */
    private void initDate() {
        parentIndex = 0;
        dateAdapter = new DateAdapter(getActivity(), rentDayList, parentIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelDate.setVisibleItems(5);
        wheelDate.setViewAdapter(dateAdapter);
        wheelDate.setCurrentItem(parentIndex);
        targetDate = rentDayList.get(parentIndex);
    }

    private void initListener() {
        // While the day wheel moves, only the highlight and targetDate follow it; the time wheel
        // stays as it is until scrolling ends.
        wheelDate.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Callbacks can arrive after the fragment is detached; returning here avoids
                // touching adapters and views that no longer have an activity.
                if (getActivity() == null) {
                    return;
                }
                String currentText = (String) dateAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, dateAdapter);
                targetDate = rentDayList.get(wheel.getCurrentItem());
            }
        });

        wheelDate.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (getActivity() == null) {
                    return;
                }
                String currentText = (String) dateAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, dateAdapter);
                // Once the day wheel settles, the time wheel gets a new adapter built from that
                // day's times and is reset to the first time, which also becomes targetTime. The
                // settled day must therefore offer at least one time.
                parentIndex = wheel.getCurrentItem();
                childIndex = 0;
                timeList = rentDayList.get(parentIndex).getTimeList();
                timeAdapter = new TimeAdapter(getActivity(), timeList, childIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
                wheelTime.setVisibleItems(5);
                wheelTime.setViewAdapter(timeAdapter);
                wheelTime.setCurrentItem(childIndex);
                targetTime = rentDayList.get(parentIndex).getTimeList().get(childIndex);
            }
        });

        wheelTime.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (getActivity() == null) {
                    return;
                }
                String currentText = (String) timeAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, timeAdapter);
                // Looks the time up in the day at parentIndex, which is the day the date wheel
                // last settled on.
                targetTime = rentDayList.get(parentIndex).getTimeList().get(wheel.getCurrentItem()) + "";
            }
        });
        wheelTime.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (getActivity() == null) {
                    return;
                }
                String currentText = (String) timeAdapter.getItemText(wheel.getCurrentItem());
                setTextViewStyle(currentText, timeAdapter);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current day, time and isStartTime, then dismisses; with no listener
                // set the button only closes the sheet.
                if (dateChooseInterface != null) {
                    dateChooseInterface.getDateTime(targetDate, targetTime, isStartTime);
                }
                dismiss();
            }
        });
    }

    /**
     * Same rebuild the day wheel performs when it settles, applied here to the initial day.
     */
    private void initTime() {
        childIndex = 0;
        timeList = rentDayList.get(parentIndex).getTimeList();
        timeAdapter = new TimeAdapter(getActivity(), timeList, childIndex, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wheelTime.setVisibleItems(5);
        wheelTime.setViewAdapter(timeAdapter);
        wheelTime.setCurrentItem(childIndex);
        targetTime = rentDayList.get(parentIndex).getTimeList().get(childIndex);
    }

    /**
     * 绑定UI
     */
    private void initView(View view) {
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        wheelDate = (WheelView) view.findViewById(R.id.wheel_date);
        wheelTime = (WheelView) view.findViewById(R.id.wheel_time);
        rlLayout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
    }

    @Override
    public void dismiss() {
        // Calls super.dismiss only while a fragment manager is present; otherwise the call does
        // nothing.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_date_choose);
        // Anchored to the bottom at full width with a slide animation style. Unlike the message
        // dialogs, tapping outside cancels it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.animation_bottom_ui);
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attr);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_choose, container, false);
        initView(view);
        initData();
        return view;
    }


    @Override
    public void onDestroyView() {
        // Dismisses the dialog and drops the reference before the view is torn down.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroyView();
    }

    /**
     * 日期滚轮的适配器
     */
    private class DateAdapter extends AbstractWheelTextAdapter {
        /**
         * Days shown by the date wheel; their labels come from checkDataForString, so they change
         * with isShowPrice.
         */
        List<LongRentDay> list;

        /**
         * Constructor
         */
        protected DateAdapter(Context context, List<LongRentDay> list, int current, int maxSize, int minSize) {
            super(context, R.layout.item_dialog_date, R.id.tv_name, current, maxSize, minSize);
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
        protected CharSequence getItemText(int index) {
            return checkDataForString(list.get(index));
        }
    }

    /**
     * 时间滚轮的适配器，"时:分" 显示为 "时点    分分"
     */
    class TimeAdapter extends AbstractWheelTextAdapter {
        /**
         * Time strings in hour:minute form. Each must contain a colon, because getItemText splits
         * at the first one.
         */
        List<String> list;

        /**
         * Constructor
         */
        protected TimeAdapter(Context context, List<String> list, int current, int maxSize, int minSize) {
            super(context, R.layout.item_dialog_date, R.id.tv_name, current, maxSize, minSize);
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
        protected CharSequence getItemText(int index) {
            // Example: "09:30" becomes "09点", four spaces, then "30分".
            return list.get(index).substring(0, list.get(index).indexOf(":")) + "点    " + list.get(index).substring(list.get(index).indexOf(":") + 1) + "分";
        }
    }


    public interface OnDateChooseListener {
        void getDateTime(LongRentDay date, String time, boolean isStartTime);
    }

    /**
     * The listener is read only when commit is tapped, so it can be set before or after showing.
     */
    public void setDateChooseInterface(OnDateChooseListener listener) {
        this.dateChooseInterface = listener;
    }

    /**
     * Goes through the views returned by getTestViews. Each view whose text equals currentText
     * gets the large size and black colour, and every other view gets the small size. Callers pass
     * the label from getItemText so that this comparison matches.
     */
    public void setTextViewStyle(String currentText, AbstractWheelTextAdapter adapter) {
        ArrayList<View> views = adapter.getTestViews();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) views.get(i);
            if (currentText.equals(textvew.getText().toString())) {
                textvew.setTextSize(MAX_TEXT_SIZE);
                textvew.setTextColor(Color.parseColor("#000000"));
            } else {
                textvew.setTextSize(MIN_TEXT_SIZE);
                textvew.setTextColor(Color.parseColor("#25272B"));
            }
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, where 1 is Sunday and 7 is Saturday, to Chinese weekday
     * names. Today overrides the weekday, and any other value gives an empty string.
     */
    private String checkDayWeeks(int i, boolean isToday) {
        if (isToday) {
            return "今天";
        }
        switch (i) {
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
