/*
 * Loads one page of the customer's balance detail records through a BalanceDetailApi and publishes
 * the reply, wrapped with its status and message in a RemoteData, to a single LiveData.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api.BalanceDetailApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.BalanceDetailBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.util.List;

public class BalanceDetailViewModel extends BasePresenter<BalanceDetailApi> {


    private MutableLiveData <RemoteData>  customerBalanceDetailLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getCustomerBalanceDetailLiveData() {
        return customerBalanceDetailLiveData;
    }

    @Override
    public BalanceDetailApi initDataSource() {
        return new BalanceDetailApi();
    }


    /**
     * page and pageSize go to the API unchanged; each call overwrites the LiveData, so an observer
     * that appends pages must track which page it asked for.
     */
    public void getCustomerBalanceDetail(int page,int pageSize) {
        getDataSource().getCustomerBalanceDetail(page, pageSize, new ResponseCallback <List <BalanceDetailBean>>() {
            @Override
            public void onResponse(ResultState status, List<BalanceDetailBean> data, String msg) {
                customerBalanceDetailLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

}
