/*
 * Fetches two kinds of cancel-penalty data and republishes each response through its own LiveData.
 * Each request method passes a callback to the RentModel from getDataSource(). That callback wraps
 * the result state, payload and error code into a RemoteData and sets it on the matching field. A
 * screen observes the field through its getter and then calls the request method.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api2.RentModel;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentCancelOrderPenaltyInfoBean;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.util.List;

public class CancelOrderPenaltyPresenter extends BasePresenter<RentModel> {
    /**
     * Holds the List<String> description response; setValue replaces any earlier response, so an
     * observer sees only the latest one.
     */
    private MutableLiveData<RemoteData> cancelOrderPenaltyDescLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> cancelOrderPenaltyInfoLiveData = new MutableLiveData<>();

    public void getJBCancelOrderPenaltyDesc() {
        getDataSource().getJBCancelOrderPenaltyDesc(new ResponseCallback<List<String>>() {
            @Override
            public void onResponse(ResultState resultState, List<String> strings, String errorCode) {
                cancelOrderPenaltyDescLiveData.setValue(new RemoteData(resultState,strings,errorCode));
            }
        });
    }

    public MutableLiveData<RemoteData> getJBCancelOrderPenaltyDescLiveData() {
        return cancelOrderPenaltyDescLiveData;
    }

    /**
     * orderNo goes to the model unchanged, and the response, typed as
     * RentCancelOrderPenaltyInfoBean, lands in cancelOrderPenaltyInfoLiveData.
     */
    public void getJBCancelOrderPenaltyInfo(String orderNo) {
        getDataSource().getJBCancelOrderPenaltyInfo(orderNo, new ResponseCallback<RentCancelOrderPenaltyInfoBean>() {
            @Override
            public void onResponse(ResultState resultState, RentCancelOrderPenaltyInfoBean rentCancelOrderPenaltyInfoBean, String errorCode) {
                cancelOrderPenaltyInfoLiveData.setValue(new RemoteData(resultState,rentCancelOrderPenaltyInfoBean,errorCode));
            }
        });
    }

    public MutableLiveData<RemoteData> getJBCancelOrderPenaltyInfoLiveData() {
        return cancelOrderPenaltyInfoLiveData;
    }

    @Override
    public RentModel initDataSource() {
        return new RentModel();
    }
}
