/*
 * Builds a three-column day/hour/minute picker of booking times, from the current time rounded as
 * below through the following two days, and reports the chosen slot to a listener. initData starts
 * a single background thread that runs initTimeData, which fills timeList and the three parallel
 * option lists and then posts MSG_LOAD_SUCCESS. The handler answers that message by calling
 * showPickerView, which builds and shows the dialog. A selection's three indexes are resolved back
 * through timeList and the option lists to a Calendar. destroy drops any pending load message, and
 * both picker buttons call it before dismissing.
 */
package com.taotao.passenger.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.PickTimeBean;
import com.taotao.passenger.util.DateUtils;
import com.taotao.passenger.util.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SubscribeTimePicker {
    public static final String TAG = androidx.fragment.app.DialogFragment.class.getSimpleName();

    /**
     * The only message mHandler handles; it is sent once the option lists are complete.
     */
    private static final int MSG_LOAD_SUCCESS = 1;
    private Context context;
    private ViewGroup mViewGrop;
    private OnSubscribeTimeListener onSubscribeTimeListener;

    //Options参数栏
    private com.bigkoo.pickerview.view.OptionsPickerView pvOptions;
    /**
     * Parallel to timeList: index i in options1Items, options2Items and options3Items describes
     * the same day, and the inner indexes of options2Items and options3Items both follow that
     * day's hour list.
     */
    private ArrayList<String> options1Items = new ArrayList<>();       //day list
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();       //hour list
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();       //minute list

    /**
     * One entry per offered day: today, from the rounded start hour, followed by the two days from
     * dealFutureDay.
     */
    private ArrayList<PickTimeBean> timeList = new ArrayList<>();

    private Thread thread;

    /**
     * Turns MSG_LOAD_SUCCESS into a call to showPickerView, so the dialog is built when the
     * handler runs rather than on the loading thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_SUCCESS:
                    showPickerView();
                    break;
            }
        }
    };

    /**
     * Returns two entries, one for each following day. nowDay moves forward one day per pass, so
     * the caller passes a clone. Each entry keeps its own clone, set to midnight so that every
     * minute of every hour is offered.
     */
    private ArrayList<PickTimeBean> dealFutureDay(Calendar nowDay) {
        ArrayList<PickTimeBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            nowDay.add(Calendar.DAY_OF_MONTH, 1);
            Calendar dayClone = (Calendar) nowDay.clone();
            dayClone.set(Calendar.HOUR_OF_DAY, 0);
            dayClone.set(Calendar.MINUTE, 0);
            PickTimeBean pickTime = new PickTimeBean();
            List<PickTimeBean.PickHour> hourList = new ArrayList<>();
            //小时
            for (int j = 0; j < 24; j++) {
                //分钟
                PickTimeBean.PickHour hour = new PickTimeBean.PickHour();
                hour.setHour(j + "点");
                List<String> minuList = new ArrayList<>();
                //当前小时从当前分钟开始
                int firstMinute = 0;
                if (j == dayClone.get(Calendar.HOUR_OF_DAY)) {
                    firstMinute = dayClone.get(Calendar.MINUTE);
                }
                // Steps of ten minutes give six entries per full hour, 00 through 50.
                for (int k = firstMinute; k < 60; k += 10) {
                    minuList.add(minuteFormat(k) + "分");
                }
                hour.setMinuteList(minuList);
                hourList.add(hour);
            }
            pickTime.setCalendar(dayClone);
            pickTime.setHourList(hourList);
            // The same label is the first-column row and the start of the display text passed to
            // the listener; the weekday part comes from DateUtils.
            pickTime.setName((dayClone.get(Calendar.MONTH) + 1) + "月" + dayClone.get(Calendar.DAY_OF_MONTH) + "日 " + DateUtils.checkDayWeeks(dayClone) + " ");
            list.add(pickTime);
        }
        return list;
    }

    /**
     * Adds today's entry to list, starting 30 minutes from now rounded up to a whole ten minutes,
     * then the next two days. Example: at 14:07, adding 30 gives 14:37, and 37 % 10 = 7, so 3
     * minutes are added; the first hour is 14 with minutes 40 and 50. Near midnight the additions
     * roll the Calendar into the next day, e.g. 23:45 becomes 00:15 then 00:20, and the first
     * entry is that day starting at hour 0.
     */
    private void initOriginalTime(ArrayList<PickTimeBean> list) {
        //当前日期
        Calendar day = Calendar.getInstance();
        //+30分钟
        day.add(Calendar.MINUTE, 30);

        //向上取整到10分钟
        int subtractionMinute = day.get(Calendar.MINUTE) % 10;
        // A remainder of 0 means the time is already on a ten-minute mark; adding 10 then would
        // skip a valid slot.
        if (subtractionMinute != 0) {
            day.add(Calendar.MINUTE, 10 - subtractionMinute);
        }

        //当前时间
        Calendar nowDay = (Calendar) day.clone();

        PickTimeBean pickTime = new PickTimeBean();
        List<PickTimeBean.PickHour> hourList = new ArrayList<>();
        //小时
        for (int j = nowDay.get(Calendar.HOUR_OF_DAY); j < 24; j++) {
            //分钟
            PickTimeBean.PickHour hour = new PickTimeBean.PickHour();
            hour.setHour(j + "点");

            List<String> minuList = new ArrayList<>();
            int firstMinute = 0;
            // Only the start hour begins at the rounded minute; every later hour begins at 00.
            if (j == nowDay.get(Calendar.HOUR_OF_DAY)) {
                firstMinute = nowDay.get(Calendar.MINUTE);
            }
            for (int k = firstMinute; k < 60; k += 10) {
                minuList.add(minuteFormat(k) + "分");
            }
            hour.setMinuteList(minuList);
            hourList.add(hour);
        }
        pickTime.setCalendar(nowDay);
        pickTime.setHourList(hourList);
        pickTime.setName((nowDay.get(Calendar.MONTH) + 1) + "月" + nowDay.get(Calendar.DAY_OF_MONTH) + "日 " + DateUtils.checkDayWeeks(nowDay) + " ");
        list.add(pickTime);

        //接下来2天的预约时间
        list.addAll(dealFutureDay((Calendar) nowDay.clone()));
    }

    /**
     * Runs on the thread started by initData. timeList is replaced, but the three option lists are
     * only appended to; this works because initData creates the thread once per instance.
     */
    private void initTimeData() {
        timeList = new ArrayList<>();
        //初始化时间数据
        initOriginalTime(timeList);

        // timeList always holds three entries here, so index 1 exists.
        Logger.debug("测试啊 --- 改动前 day " + timeList.get(1).getCalendar().get(Calendar.DAY_OF_MONTH));

        for (int i = 0; i < timeList.size(); i++) {
            options1Items.add(timeList.get(i).getName());
            ArrayList<String> hourList = new ArrayList<>();

            ArrayList<ArrayList<String>> hourListList = new ArrayList<>();

            for (int j = 0; j < timeList.get(i).getHourList().size(); j++) {
                hourList.add(timeList.get(i).getHourList().get(j).getHour());

                ArrayList<String> minuList = new ArrayList<>();
                // An hour without minutes still gets one empty row, so options3Items keeps one
                // list per hour and stays aligned with options2Items.
                if (timeList.get(i).getHourList().get(j).getMinuteList() == null || timeList.get(i).getHourList().get(j).getMinuteList().size() == 0)
                    minuList.add("");
                else
                    minuList.addAll(timeList.get(i).getHourList().get(j).getMinuteList());
                hourListList.add(minuList);
            }
            options2Items.add(hourList);
            options3Items.add(hourListList);
        }
        // Hands off to the handler only after all three lists are filled.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Pads single-digit minutes with a leading zero: 0 becomes "00", 5 becomes "05", and 40 stays
     * "40".
     */
    private String minuteFormat(int minute) {
        if (("" + minute).length() == 1) {
            return "0" + minute;
        } else {
            return minute + "";
        }
    }

    private void showPickerView() {// 弹出选择器
        //选项选择器
        pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The selected indexes map straight back into timeList because the option lists
                // were built in the same order. The day's stored Calendar is updated in place with
                // the chosen hour and minute.
                Calendar day = timeList.get(options1).getCalendar();
                // Labels are parsed back to numbers by stripping the unit character, e.g. "14点"
                // gives 14 and "40分" gives 40.
                day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(options2Items.get(options1).get(option2).replace("点", "")));
                day.set(Calendar.MINUTE, Integer.parseInt(options3Items.get(options1).get(option2).get(options3).replace("分", "")));

                // Display text: the day label followed by the hour and minute labels.
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);

                int year = day.get(Calendar.YEAR);
                int month = day.get(Calendar.MONTH) + 1;
                int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
                int hour = day.get(Calendar.HOUR_OF_DAY);
                int minute = day.get(Calendar.MINUTE);
                // 返回选择时间
                String selectTime = year + "-" + String.format("%02d-", month) + String.format("%02d", dayOfMonth) + " " + String.format("%02d:", hour) + String.format("%02d:", minute) + "00";

                if (onSubscribeTimeListener != null)
                    onSubscribeTimeListener.onSubscribeTimeCallback(selectTime, tx);

            }
        }).setLayoutRes(R.layout.activity_subscribe_time, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                View checkOnClick = v.findViewById(R.id.tv_time_checked);
                View cancelOnClick = v.findViewById(R.id.iv_time_cancel);

                checkOnClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData reports the current wheel positions to the select listener
                        // above, so the time callback runs before the dialog closes.
                        pvOptions.returnData();
                        destroy();
                        pvOptions.dismiss();
                    }
                });

                cancelOnClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        destroy();
                        pvOptions.dismiss();
                    }
                });

            }
        })
                .setDecorView(mViewGrop)
                .setDividerColor(context.getResources().getColor(R.color.time_item_divider))
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(16)
                .build();

        /*dialog 配置*/
        Dialog mDialog = pvOptions.getDialog();
        // The bottom placement and animation are applied only when the picker has a dialog.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.AnimUpDownPopupWindow);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
        // Tells the listener onNotingDismiss whenever the picker is dismissed.
        pvOptions.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {

            @Override
            public void onDismiss(Object o) {

                if (onSubscribeTimeListener != null)
                    onSubscribeTimeListener.onNotingDismiss();
            }
        });
    }


    /**
     * Removes pending messages, so a MSG_LOAD_SUCCESS that is queued but not yet handled does not
     * open the picker.
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stores the context and decor view used by showPickerView, and starts the loading thread only
     * on the first call; later calls update the stored context and view but neither reload the
     * data nor show the picker again.
     */
    public void initData(Context context, ViewGroup mViewGrop) {
        this.context = context;
        this.mViewGrop = mViewGrop;
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    initTimeData();
                }
            });
            thread.start();
        }
    }

    public void setOnSubscribeTimeListener(OnSubscribeTimeListener onSubscribeTimeListener) {
        this.onSubscribeTimeListener = onSubscribeTimeListener;
    }

    public interface OnSubscribeTimeListener {
        /**
         * @param selectTime 选择时间 yyyy-MM-dd HH:mm:ss
         * @param printTime  显示时间
         */
        void onSubscribeTimeCallback(String selectTime, String printTime);

        void onNotingDismiss();
    }
}
