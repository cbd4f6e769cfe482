/*
 * Backs the main ride screen: nearby cars, fare estimate, order creation, running order,
 * cancellation, sharing and evaluation. Every request method passes its arguments to
 * MainViewDataSource with an anonymous ResultCallback. That callback wraps the code, data and
 * message in RemoteData and sets it on the request's own LiveData. The screen observes each
 * LiveData through its getter, a later response replaces the earlier value, and the view model
 * keeps no other state between calls.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.model.LatLng;
import com.taotao.passenger.bean.CancelPayBean;
import com.taotao.passenger.bean.CarBean;
import com.taotao.passenger.bean.CarFeeData;
import com.taotao.passenger.bean.EvaluteDataBean;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.datasource.MainViewDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

import java.util.List;

public class MainViewModel extends BaseViewModel<MainViewDataSource> {
    /**
     * One LiveData per request keeps responses apart, so an observer of one result is never
     * triggered by another request's reply.
     */
    private MutableLiveData<RemoteData> nearCarLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> targetHailingFeeLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> orderInitLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> orderRunLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> cancelOrderLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> shareLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> evaluateDataLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> submitEvaluateLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> orderCancelSharingLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> cancelOrderPlayingLiveData = new MutableLiveData<>();

    @Override
    public MainViewDataSource initDataSource() {
        return new MainViewDataSource();
    }

    /**
     * mCurrent is passed through as the query point, and the returned list of CarBean is set
     * unchanged.
     */
    public void queryNearCar(LatLng mCurrent) {
        getDataSource().queryNearCar(mCurrent, new ResultCallback<List<CarBean>>() {
            @Override
            public void onResponse(HTTP_CODE code, List<CarBean> data, String msg) {
                nearCarLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getNearCarLiveData() {
        return nearCarLiveData;
    }

    //get car hailing fee
    public void getTargetHailingFee(int orderType, String onAddress, String downAddress, String applyTime, LatLng begin, LatLng end) {
        // Both LatLng end points and the address strings go to the data source unchanged, and the
        // CarFeeData reply lands on targetHailingFeeLiveData.
        getDataSource().getTargetHailingFee(orderType, onAddress, downAddress, applyTime, begin, end, new ResultCallback<CarFeeData>() {
            @Override
            public void onResponse(HTTP_CODE code, CarFeeData data, String msg) {
                targetHailingFeeLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getTargetHailingFeeLiveData() {
        return targetHailingFeeLiveData;
    }

    //init order
    public void initOrder(String carModelId, String beginAddress, String endAddress, int orderType, String
            applyTime, LatLng beginLng, LatLng endLng, String productType, String seatNum, String
                                  isCall, String passengerPhone, String passengerName, String opid) {
        // applyTime is dropped when orderType is 0. For example, orderType 0 with applyTime
        // "10:30" sends "", while orderType 1 sends "10:30". Every other argument passes through
        // as given.
        getDataSource().initOrder(carModelId, beginAddress, endAddress, orderType, orderType == 0 ? "" :
                applyTime, beginLng, endLng, productType, seatNum, isCall, passengerPhone, passengerName, opid,
                new ResultCallback<OrderRunBean>() {
                    @Override
                    public void onResponse(HTTP_CODE code, OrderRunBean data, String msg) {
                        orderInitLiveData.setValue(new RemoteData(code, data, msg));
                    }
                });
    }

    public MutableLiveData<RemoteData> getOrderInitLiveData() {
        return orderInitLiveData;
    }

    /**
     * useBalance and ccid are forwarded as received, and the OrderRunBean reply goes to
     * orderRunLiveData, kept apart from orderInitLiveData.
     */
    public void getOrderRunning(String useBalance, String ccid) {
        getDataSource().getOrderRunning(useBalance, ccid, new ResultCallback<OrderRunBean>() {
            @Override
            public void onResponse(HTTP_CODE code, OrderRunBean data, String msg) {
                orderRunLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getOrderRunLiveData() {
        return orderRunLiveData;
    }

    public MutableLiveData<RemoteData> getCancelOrderLiveData() {
        return cancelOrderLiveData;
    }

    /**
     * Success and failure both reach cancelOrderLiveData, so the screen must check the code in
     * RemoteData to tell them apart.
     */
    public void cancleOrder(String orderId) {
        getDataSource().cancelOrder(orderId, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String msg) {
                cancelOrderLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getShareLiveData() {
        return shareLiveData;
    }

    public void hailingShare(String id) {
        // The reply string from the share request is set as the data of shareLiveData.
        getDataSource().hailingShare(id, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String msg) {
                shareLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getEvaluateDataLiveData() {
        return evaluateDataLiveData;
    }

    public void getEvaluteData() {
        // Takes no arguments, and the evaluation options arrive as a list of EvaluteDataBean on
        // evaluateDataLiveData.
        getDataSource().getEvaluteData(new ResultCallback<List<EvaluteDataBean>>() {
            @Override
            public void onResponse(HTTP_CODE code, List<EvaluteDataBean> data, String msg) {
                evaluateDataLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }


    public void submitEvaluate(String orderId, String starts, String evaluateKeys) {
        // starts and evaluateKeys are sent as the given strings, so any joining of several keys
        // into one string is left to the caller.
        getDataSource().submitEvaluate(orderId, starts, evaluateKeys, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String msg) {
                submitEvaluateLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getSubmitEvaluateLiveData() {
        return submitEvaluateLiveData;
    }

    public void getOrderCancelSharing(String id) {
        // The id is forwarded unchanged, and the reply string goes to orderCancelSharingLiveData.
        getDataSource().getOrderCancelSharing(id, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String msg) {
                orderCancelSharingLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getOrderCancelSharingLiveData() {
        return orderCancelSharingLiveData;
    }

    public void isPayingForCancel() {
        // The CancelPayBean reply is set on cancelOrderPlayingLiveData, which
        // getCancelOrderPlayingLiveData returns.
        getDataSource().isPayingForCancel(new ResultCallback<CancelPayBean>() {
            @Override
            public void onResponse(HTTP_CODE code, CancelPayBean cancelPayBean, String msg) {
                cancelOrderPlayingLiveData.setValue(new RemoteData(code, cancelPayBean, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getCancelOrderPlayingLiveData() {
        return cancelOrderPlayingLiveData;
    }
}
