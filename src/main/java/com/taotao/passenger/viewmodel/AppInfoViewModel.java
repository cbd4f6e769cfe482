/*
 * Fetches app-level data from the server (message ads, entitlement card info, a recharge
 * prepayment, the app version and the customer service phone) through a ServiceApi. Each public
 * request method hands the data source an anonymous ResponseCallback. When that callback fires, it
 * wraps status, data and message in a RemoteData and stores it in the LiveData kept for that
 * request alone. Views read a result by observing the getter that pairs with the request they
 * sent. A LiveData keeps only its latest value, so a repeated or overlapping call replaces the
 * earlier result.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api.ServiceApi;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.bean.AdsBean;
import com.taotao.passenger.bean.AppVersionInfoBean;
import com.taotao.passenger.bean.EntitlementCardBean;
import com.taotao.passenger.bean.PrepayCardBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.util.List;

public class AppInfoViewModel extends BasePresenter<ServiceApi> {


    /**
     * Holds the latest ad list result; an observer that subscribes late still receives the last
     * value set here.
     */
    private MutableLiveData <RemoteData> messageAdsLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getMessageAdsLiveData() {
        return messageAdsLiveData;
    }

    /**
     * Supplies a new ServiceApi as this view model's data source.
     */
    @Override
    public ServiceApi initDataSource() {
        return new ServiceApi();
    }


    public void getMessageAds(String sort) {
        // The sort value is forwarded unchanged; the callback's result, including a failure
        // status, lands in messageAdsLiveData.
        getDataSource().getMessageAds(sort, new ResponseCallback <List <AdsBean>>() {
            @Override
            public void onResponse(ResultState status, List<AdsBean> data, String msg) {
                // setValue must run on the main thread, so this depends on the callback being
                // delivered there.
                messageAdsLiveData.setValue(new RemoteData(status, data, msg));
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

    public void equityCardInfo() {
        getDataSource().equityCardInfo(new ResponseCallback<EntitlementCardBean>() {
            @Override
            public void onResponse(ResultState status, EntitlementCardBean data, String msg) {
                equityCardInfoLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    /**
     * 充值
     */
    private MutableLiveData <RemoteData> paymentRechargeLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getPaymentRechargeLiveData() {
        return paymentRechargeLiveData;
    }

    /**
     * Both arguments are passed on as strings exactly as given, with no parsing or checking of the
     * amount here; the PrepayCardBean reply goes to paymentRechargeLiveData.
     */
    public void paymentRecharge(String totalFee, String entitlementId) {
        getDataSource().getPaymentRecharge(totalFee, entitlementId, new ResponseCallback<PrepayCardBean>() {
            @Override
            public void onResponse(ResultState status, PrepayCardBean data, String msg) {
                paymentRechargeLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }

    /**
     * 获取app版本
     */
    private MutableLiveData <RemoteData> appVersionInfoLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getAppVersionInfoLiveData() { 
        return appVersionInfoLiveData;
    }

    public void appVersionInfo() {
        getDataSource().getAppVersionInfo(new ResponseCallback<AppVersionInfoBean>() {
            @Override
            public void onResponse(ResultState status, AppVersionInfoBean data, String msg) {
                appVersionInfoLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }


    private MutableLiveData <RemoteData> customerServicePhoneLiveData = new MutableLiveData <>();

    public MutableLiveData <RemoteData> getCustomerServicePhoneLiveData() {
        return customerServicePhoneLiveData;
    }

    public void customerServicePhone() {
        getDataSource().getCustomerServicePhone(new ResponseCallback<String >() {
            @Override
            public void onResponse(ResultState status, String data, String msg) {
                customerServicePhoneLiveData.setValue(new RemoteData(status, data, msg));
            }
        });
    }
}
