/*
 * Starts billing for a rent order: getJBStartOrder passes the user and order ids to the data
 * source, and its callback stores code, result string and message as one RemoteData in the
 * LiveData that getJBStartOrderLiveData returns.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.datasource.rent.RentStartUseDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class RentStartUseViewModel extends BaseViewModel<RentStartUseDataSource> {


    //开启计费订单返回
    private MutableLiveData<RemoteData> JBStartOrderLiveData = new MutableLiveData<>();

    @Override
    public RentStartUseDataSource initDataSource() {
        return  new RentStartUseDataSource();
    }

    public void getJBStartOrder(String userid, String orderid) {
        getDataSource().getJBStartOrder(userid,orderid, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String results, String message) {
                // setValue must run on the main thread, so this relies on the callback arriving
                // there; each response replaces the last, and a new observer sees only the latest.
                JBStartOrderLiveData.setValue(new RemoteData(code,results,message));
            }
        });
    }
    public MutableLiveData<RemoteData> getJBStartOrderLiveData() {
        return JBStartOrderLiveData;
    }


}
