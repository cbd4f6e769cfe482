/*
 * Groups three order-related PassengerApi requests: driver info for an order, an estimated fee
 * between two points, and order creation. Each wraps its call in an anonymous RequestListener that
 * forwards a success as ResultState.SUCCESS with the result cast to the expected bean. A failure
 * or an error is forwarded as ResultState.ERROR with null data. Only order creation checks local
 * state first: it needs a valid cached location and a valid user, and it reads the area and city
 * codes from LocationCache. Start, loading and cancellation events are ignored throughout.
 */
package com.taotao.passenger.api;

import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.CarFeeData;
import com.taotao.passenger.bean.DriverInfoBean;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;

/**
 *  订单现在状态接口
 */
public class DriverOrderApi extends BaseModel {

    // 获取司机信息
    public void getDriverInfo(String orderId, ResponseCallback<DriverInfoBean> callback){
        // Only the order id is sent with the request; if the callback is null, the result is
        // discarded.
        PassengerApi.getDriverInfo(mContext, orderId, new RequestListener() {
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
                    // A result that is not a DriverInfoBean raises ClassCastException here, and no
                    // ERROR response is sent.
                    callback.onResponse(ResultState.SUCCESS,(DriverInfoBean) result,"");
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
                return false;
            }
        });
    }

    /**
     * 获取预计费用
     *
     * @param type
     * @param start
     * @param end
     * @param passengerId
     * @param freeToken
     * @param callback
     */
    public void getTargetHailingFee(int type, String cityCode, String concretelyCode, String cityName, LatLng start, LatLng end, String passengerId, String freeToken,String serviceTypeId, ResponseCallback<CarFeeData> callback) {
        // The arguments are passed in a different order from this method's signature. passengerId
        // and freeToken go first, then type and the three city fields, then the start and end
        // points split into latitude and longitude, then serviceTypeId. A null start or end throws
        // NullPointerException before any request is made.
        PassengerApi.getTargetHailingFee(mContext, passengerId, freeToken, type,cityCode,concretelyCode,cityName, start.latitude, start.longitude, end.latitude, end.longitude, serviceTypeId,new RequestListener() {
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
                    // On success the server message is replaced by an empty string.
                    callback.onResponse(ResultState.SUCCESS, (CarFeeData) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    // The HttpException detail is not forwarded; only msg reaches the caller.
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
     * 初始化订单
     */
    public void initOrder(int type, String name, String cCode, String phoneNo, String content, int orderAuthMode, String passengerId,
                          LatLng start, LatLng end, String passengerName, String passengerPhone, String serviceType, String payMode,String couponId,String memo, ResponseCallback<OrderRunBean> callback) {

        // The location check comes first, so with neither a location nor a login the caller gets
        // the location message, not the login one. In both cases no request is sent, and a
        // non-null callback is called exactly once with ERROR.
        if (!LocationCache.isValid()) {
            if(callback != null){
                callback.onResponse(ResultState.ERROR,null,"未获取到定位信息");
            }
            return;
        }
        // Login is checked second, through UserCache.isValid(); passengerId is still taken from
        // the argument and not from UserCache.
        if (!UserCache.isValid()) {
            if(callback != null){
                callback.onResponse(ResultState.ERROR,null,"未登录");
            }
            return;
        }

        // The ad code and city code are read from the cached location that the check above has
        // validated. orderAuthMode is placed before cCode, and three empty strings fill the last
        // fields before the listener.
        PassengerApi.initOrder(mContext,type,name,orderAuthMode,cCode, LocationCache.getLocation().getAdCode(), LocationCache.getLocation().getCityCode(),start.latitude,start.longitude, phoneNo,end.latitude,end.longitude,content,passengerId,passengerName,passengerPhone,serviceType,payMode,couponId,memo,"","","",new RequestListener() {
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
                    // Unlike the other success handlers in these classes, this one forwards the
                    // server's msg rather than an empty string.
                    callback.onResponse(ResultState.SUCCESS,(OrderRunBean) result,msg);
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
                    // The error code is dropped; both failure paths report ERROR with only the
                    // message.
                    callback.onResponse(ResultState.ERROR,null,msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                // Cancellation leaves the callback uncalled, so a caller waiting on this result
                // gets no signal.
                return false;
            }
        });
    }
}
