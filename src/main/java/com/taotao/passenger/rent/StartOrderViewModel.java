/*
 * Starts an order for a vin and user id through JbStartOrderApi. It publishes the response,
 * wrapped with its state and error, to JBStartOrderLiveData.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;
import com.taotao.passenger.api2.JbStartOrderApi;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class StartOrderViewModel extends BasePresenter<JbStartOrderApi> {


  private MutableLiveData<RemoteData> JBStartOrderLiveData = new MutableLiveData<>();

  public MutableLiveData<RemoteData> getJBStartOrderLiveData() {
    return JBStartOrderLiveData;
  }

  @Override
  public JbStartOrderApi initDataSource() {
    return new JbStartOrderApi();
  }

  public void getJBStartOrder(String vin, String userId) {

    getDataSource()
        .getJBStartOrder(vin, userId,new ResponseCallback<String>() {
          @Override
          public void onResponse(ResultState state, String result, String error) {
            // The result here is a plain String, unlike the bean types the other view models
            // publish.
            JBStartOrderLiveData.setValue(new RemoteData(state, result, error));
          }
        });
  }

}
