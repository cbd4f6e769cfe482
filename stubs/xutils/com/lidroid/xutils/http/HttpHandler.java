// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a request under way, that can be cancelled.
package com.lidroid.xutils.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.concurrent.Future;

public class HttpHandler<T> {
    private final RequestCallBack<T> callBack;
    private volatile boolean cancelled;
    private Future<?> task;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public void setTask(Future<?> task) {
        this.task = task;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        if (task != null) {
            task.cancel(true);
        }
        HttpUtils.post(callBack::onCancelled);
    }
}
