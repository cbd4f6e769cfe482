/*
 * Requests rental points through a JbReturnPointApi created in initDataSource, passing
 * coordinates, city, keyword and id. Each response, with its result state, point list and error
 * detail, is wrapped in a RemoteData and set on a LiveData. Callers start the request with
 * getSearchPoints and observe the outcome through getSearchPointsLiveData; each response replaces
 * the previous value.
 */
package com.taotao.passenger.rent;

import com.taotao.passenger.api2.JbReturnPointApi;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

public class SearchPointsPresenter extends BasePresenter<JbReturnPointApi> {

    private MutableLiveData<RemoteData> searchPointsLiveData = new MutableLiveData<>();

    public void getSearchPoints(String longitude, String latitude, String changeCity, String keyWord, String id) {
        getDataSource().getSearchPoints(longitude, latitude, changeCity, keyWord, id, new ResponseCallback<List<RentNearestPointBean>>() {
            @Override
            public void onResponse(ResultState resultState, List<RentNearestPointBean> rentNearestPointBeans, String errorDetail) {
                // LiveData.setValue must run on the main thread, so this callback is expected to
                // be delivered there.
                searchPointsLiveData.setValue(new RemoteData(resultState, rentNearestPointBeans, errorDetail));
            }
        });
    }

    @Override
    public JbReturnPointApi initDataSource() {
        return new JbReturnPointApi();
    }

    public MutableLiveData<RemoteData> getSearchPointsLiveData() {
        return searchPointsLiveData;
    }
}
