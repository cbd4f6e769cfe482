/*
 * Fans xUtils request events out to a list of RequestListener objects, passing each one the
 * request tag supplied by the subclass. Cancellation, failure and success all end with onFinish,
 * which asks HttpManager to stop tracking the handler; subclasses that override onSuccess must
 * call super to keep that step.
 */
package com.taotao.passenger.network.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.taotao.passenger.api3.HttpManager;
import com.taotao.passenger.api3.RequestListener;

import java.util.ArrayList;

public abstract class BaseRequestCallBack extends RequestCallBack {
    public BaseRequestCallBack(Object userTag) {
        super(userTag);
    }

    public BaseRequestCallBack(int rate) {
        super(rate);
    }

    public BaseRequestCallBack(int rate, Object userTag) {
        super(rate, userTag);
    }
    /**
     * Filled only by setListeners, which appends the given listeners, so calling it twice notifies
     * both sets.
     */
    ArrayList<RequestListener> mListeners = new ArrayList<RequestListener>();
    @Override
    public void onCancelled() {

        for(RequestListener listener : mListeners) {
            listener.onRequestCancelled(getRequestTag());
        }

        onFinish(getRequestTag());

    }

    // level: 5 = warn, 3 = debug
    abstract void log(int level,String info);
    abstract int getRequestTag();

    @Override
    public void onFailure(HttpException error, String msg) {
        log(5, "onRequestFailure : " + msg);
        for(RequestListener listener : mListeners) {
            // Listeners get a fixed network-error text rather than msg, which only goes to the
            // log; the stack trace prints once per listener.
            listener.onRequestFailure(getRequestTag(),error, "网络错误");
            error.printStackTrace();
        }
        onFinish(getRequestTag());

    }

    void onFinish(int tag){
        HttpManager.finish(tag);
    };

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        for(RequestListener listener : mListeners) {
            listener.onRequestLoading(getRequestTag(),total, current, isUploading);
        }
    }

    @Override
    public void onStart() {
        log(3, "onRequestStart");

        for(RequestListener listener : mListeners) {
            listener.onRequestStart(getRequestTag());
        }
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        onFinish(getRequestTag());
    }

    public BaseRequestCallBack setListeners(ArrayList<RequestListener> listeners) {
        mListeners.addAll(listeners);
        return this;
    }

}
