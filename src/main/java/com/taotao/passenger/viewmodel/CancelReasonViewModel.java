/*
 * Submits a cancel reason code and text through a CancelReasonApi and publishes the server's
 * String reply, with status and message, as a RemoteData in one LiveData.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api.CancelReasonApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class CancelReasonViewModel extends BasePresenter<CancelReasonApi> {


    private MutableLiveData <RemoteData> cancelReasonLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getCancelReasonLiveData() {
        return cancelReasonLiveData;
    }

    @Override
    public CancelReasonApi initDataSource() {
        return new CancelReasonApi();
    }

    /**
     * Both the code and the free text are sent as given; nothing here checks that they match or
     * are non-empty.
     */
    public void cancelReason(String reasonCode,String reason) {
        getDataSource().cancelReason(reasonCode, reason, new ResponseCallback<String  >() {
            @Override
            public void onResponse(ResultState status, String data, String msg) {
                cancelReasonLiveData.setValue(new RemoteData(status, data,msg));
            }
        });
    }


}
