/*
 * Fetches a customer's running long-rent order and requests a freeze for an order, keeping each
 * reply in its own LiveData. Each method sends its ids through the data source, and the callback
 * wraps code, entity and message in a RemoteData. Observers read the result through the matching
 * getter.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.bean.rent.pay.ZhimaFreeEntity;
import com.taotao.passenger.datasource.rent.RentSubscribeDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class RentSubscribeViewModel extends BaseViewModel<RentSubscribeDataSource> {

    //  长租订单
    private MutableLiveData<RemoteData> runningLongRentOrderLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> freezeLiveData = new MutableLiveData<>();

    @Override
    public RentSubscribeDataSource initDataSource() {
        return new RentSubscribeDataSource();
    }

    /**
     * A later call's response overwrites an earlier one in the LiveData, so with two calls in
     * flight, whichever returns last is what observers keep.
     */
    public void getRunningLongRentOrder(String jbcusid){
        getDataSource().getRunningLongRentOrder(jbcusid, new ResultCallback<RentOrderEntity>() {
            @Override
            public void onResponse(HTTP_CODE code, RentOrderEntity results, String message) {
                runningLongRentOrderLiveData.setValue(new RemoteData(code,results,message));
            }
        });
    }

    public MutableLiveData<RemoteData> getRunningLongRentOrderLiveData() {
        return this.runningLongRentOrderLiveData;
    }

    /**
     * Needs both the customer id and the order id; the reply is typed as ZhimaFreeEntity, so
     * observers must cast RemoteData's result to that type.
     */
    public void getJbFreeze(String jbcusid, String orderid){
        getDataSource().getJbFreeze(jbcusid,orderid, new ResultCallback< ZhimaFreeEntity >() {
            @Override
            public void onResponse(HTTP_CODE code,  ZhimaFreeEntity results, String message) {
                // setValue requires the main thread; a callback on a worker thread would throw
                // here.
                freezeLiveData.setValue(new RemoteData(code,results,message));
            }
        });
    }

    public MutableLiveData<RemoteData> getJbFreezeLiveData() {
        return this.freezeLiveData;
    }
}
