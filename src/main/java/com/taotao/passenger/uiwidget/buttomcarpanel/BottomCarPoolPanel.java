/*
 * Shows a carpool-matching panel with a looping search animation, a countdown to the order's
 * carpool end time, and cancel and go buttons. setData stores the order and starts a fresh Timer
 * that runs CountdownTask every second after a one-second delay. Each tick parses the end time,
 * posts the formatted remaining time to the UI through mHandler, and on some ticks asks the
 * listener to re-request the order. Button clicks go to the PoolPanelListener with the current
 * order, and killTimeJob, also run on detach, cancels the timer, pending UI posts and the
 * animation.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BottomCarPoolPanel extends LinearLayout implements View.OnClickListener {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private ConstraintLayout cl_content;
    private TextView tv_countdown;
    private Button bt_cancel, bt_go;
    /**
     * Bound to the thread that constructs the panel; the timer thread posts text updates through
     * it so the TextView is touched only on that thread.
     */
    private Handler mHandler = new Handler();
    private OrderRunBean mOrder;
    private CountdownTask timerTask;
    private Timer timer;
    private Context mContext;
    private LottieAnimationView lav_search;

    public BottomCarPoolPanel(Context context) {
        super(context);
        this.mContext = context;
        View inflate = View.inflate(context, R.layout.layout_bottom_sheet_pickup_no_carpool, this);

        this.cl_content = inflate.findViewById(R.id.cl_content);
        this.tv_countdown = inflate.findViewById(R.id.tv_countdown);
        this.bt_cancel = inflate.findViewById(R.id.bt_cancel);
        this.bt_go = inflate.findViewById(R.id.bt_go);
        this.lav_search = inflate.findViewById(R.id.lav_search);
        bt_cancel.setOnClickListener(this);
        bt_go.setOnClickListener(this);
        setLottieAnimation();
    }

    private PoolPanelListener mMyCarPoolPannelListenr;

    public void setMyCarPoolPannelListenr(PoolPanelListener pannelListenr) {
        this.mMyCarPoolPannelListenr = pannelListenr;
    }

    /**
     * 格式化时间
     */
    private String formatTime(long first) {
        // Negative remainders, as after the end time passes, are clamped so the display stops at
        // 00:00. Hours wrap at one day; e.g. 3725 s gives 01:02:05, while 125 s has a zero hour,
        // which is dropped, giving 02:05.
        first = Math.max(first, 0);
        long hour = (first % (60 * 60 * 24)) / 3600;
        long minute = (first % 3600) / 60;
        long second = first % 60;
        StringBuilder sb = new StringBuilder();
        String format = String.format("%02d:", hour);
        sb.append(format.equals("00:") ? "" : String.format("%02d:", hour)).append(String.format("%02d:", minute)).append(String.format("%02d", second));
        return sb.toString();
    }

    public void setData(OrderRunBean order) {
        // The context is cast without a check, so it must be an Activity; a destroyed Activity
        // makes the call a no-op and leaves any running countdown as it is.
        if (mContext == null || ((Activity) mContext).isDestroyed()) {
            return;
        }
        this.mOrder = order;
        // Cancelling the earlier timer first keeps repeated setData calls from leaving two
        // countdowns running.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timerTask = new CountdownTask();
        timer.schedule(timerTask, 1000, 1000);
    }

    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread and reads mOrder, which setData can replace
            // between ticks.
            if (null == mOrder) return;
            String carpoolEndTime = mOrder.getOrder().getCarpoolEndTime();
            // A failed parse yields 0, which shows 00:00 and, being a multiple of five, triggers a
            // request on every such tick.
            final long result = caculatorTime(carpoolEndTime);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_countdown.setText(formatTime(result));
                }
            });
            // The listener is called directly on the timer thread, not through mHandler.
            if (checkIsNeedRequest(result)) {
                if (mMyCarPoolPannelListenr != null)
                    mMyCarPoolPannelListenr.onNeedRequestOrder();
            }
        }
    }

    /***
     * 5s去请求一次订单状态
     */
    private boolean checkIsNeedRequest(long result) {
        // True on every fifth second of remaining time, e.g. 45 or 40; Java's remainder also gives
        // 0 for negatives such as -5, so requests continue every fifth second after the end time
        // passes.
        if (result % 5 == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancel:
                if (mMyCarPoolPannelListenr != null)
                    mMyCarPoolPannelListenr.onOrderCancelCallback(mOrder);
                break;
            case R.id.bt_go:
                if (mMyCarPoolPannelListenr != null)
                    mMyCarPoolPannelListenr.onOrderCancelSharingCallback(mOrder);
                break;
        }
    }

    /**
     * 取消定时器
     */
    public void killTimeJob() {
        if (mHandler != null) {
            // Passing null drops every pending text update, so none runs after teardown.
            mHandler.removeCallbacksAndMessages(null);
        }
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

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        killTimeJob();
    }

    /**
     * 计算时间
     */
    private long caculatorTime(String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        try {
            // Parsed in the device's default time zone; the millisecond gap to now is truncated to
            // whole seconds, e.g. 90,500 ms becomes 90.
            Date d1 = format.parse(endTime);
            Date d2 = new Date();
            long diff = d1.getTime() - d2.getTime();
            long offSet = diff / 1000;
            return offSet;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public interface PoolPanelListener {

        public void onNeedRequestOrder();

        public void onOrderCancelCallback(OrderRunBean order);

        void onOrderCancelSharingCallback(OrderRunBean order);

    }


    /**
     * Also called once from the constructor; the animation repeats until killTimeJob cancels it.
     */
    public void setLottieAnimation() {
        lav_search.setAnimation("carpool_search.json");
        lav_search.loop(true);
        lav_search.setRepeatCount(LottieDrawable.INFINITE);
        lav_search.playAnimation();
    }
}
