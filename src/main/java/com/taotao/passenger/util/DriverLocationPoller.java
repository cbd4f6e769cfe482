/*
 * Polls the server for one order's driver position, using a singleton and a main-thread Handler.
 * startJob cancels any previous job, then posts a runnable that sends queryDriverLocation and
 * schedules itself again after the given number of seconds. A reply is passed on only while its
 * runnable is still the current job, so replies to a stopped or replaced job are dropped.
 */
package com.taotao.passenger.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.bean.RealDriverBean;
import com.taotao.passenger.codec.EmptyRequestCallback;

/**
 * Asks the server for the driver's position of one order every few seconds and hands each answer,
 * with the tag the job was started with, to the listener. One job at a time.
 */
public class DriverLocationPoller {
    public interface DriverQueryListener {
        void onQuerySuccess(RealDriverBean bean, String tag);
    }

    private static DriverLocationPoller instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DriverQueryListener listener;
    /**
     * The running job; its identity is compared in each reply to spot stale answers.
     */
    private Runnable job;

    public static synchronized DriverLocationPoller getInstance() {
        if (instance == null) {
            instance = new DriverLocationPoller();
        }
        return instance;
    }

    public void setOnMyQueryDriverBeanListener(DriverQueryListener listener) {
        this.listener = listener;
    }

    public void startJob(Context context, int seconds, String orderId, String tag) {
        // Cancels the previous chain first, so only one polling loop runs at a time.
        stopJob();
        job = new Runnable() {
            @Override
            public void run() {
                final Runnable current = this;
                PassengerApi.queryDriverLocation(context, orderId, new EmptyRequestCallback() {
                    @Override
                    public boolean onRequestSuccess(Object reqId, String errCode, Object data) {
                        // A reply can arrive after stopJob or a new startJob; then job is null or
                        // a different runnable, and the answer is discarded.
                        if (job == current && listener != null) {
                            listener.onQuerySuccess((RealDriverBean) data, tag);
                        }
                        return false;
                    }
                });
                // The next poll is scheduled when the request is sent, not when its reply arrives,
                // so 5 seconds means a request every 5000 ms even if replies are slow, and 0
                // reposts at once.
                handler.postDelayed(this, seconds * 1000L);
            }
        };
        handler.post(job);
    }

    public void stopJob() {
        if (job != null) {
            // Cancels only the pending repost; a request already sent still completes, but its
            // reply is ignored because job is now null.
            handler.removeCallbacks(job);
            job = null;
        }
    }
}
