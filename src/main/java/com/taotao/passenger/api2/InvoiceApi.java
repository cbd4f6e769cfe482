/*
 * Wraps seven invoice requests from PassengerApi so that callers get each result through one typed
 * ResponseCallback instead of the multi-event RequestListener. Each public method passes the
 * inherited mContext and its own arguments straight to the matching static PassengerApi method,
 * together with an anonymous listener. That listener turns a success into ResultState.SUCCESS,
 * with resultData cast to the method's result type and an empty message. It turns both a transport
 * failure and a server error into ResultState.ERROR, with null data and the reported message.
 * Start, progress and cancellation events never reach the caller, and every listener method
 * returns false.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.rent.RentInnoviceHistoryListBean;
import com.taotao.passenger.bean.rent.RentInnoviceListBean;
import com.taotao.passenger.bean.rent.RentInovicedDetailBean;
import com.taotao.passenger.bean.rent.RentInvoiceRenderingListBean;
import com.taotao.passenger.bean.rent.RentInvoiceResult;
import com.taotao.passenger.bean.rent.TaxBean;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;

import java.util.List;

/**
 * Declares no fields of its own; every request here passes the mContext field inherited from
 * BaseModel as the first argument to PassengerApi.
 */
public class InvoiceApi extends BaseModel {
    /**公司搜索*/
    public void getInvoiceAutoCompanyInfo(String companyName, final ResponseCallback<List<TaxBean>> callback){
        // Sends the company name as the search key; the method returns nothing itself, and the
        // outcome reaches callback only through this listener's hooks.
        PassengerApi.getInvoiceAutoCompanyInfo(mContext,companyName, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                // Returning false is the only reaction to the start event; the caller is not told
                // that a request began.
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                // Progress values (total, current, isUploading) are ignored, so callers cannot
                // show loading progress through ResponseCallback.
                return false;
            }

            // Only this hook produces data; the status argument is dropped and never reaches the
            // callback.
            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // The cast to List<TaxBean> is unchecked because of type erasure, so a wrong
                    // element type fails only when the caller reads an item; a null resultData
                    // arrives as null data with SUCCESS.
                    callback.onResponse(ResultState.SUCCESS, (List<TaxBean>) resultData, "");
                }
                return false;
            }

            // Transport failure: the HttpException is discarded and only msg is passed on, so the
            // callback cannot tell this case apart from onRequestError below.
            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            // Server-reported error: status is dropped, so both error hooks produce the same
            // ERROR, null data and msg triple.
            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            // A cancelled request never calls callback, so a caller waiting for a response gets
            // none after a cancel.
            @Override
            public boolean onRequestCancelled(Object requestTag) {
                return false;
            }
        });
    }

    /**公司税号搜索*/
    public void getInvoiceSearchCompanyTaxCode(String taxCode, final ResponseCallback<List<TaxBean>> callback){
        // Same flow as the company-name search, but the tax code is the search key; both deliver a
        // List<TaxBean>.
        PassengerApi.getInvoiceSearchCompanyTaxCode(mContext,taxCode, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // Unchecked cast again: list elements are not verified here, and null
                    // resultData is passed on as null.
                    callback.onResponse(ResultState.SUCCESS, (List<TaxBean>) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            // As above, cancellation ends the request without any callback.
            @Override
            public boolean onRequestCancelled(Object requestTag) {
                return false;
            }
        });
    }
    /**申请发票*/
    public void getJBInvoiceApplyInvoiceAutoCompanyInfo(String invoiceType, String invoiceHeader, String invoiceTaxCode, String invoiceAddress, String invoicePhone, String invoiceBank, String invoiceBankAccount, String email, final ResponseCallback<RentInvoiceResult> callback){
        // Forwards the eight invoice fields in this exact order to
        // PassengerApi.getJBInvoiceApplyInvoice; all are Strings, so swapping two would still
        // compile, and the order must match that signature.
        PassengerApi.getJBInvoiceApplyInvoice(mContext, invoiceType, invoiceHeader, invoiceTaxCode, invoiceAddress, invoicePhone, invoiceBank, invoiceBankAccount, email, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // A resultData that is not a RentInvoiceResult throws ClassCastException here,
                    // inside the listener and before callback runs; null casts without error.
                    callback.onResponse(ResultState.SUCCESS, (RentInvoiceResult) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                // Failure and error both produce ERROR with null data; callers must check
                // ResultState before using the result.
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestTag) {
                return false;
            }
        });
    }
    /**查看发票*/
    public void getJBInvoiceDetail(String invoiceId, final ResponseCallback<RentInovicedDetailBean> callback){
        // Looks up one invoice by invoiceId; the single result is delivered as
        // RentInovicedDetailBean.
        PassengerApi.getJBInvoiceDetail(mContext, invoiceId, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // Non-null resultData of another type throws ClassCastException before the
                    // callback is called.
                    callback.onResponse(ResultState.SUCCESS, (RentInovicedDetailBean) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestTag) {
                return false;
            }
        });
    }
    /**已开发票列表*/
    public void getJBInvoiceInvoicedList(String type, String customerId, final ResponseCallback<RentInnoviceHistoryListBean> callback){
        // Takes type before customerId, the reverse of getJBInvoiceList below; both are Strings,
        // so a mix-up compiles silently.
        PassengerApi.getJBInvoiceInvoicedList(mContext, type, customerId, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // The success result is the whole RentInnoviceHistoryListBean object, not a
                    // bare list.
                    callback.onResponse(ResultState.SUCCESS, (RentInnoviceHistoryListBean) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestTag) {
                return false;
            }
        });
    }
    /**发票列表*/
    public void getJBInvoiceList(String customerId, String type, final ResponseCallback<RentInnoviceListBean> callback){
        // Here customerId comes before type, matching the argument order of the
        // PassengerApi.getJBInvoiceList call.
        PassengerApi.getJBInvoiceList(mContext, customerId, type, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // Success wraps the cast RentInnoviceListBean with an empty message.
                    callback.onResponse(ResultState.SUCCESS, (RentInnoviceListBean) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object requestTag) {
                return false;
            }
        });
    }

    /**
     * Requests data for the given type and maps it as the other methods do, delivering a
     * RentInvoiceRenderingListBean on success.
     */
    public void getJBInvoiceRendering(String type, final ResponseCallback<RentInvoiceRenderingListBean> callback){
        PassengerApi.getJBInvoiceRendering(mContext, type, new RequestListener() {
            @Override
            public boolean onRequestStart(Object requestTag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object requestTag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object requestTag, String status, Object resultData) {
                if (callback != null) {
                    // The cast runs before callback, so a mismatched resultData type fails here
                    // rather than in the caller.
                    callback.onResponse(ResultState.SUCCESS, (RentInvoiceRenderingListBean) resultData, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object requestTag, HttpException error, String msg) {
                if (callback != null) {
                    // msg from the network layer is passed through unchanged as the error text.
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object requestTag, String status, String msg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            // No callback on cancel, as in the other methods.
            @Override
            public boolean onRequestCancelled(Object requestTag) {
                return false;
            }
        });
    }
}
