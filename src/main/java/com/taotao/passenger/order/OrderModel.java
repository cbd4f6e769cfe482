/*
 * Turns order-related PassengerApi calls into typed ResponseCallback results, each method issuing
 * one request with the inherited application context. Several methods first check shared static
 * caches: getOrderRunning needs UserCache, the two order-initialising methods need LocationCache
 * and then UserCache, and cancelOrder needs LocationCache. A failed check answers the callback at
 * once with ResultState.ERROR and sends nothing. Every request uses an anonymous RequestListener
 * that maps error and failure to ResultState.ERROR with a null payload, maps success to
 * ResultState.SUCCESS with a cast result, and ignores cancel, start and loading events. Only the
 * two order-initialising methods pass the server's success message through; the rest pass an empty
 * string.
 */
package com.taotao.passenger.order;

import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.bean.AdsBean;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.intercity.IntercityTravelStartAreaBean;
import com.taotao.passenger.bean.intercity.IntercityTraverTimeListBean;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;

import java.util.List;

public class OrderModel extends BaseModel {

    public OrderModel() {
        super();
    }

    /**
     * 获取消息广告
     */
    public void getMessageAds(String coordType, final ResponseCallback<List<AdsBean>> callback) {
        // No login or location check is made; coordType is forwarded as given, and the request
        // goes out even when callback is null.
        PassengerApi.getMessageAds(mContext, coordType, new RequestListener() {

            @Override
            public boolean onRequestCancelled(Object tag) {
                // Cancellation is not reported to the callback, and neither are start or progress
                // below, so a cancelled request leaves the caller with no response at all.
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                if (callback != null) {
                    // errorNo is dropped here and in every error handler below; only the message
                    // text reaches the caller.
                    callback.onResponse(ResultState.ERROR, null, strMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String errMsg) {
                if (callback != null) {
                    // The HttpException is discarded, so to the caller an error and a failure look
                    // alike apart from their message.
                    callback.onResponse(ResultState.ERROR, null, errMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (callback != null) {
                    // The cast is unchecked: only the raw List type is verified, so an element of
                    // another type fails later, where the caller reads it.
                    callback.onResponse(ResultState.SUCCESS, (List<AdsBean>) result, "");
                }
                return false;
            }
        });
    }

    /**
     * 获取当前正在进行的订单
     */
    public void getOrderRunning(String coordType, String lat, String lng, String history, final ResponseCallback<OrderRunBean> callback) {
        // Checked before any network work, so a logged-out user gets an immediate ERROR. That
        // ERROR is delivered inside this call rather than later through the listener.
        if (!UserCache.isValid()) {
            if (callback != null) callback.onResponse(ResultState.ERROR, null, "用户未登录");
            return;
        }
        // lat, lng and history go to the server as the caller's strings; unlike cancelOrder, the
        // cached location is not used here.
        PassengerApi.getOrderRunning(mContext, coordType, lat, lng, history, new RequestListener() {

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, strMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String errMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, errMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (callback != null) {
                    // A null result still arrives as SUCCESS, because casting null always
                    // succeeds, so callers must null-check the payload even on success.
                    callback.onResponse(ResultState.SUCCESS, (OrderRunBean) result, "");
                }
                return false;
            }
        });
    }

    /**
     * 初始化城际订单（需要定位信息和登录）
     */
    public void intercityInitOrder(String coordType, String starDept, String destDept, LatLng srcLocation, LatLng destLocation, String seatCount, String deptDate, String minDeptTime, String maxDeptTime, String type, final ResponseCallback<OrderRunBean> callback) {
        // Location is checked before login, so when both are missing only the location message is
        // reported. For example, a logged-out user without a fix gets the location error, never
        // the login one.
        if (!LocationCache.isValid()) {
            if (callback != null) callback.onResponse(ResultState.ERROR, null, "未获取到定位信息");
            return;
        }
        if (!UserCache.isValid()) {
            if (callback != null) callback.onResponse(ResultState.ERROR, null, "未登录");
            return;
        }
        // The area and city codes come from the cached device location, not from srcLocation, so
        // they describe where the phone is rather than the chosen start point. srcLocation and
        // destLocation must be non-null because their fields are read directly.
        PassengerApi.intercityInitOrder(mContext, LocationCache.getLocation().getAdCode(), LocationCache.getLocation().getCityCode(), srcLocation.latitude, srcLocation.longitude, coordType, destLocation.latitude, destLocation.longitude, starDept, destDept, seatCount, deptDate, minDeptTime, maxDeptTime, type, new RequestListener() {

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, strMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String errMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, errMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (callback != null) {
                    // Unlike the query methods, this passes the server's success message msg to
                    // the caller instead of an empty string.
                    callback.onResponse(ResultState.SUCCESS, (OrderRunBean) result, msg);
                }
                return false;
            }
        });
    }

    /**
     * 初始化订单（需要定位信息和登录，城市编码取自当前定位）
     */
    public void initOrder(String addr, String endAddr, String endPoint, int type, String city,
                          LatLng srcLocation, LatLng destLocation,
                          String orderTag, String tag, String hour, String minute,
                          String useDay, String ctType, String ctId, String errMsg, String payed,
                          final ResponseCallback<OrderRunBean> callback) {
        // Same order as intercityInitOrder: the location check runs first, then login, and either
        // failure returns before any request.
        if (!LocationCache.isValid()) {
            if (callback != null) callback.onResponse(ResultState.ERROR, null, "未获取到定位信息");
            return;
        }
        if (!UserCache.isValid()) {
            if (callback != null) callback.onResponse(ResultState.ERROR, null, "未登录");
            return;
        }
        // The area and city codes are read from LocationCache, while the separate city parameter
        // comes from the caller, so one request can carry a city different from the cached one.
        // The two leading arguments are constants for every call made through this method.
        PassengerApi.initOrder(mContext, 0, "", type, addr, LocationCache.getLocation().getAdCode(), LocationCache.getLocation().getCityCode(), srcLocation.latitude, srcLocation.longitude,
                endAddr, destLocation.latitude, destLocation.longitude, endPoint, city, orderTag, tag, hour, minute, useDay, ctType, ctId, errMsg, payed, new RequestListener() {

                    @Override
                    public boolean onRequestCancelled(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                        if (callback != null) {
                            callback.onResponse(ResultState.ERROR, null, strMsg);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object tag, HttpException e, String errMsg) {
                        // errMsg here is the listener's own parameter, which shadows initOrder's
                        // errMsg argument; the caller's value is sent with the request but never
                        // reaches the callback. initOrder's tag is shadowed the same way inside
                        // each handler.
                        if (callback != null) {
                            callback.onResponse(ResultState.ERROR, null, errMsg);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestStart(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, String msg, Object result) {
                        if (callback != null) {
                            // msg is passed through on success, as in intercityInitOrder.
                            callback.onResponse(ResultState.SUCCESS, (OrderRunBean) result, msg);
                        }
                        return false;
                    }
                });
    }

    /**
     * cityCode is forwarded unchecked, and no login or location check is made before the request.
     */
    public void getIntercityTravelStartArea(String cityCode, final ResponseCallback<List<IntercityTravelStartAreaBean>> callback) {
        PassengerApi.getIntercityTravelStartArea(mContext, cityCode, new RequestListener() {

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, strMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String errMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, errMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (callback != null) {
                    callback.onResponse(ResultState.SUCCESS, (List<IntercityTravelStartAreaBean>) result, "");
                }
                return false;
            }
        });
    }

    /**
     * End areas are typed as IntercityTravelStartAreaBean, the same bean used for start areas;
     * city_code is forwarded unchecked.
     */
    public void getIntercityTravelEndArea(String city_code, final ResponseCallback<List<IntercityTravelStartAreaBean>> callback) {
        PassengerApi.getIntercityTravelEndArea(mContext, city_code, new RequestListener() {

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, strMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String errMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, errMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (callback != null) {
                    callback.onResponse(ResultState.SUCCESS, (List<IntercityTravelStartAreaBean>) result, "");
                }
                return false;
            }
        });
    }

    /**
     * All thirteen string parameters are forwarded unchanged and in the same order to
     * PassengerApi, so a swapped pair such as src_lng and src_lat is not caught here. No login or
     * location check is made.
     */
    public void getIntercityTraverTimeList(String src_city_id, String dest_city_id, String travel_date, String src_sn, String dest_sn, String delta_day, String line_id, String coress_type, String src_lng, String src_lat, String dest_lng, String dest_lat, String type, final ResponseCallback<IntercityTraverTimeListBean> callback) {
        PassengerApi.getIntercityTraverTimeList(mContext, src_city_id, dest_city_id, travel_date, src_sn, dest_sn, delta_day, line_id, coress_type, src_lng, src_lat, dest_lng, dest_lat, type, new RequestListener() {
            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, strMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String errMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, errMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (callback != null) {
                    // A result of another type makes this cast throw ClassCastException inside the
                    // listener, and the callback is then not called.
                    callback.onResponse(ResultState.SUCCESS, (IntercityTraverTimeListBean) result, "");
                }
                return false;
            }
        });
    }

    /**
     * 用户取消订单
     *
     * @param orderId  (订单id)
     * @param callback
     */
    public void cancelOrder(String orderId, final ResponseCallback<String> callback) {
        // Only location is required to cancel; unlike the order-initialising methods, there is no
        // UserCache check.
        if (!LocationCache.isValid()) {
            if (callback != null) callback.onResponse(ResultState.ERROR, null, "未获取到定位信息");
            return;
        }
        // The cancel request carries orderId together with the cached latitude and longitude, read
        // at the moment of this call.
        PassengerApi.cancelOrder(mContext, orderId, LocationCache.getLocation().getLatitude(), LocationCache.getLocation().getLongitude(), new RequestListener() {

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, strMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String errMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, errMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (callback != null) {
                    // The result is cast to String; a non-String result throws ClassCastException
                    // instead of reaching the callback, while null passes through as SUCCESS.
                    callback.onResponse(ResultState.SUCCESS, (String) result, "");
                }
                return false;
            }
        });
    }

}
