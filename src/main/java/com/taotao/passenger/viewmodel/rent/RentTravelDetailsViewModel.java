/*
 * Serves an order's details screen with two independent requests, invoice application and deposit
 * refund. Each sends its arguments to the data source unchanged and publishes code, bean and
 * message as a RemoteData. The two LiveData fields never touch each other, so the calls may run in
 * any order.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentDepositResultBean;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.datasource.rent.RentTravelDetailsDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class RentTravelDetailsViewModel extends BaseViewModel<RentTravelDetailsDataSource> {


    //    订单详情(申请开票成功后返回)
    private MutableLiveData<RemoteData> orderBillTTExpenseInvoiceLiveData = new MutableLiveData<>();
    //    退押金
    private MutableLiveData<RemoteData> JBRefundBondLiveData = new MutableLiveData<>();

    @Override
    public RentTravelDetailsDataSource initDataSource() {
        return  new RentTravelDetailsDataSource();
    }

    /**
     * payinfo is passed through as-is; the reply is a RentOrderDetailBean, so a successful invoice
     * request hands back the updated order details rather than a separate invoice object.
     */
    public void getJBOrderBillTTExpenseInvoice(String jbcusid, String orderid, String payinfo) {
        getDataSource().getJBOrderBillTTExpenseInvoice(jbcusid,orderid,payinfo, new ResultCallback<RentOrderDetailBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentOrderDetailBean results, String message) {
                // Posting a new RemoteData each time means observers get every reply, failures
                // included, and must check the code before using results.
                orderBillTTExpenseInvoiceLiveData.setValue(new RemoteData(code,results,message));
            }
        });
    }
    public MutableLiveData<RemoteData> getOrderBillTTExpenseInvoiceLiveData() {
        return orderBillTTExpenseInvoiceLiveData;
    }




    /**
     * Refund type and account are forwarded as plain strings with no check here, so empty or null
     * values reach the data source as given.
     */
    public void getJBRefundBond(String orderid, String refundbondtype, String refundaccount) {
        getDataSource().getJBRefundBond(orderid,refundbondtype,refundaccount, new ResultCallback<RentDepositResultBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentDepositResultBean results, String message) {
                // The result is a RentDepositResultBean; as with the other LiveData, only the
                // latest reply stays stored.
                JBRefundBondLiveData.setValue(new RemoteData(code,results,message));
            }
        });
    }
    public MutableLiveData<RemoteData> getJBRefundBondLiveData() {
        return JBRefundBondLiveData;
    }


}
