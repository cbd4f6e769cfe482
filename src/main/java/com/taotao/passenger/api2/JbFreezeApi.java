/*
 * Sends two rental requests through PassengerApi: a deposit freeze with an auth code and status,
 * and a lookup of the running long-rent order. Each request's listener events are turned into one
 * ResponseCallback answer. Both methods pass the inherited mContext and an anonymous
 * RequestListener that wraps the caller's callback. Error and failure events report
 * ResultState.ERROR with null data and the event's text. Success reports ResultState.SUCCESS with
 * the payload cast to the callback's type and an empty message. Start, loading and cancel events
 * are ignored, and the two methods share no state.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.bean.rent.pay.ZhimaFreeEntity;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * Describe:押金冻结
 */

public class JbFreezeApi extends BaseModel {
    /**
     *押金冻结
     */
    public void getJbFreeze(String authCode, String status, final ResponseCallback<ZhimaFreeEntity> callback) {

        // authCode and status are forwarded unchanged. The method returns nothing, so the outcome
        // reaches the caller only through callback.
        PassengerApi.getJbFreeze(mContext, authCode, status, new RequestListener() {
            @Override
            public boolean onRequestStart(Object reqCode) {
                // Start, loading and cancel hooks only return false, so the callback hears of
                // neither progress nor cancellation.
                return false;
            }

            @Override
            public boolean onRequestLoading(Object reqCode, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestError(Object reqCode, String error, String message) {
                // Server-side errors pass the message argument on. The error argument itself is
                // not forwarded.
                if (callback!=null){
                    callback.onResponse(ResultState.ERROR,null,message);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object reqCode, HttpException e, String errorInfo) {
                // Transport failures pass errorInfo and drop the HttpException, so both error
                // paths look alike to the callback: ERROR, null data and a text.
                if (callback!=null){
                    callback.onResponse(ResultState.ERROR,null,errorInfo);
                }
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object reqCode, String message, Object t) {
                if (callback!=null){
                    // A payload of another type throws ClassCastException here instead of reaching
                    // the callback as an error. A null payload arrives as SUCCESS with null data.
                    // The server's success message is replaced by an empty string.
                    callback.onResponse(ResultState.SUCCESS, (ZhimaFreeEntity) t,"");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                return false;
            }
        });
    }


    /**
     *进行中的长租订单
     */
    public void getRunningLongRentOrder(String source, final ResponseCallback<RentOrderEntity> callback) {

        // Follows the same pattern as getJbFreeze, with source as the only request argument.
        PassengerApi.getRunningLongRentOrder(mContext, source, new RequestListener() {
            @Override
            public boolean onRequestStart(Object reqCode) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object reqCode, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestError(Object reqCode, String error, String message) {
                if (callback!=null){
                    callback.onResponse(ResultState.ERROR,null,message);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object reqCode, HttpException e, String errorInfo) {
                if (callback!=null){
                    callback.onResponse(ResultState.ERROR,null,errorInfo);
                }
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object reqCode, String message, Object t) {
                if (callback!=null){
                    // The payload is cast to RentOrderEntity, so any other payload type throws
                    // ClassCastException inside the listener.
                    callback.onResponse(ResultState.SUCCESS, (RentOrderEntity) t,"");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                return false;
            }
        });


    }


}
