/*
 * Presenter whose data source is a new JbAuxApi built in initDataSource; it also holds a private
 * LiveData of RemoteData that no shown member reads or writes.
 */
package com.taotao.passenger.rent;

import com.taotao.passenger.api2.JbAuxApi;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import androidx.lifecycle.MutableLiveData;

public class HailingFeePresenter extends BasePresenter<JbAuxApi> {

    private MutableLiveData<RemoteData> targetHailingFeeLiveData = new MutableLiveData<>();

    @Override
    public JbAuxApi initDataSource() {
        return new JbAuxApi();
    }
}
