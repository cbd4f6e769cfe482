/*
 * Through JbFreezeApi, requests the freeze parameters for an id number and real name, and the
 * running long-rent order for a customer. The two results go to separate LiveData fields as
 * RemoteData. getJbFreezeLiveData exposes freezeLiveData, the field that getJbFreeze writes.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;
import com.taotao.passenger.api2.JbFreezeApi;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.bean.rent.pay.ZhimaFreeEntity;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class RentOrderViewModel extends BasePresenter<JbFreezeApi> {


  // 芝麻冻结参数
  private MutableLiveData<RemoteData> freezeLiveData = new MutableLiveData<>();

  public MutableLiveData<RemoteData> getJbFreezeLiveData() {
    return freezeLiveData;
  }

  // 长租下单参数
  private MutableLiveData<RemoteData> runningLongRentOrderLiveData = new MutableLiveData<>();

  public MutableLiveData<RemoteData> getRunningLongRentOrderLiveData() {
    return runningLongRentOrderLiveData;
  }


  @Override
  public JbFreezeApi initDataSource() {
    return new JbFreezeApi();
  }

  /**
   * 芝麻冻结参数
   */
  public void getJbFreeze(String idno, String realName) {

    // The idno and realName are passed through unchanged, with no check made here.
    getDataSource()
        .getJbFreeze(idno, realName, new ResponseCallback<ZhimaFreeEntity>() {
          @Override
          public void onResponse(ResultState state, ZhimaFreeEntity result, String error) {
            freezeLiveData.setValue(new RemoteData(state, result, error));
          }
        });
  }

  /**
   * 长租下单参数
   */
  public void getRunningLongRentOrder(String customerId) {

    // The state, result and error given to the callback are passed on together, so observers must
    // check the state before using the RentOrderEntity.
    getDataSource()
        .getRunningLongRentOrder(customerId, new ResponseCallback<RentOrderEntity>() {
          @Override
          public void onResponse(ResultState state, RentOrderEntity result, String error) {
            runningLongRentOrderLiveData.setValue(new RemoteData(state, result, error));
          }
        });
  }
}
