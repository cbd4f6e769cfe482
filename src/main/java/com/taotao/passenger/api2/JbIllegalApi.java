/*
 * Requests a violation list and a paged order list for an order number and shop id through
 * PassengerApi. Each method wraps its callback in an anonymous RequestListener. Error and failure
 * events give ResultState.ERROR with null data and the event text. Success gives
 * ResultState.SUCCESS with the payload cast to the expected bean and an empty message. Start,
 * loading and cancel events are ignored. No state is kept, so the methods can be called in any
 * order and repeatedly.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.rent.RentIllegalListBean;
import com.taotao.passenger.bean.rent.RentOrderPageListBean;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * Describe:违章
 */
public class JbIllegalApi extends BaseModel {

    /**
     * 获取违章列表
     */
    public void getJBIllegalList(String orderNo, String shopId, final ResponseCallback<RentIllegalListBean> callback) {

        // A null callback does not stop the request from being sent; the null checks below then
        // discard its result.
        PassengerApi.getJBIllegalList(mContext, orderNo, shopId, new RequestListener() {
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
                // Error and failure map to the same ERROR state, so only the text tells a
                // server-side error from a transport failure.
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
                    // A payload that is not a RentIllegalListBean throws ClassCastException rather
                    // than reaching the callback.
                    callback.onResponse(ResultState.SUCCESS, (RentIllegalListBean) t,"");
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
     * 获取订单分页列表
     */
    public void getJBOrderPage(String orderNo, String shopId, final ResponseCallback<RentOrderPageListBean> callback) {

        // Sends the same two arguments as getJBIllegalList; only the endpoint and the payload type
        // differ.
        PassengerApi.getJBOrderPage(mContext, orderNo, shopId, new RequestListener() {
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
                    // A null payload still arrives as SUCCESS, so callers must check the data as
                    // well as the state.
                    callback.onResponse(ResultState.SUCCESS, (RentOrderPageListBean) t,"");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                // A cancelled request never calls the callback.
                return false;
            }
        });


    }

}
