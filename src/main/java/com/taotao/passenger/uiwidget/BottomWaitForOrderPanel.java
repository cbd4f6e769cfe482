/*
 * Bottom panel shown while an order waits to be accepted. It loops a clock animation and, once
 * setOrderData supplies an order, runs a java.util.Timer that ticks every second. Each tick
 * recomputes the elapsed time since the order's creation, posts the formatted value to the Handler
 * and, on multiples of five, asks the cancel listener to reload the order. killTimeJob, which also
 * runs on detach, stops the timer, clears pending posts and cancels the animation.
 */
package com.taotao.passenger.uiwidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.utils.CalendarUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 等待接单页面
 */
public class BottomWaitForOrderPanel extends ConstraintLayout {
    /**
     * Created on the thread that builds the panel, normally the main thread, so posts from the
     * timer thread update the views there.
     */
    private Handler mHandler = new Handler();
    private OrderRunBean mOrder;
    private TextView tvWaitTime, tvCancel;
    private ConstraintLayout cl_content;
    private Timer timer;
    private MyTimerTask timerTask;
    private OnOrderCancelListener cancelListener;
    private LottieAnimationView lav_clock;

    public BottomWaitForOrderPanel(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_wait_for_order_panel, this, true);
        tvWaitTime = view.findViewById(R.id.tv_wait_time);
        cl_content = view.findViewById(R.id.cl_content);
        tvCancel = view.findViewById(R.id.tv_cancel);
        lav_clock = view.findViewById(R.id.lav_clock);
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null)
                    cancelListener.onOrderCancelCallback(v, mOrder);
            }
        });
        setLottieAnimation();
    }

    /**
     * 动画
     */
    private void setLottieAnimation() {
        lav_clock.setAnimation("wait_for_order.json");
        lav_clock.loop(true);
        lav_clock.setRepeatCount(ValueAnimator.INFINITE);
        lav_clock.playAnimation();
    }

    public void setOrderData(OrderRunBean order) {
        mOrder = order;

        // Any earlier task and timer are cancelled first, so repeated calls do not leave two
        // ticking tasks.
        if (timerTask != null) { //取消
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) { //取消
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timerTask = new MyTimerTask();
        // The first tick comes after one second, then one follows every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    public void killTimeJob() {
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        lav_clock.cancelAnimation();
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // A null order makes every tick a no-op.
            if (mOrder == null) return;
            final long result = CalendarUtils.caculatorTime(mOrder.getOrder().getCreateTime());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tvWaitTime.setText(CalendarUtils.formatTime(result));
                }
            });

            // This runs on the Timer's own thread, so onNeedRequestOrder is not called on the main
            // thread.
            if (checkIsNeedRequest(result) && cancelListener != null) {
                cancelListener.onNeedRequestOrder();
            }
        }
    }

    private boolean checkIsNeedRequest(long result) {
        // True when the elapsed value is a multiple of five, for example 10 or 15 but not 12; zero
        // also counts.
        return result % 5 == 0;
    }

    public interface OnOrderCancelListener {
        void onOrderCancelCallback(View v, OrderRunBean order);

        void onNeedRequestOrder();
    }

    public void setCancelListener(OnOrderCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        killTimeJob();
    }
}
