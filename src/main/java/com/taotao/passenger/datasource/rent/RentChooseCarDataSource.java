/*
 * Loads six kinds of data: the nearest point, long-rent offers for a city, a market price
 * estimate, customer info, membership info and the data behind RealNameBean. Every method forwards
 * its arguments, with the base Context, to the matching HttpRequestUtils call and adapts the
 * ACXResponseListener events to one ResultCallback. On success the raw result is cast to the
 * callback's type and sent with HTTP_CODE.SUCCESS and an empty message. On failure or error the
 * callback gets HTTP_CODE.ERROR, null and msg. The methods share no state beyond mContext, so they
 * can be called in any order.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.MembershipInfoBean;
import com.taotao.passenger.bean.RealNameBean;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateForMarketModel;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

import java.util.List;

public class RentChooseCarDataSource extends BaseDataSource {

    /**
     * Asks for the nearest point for a city and position; latitude and longitude are strings
     * passed through as given, with no parsing or range check here, and pointId is forwarded
     * alongside them.
     */
    public void getNearestPoint(String cityId, String latitude, String longitude, String pointId,final ResultCallback<RentNearestPointBean> callback) {
        HttpRequestUtils.getNearestPoint(mContext,cityId, latitude, longitude,pointId, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    // A result of another type throws ClassCastException inside the listener, so
                    // the callback is then never called.
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentNearestPointBean)result, "");
                }                return false;
            }

            // Start and loading events are ignored, so this data source gives no progress updates;
            // any loading indicator is up to the caller.
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                // Failure reports HTTP_CODE.ERROR with null data, so callers must check the code
                // before using the bean.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }                return false;
            }

            // Error and failure are handled alike; the error string is dropped and only msg
            // reaches the callback.
            @Override
            public boolean onRequestError(Object tag, String error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }

            // Cancellation produces no callback at all, so a caller waiting for onResponse hears
            // nothing.
            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Fetches the long-rent offers for a city, forwarding cityNo and pointId unchanged; the result
     * arrives as a list.
     */
    public void getCityLongRentInfoByCityNo(String cityNo, String pointId,final ResultCallback<List<RentInfoListBean>> callback) {
        HttpRequestUtils.getCityLongRentInfoByCityNo(mContext, cityNo, pointId, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    // The cast to List is unchecked: only the list type is verified here, and an
                    // element of another type fails later, when it is read.
                    callback.onResponse(HTTP_CODE.SUCCESS, (List<RentInfoListBean>)result, "");
                }                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String error, String msg) {
                // Errors give a null list rather than an empty one, so callers must not iterate
                // the data when the code is ERROR.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }

    /**
     * Gets a price estimate for one car model over a time span; startTime and endTime go through
     * as strings, so their format and order are whatever the caller supplies and are not checked
     * here.
     */
    public void getEstimateTTLongrentForMarket(String carModelId, String startTime, String endTime, String cityNo, String timeActivityId,final ResultCallback<RentEstimateForMarketModel> callback) {
        // Arguments are passed in parameter order; all are Strings, so swapping two still compiles
        // but sends the wrong values.
        HttpRequestUtils.getEstimateTTLongrentForMarket(mContext,carModelId, startTime, endTime,cityNo, timeActivityId, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentEstimateForMarketModel)result, "");
                }                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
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
     * Loads customer info for cusId; RentCommitOrderDataSource.getJbCustomerInfo sends the same
     * request and maps it the same way.
     */
    public void getJbCustomerInfo(String cusId, final ResultCallback<JbUserInfoMDBaen> callback) {
        HttpRequestUtils.getJbCustomerInfo(mContext, cusId, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (JbUserInfoMDBaen)result, "");
                }                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    // On failure the customer bean is null, the same as for every other method
                    // here.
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
     * Loads membership info; the request takes only the Context, so no user id is passed from
     * here.
     */
    public void getMembershipInfo(final ResultCallback<MembershipInfoBean> callback) {
        HttpRequestUtils.getMembershipInfo(mContext, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (MembershipInfoBean)result, "");
                }                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    // A failed membership lookup reports null data and msg, never a default bean.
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
     * Loads the data behind RealNameBean, with the same request and mapping as
     * RentIDDataSource.getJBCustomerAuthInfo.
     */
    public void getJBCustomerAuthInfo(final ResultCallback<RealNameBean> callback) {
        HttpRequestUtils.getJBCustomerAuthInfo(mContext, new ACXResponseListener() {

            @Override
            public boolean onRequestSuccess(Object tag, String requestType, Object result) {
                if (callback != null) {
                    // Success always carries an empty message; only the error paths pass msg.
                    callback.onResponse(HTTP_CODE.SUCCESS, (RealNameBean)result, "");
                }                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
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
                    // Errors arrive as HTTP_CODE.ERROR with null, the same as failures.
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

}
