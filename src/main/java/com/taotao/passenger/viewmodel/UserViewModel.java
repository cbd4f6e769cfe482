/*
 * Handles the user account flow through a UserApi. It covers requesting an SMS code, logging in
 * with phone and code, reading and updating profile info, loading entitlement card info, a
 * getBuryingPointLoc request by type, and account log-off. Every request method calls the data
 * source with an anonymous callback, wraps status, data and message in a RemoteData, and sets it
 * on the LiveData for that request. Login takes the code that GetSMS caused to be sent, but the
 * two calls share no state here, so the caller carries the phone and code between them.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api.UserApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.EntitlementCardBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.User;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class UserViewModel extends BasePresenter<UserApi> {


    private MutableLiveData <RemoteData> smsLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getSmsLiveData() {
        return smsLiveData;
    }

    @Override
    public UserApi initDataSource() {
        return new UserApi();
    }


    /**
     * The phone number goes to the API as given; the String reply and its status go to
     * smsLiveData.
     */
    public void GetSMS(String phone) {
        getDataSource().GetSMS(phone, new ResponseCallback <String>() {
            @Override
            public void onResponse(ResultState status, String data, String msg) {
                smsLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    private MutableLiveData <RemoteData> loginLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getLoginLiveData() {
        return loginLiveData;
    }


    /**
     * Calls the API's LoginLiveData method; the User it returns on success is published to
     * loginLiveData, where the caller reads it.
     */
    public void Login(String phone, String code) {
        getDataSource().LoginLiveData(phone, code, new ResponseCallback <User>() {
            @Override
            public void onResponse(ResultState status, User data, String msg) {
                loginLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    /**
     * 获取权益卡信息
     */
    private MutableLiveData <RemoteData> equityCardInfoLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getEquityCardInfoLiveData() {
        return equityCardInfoLiveData;
    }

    /**
     * Same request as AppInfoViewModel.equityCardInfo, but the result goes to this instance's own
     * LiveData, so observers of the other view model do not see it.
     */
    public void equityCardInfo() {
        getDataSource().equityCardInfo(new ResponseCallback<EntitlementCardBean>() {
            @Override
            public void onResponse(ResultState status, EntitlementCardBean data, String msg) {
                equityCardInfoLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }
    /**
     * Filled by getCustomerLogOff further down, not by the request just above it.
     */
    private MutableLiveData <RemoteData> customerLogOffLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getCustomerLogOffLiveData() {
        return customerLogOffLiveData;
    }

    private MutableLiveData <RemoteData> buryingPointLocLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getBuryingPointLocLiveData() {
        return buryingPointLocLiveData;
    }


    public void getBuryingPointLoc(int type) {
        getDataSource().getBuryingPointLoc(type, new ResponseCallback <String >() {
            @Override
            public void onResponse(ResultState status, String data, String msg) {
                buryingPointLocLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    /**
     * 获取用户信息
     */
    private MutableLiveData <RemoteData> getUserInfoLiveData = new MutableLiveData <>();

    /**
     * Returns getUserInfoLiveData, which getUserInfo fills with a User.CustomerInfo result.
     */
    public MutableLiveData <RemoteData> getUserInfoLiveDataLiveData() {
        return getUserInfoLiveData;
    }


    public void getUserInfo() {

        getDataSource().getUserInfo(new ResponseCallback <User.CustomerInfo>() {
            @Override
            public void onResponse(ResultState status, User.CustomerInfo data, String msg) {
                getUserInfoLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    /**
     * 提交用户信息
     */
    private MutableLiveData <RemoteData> updateUserInfoLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getUpdateUserInfoLiveData() {
        return updateUserInfoLiveData;
    }

    /**
     * Despite the get prefix, this sends name and email to updateUserInfo and publishes the String
     * reply to updateUserInfoLiveData.
     */
    public void getUpdateUserInfo(String name, String email) {
        getDataSource().updateUserInfo(name, email, new ResponseCallback <String >() {
            @Override
            public void onResponse(ResultState status, String data, String msg) {
                updateUserInfoLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    public void getCustomerLogOff() {
        getDataSource().getCustomerLogOff(new ResponseCallback<String >() {
            @Override
            public void onResponse(ResultState status, String data, String msg) {
                customerLogOffLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }
}
