/*
 * Starts a rental order by sending an order id and an express address through PassengerApi, and
 * reports the outcome to a ResponseCallback. Error and failure events give ERROR with null data
 * and the event text. Success gives SUCCESS with the payload cast to String and an empty message.
 * Start, loading and cancel events are ignored.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * Describe:下单
 */
public class JbStartOrderApi extends BaseModel {

    /**
     *开始租车
     */
    public void getJBStartOrder(String orderId, String expressAddress, final ResponseCallback<String> callback) {

        // A null callback does not stop the request; it is still sent and its result discarded.
        PassengerApi.getJBStartOrder(mContext, orderId, expressAddress, new RequestListener() {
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
                    // The error code is dropped and only message is passed on.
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
                    // A payload that is not a String throws ClassCastException inside the
                    // listener.
                    callback.onResponse(ResultState.SUCCESS, (String) t,"");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                // Cancellation produces no callback call.
                return false;
            }
        });


    }

}
