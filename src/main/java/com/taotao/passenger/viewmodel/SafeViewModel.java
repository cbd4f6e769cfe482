/*
 * Exposes two server calls to the screen layer. checkEmergency and hailingShare each go through
 * the data source created by initDataSource, and their callbacks wrap the HTTP code, payload and
 * error message in a RemoteData set on safeLiveData or shareLiveData respectively. Observers read
 * results only through the two getters; nothing here inspects the code, so success and failure
 * reach the same LiveData.
 */
package com.taotao.passenger.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.EmergencyPersonBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.datasource.SafeDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

/**
 * @desc: 安全相关ViewModel
 */
public class SafeViewModel extends BaseViewModel<SafeDataSource> {

    /**
     * 添加紧急联系人
     */
    private MutableLiveData<RemoteData> safeLiveData = new MutableLiveData<>();

    /**
     * 紧急联系人短信通知
     */
    private MutableLiveData<RemoteData> shareLiveData = new MutableLiveData<>();

    @Override
    public SafeDataSource initDataSource() {
        return new SafeDataSource();
    }

    /**
     * 添加紧急联系人
     */
    public MutableLiveData<RemoteData> getSafeLiveData() {
        return safeLiveData;
    }

    /**
     * 紧急联系人短信通知
     */
    public MutableLiveData<RemoteData> getShareLiveData() {
        return shareLiveData;
    }

    /**
     * 点击添加联系人查看数据
     */
    public void checkEmergency() {
        getDataSource().checkEmergency(new ResultCallback<EmergencyPersonBean>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, EmergencyPersonBean data, String errorMessage) {
                // setValue is the main-thread setter of LiveData, so this depends on the data
                // source running the callback on the main thread; a delivery on a background
                // thread would throw.
                safeLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
            }
        });
    }

    /**
     * The order number is forwarded unchanged, and the String result goes to shareLiveData,
     * separate from safeLiveData, so a screen can observe the contact lookup and the SMS notice
     * independently.
     */
    public void hailingShare(String orderNo) {
        getDataSource().hailingShare(orderNo,new ResultCallback<String>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, String data, String errorMessage) {
                shareLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
            }
        });
    }
}
