package com.taotao.passenger.datasource;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.EmergencyPersonBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

import org.json.JSONException;

/**
 * Uses the same adapter pattern as MainViewDataSource. Each call yields one SUCCESS or ERROR
 * reply, and a null callback is allowed.
 */
public class SafeDataSource extends BaseDataSource {
    /**
     * A cancelled request never reaches the callback. Failure and error both report ERROR with
     * errmsg only.
     */
    public void checkEmergency(final ResultCallback<EmergencyPersonBean> callback) {
        HttpRequestUtils.checkEmergency(mContext,new ACXResponseListener() {

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                if (callback != null) {
                    // Unchecked cast. It relies on the request layer having parsed the body into
                    // an EmergencyPersonBean.
                    callback.onResponse(HTTP_CODE.SUCCESS, (EmergencyPersonBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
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

    /**
     * Sends the same request as MainViewDataSource.hailingShare, with the same reply handling.
     */
    public void hailingShare(String orderId,final ResultCallback<String> callback) {
        HttpRequestUtils.hailingShare(mContext, orderId,
                new ACXResponseListener() {

                    @Override
                    public boolean onRequestStart(Object tag) {
                        return false;
                    }

                    @Override
                    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                        return false;
                    }

                    @Override
                    public boolean onRequestSuccess(Object tag, String message, Object result) throws JSONException {
                        if (callback != null) {
                            callback.onResponse(HTTP_CODE.SUCCESS, (String) result, "");
                        }
                        return false;
                    }

                    @Override
                    public boolean onRequestFailure(Object tag, HttpException exception, String errmsg) {
                        if (callback != null) {
                            callback.onResponse(HTTP_CODE.ERROR, null, errmsg);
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
