/*
 * Forwards three long-rent requests to PassengerApi and reports each outcome through a typed
 * ResponseCallback. Every method passes the inherited mContext and its arguments unchanged, along
 * with an anonymous RequestListener that casts the success payload to the method's result type.
 * Transport failures and server errors both become ResultState.ERROR with null data and the
 * message; start, progress and cancel events are swallowed and return false.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateLongrentEntity;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;

public class LongRentApi extends BaseModel {
    /**
     * Queries long-rent info for one city and model pair; the success result is a single
     * RentInfoListBean.
     */
    public void getCityModelLongRentInfo(String cityNo, String modelNo, final ResponseCallback<RentInfoListBean> callback) {
        PassengerApi.getCityModelLongRentInfo(mContext, cityNo, modelNo, new RequestListener() {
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
                    // Non-null resultData of another type throws ClassCastException here; null
                    // passes through as null data with SUCCESS.
                    callback.onResponse(ResultState.SUCCESS, (RentInfoListBean) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                // The HttpException is dropped; only msg reaches the caller.
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                // status is ignored, so this path looks the same as onRequestFailure to the
                // callback.
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestTag) {
                // Cancellation produces no callback at all.
                return false;
            }
        });
    }

    /**
     * Takes nine Strings; the start and end coordinates come as longitude before latitude, and
     * they are forwarded in this same order, so mixing up any pair still compiles.
     */
    public void getEstimateTTLongrent(String cityNo, String startLcoationLng, String startLcoationLat, String endLcoationLng, String endLcoationLat, String startTime, String endTime, String goodsId, String couponNo, final ResponseCallback<RentEstimateLongrentEntity> callback) {
        PassengerApi.getEstimateTTLongrent(mContext, cityNo, startLcoationLng, startLcoationLat, endLcoationLng, endLcoationLat, startTime, endTime, goodsId, couponNo, new RequestListener() {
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
                    // The estimate arrives as a RentEstimateLongrentEntity with an empty message;
                    // the status string is discarded.
                    callback.onResponse(ResultState.SUCCESS, (RentEstimateLongrentEntity) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    // Both error hooks send ERROR with null data, so callers must check
                    // ResultState before reading the estimate.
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
     * Fetches customer info by customerId through PassengerApi.getJbCustomerInfo, delivered as
     * JbUserInfoMDBaen.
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
                    // A payload of another type fails the cast here, before callback is reached.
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
                // As elsewhere, a cancel leaves the callback uncalled.
                return false;
            }
        });
    }
}
