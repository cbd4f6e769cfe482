/*
 * Drives the rental order confirmation step: it loads the customer's profile, requests a price
 * estimate, requests it again when selections change, places the reservation order and checks
 * long-rent permission. Server calls go through the data source and post a RemoteData to a
 * dedicated LiveData, except the permission check, which reports through the caller's callback.
 * getEstimateTTLongrent and estimateLongrentChange send the same request with the same parameter
 * order but publish to different LiveData, so observers can tell the first quote from a
 * recalculated one.
 */
package com.taotao.passenger.viewmodel.rent;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateLongrentEntity;
import com.taotao.passenger.bean.rent.RentOrderInfoBean;
import com.taotao.passenger.datasource.rent.RentCommitOrderDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.utils.UserInfoUtils;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class RentCommitOrderViewModel extends BaseViewModel<RentCommitOrderDataSource> {

    private MutableLiveData<RemoteData> JbCustomerInfoLiveData = new MutableLiveData<>();
    /**
     * This LiveData and moneyChangeLiveData both carry RentEstimateLongrentEntity payloads
     * produced by the same data source method.
     */
    private MutableLiveData<RemoteData> estimateTTLongrentLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> moneyChangeLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JbRentTTBespeakOrderLiveData = new MutableLiveData<>();

    @Override
    public RentCommitOrderDataSource initDataSource() {
        return new RentCommitOrderDataSource();
    }


    /**
     * 获取当前登录用户的JB用户信息
     */
    public void getJbCustomerInfo() {
        // When no valid user is cached there is no request and no LiveData value, so observers
        // simply receive nothing.
        if (UserCacheUtils.isValid()){
            getDataSource().getJbCustomerInfo(UserCacheUtils.getUser().getCustomerInfo().getId(), new ResultCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(HTTP_CODE httpCode, JbUserInfoMDBaen data, String errorMessage) {
                    JbCustomerInfoLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
                }
            });
        }
    }

    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }

    /**
     * All nine strings are forwarded unchanged in the order the data source takes them; nothing is
     * checked here for empty or null values.
     */
    public void getEstimateTTLongrent(String mjbRentCarNumber, String mjbRentCarModelId, String mjbRentPickUpId, String mjbRentTakeTime
            , String mjbRentReturnTime, String jbCustomerId
            , String unCheckLengthFeeIds, String cityNo, String packTimeActivityId) {
        getDataSource().getEstimateTTLongrent(mjbRentCarNumber, mjbRentCarModelId, mjbRentPickUpId, mjbRentTakeTime, mjbRentReturnTime
                , jbCustomerId, unCheckLengthFeeIds, cityNo, packTimeActivityId, new ResultCallback<RentEstimateLongrentEntity>() {
                    @Override
                    public void onResponse(HTTP_CODE httpCode, RentEstimateLongrentEntity data, String errorMessage) {
                        estimateTTLongrentLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
                    }
                });

    }

    public MutableLiveData<RemoteData> getEstimateTTLongrentLiveData() {
        return estimateTTLongrentLiveData;
    }

    /**
     * 计算金额变化
     * @param mjbRentCarNumber
     * @param mjbRentCarModelId
     * @param mjbRentPickUpId
     * @param selectTakeTime
     * @param selectReturnTime
     * @param jbCustomerId
     * @param unCheckLengthFeeIds
     * @param cityNo
     * @param packTimeActivityId
     */
    public void estimateLongrentChange(String mjbRentCarNumber, String mjbRentCarModelId, String mjbRentPickUpId, String selectTakeTime
            , String selectReturnTime, String jbCustomerId
            , String unCheckLengthFeeIds, String cityNo, String packTimeActivityId) {
        // Calls the same data source method as getEstimateTTLongrent; only the LiveData that
        // receives the result differs.
        getDataSource().getEstimateTTLongrent(mjbRentCarNumber, mjbRentCarModelId, mjbRentPickUpId, selectTakeTime, selectReturnTime
                , jbCustomerId, unCheckLengthFeeIds, cityNo, packTimeActivityId, new ResultCallback<RentEstimateLongrentEntity>() {
                    @Override
                    public void onResponse(HTTP_CODE httpCode, RentEstimateLongrentEntity data, String errorMessage) {
                        // Every recalculation posts here, each as its callback runs, leaving the
                        // first estimate in estimateTTLongrentLiveData untouched.
                        moneyChangeLiveData.setValue(new RemoteData(httpCode, data, errorMessage));

                    }
                });
    }

    public MutableLiveData<RemoteData> getMoneyChangeLiveData() {
        return moneyChangeLiveData;
    }

    /**
     * 预约下单
     * @param cityNo
     * @param mjbRentCarModelId
     * @param takeTime
     * @param returnTime
     * @param mjbRentPickUpId
     * @param jbCustomerId
     * @param isFreeze
     * @param unCheckLengthFeeIds
     * @param packageId
     * @param isUseLine
     */
    public void getJbRentTTBespeakOrder(String cityNo, String mjbRentCarModelId, String takeTime, String returnTime
            , String mjbRentPickUpId, String jbCustomerId, String isFreeze, String unCheckLengthFeeIds
            , String packageId, String isUseLine) {

        // Flags such as isFreeze and isUseLine are passed as strings; the resulting
        // RentOrderInfoBean is posted to JbRentTTBespeakOrderLiveData.
        getDataSource().getJbRentTTBespeakOrder(cityNo, mjbRentCarModelId, takeTime, returnTime, mjbRentPickUpId, jbCustomerId
                , isFreeze, unCheckLengthFeeIds, packageId, isUseLine, new ResultCallback<RentOrderInfoBean>() {
                    @Override
                    public void onResponse(HTTP_CODE httpCode, RentOrderInfoBean data, String errorMessage) {
                        JbRentTTBespeakOrderLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
                    }
                });

    }

    public MutableLiveData<RemoteData> getJbRentTTBespeakOrderLiveData() {
        return JbRentTTBespeakOrderLiveData;
    }

    /**
     * 确认当前用户是否可以使用长租车
     * @param context
     * @param userLongRentCarPermissonSuccessCallbck
     */
    public void isSureUseLongRentCar(Context context, UserInfoUtils.UserLongRentCarPermissonSuccessCallbck userLongRentCarPermissonSuccessCallbck) {
            // No LiveData is involved: the Context and the caller's callback are handed directly
            // to the data source.
            getDataSource().isSureUseLongRentCar(context, userLongRentCarPermissonSuccessCallbck);

    }
}
