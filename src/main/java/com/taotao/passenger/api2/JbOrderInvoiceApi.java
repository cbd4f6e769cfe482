/*
 * Fetches invoice details for an order and its expenses, and the customer information, through
 * PassengerApi. Each listener event is turned into a ResponseCallback call. Each method builds an
 * anonymous RequestListener. Error and failure both yield ResultState.ERROR with null data and the
 * event text. Success yields ResultState.SUCCESS with the payload cast to RentOrderDetailBean or
 * JbUserInfoMDBaen and an empty message. Start, loading and cancel events do nothing, and the
 * class holds no state of its own.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * Describe:订单开票信息
 */
public class JbOrderInvoiceApi extends BaseModel {

    /**
     *订单开票信息和费用开票信息
     */
    public void getJBOrderBillTTExpenseInvoice(String orderNo, String ticketNo, String invoiceNo, final ResponseCallback<RentOrderDetailBean> callback) {

        // orderNo, ticketNo and invoiceNo are forwarded in that order. JbRefundApi calls the same
        // method with its second argument named userToken, so position, not name, decides what
        // each value is sent as.
        PassengerApi.getJBOrderBillTTExpenseInvoice(mContext, orderNo, ticketNo, invoiceNo, new RequestListener() {
            @Override
            public boolean onRequestStart(Object reqCode) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object reqCode, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestError(Object reqCode, String error, String message) {
                if (callback!=null){
                    // Server errors pass message to the callback with null data.
                    callback.onResponse(ResultState.ERROR,null,message);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object reqCode, HttpException e, String errorInfo) {
                if (callback!=null){
                    // Transport failures report errorInfo and drop the HttpException.
                    callback.onResponse(ResultState.ERROR,null,errorInfo);
                }
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object reqCode, String message, Object t) {
                if (callback!=null){
                    // Any payload other than RentOrderDetailBean throws ClassCastException here.
                    // The success message is replaced by an empty string.
                    callback.onResponse(ResultState.SUCCESS, (RentOrderDetailBean) t,"");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                return false;
            }
        });


    }

    /**
     *获取用户信息
     */
    public void getJbCustomerInfo(String source, final ResponseCallback<JbUserInfoMDBaen> callback) {

        // Same request and mapping as JbMembershipApi.getJbCustomerInfo.
        PassengerApi.getJbCustomerInfo(mContext, source, new RequestListener() {
            @Override
            public boolean onRequestStart(Object reqCode) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object reqCode, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestError(Object reqCode, String error, String message) {
                if (callback!=null){
                    callback.onResponse(ResultState.ERROR,null,message);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object reqCode, HttpException e, String errorInfo) {
                if (callback!=null){
                    callback.onResponse(ResultState.ERROR,null,errorInfo);
                }
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object reqCode, String message, Object t) {
                if (callback!=null){
                    // A null payload reaches the callback as SUCCESS with null data.
                    callback.onResponse(ResultState.SUCCESS, (JbUserInfoMDBaen) t,"");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                // A cancelled request produces no callback call.
                return false;
            }
        });


    }

}
