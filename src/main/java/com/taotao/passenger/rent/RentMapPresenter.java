/*
 * Drives an AMap map screen for rental points. initLocation stores the map and a target point,
 * then starts location updates that keep LocationCache current. Point lists are fetched through
 * JbReturnPointApi and drawn as pick-up or return markers. Driving and walking routes are searched
 * asynchronously, and RouteSearchCallback draws each result and frames the camera. Results reach
 * the view only through the four LiveData fields. initLocation must run before the marker and
 * route methods, because they use the stored map. finish releases the location client.
 */
package com.taotao.passenger.rent;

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
import com.taotao.passenger.api2.JbReturnPointApi;
import com.taotao.passenger.bean.MyLocation;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.RentMarkerParam;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.util.DensityUtils;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.PassengerConstants;
import com.taotao.passenger.util.ToastUtils;
import com.taotao.passenger.map.CompletionCallback;
import com.taotao.passenger.map.DriveRouteOverlay;
import com.taotao.passenger.map.IconLoader;
import com.taotao.passenger.map.RentMarkerStyler;
import com.taotao.passenger.map.WalkRouteOverlay;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RentMapPresenter extends BasePresenter<JbReturnPointApi> {

    /**
     * Created once by initLocation and reused on later calls. finish destroys it and sets it to
     * null, so the next initLocation builds a fresh client.
     */
    private AMapLocationClient mLocation = null;
    private AMapLocationClientOption mLocationOption = null;
    private MyLocationStyle myLocationStyle;
    private MyLocationCallback myLocationChangeCallback;
    private AMap aMap;
    private RouteSearch mRouteSearch;
    /**
     * Only the first successful fix recenters the camera and posts to aMapLocationMutableLiveData.
     * finish does not reset it, so a re-initialised presenter skips both steps.
     */
    private boolean isFirst = true;
    /**
     * Last drive result that had at least one path. It is kept so the overlay can read its start
     * and target positions.
     */
    private DriveRouteResult mDriveRoutResult;
    private DriveRouteOverlay drivingRouteOverlay;
    private WalkRouteOverlay walkRouteOverlay;
    private WalkRouteResult mWalkRouteResult;
    /**
     * Stored by setCarRoute, even when that call returns early. onDriveRouteSearched reads it to
     * frame the camera.
     */
    private LatLonPoint mDriverEndPoint;
    /**
     * Holds the point passed to setWalkRoute. It is the walk's end in mode 0 and its start in mode
     * 1, and the walk callback always includes it in the camera bounds.
     */
    private LatLng startLng;
    /**
     * Set by initLocation. Used as the walk destination and the second bound point when type is 1.
     */
    private LatLng targetLng;
    /**
     * Walk mode from setWalkRoute (0 or 1). The walk callback uses it to choose which second point
     * to fit in view.
     */
    private int type;

    private MutableLiveData<RemoteData> searchPointsLiveData = new MutableLiveData<>();
    private MutableLiveData<AMapLocation> aMapLocationMutableLiveData = new MutableLiveData<>();
    /**
     * Emits a marker when the user taps a type-1 marker. It also emits when a marker built by
     * addAllPickMarker or addAllReturnMarker has an id equal to the requested one.
     */
    private MutableLiveData<Marker> takePointClickMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> changeReturnPointLiveData = new MutableLiveData<>();


    /**
     * Route searches run asynchronously, so every result arrives through the listener registered
     * here rather than as a return value.
     */
    public RentMapPresenter() {
        mRouteSearch = new RouteSearch(TTApp.getApplication());
        mRouteSearch.setRouteSearchListener(new RouteSearchCallback());
    }

    @Override
    public JbReturnPointApi initDataSource() {
        return new JbReturnPointApi();
    }

    /**
     * Configures the my-location dot, registers the marker click listener and starts high-accuracy
     * updates every 2000 ms. If LocationCache already holds a location, it animates the camera
     * there at zoom 12 over 1000 ms.
     */
    public void initLocation(AMap map, LatLng targetLng) {
        this.aMap = map;
        this.targetLng = targetLng;
        // my-location marker layout
        View myLoaction = View.inflate(TTApp.getApplication(), 2131493129, null);
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);//连续定位，定位点依照设备方向旋转，不将视角移动到地图中心点
        myLocationStyle.showMyLocation(true);
        // A fully transparent stroke and fill hide the accuracy circle around the dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(myLoaction));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(new MarkerClickListener());
        // Keeping one callback instance lets finish unregister the same listener that was
        // registered.
        if (myLocationChangeCallback == null) {
            myLocationChangeCallback = new MyLocationCallback();
        }
        // The client is configured only on the first call. Later calls skip the setup and just
        // call startLocation again.
        if (mLocation == null) {
            mLocation = new AMapLocationClient(TTApp.getApplication());
            mLocationOption = new AMapLocationClientOption();
            mLocation.setLocationListener(myLocationChangeCallback);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setInterval(2000);
            mLocation.setLocationOption(mLocationOption);
        }
        mLocation.startLocation();
        // This cached position may come from an earlier fix, so the camera can move twice: once
        // here and once on the first fresh fix in MyLocationCallback.
        MyLocation myLocation = LocationCache.getLocation();
        if (myLocation != null) {
            aMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            new LatLng(myLocation.getLatitude(), myLocation.getLongitude())
                            , 12, 0, 0)),
                    1000,
                    null
            );
        }
    }

    /**
     * Forwards the arguments to the API and wraps the result state, body string and error detail
     * in one RemoteData. LiveData.setValue must run on the main thread, so the callback is
     * expected there.
     */
    public void getJBChangeReturnPoint(String longitude, String latitude, String change) {
        getDataSource().getJBChangeReturnPoint(longitude, latitude, change, new ResponseCallback<String>() {
            @Override
            public void onResponse(ResultState resultState, String s, String errorDetail) {
                changeReturnPointLiveData.setValue(new RemoteData(resultState, s, errorDetail));
            }
        });
    }

    /**
     * Same request and wrapping as SearchPointsPresenter.getSearchPoints, but the result goes to
     * this presenter's own LiveData.
     */
    public void getSearchPoints(String longitude, String latitude, String changeCity, String keyWord, String id) {
        getDataSource().getSearchPoints(longitude, latitude, changeCity, keyWord, id, new ResponseCallback<List<RentNearestPointBean>>() {
            @Override
            public void onResponse(ResultState resultState, List<RentNearestPointBean> rentNearestPointBeans, String errorDetail) {
                searchPointsLiveData.setValue(new RemoteData(resultState, rentNearestPointBeans, errorDetail));
            }
        });
    }

    /**
     * Clears the map, keeping only the my-location layer, then empties the caller-owned list and
     * map. An empty or null point list returns right after clearing, without calling
     * completionCallback. Otherwise the markers are built only after the shared icon loads, so the
     * completion callback fires asynchronously.
     */
    public void addAllPickMarker(Context mContext, List<RentNearestPointBean> pointList, List<Marker> markerList, Map<String, Marker> markerMap, String id, CompletionCallback completionCallback) {
        if (aMap != null) {
            aMap.clear(true);
        }

        markerList.clear();
        markerMap.clear();
        if (pointList == null || pointList.size() == 0) {
            return;
        }
        IconLoader.getInstance().loadCarPointNormalIcon(new IconLoader.BitmapCallback() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                ArrayList<MarkerOptions> markerOptionList = new ArrayList<>();
                for (int i = 0; i < pointList.size(); i++) {
                    RentNearestPointBean rentNearestPointBean = pointList.get(i);
                    MarkerOptions markerOption = new MarkerOptions();
                    // Latitude and longitude arrive as strings. A non-numeric value throws
                    // NumberFormatException inside the callback, and no markers are added.
                    markerOption.position(new LatLng(Double.parseDouble(rentNearestPointBean.getLatitude()), Double.parseDouble(rentNearestPointBean.getLongitute()))).icon(RentMarkerStyler.getTakeLongRentBitmapDes(mContext, bitmap));
                    markerOptionList.add(markerOption);
                }
                // Passing false keeps the camera still. The returned markers follow the order of
                // the options, so index i pairs each marker with pointList.get(i).
                ArrayList<Marker> markerArrayList = aMap.addMarkers(markerOptionList, false);
                for (int i = 0; i < markerArrayList.size(); i++) {
                    // Type 1 makes MarkerClickListener react to taps. The boolean is true for
                    // pick-up markers and false for return markers built below.
                    RentMarkerParam rentMarkerParam = new RentMarkerParam(1, true, pointList.get(i));
                    markerArrayList.get(i).setObject(rentMarkerParam);
                    // If two points share an id, the later marker replaces the earlier one in
                    // markerMap, while markerList keeps both.
                    markerMap.put(pointList.get(i).getId(), markerArrayList.get(i));
                    markerList.add(markerArrayList.get(i));
                    // Preselects the point whose id equals the requested one. TextUtils.equals
                    // treats two nulls as equal, so a null id matches every point with a null id,
                    // and each match emits.
                    if (TextUtils.equals(pointList.get(i).getId(), id)) {
                        takePointClickMutableLiveData.setValue(markerArrayList.get(i));
                    }
                }

                if (completionCallback != null) {
                    completionCallback.onComplete();
                }

            }
        });
    }

    /**
     * Unlike addAllPickMarker, this works synchronously, so markers exist and completionCallback
     * has run before the method returns. The same clear-then-return rule applies to an empty list.
     */
    public void addAllReturnMarker(Context context, List<RentNearestPointBean> returnPointList, List<Marker> returnPointMakerList, Map<String, Marker> returnPointMakerMap, String id, CompletionCallback completionCallback) {
        if (aMap != null) {
            aMap.clear(true);
        }

        returnPointMakerList.clear();
        returnPointMakerMap.clear();
        if (returnPointList == null || returnPointList.size() == 0) {
            return;
        }

        ArrayList<MarkerOptions> markerOptionList = new ArrayList<>();
        // The three shared bitmaps are decoded once and reused for every marker instead of once
        // per point.
        final Bitmap bitmap_null = BitmapFactory.decodeResource(context.getResources(), 2131624068);
        final Bitmap bitmap_n = BitmapFactory.decodeResource(context.getResources(), 2131624144);
        final Bitmap bitmap_y = BitmapFactory.decodeResource(context.getResources(), 2131624145);
        for (RentNearestPointBean rentNearestPointBean : returnPointList) {
            MarkerOptions markerOption = new MarkerOptions();
            // Every return marker starts unselected, and title is true so the activity badge may
            // appear.
            markerOption.icon(changeReturnLocationStatusWithHoliday(context, false, rentNearestPointBean, bitmap_n, bitmap_y, bitmap_null, true));
            markerOption.position(new LatLng(Double.parseDouble(rentNearestPointBean.getLatitude()), Double.parseDouble(rentNearestPointBean.getLongitute())));
            markerOptionList.add(markerOption);
        }
        ArrayList<Marker> markerArrayList = aMap.addMarkers(markerOptionList, false);

        // Indexes markerArrayList by returnPointList position, relying on addMarkers returning one
        // marker per option in the same order.
        for (int i = 0; i < returnPointList.size(); i++) {
            Marker returnpointMarker = markerArrayList.get(i);
            RentMarkerParam rentMarkerParam = new RentMarkerParam(1, false, returnPointList.get(i));
            returnpointMarker.setObject(rentMarkerParam);
            returnPointMakerMap.put(returnPointList.get(i).getId(), returnpointMarker);
            returnPointMakerList.add(returnpointMarker);
            if (TextUtils.equals(returnPointList.get(i).getId(), id)) {
                takePointClickMutableLiveData.setValue(returnpointMarker);
            }
        }

        if (completionCallback != null) {
            completionCallback.onComplete();
        }

    }

    /**
     * Inflates a marker layout and picks its background in priority order. No usable spaces comes
     * first, then overParkFlag "1", then isCharge "1", and last the caller's normal or selected
     * bitmap. For example, spaces "3", overParkFlag "0", isCharge "1" and unselected give the
     * charging unselected resource. Spaces "0" with selected false give bitmap_empty. The view is
     * converted to a BitmapDescriptor at the end.
     */
    public BitmapDescriptor changeReturnLocationStatusWithHoliday(Context context, boolean selected, RentNearestPointBean site, Bitmap bitmap_normal, Bitmap bitmap_selected, Bitmap bitmap_empty, boolean title) {
        // Integer.parseInt throws on a null or non-numeric space count. A count of 0 or below
        // takes the empty branch.
        int saleNumber = Integer.parseInt(site.getUsableParkingSpace());
        String isActivity = site.getIsActivity();
        String overParkFlag = site.getOverParkFlag();
        View view = View.inflate(context, 2131493119, null);
        ImageView icon_pic = view.findViewById(R.id.icon_map_pt);
        TextView tv_num = view.findViewById(R.id.numBg);
        ImageView icon_active = view.findViewById(R.id.iv_activity_pic);
        /**如果有活动图标，则显示*/
        if (!TextUtils.isEmpty(isActivity) && "1".equals(isActivity) && title) {
            icon_active.setVisibility(View.VISIBLE);
        } else {
            icon_active.setVisibility(View.GONE);
        }
        if (saleNumber > 0) {
            if ("1".equals(overParkFlag)) {
                if (selected) {
                    icon_pic.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(TTApp.getApplication().getResources(), 2131624122)));
                } else {
                    icon_pic.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(TTApp.getApplication().getResources(), 2131624121)));
                }
            } else if ("1".equals(site.getIsCharge())) {
                /**点位有充电桩 并且有可用车位*/
                if (selected) {
                    icon_pic.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(TTApp.getApplication().getResources(), 2131624120)));
                } else {
                    icon_pic.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(TTApp.getApplication().getResources(), 2131624119)));
                }
            } else {
                if (selected) {
                    icon_pic.setBackground(new BitmapDrawable(bitmap_selected));
                } else {
                    icon_pic.setBackground(new BitmapDrawable(bitmap_normal));
                }
            }
        } else {
            if (selected) {
                icon_pic.setBackground(new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), 2131624069)));
            } else {
                icon_pic.setBackground(new BitmapDrawable(bitmap_empty));
            }
        }
        return BitmapDescriptorFactory.fromView(view);
    }

    //转成int
    public String doubleTrans(double d) {
        if (Math.round(d) - d == 0) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }

    @Override
    public void finish() {
        super.finish();
        if (mLocation != null && myLocationChangeCallback != null) {
            mLocation.stopLocation();
            mLocation.unRegisterLocationListener(myLocationChangeCallback);
            mLocation.onDestroy();
        }
        myLocationChangeCallback = null;
        mLocation = null;
    }

    /**
     * Drives from the cached current location to targetLng. If the location is invalid or the
     * target is null, it shows a toast and returns without searching. The route is drawn later in
     * onDriveRouteSearched.
     */
    public void setCarRoute(LatLonPoint targetLng, boolean isTransferStation) {
        this.mDriverEndPoint = targetLng;
        if (!LocationCache.isValid()) {
            ToastUtils.show(TTApp.getApplication(), "定位不给力~");
            return;
        }
        LatLonPoint startLng;
        startLng = new LatLonPoint(LocationCache.getLocation().getLatitude(), LocationCache.getLocation().getLongitude());
        if (targetLng == null) {
            ToastUtils.show(TTApp.getApplication(), "网点位置信息获取失败，请重试");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLng, targetLng);
        // Default driving strategy, with no waypoints, no avoided areas and an empty avoided road.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "");
        if (mRouteSearch == null) {
            return;
        }
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Mode 0 walks from the cached location to targetLng. Mode 1 walks from targetLng to the point
     * stored by initLocation. Both fields are saved before validation, so the callback later sees
     * the values from the latest call.
     */
    public void setWalkRoute(LatLng targetLng, int way) {
        this.startLng = targetLng;
        this.type = way;
        if (!LocationCache.isValid()) {
            ToastUtils.show(TTApp.getApplication(), "定位不给力~");
            return;
        }
        if (targetLng == null) {
            ToastUtils.show(TTApp.getApplication(), "网点位置信息获取失败，请重试");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = null;
        if (way == 0) {
            fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(LocationCache.getLocation().getLatitude(), LocationCache.getLocation().getLongitude()), new LatLonPoint(startLng.latitude, startLng.longitude));
        } else if (way == 1) {
            fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(startLng.latitude, startLng.longitude), new LatLonPoint(this.targetLng.latitude, this.targetLng.longitude));
        }
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        if (mRouteSearch == null) {
            return;
        }
        mRouteSearch.calculateWalkRouteAsyn(query);
    }

    /**
     * Accepts a fix only when its error code is 0 and its adCode is non-empty. It saves every
     * accepted fix to LocationCache. The city code keeps the first four adCode characters:
     * "110105" becomes "1101", while "11" stays "11".
     */
    class MyLocationCallback implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(aMapLocation.getAdCode())) {//如果没有地址编码，则不保存
                MyLocation myLocation = new MyLocation();
                myLocation.setLatitude(aMapLocation.getLatitude());
                myLocation.setLongitude(aMapLocation.getLongitude());
                String adCode = aMapLocation.getAdCode().length() > 4 ? aMapLocation.getAdCode().substring(0, 4) : aMapLocation.getAdCode();
                myLocation.setCityCode(adCode);
                myLocation.setAdCode(aMapLocation.getAdCode());
                myLocation.setOriginCityCode(aMapLocation.getAdCode());
                myLocation.setCityName(aMapLocation.getCity());
                LocationCache.saveLocation(myLocation);
                if (isFirst) {
                    CameraPosition mCameraPosition = new CameraPosition(new LatLng(LocationCache.getLocation().getLatitude(), LocationCache.getLocation().getLongitude()), 12, 0, 0);
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition), 1000, null);
                    isFirst = false;
                    // Posted once per presenter, on the first accepted fix.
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
     * Returning true marks the tap as handled, so the map's default marker behaviour does not run.
     * Both marker builders set type 1, so every marker they create reaches the branch below.
     */
    class MarkerClickListener implements AMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            RentMarkerParam markerParam = (RentMarkerParam) marker.getObject();
            if (markerParam.getType() == 1) {
                // The global flag is cleared before the tapped marker is emitted, so observers
                // already see the new value.
                PassengerConstants.LongIsCityLevel = false;
                takePointClickMutableLiveData.setValue(marker);
            }

            return true;
        }
    }

    /**
     * Only walking and driving results are handled; bus and ride searches are never started here.
     */
    class RouteSearchCallback implements RouteSearch.OnRouteSearchListener {
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
            // Draws only on success with at least one path, and always uses the first path. Any
            // other result leaves the current overlay in place.
            if (i == AMapException.CODE_AMAP_SUCCESS) {
                if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                    if (driveRouteResult.getPaths().size() > 0) {
                        mDriveRoutResult = driveRouteResult;
                        final DrivePath drivePath = mDriveRoutResult.getPaths().get(0);
                        // Removing the previous overlay keeps at most one drive route on the map.
                        if (drivingRouteOverlay != null) {
                            drivingRouteOverlay.removeFromMap();
                        }
                        drivingRouteOverlay = new DriveRouteOverlay(TTApp.getApplication(),
                                aMap, drivePath,
                                mDriveRoutResult.getStartPos(),
                                mDriveRoutResult.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisibility(false);
                        drivingRouteOverlay.setIsColorfulline(false);
                        // The camera frames the current cached location and the stored end point,
                        // not the result's own positions. Padding is 50 dp left and right, 200 dp
                        // top and 300 dp bottom.
                        LatLonPoint startLng = new LatLonPoint(LocationCache.getLocation().getLatitude(), LocationCache.getLocation().getLongitude());
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(new LatLng(startLng.getLatitude(), startLng.getLongitude()));
                        builder.include(new LatLng(mDriverEndPoint.getLatitude(), mDriverEndPoint.getLongitude()));
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(
                                builder.build(),
                                DensityUtils.dip2px(TTApp.getApplication(), 50),
                                DensityUtils.dip2px(TTApp.getApplication(), 50),
                                DensityUtils.dip2px(TTApp.getApplication(), 200),
                                DensityUtils.dip2px(TTApp.getApplication(), 300))
                        );
                        drivingRouteOverlay.addToMap();
                    }
                }
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            // Same flow as driving: the first path replaces any earlier walk overlay. The bounds
            // use the point from setWalkRoute plus either the current location (type 0) or
            // targetLng (type 1).
            if (i == AMapException.CODE_AMAP_SUCCESS) {
                if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                    if (walkRouteResult.getPaths().size() > 0) {
                        mWalkRouteResult = walkRouteResult;
                        final WalkPath walkPath = mWalkRouteResult.getPaths()
                                .get(0);
                        if (walkRouteOverlay != null) {
                            walkRouteOverlay.removeFromMap();
                        }
                        walkRouteOverlay = new WalkRouteOverlay(
                                TTApp.getApplication(), aMap, walkPath,
                                mWalkRouteResult.getStartPos(),
                                mWalkRouteResult.getTargetPos());
                        LatLonPoint startLng = new LatLonPoint(RentMapPresenter.this.startLng.latitude, RentMapPresenter.this.startLng.longitude);
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(new LatLng(startLng.getLatitude(), startLng.getLongitude()));
                        if (type == 0) {
                            builder.include(new LatLng(LocationCache.getLocation().getLatitude(), LocationCache.getLocation().getLongitude()));
                        } else if (type == 1) {
                            builder.include(targetLng);
                        }
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(
                                builder.build(),
                                DensityUtils.dip2px(TTApp.getApplication(), 50),
                                DensityUtils.dip2px(TTApp.getApplication(), 50),
                                DensityUtils.dip2px(TTApp.getApplication(), 200),
                                DensityUtils.dip2px(TTApp.getApplication(), 300))
                        );
                        walkRouteOverlay.addToMap();
                    }
                }
            } else if (i == 3003) {
                LatLonPoint startLng = new LatLonPoint(RentMapPresenter.this.startLng.latitude, RentMapPresenter.this.startLng.longitude);
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(startLng.getLatitude(), startLng.getLongitude()));

                if (type == 0) {
                    builder.include(new LatLng(LocationCache.getLocation().getLatitude(), LocationCache.getLocation().getLongitude()));
                } else if (type == 1) {
                    builder.include(targetLng);
                }

                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                        DensityUtils.dip2px(TTApp.getApplication(), 50),
                        DensityUtils.dip2px(TTApp.getApplication(), 50),
                        DensityUtils.dip2px(TTApp.getApplication(), 200),
                        DensityUtils.dip2px(TTApp.getApplication(), 300))
                );
            }
        }
    }

    public MutableLiveData<RemoteData> getSearchPointsLiveData() {
        return searchPointsLiveData;
    }

    public MutableLiveData<AMapLocation> getAMapLocationMutableLiveData() {
        return aMapLocationMutableLiveData;
    }

    /**
     * One LiveData serves both user taps and id preselection from the marker builders, so
     * observers cannot tell which one triggered an emission.
     */
    public MutableLiveData<Marker> getTakePointClickMutableLiveData() {
        return takePointClickMutableLiveData;
    }

    public MutableLiveData<RemoteData> getChangeReturnPointLiveDataLiveData() {
        return changeReturnPointLiveData;
    }
}
