/*
 * Groups five rental requests: long-rent offers by city and point, the customer's running
 * long-rent order, a paged travel guide list, customer binding info and the nearest point. Each
 * method forwards the inherited mContext and its arguments to the matching HttpRequestUtils call
 * and adapts the reply onto one ResultCallback through an anonymous ACXResponseListener. Success
 * yields HTTP_CODE.SUCCESS, the result cast to the expected type and an empty message. Failure and
 * error both yield HTTP_CODE.ERROR, null data and msg. Start, loading and cancellation are not
 * reported, and each handler returns false.
 */
package com.taotao.passenger.datasource.rent;

import com.lidroid.xutils.exception.HttpException;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.bean.rent.RentTravelGuideListBean;
import com.taotao.passenger.datasource.basic.BaseDataSource;
import com.taotao.passenger.http.ACXResponseListener;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.HttpRequestUtils;
import com.taotao.passenger.http.callback.ResultCallback;

import java.util.List;

/**
 * 处理租车事务
 */
public class RentMainDataSource extends BaseDataSource {

    /**
     * 根据城市编码和网点查询长租信息
     */
    public void getCityLongRentInfoByCityNo(String cityNo, String pointId, final ResultCallback<List<RentInfoListBean>> callback) {
        // Unlike the other methods here, this one expects the listener's result to be a whole list
        // of RentInfoListBean rather than a single bean.
        HttpRequestUtils.getCityLongRentInfoByCityNo(mContext, cityNo, pointId, new ACXResponseListener() {
            @Override
            public boolean onRequestStart(Object tag) {
                return false;
            }

            @Override
            public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
                return false;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean onRequestSuccess(Object tag, String code, Object result) {
                if (callback != null) {
                    callback.onResponse(HTTP_CODE.SUCCESS, (List<RentInfoListBean>) result, "");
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
                    // On ERROR the data argument is null, so callbacks must test the code before
                    // touching the list.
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
     * 查询进行中的订单状态
     */
    public void getRunningLongRentOrder(String jbcustId, final ResultCallback<RentOrderEntity> callback) {
        // jbcustId is forwarded as given. If the listener's result is null, the callback still
        // receives SUCCESS with null data, because casting null does not throw.
        HttpRequestUtils.getRunningLongRentOrder(mContext, jbcustId, new ACXResponseListener() {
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
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentOrderEntity) result, "");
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
     * Page number and page size are Strings passed straight through, so paging arithmetic is the
     * caller's job; moving from "1" to "2" needs parsing, adding one and formatting again.
     */
    public void getTravelGuideList(String pageNum, String pageSize, final ResultCallback<RentTravelGuideListBean> callback) {
        HttpRequestUtils.getTravelGuideList(mContext, pageNum, pageSize, new ACXResponseListener() {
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
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentTravelGuideListBean) result, "");
                }
                return false;
            }

            // Cancelled page loads produce no callback, so a list waiting for more items gets no
            // signal here.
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
     * 获取客宝绑定的信息
     */
    public void getJbCustomerInfo(String cusId, final ResultCallback<JbUserInfoMDBaen> callback) {
        // This uses the same request and result mapping as
        // RentLeaseRenewalDataSource.getJbCustomerInfo, so a change to one should be repeated in
        // the other to keep both callers getting the same outcome.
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
     * 获取城市点
     * cityCode	城市code
     * userLa	用户纬度
     * userLo	用户经度
     * pointId	网点id
     */
    public void getNearestPoint(String cityCode, String userLa, String userLo, String pointId, final ResultCallback<RentNearestPointBean> callback) {
        // Latitude and longitude travel as Strings in the order cityCode, userLa, userLo, pointId.
        // Swapping userLa and userLo still compiles, because all four share one type.
        HttpRequestUtils.getNearestPoint(mContext, cityCode, userLa, userLo, pointId, new ACXResponseListener() {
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
                    // The result is cast to one RentNearestPointBean, so a reply holding several
                    // points would have to arrive wrapped inside that bean.
                    callback.onResponse(HTTP_CODE.SUCCESS, (RentNearestPointBean) result, "");
                }
                return false;
            }

            @Override
            public boolean onRequestCancelled(Object tag) {
                // Cancelled lookups reach no callback, so the caller must not rely on a reply to
                // clear a loading state.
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
                    // Both error paths end in the same ERROR code with only msg, so the server's
                    // errcode is not visible to the caller.
                    callback.onResponse(HTTP_CODE.ERROR, null, msg);
                }
                return false;
            }
        });
    }
}
