/*
 * Supplies a RentReturnCameraDataSource to BaseViewModel through initDataSource and declares no
 * request methods of its own.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.datasource.rent.RentReturnCameraDataSource;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

/**
 * <p>
 * 拍照信息viewmodel
 * </p>
 */
public class RentReturnCameraViewModel extends BaseViewModel<RentReturnCameraDataSource> {

    private MutableLiveData<RemoteData> targetHailingFeeLiveData = new MutableLiveData<>();

    /**
     * 初始化远程数据仓库
     */
    @Override
    public RentReturnCameraDataSource initDataSource() {
        return new RentReturnCameraDataSource();
    }

}
