// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: what a request reports, on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    private final int rate;
    private Object userTag;

    public RequestCallBack() {
        this(1000, null);
    }

    public RequestCallBack(Object userTag) {
        this(1000, userTag);
    }

    public RequestCallBack(int rate) {
        this(rate, null);
    }

    public RequestCallBack(int rate, Object userTag) {
        this.rate = rate;
        this.userTag = userTag;
    }

    public final int getRate() {
        return rate;
    }

    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public void onStart() {
    }

    public void onCancelled() {
    }

    /**
     * This stub never calls onLoading or reads the rate, unlike xUtils 2, which reports transfer
     * progress here every rate milliseconds.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
