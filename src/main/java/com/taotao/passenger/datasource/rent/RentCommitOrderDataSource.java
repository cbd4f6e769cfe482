/*
 * Serves order placement with three HTTP requests: customer info, a long-rent price estimate and a
 * request that returns RentOrderInfoBean. It also has a step that builds UseCarPermissionUtils.
 * Each request method passes its arguments and mContext to HttpRequestUtils and wraps the callback
 * in an ACXResponseListener. That listener casts the result and reports HTTP_CODE.SUCCESS with an
 * empty message, or HTTP_CODE.ERROR with null and msg on failure or error. Start, loading and
 * cancel events are ignored. The UseCarPermissionUtils step differs: it uses the caller's Context
 * and reports through a UserInfoUtils callback rather than a ResultCallback.
 */
package com.taotao.passenger.datasource.rent;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateLongrentEntity;
import com.taotao.passenger.bean.rent.RentOrderInfoBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.utils.UseCarPermissionUtils;
import com.taotao.passenger.utils.UserInfoUtils;

public class RentCommitOrderDataSource extends BaseDataSource {

    /**
     * Same request and result mapping as RentChooseCarDataSource.getJbCustomerInfo.
     */
    public void getJbCustomerInfo(String cusId, final ResultCallback<JbUserInfoMDBaen> callback) {
        HttpRequestUtils.getJbCustomerInfo(mContext, cusId, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    // A result of another type throws ClassCastException inside the listener, so
                    // neither success nor error reaches the callback.
                    callback.onResponse(HTTP_CODE.SUCCESS, (JbUserInfoMDBaen) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current,
                                            boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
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
     * Requests the long-rent estimate; all nine values are Strings forwarded in parameter order,
     * so swapping two still compiles but sends the wrong data. unCheckLengthFeeIds goes through as
     * one string, with no splitting here.
     */
    public void getEstimateTTLongrent(String orderNo, String carModelId, String pickUpId, String beginTime, String endTime, String cusId, String unCheckLengthFeeIds, String cityNo, String timeActivityId, final ResultCallback<RentEstimateLongrentEntity> callback) {
        HttpRequestUtils.getEstimateTTLongrent(mContext, orderNo, carModelId, pickUpId, beginTime, endTime, cusId, unCheckLengthFeeIds, cityNo, timeActivityId, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    // Success always carries an empty message; only the error paths pass msg.
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentEstimateLongrentEntity) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current,
                                            boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            // A cancelled estimate produces no callback, so a caller waiting on it receives
            // nothing.
            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });

    }

    /**
     * Sends the order request with ten String values forwarded in parameter order. isFreeze and
     * isUseLine are Strings, not booleans, and their values are not checked here.
     */
    public void getJbRentTTBespeakOrder(String cityNo, String carModelId, String startTime, String shouldReturnTime,
                                        String pickUpId, String jbCusId, String isFreeze, String unCheckLengthFeeIds, String packageTimeId, String isUseLine,
                                        final ResultCallback<RentOrderInfoBean> callback) {
        HttpRequestUtils.getJbRentTTBespeakOrder(mContext, cityNo, carModelId, startTime, shouldReturnTime, pickUpId, jbCusId, isFreeze, unCheckLengthFeeIds, packageTimeId, isUseLine, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentOrderInfoBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current,
                                            boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    // A failed order reports null data, so callers must check the code before
                    // reading the order.
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String error, String msg) {
                // The error string is dropped; only msg reaches the callback, the same as for a
                // failure.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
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
     * Does not use mContext; the caller's context and callback go straight to
     * UseCarPermissionUtils.
     */
    public void isSureUseLongRentCar(Context context, UserInfoUtils.UserLongRentCarPermissonSuccessCallbck userLongRentCarPermissonSuccessCallbck) {
        // The new instance is not stored, so any check it does must start from its constructor and
        // report through the given callback.
        new UseCarPermissionUtils(context, userLongRentCarPermissonSuccessCallbck);
    }


}
