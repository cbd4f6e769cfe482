package com.taotao.passenger.datasource;

import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.CancelPayBean;
import com.taotao.passenger.bean.CarBean;
import com.taotao.passenger.bean.CarFeeData;
import com.taotao.passenger.bean.EvaluteDataBean;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.utils.LocationCacheUtils;
import com.taotao.passenger.utils.UserCacheUtils;

import java.util.List;

import org.json.JSONException;

/**
 * Adapts each HttpRequestUtils call to one ResultCallback reply: SUCCESS with the cast result, or
 * ERROR with null data and a message. A null callback is allowed, because every reply is guarded.
 * The request still runs, and no one is told the outcome.
 */
public class MainViewDataSource extends BaseDataSource {
    /**
     * Asks for cars near the given point. A null point replies ERROR at once and sends no request.
     */
    public void queryNearCar(LatLng latLng, final ResultCallback<List<CarBean>> callback) {
        if (latLng==null){
            if (callback != null) {
                callback.onResponse(HTTP_CODE.ERROR, null, "未获取到定位信息");
            }
            return;
        }
        // Coordinates go as decimal strings built by double concatenation, longitude first, then
        // latitude. getTargetHailingFee and initOrder take latitude first, so keep each call's own
        // order.
        HttpRequestUtils.queryNearCar(mContext, latLng.longitude+"",latLng.latitude+"", new ACXResponseListener() {


            // Start, progress and cancel are not forwarded to the callback. A cancelled request
            // never calls back, so callers must not wait on it.
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                if (callback != null) {
                    // Unchecked cast that relies on the request layer having parsed the body into
                    // a List of CarBean. A wrong element type fails only later, when an element is
                    // read.
                    callback.onResponse(HTTP_CODE.SUCCESS, (List<CarBean>)result, "");
                }
                return false;
            }

            // Transport failure and server error both become ERROR with errmsg. The exception and
            // errcode are dropped, so callers cannot tell the two apart.
            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }


    /**
     * Fetches the fee for a trip. The ad code and city code come from the cached location, not
     * from begin or end. begin and end must be non-null because they are dereferenced without a
     * check.
     */
    public void getTargetHailingFee(int orderType,String onAddress,String downAddress,String applyTime,LatLng begin,LatLng end,final ResultCallback<CarFeeData> callback) {
        // Checked first because the request needs the cached ad code and city code.
        if (!LocationCacheUtils.isValid()){
            if (callback != null) {
                callback.onResponse(HTTP_CODE.ERROR, null, "未获取到定位信息");
            }
            return;
        }
        HttpRequestUtils.getTargetHailingFee(mContext,LocationCacheUtils.getLocation().getAdCode(),LocationCacheUtils.getLocation().getCityCode(),orderType, onAddress, downAddress, applyTime, begin.latitude, begin.longitude, end.latitude, end.longitude, new ACXResponseListener() {


            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (CarFeeData)result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Creates an order. Location is checked before login, so with both missing the caller gets the
     * location message. beginLng and endLng must be non-null.
     */
    public void initOrder(String carModelId,String beginAddress,String endAddress,int orderType,String applyTime,LatLng beginLng,LatLng endLng,
                          String productType,String seatNum,String isCall,String passengerPhone, String passengerName, String opid,
                          final ResultCallback<OrderRunBean> callback){
        if (!LocationCacheUtils.isValid()){
            if (callback != null) {
                callback.onResponse(HTTP_CODE.ERROR, null, "未获取到定位信息");
            }
            return;
        }
        if (!UserCacheUtils.isValid()){

            if (callback != null) {
                callback.onResponse(HTTP_CODE.ERROR, null, "未登录");
            }
            return;
        }
        // Arguments are positional and mostly Strings, so a swapped pair still compiles. Each
        // point goes as latitude, then longitude, then its address.
        HttpRequestUtils.initOrder(mContext, orderType, carModelId, LocationCacheUtils.getLocation().getAdCode(), LocationCacheUtils.getLocation().getCityCode(), beginLng.latitude, beginLng.longitude, beginAddress, endLng.latitude, endLng.longitude, endAddress, applyTime,productType,seatNum,isCall,passengerPhone,passengerName, opid, new ACXResponseListener() {


            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                if (callback != null) {
                    // Unlike the other calls here, the server message is passed through on success
                    // rather than an empty string.
                    callback.onResponse(HTTP_CODE.SUCCESS, (OrderRunBean) result, message);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Needs only a logged-in user. No location is checked or sent.
     */
    public void getOrderRunning(String useBalance,String ccid,final ResultCallback<OrderRunBean> callback){
        if (!UserCacheUtils.isValid()){

            if (callback != null) {
                callback.onResponse(HTTP_CODE.ERROR, null, "用户未登录");
            }
            return;
        }
        HttpRequestUtils.getOrderRunning(mContext,useBalance,ccid, new ACXResponseListener() {


            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (OrderRunBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Sends the passenger's cached current position, not the order's points. That is why the
     * location check comes first.
     */
    public void cancelOrder(String orderId,final ResultCallback<String> callback) {
        if (!LocationCacheUtils.isValid()) {
            if (callback != null) {
                callback.onResponse(HTTP_CODE.ERROR, null, "未获取到定位信息");
            }
            return;
        }
        HttpRequestUtils.cancelOrder(mContext,orderId, LocationCacheUtils.getLocation().getLatitude(),LocationCacheUtils.getLocation().getLongitude(), new ACXResponseListener() {


            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * No login or location check is made. orderId is handed straight to the request.
     */
    public void hailingShare(String orderId,final ResultCallback<String> callback) {
        HttpRequestUtils.hailingShare(mContext,orderId,  new ACXResponseListener() {


            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Result arrives as a List of EvaluteDataBean. As in queryNearCar, the cast is unchecked.
     */
    public void getEvaluteData( final ResultCallback<List<EvaluteDataBean>> callback) {
        HttpRequestUtils.getEvaluteData(mContext,  new ACXResponseListener() {


            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (List<EvaluteDataBean>) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Passes orderId, starts and evaluateKeys through unchanged. No login or location check is
     * made here.
     */
    public void submitEvaluate(String orderId,String starts,String evaluateKeys, final ResultCallback<String> callback) {
        HttpRequestUtils.submitEvaluate(mContext, orderId, starts, evaluateKeys, new ACXResponseListener() {


            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Sends the cached current position, like cancelOrder.
     */
    public void getOrderCancelSharing(String orderId,final ResultCallback<String> callback) {
        if (!LocationCacheUtils.isValid()) {
            if (callback != null) {
                callback.onResponse(HTTP_CODE.ERROR, null, "未获取到定位信息");
            }
            return;
        }
        HttpRequestUtils.queryOrderCancelSharing(mContext, orderId, LocationCacheUtils.getLocation().getLatitude(),LocationCacheUtils.getLocation().getLongitude(),
                 new ACXResponseListener() {

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (String) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Takes no order id and sends only the context. A successful reply carries a CancelPayBean.
     */
    public void isPayingForCancel(final ResultCallback<CancelPayBean> callback) {
        HttpRequestUtils.isPayingForCancel(mContext,
                new ACXResponseListener() {

                    @Override
                    public boolean onRequestStart(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                        if (callback != null) {
                            callback.onResponse(HTTP_CODE.SUCCESS, (CancelPayBean) result, "");
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                        if (callback != null) {
                            callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object tag, String errcode, String errmsg) {
                        if (callback != null) {
                            callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestCancelled(Object tag) {
                        return false;
                    }
                });
    }
}
