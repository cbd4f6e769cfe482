/*
 * Serves safety features through an EmergencyApi: fetching the emergency contact record and
 * sending a share request for an order number. Each reply becomes a RemoteData in its own
 * LiveData, so the two results are observed separately.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api.EmergencyApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.EmergencyPersonBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class SafetyViewModel extends BasePresenter<EmergencyApi> {


    private MutableLiveData <RemoteData> safeLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getSafeLiveData() {
        return safeLiveData;
    }

    @Override
    public EmergencyApi initDataSource() {
        return new EmergencyApi();
    }


    /**
     * Takes no arguments; the EmergencyPersonBean reply, or a failure status with its message,
     * goes to safeLiveData.
     */
    public void checkEmergency() {

        getDataSource().checkEmergency(new ResponseCallback <EmergencyPersonBean>() {
            @Override
            public void onResponse(ResultState status, EmergencyPersonBean data, String msg) {
                safeLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    private MutableLiveData <RemoteData> shareLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getShareLiveData() {
        return shareLiveData;
    }

    /**
     * The order number is forwarded unchanged, and the String reply lands in shareLiveData.
     */
    public void hailingShare(String orderNo) {
        getDataSource().hailingShare(orderNo, new ResponseCallback <String>() {
            @Override
            public void onResponse(ResultState status, String data, String msg) {
                shareLiveData.setValue(new RemoteData(status,data ,msg));
            }
        });
    }
}
