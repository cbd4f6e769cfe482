/*
 * Sets the return shop of an order and searches shops near a position through PassengerApi. Each
 * method turns its listener's events into one ResponseCallback answer. Error and failure events
 * give ResultState.ERROR with null data and the event text. Success gives ResultState.SUCCESS with
 * the payload cast to String or to a list of RentNearestPointBean, and an empty message. Start,
 * loading and cancel events are ignored, and no state is shared between the two methods.
 */
package com.taotao.passenger.api2;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.api3.PassengerApi;
import com.taotao.passenger.api3.RequestListener;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.base2.BaseModel;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.network.callback.ResponseCallback;

import java.util.List;

/**
 * Describe:网点
 */

public class JbReturnPointApi extends BaseModel {
    /**
     *设置还车网点
     */
    public void getJBChangeReturnPoint(String orderId, String shopId, String shopName, final ResponseCallback<String> callback) {

        // orderId, shopId and shopName are forwarded unchanged.
        PassengerApi.getJBChangeReturnPoint(mContext, orderId, shopId, shopName, new RequestListener() {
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
                    // Server errors report message and drop the error code.
                    callback.onResponse(ResultState.ERROR,null,message);
                }
                return false;
            }

            @Override
            public boolean onRequestFailure(Object reqCode, HttpException e, String errorInfo) {
                if (callback!=null){
                    // Transport failures report errorInfo and drop the HttpException.
                    callback.onResponse(ResultState.ERROR,null,errorInfo);
                }
                return false;
            }

            @Override
            public boolean onRequestSuccess(Object reqCode, String message, Object t) {
                if (callback!=null){
                    // The payload must be a String or ClassCastException is thrown. The callback
                    // gets that string as data and an empty message.
                    callback.onResponse(ResultState.SUCCESS, (String) t,"");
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
     *网点列表
     */
    public void getSearchPoints(String cityCode, String pointName, String lat, String lng, String dis, final ResponseCallback<List<RentNearestPointBean>> callback) {

        // Every search parameter, including latitude, longitude and distance, is a String
        // forwarded without parsing, so this method checks neither format nor range.
        PassengerApi.getSearchPoints(mContext, cityCode, pointName, lat, lng, dis, new RequestListener() {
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
                    // The cast is unchecked: erasure means only the List type is tested here. A
                    // wrong element type surfaces later as ClassCastException where an element is
                    // read.
                    callback.onResponse(ResultState.SUCCESS, (List<RentNearestPointBean>) t,"");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object reqCode) {
                // A cancelled search never calls the callback.
                return false;
            }
        });


    }

}
