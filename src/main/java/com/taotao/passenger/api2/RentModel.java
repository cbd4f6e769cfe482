/*
 * Wraps two cancel-penalty requests from PassengerApi behind typed ResponseCallback results. Each
 * method passes the application context inherited from BaseModel and an anonymous RequestListener.
 * Error and failure events become ResultState.ERROR with a null payload and the message text.
 * Success becomes ResultState.SUCCESS with the raw result cast to the expected type and an empty
 * message. Cancel, start and loading events are not forwarded, so callers hear only the final
 * outcome.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.bean.rent.RentCancelOrderPenaltyInfoBean;
import com.taotao.passenger.base2.BaseModel;

import java.util.List;

public class RentModel extends BaseModel {

    public RentModel() {
        super();
    }

    /**
     * 获取取消订单的惩罚说明
     */
    public void getJBCancelOrderPenaltyDesc(final ResponseCallback<List<String>> callback) {
        // No precondition is checked, and the request is sent even when callback is null; the
        // outcome is then dropped.
        PassengerApi.getJBCancelOrderPenaltyDesc(mContext, new RequestListener() {

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                // errorNo is not passed on, so callers receive only the text message.
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, strMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String errMsg) {
                // The HttpException is dropped, so callers can tell a transport failure from a
                // server error only by its message.
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, errMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (callback != null) {
                    // The cast to List<String> is unchecked: only the List type is verified at
                    // runtime, so a wrong element type surfaces later, where the callback reads
                    // it.
                    callback.onResponse(ResultState.SUCCESS, (List<String>) result, "");
                }
                return false;
            }
        });
    }

    /**
     * 获取用户取消订单的惩罚信息
     *
     * @param orderId
     */
    public void getJBCancelOrderPenaltyInfo(String orderId, final ResponseCallback<RentCancelOrderPenaltyInfoBean> callback) {
        // orderId is forwarded unchanged, and the listener has the same shape as in
        // getJBCancelOrderPenaltyDesc.
        PassengerApi.getJBCancelOrderPenaltyInfo(mContext, orderId, new RequestListener() {

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestError(Object tag, String errorNo, String strMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, strMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException e, String errMsg) {
                if (callback != null) {
                    callback.onResponse(ResultState.ERROR, null, errMsg);
                }
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object tag, String msg, Object result) {
                if (callback != null) {
                    // If the result is not a RentCancelOrderPenaltyInfoBean, this cast throws
                    // ClassCastException inside the listener and the callback is never reached.
                    callback.onResponse(ResultState.SUCCESS, (RentCancelOrderPenaltyInfoBean) result, "");
                }
                return false;
            }
        });
    }
}
