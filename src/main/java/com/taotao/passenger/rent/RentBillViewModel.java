/*
 * Sends two rental bill requests through JbRefundApi: one loads an order's bill detail, the other
 * asks for the prepayment to be refunded. Each request has its own LiveData, which receives a
 * RemoteData of state, result and error when the callback fires. Observers read each one through
 * the matching getter.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;
import com.taotao.passenger.api2.JbRefundApi;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentDepositResultBean;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class RentBillViewModel extends BasePresenter<JbRefundApi> {

  @Override
  public JbRefundApi initDataSource() {
    return new JbRefundApi();
  }

  private MutableLiveData<RemoteData> orderBillTTExpenseInvoiceLiveData = new MutableLiveData<>();

  public MutableLiveData<RemoteData> getOrderBillTTExpenseInvoiceLiveData() {
    return orderBillTTExpenseInvoiceLiveData;
  }

  /**
   * The state parameter is passed to the API. Inside the callback, the name state means the
   * ResultState argument, which shadows the parameter.
   */
  public void getJBOrderBillTTExpenseInvoice(String orderId, String agreementNo, String state) {

    getDataSource()
        .getJBOrderBillTTExpenseInvoice(orderId, agreementNo, state,
            new ResponseCallback<RentOrderDetailBean>() {
              @Override
              public void onResponse(ResultState state, RentOrderDetailBean result, String error) {
                orderBillTTExpenseInvoiceLiveData.setValue(new RemoteData(state, result, error));
              }
            });
  }



  /*
   *租客申请退还预付款
   * */
  private MutableLiveData<RemoteData> JBRefundBondLiveData = new MutableLiveData<>();

  public MutableLiveData<RemoteData> getJBRefundBondLiveData() {
    return JBRefundBondLiveData;
  }

  /**
   * The customer id, order number and account name go to the API as given, with no checks here.
   */
  public void getJBRefundBond(String customerId, String orderNo, String accountName) {

    getDataSource()
        .getJBRefundBond(customerId, orderNo, accountName,
            new ResponseCallback<RentDepositResultBean>() {
              @Override
              public void onResponse(ResultState state, RentDepositResultBean result,
                  String error) {
                // A later refund response replaces any earlier one held in this LiveData.
                JBRefundBondLiveData.setValue(new RemoteData(state, result, error));
              }
            });
  }


}
