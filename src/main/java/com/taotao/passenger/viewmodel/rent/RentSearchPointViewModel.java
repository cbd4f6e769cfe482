/*
 * Runs the point search: getSearchPoints forwards city code, point id, keyword and user
 * coordinates to RentPointDataSource and posts the List<RentNearestPointBean> reply, whatever its
 * code, on one LiveData read through getSearchPointsLiveData.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.datasource.rent.RentPointDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

import java.util.List;

/**
 * <p>
 * 搜索网点
 * </p>
 */
public class RentSearchPointViewModel extends BaseViewModel<RentPointDataSource> {

    /**
     * 搜索网点结果LiveData
     */
    private MutableLiveData<RemoteData> searchPointsLiveData = new MutableLiveData<>();

    /**
     * 初始化远程数据仓库
     */
    @Override
    public RentPointDataSource initDataSource() {
        return new RentPointDataSource();
    }

    /**
     * 根据关键词搜索获取网点
     */
    public void getSearchPoints(String cityCode, String rtPointId, String keyWord, String userLa, String userLo) {

        // Unlike the nearest-point request of the home screen, this one takes coordinates as
        // strings from the caller instead of reading the location cache, so the caller must supply
        // them.
        getDataSource().getSearchPoints(cityCode, rtPointId, keyWord, userLa, userLo, new ResultCallback<List<RentNearestPointBean>>() {
            @Override
            public void onResponse(HTTP_CODE code, List<RentNearestPointBean> data, String errorMessage) {
                searchPointsLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 根据关键词搜索获取网点
     */
    public MutableLiveData<RemoteData> getSearchPointsLiveData() {
        return searchPointsLiveData;
    }
}
