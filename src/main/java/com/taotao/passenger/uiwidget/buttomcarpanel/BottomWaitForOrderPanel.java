/*
 * Shows how long a placed order has waited, with a looping clock animation and a cancel button.
 * setOrderData replaces any running Timer with one that fires every second after a one-second
 * delay. Each tick computes a value from the order's create time and posts its formatted text to
 * the UI through mHandler. When that value is a multiple of 5, the tick also asks the listener to
 * reload the order. Detaching stops the timer, pending posts and the animation.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.util.DateUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BottomWaitForOrderPanel extends ConstraintLayout {

  /**
   * Built without a Looper argument, so it posts to the looper of the thread that constructed the
   * view.
   */
  private Handler mHandler = new Handler();

  public interface OrderPanelListener {
    void onOrderCancelCallback(View view, OrderRunBean order);

    void onNeedRequestOrder();
  }

  private ConstraintLayout cl_content;
  private TextView tvWaitTime;
  private TextView tvCancel;
  private LottieAnimationView lav_clock;

  private OrderRunBean mOrder;
  private OrderPanelListener cancelListener;

  public BottomWaitForOrderPanel(Context context) {
    super(context);


    View inflate = LayoutInflater.from(context).inflate(R.layout.bottom_wait_order_contents, this,
        true);
    tvWaitTime = inflate.findViewById(R.id.tv_wait_time);
    cl_content = inflate.findViewById(R.id.cl_content);
    tvCancel = inflate.findViewById(R.id.tv_cancel);
    lav_clock = inflate.findViewById(R.id.lav_clock);

    tvCancel.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        if (cancelListener != null) {
          cancelListener.onOrderCancelCallback(view, mOrder);
        }
      }
    });
    setLottieAnimation();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    killTimeJob();
  }

  public void setCancelListener(OrderPanelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  private Timer timer;
  private WaitTimerTask timerTask;

  public void setLottieAnimation() {
    lav_clock.setAnimation("wait_for_order.json");
    lav_clock.loop(true);
    lav_clock.setRepeatCount(LottieDrawable.INFINITE);
    lav_clock.playAnimation();
  }

  public void setOrderData(OrderRunBean data) {
    mOrder = data;
    // A cancelled Timer cannot schedule again, so the old task and timer are dropped and fresh
    // ones are made, keeping one tick running per panel.
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    timer = new Timer();
    timerTask = new WaitTimerTask();
    timer.schedule(timerTask, 1000, 1000);
  }

  public void killTimeJob() {

    // Drops queued text updates so that none run after detach.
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
    lav_clock.cancelAnimation();
  }

  /**
   * True for every multiple of 5, including 0: 10 gives true and 11 gives false.
   */
  private boolean checkIsNeedRequest(long result) {
    boolean isNeedRequest = false;
    if (result % 5 == 0) {
      isNeedRequest = true;
    }
    return isNeedRequest;
  }

  class WaitTimerTask extends TimerTask {

    @Override
    public void run() {
      if (mOrder == null) {
        return;
      }
      long result = DateUtils.caculatorTime(mOrder.getOrder().getCreateTime());
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          tvWaitTime.setText(DateUtils.formatTime(result));
        }
      });
      if (checkIsNeedRequest(result)) {
        if (cancelListener != null) {
          cancelListener.onNeedRequestOrder();
        }
      }
    }
  }
}
