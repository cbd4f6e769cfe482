/*
 * Fetches one page of available invoices for authId and returns it as an InnoviceEntity through a
 * ResultCallback. It reports HTTP_CODE.SUCCESS on success, and HTTP_CODE.ERROR with null and msg
 * on failure or error.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.InnoviceEntity;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

public class RentDataSource extends BaseDataSource {

    /**
     * pageNum and pageSize are Strings passed through unparsed; no range or number check happens
     * here, so paging rules are left to the request.
     */
    public void getAvaliableInvoiceList(String authId, String pageNum, String pageSize, final ResultCallback<InnoviceEntity> callback) {
        HttpRequestUtils.getAvaliableInvoiceList(mContext, authId, pageNum, pageSize, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    // A result of another type throws ClassCastException inside the listener, so
                    // the callback is not called.
                    callback.onResponse(HTTP_CODE.SUCCESS, (InnoviceEntity)result, "");
                }                return false;
            }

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

            // Error is handled like failure; the error argument is not passed on.
            @Override
            public boolean onRequestError(Object tag, String error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            // Cancellation is ignored and produces no callback.
            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }


}
