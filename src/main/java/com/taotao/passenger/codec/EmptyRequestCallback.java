/*
 * Each of the six callbacks ignores its arguments and returns false. A subclass that overrides
 * only some of them gets false for the rest, so whatever the request code does on a false return
 * applies to every callback the subclass leaves alone.
 */
package com.taotao.passenger.codec;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.RequestListener;

/**
 * A RequestListener that does nothing: callers override the callbacks they need.
 */
public class EmptyRequestCallback implements RequestListener {
    @Override
    public boolean onRequestStart(Object reqId) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object reqId, long total, long current, boolean isUploading) {
        return false;
    }

    @Override
    public boolean onRequestFailure(Object reqId, HttpException error, String msg) {
        return false;
    }

    @Override
    public boolean onRequestCancelled(Object reqId) {
        return false;
    }

    @Override
    public boolean onRequestSuccess(Object reqId, String errCode, Object data) {
        return false;
    }

    @Override
    public boolean onRequestError(Object reqId, String errCode, String errMsg) {
        return false;
    }
}
