/*
 * Wraps three lease-renewal requests: the customer's binding info, the long-rent offers for a city
 * and car model, and a renewal price estimate. Each method passes the inherited mContext and its
 * own arguments to the same-named HttpRequestUtils call, with an anonymous ACXResponseListener
 * that maps the outcome onto one ResultCallback. Success delivers HTTP_CODE.SUCCESS, the result
 * cast to the method's bean type and an empty message. Failure and error both deliver
 * HTTP_CODE.ERROR, null data and the listener's msg. Start, loading and cancellation are ignored,
 * and every handler returns false.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateLongrentEntity;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

public class RentLeaseRenewalDataSource extends BaseDataSource {

    /**
     * 获取客宝绑定的信息
     */
    public void getJbCustomerInfo(String cusId, final ResultCallback<JbUserInfoMDBaen> callback) {
        // The method returns nothing itself; callers get the JbUserInfoMDBaen only through
        // callback, which may be null when the request should be fired without a reply.
        HttpRequestUtils.getJbCustomerInfo(mContext, cusId, new ACXResponseListener() {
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
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (JbUserInfoMDBaen) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestFailure(Object tag, HttpException error, String msg) {
                if (callback != null) {
                    // Transport failures and server errors reach the caller the same way, as ERROR
                    // with msg. The HttpException and errcode are dropped, so the code alone
                    // cannot tell the two cases apart.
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


    /**
     * 租车服务，按照用户城市与选择的车型，查询该城市车型的长租信息。
     */
    public void getCityModelLongRentInfo(String cityCode, String modelId, final ResultCallback<RentInfoListBean> callback) {
        // The city code and model id are forwarded unchecked, and the reply is cast to a single
        // RentInfoListBean, unlike RentMainDataSource.getCityLongRentInfoByCityNo, which casts the
        // same bean type to a List.
        HttpRequestUtils.getCityModelLongRentInfo(mContext, cityCode, modelId, new ACXResponseListener() {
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
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentInfoListBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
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

    /**
     * 获取续租预估信息
     */
    public void getEstimateTTLongrent(String orderId, String carModelId, String pickUpId, String startTime,
                                      String endTime, String jbCusId, String unCheckLengthFeeIds, String cityNo,
                                      String packTimeActivityId, final ResultCallback<RentEstimateLongrentEntity> callback) {
        // The nine request arguments are forwarded in this exact order and all share the String
        // type, so a swapped pair such as startTime and endTime still compiles; this call and the
        // HttpRequestUtils signature must change together.
        HttpRequestUtils.getEstimateTTLongrent(mContext, orderId, carModelId, pickUpId, startTime, endTime, jbCusId, unCheckLengthFeeIds, cityNo, packTimeActivityId, new ACXResponseListener() {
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
                if (callback != null) {
                    // An empty string is sent as the message on success, so callers should read
                    // the message only after an ERROR code.
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentEstimateLongrentEntity) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                // Cancellation is swallowed and the callback is not called, so code waiting on an
                // estimate keeps waiting unless it handles that case itself.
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
