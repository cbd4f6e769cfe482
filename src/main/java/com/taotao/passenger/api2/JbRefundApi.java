/*
 * Reads order and expense invoice details and requests return of a deposit through PassengerApi.
 * Each outcome is reported to a ResponseCallback. Both methods wrap the callback in an anonymous
 * RequestListener. Error and failure events give ResultState.ERROR with null data and the event
 * text. Success gives ResultState.SUCCESS with the payload cast to RentOrderDetailBean or
 * RentDepositResultBean and an empty message. Start, loading and cancel events are ignored, and
 * the calls share no state.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.rent.RentDepositResultBean;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * Describe:退款
 */
public class JbRefundApi extends BaseModel {
    /**
     *获取订单开票信息和费用开票信息
     */
    public void getJBOrderBillTTExpenseInvoice(String orderNo, String userToken, String invoiceNo, final ResponseCallback<RentOrderDetailBean> callback) {

        // Calls the same PassengerApi method as JbOrderInvoiceApi.getJBOrderBillTTExpenseInvoice;
        // userToken goes into the slot that class fills with ticketNo.
        PassengerApi.getJBOrderBillTTExpenseInvoice(mContext, orderNo, userToken, invoiceNo, new RequestListener() {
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
                    // Server errors pass message with null data; the error code is dropped.
                    callback.onResponse(ResultState.ERROR,null,message);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object reqCode, HttpException e, String errorInfo) {
                if (callback!=null){
                    // Transport failures pass errorInfo, so the callback cannot tell them from
                    // server errors by state.
                    callback.onResponse(ResultState.ERROR,null,errorInfo);
                }
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object reqCode, String message, Object t) {
                if (callback!=null){
                    // A non-RentOrderDetailBean payload throws ClassCastException inside the
                    // listener.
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
     * 退还押金
     */
    public void getJBRefundBond(String orderNo, String status, String userToken, final ResponseCallback<RentDepositResultBean> callback) {

        // Forwards orderNo, status and userToken in that order. All three are Strings, so swapping
        // two of them at a call site still compiles.
        PassengerApi.getJBRefundBond(mContext, orderNo, status, userToken, new RequestListener() {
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
                    // Cast to RentDepositResultBean; a null payload arrives as SUCCESS with null
                    // data, and the server message becomes empty.
                    callback.onResponse(ResultState.SUCCESS, (RentDepositResultBean) t,"");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                // Cancelling never calls the callback.
                return false;
            }
        });


    }
}
