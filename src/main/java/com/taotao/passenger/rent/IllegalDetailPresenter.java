/*
 * Loads one traffic-violation record by its id through IllegalDetailApi and posts each response,
 * wrapped with its ResultState and message, to one LiveData that the screen observes.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api2.IllegalDetailApi;
import com.taotao.passenger.api2.IllegalDetailBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class IllegalDetailPresenter extends BasePresenter<IllegalDetailApi> {
    private MutableLiveData<RemoteData> JBIllegalDetailLiveData;

    public IllegalDetailPresenter() {
        JBIllegalDetailLiveData = new MutableLiveData<>();
    }

    /**
     * Every response, success or not, is posted as a RemoteData, so observers must check its
     * ResultState before using the bean.
     */
    public void getJBIllegalDetail(String illegalId) {
        getDataSource().getJBIllegalDetail(illegalId, new ResponseCallback<IllegalDetailBean>() {

            @Override
            public void onResponse(ResultState resultState, IllegalDetailBean bean, String message) {
                JBIllegalDetailLiveData.setValue(new RemoteData(resultState, bean, message));
            }
        });
    }


    public MutableLiveData<RemoteData> getJBIllegalDetailLiveData() {
        return JBIllegalDetailLiveData;
    }

    @Override
    public IllegalDetailApi initDataSource() {
        return new IllegalDetailApi();
    }
}
