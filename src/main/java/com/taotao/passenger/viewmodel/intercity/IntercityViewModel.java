/*
 * Request layer for intercity trips, built on OrderModel. Each request method passes its arguments
 * to getDataSource(), and its anonymous ResponseCallback wraps state, payload and message into a
 * RemoteData set on the LiveData for that request. Area lookups, the timetable, ads, order
 * creation, order status and cancellation each publish on their own field, so observers choose
 * results by getter. The end-area request takes a start argument from the caller. depCopy is a
 * standalone helper that deep-copies a serializable list and touches no LiveData.
 */
package com.taotao.passenger.viewmodel.intercity;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.maps.model.LatLng;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.AdsBean;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.intercity.IntercityTravelStartAreaBean;
import com.taotao.passenger.bean.intercity.IntercityTraverTimeListBean;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.order.OrderModel;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class IntercityViewModel extends BasePresenter<OrderModel> {

    /**
     * Seven independent result holders; each keeps only its last RemoteData and replays it to
     * observers that subscribe later.
     */
    private MutableLiveData<RemoteData> travelStartAreaLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> travelEndAreaLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> messageAdsLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> traverTimeListLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> orderInitLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> orderRunLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> cancelOrderLiveData = new MutableLiveData<>();

    @Override
    public OrderModel initDataSource() {
        return new OrderModel();
    }

    public void getTravelStartArea(String openStatus) {
        getDataSource().getIntercityTravelStartArea(openStatus, new ResponseCallback<List<IntercityTravelStartAreaBean>>() {
            @Override
            public void onResponse(ResultState resultState, List<IntercityTravelStartAreaBean> areaBeans, String msg) {
                travelStartAreaLiveData.setValue(new RemoteData(resultState, areaBeans, msg));
            }
        });
    }

    /**
     * start is forwarded as given. The results use the same IntercityTravelStartAreaBean type as
     * the start-area request but go to travelEndAreaLiveData, so the two lists never overwrite
     * each other.
     */
    public void getTravelEndArea(String start) {
        getDataSource().getIntercityTravelEndArea(start, new ResponseCallback<List<IntercityTravelStartAreaBean>>() {
            @Override
            public void onResponse(ResultState resultState, List<IntercityTravelStartAreaBean> areaBeans, String msg) {
                travelEndAreaLiveData.setValue(new RemoteData(resultState, areaBeans, msg));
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
     * Coordinates arrive as Strings and all thirteen arguments are forwarded unchanged in the same
     * order; the IntercityTraverTimeListBean result goes to traverTimeListLiveData.
     */
    public void getTraverTimeList(String cityId, String openStatus, String latStart, String lngStart,
                                  String addresseeStart, String latEnd, String lngEnd, String addresseeEnd,
                                  String inCity, String cityCode, String cityName,
                                  String cancelOrder, String type) {
        getDataSource().getIntercityTraverTimeList(cityId, openStatus, latStart, lngStart,
                addresseeStart, latEnd, lngEnd, addresseeEnd, inCity, cityCode, cityName,
                cancelOrder, type, new ResponseCallback<IntercityTraverTimeListBean>() {

                    @Override
                    public void onResponse(ResultState resultState, IntercityTraverTimeListBean timeListBean, String msg) {
                        traverTimeListLiveData.setValue(new RemoteData(resultState, timeListBean, msg));
                    }
                });
    }

    /**
     * The argument order differs from HailingViewModel.initOrder: currency comes before couponId
     * here, and appointmentType, name, phone and latlngButton are extra, so calls written for one
     * cannot be reused positionally for the other.
     */
    public void initOrder(String cityId, String orderType, String carMode, int intercityTag, String timeStamp,
                          LatLng start, LatLng end, String discountStamp, String serviceFee, String currency,
                          String couponId, String appointmentType, String name, String phone,
                          String addedPrice, String latlngButton) {

        // As in the hailing flow, intercityTag 0 blanks the timestamp to "", and any other tag
        // forwards timeStamp unchanged.
        getDataSource().initOrder(cityId, orderType, carMode, intercityTag, intercityTag == 0 ? "" : timeStamp,
                start, end, discountStamp, serviceFee, currency, couponId, appointmentType, name, phone, addedPrice, latlngButton,
                new ResponseCallback<OrderRunBean>() {
                    @Override
                    public void onResponse(ResultState resultState, OrderRunBean orderRunBean, String msg) {
                        orderInitLiveData.setValue(new RemoteData(resultState, orderRunBean, msg));
                    }
                });
    }

    public void getOrderRunning(String orderType,String orderStatus,String remark,String remarkReason) {
        getDataSource().getOrderRunning(orderType,orderStatus,remark,remarkReason, new ResponseCallback<OrderRunBean>() {
            @Override
            public void onResponse(ResultState resultState, OrderRunBean orderRunBean, String msg) {
                orderRunLiveData.setValue(new RemoteData(resultState, orderRunBean, msg));
            }
        });
    }

    public void cancleOrder(String orderId) {
        getDataSource().cancelOrder(orderId, new ResponseCallback<String>() {
            @Override
            public void onResponse(ResultState resultState, String schoolBusCancelInfo, String msg) {
                cancelOrderLiveData.setValue(new RemoteData(resultState, schoolBusCancelInfo, msg));
            }
        });
    }

    /**
     * 序列化反序列化实现深拷贝
     * list序列化返回copy对象
     */
    public <T> ArrayList<T> depCopy(ArrayList<T> list){
        // Stays null unless the whole write-then-read round trip succeeds, so null is what callers
        // get back on any caught failure.
        ArrayList<T> skillListTemp = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // writeObject walks the list and every element it reaches, so T and everything it
            // references must be Serializable. Otherwise NotSerializableException, which is an
            // IOException, is caught below and null is returned.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(list);
            // Reading back from the written bytes builds new element objects, so changes to the
            // copy's elements never reach the original list. An empty list comes back as a new
            // empty ArrayList, and a null list comes back as null.
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            // Unchecked cast: the object read back is the ArrayList that was written, but its
            // element type T is not verified at runtime.
            skillListTemp = (ArrayList<T>) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return skillListTemp;
    }

    /**
     * These getters return the mutable holders, so callers can set values on them as well as
     * observe them.
     */
    public MutableLiveData<RemoteData> getTravelStartAreaLiveData() {
        return travelStartAreaLiveData;
    }

    public MutableLiveData<RemoteData> getTravelEndAreaLiveData() {
        return travelEndAreaLiveData;
    }

    public MutableLiveData<RemoteData> getMessageAdsLiveData() {
        return messageAdsLiveData;
    }

    public MutableLiveData<RemoteData> getTraverTimeListLiveData() {
        return traverTimeListLiveData;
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
}
