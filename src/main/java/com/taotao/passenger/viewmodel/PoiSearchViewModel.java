/*
 * Runs an asynchronous AMap keyword search for places and turns the hits into HistoryTargetBean
 * entries. getAddressByKey builds the query and starts the search with this object as listener.
 * AMap then calls onPoiSearched, which converts the hits and publishes the list to searchLiveData.
 */
package com.taotao.passenger.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.taotao.passenger.api.TripApi;
import com.taotao.passenger.viewmodel.provider.BasePresenter;
import com.zaaach.citypicker.model.HistoryTargetBean;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchViewModel extends BasePresenter<TripApi> implements PoiSearch.OnPoiSearchListener {

    private PoiSearch poiSearch;

    @Override
    public TripApi initDataSource() {
        return new TripApi();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        List <HistoryTargetBean> list = new ArrayList <>();

        // Any non-success code still publishes a list, just an empty one, so observers get a reply
        // for every finished search.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            ArrayList <PoiItem> pois = result.getPois();

            if (pois.size() > 0) {
                for (PoiItem item : pois) {
                    // Items without coordinates are skipped, so the list can be shorter than the
                    // page.
                    if (item.getLatLonPoint() != null) {
                        HistoryTargetBean historyTarget = new HistoryTargetBean();
                        historyTarget.setName(item.getTitle());
                        historyTarget.setAddress(item.getSnippet());

                        // Coordinates are stored as text by string concatenation; for example,
                        // latitude 22.5 becomes "22.5".
                        historyTarget.setLat("" + item.getLatLonPoint().getLatitude());
                        historyTarget.setLgt("" + item.getLatLonPoint().getLongitude());
                        list.add(historyTarget);
                    }

                }
            }
        }
        searchLiveData.setValue(list);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private MutableLiveData <List <HistoryTargetBean>> searchLiveData = new MutableLiveData <>();

    public MutableLiveData <List <HistoryTargetBean>> getSearchLiveData() {
        return searchLiveData;
    } 

    public void getAddressByKey(Context context, String key) {

        // The category is empty and the city argument is fixed, so every search covers the same
        // area. With page size 20 and page 1, at most the first 20 hits come back.
        PoiSearch.Query query = new PoiSearch.Query(key, "", "4403");
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查询页码
        query.setExtensions(PoiSearch.EXTENSIONS_ALL);
        poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();//异步搜索
    }

}
