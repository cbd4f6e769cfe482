/*
 * Fetches one page of the customer's balance detail entries through PassengerApi and relays the
 * outcome to a ResponseCallback. The anonymous RequestListener reports a success as
 * ResultState.SUCCESS with the result cast to a list. It reports both a failure and an error as
 * ResultState.ERROR with null data and the received message. Start, loading and cancellation
 * events are ignored, so a cancelled request never reaches the callback.
 */
package com.taotao.passenger.api;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.BalanceDetailBean;
import com.taotao.passenger.network.callback.ResponseCallback;

import java.util.List;

/**
 * 余额详情
 *
 */
public class BalanceDetailApi extends BaseModel {
    /**
     * page and pageSize are passed through unchanged; no bounds are checked here, so zero or
     * negative values reach PassengerApi as given.
     */
    public void getCustomerBalanceDetail(int page, int pageSize, ResponseCallback<List<BalanceDetailBean>> callback){
        PassengerApi.getCustomerBalanceDetail(mContext, page, pageSize, new RequestListener() {
            @Override
            public boolean onRequestStart(Object o) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object o, long l, long l1, boolean b) {
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object o, String msg, Object result) {
                if(callback != null){
                    // The cast to List<BalanceDetailBean> checks only that the result is a List,
                    // so a wrong element type would fail later, when an element is read.
                    callback.onResponse(ResultState.SUCCESS,(List<BalanceDetailBean>) result,"");
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object o, HttpException e, String msg) {
                if(callback != null){
                    callback.onResponse(ResultState.ERROR,null, msg);
                }
                // The HttpException is dropped and only msg reaches the caller, so a transport
                // failure looks the same as a server error.
                return false;
            }

            @Override
            public boolean onRequestError(Object o, String code, String msg) {
                if(callback != null){
                    callback.onResponse(ResultState.ERROR,null,msg);
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object o) {
                return false;
            }
        });
    }
}
