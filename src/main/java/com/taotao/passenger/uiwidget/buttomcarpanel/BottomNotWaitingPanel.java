/*
 * Carpool order panel whose close, cancel and go buttons hand the current order to a
 * PanelListener. setData stores the order and restarts a java.util.Timer that runs CountdownTask
 * every second after a one-second delay. Each run asks DateUtils for a value derived from the
 * order's carpool end time and calls onNeedRequestOrder when that value is a multiple of 5.
 * killTimeJob stops the timer, and it runs again when the panel leaves the window.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.util.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BottomNotWaitingPanel extends LinearLayout implements View.OnClickListener {
    private Timer timer;
    private CountdownTask timerTask;
    private PanelListener mMyNotWaitingPannelListenr;
    private OrderRunBean mOrder;
    private ConstraintLayout cl_content;
    private Button bt_cancel;
    private Button bt_go;
    private ImageView iv_close;

    public BottomNotWaitingPanel(Context context) {
        super(context);
        View inflate = inflate(context, R.layout.bottom_not_waiting_pannel, this);
        cl_content=inflate.findViewById(R.id.cl_content);
        bt_cancel=inflate.findViewById(R.id.bt_cancel);
        bt_go=inflate.findViewById(R.id.bt_go);
        iv_close=inflate.findViewById(R.id.iv_close);
        bt_cancel.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        bt_go.setOnClickListener(this);
    }

    /**
     * Runs on the Timer's own background thread, so onNeedRequestOrder is called off the main
     * thread.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            if (mOrder == null) {
                return;
            }
            long spaceTimeDownMinue = DateUtils.caculatorTime(mOrder.getOrder().getCarpoolEndTime());
            //判断是否需要请求当前订单
            if (checkIsNeedRequest(spaceTimeDownMinue)) {
                if (mMyNotWaitingPannelListenr != null) {
                    mMyNotWaitingPannelListenr.onNeedRequestOrder();
                }
            }
        }
    }

    private boolean checkIsNeedRequest(long spaceTimeJobs) {
        boolean is_should_request = false;

        // E.g. 10 gives true and 7 gives false; 0 and negative multiples such as -5 also give
        // true, and since the task ticks every second the listener fires on every tick while the
        // value stays on a multiple of 5.
        if (spaceTimeJobs % 5 == 0) {
            is_should_request = true;
        }

        return is_should_request;
    }

    public void killTimeJob() {
        if (timerTask != null) {
            // A cancelled TimerTask or Timer cannot be scheduled again, so both are nulled for
            // setData to create fresh ones.
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_cancel:
            // The cancel button and the close icon both report onCloseCallback.
            case R.id.iv_close:
                //点击关闭
                if (mMyNotWaitingPannelListenr!=null){
                    mMyNotWaitingPannelListenr.onCloseCallback(mOrder);
                }
                break;
            case R.id.bt_go:
                if (mMyNotWaitingPannelListenr!=null){
                    mMyNotWaitingPannelListenr.onOrderCancelSharingCallback(mOrder);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        killTimeJob();
    }

    public void setData(OrderRunBean mOrder) {
        this.mOrder = mOrder;
        // Stopping first keeps only one timer running when setData is called again for a new
        // order.
        killTimeJob();
        if (timer==null){
            timer=new Timer();
        }
        if (timerTask==null){
            timerTask=new CountdownTask();
        }
        timer.schedule(timerTask,1000,1000);
    }

    public void setMyNotWaitingPannelListenr(PanelListener mMyNotWaitingPannelListenr) {
        this.mMyNotWaitingPannelListenr = mMyNotWaitingPannelListenr;
    }

    public interface PanelListener{
        void onNeedRequestOrder();
        void onCloseCallback(OrderRunBean order);
        void onOrderCancelSharingCallback(OrderRunBean order);

    }
}
