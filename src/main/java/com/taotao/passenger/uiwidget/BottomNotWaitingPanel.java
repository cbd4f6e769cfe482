/*
 * Bottom panel for an order that is not in a waiting state. It offers a close action and a second
 * action, each reported to a listener with the current order. Each setData call restarts a
 * java.util.Timer that ticks once a second. On each tick it asks CalendarUtils for a seconds value
 * from the carpool end time and, when that value is a multiple of five, asks the listener to
 * request the order again. Tearing down the timer through killTimeJob or window detachment stops
 * those requests.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.utils.CalendarUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 不在等待状态
 */
public class BottomNotWaitingPanel extends LinearLayout implements View.OnClickListener {
    private Button bt_cancel, bt_go;
    private ConstraintLayout cl_content;
    private ImageView iv_close;
    private Context mContext;

    private OrderRunBean mOrder;

    //计时器
    private Timer timer;
    private MyTimerTask timerTask;

    public BottomNotWaitingPanel(Context context) {
        super(context);
        mContext = context;
        View view = View.inflate(context, R.layout.ui_bottom_not_waiting_panel, this);
        cl_content = view.findViewById(R.id.cl_content);
        bt_cancel = view.findViewById(R.id.bt_cancel);
        bt_go = view.findViewById(R.id.bt_go);
        iv_close = view.findViewById(R.id.iv_close);

        bt_cancel.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        bt_go.setOnClickListener(this);
    }

    public void setData(OrderRunBean order) {
        this.mOrder = order;

        // Cancels any earlier timer first, so repeated setData calls never leave two timers
        // running.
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
        // First tick after one second, then once a second. TimerTask.run executes on the Timer's
        // own background thread, so onNeedRequestOrder is called off the UI thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    private boolean checkIsNeedRequest(long offsetSeconds) {
        // Example: 10 gives true and 7 gives false. 0 and negative multiples such as -5 also give
        // true, because Java's remainder of -5 by 5 is 0.
        if (offsetSeconds % 5 == 0) return true;//5秒请求一次
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
            // The cancel button and the close icon both report onCloseCallback. mOrder is passed
            // as is and is null if setData was never called.
            case R.id.iv_close:
                if (mMyNotWaitingPannelListenr != null)
                    mMyNotWaitingPannelListenr.onCloseCallback(mOrder);
                break;
            case R.id.bt_go:
                if (mMyNotWaitingPannelListenr != null)
                    mMyNotWaitingPannelListenr.onOrderCancelSharingCallback(mOrder);
                break;
        }

    }

    private MyNotWaitingPannelListenr mMyNotWaitingPannelListenr;

    public void setMyNotWaitingPannelListenr(MyNotWaitingPannelListenr listenr) {
        this.mMyNotWaitingPannelListenr = listenr;
    }

    public interface MyNotWaitingPannelListenr {

        void onCloseCallback(OrderRunBean order);

        void onOrderCancelSharingCallback(OrderRunBean order);

        void onNeedRequestOrder();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same teardown as killTimeJob, so the timer stops when the view leaves the window even if
        // the host never calls killTimeJob.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void killTimeJob() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Ticks that come before an order is set do nothing.
            if (mOrder == null) return;
            long offsetSeconds = CalendarUtils.caculatorTime(mOrder.getOrder().getCarpoolEndTime());
            if (checkIsNeedRequest(offsetSeconds)) {
                if (mMyNotWaitingPannelListenr != null)
                    mMyNotWaitingPannelListenr.onNeedRequestOrder();
            }
        }
    }
}
