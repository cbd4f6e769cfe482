/*
 * A CountDownTimer that forwards each tick and the finish to at most one listener. Nothing runs
 * until start(), inherited from CountDownTimer, is called.
 */
package com.taotao.passenger.util;

import android.os.CountDownTimer;

/**
 * A countdown that reports each tick and the end to its listener.
 */
public class TimeCountUtils extends CountDownTimer {
    private CountDownListener listener;

    public TimeCountUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Replaces any earlier listener rather than adding to a list. With none set, ticks and the
     * finish are dropped.
     */
    public void addCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.countDownOnTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.countDownFinish();
        }
    }

    public interface CountDownListener {
        void countDownOnTick(long millisUntilFinished);

        void countDownFinish();
    }
}
