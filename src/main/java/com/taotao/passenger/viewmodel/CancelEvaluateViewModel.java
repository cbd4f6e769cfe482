/*
 * Sends a cancel reason for an order through CancelEvaluateDataSource and posts the result to one
 * LiveData that the screen observes. Each response, success or failure, replaces the previous
 * value with a RemoteData holding the HTTP_CODE, the data string and the message.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.datasource.CancelEvaluateDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class CancelEvaluateViewModel extends BaseViewModel<CancelEvaluateDataSource> {
    private MutableLiveData<RemoteData> cancelReasonLiveData = new MutableLiveData<>();

    @Override
    public CancelEvaluateDataSource initDataSource() {
        return new CancelEvaluateDataSource();
    }

    public void cancelReason(String reason, String orderId) {
        getDataSource().cancelReason(reason, orderId, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String msg) {
                // setValue must run on the main thread, so the data source has to deliver this
                // callback there.
                cancelReasonLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getCancelReasonLiveData() {
        return cancelReasonLiveData;
    }
}
