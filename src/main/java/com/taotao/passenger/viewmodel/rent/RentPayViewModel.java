/*
 * Serves the settlement step: one request fetches a RentOrderDetailBean for a customer id, order
 * id and strPayInfo, the other loads customer info for the cached user, and each posts its
 * RemoteData on its own MutableLiveData read through a getter.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.datasource.rent.RentPayDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

/**
 * <p>
 * 结算viewmodel
 * </p>
 */
public class RentPayViewModel extends BaseViewModel<RentPayDataSource> {

    /**
     * 获取结算小票
     */
    private MutableLiveData<RemoteData> orderBillTTExpenseInvoiceLiveData = new MutableLiveData<>();

    /**
     * 查询客户信息
     */
    private MutableLiveData<RemoteData> JbCustomerInfoLiveData = new MutableLiveData<>();

    /**
     * 初始化远程数据仓库
     */
    @Override
    public RentPayDataSource initDataSource() {
        // Created for BaseViewModel and used through getDataSource().
        return new RentPayDataSource();
    }

    /**
     * 获取结算小票
     */
    public void getJBOrderBillTTExpenseInvoice(String jbCusId, String orderId, String strPayInfo) {

        // All three strings pass through unchanged, and the reply is posted for every code, errors
        // included.
        getDataSource().getJBOrderBillTTExpenseInvoice(jbCusId, orderId, strPayInfo, new ResultCallback<RentOrderDetailBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentOrderDetailBean data, String errorMessage) {
                orderBillTTExpenseInvoiceLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 获取结算小票
     */
    public MutableLiveData<RemoteData> getOrderBillTTExpenseInvoiceLiveData() {
        return orderBillTTExpenseInvoiceLiveData;
    }

    /**
     * 查询客户信息
     */
    public void getJbCustomerInfo() {

        // Without a valid user cache no request is made and no value is posted, so a screen
        // waiting on this feed sees nothing.
        if (UserCacheUtils.isValid()) {
            // The customer id is read from the cached user when the call is made.
            getDataSource().getJbCustomerInfo(UserCacheUtils.getUser().getCustomerInfo().getId(), new ResultCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(HTTP_CODE code, JbUserInfoMDBaen data, String errorMessage) {
                    JbCustomerInfoLiveData.setValue(new RemoteData(code, data, errorMessage));
                }
            });
        }
    }

    /**
     * 查询客户信息
     */
    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }

}
