/*
 * Supports cancelling an order through two separate requests: one calls isPayingForCancel, and the
 * other cancels a given order number. Each reply is wrapped in a RemoteData and published to its
 * own LiveData, so the two results never overwrite each other.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api.CancelOrderApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.CancelPayBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class CancelOrderViewModel extends BasePresenter<CancelOrderApi> {


    private MutableLiveData <RemoteData> cancelOrderPlayingLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getCancelOrderPlayingLiveData() {
        return cancelOrderPlayingLiveData;
    }

    @Override
    public CancelOrderApi initDataSource() {
        return new CancelOrderApi();
    }

    /**
     * Takes no order number; the CancelPayBean reply lands in cancelOrderPlayingLiveData, whose
     * getter is the one to observe.
     */
    public void isPayingForCancel() {
        getDataSource().isPayingForCancel(new ResponseCallback <CancelPayBean>() {
            @Override
            public void onResponse(ResultState status, CancelPayBean data, String msg) {
                cancelOrderPlayingLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    private MutableLiveData <RemoteData> cancelOrderLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getCancelOrderLiveData() {
        return cancelOrderLiveData;
    }


    /**
     * The order number is forwarded unchanged; the String reply and its status go to
     * cancelOrderLiveData.
     */
    public void cancelOrder(String orderNo) {
        getDataSource().cancelOrder(orderNo, new ResponseCallback <String>() {
            @Override
            public void onResponse(ResultState status, String data, String msg) {
                cancelOrderLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }
}
