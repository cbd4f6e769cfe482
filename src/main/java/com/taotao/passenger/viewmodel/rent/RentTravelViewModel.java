/*
 * Loads paged order and violation lists for the travel screen. Page number and size go to the data
 * source as strings, and each reply is wrapped in a RemoteData on its own LiveData. No paging
 * state is kept here, so the caller tracks which page it asked for.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentIllegalListBean;
import com.taotao.passenger.bean.rent.RentOrderPageListBean;
import com.taotao.passenger.datasource.rent.RentTravelDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class RentTravelViewModel extends BaseViewModel<RentTravelDataSource> {


    //  分页查询订单
    private MutableLiveData<RemoteData> JBOrderPageLiveData = new MutableLiveData<>();

    @Override
    public RentTravelDataSource initDataSource() {
        return  new RentTravelDataSource();
    }

    /**
     * Each page's reply replaces the previous one; if page 2 follows page 1, observers see only
     * page 2, so building a combined list is the observer's job.
     */
    public void getJBOrderPage(String pageNum,String pageSize) {
        getDataSource().getJBOrderPage(pageNum,pageSize, new ResultCallback<RentOrderPageListBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentOrderPageListBean results, String message) {
                // setValue needs the main thread, and the code in RemoteData tells observers
                // whether results can be used.
                JBOrderPageLiveData.setValue(new RemoteData(code,results,message));
            }
        });
    }

    public MutableLiveData<RemoteData> getJBOrderPageLiveData() {
        return JBOrderPageLiveData;
    }

    //  分页查询违章
    private MutableLiveData<RemoteData> JBIllegalListLiveData = new MutableLiveData<>();

    /**
     * Works the same way as getJBOrderPage but fills a separate LiveData, so order and violation
     * pages never overwrite each other.
     */
    public void getJBIllegalList(String pageNum, String pageSize ) {
        getDataSource().getJBIllegalList(pageNum,pageSize, new ResultCallback<RentIllegalListBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentIllegalListBean results, String message) {
                JBIllegalListLiveData.setValue(new RemoteData(code,results,message));
            }
        });
    }

    public MutableLiveData<RemoteData> getJBIllegalListLiveData() {
        return JBIllegalListLiveData;
    }


}
