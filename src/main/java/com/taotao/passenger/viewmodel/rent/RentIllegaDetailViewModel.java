/*
 * Requests a detail record for a given lid through RentIllegalDetailDataSource. Each reply is
 * published as a RemoteData on one LiveData, which is created in the constructor so the caller can
 * observe it before asking.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.datasource.rent.RentIllegalDetailBean;
import com.taotao.passenger.datasource.rent.RentIllegalDetailDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class RentIllegaDetailViewModel extends BaseViewModel<RentIllegalDetailDataSource> {
    private MutableLiveData<RemoteData> JBIllegalDetailLiveData;

    public RentIllegaDetailViewModel() {
        super();
        JBIllegalDetailLiveData = new MutableLiveData<>();
    }


    @Override
    public RentIllegalDetailDataSource initDataSource() {
        return new RentIllegalDetailDataSource();
    }

    public void getJBIllegalDetail(String lid) {
        getDataSource().getJBIllegalDetail(lid, new ResultCallback<RentIllegalDetailBean>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, RentIllegalDetailBean data, String errorMsg) {
                // Each reply replaces the previous value, so overlapping requests leave whichever
                // answer arrived last; success and failure are told apart only through httpCode.
                JBIllegalDetailLiveData.setValue(new RemoteData(httpCode, data, errorMsg));
            }
        });
    }

    public MutableLiveData<RemoteData> getJBIllegalDetailLiveData() {
        return JBIllegalDetailLiveData;
    }
}
