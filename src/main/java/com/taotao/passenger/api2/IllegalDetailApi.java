/*
 * Fetches one traffic-violation detail record for an order and hands it back through a typed
 * callback. getJBIllegalDetail passes the order id and the inherited mContext to PassengerApi. An
 * anonymous RequestListener then turns the request outcome into one ResultState call on
 * responseCallback.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * 违章--详情接口
 *
 */

public class IllegalDetailApi extends BaseModel {

    /**
     * 违章--违章详单列表
     *
     * @param orderId
     * @param responseCallback
     */
    public void getJBIllegalDetail(String orderId, final ResponseCallback<IllegalDetailBean> responseCallback) {
        // Success casts the result to IllegalDetailBean and reports an empty message. Server
        // errors and transport failures both report ERROR with null data and the listener's msg;
        // errCode and the HttpException are dropped. Start, cancel and loading are ignored, so a
        // cancelled request never reaches responseCallback.
        PassengerApi.getJBIllegalDetail(mContext, orderId, new RequestListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (responseCallback != null) {

                    responseCallback.onResponse(ResultState.SUCCESS, (IllegalDetailBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errCode, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long bytesWritten, long totalSize, boolean isUploading) {
                return false;
            }
        });
    }
}
