/*
 * Fetches the member's membership info and the cached customer's profile through JbMembershipApi.
 * Each response is wrapped as a RemoteData of state, result and error and put into its own
 * LiveData. Screens observe the LiveData from the getters and then call the matching request
 * method.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;
import com.taotao.passenger.api2.JbMembershipApi;
import com.taotao.passenger.bean.MembershipInfoBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

public class CustomerInfoViewModel
        extends BasePresenter<JbMembershipApi> {


    @Override
    public JbMembershipApi initDataSource() {
        return new JbMembershipApi();
    }



    private MutableLiveData<RemoteData>MembershipInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getMembershipInfoLiveData(){
        return MembershipInfoLiveData;
    }

    /**
     * Each call sends a new request. The LiveData keeps only the latest RemoteData, so each
     * response overwrites the one before it.
     */
    public void getMembershipInfo(){

        getDataSource().getMembershipInfo(new ResponseCallback<MembershipInfoBean>() {
            @Override
            public void onResponse(ResultState state, MembershipInfoBean result, String error) {
                // LiveData requires setValue to run on the main thread, so this depends on the
                // callback being delivered there.
                MembershipInfoLiveData.setValue(new RemoteData(state,result,error));

            }
        });

    }

    private MutableLiveData<RemoteData>JbCustomerInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData(){
        return JbCustomerInfoLiveData;
    }

    public void getJbCustomerInfo(){
        // If there is no valid cached user, no request is sent and the LiveData keeps its old
        // value, so observers get nothing from this call.
        if (UserCache.isValid()){
            // The customer id is read from the cached user's customer info.
            getDataSource().getJbCustomerInfo(UserCache.getUser().getCustomerInfo().getId(), new ResponseCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(ResultState state, JbUserInfoMDBaen result, String error) {
                    JbCustomerInfoLiveData.setValue(new RemoteData(state,result,error));
                }
            });

        }
    }
}
