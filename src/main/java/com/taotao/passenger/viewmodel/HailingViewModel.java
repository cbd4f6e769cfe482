/*
 * Request layer for ride hailing. Each request method passes its arguments to the OrderApi from
 * getDataSource() along with an anonymous ResponseCallback. That callback wraps the result state,
 * payload and message into a RemoteData and sets it on the LiveData reserved for that request.
 * Callers read results by observing the matching getter, not from return values, so starting a
 * request and seeing its result happen at different times. The thirteen LiveData fields are
 * independent: no request reads another's result, and nothing here forces an order between calls,
 * such as fetching a fee before initOrder.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.model.LatLng;
import com.taotao.passenger.api.OrderApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.AdsBean;
import com.taotao.passenger.bean.CancelPayBean;
import com.taotao.passenger.bean.CarBean;
import com.taotao.passenger.bean.CarFeeData;
import com.taotao.passenger.bean.EvaluteDataBean;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.util.List;

public class HailingViewModel extends BasePresenter<OrderApi> {

    /**
     * One LiveData per request. Each holds only the latest RemoteData, so a new response
     * overwrites the previous one, and LiveData hands that last value to any observer that
     * subscribes later, even if it is stale.
     */
    private MutableLiveData<RemoteData> nearCarLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> targetHailingFeeLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> orderInitLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> orderRunLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> cancelOrderLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> shareLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> evaluateDataLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> submitEvaluateLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> orderCancelSharingLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> cancelOrderPlayingLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> messageAdsLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> buryingPointLocLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> orderCallLiveData = new MutableLiveData<>();

    @Override
    public OrderApi initDataSource() {
        return new OrderApi();
    }

    /**
     * The car list for the given position is stored in the RemoteData exactly as the callback
     * delivers it, with no filtering or copying.
     */
    public void queryNearCar(LatLng latLng) {
        getDataSource().queryNearCar(latLng, new ResponseCallback<List<CarBean>>() {
            @Override
            public void onResponse(ResultState resultState, List<CarBean> carBeans, String msg) {
                // LiveData.setValue must run on the main thread and dispatches to active observers
                // immediately.
                nearCarLiveData.setValue(new RemoteData(resultState, carBeans, msg));
            }
        });
    }

    /**
     * All eight arguments go to OrderApi unchanged and in the same order, and the CarFeeData
     * result lands in targetHailingFeeLiveData.
     */
    public void getTargetHailingFee(int intercityTag, String cityId, String discount, String discountMode,
                                    LatLng start, LatLng end, String orderType, String cityCode) {
        getDataSource().getTargetHailingFee(intercityTag, cityId, discount, discountMode, start, end, orderType, cityCode,
                new ResponseCallback<CarFeeData>() {
                    @Override
                    public void onResponse(ResultState resultState, CarFeeData carFeeData, String msg) {
                        targetHailingFeeLiveData.setValue(new RemoteData(resultState, carFeeData, msg));
                    }
                });
    }

    /**
     * Only timeStamp is altered before forwarding; every other argument passes through in its
     * original position.
     */
    public void initOrder(String cityId, String orderType, String carMode, int intercityTag, String timeStamp,
                          LatLng start, LatLng end, String discountStamp, String serviceFee,
                          String couponId, String remark, String addedPrice, String betweenKm, String currency,
                          String cityCode) {

        // When intercityTag is 0 the timestamp is replaced by an empty string, so whatever
        // timeStamp the caller passes is dropped. For example, tag 0 with a non-empty timeStamp
        // sends "", while tag 1 sends timeStamp as given.
        getDataSource().initOrder(cityId, orderType, carMode, intercityTag, intercityTag == 0 ? "" : timeStamp,
                start, end, discountStamp, serviceFee, couponId, remark, addedPrice, betweenKm, currency, cityCode,
                new ResponseCallback<OrderRunBean>() {
                    @Override
                    public void onResponse(ResultState resultState, OrderRunBean orderRunBean, String msg) {
                        orderInitLiveData.setValue(new RemoteData(resultState, orderRunBean, msg));
                    }
                });
    }

    /**
     * Every response goes to the same orderRunLiveData, so repeated calls overwrite one another
     * and observers see only the newest order state.
     */
    public void getOrderRunning(String orderType,String orderStatus,String remark,String remarkReason) {
        getDataSource().getOrderRunning(orderType,orderStatus,remark,remarkReason,new ResponseCallback<OrderRunBean>() {
            @Override
            public void onResponse(ResultState resultState, OrderRunBean orderRunBean, String msg) {
                orderRunLiveData.setValue(new RemoteData(resultState, orderRunBean, msg));
            }
        });
    }

    /**
     * The cancel result is a plain String payload. getOrderCancelSharing and isPayingForCancel
     * publish on their own fields, separate from cancelOrderLiveData.
     */
    public void cancleOrder(String orderId) {
        getDataSource().cancelOrder(orderId, new ResponseCallback<String >() {
            @Override
            public void onResponse(ResultState resultState, String schoolBusCancelInfo, String msg) {
                cancelOrderLiveData.setValue(new RemoteData(resultState, schoolBusCancelInfo, msg));
            }
        });
    }

    public void hailingShare(String orderId) {
        getDataSource().hailingShare(orderId, new ResponseCallback<String>() {

            @Override
            public void onResponse(ResultState resultState, String shareInfo, String msg) {
                shareLiveData.setValue(new RemoteData(resultState, shareInfo, msg));
            }
        });
    }

    public void getEvaluteData() {
        getDataSource().getEvaluteData(new ResponseCallback<List<EvaluteDataBean>>() {

            @Override
            public void onResponse(ResultState resultState, List<EvaluteDataBean> evaluteDataBeans, String msg) {
                evaluateDataLiveData.setValue(new RemoteData(resultState, evaluteDataBeans, msg));
            }
        });

    }

    /**
     * Inside onResponse, source refers to the callback parameter, not this method's argument. The
     * callback's second parameter, named msg, is the String payload and the third, named source,
     * is the message; they are stored payload first and message second, as in every other
     * callback.
     */
    public void submitEvaluate(String score,String source,String orderId) {
        getDataSource().submitEvaluate(score,source,orderId,new ResponseCallback<String>() {

            @Override
            public void onResponse(ResultState resultState, String msg, String source) {
                submitEvaluateLiveData.setValue(new RemoteData(resultState, msg, source));
            }
        });

    }

    public void getOrderCancelSharing(String orderId) {
        getDataSource().getOrderCancelSharing(orderId, new ResponseCallback<String>() {
            @Override
            public void onResponse(ResultState resultState, String schoolBusCancelInfo, String msg) {
                orderCancelSharingLiveData.setValue(new RemoteData(resultState, schoolBusCancelInfo, msg));
            }
        });
    }

    /**
     * Takes no arguments; the CancelPayBean result is read through getCancelOrderPlayingLiveData.
     */
    public void isPayingForCancel() {
        getDataSource().isPayingForCancel(new ResponseCallback<CancelPayBean>() {

            @Override
            public void onResponse(ResultState resultState, CancelPayBean payBean, String msg) {
                cancelOrderPlayingLiveData.setValue(new RemoteData(resultState, payBean, msg));
            }
        });

    }

    public void getMessageAds(String position) {
        getDataSource().getMessageAds(position, new ResponseCallback<List<AdsBean>>() {

            @Override
            public void onResponse(ResultState resultState, List<AdsBean> adsBean, String msg) {
                messageAdsLiveData.setValue(new RemoteData(resultState, adsBean, msg));
            }
        });
    }

    /**
     * options is forwarded unchanged, and the String response is published on
     * buryingPointLocLiveData.
     */
    public void getBuryingPointLoc(int options) {
        getDataSource().getBuryingPointLoc(options, new ResponseCallback<String>() {
            @Override
            public void onResponse(ResultState resultState, String shareInfo, String msg) {
                buryingPointLocLiveData.setValue(new RemoteData(resultState, shareInfo, msg));
            }
        });
    }

    public void getOrderCall(String orderId) {
        getDataSource().getOrderCall(orderId, new ResponseCallback<String>() {
            @Override
            public void onResponse(ResultState resultState, String callBean, String msg) {
                orderCallLiveData.setValue(new RemoteData(resultState, callBean, msg));
            }
        });

    }

    /**
     * The getters expose the MutableLiveData itself rather than a read-only LiveData, so a caller
     * can also set values that observers would receive as if they came from a request.
     */
    public MutableLiveData<RemoteData> getNearCarLiveData() {
        return nearCarLiveData;
    }

    public MutableLiveData<RemoteData> getTargetHailingFeeLiveData() {
        return targetHailingFeeLiveData;
    }

    public MutableLiveData<RemoteData> getOrderInitLiveData() {
        return orderInitLiveData;
    }

    public MutableLiveData<RemoteData> getOrderRunLiveData() {
        return orderRunLiveData;
    }

    public MutableLiveData<RemoteData> getCancelOrderLiveData() {
        return cancelOrderLiveData;
    }

    public MutableLiveData<RemoteData> getShareLiveData() {
        return shareLiveData;
    }

    public MutableLiveData<RemoteData> getEvaluateDataLiveData() {
        return evaluateDataLiveData;
    }

    public MutableLiveData<RemoteData> getSubmitEvaluateLiveData() {
        return submitEvaluateLiveData;
    }

    public MutableLiveData<RemoteData> getOrderCancelSharingLiveData() {
        return orderCancelSharingLiveData;
    }

    public MutableLiveData<RemoteData> getCancelOrderPlayingLiveData() {
        return cancelOrderPlayingLiveData;
    }

    public MutableLiveData<RemoteData> getMessageAdsLiveData() {
        return messageAdsLiveData;
    }

    public MutableLiveData<RemoteData> getBuryingPointLocLiveData() {
        return buryingPointLocLiveData;
    }

    public MutableLiveData<RemoteData> getOrderCallLiveData() {
        return orderCallLiveData;
    }
}
