/*
 * Wraps two PassengerApi requests, hailingShare keyed by a trip id and checkEmergency with no
 * arguments, so callers get one ResponseCallback instead of a six-method RequestListener. Both
 * methods pass the inherited mContext and adapt the listener: success casts the payload and
 * reports SUCCESS with an empty message, while error and failure report ERROR with a null payload.
 * Start, loading and cancellation are ignored, so a cancelled request never reaches the callback.
 */
package com.taotao.passenger.api;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.EmergencyPersonBean;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.network.callback.ResponseCallback;

public class EmergencyApi extends BaseModel {


    /**
     * The callback may be null; the request is still sent and its results are dropped. On success
     * the third listener argument is cast to String, so PassengerApi must deliver a String there.
     */
    public void hailingShare(String tripId, final ResponseCallback<String> callback) {
        PassengerApi.hailingShare(mContext, tripId, new RequestListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l2, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, String s, Object o2) {
                if (callback != null) {
                    callback.onResponse(ResultState.SUCCESS, (String) o2, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    // For onRequestError the message comes from the third argument, s1, not from
                    // s.
                    callback.onResponse(ResultState.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (callback != null) {
                    // Transport failures pass only the message string and drop the HttpException,
                    // so callers cannot tell a failure from a server-side error.
                    callback.onResponse(ResultState.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }

    public void checkEmergency( final ResponseCallback<EmergencyPersonBean> callback) {
        PassengerApi.checkEmergency(mContext, new RequestListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l2, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, String s, Object o2) {
                if (callback != null) {
                    // The cast to EmergencyPersonBean relies on the payload type
                    // PassengerApi.checkEmergency delivers; any other type throws
                    // ClassCastException inside this listener.
                    callback.onResponse(ResultState.SUCCESS, (EmergencyPersonBean) o2, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String s, String s1) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, s1);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String s) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, s);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }
}
