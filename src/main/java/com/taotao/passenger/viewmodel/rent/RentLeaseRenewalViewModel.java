/*
 * Gathers data for a lease renewal through three independent requests to
 * RentLeaseRenewalDataSource: the signed-in customer's info, a long-rent estimate, and the
 * long-rent list for a city and car model. Each request publishes a RemoteData to its own
 * LiveData. All three are created in the constructor, so observers can attach before any request,
 * and the requests share no state, so they may run in any order.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateLongrentEntity;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.datasource.rent.RentLeaseRenewalDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class RentLeaseRenewalViewModel extends BaseViewModel<RentLeaseRenewalDataSource> {
    private MutableLiveData<RemoteData> JbCustomerInfoLiveData;
    private MutableLiveData<RemoteData> estimateTTLongrentLiveData;
    private MutableLiveData<RemoteData> cityModelLongRentInfoLiveData;

    @Override
    public RentLeaseRenewalDataSource initDataSource() {
        return new RentLeaseRenewalDataSource();
    }

    public RentLeaseRenewalViewModel() {
        JbCustomerInfoLiveData = new MutableLiveData<>();
        estimateTTLongrentLiveData = new MutableLiveData<>();
        cityModelLongRentInfoLiveData = new MutableLiveData<>();

    }

    public void getJbCustomerInfo() {
        // Without a valid cached user nothing is requested and the LiveData stays unchanged, so
        // observers receive no callback at all; the customer id comes from the cached user's
        // customer info.
        if (UserCacheUtils.isValid()) {
            getDataSource().getJbCustomerInfo(UserCacheUtils.getUser().getCustomerInfo().getId(), new ResultCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(HTTP_CODE httpCode, JbUserInfoMDBaen data, String errorMsg) {
                    JbCustomerInfoLiveData.setValue(new RemoteData(httpCode, data, errorMsg));
                }
            });
        }
    }

    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }


    public void getEstimateTTLongrent(String orderId, String carModelId, String pickUpId, String startTime, String endTime, String jbCusId, String unCheckLengthFeeIds, String cityNo, String packTimeActivityId) {
        // All nine arguments are forwarded unchanged to the data source, with no checking here,
        // and the reply lands in estimateTTLongrentLiveData.
        getDataSource().getEstimateTTLongrent(orderId, carModelId, pickUpId, startTime, endTime, jbCusId, unCheckLengthFeeIds, cityNo, packTimeActivityId, new ResultCallback<RentEstimateLongrentEntity>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, RentEstimateLongrentEntity data, String errorMsg) {
                estimateTTLongrentLiveData.setValue(new RemoteData(httpCode, data, errorMsg));
            }
        });
    }

    //获取预估 数据
    public MutableLiveData<RemoteData> getEstimateTTLongrentForMarketLiveData() {
        // Exposes the same LiveData that getEstimateTTLongrent fills.
        return estimateTTLongrentLiveData;
    }

    /*获取城市车型获取长租信息	查长租列表*/
    public void getCityModelLongRentInfo(String cityCode, String modelId) {
        getDataSource().getCityModelLongRentInfo(cityCode, modelId, new ResultCallback<RentInfoListBean>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, RentInfoListBean data, String errorMsg) {
                // Each reply overwrites the previous value, so with overlapping calls observers
                // see whichever response came back last, not necessarily the last city or model
                // asked for.
                cityModelLongRentInfoLiveData.setValue(new RemoteData(httpCode, data, errorMsg));
            }
        });
    }

    public MutableLiveData<RemoteData> getCityModelLongRentInfoLiveData() {
        return cityModelLongRentInfoLiveData;
    }
}
