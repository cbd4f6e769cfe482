/*
 * Shows a booked order while it waits for a driver. The panel shows the apply time and plays a
 * looping search animation. setOrderData starts a Timer that ticks every second, counting the
 * seconds left until ten minutes after the order's creation time. Each tick posts the countdown
 * text to the Handler's thread, shows a toast once when the count runs out, and asks the listener
 * to reload the order whenever the count is a multiple of 5. killTimeJob, which also runs on
 * detach, cancels the timer, any pending posts and the animation.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.utils.CalendarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BottomSubscribeWaitForOrderPanel extends ConstraintLayout implements View.OnClickListener {

    private TextView tv_date;
    private TextView tv_time;
    private Button bt_cancel;
    private LottieAnimationView lav_search;
    private Timer timer;
    /**
     * Written on the Timer thread: it becomes false on the first tick at or below zero, which
     * keeps the toast to one, and true again whenever the count is positive.
     */
    private boolean isCanShow = true;
    public interface OnSubOrderCancelListener {
        void onSubOrderCancelCallback(View v, OrderRunBean mOrderRunBean);
        void onNeedRequestOrder();
    }
    private OnSubOrderCancelListener onSubOrderCancelListener;
    /**
     * Bound to the looper of the thread that builds the panel; the TimerTask runs on the Timer's
     * own thread, so UI changes are posted through this.
     */
    private Handler mHandler = new Handler();
    private MyTimerTask timerTask;
    private OrderRunBean mOrderRunBean;
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";     //日期格式

    public BottomSubscribeWaitForOrderPanel(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_subscribe_wait_order, this, true);
        tv_date = view.findViewById(R.id.tv_date);
        tv_time = view.findViewById(R.id.tv_time);
        bt_cancel = view.findViewById(R.id.bt_cancel);
        lav_search = view.findViewById(R.id.lav_search);
        bt_cancel.setOnClickListener(this);
        setLottieAnimation();
    }

    public void setLottieAnimation(){
        lav_search.setAnimation("carpool_search.json");
        lav_search.loop(true);
        // A repeat count of -1 makes the animation repeat without end.
        lav_search.setRepeatCount(-1);
        lav_search.playAnimation();
    }

    /**
     * Any earlier task and timer are cancelled before the new one is scheduled, so only one
     * countdown runs. The first tick comes one second after the call and then one every second.
     */
    public void setOrderData(OrderRunBean mOrderRunBean1) {
        this.mOrderRunBean =mOrderRunBean1;
        tv_date.setText(CalendarUtils.checkFormat(mOrderRunBean.getOrder().getApplyTime()));
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timerTask = new MyTimerTask();
        timer.schedule(timerTask, 1000, 1000);
    }

    // 每秒刷新倒计时
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Ticks do nothing until an order is stored.
            if (mOrderRunBean == null) return;
            final long result = caculatorTime(mOrderRunBean.getOrder().getCreateTime()); //有多少秒

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // isCanShow is read when this Runnable runs, not when it is posted.
                    tv_time.setText(isCanShow ? formatTime(result) : "00:00");
                }
            });
            // For example, creation at 10:00:00 and a current time of 10:09:58 gives a result of 2
            // and the text "00:02". The first tick at or below zero shows the toast.
            if (result <= 0) {
                if (isCanShow) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            new DialogUtilNoIv().showToastNormal(getContext(), "暂时没有司机抢单，请稍候再预约");
                        }
                    });
                }
                isCanShow = false;
            } else {
                isCanShow = true;
            }
            //这里做逻辑判断，如果是5的倍数，需要请求订单信息
            if (checkIsNeedRequest(result)) {
                if (onSubOrderCancelListener != null) {
                    onSubOrderCancelListener.onNeedRequestOrder();
                }
            }
        }
    }

    /**
     * 判断是否需要请求订单
     */
    private boolean checkIsNeedRequest(long result) {
        return result % 5 == 0;
    }

    /**
     * 格式化时间值
     */
    private String formatTime(long time) {
        // Whole days are dropped and the hour part is left out when it is zero, so 3725 becomes
        // "01:02:05" and 125 becomes "02:05".
        long hour = time % (3600 * 24) / 3600;
        long minute = time % 3600 / 60;
        long second = time % 60;
        return ((String.format("%02d:", hour).equals("00:")) ? ("") : String.format("%02d:", hour))
                + (String.format("%02d:", minute))
                + (String.format("%02d", second));
    }

    /**
     * 计算剩余秒数
     */
    private long caculatorTime(String time) {
        // The time is parsed in the default time zone and ten minutes are added. The difference
        // from now, in milliseconds, is divided by 1000, which truncates toward zero. Text that
        // does not match DATE_FORMAT makes this return 0.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        Date currentTime = null;
        try {
            currentTime = sdf.parse(time);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(currentTime);
            endCalendar.add(Calendar.MINUTE, 10);      // 创建时间后10分钟结束
            long currentL = System.currentTimeMillis();      //当前系统时间
            long endL = endCalendar.getTime().getTime();     //结束时间
            long between = (endL - currentL) / 1000;        //有多少秒
            return between;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //取消订单
            case R.id.bt_cancel:
                // The order passed is whatever setOrderData stored last, or null if it was never
                // called.
                if (onSubOrderCancelListener != null)
                    onSubOrderCancelListener.onSubOrderCancelCallback(v, mOrderRunBean);
                break;
            default:
                break;
        }
    }

    public void setOnSubOrderCancelListener(OnSubOrderCancelListener onSubOrderCancelListener) {
        this.onSubOrderCancelListener = onSubOrderCancelListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //视图被移除后中断计时（防止资源浪费）
        killTimeJob();
    }

    /**
     * Removing every pending Handler message drops queued text updates and toasts. The null checks
     * make repeated calls harmless for the timer. setOrderData does not restart the animation;
     * only setLottieAnimation does.
     */
    public void killTimeJob() {
        if (mHandler != null)mHandler.removeCallbacksAndMessages(null);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        lav_search.cancelAnimation();
    }
}
