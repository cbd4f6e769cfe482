/*
 * Loads wallet data: membership info and the customer's profile, each published as a RemoteData on
 * its own LiveData. getMembershipInfo sends no arguments, and getJbCustomerInfo takes its id from
 * the cached user. Observers read each result through the matching getter.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.MembershipInfoBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.datasource.rent.RentWalletDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class RentWalletViewModel extends BaseViewModel<RentWalletDataSource> {

    /**
     * Holds MembershipInfoBean replies; kept apart from the customer-info LiveData so the two
     * requests can finish in any order.
     */
    private MutableLiveData<RemoteData> MembershipInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JbCustomerInfoLiveData = new MutableLiveData<>();



    @Override
    public RentWalletDataSource initDataSource() {
        return new RentWalletDataSource();
    }

    /**
     * Takes no parameters, so whatever identifies the user is up to the data source.
     */
    public void getMembershipInfo(){
        getDataSource().getMembershipInfo(new ResultCallback<MembershipInfoBean>() {
            @Override
            public void onResponse(HTTP_CODE code, MembershipInfoBean results, String message) {
                MembershipInfoLiveData.setValue(new RemoteData(code,results,message));
            }
        });
    }

    public MutableLiveData<RemoteData> getMembershipInfoLiveData() {
        return MembershipInfoLiveData;
    }

    public void getJbCustomerInfo(){
        // When the cached user is not valid, no request is sent and the LiveData keeps its old
        // value, so observers get no reply at all rather than an error.
        if (UserCacheUtils.isValid()){
            // The id is read from the cached user's customer info at call time, so calling after
            // the cache changes fetches for the new user.
            getDataSource().getJbCustomerInfo(UserCacheUtils.getUser().getCustomerInfo().getId(), new ResultCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(HTTP_CODE code, JbUserInfoMDBaen results, String message) {
                    // As elsewhere, setValue must run on the main thread, and a later reply
                    // replaces this one.
                    JbCustomerInfoLiveData.setValue(new RemoteData(code,results,message));
                }
            });
        }

    }

    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }









}
