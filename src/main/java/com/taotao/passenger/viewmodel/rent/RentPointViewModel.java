/*
 * Drives a rental-point map screen. It owns the AMap location client and route search, draws
 * pick-up and return point markers, plans walking or driving routes, and passes results to
 * observers through LiveData. initLocation must run first: it stores the map that the marker
 * methods and route callbacks draw on, and it installs the marker click listener. Network lookups
 * go through the data source and land in searchPointsLiveData or changeReturnPointLiveData. A
 * clicked marker, or one whose id matches the selected id, is pushed to
 * takePointClickMutableLiveData. Route requests store their endpoints in fields that the
 * asynchronous MyRouteSearchListener reads later, so a newer request overwrites what an older
 * pending one will use.
 */
package com.taotao.passenger.viewmodel.rent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.taotao.passenger.R;
import com.taotao.passenger.TTApp;
import com.taotao.passenger.bean.MyLocation;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentMarkerParam;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.datasource.rent.RentPointDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.utils.Constant;
import com.taotao.passenger.utils.DensityUtil;
import com.taotao.passenger.utils.LocationCacheUtils;
import com.taotao.passenger.utils.ToastUtils;
import com.taotao.passenger.utils.map.DrivingRouteOverlay;
import com.taotao.passenger.utils.map.HolidayMarkerUtils;
import com.taotao.passenger.utils.map.MarkerUtils;
import com.taotao.passenger.utils.map.OnMapLoadListener;
import com.taotao.passenger.utils.map.WalkRouteOverlay;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses RentPointDataSource as its data source; initDataSource creates it and getDataSource reaches
 * it.
 */
public class RentPointViewModel extends BaseViewModel<RentPointDataSource> {

    /**
     * Holds the latest successful driving result; only its first path is drawn.
     */
    private DriveRouteResult mDriveRoutResult;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Kept so that the previous route line can be removed before a new one of the same kind is
     * drawn.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    private WalkRouteOverlay walkRouteOverlay;
    /**
     * Created once in the constructor; every route result comes back through
     * MyRouteSearchListener.
     */
    private RouteSearch mRouteSearch;
    /**
     * Set by setCarRoute before its checks run, and read by onDriveRouteSearched to frame the
     * camera.
     */
    private LatLonPoint mDriverEndPoint;
    /**
     * The network point passed to setWalkRoute: the destination when type is 0, the origin when
     * type is 1.
     */
    private LatLng startLng;
    /**
     * Set from the second argument of initLocation; it is the walking destination when type is 1.
     */
    private LatLng targetLng;
    /**
     * Walk mode from the last setWalkRoute call; the walk callback reads it to choose the second
     * bounds point.
     */
    private int type;

    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private MyLocationChangeCallback myLocationChangeCallback;
    private AMapLocationClient mLocation = null;
    private AMapLocationClientOption mLocationOption = null;
    /**
     * Cleared after the first accepted fix and never set back, so the camera jump and LiveData
     * post happen once per ViewModel instance.
     */
    private boolean isFirst = true;

    private MutableLiveData<RemoteData> searchPointsLiveData = new MutableLiveData<>();
    private MutableLiveData<AMapLocation> aMapLocationMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<Marker> takePointClickMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> changeReturnPointLiveData = new MutableLiveData<>();


    /**
     * The route search uses the application context. Its listener is installed here once, so every
     * walk or drive query sent later reports to the same MyRouteSearchListener.
     */
    public RentPointViewModel() {
        mRouteSearch = new RouteSearch(TTApp.getApplication());
        mRouteSearch.setRouteSearchListener(new MyRouteSearchListener());
    }

    @Override
    public RentPointDataSource initDataSource() {
        return new RentPointDataSource();
    }

    public MutableLiveData<AMapLocation> getAMapLocationMutableLiveData() {
        return aMapLocationMutableLiveData;
    }

    public MutableLiveData<RemoteData> getChangeReturnPointLiveDataLiveData() {
        return changeReturnPointLiveData;
    }

    /**
     * Forwards to the data source and wraps the code, list and message in a RemoteData. setValue
     * assumes the callback runs on the main thread.
     */
    public void getSearchPoints(String cityCode, String rtPointId, String keyWord, String userLa, String userLo) {
        getDataSource().getSearchPoints(cityCode,
                rtPointId,
                keyWord,
                userLa,
                userLo, new ResultCallback<List<RentNearestPointBean>>() {

                    @Override
                    public void onResponse(HTTP_CODE code, List<RentNearestPointBean> listRemoteData, String msg) {
                        searchPointsLiveData.setValue(new RemoteData(code, listRemoteData, msg));
                    }
                });
    }

    /**
     * Same pattern as getSearchPoints: the raw string result and message go into
     * changeReturnPointLiveData.
     */
    public void getJBChangeReturnPoint(String jbCusId, String orderId, String returnPoint) {
        getDataSource().getJBChangeReturnPoint(jbCusId,
                orderId,
                returnPoint, new ResultCallback<String>() {

                    @Override
                    public void onResponse(HTTP_CODE code, String s, String msg) {
                        changeReturnPointLiveData.setValue(new RemoteData(code, s, msg));
                    }
                });
    }

    public MutableLiveData<Marker> getTakePointClickMutableLiveData() {
        return takePointClickMutableLiveData;
    }

    public MutableLiveData<RemoteData> getSearchPointsLiveData() {
        return searchPointsLiveData;
    }

    /**
     * 初始化定位
     *
     * @param aMap
     */
    public void initLocation(AMap aMap, LatLng myStartLatlng) {
        // The stored map is used later by the marker methods and by both route callbacks.
        this.aMap = aMap;
        this.targetLng = myStartLatlng;

        // 自定义定位蓝点图标
        View myLocationView = View.inflate(TTApp.getApplication(), R.layout.map_netpoint_mylocation, null);

        myLocationStyle = new MyLocationStyle();
        // Keeps locating and rotates the icon with the device, without re-centring the camera, so
        // camera moves stay under this class's control.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.showMyLocation(true);
        // Alpha 0 in both colours hides the accuracy circle, so only the custom icon shows.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(myLocationView));

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        // Installed on every call; it handles clicks on the markers added by the two add methods.
        aMap.setOnMarkerClickListener(new MyMarkerClickListener());

        // A new callback object is created on each call, but it is only registered when the client
        // is first built below.
        myLocationChangeCallback = new MyLocationChangeCallback();

        // The client and its option are built once; later calls reuse the existing client and just
        // restart it.
        if (mLocation == null) {
            mLocation = new AMapLocationClient(TTApp.getApplication());
            mLocationOption = new AMapLocationClientOption();
            mLocation.setLocationListener(myLocationChangeCallback);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for continuous fixes every 2000 ms; each fix is written to the location cache
            // by MyLocationChangeCallback.
            mLocationOption.setInterval(2000);
            mLocation.setLocationOption(mLocationOption);
        }
        mLocation.startLocation();
        // If a cached location exists, the camera moves there at zoom 12 over 1000 ms without
        // waiting for a fresh fix; the first fresh fix animates the camera again.
        MyLocation cacheLocation = LocationCacheUtils.getLocation();
        if (cacheLocation != null) {
            CameraPosition cameraPosition = new CameraPosition(new LatLng(cacheLocation.getLatitude(), cacheLocation.getLongitude()), 12.0F, 0, 0);
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
        }
    }

    /**
     * 设置步行规划路线
     *
     * @param lonPoint
     * @param type     0 代表与我的定位的路线规划  1 代表与目标点的路线规划
     */
    public void setWalkRoute(LatLng lonPoint, int type) {
        // Both fields are stored before validation, so even a rejected request changes what a
        // later onWalkRouteSearched reads.
        this.startLng = lonPoint;
        this.type = type;

        // Needs a valid cached location, because type 0 starts from it and the walk callback reads
        // it again for framing.
        if (!LocationCacheUtils.isValid()) {
            ToastUtils.show(TTApp.getApplication(), "定位不给力~");
            return;
        }
        if (lonPoint == null) {
            ToastUtils.show(TTApp.getApplication(), "网点位置信息获取失败，请重试");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = null;

        // Type 0 routes from the cached location to the point; type 1 routes from the point to
        // targetLng.
        if (type == 0) {
            fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(LocationCacheUtils.getLocation().getLatitude(), LocationCacheUtils.getLocation().getLongitude()), new LatLonPoint(startLng.latitude,
                    startLng.longitude));
        } else if (type == 1) {
            fromAndTo = new RouteSearch.FromAndTo(
                    new LatLonPoint(startLng.latitude, startLng.longitude),
                    new LatLonPoint(targetLng.latitude, targetLng.longitude)
            );
        }

        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        // The query is built first and the null check comes after; with no route search, nothing
        // is sent.
        if (mRouteSearch == null) {
            return;
        }
        // Asynchronous; the result arrives in onWalkRouteSearched.
        mRouteSearch.calculateWalkRouteAsyn(query);// 发出算路请求

    }


    /**
     * 规划到目标点的路线
     *
     * @param lonPoint
     */
    public void setCarRoute(LatLonPoint lonPoint, boolean isCharge) {
        // Stored before the checks, so a rejected call still replaces the endpoint that
        // onDriveRouteSearched frames.
        mDriverEndPoint = lonPoint;

        if (!LocationCacheUtils.isValid()) {
            ToastUtils.show(TTApp.getApplication(), "定位不给力~");
            return;
        }

        // The start point is read only after the validity check has passed.
        LatLonPoint mStartPoint = new LatLonPoint(LocationCacheUtils.getLocation().getLatitude(), LocationCacheUtils.getLocation().getLongitude());

        if (lonPoint == null) {
            ToastUtils.show(TTApp.getApplication(), "网点位置信息获取失败，请重试");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, lonPoint);
        // fromAndTo包含路径规划的起点和终点，第二个参数表示驾车模式
        // 第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                null, null, "");
        // 异步路径规划驾车模式查询
        if (mRouteSearch == null) {
            return;
        }
        // Asynchronous; the result arrives in onDriveRouteSearched.
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 添加所有取车点的Marker
     *
     * @param dataList
     * @param pickOnMarkerMap
     * @param selectId        选中的网点
     */
    public void addAllPickMarker(Context context, List<RentNearestPointBean> dataList, List<Marker> pickOnMarkerList, Map<String, Marker> pickOnMarkerMap, String selectId, OnMapLoadListener loadListener) {
        // Clearing the map removes everything drawn on it, including earlier markers and route
        // lines, before the new set is added.
        if (aMap != null) {
            aMap.clear();
        }
        // 取车点地图Marker集合
        pickOnMarkerList.clear();
        pickOnMarkerMap.clear();

        if (dataList == null || dataList.size() == 0) return;

        // The icon loads asynchronously. Markers and collection entries appear only when
        // onLoadSuccess runs, after this method returns, and loadListener tells the caller when
        // that is done.
        HolidayMarkerUtils.getInstance().loadCarPointNormalIcon(new HolidayMarkerUtils.OnImageLoadListener() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();

                for (int i = 0; i < dataList.size(); i++) {
                    RentNearestPointBean entity = dataList.get(i);
                    MarkerOptions markerOptions = new MarkerOptions();
                    // Coordinates are parsed from strings; parseDouble throws on a null or
                    // non-numeric value, which stops the whole batch.
                    markerOptions.position(new LatLng(Double.parseDouble(entity.getLatitude()), Double.parseDouble(entity.getLongitute()))).icon(MarkerUtils.getTakeLongRentBitmapDes(context, bitmap));
                    markerOptionsList.add(markerOptions);
                }
                // false leaves the camera where it is. Index i of the result is paired with
                // dataList entry i, which assumes markers come back in option order.
                ArrayList<Marker> markers = aMap.addMarkers(markerOptionsList, false);

                for (int i = 0; i < markers.size(); i++) {
                    // Type 1 is the value onMarkerClick checks. The second argument is true here
                    // and false for return markers.
                    RentMarkerParam param = new RentMarkerParam(1, true, dataList.get(i));
                    markers.get(i).setObject(param);
                    // If two entries share an id, the map keeps the later marker while the list
                    // keeps both.
                    pickOnMarkerMap.put(dataList.get(i).getId(), markers.get(i));
                    pickOnMarkerList.add(markers.get(i));
                    // A matching id posts the marker as if it had been clicked; with duplicate
                    // ids, each match posts and the last one wins.
                    if (TextUtils.equals(dataList.get(i).getId(), selectId)) {
                        takePointClickMutableLiveData.setValue(markers.get(i));
                    }
                }
                if (loadListener != null) {
                    loadListener.onComplete();
                }
            }
        });
    }

    /**
     * 添加所有的还车点的Marker
     *
     * @param dataList
     * @param pickOffMarkerMap
     * @param selectId         选中的网点
     */
    public void addAllReturnMarker(Context context, List<RentNearestPointBean> dataList, List<Marker> pickOffMarkerList, Map<String, Marker> pickOffMarkerMap, String selectId, OnMapLoadListener loadListener) {
        if (aMap != null) {
            aMap.clear();
        }
        // 还车点地图Marker集合
        pickOffMarkerList.clear();
        pickOffMarkerMap.clear();

        if (dataList == null || dataList.size() == 0) return;
        // Unlike the pick-up path, this runs synchronously, so the markers exist when the method
        // returns.
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();

        // These three bitmaps are decoded once and shared by every marker. The other icon variants
        // are decoded again on each call to changeReturnLocationStatusWithHoliday.
        Bitmap iconNetFullNormal = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_net_full_normal);
        Bitmap iconNetNormal = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_take_point_normal);
        Bitmap iconNetNormalSelect = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_take_point_select);

        for (RentNearestPointBean searchEntity : dataList) {
            MarkerOptions markerOptions = new MarkerOptions();
            // Return markers always start unselected and always allow the activity tag.
            markerOptions.icon(changeReturnLocationStatusWithHoliday(context, false, searchEntity,
                    iconNetNormal, iconNetNormalSelect, iconNetFullNormal, true));
            markerOptions.position(new LatLng(Double.parseDouble(searchEntity.getLatitude()),
                    Double.parseDouble(searchEntity.getLongitute())));
            markerOptionsList.add(markerOptions);
        }
        ArrayList<Marker> markers = aMap.addMarkers(markerOptionsList, false);
        // Loops over dataList.size but reads markers, so it relies on addMarkers returning one
        // marker per option.
        for (int i = 0; i < dataList.size(); i++) {
            markers.get(i).setObject(new RentMarkerParam(1, false, dataList.get(i)));
            pickOffMarkerMap.put(dataList.get(i).getId(), markers.get(i));
            pickOffMarkerList.add(markers.get(i));
            if (TextUtils.equals(dataList.get(i).getId(), selectId)) {
                takePointClickMutableLiveData.setValue(markers.get(i));
            }
        }

        if (loadListener != null) {
            loadListener.onComplete();
        }
    }

    /**
     * 获取还车网点点图标
     *
     * @param isSelectable
     * @param searchEntity
     * @param normalIcon
     * @param selectIcon
     * @param fullIcon
     * @param isNeedActTag 是否需要显示活动标志
     * @return
     */
    public BitmapDescriptor changeReturnLocationStatusWithHoliday(Context context, boolean isSelectable,
                                                                  RentNearestPointBean searchEntity, Bitmap normalIcon, Bitmap selectIcon, Bitmap fullIcon, boolean isNeedActTag) {
        // The usable space count is parsed as an int; a non-numeric value throws
        // NumberFormatException. The count is checked first: any value of 0 or less shows the full
        // icon whatever the flags say. For example "0" with overParkFlag "1" still gives the full
        // icon.
        int pointNumber = Integer.parseInt(searchEntity.getUsableParkingSpace());
        String pointActivity = searchEntity.getIsActivity();
        String overParkFlag = searchEntity.getOverParkFlag();

        View markView = View.inflate(context, R.layout.item_take_marker_layout, null);
        ImageView iv_pointIcon = markView.findViewById(R.id.iv_pointIcon);
        TextView tv_pointNumber = markView.findViewById(R.id.tv_pointNumber);
        ImageView tv_pointTag = markView.findViewById(R.id.iv_pointTag);

        // The tag shows only when isActivity is exactly "1" and the caller asked for it; return
        // markers pass true.
        if (!TextUtils.isEmpty(pointActivity) && "1".equals(pointActivity) && isNeedActTag) {
            tv_pointTag.setVisibility(View.VISIBLE);
        } else {
            tv_pointTag.setVisibility(View.GONE);
        }

        // With free spaces, the order of choice is the cross-city flag, then the charge flag, then
        // the plain normal or selected icon.
        if (pointNumber > 0) {
            //是不是跨城还车网点，字段查看
            if ("1".equals(overParkFlag)) {//是跨城还车网点，展示跨城还车图标
                if (isSelectable) {//展示选中的跨城图标
                    iv_pointIcon.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(TTApp.getApplication().getResources(), R.mipmap.icon_return_point_overpark_select)));
                } else {//展示未选中的跨城还车图标
                    iv_pointIcon.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(TTApp.getApplication().getResources(), R.mipmap.icon_return_point_overpark)));
                }
            } else if ("1".equals(searchEntity.getIsCharge())) {//展示收费还车网点图标
                if (isSelectable) {
                    iv_pointIcon.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(TTApp.getApplication().getResources(), R.mipmap.icon_return_pay_point_select)));
                } else {
                    iv_pointIcon.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(TTApp.getApplication().getResources(), R.mipmap.icon_return_pay_point_normal)));
                }
            } else {
                if (isSelectable) {
                    iv_pointIcon.setBackground(new BitmapDrawable(selectIcon));
                } else {
                    iv_pointIcon.setBackground(new BitmapDrawable(normalIcon));
                }
            }
        } else {
            if (isSelectable) {
                iv_pointIcon.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_net_full_select)));
            } else {
                iv_pointIcon.setBackground(new BitmapDrawable(fullIcon));
            }
        }
        // fromView renders the inflated layout into a bitmap, so later changes to markView do not
        // affect the returned descriptor.
        BitmapDescriptor des = BitmapDescriptorFactory.fromView(markView);
        return des;
    }

    /**
     * Prints whole numbers without a fraction: 3.0 gives "3" and 3.5 gives "3.5". For NaN,
     * Math.round returns 0, the difference is NaN and not 0, so the result is "NaN".
     */
    public String doubleTrans(double d) {
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    /**
     * 销毁清理操作
     */
    @Override
    public void finish() {
        // Base-class cleanup runs before the location client is released.
        super.finish();

        // The client is stopped, unregistered and destroyed only when both objects exist. Both
        // references are then dropped.
        if (mLocation != null && myLocationChangeCallback != null) {
            mLocation.stopLocation();
            mLocation.unRegisterLocationListener(myLocationChangeCallback);
            mLocation.onDestroy();
        }
        // With mLocation null, a later initLocation would build and register a fresh client.
        myLocationChangeCallback = null;
        mLocation = null;
    }


    /**
     * 定位监听回调
     */
    class MyLocationChangeCallback implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A fix is accepted only with error code 0 and a non-empty adCode; every other fix is
            // only logged.
            if (aMapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(aMapLocation.getAdCode())) {
                MyLocation bean = new MyLocation();
                bean.setLatitude(aMapLocation.getLatitude());
                bean.setLongitude(aMapLocation.getLongitude());
                // The city code is the first four characters of adCode: "110105" gives "1101". A
                // code of four characters or fewer is kept whole.
                bean.setCityCode(aMapLocation.getAdCode().length() > 4 ? aMapLocation.getAdCode().substring(0, 4) : aMapLocation.getAdCode());
                bean.setAdCode(aMapLocation.getAdCode());
                bean.setOriginCityCode(aMapLocation.getAdCode());
                bean.setCityName(aMapLocation.getCity());
                LocationCacheUtils.saveLocation(bean);
                // Only the first accepted fix moves the camera and posts to
                // aMapLocationMutableLiveData; later fixes just refresh the cache.
                if (isFirst) {
                    CameraPosition cameraPosition = new CameraPosition(new LatLng(LocationCacheUtils.getLocation().getLatitude(), LocationCacheUtils.getLocation().getLongitude()), 12.0F, 0, 0);
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 1000, null);
                    isFirst = false;
                    aMapLocationMutableLiveData.setValue(aMapLocation);
                }
            } else {
                Log.d("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Marker点击事件监听
     */
    class MyMarkerClickListener implements AMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Expects every clicked marker to carry a RentMarkerParam, as both add methods set
            // one.
            RentMarkerParam param = (RentMarkerParam) marker.getObject();
            int takePoint = param.getType();
            if (takePoint == 1) {
                // A global flag is reset before observers get the marker, so they see the new
                // value.
                Constant.LongIsCityLevel = false;
                takePointClickMutableLiveData.setValue(marker);
            }
            // Returning true consumes the click, so the map skips its default marker handling.
            return true;
        }
    }

    /**
     * 路径规划
     */
    class MyRouteSearchListener implements RouteSearch.OnRouteSearchListener {


        /**
         * This class only issues walk and drive queries, so nothing arrives here.
         */
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // Only a successful search with at least one path draws anything; any other result
            // leaves the map unchanged.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null
                        && result.getPaths().size() > 0) {
                    mDriveRoutResult = result;
                    DrivePath drivePath = mDriveRoutResult.getPaths()
                            .get(0);
                    // Removes only the previous driving line; a walking overlay drawn earlier
                    // stays on the map.
                    if (drivingRouteOverlay != null) {
                        drivingRouteOverlay.removeFromMap();
                    }
                    drivingRouteOverlay = new DrivingRouteOverlay(TTApp.getApplication(),
                            aMap, drivePath,
                            mDriveRoutResult.getStartPos(),
                            mDriveRoutResult.getTargetPos(), null);

                    // Hides the step node icons and draws the route in a single colour.
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(false);
                    // The start is read from the cache when the result arrives, so it can differ
                    // from the start used for the request.
                    LatLonPoint mStartPoint = new LatLonPoint(LocationCacheUtils.getLocation().getLatitude(), LocationCacheUtils.getLocation().getLongitude());

                    LatLngBounds.Builder newbounds = new LatLngBounds.Builder();

                    newbounds.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
                    // Uses the endpoint from the most recent setCarRoute call, which may be newer
                    // than the request this result answers.
                    newbounds.include(new LatLng(mDriverEndPoint.getLatitude(), mDriverEndPoint.getLongitude()));

                    // Frames both endpoints with padding of 50 dp left and right, 200 dp top and
                    // 300 dp bottom, converted to pixels.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(newbounds.build(), DensityUtil.dip2px(TTApp.getApplication(), 50), DensityUtil.dip2px(TTApp.getApplication(), 50), DensityUtil.dip2px(TTApp.getApplication(), 200), DensityUtil.dip2px(TTApp.getApplication(), 300)));

                    drivingRouteOverlay.addToMap();
                }
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
            // Same flow as the driving callback. The second bounds point depends on type: the
            // cached location for 0, targetLng for 1, both read when the result arrives.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null
                        && result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }

                    // Node icon and colour settings are left at the overlay's defaults, unlike the
                    // driving overlay.
                    walkRouteOverlay = new WalkRouteOverlay(TTApp.getApplication(),
                            aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    //计算起点到终点的范围
                    LatLonPoint mStartPoint = new LatLonPoint(startLng.latitude, startLng.longitude);

                    LatLngBounds.Builder newbounds = new LatLngBounds.Builder();

                    newbounds.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
                    if (type == 0) {
                        newbounds.include(new LatLng(LocationCacheUtils.getLocation().getLatitude(), LocationCacheUtils.getLocation().getLongitude()));
                    } else if (type == 1) {
                        newbounds.include(targetLng);
                    }
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(newbounds.build(), DensityUtil.dip2px(TTApp.getApplication(), 50), DensityUtil.dip2px(TTApp.getApplication(), 50), DensityUtil.dip2px(TTApp.getApplication(), 200), DensityUtil.dip2px(TTApp.getApplication(), 300)));
                    // The route is added after the camera move begins, so it appears while the
                    // camera animates.
                    walkRouteOverlay.addToMap();
                }
            } else if (errorCode == 3003) {
                //计算起点到终点的范围
                LatLonPoint mStartPoint = new LatLonPoint(startLng.latitude, startLng.longitude);
                // For error code 3003 no route is drawn, but the camera still frames the same two
                // points as in the success branch.
                LatLngBounds.Builder newbounds = new LatLngBounds.Builder();

                newbounds.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
                if (type == 0) {
                    newbounds.include(new LatLng(LocationCacheUtils.getLocation().getLatitude(), LocationCacheUtils.getLocation().getLongitude()));
                } else if (type == 1) {
                    newbounds.include(targetLng);
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(newbounds.build(), DensityUtil.dip2px(TTApp.getApplication(), 50), DensityUtil.dip2px(TTApp.getApplication(), 50), DensityUtil.dip2px(TTApp.getApplication(), 200), DensityUtil.dip2px(TTApp.getApplication(), 300)));
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    }

}
