/*
 * Drives the login screen's requests: an SMS code, a phone login and two checks for unfinished
 * orders. Each public request method hands a ResultCallback to LoginDataSource, and each response
 * is wrapped in RemoteData and set on its own LiveData, which the screen reads through the
 * matching getter. The view model imposes no order between these requests, and a new response
 * replaces the LiveData's previous value.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.datasource.LoginDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;

public class LoginViewModel extends UserViewModel {
    private MutableLiveData<RemoteData> smsLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> loginLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> orderRunningLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> runningLongRentOrderLiveData = new MutableLiveData<>();

    @Override
    public LoginDataSource initDataSource() {
        return new LoginDataSource();
    }

    /**
     * Narrows the parent's data source to LoginDataSource with a cast, which holds while the held
     * instance is the one initDataSource above creates.
     */
    @Override
    public LoginDataSource getDataSource() {
        return (LoginDataSource) super.getDataSource();
    }

    public void GetSMS(String number) {
        getDataSource().GetSMS(number, new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE code, String data, String msg) {
                smsLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getSmsLiveData() {
        return smsLiveData;
    }

    public void Login(String phone, String code) {
        // Inside onResponse, code is the callback's HTTP_CODE, which shadows the SMS code
        // parameter of Login.
        getDataSource().LoginLiveData(phone, code, new ResultCallback<User>() {
            @Override
            public void onResponse(HTTP_CODE code, User user, String msg) {
                loginLiveData.setValue(new RemoteData(code, user, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getLoginLiveData() {
        return loginLiveData;
    }

    //当前是否有行程中的订单
    public void orderRunning() {
        // Both string arguments are passed empty, so this running-order check sends no values
        // chosen by the caller.
        getDataSource().getOrderRunning("", "", new ResultCallback<OrderRunBean>() {
            @Override
            public void onResponse(HTTP_CODE code, OrderRunBean orderRunBean, String msg) {
                orderRunningLiveData.setValue(new RemoteData(code, orderRunBean, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getOrderRunningLiveData() {
        return orderRunningLiveData;
    }

    /**
     * Results land on runningLongRentOrderLiveData, apart from orderRunningLiveData, so observers
     * can handle the two checks separately.
     */
    public void getRunningLongRentOrder(String jbCusId) {
        getDataSource().getRunningLongRentOrder(jbCusId, new ResultCallback<RentOrderEntity>() {
            @Override
            public void onResponse(HTTP_CODE code, RentOrderEntity data, String msg) {
                runningLongRentOrderLiveData.setValue(new RemoteData(code, data, msg));
            }
        });
    }

    public MutableLiveData<RemoteData> getRunningLongRentOrderLiveData() {
        return runningLongRentOrderLiveData;
    }
}
