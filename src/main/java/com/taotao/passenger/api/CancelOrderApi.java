/*
 * Wraps two PassengerApi calls tied to cancelling a trip: sending the cancellation for an order
 * together with the cached position, and the isPayingForCancel query, whose success yields a
 * CancelPayBean. Each method builds its own RequestListener. Success maps to ResultState.SUCCESS
 * with the cast result and an empty message; both failure and error map to ResultState.ERROR with
 * null data and the received message. Nothing in this class ties one call to the other.
 */
package com.taotao.passenger.api;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.CancelPayBean;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.util.LocationCache;

public class CancelOrderApi extends BaseModel {
    public void cancelOrder(String orderId, ResponseCallback<String> callback){
        // Latitude and longitude come from LocationCache.getLocation(), read twice and without the
        // LocationCache.isValid() check that the other classes make, so a location must already be
        // cached before this is called.
        PassengerApi.cancelOrder(mContext,orderId, LocationCache.getLocation().getLatitude(), LocationCache.getLocation().getLongitude(), new RequestListener() {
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
                    // On success the result is cast to String; a result of another type raises
                    // ClassCastException inside the listener, and the callback is not reached.
                    callback.onResponse(ResultState.SUCCESS,(String) result,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    // The HttpException carried by a transport failure is dropped here, and only
                    // msg is passed on.
                    callback.onResponse(ResultState.ERROR,null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String code, String msg) {
                if(callback != null){
                    // The server error code is dropped too, so a caller gets the same ERROR state
                    // for transport failures and server errors and cannot read the code.
                    callback.onResponse(ResultState.ERROR,null,msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }

    public void isPayingForCancel(ResponseCallback<CancelPayBean> callback){
        // Needs no order id or location; only the context inherited from BaseModel is passed.
        PassengerApi.isPayingForCancel(mContext, new RequestListener() {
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
                    // A success whose result is not a CancelPayBean raises ClassCastException
                    // here, and no ERROR is reported.
                    callback.onResponse(ResultState.SUCCESS,(CancelPayBean) result,"");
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
                    callback.onResponse(ResultState.ERROR,null,msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                // Cancellation is swallowed: the callback is not invoked, so a caller should not
                // wait on it for a cancelled request.
                return false;
            }
        });
    }
}
