/*
 * Bundles the account-related PassengerApi requests: requesting a verification code, logging in,
 * reading equity card info, getBuryingPointLoc, closing the account, and reading and updating
 * profile data. Every method calls PassengerApi with the inherited context and an anonymous
 * RequestListener. That listener reports a success as ResultState.SUCCESS with the result cast to
 * a fixed type and an empty message, and reports both a failure and an error as ResultState.ERROR
 * with null data and the received message. Two methods first check LocationCache.isValid(): login
 * reports ERROR when the check fails, while getBuryingPointLoc simply returns. Progress and
 * cancellation events never reach the callback.
 */
package com.taotao.passenger.api;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.EntitlementCardBean;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.util.AppUtils2;
import com.taotao.passenger.util.LocationCache;

public class UserApi extends BaseModel {
    /**
     * 获取验证码
     *
     * @param phone
     * @param callback
     */
    public void GetSMS(String phone, ResponseCallback<String> callback) {
        // The phone number is forwarded as given; no format check is made here.
        PassengerApi.GetSMS(mContext, phone, new RequestListener() {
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
                if (callback != null) {
                    // The server's msg is discarded on success; the caller receives only the
                    // result cast to String.
                    callback.onResponse(ResultState.SUCCESS, (String) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    // Failure and error share one path to the caller, so both the HttpException
                    // and the error code are lost.
                    callback.onResponse(ResultState.ERROR,null,msg);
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
                return false;
            }
        });
    }
    /**
     * 登录
     */
    public void LoginLiveData(String phoneNo, String yzm, ResponseCallback<User> callback) {
        // Without a valid cached location the login is refused with an ERROR message and no
        // request is sent, because the city code below is read from that location.
        if (!LocationCache.isValid()) {
            if(callback != null){
                callback.onResponse(ResultState.ERROR,null,"未获取到定位信息");
            }
            return;
        }
        // Sends the phone number, the verification code, the cached city code and the Wi-Fi MAC
        // from AppUtils2. Nothing in this method stores the returned User.
        PassengerApi.Login(mContext, phoneNo, yzm, LocationCache.getLocation().getCityCode(),AppUtils2.getWifiMac() ,new RequestListener() {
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
                    // A result that is not a User raises ClassCastException inside the listener,
                    // and the callback is not reached.
                    callback.onResponse(ResultState.SUCCESS,(User) result,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    callback.onResponse(ResultState.ERROR,null,msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String code, String msg) {
                // The error code is not forwarded; a rejected code and a network failure both
                // arrive as ERROR with a message.
                if(callback != null){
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

    public void equityCardInfo(ResponseCallback<EntitlementCardBean> callback){
        // Takes no arguments beyond the context, and no location or login check is made before the
        // request is sent.
        PassengerApi.equityCardInfo(mContext, new RequestListener() {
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
                    // The cast to EntitlementCardBean assumes PassengerApi delivers that type on
                    // success; any other type raises ClassCastException.
                    callback.onResponse(ResultState.SUCCESS,(EntitlementCardBean) result,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    callback.onResponse(ResultState.ERROR,null,msg);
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
                return false;
            }
        });
    }

    // Silently does nothing while no valid location is cached
    public void getBuryingPointLoc(int homeType,ResponseCallback<String> callback){
        // In that case the callback is never invoked, so a caller must not wait on it. The
        // location itself is not sent here, only homeType.
        if (!LocationCache.isValid()) {
            return;
        }
        PassengerApi.getBuryingPointLoc(mContext,homeType, new RequestListener() {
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
                    // On success the result is cast to String and the server's msg is replaced by
                    // an empty string.
                    callback.onResponse(ResultState.SUCCESS,(String) result,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    callback.onResponse(ResultState.ERROR,null,msg);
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
                return false;
            }
        });
    }

    /**
     * 注销账号接口
     */
    public void getCustomerLogOff(ResponseCallback<String> callback){
        // The request is sent directly, with no confirmation step; this method clears no cached
        // user or location data itself.
        PassengerApi.getCustomerLogOff(mContext, new RequestListener() {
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
                    // Success only reports the String result; nothing here changes UserCache or
                    // LocationCache.
                    callback.onResponse(ResultState.SUCCESS,(String) result,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    callback.onResponse(ResultState.ERROR,null,msg);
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
                return false;
            }
        });
    }

    /**
     * 获取个人信息
     */
    public void getUserInfo(ResponseCallback<User.CustomerInfo> callback){
        // No location or login check is made before this request.
        PassengerApi.getUserInfo(mContext, new RequestListener() {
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
                    // The result is cast to User.CustomerInfo, a nested type of User, and not to
                    // the full User that login returns.
                    callback.onResponse(ResultState.SUCCESS,(User.CustomerInfo) result,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    callback.onResponse(ResultState.ERROR,null,msg);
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
                return false;
            }
        });
    }

    public void updateUserInfo(String serviceTypeId, String value, ResponseCallback<String> callback){
        // serviceTypeId and value are forwarded unchanged, in that order, with no check here.
        PassengerApi.updateUserInfo(mContext, serviceTypeId,value, new RequestListener() {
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
                    // The server's msg is dropped on success; only the cast String result is
                    // passed on.
                    callback.onResponse(ResultState.SUCCESS,(String) result,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    callback.onResponse(ResultState.ERROR,null,msg);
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
                // Cancellation never reaches the callback, as in every other request in this
                // class.
                return false;
            }
        });
    }
}
