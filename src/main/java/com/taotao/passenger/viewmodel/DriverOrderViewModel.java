/*
 * Drives the ride request flow against a DriverOrderApi: quoting a fare for a route, creating the
 * order, and loading driver details for an order number. Each request forwards its arguments with
 * an anonymous callback and publishes status, data and message as a RemoteData to its own
 * LiveData. The view model keeps no state between calls. Anything initOrder needs from the fare
 * quote, such as the estimated bill, must therefore be passed in by the caller.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.model.LatLng;
import com.taotao.passenger.api.DriverOrderApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.CarFeeData;
import com.taotao.passenger.bean.DriverInfoBean;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class DriverOrderViewModel extends BasePresenter<DriverOrderApi> {


    private MutableLiveData <RemoteData> driverInfoLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getDriverInfoLiveData() {
        return driverInfoLiveData;
    }

    @Override
    public DriverOrderApi initDataSource() {
        return new DriverOrderApi();
    }

    public void getDriverInfo(String orderNo) {
        getDataSource().getDriverInfo(orderNo, new ResponseCallback<DriverInfoBean>() {
            @Override
            public void onResponse(ResultState status, DriverInfoBean data, String msg) {
                driverInfoLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    private MutableLiveData <RemoteData> orderInitLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getOrderInitLiveData() {
        return orderInitLiveData;
    }

    private MutableLiveData <RemoteData> targetHailingFeeLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getTargetHailingFeeLiveData() {
        return targetHailingFeeLiveData;
    }

    /**
     * Start and end points go in both as LatLng and as POI strings, plus area codes; all are
     * forwarded unchanged, and the quote arrives in targetHailingFeeLiveData.
     */
    public void getTargetHailingFee(int hailingType, String mapAdcode, String startLocationCode, String addressCode, LatLng startLatLng, LatLng endLatLng,
                                    String startPoi, String endPoi, String remark) {
        getDataSource().getTargetHailingFee(hailingType,mapAdcode,startLocationCode,addressCode,startLatLng,endLatLng,startPoi,endPoi,remark, new ResponseCallback <CarFeeData>() {
            @Override
            public void onResponse(ResultState status, CarFeeData data, String msg) {
                targetHailingFeeLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    public void initOrder(int hailingType, String elementIds, String accountId, String result, String countryCode, int book, String bookingOrderTime, LatLng startLatLng, LatLng endLatLng
            , String startPoi, String endPoi, String startCode, String endCode, String remark, String estimatedBill) {
        // A book value of 0 sends an empty booking time whatever bookingOrderTime holds. For
        // example, book 0 with any time sends "", while book 1 forwards the time as given. Every
        // other argument passes through untouched.
        getDataSource().initOrder(hailingType, elementIds, accountId, result, countryCode, book, book == 0 ? "" : bookingOrderTime, startLatLng, endLatLng, startPoi, endPoi, startCode, endCode, remark, estimatedBill, new ResponseCallback <OrderRunBean>() {
            @Override
            public void onResponse(ResultState status, OrderRunBean data, String msg) {
                orderInitLiveData.setValue(new RemoteData(status, data, msg));
            }
        });

    }
}
