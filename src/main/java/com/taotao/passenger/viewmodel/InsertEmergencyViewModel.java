/*
 * Saves an emergency contact's name and mobile through InsertEmergencyDataSource and exposes the
 * outcome as one LiveData. Unlike the other view models here, it folds the HTTP_CODE into a
 * ResultState before wrapping it: HTTP_CODE.SUCCESS becomes ResultState.SUCCESS and every other
 * code becomes ResultState.ERROR.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.datasource.InsertEmergencyDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class InsertEmergencyViewModel extends BaseViewModel<InsertEmergencyDataSource> {
    private MutableLiveData<RemoteData> emergencyLiveData = new MutableLiveData<>();

    @Override
    public InsertEmergencyDataSource initDataSource() {
        return new InsertEmergencyDataSource();
    }

    public MutableLiveData<RemoteData> getEmergencyLiveData() {
        return emergencyLiveData;
    }

    /**
     * A single request serves both adding and updating, and which one happens is left to the data
     * source. The LiveData holds only the latest response.
     */
    public void insertOrUpdateEmergency(String name, String mobile) {
        getDataSource().insertOrUpdateEmergency(name, mobile, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String msg) {
                // Uses setValue, so the callback has to arrive on the main thread.
                // The screen compares the state with ResultState, so HTTP_CODE is told as ResultState.
                emergencyLiveData.setValue(new RemoteData(code == HTTP_CODE.SUCCESS ? ResultState.SUCCESS : ResultState.ERROR, data, msg));
            }
        });
    }
}
