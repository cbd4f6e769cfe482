/*
 * Shows a looping search animation and a countdown to the order's carpool end time. setData stores
 * the order and restarts a one-second Timer. On each tick, MyTimerTask parses the end time on the
 * timer thread and posts the formatted text through mHandler. Whenever the remaining seconds are a
 * multiple of 5, it also asks the listener to reload the order. killTimeJob, which also runs on
 * detach, drops pending posts, cancels the timer and stops the animation.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 真实车主未到来时的 拼车等待订单 界面
 */
public class BottomCarPoolPanel extends LinearLayout implements View.OnClickListener {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private ConstraintLayout cl_content;//root
    private TextView tv_countdown;
    private Button bt_cancel;
    private Button bt_go;
    private LottieAnimationView lav_search;
    private Context mContext;

    private OrderRunBean mOrder;

    /**
     * Created with the view, so it is bound to the looper of the thread that builds the panel; the
     * timer thread posts countdown text through it instead of touching the TextView itself.
     */
    private Handler mHandler = new Handler();
    //计算时间差的 定时器
    private MyTimerTask timerTask;
    private Timer timer;

    public BottomCarPoolPanel(Context context) {
        super(context);
        mContext = context;

        View root = View.inflate(context, R.layout.ui_bottom_carpool_panel, this);
        cl_content = root.findViewById(R.id.cl_content);
        tv_countdown = root.findViewById(R.id.tv_countdown);
        bt_cancel = root.findViewById(R.id.bt_cancel);
        bt_go = root.findViewById(R.id.bt_go);
        lav_search = root.findViewById(R.id.lav_search);

        bt_cancel.setOnClickListener(this);
        bt_go.setOnClickListener(this);

        setLottieAnimation();
    }

    /**
     * 设置lottie动画
     */
    public void setLottieAnimation() {
        lav_search.setAnimation("carpool_search.json");
        //设置循环播放
        lav_search.loop(true);
        //无限循环
        lav_search.setRepeatCount(-1);
        //开启动画，停止是用lav_search.cancelAnimation();
        lav_search.playAnimation();
    }

    public void setData(OrderRunBean order) {
        mOrder = order;

        // A cancelled Timer or TimerTask cannot be scheduled again, so each call tears down the
        // previous pair and builds fresh ones, leaving one countdown running however often setData
        // is called.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //开启定时器
        timer = new Timer();
        timerTask = new MyTimerTask();
        //1000毫秒后执行，每1000毫秒执行一次
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 判断是否 需要重新查询 订单：时间差为5秒的倍数时需要
     */
    private boolean checkIsNeedRequest(long result) {
        // Java's remainder keeps the sign of the dividend, so -5 and -10 also give 0 and requests
        // keep firing every 5 seconds after the end time has passed.
        long rr = result % 5;
        return rr == 0;
    }


    /**
     * 展示时间的格式：
     * xx 时：xx 分：xx 秒
     * xx 分：xx 秒
     */
    private String formatTime(long diff) {
        // Negative differences show as 00:00. The fields are whole hours within a day, then
        // minutes, then seconds: 3725 gives "01:02:05", 125 drops the zero leading field and gives
        // "02:05", and 90000 wraps past 24 hours to "01:00:00".
        if (diff < 0) {
            diff = 0;
        }
        long day = diff % (24 * 3600) / 3600;
        long hour = diff % 3600 / 60;
        long minite = diff % 60;

        String str = "";

        String h = String.format("%02d:", day);
        if (h.equals("00:")) {
            str += "";
        } else {
            str += String.format("%02d:", day);
        }
        str += String.format("%02d:", hour);
        str += String.format("%02d", minite);
        return str;
    }

    /**
     * 计算时间差
     *
     * @param time1 时间字符串
     * @return 秒
     */
    private long caculatorTime(String time1) {
        // Built on every call, so no formatter instance is shared with another call. The result is
        // end minus now in whole seconds, truncated toward zero: 1500 ms left gives 1. An
        // unparsable string returns 0, which shows as 00:00 and also counts as a multiple of 5.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        Date d1 = null;
        try {
            d1 = simpleDateFormat.parse(time1);
            Date d2 = new Date();
            long l = d1.getTime();
            long l2 = d2.getTime();
            long diff = (l - l2) / 1000;
            return diff;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Both buttons pass mOrder, which is still null if setData has not run yet.
        switch (v.getId()) {
            case R.id.bt_cancel:
                if (null != mMyCarPoolPannelListenr) {
                    mMyCarPoolPannelListenr.onOrderCancelCallback(mOrder);
                }
                break;
            case R.id.bt_go:
                if (null != mMyCarPoolPannelListenr) {
                    mMyCarPoolPannelListenr.onOrderCancelSharingCallback(mOrder);
                }
                break;
        }
    }

    private MyCarPoolPannelListenr mMyCarPoolPannelListenr;

    public void setMyCarPoolPannelListenr(MyCarPoolPannelListenr myCarPoolPannelListenr) {
        mMyCarPoolPannelListenr = myCarPoolPannelListenr;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        killTimeJob();

    }

    /**
     * setData restarts the timer but not the animation; only setLottieAnimation starts it again.
     */
    public void killTimeJob() {
        if (mHandler != null) {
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

    public interface MyCarPoolPannelListenr {
        void onOrderCancelCallback(OrderRunBean orderRunBean);

        void onOrderCancelSharingCallback(OrderRunBean orderRunBean);

        void onNeedRequestOrder();
    }


    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            if (mOrder == null) {
                return;
            }
            //计算时间差
            long result = caculatorTime(mOrder.getOrder().getCarpoolEndTime());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_countdown.setText(formatTime(result));
                }
            });
            //当时间差为5秒的倍数时，自动重新去查询 订单
            if (checkIsNeedRequest(result)) {
                if (mMyCarPoolPannelListenr != null) {
                    mMyCarPoolPannelListenr.onNeedRequestOrder();
                }
            }

        }
    }
}
