/*
 * Offers four long-term rental entry points that keep no state between calls, so they can be
 * called in any order. Three of them share one shape. Each forwards its string arguments with the
 * inherited mContext to the PassengerApi method of the same name. It then adapts the
 * RequestListener events into one ResultState call on a typed ResponseCallback.
 * isSureUseLongRentCar instead hands its Context and a
 * LongRentAuthManager.PermissionSuccessListener to a new LongRentAuthHelper.
 */
package com.taotao.passenger.api2;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateLongrentEntity;
import com.taotao.passenger.bean.rent.RentOrderInfoBean;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.util.LongRentAuthHelper;
import com.taotao.passenger.util.LongRentAuthManager;

/**
 * 长租接口
 *
 */

public class LongRentOrderApi extends BaseModel {
    /**
     * 验证当前用户是否可以租车
     * @param mActivity
     * @param listener
     */
    public void isSureUseLongRentCar(Context mActivity, LongRentAuthManager.PermissionSuccessListener listener){
        // This class keeps no reference to the helper, so whatever it does is started by its
        // constructor. The Context passed is the argument, not the inherited mContext, so the
        // caller chooses which Context it receives.
        new LongRentAuthHelper(mActivity, listener);
    }

    /**
     * 查询长租用户信息
     *
     * @param customerId
     * @param responseCallback
     */
    public void getJbCustomerInfo(String customerId, final ResponseCallback<JbUserInfoMDBaen> responseCallback) {
        // On success the result is cast to JbUserInfoMDBaen. Error and failure both report ERROR
        // with null data and msg, losing errCode and the HttpException. A cancel produces no
        // callback at all, so a caller waiting on responseCallback does not always hear back.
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
     * 长租预约下单接口
     *
     * @param cityNo
     * @param rentTTPeopleModel
     * @param rentTTCarModel
     * @param estimateForMarket
     * @param customerTel
     * @param useTime
     * @param useCarPerson
     * @param useCarTel
     * @param remark
     * @param responseCallback
     */
    public void getJbRentTTBespeakOrder(String cityNo, String rentTTPeopleModel, String rentTTCarModel, String estimateForMarket, String customerTel, String useTime, String useCarPerson, String useCarTel, String remark, String nearStation, final ResponseCallback<RentOrderInfoBean> responseCallback) {
        // The ten string inputs are forwarded unchanged and in declared order. Because all are
        // Strings, swapping two of them still compiles, so keep the order matched to
        // PassengerApi.getJbRentTTBespeakOrder.
        PassengerApi.getJbRentTTBespeakOrder(mContext, cityNo, rentTTPeopleModel, rentTTCarModel, estimateForMarket, customerTel, useTime, useCarPerson, useCarTel, remark, nearStation, new RequestListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (responseCallback != null) {
                    // The server's msg is not passed on; SUCCESS always carries an empty message,
                    // so only the RentOrderInfoBean holds information.
                    responseCallback.onResponse(ResultState.SUCCESS, (RentOrderInfoBean) result, "");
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
     * 获取净价计费
     *
     * @param cityNo 第一次预估所选用的城市CityName
     * @param estimateForMarketModel 获取净价计价model
     * @param rentOneMinutePriceModel 租车一分钟价格model
     * @param plannedUseTime 取车时间
     * @param theoreticalReturnTime 还车时间
     */
    public void getEstimateTTLongrent(String cityNo, String estimateForMarketModel, String rentOneMinutePriceModel, String plannedUseTime, String theoreticalReturnTime,
                                       String modelId,String modelType,String carType,String coordinate,
                                       final ResponseCallback<RentEstimateLongrentEntity> responseCallback) {
        // The nine string arguments are forwarded by position, and the compiler cannot catch a
        // swapped pair such as plannedUseTime and theoreticalReturnTime. The result is cast to
        // RentEstimateLongrentEntity. A payload of another type would throw ClassCastException
        // inside the listener instead of reaching responseCallback as ERROR.
        PassengerApi.getEstimateTTLongrent(mContext, cityNo, estimateForMarketModel, rentOneMinutePriceModel, plannedUseTime, theoreticalReturnTime,
                modelId, modelType, carType, coordinate, new RequestListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (responseCallback != null) {

                    responseCallback.onResponse(ResultState.SUCCESS, (RentEstimateLongrentEntity) result, "");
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

}
