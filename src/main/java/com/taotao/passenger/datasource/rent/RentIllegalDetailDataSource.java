/*
 * Fetches the detail of one violation by its id and reports the outcome through a ResultCallback.
 * getJBIllegalDetail passes the inherited mContext and the id to HttpRequestUtils. Its anonymous
 * listener turns success into SUCCESS with the result cast to RentIllegalDetailBean, and turns
 * both failure and error into ERROR with null data and the listener's msg.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

/**
 * 处理违章事务
 */
public class RentIllegalDetailDataSource extends BaseDataSource {


    public void getJBIllegalDetail(String lid, final ResultCallback<RentIllegalDetailBean> callback) {
        HttpRequestUtils.getJBIllegalDetail(mContext, lid, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String code, Object result) {
                // The null check lets a caller pass no callback and fire the request only; the
                // cast throws ClassCastException if the result object is of any other type.
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentIllegalDetailBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                // A cancelled request reaches no callback, so a caller waiting on this lookup gets
                // no reply.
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
            public boolean onRequestError(Object tag, String errcode, String msg) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }
        });
    }
}
