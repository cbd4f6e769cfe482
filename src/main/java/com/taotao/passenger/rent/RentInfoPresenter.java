/*
 * Loads data for long-term rental through LongRentApi: city and car-model rental info, a price
 * estimate for a trip, and the logged-in customer's info. Each request posts its result, wrapped
 * with ResultState and message, to its own LiveData, created once in the constructor, so observers
 * attached early see every later response.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api2.LongRentApi;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateLongrentEntity;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class RentInfoPresenter extends BasePresenter<LongRentApi> {

    private MutableLiveData<RemoteData> JbCustomerInfoLiveData;
    private MutableLiveData<RemoteData> estimateTTLongrentLiveData;
    private MutableLiveData<RemoteData> cityModelLongRentInfoLiveData;


    public RentInfoPresenter() {
        JbCustomerInfoLiveData = new MutableLiveData<>();
        estimateTTLongrentLiveData = new MutableLiveData<>();
        cityModelLongRentInfoLiveData = new MutableLiveData<>();
    }

    @Override
    public LongRentApi initDataSource() {
        return new LongRentApi();
    }

    /**
     * Each call posts a new value, so repeated calls replace the observed rental info with the
     * newest response.
     */
    public void getCityModelLongRentInfo(String cityAreaCode, String carModel) {
        getDataSource().getCityModelLongRentInfo(cityAreaCode, carModel, new ResponseCallback<RentInfoListBean>() {

            @Override
            public void onResponse(ResultState resultState, RentInfoListBean rentInfosBean, String message) {
                cityModelLongRentInfoLiveData.setValue(new RemoteData(resultState, rentInfosBean, message));
            }
        });
    }

    public MutableLiveData<RemoteData> getCityModelLongRentInfoLiveData() {
        return cityModelLongRentInfoLiveData;
    }

    /**
     * Every argument is passed straight through to the API in this order; inside the callback,
     * model is the response entity, which hides the String model parameter.
     */
    public void getEstimateTTLongrent(String customerId, String place, String fromTime, String toTime, String address, String toAddress, String model, String distanceDesc, String cactivity) {
        getDataSource().getEstimateTTLongrent(customerId, place, fromTime,
                toTime, address, toAddress, model, distanceDesc, cactivity,
                new ResponseCallback<RentEstimateLongrentEntity>() {
                    @Override
                    public void onResponse(ResultState resultState, RentEstimateLongrentEntity model, String message) {
                        estimateTTLongrentLiveData.setValue(new RemoteData(resultState, model, message));
                    }
                });
    }

    /**
     * Returns the same LiveData that getEstimateTTLongrent fills, despite the different name.
     */
    public MutableLiveData<RemoteData> getEstimateTTLongrentForMarketLiveData() {
        return estimateTTLongrentLiveData;
    }

    /**
     * When UserCache is not valid, no request is sent and the LiveData is left unchanged, so
     * observers receive nothing for that call.
     */
    public void getJbCustomerInfo() {
        if (UserCache.isValid()) {
            // The customer id is read from the cached user only after isValid passes, so the chain
            // of getters is reached only with a valid cache.
            getDataSource().getJbCustomerInfo(UserCache.getUser().getCustomerInfo().getId(), new ResponseCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(ResultState resultState, JbUserInfoMDBaen model, String message) {
                    JbCustomerInfoLiveData.setValue(new RemoteData(resultState, model, message));
                }
            });
        }

    }

    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }
}
