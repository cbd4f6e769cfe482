/*
 * Drives the rent invoice screens: seven request methods each call one RentMakeInnoviceDataSource
 * method through getDataSource() and post the reply as a RemoteData on their own MutableLiveData,
 * which a matching getter exposes. Every reply is posted whatever its HTTP_CODE, with data and
 * message untouched, so observers must check the code themselves. The requests do not depend on
 * each other, and a newer reply on the same LiveData replaces the older one.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentInnoviceHistoryListBean;
import com.taotao.passenger.bean.rent.RentInnoviceListBean;
import com.taotao.passenger.bean.rent.RentInovicedDetailBean;
import com.taotao.passenger.bean.rent.RentInvoiceRenderingListBean;
import com.taotao.passenger.bean.rent.RentInvoiceResult;
import com.taotao.passenger.bean.rent.TaxBean;
import com.taotao.passenger.datasource.rent.RentMakeInnoviceDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

import java.util.List;

/**
 * <p>
 * 开发票
 * </p>
 */
public class RentMakeInnoviceViewModel extends BaseViewModel<RentMakeInnoviceDataSource> {


    /**
     * 获取开票列表liveData
     */
    private MutableLiveData<RemoteData> JBInvoiceListLiveData = new MutableLiveData<>();

    /**
     * 获取已开票列表liveData
     */
    private MutableLiveData<RemoteData> JBInvoiceInvoicedListLiveData = new MutableLiveData<>();

    /**
     * 获取发票详情
     */
    private MutableLiveData<RemoteData> JBInvoiceDetailLiveData = new MutableLiveData<>();

    /**
     * 获取发票订单
     */
    private MutableLiveData<RemoteData> JBInvoiceRenderingLiveData = new MutableLiveData<>();

    /**
     * 发票模糊查询公司根据税号LiveData
     */
    private MutableLiveData<RemoteData> InvoiceSearchCompanyTaxCodeLiveData = new MutableLiveData<>();

    /**
     * 发票自动获取公司信息LiveData
     */
    private MutableLiveData<RemoteData> InvoiceAutoCompanyInfoLiveData = new MutableLiveData<>();

    /**
     * 申请发票
     */
    private MutableLiveData<RemoteData> JBInvoiceApplyInvoiceAutoCompanyInfoLiveData = new MutableLiveData<>();


    /**
     * 初始化远程数据仓库
     */
    @Override
    public RentMakeInnoviceDataSource initDataSource() {
        // Created for BaseViewModel; every request below reaches it through getDataSource().
        return new RentMakeInnoviceDataSource();
    }


    /**
     * 获取开票列表
     */
    public void getJBInvoiceList(String pageNum, String pageSize) {

        // Page number and size are passed as strings; the reply is a RentInnoviceListBean, a
        // different bean from the invoiced-history list below.
        getDataSource().getJBInvoiceList(pageNum, pageSize, new ResultCallback<RentInnoviceListBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentInnoviceListBean data, String errorMessage) {
                JBInvoiceListLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 获取开票列表
     */
    public MutableLiveData<RemoteData> getJBInvoiceListLiveData() {
        // The getter returns the mutable object itself, so a caller can also post into this feed.
        return JBInvoiceListLiveData;
    }

    /**
     * 获取已开票列表
     */
    public void getJBInvoiceInvoicedList(String pageNum, String pageSize) {

        // Same paging arguments, but the reply type is RentInnoviceHistoryListBean.
        getDataSource().getJBInvoiceInvoicedList(pageNum, pageSize, new ResultCallback<RentInnoviceHistoryListBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentInnoviceHistoryListBean data, String errorMessage) {
                JBInvoiceInvoicedListLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 获取已开票列表
     */
    public MutableLiveData<RemoteData> getJBInvoiceInvoicedListLiveData() {
        return JBInvoiceInvoicedListLiveData;
    }

    /**
     * 获取发票详情
     */
    public void getJBInvoiceDetail(String invoiceId) {

        // Posts the RentInovicedDetailBean fetched for a single invoice id.
        getDataSource().getJBInvoiceDetail(invoiceId ,new ResultCallback<RentInovicedDetailBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentInovicedDetailBean data, String errorMessage) {
                JBInvoiceDetailLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 获取发票详情
     */
    public MutableLiveData<RemoteData> getJBInvoiceDetailLiveData() {
        return JBInvoiceDetailLiveData;
    }

    /**
     * 获取发票订单
     */
    public void getJBInvoiceRendering(String invoiceId) {

        // Also takes an invoice id, but the reply is a RentInvoiceRenderingListBean, so the detail
        // and rendering feeds deliver different beans.
        getDataSource().getJBInvoiceRendering(invoiceId, new ResultCallback<RentInvoiceRenderingListBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentInvoiceRenderingListBean data, String errorMessage) {
                JBInvoiceRenderingLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 获取发票订单
     */
    public MutableLiveData<RemoteData> getJBInvoiceRenderingLiveData() {
        return JBInvoiceRenderingLiveData;
    }


    /**
     * 发票模糊查询公司根据税号
     */
    public void getInvoiceSearchCompanyTaxCode(String keyWord) {

        // Each keyword search posts a new List<TaxBean>; when calls overlap, the LiveData ends
        // with whichever reply arrives last.
        getDataSource().getInvoiceSearchCompanyTaxCode(keyWord ,new ResultCallback<List<TaxBean>>() {
            @Override
            public void onResponse(HTTP_CODE code, List<TaxBean> data, String errorMessage) {
                InvoiceSearchCompanyTaxCodeLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 发票模糊查询公司
     */
    public MutableLiveData<RemoteData> getInvoiceSearchCompanyTaxCodeLiveData() {
        return InvoiceSearchCompanyTaxCodeLiveData;
    }

    /**
     * 发票自动获取公司信息
     */
    public void getInvoiceAutoCompanyInfo(String code) {

        // Inside onResponse the name code means the HTTP_CODE parameter, which hides this method's
        // String argument.
        getDataSource().getInvoiceAutoCompanyInfo(code, new ResultCallback<List<TaxBean>>() {
            @Override
            public void onResponse(HTTP_CODE code, List<TaxBean> data, String errorMessage) {
                InvoiceAutoCompanyInfoLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 发票自动获取公司信息
     */
    public MutableLiveData<RemoteData> getInvoiceAutoCompanyInfoLiveData() {
        return InvoiceAutoCompanyInfoLiveData;
    }


    /**
     * 申请发票
     */
    public void getJBInvoiceApplyInvoiceAutoCompanyInfo(String invoiceMoney,String invoiceType,String invoiceContent,
                                                        String headType,String company,String invoiceCode,String email,
                                                        String orderIds) {

        // The eight strings are passed by position in exactly this order, so swapping two of them
        // would still compile; orderIds travels as one string.
        getDataSource().getJBInvoiceApplyInvoiceAutoCompanyInfo(invoiceMoney,invoiceType,invoiceContent,headType,company,invoiceCode,email,orderIds, new ResultCallback<RentInvoiceResult>() {
            @Override
            public void onResponse(HTTP_CODE code, RentInvoiceResult data, String errorMessage) {
                // The RentInvoiceResult is posted for every code, so a failed application still
                // delivers its message to observers.
                JBInvoiceApplyInvoiceAutoCompanyInfoLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 申请发票
     */
    public MutableLiveData<RemoteData> getJBInvoiceApplyInvoiceAutoCompanyInfoLiveData() {
        return JBInvoiceApplyInvoiceAutoCompanyInfoLiveData;
    }

}
