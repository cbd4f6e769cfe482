/*
 * Loads cancellation penalty data for a rental order: one call fetches the list of penalty reason
 * descriptions, another fetches penalty info for a given order number. Each request goes through
 * the data source from initDataSource, and its callback wraps code, data and error message in a
 * RemoteData set on its own LiveData, which the screen reads through the matching getter.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentCancelOrderPenaltyInfoBean;
import com.taotao.passenger.datasource.rent.RentCancelOrderDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

import java.util.List;

public class RentCancelOrderViewModel extends BaseViewModel<RentCancelOrderDataSource> {

    /**
     * Holds the latest reason-list result, whose payload is a List of String.
     */
    private MutableLiveData<RemoteData> cancelOrderPenaltyDescLiveData = new MutableLiveData<>();
    /**
     * Holds the latest RentCancelOrderPenaltyInfoBean result for whichever order was last
     * answered.
     */
    private MutableLiveData<RemoteData> cancelOrderPenaltyInfoLiveData = new MutableLiveData<>();

    @Override
    public RentCancelOrderDataSource initDataSource() {
        return new RentCancelOrderDataSource();
    }

    /**
     * 获取简拜取消惩罚原因描述列表
     */
    public void getJBCancelOrderPenaltyDesc() {

        getDataSource().getJBCancelOrderPenaltyDesc(new ResultCallback<List<String>>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, List<String> data, String errorMessage) {
                cancelOrderPenaltyDescLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
            }
        });

    }

    public MutableLiveData<RemoteData> getJBCancelOrderPenaltyDescLiveData() {
        return cancelOrderPenaltyDescLiveData;
    }

    /**
     * Overlapping calls for different orders all post to the same LiveData, so its value reflects
     * whichever response arrives last.
     */
    public void getJBCancelOrderPenaltyInfo(String orderNo) {

        getDataSource().getJBCancelOrderPenaltyInfo(orderNo, new ResultCallback<RentCancelOrderPenaltyInfoBean>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, RentCancelOrderPenaltyInfoBean data, String errorMessage) {
                cancelOrderPenaltyInfoLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
            }
        });
    }

    public MutableLiveData<RemoteData> getJBCancelOrderPenaltyInfoLiveData() {
        return cancelOrderPenaltyInfoLiveData;
    }
}
