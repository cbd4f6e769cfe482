/*
 * Loads the bill and invoice data for one ride order, and the rider's customer info, through
 * JbOrderInvoiceApi. Each response is published as a RemoteData on its own LiveData. Screens call
 * a request method and observe the matching getter; the two requests do not depend on each other.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.api2.JbOrderInvoiceApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

/**
 * 订单账单
 */

public class OrderBillViewModel extends BasePresenter<JbOrderInvoiceApi> {
    private MutableLiveData<RemoteData> orderBillTTExpenseInvoiceLiveData = new MutableLiveData<>();
    /**
     * This field is separate from the one of the same name in LongRentViewModel; the two instances
     * are not shared.
     */
    private MutableLiveData<RemoteData> JbCustomerInfoLiveData = new MutableLiveData<>();


    /**
     * 快车订单账单开票查询
     */
    public void getJBOrderBillTTExpenseInvoice(String orderId, String customercode, String invoiceType) {
        // Order id, customer code and invoice type are passed on unchecked. Each response replaces
        // the previous value, so only the latest query can be observed.
        getDataSource().getJBOrderBillTTExpenseInvoice(orderId, customercode, invoiceType, new ResponseCallback<RentOrderDetailBean>() {
            @Override
            public void onResponse(ResultState state, RentOrderDetailBean o, String message) {
                orderBillTTExpenseInvoiceLiveData.setValue(new RemoteData<>(state, o, message));
            }
        });

    }

    public MutableLiveData<RemoteData> getOrderBillTTExpenseInvoiceLiveData() {
        return orderBillTTExpenseInvoiceLiveData;
    }

    /**
     * 获取用户信息
     */
    public void getJbCustomerInfo() {
        // Without a valid cached user no request is made, and the LiveData keeps its old value,
        // which may be none.
        if (UserCache.isValid()) {
            getDataSource().getJbCustomerInfo(UserCache.getUser().getCustomerInfo().getId(), new ResponseCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(ResultState state, JbUserInfoMDBaen o, String message) {
                    JbCustomerInfoLiveData.setValue(new RemoteData<>(state, o, message));
                }
            });
        }
    }

    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }

    @Override
    public JbOrderInvoiceApi initDataSource() {
        return new JbOrderInvoiceApi();
    }
}
