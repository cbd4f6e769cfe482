/*
 * Adapts UserApi requests to ResultCallback. The SMS and login calls go to the inherited methods
 * through toOld, which reduces the state to success or error. The two running-order calls create a
 * new data source on each call and hand the callback straight on.
 */
package com.taotao.passenger.datasource;

import com.taotao.passenger.api.UserApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.datasource.rent.RentMainDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.network.callback.ResponseCallback;

/**
 * The old code's name for UserApi: the same requests, answered through ResultCallback; the
 * running-order checks go through the data sources that already send them.
 */
public class LoginDataSource extends UserApi {

    public void GetSMS(String phone, ResultCallback<String> callback) {
        // Passing toOld's ResponseCallback selects the inherited overload, so this does not call
        // itself.
        GetSMS(phone, toOld(callback));
    }

    public void LoginLiveData(String phone, String code, ResultCallback<User> callback) {
        LoginLiveData(phone, code, toOld(callback));
    }

    public void getOrderRunning(String useBalance, String ccid, ResultCallback<OrderRunBean> callback) {
        // A fresh MainViewDataSource on every call; no instance is kept between calls.
        new MainViewDataSource().getOrderRunning(useBalance, ccid, callback);
    }

    public void getRunningLongRentOrder(String jbCusId, ResultCallback<RentOrderEntity> callback) {
        new RentMainDataSource().getRunningLongRentOrder(jbCusId, callback);
    }

    private static <T> ResponseCallback<T> toOld(ResultCallback<T> callback) {
        // Only ResultState.SUCCESS becomes HTTP_CODE.SUCCESS. Every other state, and null, becomes
        // ERROR, so this never throws, unlike a name-based mapping.
        return (state, data, msg) -> callback.onResponse(state == ResultState.SUCCESS ? HTTP_CODE.SUCCESS : HTTP_CODE.ERROR, data, msg);
    }
}
