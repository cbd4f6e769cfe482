/*
 * Sends a cancellation reason for an order and relays the outcome to a ResponseCallback. Success
 * yields ResultState.SUCCESS with the result cast to String and an empty message. Failure and
 * error both yield ResultState.ERROR with null data and the received message.
 */
package com.taotao.passenger.api;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.network.callback.ResponseCallback;

public class CancelReasonApi extends BaseModel {
    /**
     * This method takes reason before orderId, but PassengerApi.cancelReason receives orderId
     * first; callers must follow this method's order, not PassengerApi's.
     */
    public void cancelReason(String reason,String orderId, ResponseCallback<String> callback){
        PassengerApi.cancelReason(mContext, orderId,reason, new RequestListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, String msg, Object result) {
                if(callback != null){
                    // The server's msg is replaced by an empty string on success, so only the cast
                    // result reaches the caller.
                    callback.onResponse(ResultState.SUCCESS,(String) result,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    callback.onResponse(ResultState.ERROR,null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String code, String msg) {
                if(callback != null){
                    // The error code is not forwarded; callers see only the message.
                    callback.onResponse(ResultState.ERROR,null,msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                // A cancelled request leaves the callback uncalled.
                return false;
            }
        });
    }
}
