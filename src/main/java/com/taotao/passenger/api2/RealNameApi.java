/*
 * Requests the current customer's latest authentication record and delivers it as a RealNameBean.
 * Only the inherited mContext and a listener go to PassengerApi, so the caller supplies no
 * customer id. RentApi.getJBCustomerAuthInfo makes the same call with the same callback mapping.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.RealNameBean;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * 实名认证接口
 *
 */

public class RealNameApi extends BaseModel {

    /**
     * 长租获取最新的认证信息
     *
     * @param responseCallback
     */
    public void getJBCustomerAuthInfo(final ResponseCallback<RealNameBean> responseCallback) {
        // Success reports the cast RealNameBean with an empty message. Error and failure report
        // ERROR, null data and msg. Start, cancel and loading send nothing, so a cancelled request
        // leaves responseCallback uncalled.
        PassengerApi.getJBCustomerAuthInfo(mContext, new RequestListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (responseCallback != null) {

                    responseCallback.onResponse(ResultState.SUCCESS, (RealNameBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errCode, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (responseCallback != null) {
                    responseCallback.onResponse(ResultState.ERROR, null, msg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long bytesWritten, long totalSize, boolean isUploading) {
                return false;
            }
        });
    }
}
