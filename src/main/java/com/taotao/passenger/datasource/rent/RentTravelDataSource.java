/*
 * Turns two paged rental queries, the trip list and the violation list, into typed ResultCallback
 * results. Each method hands the page number, page size and the inherited mContext to
 * HttpRequestUtils along with an anonymous ACXResponseListener. On success that listener casts the
 * response to the method's bean and reports HTTP_CODE.SUCCESS with an empty message. On failure or
 * server error it reports HTTP_CODE.ERROR with null data and the message, and it ignores start,
 * progress and cancellation. Every handler returns false.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.RentIllegalListBean;
import com.taotao.passenger.bean.rent.RentOrderPageListBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

/**
 * 享租_行程列表
 */
public class RentTravelDataSource extends BaseDataSource {

    /**
     * 行程列表
     *
     * @param pageNum  页数
     * @param pageSize 每页的个数
     * @param callback
     */
    public void getJBOrderPage(String pageNum, String pageSize,
                               final ResultCallback<RentOrderPageListBean> callback) {
        // Page number and size are passed through as strings with no check here, for example "1"
        // and "10" for the first ten rows.
        HttpRequestUtils.getJBOrderPage(mContext, pageNum, pageSize,
                new ACXResponseListener() {
                    @Override
                    public boolean onRequestStart(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, String method, Object response) {
                        // A null callback is accepted: the request still runs, but its outcome is
                        // dropped.
                        if (callback != null) {
                            // The cast relies on the response having been parsed into
                            // RentOrderPageListBean; any other type throws ClassCastException here
                            // instead of reaching the callback.
                            callback.onResponse(HTTP_CODE.SUCCESS, (RentOrderPageListBean) response, "");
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
                            // Transport-level failure: only the message is passed on, not the
                            // HttpException, and data is null.
                            callback.onResponse(HTTP_CODE.ERROR, null, msg);
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestError(Object tag, String errcode, String errmsg) {
                        if (callback != null) {
                            // Server-side error: errcode is dropped, so the callback sees the same
                            // ERROR code as a transport failure and can tell them apart only by
                            // the message text.
                            callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
                        }
                        return false;
                    }

                    // No callback fires on cancellation, so a caller waiting for onResponse gets
                    // nothing for a cancelled request.
                    @Override
                    public boolean onRequestCancelled(Object tag) {
                        return false;
                    }
                }
        );
    }

    /**
     * 违章列表
     *
     * @param pageNum
     * @param pageSize
     * @param callback
     */
    public void getJBIllegalList(String pageNum, String pageSize,
                                 final ResultCallback<RentIllegalListBean> callback) {
        // Same adapter as getJBOrderPage, but for the violation list; only the request and the
        // bean type differ.
        HttpRequestUtils.getJBIllegalList(mContext, pageNum, pageSize,
                new ACXResponseListener() {
                    @Override
                    public boolean onRequestStart(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, String method, Object response) {
                        if (callback != null) {
                            // Cast to RentIllegalListBean; a response of another type throws
                            // ClassCastException.
                            callback.onResponse(HTTP_CODE.SUCCESS, (RentIllegalListBean) response, "");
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
                }
        );
    }
}
