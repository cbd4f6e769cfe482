/*
 * Wraps the invoice endpoints of InvoiceApi for the long-rent screens. Each public request method
 * forwards its arguments to the data source and, when the ResponseCallback fires, wraps the state,
 * payload and message in a RemoteData and sets it on a LiveData kept for that request alone.
 * Screens call a request method and observe the LiveData from the matching getter; the two are
 * paired only by name. No request here reads another's result, and the requests share nothing but
 * the data source.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api2.InvoiceApi;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentInnoviceHistoryListBean;
import com.taotao.passenger.bean.rent.RentInnoviceListBean;
import com.taotao.passenger.bean.rent.RentInovicedDetailBean;
import com.taotao.passenger.bean.rent.RentInvoiceRenderingListBean;
import com.taotao.passenger.bean.rent.RentInvoiceResult;
import com.taotao.passenger.bean.rent.TaxBean;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.util.List;

public class InvoiceViewModel extends BasePresenter<InvoiceApi> {

    /**
     * Each request has one LiveData, created once and never replaced, so observers may attach
     * before the first call. It holds only the latest response, so calling the same request again
     * overwrites the earlier result. Because the type is raw RemoteData, observers must cast the
     * payload to the bean type used in the matching callback.
     */
    private MutableLiveData<RemoteData> JBInvoiceListLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JBInvoiceInvoicedListLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JBInvoiceDetailLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JBInvoiceRenderingLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> InvoiceSearchCompanyTaxCodeLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> InvoiceAutoCompanyInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JBInvoiceApplyInvoiceAutoCompanyInfoLiveData = new MutableLiveData<>();


    /**
     * 长租订单可开票列表
     */
    public void getJBInvoiceList(String customerId, String pageNum) {
        // The customer id and page number are passed as text, and paging is left to the data
        // source. Each page's response replaces the previous one in the LiveData rather than being
        // appended to it.
        getDataSource().getJBInvoiceList(customerId, pageNum, new ResponseCallback<RentInnoviceListBean>() {
            @Override
            public void onResponse(ResultState state, RentInnoviceListBean o, String message) {

                // setValue must run on the main thread, so this depends on ResponseCallback being
                // delivered there. The payload o is passed on unchecked, so observers should look
                // at state before using it.
                JBInvoiceListLiveData.setValue(new RemoteData<>(state, o, message));

            }
        });
    }

    public MutableLiveData<RemoteData> getJBInvoiceListLiveData() {
        return JBInvoiceListLiveData;
    }


    /**
     * 长租订单已开票列表
     */
    public void getJBInvoiceInvoicedList(String customerId, String pageNum) {
        getDataSource().getJBInvoiceInvoicedList(customerId, pageNum, new ResponseCallback<RentInnoviceHistoryListBean>() {
            @Override
            public void onResponse(ResultState state, RentInnoviceHistoryListBean o, String message) {

                JBInvoiceInvoicedListLiveData.setValue(new RemoteData<>(state, o, message));

            }
        });
    }

    public MutableLiveData<RemoteData> getJBInvoiceInvoicedListLiveData() {
        return JBInvoiceInvoicedListLiveData;
    }

    /**
     * 已开票详情
     */

    public void getJBInvoiceDetail(String serviceId) {
        getDataSource().getJBInvoiceDetail(serviceId, new ResponseCallback<RentInovicedDetailBean>() {
            @Override
            public void onResponse(ResultState state, RentInovicedDetailBean o, String message) {

                JBInvoiceDetailLiveData.setValue(new RemoteData<>(state, o, message));

            }
        });
    }



    public MutableLiveData<RemoteData> getJBInvoiceDetailLiveData() {
        return JBInvoiceDetailLiveData;
    }

    /**
     * 查询长租订单开票金额
     */
    public void getJBInvoiceRendering(String customerId) {
        getDataSource().getJBInvoiceRendering(customerId, new ResponseCallback<RentInvoiceRenderingListBean>() {
            @Override
            public void onResponse(ResultState state, RentInvoiceRenderingListBean o, String message) {

                JBInvoiceRenderingLiveData.setValue(new RemoteData<>(state, o, message));

            }
        });
    }
    public MutableLiveData<RemoteData> getJBInvoiceRenderingLiveData() {
        return JBInvoiceRenderingLiveData;
    }

    /**
     * 按税号查询公司信息
     */
    public void getInvoiceSearchCompanyTaxCode(String companyCode) {
        // This search by tax code and the name lookup below both publish List<TaxBean>, but into
        // separate LiveData. A screen using both sees each result only on its own observer.
        getDataSource().getInvoiceSearchCompanyTaxCode(companyCode, new ResponseCallback<List<TaxBean>>() {
            @Override
            public void onResponse(ResultState state, List<TaxBean> o, String message) {

                InvoiceSearchCompanyTaxCodeLiveData.setValue(new RemoteData<>(state, o, message));

            }
        });

    }

    public MutableLiveData<RemoteData> getInvoiceSearchCompanyTaxCodeLiveData() {
        return InvoiceSearchCompanyTaxCodeLiveData;
    }

    /**
     * 获取公司信息
     */
    public void getInvoiceAutoCompanyInfo(String companyName) {
        getDataSource().getInvoiceAutoCompanyInfo(companyName, new ResponseCallback<List<TaxBean>>() {
            @Override
            public void onResponse(ResultState state, List<TaxBean> o, String message) {

                InvoiceAutoCompanyInfoLiveData.setValue(new RemoteData<>(state, o, message));

            }
        });
    }

    public MutableLiveData<RemoteData> getInvoiceAutoCompanyInfoLiveData() {
        return InvoiceAutoCompanyInfoLiveData;
    }

    /**
     * 提交开票申请
     */
    public void getJBInvoiceApplyInvoiceAutoCompanyInfo(String ids, String invoiceType, String companyName, String companyCode,
                                                             String registeredAddress,String registeredPhone,String depositBank,
                                                        String bankAccount) {
        // All eight fields go to the data source in this order, with no checking or trimming here.
        // Empty or null values are passed on as given.
        getDataSource().getJBInvoiceApplyInvoiceAutoCompanyInfo(ids, invoiceType, companyName, companyCode, registeredAddress,
                registeredPhone,depositBank,bankAccount,new ResponseCallback<RentInvoiceResult>() {
            @Override
            public void onResponse(ResultState state, RentInvoiceResult o, String message) {

                JBInvoiceApplyInvoiceAutoCompanyInfoLiveData.setValue(new RemoteData<>(state, o, message));

            }
        });
    }
    public MutableLiveData<RemoteData> getJBInvoiceApplyInvoiceAutoCompanyInfoLiveData() {
        return JBInvoiceApplyInvoiceAutoCompanyInfoLiveData;
    }

    /**
     * Returns a new RentOrderApi-style InvoiceApi instance for this presenter, whose base type is
     * parameterized with InvoiceApi.
     */
    @Override
    public InvoiceApi initDataSource() {
        return new InvoiceApi();
    }
}
