/*
 * Wraps order-related PassengerApi requests so each caller gets one result through
 * ResponseCallback: a result state, a typed payload and a message, instead of the six-method
 * RequestListener. Some methods first check a precondition: cached location, a logged-in user or a
 * non-null position. When that check fails they report through the callback (with one silent
 * exception) and return without sending anything. Otherwise they forward their arguments, with the
 * inherited mContext, to the matching PassengerApi call. Each anonymous listener ignores start,
 * loading and cancel events, casts the success payload to the callback's type, and maps server
 * errors and transport failures to ResultState.ERROR with a null payload.
 */
package com.taotao.passenger.api;

import com.amap.api.maps.model.LatLng;
import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.AdsBean;
import com.taotao.passenger.bean.CancelPayBean;
import com.taotao.passenger.bean.CarBean;
import com.taotao.passenger.bean.CarFeeData;
import com.taotao.passenger.bean.EvaluteDataBean;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;

import java.util.List;

/**
 * Extends BaseModel only for the mContext passed to every request. The class declares no fields of
 * its own, so each call depends only on its arguments and on the caches it reads at that moment.
 */
public class OrderApi extends BaseModel {


    /**
     * 取消订单
     *
     * @param orderId
     * @param callback
     */
    public void cancelOrder(String orderId, final ResponseCallback<String> callback) {
        // The cache is checked before use because getLocation() is dereferenced twice below. An
        // invalid cache ends the call with ERROR and a fixed message, and no request is sent.
        if (!LocationCache.isValid()) {
            if (callback != null) {
                callback.onResponse(ResultState.ERROR, null, "未获取到定位信息");
            }
            return;
        }
        // Latitude and longitude come from the location cache at call time, as two separate
        // getLocation() reads, latitude first. The cancel request therefore carries the
        // passenger's current cached position, not any coordinates held by the caller.
        PassengerApi.cancelOrder(mContext, orderId, LocationCache.getLocation().getLatitude(), LocationCache.getLocation().getLongitude(), new RequestListener() {

            // Start, loading and cancel events are swallowed, here and in every listener below.
            // The callback never hears about progress, and a cancelled request produces no
            // callback at all.
            @Override
            public boolean onRequestStart(Object requestId) {
                // Every handler in this file returns false. Nothing in this class reads that
                // value; it only goes back to whatever invokes the listener.
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                // The payload is cast to String with no check, so a payload of another type throws
                // ClassCastException here before the callback runs. A null payload passes through
                // as SUCCESS with null. The message is always empty on success.
                if (callback != null) {
                    callback.onResponse(ResultState.SUCCESS, (String) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                // Server-side errors and HTTP failures are collapsed into the same ERROR result.
                // The error code here and the HttpException below are dropped, so callers can tell
                // the two apart only by the message text.
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                // Transport failure gets the same mapping as a server error: null payload and the
                // message as given.
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }

    /**
     * 获取埋点位置
     *
     * @param pointId
     * @param callback
     */
    public void getBuryingPointLoc(int pointId, final ResponseCallback<String> callback) {
        // Unlike cancelOrder, an invalid location returns silently without calling the callback,
        // so the caller gets no response at all. The location itself is never sent; the check only
        // decides whether the request is made.
        if (!LocationCache.isValid()) {
            return;
        }
        // Only the point id goes to the server, and the reply is passed through as a String.
        PassengerApi.getBuryingPointLoc(mContext, pointId, new RequestListener() {

            @Override
            public boolean onRequestStart(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                if (callback != null) {
                    callback.onResponse(ResultState.SUCCESS, (String) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }

    /**
     * 获取评价列表
     *
     * @param callback
     */
    public void getEvaluteData(final ResponseCallback<List<EvaluteDataBean>> callback) {
        // No precondition: the request is sent whatever the login or location state.
        PassengerApi.getEvaluteData(mContext, new RequestListener() {

            @Override
            public boolean onRequestStart(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                if (callback != null) {
                    // The cast to List<EvaluteDataBean> is unchecked because generics are erased.
                    // Only the List type is verified at this point, and an element of another type
                    // fails later, when the caller reads it.
                    callback.onResponse(ResultState.SUCCESS, (List<EvaluteDataBean>) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                // Both error paths yield a null list, which a caller can tell apart from a SUCCESS
                // carrying an empty list.
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }

    /**
     * 获取广告
     *
     * @param lanType
     * @param callback
     */
    public void getMessageAds(String lanType, final ResponseCallback<List<AdsBean>> callback) {
        // lanType is forwarded unchanged; it is not validated here.
        PassengerApi.getMessageAds(mContext, lanType, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                if (callback != null) {
                    // Same unchecked list cast as getEvaluteData. A null payload arrives as
                    // SUCCESS with a null list, so callers see both null and empty lists as
                    // successes.
                    callback.onResponse(ResultState.SUCCESS, (List<AdsBean>) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }

    /**
     * 获取订单联系方式
     *
     * @param orderId
     * @param callback
     */
    public void getOrderCall(String orderId, final ResponseCallback<String> callback) {
        // orderId goes straight into the request; neither the user cache nor the location cache is
        // consulted.
        PassengerApi.getOrderCall(mContext, orderId, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                if (callback != null) {
                    callback.onResponse(ResultState.SUCCESS, (String) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                if (callback != null) {
                    // On error the contact string is null, so callers must check the state before
                    // using the payload.
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }

    /**
     * 查询取消订单分享内容
     *
     * @param orderId
     * @param callback
     */
    public void getOrderCancelSharing(String orderId, final ResponseCallback<String> callback) {
        // Same location gate and same fixed error message as cancelOrder. The two methods differ
        // only in the PassengerApi call they make.
        if (!LocationCache.isValid()) {
            if (callback != null) {
                callback.onResponse(ResultState.ERROR, null, "未获取到定位信息");
            }
            return;
        }
        // The current cached coordinates travel with the query, latitude first, read through two
        // getLocation() calls.
        PassengerApi.queryOrderCancelSharing(mContext, orderId, LocationCache.getLocation().getLatitude(), LocationCache.getLocation().getLongitude(), new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                if (callback != null) {
                    callback.onResponse(ResultState.SUCCESS, (String) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }

    /**
     * 获取订单运行状态
     *
     * @param orderId
     * @param usingOrderId
     * @param lon
     * @param lat
     * @param callback
     */
    public void getOrderRunning(String orderId, String usingOrderId, String lon, String lat, final ResponseCallback<OrderRunBean> callback) {
        // Only the login state is checked. lon and lat come from the caller, not from
        // LocationCache, so whatever strings are passed, empty ones included, are sent as given.
        if (!UserCache.isValid()) {
            if (callback != null) {
                callback.onResponse(ResultState.ERROR, null, "用户未登录");
            }
            return;
        }
        // lon is passed before lat, in the same order as this method's own parameters.
        PassengerApi.getOrderRunning(mContext, orderId, usingOrderId, lon, lat, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                if (callback != null) {
                    // The state bean arrives already parsed in ret; the raw result string is
                    // ignored.
                    callback.onResponse(ResultState.SUCCESS, (OrderRunBean) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                // Errors give a null OrderRunBean, so callers must check the state before reading
                // any field.
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }

    /**
     * 预估价格
     *
     * @param ordertype
     * @param user_id
     * @param carType
     * @param companyId
     * @param stlatLon
     * @param eretlatLon
     * @param startadd
     * @param endadd
     * @param callback
     */
    public void getTargetHailingFee(int ordertype, String user_id,
                                    String carType, String companyId, LatLng stlatLon, LatLng eretlatLon,
                                    String startadd, String endadd, final ResponseCallback<CarFeeData> callback) {
        // There are no null checks: a null stlatLon or eretlatLon throws NullPointerException
        // here, before any request and without reaching the callback. The two address strings go
        // ahead of ordertype, unlike this method's parameter order. A fixed empty string fills the
        // argument just before the listener.
        PassengerApi.getTargetHailingFee(mContext, startadd, endadd, ordertype, user_id, carType, companyId, stlatLon.latitude, stlatLon.longitude, eretlatLon.latitude, eretlatLon.longitude, "", new RequestListener() {

            @Override
            public boolean onRequestStart(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                if (callback != null) {
                    // The fee data is cast unchecked to CarFeeData, and the message is empty on
                    // success.
                    callback.onResponse(ResultState.SUCCESS, (CarFeeData) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                if (callback != null) {
                    // A failed estimate leaves the payload null; no fee from an earlier call is
                    // reused here.
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }

    /**
     * 分享活动
     *
     * @param sharetype
     * @param callback
     */
    public void hailingShare(String sharetype, final ResponseCallback<String> callback) {
        // sharetype is passed through unchanged, and the reply is handed back as a plain String.
        PassengerApi.hailingShare(mContext, sharetype, new RequestListener() {

            @Override
            public boolean onRequestStart(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                if (callback != null) {
                    callback.onResponse(ResultState.SUCCESS, (String) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                if (callback != null) {
                    // Errors map to ERROR with the message only; the error code is discarded.
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }

    /**
     * 初始化订单（下单）
     *
     * @param rideTime
     * @param companyId
     * @param carType
     * @param messageKeys
     * @param type
     * @param startLatLng
     * @param endLatLng
     * @param startPosition
     * @param endPosition
     * @param remark
     * @param duration
     * @param distance
     * @param coupon
     * @param flightno
     * @param select_name
     * @param callback
     */
    public void initOrder(String rideTime, String companyId, String carType, int messageKeys, String type,
                          LatLng startLatLng, LatLng endLatLng, String startPosition, String endPosition, String remark,
                          String duration, String distance, String coupon, String flightno, String select_name, final ResponseCallback<OrderRunBean> callback) {
        // Only login is checked. startLatLng and endLatLng are dereferenced below, so a null
        // position throws NullPointerException before the request goes out.
        if (!UserCache.isValid()) {
            if (callback != null) {
                callback.onResponse(ResultState.ERROR, null, "未登录");
            }
            return;
        }
        // The leading 0 and empty string, and the three empty strings after coupon, are fixed
        // values sent on every call; callers cannot set them. Start and end are each unpacked
        // latitude then longitude, with companyId between the two pairs and carType right after
        // the end pair.
        PassengerApi.initOrder(mContext, 0, "", messageKeys, rideTime, flightno, select_name,
                startLatLng.latitude, startLatLng.longitude
                , companyId,
                endLatLng.latitude, endLatLng.longitude, carType,
                type, startPosition, endPosition, remark, duration, distance, coupon,
                "", "", "", new RequestListener() {
                    @Override
                    public boolean onRequestStart(Object requestId) {
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestCancelled(Object requestId) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                        if (callback != null) {
                            // Unlike every other method here, the raw response text is handed to
                            // the callback as its message. Callers of initOrder can therefore read
                            // the unparsed reply next to the parsed OrderRunBean.
                            callback.onResponse(ResultState.SUCCESS, (OrderRunBean) ret, result);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object requestId, String code, String msg) {
                        // A failed order creation reports only the message; no partial
                        // OrderRunBean is passed on.
                        if (callback != null) {
                            callback.onResponse(ResultState.ERROR, null, msg);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                        if (callback != null) {
                            callback.onResponse(ResultState.ERROR, null, msg);
                        }
                        return false;
                    }
                });
    }

    /**
     * 判断当前是否需要支付取消费用
     *
     * @param callback
     */
    public void isPayingForCancel(final ResponseCallback<CancelPayBean> callback) {
        // No order or user identifier is passed from here; only mContext and the listener go into
        // the request.
        PassengerApi.isPayingForCancel(mContext, new RequestListener() {

            @Override
            public boolean onRequestStart(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                if (callback != null) {
                    // The answer is cast unchecked to CancelPayBean. A null payload yields SUCCESS
                    // with null, which callers must handle separately from an error.
                    callback.onResponse(ResultState.SUCCESS, (CancelPayBean) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                // A transport failure is reported the same way as a server error, so the two
                // cannot be told apart by state.
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }

    /**
     * 获取周围车辆
     *
     * @param latLng
     * @param callback
     */
    public void queryNearCar(LatLng latLng, final ResponseCallback<List<CarBean>> callback) {
        // A null position is the only precondition here. It returns ERROR with the same location
        // message used by cancelOrder, and LocationCache is not consulted.
        if (latLng == null) {
            if (callback != null) {
                callback.onResponse(ResultState.ERROR, null, "未获取到定位信息");
            }
            return;
        }
        // Both coordinates become strings by concatenation, which uses Double.toString, longitude
        // first. For example, latitude 31.23 and longitude 121.47 are sent as "121.47" then
        // "31.23". Magnitudes below 0.001 switch to scientific notation, so 0.0005 becomes
        // "5.0E-4".
        PassengerApi.queryNearCar(mContext, latLng.longitude + "",
                latLng.latitude + "", new RequestListener() {

                    @Override
                    public boolean onRequestStart(Object requestId) {
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestCancelled(Object requestId) {
                        return false;
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                        if (callback != null) {
                            // This is another unchecked cast: only the List type is verified, and
                            // each CarBean element is checked only when it is read.
                            callback.onResponse(ResultState.SUCCESS, (List<CarBean>) ret, "");
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object requestId, String code, String msg) {
                        if (callback != null) {
                            callback.onResponse(ResultState.ERROR, null, msg);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                        // Failures carry a null car list, distinct from a successful reply with no
                        // cars nearby.
                        if (callback != null) {
                            callback.onResponse(ResultState.ERROR, null, msg);
                        }
                        return false;
                    }
                });
    }

    /**
     * 提交评价
     *
     * @param code
     * @param orderId
     * @param remark
     * @param callback
     */
    public void submitEvaluate(String code, String orderId, String remark, final ResponseCallback<String> callback) {
        // The code parameter is sent as part of the evaluation. Inside onRequestError below, the
        // listener's own code parameter shadows it, so that name there means the error code, not
        // the submitted value.
        PassengerApi.submitEvaluate(mContext, code, orderId, remark, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestId, long current, long total, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestId) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestId, String result, Object ret) {
                if (callback != null) {
                    // The server reply is cast to String and delivered with an empty message.
                    callback.onResponse(ResultState.SUCCESS, (String) ret, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestId, String code, String msg) {
                if (callback != null) {
                    // The submission is not retried on error; the caller gets ERROR and the
                    // message, and any retry is up to it.
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestId, HttpException e, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }
        });
    }
}
