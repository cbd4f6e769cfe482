/*
 * Drives the long-rental order screen. It requests price estimates, customer info and a booking
 * order from a LongRentOrderApi, republishes each response through its own LiveData, and forwards
 * the booking-eligibility check straight to the model. Each network method passes a callback that
 * wraps result state, payload and error code into a RemoteData and sets it on one field.
 * getEstimateTTLongrent and estimateLongrentChange send the same request but post to different
 * fields, so the screen can tell a first quote from a recalculation.
 */
package com.taotao.passenger.rent;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api2.LongRentOrderApi;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateLongrentEntity;
import com.taotao.passenger.bean.rent.RentOrderInfoBean;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.util.LongRentAuthManager;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class LongRentOrderPresenter extends BasePresenter<LongRentOrderApi> {
    private MutableLiveData<RemoteData> JbCustomerInfoLiveData = new MutableLiveData<>();
    /**
     * Receives first-quote results. moneyChangeLiveData receives the same
     * RentEstimateLongrentEntity type from recalculations, so observers of one never see the
     * other's responses.
     */
    private MutableLiveData<RemoteData> estimateTTLongrentLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> moneyChangeLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JbRentTTBespeakOrderLiveData = new MutableLiveData<>();

    public void getEstimateTTLongrent(String startCityNo,
                                      String startTimes,
                                      String endTimes,
                                      String isFreeDeposit,
                                      String taVoucherSetId,
                                      String packageId,
                                      String salesAreaCode,
                                      String orderSource,
                                      String equityId
    ) {
        // All nine arguments are forwarded in declared order. Because estimateLongrentChange
        // repeats this call, any change to the parameter list must be made in both methods.
        getDataSource().getEstimateTTLongrent(startCityNo, startTimes, endTimes, isFreeDeposit, taVoucherSetId, packageId, salesAreaCode, orderSource, equityId,
                new ResponseCallback<RentEstimateLongrentEntity>() {
                    @Override
                    public void onResponse(ResultState resultState, RentEstimateLongrentEntity rentEstimateLongrentEntity, String errorCode) {
                        estimateTTLongrentLiveData.setValue(new RemoteData(resultState, rentEstimateLongrentEntity, errorCode));
                    }
                });

    }

    public MutableLiveData<RemoteData> getEstimateTTLongrentLiveData() {
        return estimateTTLongrentLiveData;
    }

    public void getJbCustomerInfo() {
        // As in LongRentInfoPresenter, nothing is requested or posted when UserCache is invalid.
        if (UserCache.isValid()) {
            getDataSource().getJbCustomerInfo(UserCache.getUser().getCustomerInfo().getId(), new ResponseCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(ResultState resultState, JbUserInfoMDBaen baen, String errorCode) {
                    JbCustomerInfoLiveData.setValue(new RemoteData(resultState, baen, errorCode));
                }
            });
        }
    }

    @Override
    public LongRentOrderApi initDataSource() {
        return new LongRentOrderApi();
    }

    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }

    public MutableLiveData<RemoteData> getJbRentTTBespeakOrderLiveData() {
        return JbRentTTBespeakOrderLiveData;
    }

    public MutableLiveData<RemoteData> getMoneyChangeLiveData() {
        return moneyChangeLiveData;
    }

    public void getJbRentTTBespeakOrder(String orderNo,
                                        String tpId,
                                        String customerId,
                                        String taVoucherId,
                                        String startCityNo,
                                        String startTimes,
                                        String endTimes,
                                        String finalPrice,
                                        String insuranceNo,
                                        String equityId) {
        // The ten order arguments, including the caller-supplied price and customer id, go to the
        // model unchanged; the resulting RentOrderInfoBean is posted to
        // JbRentTTBespeakOrderLiveData.
        getDataSource().getJbRentTTBespeakOrder(orderNo, tpId, customerId, taVoucherId, startCityNo, startTimes, endTimes, finalPrice, insuranceNo, equityId, new ResponseCallback<RentOrderInfoBean>() {
            @Override
            public void onResponse(ResultState resultState, RentOrderInfoBean orderInfoBean, String errorCode) {
                JbRentTTBespeakOrderLiveData.setValue(new RemoteData(resultState, orderInfoBean, errorCode));
            }
        });
    }

    /**
     * 计价变动
     */
    public void estimateLongrentChange(String startCityNo,
                                       String startTimes,
                                       String endTimes,
                                       String isFreeDeposit,
                                       String taVoucherSetId,
                                       String packageId,
                                       String salesAreaCode,
                                       String orderSource,
                                       String equityId
    ) {
        // Same request as getEstimateTTLongrent; only the destination differs, so a response here
        // never reaches estimateTTLongrentLiveData.
        getDataSource().getEstimateTTLongrent(startCityNo, startTimes, endTimes, isFreeDeposit, taVoucherSetId, packageId, salesAreaCode, orderSource, equityId,
                new ResponseCallback<RentEstimateLongrentEntity>() {
                    @Override
                    public void onResponse(ResultState resultState, RentEstimateLongrentEntity rentEstimateLongrentEntity, String errorCode) {
                        moneyChangeLiveData.setValue(new RemoteData(resultState, rentEstimateLongrentEntity, errorCode));
                    }
                });
    }

    /**
     *  是否可以预约
     */
    public void isSureUseLongRentCar(Context context,LongRentAuthManager.PermissionSuccessListener callback) {
        // No LiveData is involved here. The model receives the context and the listener, and any
        // outcome reaches the caller only through that listener.
        getDataSource().isSureUseLongRentCar(context,callback);
    }
}
