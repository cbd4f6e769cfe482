/*
 * Saves an emergency contact name and mobile number through PassengerApi.insertOrUpdateEmergency
 * and relays the result to a ResponseCallback. Success yields SUCCESS with the result cast to
 * String. Both failure and error yield ERROR with null data and the received message.
 */
package com.taotao.passenger.api;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.network.callback.ResponseCallback;

public class EmergencyContactApi extends BaseModel {
    /**
     * Whether the call inserts or updates is not decided in this class. name and mobile are not
     * checked here, so empty or null values reach PassengerApi unchanged.
     */
    public void insertOrUpdateEmergency(String name,String mobile,ResponseCallback<String> callback){
        PassengerApi.insertOrUpdateEmergency(mContext, name, mobile, new RequestListener() {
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
                    // The server's msg is discarded on success; a non-String result raises
                    // ClassCastException.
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
                    // The error code is not passed on, so this looks the same to the caller as a
                    // transport failure.
                    callback.onResponse(ResultState.ERROR,null,msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                // No callback is made on cancellation.
                return false;
            }
        });
    }
}
