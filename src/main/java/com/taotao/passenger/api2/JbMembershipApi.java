/*
 * Loads membership information and customer information through PassengerApi and hands each
 * outcome to a ResponseCallback. Each method wraps its callback in an anonymous RequestListener.
 * Error and failure events give ResultState.ERROR with null data and the event text. Success gives
 * ResultState.SUCCESS with the payload cast to MembershipInfoBean or JbUserInfoMDBaen and an empty
 * message. Start, loading and cancel events are ignored, and the two calls share no state.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.MembershipInfoBean;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * Describe:会员中心
 */

public class JbMembershipApi extends BaseModel {
    /**
     *会员信息
     */
    public void getMembershipInfo(final ResponseCallback<MembershipInfoBean> callback) {

        // Only mContext and the listener are passed; the caller supplies no request argument.
        PassengerApi.getMembershipInfo(mContext, new RequestListener() {
            @Override
            public boolean onRequestStart(Object reqCode) {
                // Returns false without notifying the callback, so a screen waiting on this call
                // gets no start signal from it.
                return false;
            }

            @Override
            public boolean onRequestLoading(Object reqCode, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            public boolean onRequestError(Object reqCode, String error, String message) {
                if (callback!=null){
                    // The error code in the error argument is dropped; only message reaches the
                    // callback.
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
                    // The cast throws ClassCastException for any payload other than
                    // MembershipInfoBean. The server message becomes an empty string.
                    callback.onResponse(ResultState.SUCCESS, (MembershipInfoBean) t,"");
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

        // Issues the same PassengerApi request as JbOrderInvoiceApi.getJbCustomerInfo, with source
        // forwarded unchanged.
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
                    // A null payload is delivered as SUCCESS with null data.
                    callback.onResponse(ResultState.SUCCESS, (JbUserInfoMDBaen) t,"");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                // Cancellation is swallowed with no callback call, so a caller showing a loading
                // state must clear it another way.
                return false;
            }
        });


    }




}
