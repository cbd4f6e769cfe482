/*
 * Saves an emergency contact's name and phone through an EmergencyContactApi and publishes the
 * server's String reply, status and message as a RemoteData in one LiveData.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api.EmergencyContactApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class EmergencyViewModel extends BasePresenter<EmergencyContactApi> {

    private MutableLiveData <RemoteData> emergencyLiveData = new MutableLiveData <>();

    @Override
    public EmergencyContactApi initDataSource() {
        return new EmergencyContactApi();
    }

    public MutableLiveData <RemoteData> getEmergencyLiveData() {
        return emergencyLiveData;
    }

    /**
     * Name and phone are forwarded as given with no format check here; observe
     * getEmergencyLiveData for the outcome.
     */
    public void insertOrUpdateEmergency(String name, String phone) {
        getDataSource().insertOrUpdateEmergency(name, phone, new ResponseCallback<String >() {
            @Override
            public void onResponse(ResultState status, String data, String msg) {
                emergencyLiveData.setValue(new RemoteData(status,data ,msg)); 
            }
        });
    }

    

    

}
