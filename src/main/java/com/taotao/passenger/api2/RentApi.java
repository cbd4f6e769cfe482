/*
 * Groups six long-term rental lookups behind typed callbacks, each returning one of
 * List<RentInfoListBean>, RentEstimateForMarketModel, RealNameBean, JbUserInfoMDBaen,
 * MembershipInfoBean or RentNearestPointBean. Each method forwards its arguments with the
 * inherited mContext to the PassengerApi method of the same name and wraps a RequestListener. That
 * listener turns success into ResultState.SUCCESS with the cast result, and a server error or
 * transport failure into ResultState.ERROR with null data and the message. Nothing is stored, so
 * calls are independent. getJBCustomerAuthInfo and getJbCustomerInfo repeat the ones in
 * RealNameApi and LongRentOrderApi.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.MembershipInfoBean;
import com.taotao.passenger.bean.RealNameBean;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateForMarketModel;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;

import java.util.List;

/**
 * 长租接口
 *
 */

public class RentApi extends BaseModel {
    /**
     * 获取长租车型信息
     *
     * @param cityNo
     * @param orderAmount
     * @param responseCallback
     */
    public void getCityLongRentInfoByCityNo(String cityNo, String orderAmount, final ResponseCallback<List<RentInfoListBean>> responseCallback) {
        // cityNo and orderAmount go through as given; neither is checked for null or format here,
        // so such values reach the request unchanged.
        PassengerApi.getCityLongRentInfoByCityNo(mContext, cityNo, orderAmount, new RequestListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            // tag is ignored in every hook. Each call builds its own listener that captures its
            // own responseCallback, and that is what ties a response to its caller.
            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (responseCallback != null) {

                    // Casting to List<RentInfoListBean> is unchecked for the element type. A list
                    // of other objects passes here and fails only when an element is later read as
                    // RentInfoListBean.
                    responseCallback.onResponse(ResultState.SUCCESS, (List<RentInfoListBean>) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errCode, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long bytesWritten, long totalSize, boolean isUploading) {
                // Progress is ignored, so callers get no upload or download updates.
                return false;
            }
        });
    }

    /**
     * 获取净价计费
     *
     * @param cityNo
     */
    public void getEstimateTTLongrentForMarket(String cityNo, String carModelNo, String rentDays, String rentDayPrice, String customerId, final ResponseCallback<RentEstimateForMarketModel> responseCallback) {
        // Five strings go through in declared order: cityNo, carModelNo, rentDays, rentDayPrice,
        // customerId. Day counts and prices stay text and no arithmetic is done on this side; the
        // caller gets whatever RentEstimateForMarketModel the request yields.
        PassengerApi.getEstimateTTLongrentForMarket(mContext, cityNo, carModelNo, rentDays, rentDayPrice, customerId, new RequestListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (responseCallback != null) {

                    responseCallback.onResponse(ResultState.SUCCESS, (RentEstimateForMarketModel) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errCode, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long bytesWritten, long totalSize, boolean isUploading) {
                return false;
            }
        });
    }

    /**
     * 长租获取最新的认证信息
     *
     * @param responseCallback
     */
    public void getJBCustomerAuthInfo(final ResponseCallback<RealNameBean> responseCallback) {
        // Same request and same mapping as RealNameApi.getJBCustomerAuthInfo; changing only one of
        // them would make the two entry points behave differently.
        PassengerApi.getJBCustomerAuthInfo(mContext, new RequestListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (responseCallback != null) {

                    responseCallback.onResponse(ResultState.SUCCESS, (RealNameBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errCode, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long bytesWritten, long totalSize, boolean isUploading) {
                return false;
            }
        });
    }

    /**
     * 查询长租用户信息
     *
     * @param customerId
     * @param responseCallback
     */
    public void getJbCustomerInfo(String customerId, final ResponseCallback<JbUserInfoMDBaen> responseCallback) {
        // Mirrors LongRentOrderApi.getJbCustomerInfo, with customerId forwarded as given and the
        // result cast to JbUserInfoMDBaen.
        PassengerApi.getJbCustomerInfo(mContext, customerId, new RequestListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (responseCallback != null) {

                    responseCallback.onResponse(ResultState.SUCCESS, (JbUserInfoMDBaen) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errCode, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                // A cancelled request sends nothing to responseCallback, unlike error and failure.
                // A screen that shows progress until the callback fires would keep showing it.
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long bytesWritten, long totalSize, boolean isUploading) {
                return false;
            }
        });
    }

    /**
     * 获取会员信息
     *
     * @param responseCallback
     */
    public void getMembershipInfo(final ResponseCallback<MembershipInfoBean> responseCallback) {
        // Only mContext and the listener are sent, so the membership lookup takes no caller input;
        // success delivers the cast MembershipInfoBean.
        PassengerApi.getMembershipInfo(mContext, new RequestListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.SUCCESS, (MembershipInfoBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errCode, String msg) {
                if (responseCallback != null) {
                    // errCode is not passed on, so callers can tell one server error from another
                    // only by the msg text.
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long bytesWritten, long totalSize, boolean isUploading) {
                return false;
            }
        });
    }

    /**
     * 查询就近网点
     *
     * @param cityNo
     * @param longitude
     * @param latitude
     * @param type
     * @param responseCallback
     */
    public void getNearestPoint(String cityNo, String longitude, String latitude, String type, final ResponseCallback<RentNearestPointBean> responseCallback) {
        // Longitude and latitude travel as Strings in that order; passing them swapped compiles
        // but asks about a different place. type is forwarded unchanged, and this class gives it
        // no meaning.
        PassengerApi.getNearestPoint(mContext, cityNo, longitude, latitude, type, new RequestListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (responseCallback != null) {
                    // An empty string is sent as the message even when the server supplied msg.
                    responseCallback.onResponse(ResultState.SUCCESS, (RentNearestPointBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errCode, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (responseCallback != null) {
                    // A transport failure is folded into the same ERROR state as a server error.
                    // The HttpException is discarded, leaving msg as the only detail.
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long bytesWritten, long totalSize, boolean isUploading) {
                return false;
            }
        });
    }

}
