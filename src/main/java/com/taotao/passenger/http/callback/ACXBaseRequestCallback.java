/*
 * Turns xUtils request callbacks into notifications sent to every registered ACXResponseListener,
 * each tagged with the request tag that a subclass supplies. Start, loading, failure and
 * cancellation go straight to the listeners. Success here only finishes the request through
 * HttpManager.finish, so subclasses deliver their parsed results first and then call super.
 * Failure and cancellation also end in onFinish, so each of these terminal paths releases the tag.
 */
package com.taotao.passenger.http.callback;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HttpManager;

import java.util.ArrayList;

public abstract class ACXBaseRequestCallback extends RequestCallBack {
    ArrayList<ACXResponseListener> mListeners = new ArrayList<>();

    public ACXBaseRequestCallback(int rate) {
        super(rate);
    }

    public ACXBaseRequestCallback(int rate, Object userTag) {
        super(rate, userTag);
    }

    public ACXBaseRequestCallback(Object userTag) {
        super(userTag);
    }

    /**
     * Appends to the existing list instead of replacing it, so calling this twice registers the
     * same listeners twice; returns this so it can be chained after construction.
     */
    public ACXBaseRequestCallback setListeners(ArrayList<ACXResponseListener> listeners){
        this.mListeners.addAll(listeners);
        return this;
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        onFinish(getRequestTag());
    }

    @Override
    public void onFailure(HttpException e, String s) {
        log(Log.WARN, "onRequestFailure : " + s);
        for (ACXResponseListener listener : mListeners) {
            // Listeners always receive a fixed message string; the library's own message s is only
            // logged. The stack trace is printed once per listener.
            listener.onRequestFailure(getRequestTag(),e, "网络错误");
            e.printStackTrace();
        }
        onFinish(getRequestTag());
    }

    @Override
    public void onCancelled() {
        for (ACXResponseListener listener : mListeners) {
            listener.onRequestCancelled(getRequestTag());
        }
        onFinish(getRequestTag());
    }

    @Override
    public void onLoading(long totalSize,long uploaded,boolean isUploading) {
        for (ACXResponseListener listener : mListeners) {
            listener.onRequestLoading(getRequestTag(),totalSize,uploaded,isUploading);
        }
    }

    @Override
    public void onStart() {
        log(Log.DEBUG, "onRequestStart");
        for (ACXResponseListener listener : mListeners) {
            listener.onRequestStart(getRequestTag());
        }
    }

    /**
     * Reached from every terminal callback so that HttpManager can drop its record of the request
     * with this tag.
     */
    void onFinish(int requestId) {
        HttpManager.finish(requestId);
    }

    /**
     * Subclasses cast their user tag to their own request type here, so the tag object decides
     * both the log text and the listener tag.
     */
    abstract void log(int level,String message);
    abstract int getRequestTag();
}
