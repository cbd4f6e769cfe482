/*
 * Searches points of interest by keyword with the AMap PoiSearch API and publishes the matches as
 * HistoryTargetBean lists. getAddressByKey builds a query for a fixed city code, asking for page 1
 * with 20 results, and starts an async search. Its listener forwards only the newest search's
 * result to onPoiSearched, which maps each PoiItem to a bean and sets searchLiveData. The
 * poiSearch field is the shared state that marks which search is current.
 */
package com.taotao.passenger.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.core.AMapException;
import com.taotao.passenger.datasource.TargetAddressDataSource;
import com.taotao.passenger.viewmodel.base.BaseViewModel;
import com.zaaach.citypicker.model.HistoryTargetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 选择目地地址
 */
public class TargetAddressViewModel extends BaseViewModel<TargetAddressDataSource> implements PoiSearch.OnPoiSearchListener {

    private MutableLiveData<List<HistoryTargetBean>> searchLiveData = new MutableLiveData<>();
    /**
     * The most recently started search; the listener compares against it by reference to discard
     * stale responses.
     */
    private PoiSearch poiSearch;

    @Override
    public TargetAddressDataSource initDataSource() {
        return new TargetAddressDataSource();
    }

    public MutableLiveData<List<HistoryTargetBean>> getSearchLiveData() {
        return searchLiveData;
    }

    /**
     * 高德地图API根据关键字搜索地址
     * @param context
     * @param searchKey
     */
    public void getAddressByKey(Context context, String searchKey) {
        String city="4403";//固定的城市代码
        PoiSearch.Query query = new PoiSearch.Query(searchKey,"",city);
        // Only the first page of up to 20 hits is requested; no later pages are fetched anywhere
        // in this class.
        query.setPageSize(20);
        query.setPageNum(1);
        // Each call replaces poiSearch with a new search. Only the response of the latest search
        // is posted; responses of earlier searches are dropped.
        final PoiSearch search = new PoiSearch(context, query);
        poiSearch = search;
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (search == poiSearch) {
                    TargetAddressViewModel.this.onPoiSearched(poiResult, i);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // Item lookups are forwarded without the staleness check, and the target method
                // has an empty body.
                TargetAddressViewModel.this.onPoiItemSearched(poiItem, i);
            }
        });
        search.searchPOIAsyn();
    }

    /**
     * 高德地图
     * @param poiResult
     * @param i
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // The list is created before the status check, so a failed search or a result with no POIs
        // still posts an empty list, letting observers clear earlier results.
        List<HistoryTargetBean> beanList = new ArrayList<>();
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            ArrayList<PoiItem> poiResultPois = poiResult.getPois();
            if (poiResultPois.size() > 0) {
                for (PoiItem poiItem : poiResultPois) {
                    HistoryTargetBean bean = new HistoryTargetBean();
                    bean.setName(poiItem.getTitle());
                    bean.setAddress(poiItem.getSnippet());
                    // A POI without coordinates keeps lat and lgt unset instead of failing;
                    // coordinates are stored as strings by concatenation, so a latitude of 22.5
                    // becomes "22.5".
                    if(poiItem.getLatLonPoint()!=null){
                        bean.setLat(""+poiItem.getLatLonPoint().getLatitude());
                        bean.setLgt("" + poiItem.getLatLonPoint().getLongitude());
                    }
                    beanList.add(bean);
                }

            }
        }
        // Runs on every call of this method, even on failure, so the latest search always produces
        // exactly one emission.
        searchLiveData.setValue(beanList);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
