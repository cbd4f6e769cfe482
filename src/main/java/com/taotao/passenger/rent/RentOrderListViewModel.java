/*
 * Loads a customer's rental orders filtered by a state, and their JbIllegalApi list filtered by a
 * status. Each response is wrapped in RemoteData with its state, body and error, and posted to its
 * own LiveData. This lets the two lists be observed and refreshed separately.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;
import com.taotao.passenger.api2.JbIllegalApi;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentIllegalListBean;
import com.taotao.passenger.bean.rent.RentOrderPageListBean;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class RentOrderListViewModel extends BasePresenter<JbIllegalApi> {

  @Override
  public JbIllegalApi initDataSource() {
    return new JbIllegalApi();
  }



  private MutableLiveData<RemoteData> JBOrderPageLiveData = new MutableLiveData<>();

  public MutableLiveData<RemoteData> getJBOrderPageLiveData() {
    return JBOrderPageLiveData;
  }

  /**
   * Inside the callback, the outer state parameter is shadowed by the ResultState of the response.
   */
  public void getJBOrderPage(String customerId,String state) {

    getDataSource()
        .getJBOrderPage(customerId,state,new ResponseCallback<RentOrderPageListBean>() {
          @Override
          public void onResponse(ResultState state, RentOrderPageListBean result, String error) {
            JBOrderPageLiveData.setValue(new RemoteData(state, result, error));
          }
        });
  }




  private MutableLiveData<RemoteData> JBIllegalListLiveData = new MutableLiveData<>();

  public MutableLiveData<RemoteData> getJBIllegalListLiveData() {
    return JBIllegalListLiveData;
  }

  /**
   * Calling this again replaces the list held in the LiveData rather than adding to it.
   */
  public void getJBIllegalList(String customerId,String status){
    getDataSource().getJBIllegalList(customerId,status,new ResponseCallback<RentIllegalListBean>() {
      @Override
      public void onResponse(ResultState state, RentIllegalListBean result, String error) {
        JBIllegalListLiveData.setValue(new RemoteData(state, result, error));
      }
    });

  }



}
