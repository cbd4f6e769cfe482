/*
 * Looks up invoiceable records for a user by page. getAvaliableInvoiceList forwards the auth id
 * and paging strings to the data source, and its callback puts code, InnoviceEntity and message in
 * a RemoteData.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.InnoviceEntity;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.datasource.rent.RentDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

public class RentViewModel extends BaseViewModel<RentDataSource> {

    // 查询可开票记录
    private MutableLiveData<RemoteData> targetHailingFeeLiveData = new MutableLiveData<>();

    @Override
    public RentDataSource initDataSource() {
        return new RentDataSource();
    }

    public void getAvaliableInvoiceList(String authid,String pagenum,String pagesize) {
        getDataSource().getAvaliableInvoiceList(authid,pagenum,pagesize, new ResultCallback< InnoviceEntity >() {
            @Override
            public void onResponse(HTTP_CODE code,  InnoviceEntity results, String message) {
                // Whatever the field's name says, it carries only this invoice-list reply; each
                // new page replaces the last.
                targetHailingFeeLiveData.setValue(new RemoteData(code,results,message));
            }
        });
    }

    /**
     * Returns the mutable instance itself, so observers attach here to receive invoice-list
     * replies.
     */
    public MutableLiveData<RemoteData> getTargetHailingFeeLiveData() {
        return targetHailingFeeLiveData;
    }


}
