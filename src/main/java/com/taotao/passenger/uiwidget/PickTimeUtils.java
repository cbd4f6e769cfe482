/*
 * Builds a three-column wheel picker for booking a time, with day, hour and minute columns. The
 * earliest slot is at least 30 minutes from now on a 10-minute step, and the range covers the
 * start day plus the next two days. initData starts a background thread that fills timeList and
 * the three parallel option lists, then posts a message to mHandler; its handler builds and shows
 * the picker through showPickerView. The chosen slot reaches OnSubscribeTimeListener both as a
 * yyyy-MM-dd HH:mm:00 string and as the joined wheel labels, and closing the picker is reported
 * through onNotingDismiss.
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

import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.PickTimeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PickTimeUtils {
    private Context context;
    private ViewGroup mViewGrop;
    private Thread thread;
    /**
     * Read when a slot is chosen or the picker closes, so it must be set before either happens.
     */
    private OnSubscribeTimeListener onSubscribeTimeListener;
    private OptionsPickerView pvOptions;  //年月日时间选择器
    /**
     * The three lists are indexed in parallel: options1Items[d] labels day d, options2Items[d][h]
     * labels hour h of that day, and options3Items[d][h][m] labels a minute of that hour. This is
     * the nested shape setPicker takes for linked wheels.
     */
    private ArrayList<String> options1Items = new ArrayList<>(); //年月日
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();   //时
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();   //分
    /**
     * One PickTimeBean per day, in the same order as options1Items; its Calendar supplies the
     * year, month and day of the selected slot.
     */
    private ArrayList<PickTimeBean> timeList = new ArrayList<>();
    public static final String TAG = DialogFragment.class.getSimpleName();

    //处理初始化数据
    private static final int MSG_LOAD_SUCCESS = 1;
    //显示选择框
    private void showPickerView() {
        // Maps the wheel indices back through the parallel lists. The chosen day's Calendar gets
        // the hour and minute parsed from labels such as 14点 and 40分 with the suffix stripped, so
        // the result keeps that day's date. The Calendar held in timeList is modified in place.
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //通过对应坐标获取实例
                Calendar calendar = timeList.get(options1).getCalendar();
                //设置时分 原本
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(options2Items.get(options1).get(options2).replace("点", "")));
                calendar.set(Calendar.MINUTE, Integer.parseInt(options3Items.get(options1).get(options2).get(options3).replace("分", "")));
                // Joins the three visible labels, so this text matches what the user saw on the
                // wheels.
                String timeFormat = options1Items.get(options1) + options2Items.get(options1).get(options2) + options3Items.get(options1).get(options2).get(options3);
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, hence the +1.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Every field after the year is padded to two digits (month 3 becomes 03, minute 0
                // becomes 00), and the seconds are always 00.
                String originalDateTimes = year + "-" + String.format("%02d-", month) + String.format("%02d", day) + " " + String.format("%02d:", hour) + String.format("%02d:", minute) + "00";
                if (onSubscribeTimeListener != null) {
                    onSubscribeTimeListener.onSubscribeTimeCallback(originalDateTimes, timeFormat);
                }
            }
        }).setLayoutRes(R.layout.dialog_pick_time, new CustomListener() {
            @Override
            public void customLayout(View v) {

                // The custom layout supplies its own submit and cancel views. Both clear pending
                // handler messages through destroy() and then close the picker.
                final View tvCommit = v.findViewById(R.id.tv_submit);
                View tvCancel = v.findViewById(R.id.tv_cancel);
                tvCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData makes the picker report its current wheel positions to the
                        // select listener above, so the time callback fires before the picker
                        // closes.
                        pvOptions.returnData();
                        //释放资源
                        destroy();
                        pvOptions.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //释放资源
                        destroy();
                        pvOptions.dismiss();
                    }
                });
            }
        }).setDecorView(mViewGrop).setDividerColor(context.getResources().getColor(R.color.line_pick_time))
                .setTextColorCenter(Color.BLACK)//设置中间的颜色
                .setContentTextSize(16)
                .build();

        // getDialog() is non-null only when the picker is shown as a dialog. In that case its
        // content is pinned to the bottom edge at full width with no side margins, and the window
        // uses a slide animation.
        Dialog mDialog = pvOptions.getDialog();

        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // The option lists were completely filled by the background thread before the load message
        // was sent, so the wheels open populated.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
        // Both button paths end in pvOptions.dismiss(), so this listener is reached after a submit
        // as well as after a cancel.
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (onSubscribeTimeListener != null) {
                    onSubscribeTimeListener.onNotingDismiss();
                }
            }
        });


    }

    /**
     * 上下文 , 父控件
     * @param context
     */
    public void initData(Context context, ViewGroup viewGroup) {
        // Only the first call starts loading. Later calls update the context and parent but keep
        // the existing thread and lists, and nothing shows the picker again.
        this.context = context;
        this.mViewGrop = viewGroup;
        if (thread == null) {
            // Slot generation runs off the calling thread. It fills the option lists before
            // posting, and mHandler then shows the picker on the looper it is bound to.
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    initTimeData();
                }
            });
            thread.start();
        }

    }

    /**
     * 获取年月日时间 , 数据
     */
    private void initTimeData() {
        // timeList is replaced by a fresh list, while the three option lists are appended to.
        timeList = new ArrayList<PickTimeBean>();
        initOriginalTime(timeList);
        for (int i = 0; i < timeList.size(); i++) {
            options1Items.add(timeList.get(i).getName());
            ArrayList<String> hourList = new ArrayList<String>();
            ArrayList<ArrayList<String>> minuteList = new ArrayList<ArrayList<String>>();
            for (int j = 0; j < timeList.get(i).getHourList().size(); j++) {
                String hourName = timeList.get(i).getHourList().get(j).getHour();
                hourList.add(hourName);
                ArrayList<String> hour_minuteList = new ArrayList<String>();
                // A missing or empty minute list still gets one blank entry, so every hour index
                // in the second column has a matching minute list in the third.
                if (timeList.get(i).getHourList().get(j).getMinuteList() == null || timeList.get(i).getHourList().get(j).getMinuteList().size() == 0) {
                    //有没有分钟数据都要添加数据
                    hour_minuteList.add("");
                } else {
                    hour_minuteList.addAll(timeList.get(i).getHourList().get(j).getMinuteList());
                }
                minuteList.add(hour_minuteList);
            }
            options2Items.add(hourList);
            options3Items.add(minuteList);
        }
        // Sent only after all three lists are filled, so showPickerView sees complete data.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs this object, and showPickerView runs on that thread.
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
     * 获取当前的时间 单位 分
     * @param pickTimeBeanArrayList
     */
    private void initOriginalTime(ArrayList<PickTimeBean> pickTimeBeanArrayList) {
        // Worked example: at 14:07, adding 30 minutes gives 14:37; 37 % 10 is 7, so 3 more minutes
        // make 14:40. At 13:25 the same steps give 13:55 plus 5, and Calendar.add rolls this over
        // to 14:00.
        Calendar calendar = Calendar.getInstance();
        Calendar now = (Calendar) calendar.clone();
        calendar.add(Calendar.MINUTE, 30);//最早为30分钟后
        int currentMinute = calendar.get(Calendar.MINUTE);
        //常规化 当天的数据
        if (currentMinute % 10 != 0) {
            int temp = 10 - (currentMinute % 10);
            calendar.add(Calendar.MINUTE, temp);
        }
        //第一天的时间
        Calendar startCalendar = (Calendar) calendar.clone();
        // The first day holds only the hours from the start hour to 23. At 14:40, hour 14 lists 40
        // and 50, and hours 15 to 23 list 00 to 50.
        PickTimeBean bean = new PickTimeBean();
        List<PickTimeBean.PickHour> hourList = new ArrayList<>();
        //除去开始的时间
        for (int i = startCalendar.get(Calendar.HOUR_OF_DAY); i < 24; i++) {
            PickTimeBean.PickHour pickHour = new PickTimeBean.PickHour();
            pickHour.setHour(i + "点");
            List<String> minuteList = new ArrayList<>();
            int j = 0;
            // Only the start hour begins at the rounded minute; that minute is always a multiple
            // of 10 below 60, so the hour has at least one entry.
            if (i == startCalendar.get(Calendar.HOUR_OF_DAY)) {
                j = startCalendar.get(Calendar.MINUTE);
            }
            for (; j < 60; j += 10) {
                minuteList.add(minuteFormat(j) + "分");
            }
            pickHour.setMinuteList(minuteList);
            hourList.add(pickHour);
        }

        bean.setCalendar(startCalendar);//时间
        bean.setHourList(hourList);  //数据
        // If the 30-minute offset crosses midnight, startCalendar's day of month differs from
        // now's, and the first day shows a weekday name instead of 今天. Only the day of month is
        // compared.
        String dayLabel = startCalendar.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH) ? "今天" : checkDayWeeks(startCalendar.get(Calendar.DAY_OF_WEEK));
        bean.setName(startCalendar.get(Calendar.MONTH) + 1 + "月" + startCalendar.get(Calendar.DAY_OF_MONTH) + "日 " + dayLabel + " ");
        //显示时间转换表示数据
        pickTimeBeanArrayList.add(bean);

        //设置开始时间
        Calendar futureCalendar = (Calendar) startCalendar.clone();
        // futureCalendar starts at midnight of the first day; dealFutureDay adds one day before
        // building each entry.
        futureCalendar.set(Calendar.HOUR_OF_DAY, 0);
        futureCalendar.set(Calendar.MINUTE, 0);
        pickTimeBeanArrayList.addAll(dealFutureDay(futureCalendar));
    }

    /**
     * 获取后面的时间
     * @return
     */
    private ArrayList<PickTimeBean> dealFutureDay(Calendar futureCalendar) {
        ArrayList<PickTimeBean> pickTimeBeanArrayList = new ArrayList<>();
        // Builds exactly two more days, so the picker covers three days in total.
        for (int m = 0; m < 2; m++) {
            futureCalendar.add(Calendar.DAY_OF_MONTH, 1);
            PickTimeBean futureBean = new PickTimeBean();
            List<PickTimeBean.PickHour> hourList = new ArrayList();
            for (int i = 0; i < 24; i++) {
                PickTimeBean.PickHour pickHour = new PickTimeBean.PickHour();
                pickHour.setHour(i + "点");
                List<String> minuteList = new ArrayList<>();
                int j = 0;
                // With futureCalendar at 00:00, this only matches hour 0 and starts it at minute
                // 0, so every hour of these days lists all six values from 00 to 50.
                if (i == futureCalendar.get(Calendar.HOUR_OF_DAY)) {
                    j = futureCalendar.get(Calendar.MINUTE);
                }
                for (; j < 60; j += 10) {
                    minuteList.add(minuteFormat(j) + "分");
                }
                pickHour.setMinuteList(minuteList);
                hourList.add(pickHour);
            }
            //每天保存各自的日期副本
            futureBean.setCalendar((Calendar) futureCalendar.clone());//时间
            futureBean.setHourList(hourList);  //数据
            futureBean.setName(futureCalendar.get(Calendar.MONTH) + 1 + "月" + futureCalendar.get(Calendar.DAY_OF_MONTH) + "日 " + checkDayWeeks(futureCalendar.get(Calendar.DAY_OF_WEEK)) + " ");
            //显示时间转换表示数据
            pickTimeBeanArrayList.add(futureBean);
        }

        return pickTimeBeanArrayList;
    }

    /**
     * 周数的检查
     * @param flag
     * @return
     */
    private String checkDayWeeks(int flag) {
        // Maps Calendar.DAY_OF_WEEK constants to Chinese weekday names; any other value gives an
        // empty string.
        switch (flag) {
            case Calendar.SUNDAY:
                return "星期日";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            default:
                return "";
        }
    }

    /**
     * 分钟数据的准换
     * @param i
     * @return
     */
    private String minuteFormat(int i) {
        // Pads single-digit values: 0 becomes 00, while 40 stays 40.
        if (("" + i).length() == 1) {
            return "0" + i;
        } else {
            return i + "";
        }
    }

    /**
     * 设置预约订单时间回调
     */
    public void setOnSubscribeTimeListener(OnSubscribeTimeListener onSubscribeTimeListener) {
        this.onSubscribeTimeListener = onSubscribeTimeListener;
    }

    /**
     * 回调抽象类
     */
    public interface OnSubscribeTimeListener {
        /**
         * 回调时间
         * @param originalDateTimes //转化格式yyyy-MM-dd HH:mm:00
         * @param timeFormat        //2月20日 星期四 2点00分
         */
        void onSubscribeTimeCallback(String originalDateTimes, String timeFormat);

        /**
         * 退出弹窗
         */
        void onNotingDismiss();

    }


    /**
     * 释放资源数据
     */
    public void destroy() {
        // Removes every pending message and callback. If this runs before the load message is
        // handled, the picker is not shown.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


}
