/*
 * Adapts two rental calls, order detail and deposit refund, from ACXResponseListener events to
 * typed ResultCallback results. Both methods forward their string arguments and the inherited
 * mContext to HttpRequestUtils and supply an anonymous listener. On success the listener casts the
 * response to the method's bean and reports HTTP_CODE.SUCCESS with an empty message. On transport
 * failure or server error it reports HTTP_CODE.ERROR with null data and the message, while start,
 * progress and cancellation produce no callback. A null callback is tolerated and only silences
 * the result.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.RentDepositResultBean;
import com.taotao.passenger.bean.rent.RentOrderDetailBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

/**
 * 享租_行程详情
 */
public class RentTravelDetailsDataSource extends BaseDataSource {


    /**
     * 订单详情
     *
     * @param jbCusId
     * @param orderId
     * @param strPayInfo
     * @param callback
     */
    public void getJBOrderBillTTExpenseInvoice(String jbCusId, String orderId, String strPayInfo,
                                               final ResultCallback<RentOrderDetailBean> callback) {
        // jbCusId, orderId and strPayInfo are forwarded unchanged, with no check in this method.
        HttpRequestUtils.getJBOrderBillTTExpenseInvoice(mContext, jbCusId, orderId, strPayInfo,
                new ACXResponseListener() {
                    @Override
                    public boolean onRequestStart(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, String method, Object response) {
                        if (callback != null) {
                            // Assumes the parsed response is a RentOrderDetailBean; otherwise the
                            // cast throws ClassCastException before the callback runs.
                            callback.onResponse(HTTP_CODE.SUCCESS, (RentOrderDetailBean) response, "");
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                        if (callback != null) {
                            // Only the failure message survives; the HttpException is dropped and
                            // data is null.
                            callback.onResponse(HTTP_CODE.ERROR, null, msg);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object tag, String errcode, String errmsg) {
                        if (callback != null) {
                            // errcode is discarded, so a server rejection and a network failure
                            // both arrive as HTTP_CODE.ERROR and differ only in message text.
                            callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                        }
                        return false;
                    }

                    // Nothing is reported on cancel; a caller waiting on onResponse never hears
                    // about a cancelled request.
                    @Override
                    public boolean onRequestCancelled(Object tag) {
                        return false;
                    }
                }
        );
    }

    /**
     * 退还押金
     *
     * @param orderId        订单编号
     * @param refundBondType 押金情况
     * @param refundAccount  退款账户
     * @param callback
     */
    public void getJBRefundBond(String orderId, String refundBondType, String refundAccount,
                                final ResultCallback<RentDepositResultBean> callback) {
        // orderId, refundBondType and refundAccount pass straight through without any check here,
        // so the refund request carries exactly the values the caller supplies.
        HttpRequestUtils.getJBRefundBond(mContext, orderId, refundBondType, refundAccount,
                new ACXResponseListener() {
                    @Override
                    public boolean onRequestStart(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, String method, Object response) {
                        if (callback != null) {
                            // Cast to RentDepositResultBean; the response must already have been
                            // parsed to that type.
                            callback.onResponse(HTTP_CODE.SUCCESS, (RentDepositResultBean) response, "");
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                        if (callback != null) {
                            callback.onResponse(HTTP_CODE.ERROR, null, msg);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object tag, String errcode, String errmsg) {
                        if (callback != null) {
                            // Same error mapping as the detail call: errcode dropped, errmsg
                            // forwarded.
                            callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                        }
                        return false;
                    }

                    // Cancellation again yields no callback.
                    @Override
                    public boolean onRequestCancelled(Object tag) {
                        return false;
                    }
                }
        );
    }
}
