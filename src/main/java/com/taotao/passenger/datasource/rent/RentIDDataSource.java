/*
 * Loads the data behind RealNameBean through HttpRequestUtils.getJBCustomerAuthInfo and delivers
 * it to a ResultCallback. The callback gets HTTP_CODE.SUCCESS with the cast result and an empty
 * message, or HTTP_CODE.ERROR with null and msg on failure or error.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.RealNameBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

public class RentIDDataSource extends BaseDataSource {

    /**
     * Takes no user id; the request carries only mContext.
     * RentChooseCarDataSource.getJBCustomerAuthInfo sends the same request with the same mapping.
     */
    public void getJBCustomerAuthInfo(final ResultCallback<RealNameBean> callback) {
        HttpRequestUtils.getJBCustomerAuthInfo(mContext, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    // A result of another type throws ClassCastException here instead of reaching
                    // the callback.
                    callback.onResponse(HTTP_CODE.SUCCESS, (RealNameBean)result, "");
                }                return false;
            }

            // Start and loading events are ignored; no progress is reported.
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            // Error is treated like failure: the error string is dropped and only msg is passed
            // on.
            @Override
            public boolean onRequestError(Object tag, String error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            // Cancellation produces no callback.
            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }


}
