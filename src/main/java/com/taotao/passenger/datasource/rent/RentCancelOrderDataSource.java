/*
 * Fetches cancel-order penalty data through HttpRequestUtils and hands it to a ResultCallback.
 * Each method builds its own ACXResponseListener. On success it casts the raw result to the
 * callback's type and reports HTTP_CODE.SUCCESS with an empty message. On failure or error it
 * reports HTTP_CODE.ERROR with null data and the listener's msg. Start, loading and cancel events
 * do nothing, so a cancelled request never calls back, and a null callback is allowed and simply
 * drops the outcome.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.RentCancelOrderPenaltyInfoBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

import java.util.List;

public class RentCancelOrderDataSource extends BaseDataSource {

    /**
     * Requests the penalty description lines; the request carries only mContext and no order
     * number.
     */
    public void getJBCancelOrderPenaltyDesc(final ResultCallback<List<String>> callback) {
        HttpRequestUtils.getJBCancelOrderPenaltyDesc(mContext, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    // The cast checks only that result is a List; because of type erasure, a
                    // non-String element fails later, where the caller reads it.
                    callback.onResponse(HTTP_CODE.SUCCESS, (List<String>) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean
                    isUploading) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String error, String msg) {
                // The error argument is dropped, so callers cannot tell an error from a failure;
                // both arrive as HTTP_CODE.ERROR with msg.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Requests penalty details for one order; orderNo goes to HttpRequestUtils unchanged, with no
     * null or empty check here.
     */
    public void getJBCancelOrderPenaltyInfo(String orderNo, final ResultCallback<RentCancelOrderPenaltyInfoBean> callback) {
        HttpRequestUtils.getJBCancelOrderPenaltyInfo(mContext, orderNo, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    // A result of any other type throws ClassCastException here, inside the
                    // listener, instead of reaching the callback as an error.
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentCancelOrderPenaltyInfoBean) result,
                            "");
                }
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean
                    isUploading) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

}
