/*
 * Forwards five rent-order requests to PassengerApi and delivers each outcome through a typed
 * ResponseCallback. Each method passes the inherited mContext and its arguments unchanged, plus an
 * anonymous RequestListener. On success the listener casts resultData to the result type and
 * reports SUCCESS with an empty message. Transport failures and server errors both report ERROR
 * with null data and the message. Start, progress and cancel events never reach the caller, and
 * every hook returns false.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.bean.rent.RentTravelGuideListBean;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;

import java.util.List;

public class RentOrderApi extends BaseModel {

    /**
     * Looks up long-rent info by city number and cityLongRentId; unlike
     * LongRentApi.getCityModelLongRentInfo, the result is a List of RentInfoListBean.
     */
    public void getCityLongRentInfoByCityNo(String cityNo, String cityLongRentId, final ResponseCallback<List<RentInfoListBean>> callback) {
        PassengerApi.getCityLongRentInfoByCityNo(mContext, cityNo, cityLongRentId, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // The List cast is unchecked, so element types are only verified when the
                    // caller reads them; null resultData is passed on as null.
                    callback.onResponse(ResultState.SUCCESS, (List<RentInfoListBean>) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    // The HttpException is discarded, leaving msg as the only error detail.
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    // status is dropped; the callback sees the same ERROR shape as for a transport
                    // failure.
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestTag) {
                // Cancellation ends the request without any callback.
                return false;
            }
        });
    }

    /**
     * Sends the same request and uses the same result mapping as LongRentApi.getJbCustomerInfo.
     */
    public void getJbCustomerInfo(String customerId, final ResponseCallback<JbUserInfoMDBaen> callback) {
        PassengerApi.getJbCustomerInfo(mContext, customerId, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // Non-null resultData of another type throws ClassCastException before the
                    // callback is called.
                    callback.onResponse(ResultState.SUCCESS, (JbUserInfoMDBaen) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestTag) {
                return false;
            }
        });
    }

    /**
     * Passes longitude before latitude, plus a number argument, to PassengerApi.getNearestPoint in
     * this order; all are Strings, so swapped arguments compile silently.
     */
    public void getNearestPoint(String cityNo, String lcoationLng, String locationLat, String number, final ResponseCallback<RentNearestPointBean> callback) {
        PassengerApi.getNearestPoint(mContext, cityNo, lcoationLng, locationLat, number, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // The nearest-point result arrives as one RentNearestPointBean with an empty
                    // message.
                    callback.onResponse(ResultState.SUCCESS, (RentNearestPointBean) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    // Failure and error give null data, so callers must check ResultState before
                    // reading the point.
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestTag) {
                return false;
            }
        });
    }

    /**
     * 获取进行中的长租订单
     */
    public void getRunningLongRentOrder(String customerId, final ResponseCallback<RentOrderEntity> callback) {
        // Queries by customerId only; the success payload is cast to RentOrderEntity.
        PassengerApi.getRunningLongRentOrder(mContext, customerId, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // A null resultData still arrives as SUCCESS with null data, so callers should
                    // not take SUCCESS to mean a non-null order exists.
                    callback.onResponse(ResultState.SUCCESS, (RentOrderEntity) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    // Only msg is forwarded; the exception itself is lost.
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestTag) {
                // No callback is made after a cancel.
                return false;
            }
        });
    }


    /**
     * 获取旅行指南列表
     */
    public void getTravelGuideList(String cityNo, String type, final ResponseCallback<RentTravelGuideListBean> callback) {
        // Sends cityNo and type in this order; the result is a RentTravelGuideListBean.
        PassengerApi.getTravelGuideList(mContext, cityNo, type, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // The cast runs before callback, so a mismatched payload fails here rather
                    // than in the caller.
                    callback.onResponse(ResultState.SUCCESS, (RentTravelGuideListBean) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    // Both error hooks report ERROR with null data and the message.
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestTag) {
                // Cancelled requests leave the callback uncalled, as in the other methods.
                return false;
            }
        });
    }


}
