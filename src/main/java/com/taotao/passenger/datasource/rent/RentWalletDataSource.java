/*
 * Fetches two account records for the rental wallet, the user's membership info and a customer's
 * deposit info, and delivers each as a typed ResultCallback result. Each method passes the
 * inherited mContext, plus cusId for the deposit query, to HttpRequestUtils with an anonymous
 * ACXResponseListener. That listener casts a successful response to the expected bean and reports
 * HTTP_CODE.SUCCESS. On failure or server error it reports HTTP_CODE.ERROR with null data and the
 * message, and it stays silent on start, progress and cancel.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.MembershipInfoBean;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

/**
 * 享租_我的钱包
 */
public class RentWalletDataSource extends BaseDataSource {


    /**
     * 获取用户的会员信息
     *
     * @param callback
     */
    public void getMembershipInfo(final ResultCallback<MembershipInfoBean> callback) {
        // No user identifier is passed; only mContext is forwarded to HttpRequestUtils.
        HttpRequestUtils.getMembershipInfo(mContext, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String method, Object response) {
                if (callback != null) {
                    // The response must be a MembershipInfoBean; a different parsed type throws
                    // ClassCastException here.
                    callback.onResponse(HTTP_CODE.SUCCESS, (MembershipInfoBean) response, "");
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
                    // errcode is dropped; the caller gets ERROR and errmsg, the same shape as a
                    // transport failure.
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            // A cancelled request never reaches the callback.
            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }


    /**
     * 获取客户的押金信息
     *
     * @param cusId
     * @param callback
     */
    public void getJbCustomerInfo(String cusId,
                                  final ResultCallback<JbUserInfoMDBaen> callback) {
        // cusId is forwarded unchecked; a null or empty id is not caught here.
        HttpRequestUtils.getJbCustomerInfo(mContext, cusId, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String method, Object response) {
                if (callback != null) {
                    // Cast to JbUserInfoMDBaen, the bean this request is expected to produce.
                    callback.onResponse(HTTP_CODE.SUCCESS, (JbUserInfoMDBaen) response, "");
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
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }
        });
    }
}
