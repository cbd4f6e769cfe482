/*
 * Shows a scheduled order that is waiting for a driver. A looping search animation plays, the
 * apply time is shown, and a countdown runs to ten minutes after the order's create time.
 * setOrderData replaces any running Timer with a new CountdownTask that ticks every second on the
 * Timer thread. Each tick posts the formatted time to the panel's Handler, shows a one-time toast
 * when time runs out, and calls onNeedRequestOrder whenever the seconds left are a multiple of 5.
 * killTimeJob, which also runs on detach, clears posted work, the Timer and the animation.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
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
import com.taotao.passenger.uiwidget.dialog.ToastUtils;
import com.taotao.passenger.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BottomSubscribeWaitForOrderPanel extends ConstraintLayout implements View.OnClickListener {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private TextView tv_date;
    private TextView tv_time;
    private Button bt_cancel;

    /**
     * Created along with the panel. Countdown text and the toast are posted here instead of being
     * set from the Timer thread.
     */
    private Handler mHandler = new Handler();
    private CountdownTask timerTask;
    private Timer timer;
    private OrderRunBean mOrderRunBean;
    /**
     * True while time remains. The first tick at or below zero shows the toast and clears it, and
     * a later positive result sets it again.
     */
    private boolean isCanShow = true;


    private LottieAnimationView lav_search;
    private OnSubOrderCancelListener onSubOrderCancelListener;

    public BottomSubscribeWaitForOrderPanel(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_order_subscribe_run_penel, this, true);
        tv_date = view.findViewById(R.id.tv_date);
        tv_time = view.findViewById(R.id.tv_time);
        bt_cancel = view.findViewById(R.id.bt_cancel);
        lav_search = view.findViewById(R.id.lav_search);

        bt_cancel.setOnClickListener(this);
        setLottieAnimation();
    }

    public void setOrderData(OrderRunBean orderRunBean) {
        mOrderRunBean = orderRunBean;
        this.tv_date.setText(DateUtils.checkFormat(mOrderRunBean.getOrder().getApplyTime()));

        // The old task and Timer are cancelled before new ones are made, so only one countdown
        // runs per panel. The first tick comes 1000 ms after this call.
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        this.timer = new Timer();
        this.timerTask = new CountdownTask();
        this.timer.schedule(this.timerTask, 1000, 1000);
    }

    public void setLottieAnimation() {
        lav_search.setAnimation("carpool_search.json");
        lav_search.loop(true);
        lav_search.setRepeatCount(ValueAnimator.INFINITE);
        lav_search.playAnimation();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                if (this.onSubOrderCancelListener != null)
                    this.onSubOrderCancelListener.onSubOrderCancelCallback(v, mOrderRunBean);
                break;
        }
    }

    /**
     * 轮训间隔，用于计算器
     */
    private boolean checkIsNeedRequest(long time) {
        // Java's % gives 0 for negative multiples too, so -5 and -10 also trigger a refresh once
        // the time has run out.
        return time % 5 == 0;
    }

    /**
     * Returns the seconds left until create time plus 10 minutes. For example, created 12:00:00
     * and now 12:07:30 gives a deadline of 12:10:00, which is 150 seconds. After the deadline the
     * result is negative, and an unparsable time returns 0.
     */
    private long caculatorTime(String createTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        try {
            Date createDate = dateFormat.parse(createTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(createDate);
            calendar.add(Calendar.MINUTE, 10);
            long nowTime = System.currentTimeMillis();
            long bcTime = calendar.getTime().getTime() - nowTime;

            return bcTime / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 格式化时间
    private String formatTime(long time) {
        // The three fields are hours, minutes and seconds. For example, 3725 gives "01:02:05".
        // With 125 the hour part is "00:" and is dropped, leaving "02:05".
        long day = time % 86400 / 3600;
        long hour = time % 3600 / 60;
        long minute = time % 60;
        String dayStr = String.format("%02d:", new Object[] { day });
        dayStr = dayStr.equals("00:") ? "" : dayStr;
        return dayStr + String.format("%02d:", new Object[] { hour }) + String.format("%02d", new Object[] { minute });
    }

    /**
     * 在面板移除时调用，清除Handler发出的消息
     */
    public void killTimeJob() {
        //清空消息
        if (this.mHandler != null) this.mHandler.removeCallbacksAndMessages(null);
        //杀掉定时器对象
        if (this.timerTask != null) {
            // Cancelling the task and the Timer stops further ticks. Clearing the handler first
            // drops text or toast updates already posted.
            this.timerTask.cancel();
            this.timerTask = null;
        }
        //杀掉定义对象
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        //停止背景动画
        lav_search.cancelAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        killTimeJob();
    }

    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // The result is computed on the Timer thread. Only the view updates are posted to the
            // handler.
            if (mOrderRunBean == null) return;
            long result = caculatorTime(mOrderRunBean.getOrder().getCreateTime());

            //刷新界面
            mHandler.post(new Runnable() {
                public void run() {
                    // 更改时间
                    tv_time.setText(isCanShow ? formatTime(result) : "00:00");
                }
            });

            // The toast is posted only on the first expired tick, while isCanShow is still true.
            if (result <= 0) {
                if (isCanShow) {
                    mHandler.post(new Runnable() {
                        public void run() {
                            new ToastUtils().showToastNormal(getContext(), "暂时没有车主抢单，请稍候再预约");
                        }
                    });
                }
                isCanShow = false;
            } else {
                isCanShow = true;
            }

            // onNeedRequestOrder is called directly on the Timer thread, not through the handler.
            if (checkIsNeedRequest(result) && onSubOrderCancelListener != null) {
                onSubOrderCancelListener.onNeedRequestOrder();
            }
        }
    }

    /**
     * onSubOrderCancelCallback comes from the cancel button with the stored order.
     * onNeedRequestOrder comes from the countdown every fifth second.
     */
    public interface OnSubOrderCancelListener {
        void onSubOrderCancelCallback(View instance, OrderRunBean mOrderRunBean);

        void onNeedRequestOrder();
    }

    public void setOnSubOrderCancelListener(OnSubOrderCancelListener onSubOrderCancelListener) {
        this.onSubOrderCancelListener = onSubOrderCancelListener;
    }
}
