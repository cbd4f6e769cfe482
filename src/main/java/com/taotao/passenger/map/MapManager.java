/*
 * Drives an AMap map view for a passenger ride screen. It owns one location client, one route
 * search and the map handed to initLocation, and redraws markers, a moving car marker and a
 * driving route as an order moves through its stages. The public stage methods parse order
 * coordinates, pick an info-window state from 1 to 5, and clear the map when that state changes;
 * they then call drawSmoothMove and drawLineToMap. drawLineToMap stores the route endpoints and
 * starts an asynchronous drive route query. DriveRouteListener later draws the route and fills the
 * info-window text, using the adapter state, orderState and isVisibleCar left by the latest call.
 * initLocation must run first, because drawing methods skip their work or throw into their catch
 * blocks while mAmap is null, and destrory releases the map so a later initLocation can attach a
 * new one.
 */
package com.taotao.passenger.map;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.core.AMapException;
import com.taotao.passenger.R;
import com.taotao.passenger.TTApp;
import com.taotao.passenger.bean.CarBean;
import com.taotao.passenger.bean.DriverLocation;
import com.taotao.passenger.bean.MyLocation;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RealDriverBean;
import com.taotao.passenger.util.DriverLocationCache;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.ToastUtils;
import com.taotao.passenger.util.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the listener of its own location client, so every fix arrives in
 * onLocationChanged.
 */
public class MapManager implements AMapLocationListener {
    private static final String TAG = "g";

    private static MapManager manager;

    //定位服务
    public AMapLocationClient mlocationClient;
    /**
     * Set by each drawLineToMap call; the route callback reframes the camera only when the latest
     * request set it to true.
     */
    private boolean mNeedRouteCamera;
    public AMapLocationClientOption mLocationOption = null;
    private AMap mAmap;
    /**
     * One-shot flag: when initLocation sets it, the next successful fix moves the camera there at
     * zoom 19 and then clears it.
     */
    private boolean mIsNeedBackToMyLocation = false;
    /**
     * Notified from onLocationChanged when a fix differs from the coordinates last reported, which
     * the two fields below hold; initRunDriverLocation resets them to 0 so the next fix gets
     * reported.
     */
    private DriverLocationListener mRunDriverLocation;
    private double mRunDriverLocationLa = 0;
    private double mRunDriverLocationLg = 0;

    /**
     * 司机->乘客 距离和时间计算
     */
    private RouteSearch mRouteSearch;
    /**
     * Endpoints of the latest route request. Every drawLineToMap call overwrites them, and the
     * route callback reads them to build its camera bounds.
     */
    private LatLonPoint mDriverStartPoint;//开始的经纬度
    private LatLonPoint mDriverEndPoint;//终点的经纬度

    /**
     * 地图状态监听
     */
    private MapCameraChangeListener mapCameraChangeListener;

    /**
     * marker的打点icon隐藏
     */
    private boolean isVisibleCar = true;

    private WeakReference<Context> reference;

    /**
     * smoothMarker animates the car and smoothRealMarker is its map marker. smoothRealMarker also
     * acts as the "car already drawn" flag: every path that clears the map sets it to null, so
     * drawSmoothMove builds a new animated marker instead of moving one the clear removed.
     */
    private SmoothMoveMarker smoothMarker;
    private Marker smoothRealMarker;
    /**
     * The pickup marker that carries the info window in states 1 and 4; it is kept across calls so
     * repeated updates only move it.
     */
    private Marker infoWindowMarker = null;
    private Marker infoWindowMarker2 = null;

    /**
     * StateInfoWindowAdapter.getInfoWindow binds these views each time it inflates a window, and
     * the route callback writes distance and time into them afterwards.
     */
    private TextView tvDownAdress;
    private TextView tvOnAdress;
    private TextView tvOrderTime;
    private TextView tvDistance;
    private TextView tvTime;
    private TextView tvWait1;
    private TextView tvWait2;
    private TextView tvWait3;
    private TextView tvArrivals;

    /**
     * Latest views returned by the two adapters; when a switch falls through to its default
     * branch, the view stored here is returned again.
     */
    private View infoWindow;
    private View infoWindow2;
    /**
     * The state of this adapter is the shared stage marker. Each drawing method compares it with
     * its own state and, on a mismatch or null, clears the map and installs a new adapter.
     */
    StateInfoWindowAdapter infoWindowAdapter;
    DownAddressWindowAdapter infoWindowAdapter2;

    /**
     * 距离时间等待
     */
    int waitBeforeDistance = 0;
    /**
     * The "Before" pair holds the last distance (metres) and duration (seconds) shown while
     * waiting for the driver, and the "Now" pair holds the value just computed. Each new value is
     * capped by the previous one, so the shown figures never grow. Both Before values return to 0
     * when an adapter with a state other than 2 is built, or when the order state is "5".
     */
    int waitBeforeDuration = 0;
    int waitNowDistance = 0;
    int waitNowDuration = 0;

    /**
     * Order state string from the latest driver-wait drawing; the route callback shows the route
     * for "4" and swaps the wait text for the arrival text for "5".
     */
    private String orderState;

    /**
     * Needs a live context, because reference.get() is dereferenced at once. Location updates are
     * not started here; the client is only configured, with this object as listener and
     * high-accuracy mode, and they start later in initLocation.
     */
    public MapManager(Context context) {
        reference = new WeakReference<>(context);
        mlocationClient = new AMapLocationClient(reference.get().getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        //初始化定位
        if (null != mlocationClient) {
            mlocationClient.setLocationOption(mLocationOption);
            //停止定位后，本地定位服务并不会被销毁
            mlocationClient.stopLocation();
        }
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Set again so that the client picks up the high-accuracy mode chosen after the first
        // setLocationOption call.
        mlocationClient.setLocationOption(mLocationOption);

        /**
         * 初始化 路径规划功能
         */
        mRouteSearch = new RouteSearch(TTApp.getApplication());
        // One listener instance serves the whole life of this manager, so its lastRouteOverlay
        // always refers to the route drawn by the previous result.
        mRouteSearch.setRouteSearchListener(new DriveRouteListener());
    }

    /**
     * 司机->点 画路径 （所有需要画路径到地图上的基都需要这个方法）
     */
    private void drawLineToMap(LatLng startPoint, LatLng endpoint, boolean b) {
        // Every route-drawing path goes through this method. When b is true, the camera frames
        // both points at once over 500 ms, with padding of 250 px left and right, 100 px top and
        // 300 px bottom, before any route arrives. The route comes back asynchronously in
        // DriveRouteListener, which may reframe with the same bounds.
        mNeedRouteCamera = b;
        if (b && mAmap != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(startPoint);
            builder.include(endpoint);
            mAmap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 250, 250, 100, 300), 500, null);
        }
        mDriverEndPoint = new LatLonPoint(endpoint.latitude, endpoint.longitude);
        mDriverStartPoint = new LatLonPoint(startPoint.latitude, startPoint.longitude);
        if (null == mDriverStartPoint || null == mDriverEndPoint) {
            ToastUtils.show(TTApp.getApplication(), "网点位置信息获取失败，请重试");
        }
        // The callback reads only the first path of the result, so a single default driving route
        // is enough.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mDriverStartPoint, mDriverEndPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "");
        if (null == mRouteSearch) {
            return;
        }
        // 请求异步查询驾车路径信息
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * 司机->下车点 画路径
     */
    private void drawOrderRunLine(Context context, LatLng startPoint, LatLng endpoint, String direction, String orderId, DriverLocation driverLocation,
                                  boolean isNeedfloatingWindows, String carPowerType) {
        // State 3 is the running-order stage. The map is wiped only on entering it, so repeated
        // updates within the stage keep the animated car marker and just move it.
        if (mAmap != null) {
            if (infoWindowAdapter == null || infoWindowAdapter.getState() != 3) {
                mAmap.clear(true);
                infoWindowMarker = null;
                smoothRealMarker = null;
                infoWindowAdapter = new StateInfoWindowAdapter(context, 3);
                mAmap.setInfoWindowAdapter(infoWindowAdapter);
            }
            /**
             * 添加下车点的标示
             */
            MarkerOptions options = new MarkerOptions();
            options.position(endpoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ms));
            mAmap.addMarker(options);

            // The caller has already set isVisibleCar; it picks the car icon variant here, and the
            // route callback reads it again to decide whether to show the route.
            drawSmoothMove(context, startPoint, driverLocation, orderId, carPowerType, direction, isVisibleCar);
            /**
             * 画路径
             */
            drawOrderRunLineTopMap(startPoint, endpoint, isNeedfloatingWindows);
        }
    }

    /**
     * 司机->下车点 画路径顶层调用
     */
    private void drawOrderRunLineTopMap(LatLng startPoint, LatLng endpoint, boolean b) {
        drawLineToMap(startPoint, endpoint, b);
    }

    /**
     * Animates the car marker from the last cached position for this order to start, then caches
     * start so that the next update begins from there. Callers drop a cache entry that belongs to
     * another order. With a null driverLocation, both path points equal start and the marker
     * simply appears there.
     */
    private void drawSmoothMove(Context context, LatLng start, DriverLocation driverLocation, String orderId,
                                String subscribeCarType, String direction, boolean isVisibleCar) {
        List<LatLng> drivePoints = new ArrayList<>();
        if (driverLocation == null || driverLocation.getLatLng() == null) {
            drivePoints.add(start);
        } else {
            drivePoints.add(driverLocation.getLatLng());
        }
        drivePoints.add(start);
        // A null smoothRealMarker means the map was cleared or nothing was drawn yet. In that case
        // a new animated marker is built with the MarkerViewFactory icon and its info window is
        // opened; otherwise the existing marker is moved to the first point.
        if (smoothRealMarker == null) {
            smoothMarker = new SmoothMoveMarker(mAmap);
            smoothMarker.setDescriptor(MarkerViewFactory.getSubscribeCarType(context, subscribeCarType, isVisibleCar));
            smoothMarker.setPosition(drivePoints.get(0));
            smoothRealMarker = smoothMarker.getMarker();
            smoothRealMarker.showInfoWindow();
        } else {
            smoothMarker.setPosition(drivePoints.get(0));
        }

        LatLng drivePoint = drivePoints.get(0);
        // The pair's first value is used as an index into drivePoints. That entry is replaced by
        // drivePoint, and the sublist from it to the end becomes the path. Because drivePoint
        // equals entry 0, an index of 0 gives the two-point path "cached position → start", which
        // plays over 5 seconds.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(drivePoints, drivePoint);
        drivePoints.set(pair.first, drivePoint);
        List<LatLng> passedPoint = drivePoints.subList(pair.first, drivePoints.size());
        smoothMarker.setPoints(passedPoint);
        smoothMarker.setTotalDuration(5);

        if (!TextUtils.isEmpty(direction)) {
            // The direction string is read as degrees and turned into 360 minus its value, so "90"
            // gives a rotate angle of 270. A non-numeric string throws NumberFormatException,
            // which the public callers catch.
            smoothRealMarker.setRotateAngle(360 - Float.parseFloat(direction));
        }
        smoothMarker.startSmoothMove();
        // A fresh object tagged with orderId is saved, so the next call's order-id check accepts
        // it as the animation start.
        DriverLocation driverLocation2 = new DriverLocation();
        driverLocation2.setOrderId(orderId);
        driverLocation2.setLatLng(start);
        DriverLocationCache.saveDriverLocationr(driverLocation2);
    }

    /**
     * 司机->顾客 画路径
     */
    private void drawWaitDriverLine(Context context, LatLng endpoint, LatLng startPoint, String direction, String orderId, String orderState,
                                    DriverLocation drivingDriverLocation, boolean isNeedfloatingWindows, String carPowerType) {
        // Stored before any drawing so that the route callback, which runs later, sees this
        // order's state. The endpoint parameter is the customer point and startPoint is the driver
        // point. Both branches below do the same work: with no adapter, or one in another state,
        // the map is cleared and a state-2 adapter is installed. An existing state-2 adapter is
        // kept, and the car marker with it.
        this.orderState = orderState;
        if (mAmap != null) {
            if (infoWindowAdapter == null) {
                mAmap.clear(true);
                smoothRealMarker = null;
                infoWindowMarker = null;
                infoWindowAdapter = new StateInfoWindowAdapter(context, 2);
                mAmap.setInfoWindowAdapter(infoWindowAdapter);
            } else if (infoWindowAdapter.getState() != 2) {
                mAmap.clear(true);
                smoothRealMarker = null;
                infoWindowMarker = null;
                infoWindowAdapter = new StateInfoWindowAdapter(context, 2);
                mAmap.setInfoWindowAdapter(infoWindowAdapter);
            }

            /**
             * 添加要去的顾客位置的标示
             */
            MarkerOptions options = new MarkerOptions();
            options.position(endpoint).icon(BitmapDescriptorFactory.fromResource(R.drawable.ws));
            mAmap.addMarker(options);

            /**
             * 动画跟随司机移动画路径方法
             */
            drawSmoothMove(context, startPoint, drivingDriverLocation, orderId, carPowerType, direction, true);
            /**
             * 呼叫的订单 接受到实时位置 司机->顾客 画路径
             */
            drawWaitForDriverLineTopMap(startPoint, endpoint, isNeedfloatingWindows);
        }
    }

    /**
     * 呼叫的订单 接受到实时位置 司机->顾客 画路径顶层方法
     */
    private void drawWaitForDriverLineTopMap(LatLng startPoint, LatLng endpoint, boolean b) {
        drawLineToMap(startPoint, endpoint, b);
    }

    /**
     * 添加自定义地图样式
     */
    private void setCustomMapStyle() {
        // A style file is applied only when the application reports a non-empty path; otherwise
        // the default map style stays.
        if (!TextUtils.isEmpty(TTApp.getApplication().getMapPath()) && mAmap != null) {
            CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
            customMapStyleOptions.setEnable(true);
            customMapStyleOptions.setStyleDataPath(TTApp.getApplication().getMapPath());
            mAmap.setCustomMapStyle(customMapStyleOptions);
        }
    }

    /**
     * 添加起始点和终点的Marker
     */
    protected void addStartAndEndMarker(LatLng start, LatLng end) {
        // Adds the plain icons ws at start and ms at end without clearing the map, so a caller
        // that wants a fresh map clears it first, as orderEnd does.
        if (mAmap != null) {
            MarkerOptions options = new MarkerOptions();
            options.position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.ws));
            mAmap.addMarker(options);

            options = new MarkerOptions();
            options.position(end).icon(BitmapDescriptorFactory.fromResource(R.drawable.ms));
            mAmap.addMarker(options);
        }
    }

    /**
     * 回到我的位置
     */
    public void backToMe() {
        // Uses the last fix saved by onLocationChanged rather than asking the client. Until a
        // successful fix with an ad code has arrived, it only logs. The camera moves to zoom 19
        // with no tilt or bearing over 200 ms.
        MyLocation location = LocationCache.getLocation();
        if (location != null && mAmap != null) {
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(location.getLatitude(), location.getLongitude()), 19f, 0, 0)), 200, null);
        } else {
            Logger.debug("回到当前位置：" + (location != null) + ":" + (mAmap != null));
        }
    }

    /**
     * 移动地图到选中的地址
     */
    public void cameraMove(com.zaaach.citypicker.model.HistoryTargetBean bean) {
        // The coordinates arrive as strings and are parsed here; a non-numeric value throws out of
        // this method, since nothing catches it.
        if (mAmap != null) {
            CameraPosition cp = new CameraPosition(
                    new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLgt())), 19f, 0, 0);
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 1000, null);
        }
    }

    /**
     * 清空地图并切换到订单运营中的信息窗口
     */
    public void clearAmapMarkerAndAddinfoWindow(Context context) {
        // Installs a state-3 adapter even when one exists, so the next running-order update sees
        // state 3, keeps the map, and builds a new car marker because smoothRealMarker is null.
        if (mAmap != null) {
            mAmap.clear(true);
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = new StateInfoWindowAdapter(context, 3);
            mAmap.setInfoWindowAdapter(infoWindowAdapter);
        }
    }

    /**
     * Nulling mAmap lets initLocation adopt a map again and makes the null-guarded drawing methods
     * skip their work. The location client is only stopped, so initLocation can restart it.
     */
    public void destrory() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        if (mAmap != null) {
            mAmap.clear(true);
            mAmap.removecache();
        }
        mAmap = null;
    }

    /**
     * 画起始和终点
     */
    public void drawBeginWithEndMarkerToMap(LatLng startPoint, LatLng endpoint) {
        // Delegates to addStartAndEndMarker, so the markers are added to whatever is already on
        // the map.
        addStartAndEndMarker(startPoint, endpoint);
    }

    /**
     * 画起始和终点
     */
    public void drawBeginWithEndToMap(Context context, LatLng startPoint, LatLng endpoint, String beginAdress, String endAdress) {
        // Unlike the other stages, this one clears the map on every call. An existing state-5
        // adapter is kept. The route callback adds the overlay whenever the adapter is in state 5,
        // so this stage always shows the route.
        if (mAmap != null) {
            //先清理所有的点
            mAmap.clear(true);
            /**
             * 设置 起始、终点信息的 适配器 到正常模式
             */
            if (infoWindowAdapter == null || infoWindowAdapter.getState() != 5) {
                infoWindowMarker = null;
                infoWindowMarker2 = null;
                smoothRealMarker = null;
                infoWindowAdapter = new StateInfoWindowAdapter(context, 5);
            }
            //设置起始点，放至
            MarkerOptions options = new MarkerOptions();
            // MarkerViewFactory builds each icon from the address text; true marks the start and
            // false the end.
            options.icon(MarkerViewFactory.getChooseCarAdress(context, true, beginAdress));
            options.position(new LatLng(startPoint.latitude, startPoint.longitude));
            mAmap.addMarker(options);

            //设置终点，放置上
            options = new MarkerOptions();
            options.icon(MarkerViewFactory.getChooseCarAdress(context, false, endAdress));
            options.position(new LatLng(endpoint.latitude, endpoint.longitude));
            mAmap.addMarker(options);

            // true makes the camera frame both points now, and again when the route result
            // arrives.
            drawLineToMap(startPoint, endpoint, true);
        }
    }

    /**
     * An empty list returns before clearing, so the previous markers stay; a non-empty list
     * replaces all markers with one per car. flag goes to MarkerViewFactory for the icon. A blank
     * direction gives angle 0; otherwise the string is used as-is, so "45" gives 45. Parsing has
     * no catch here, so a bad value throws to the caller after the map was cleared.
     */
    public void drawNearCar(Context context, List<CarBean> mRealTimedCarBeans, boolean flag) {
        if (mRealTimedCarBeans.isEmpty()) {
            return;
        }
        //对marker进行打点
        if (mAmap != null) {
            mAmap.clear(true);
            infoWindowMarker = null;
            smoothRealMarker = null;
            for (int i = 0; i < mRealTimedCarBeans.size(); i++) {
                CarBean bean = mRealTimedCarBeans.get(i);
                MarkerOptions options = new MarkerOptions();
                options.icon(MarkerViewFactory.getSubscribeCarType(context, bean.getCarPowerType(), flag));
                options.position(new LatLng(Double.parseDouble(bean.getLat()), Double.parseDouble(bean.getLgt())));
                options.rotateAngle(TextUtils.isEmpty(bean.getDirection()) ? 0 : Float.valueOf(bean.getDirection()));
                mAmap.addMarker(options);
            }
        }
    }

    /**
     * 初始化定位，设置定位效果
     */
    public void initLocation(AMap aMap, boolean isNeedBackToMyLocation) {
        // The map is adopted and styled only on the first call after construction or destrory.
        // Later calls keep that first map and only update the back-to-me flag, restart location
        // and move the camera.
        this.mIsNeedBackToMyLocation = isNeedBackToMyLocation;
        /**
         * 设置定位小蓝点
         */
        if (mAmap == null) {
            mAmap = aMap;
            setCustomMapStyle();
            MyLocationStyle myLocationstyle = new MyLocationStyle();
            myLocationstyle.myLocationType(5);
            // 设置显示定位蓝点
            myLocationstyle.showMyLocation(true);
            //设置蓝点精度圆圈颜色
            myLocationstyle.strokeColor(Color.argb(0, 0, 0, 0));
            //设置精度圆圈
            myLocationstyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            //设置定位图标
            myLocationstyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.dwd));
            // The stroke and fill colours set above have alpha 0, so no accuracy circle is drawn
            // around the dwd icon.
            if (mAmap != null) {
                mAmap.setMyLocationStyle(myLocationstyle);
                //设置地图默认为定位到自己
                mAmap.setMyLocationEnabled(true);
                UiSettings settings = mAmap.getUiSettings();
                //倾斜手势
                settings.setTiltGesturesEnabled(false);
                //缩放按钮
                settings.setZoomControlsEnabled(false);
                // 定位按钮
                settings.setMyLocationButtonEnabled(false);
                //指南针
                settings.setCompassEnabled(false);
                //旋转
                settings.setRotateGesturesEnabled(false);
                // 设置地图默认的缩放按钮是否允许按照地图的中心缩放
                settings.setGestureScaleByMapCenter(true);
                // Camera events reach mapCameraChangeListener through this forwarder, so the
                // listener can be set or replaced at any time after this point.
                mAmap.setOnCameraChangeListener(new CameraChangeForwarder());
            }
        }
        // Runs on every initLocation call, so location updates continue from here until destrory
        // stops the client.
        mlocationClient.startLocation();
        // Jumps at once to the cached last fix, if there is one; the one-shot flag may move the
        // camera again when a fresh fix arrives.
        MyLocation location = LocationCache.getLocation();
        if (location != null && mAmap != null) {
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(location.getLatitude(), location.getLongitude()), 19f, 0, 0)), 200, null);
        }
    }

    /**
     * Resetting both values to 0 makes the next fix differ from the stored pair (unless it is
     * exactly 0,0), so the listener fires on it.
     */
    public void initRunDriverLocation() {
        mRunDriverLocationLa = 0;
        mRunDriverLocationLg = 0;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is success in the AMap location API; any other code is only logged, and
        // nothing is cached.
        if (aMapLocation.getErrorCode() == 0) {
            //定位成功回调信息
            if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                //获取城市
                MyLocation location = new MyLocation();
                // A fix is cached only when it carries an ad code, so LocationCache, backToMe and
                // the listener see nothing from fixes without one.
                location.setLatitude(aMapLocation.getLatitude());
                location.setLongitude(aMapLocation.getLongitude());
                //adCode超过四位时只取前四位作为城市编码
                location.setCityCode(aMapLocation.getAdCode().length() > 4 ? aMapLocation.getAdCode().substring(0, 4) : aMapLocation.getAdCode());
                // The city code set above keeps the first four characters, so "110105" becomes
                // "1101", while a code of four or fewer characters is kept whole. The full code is
                // stored as both ad code and origin city code.
                location.setAdCode(aMapLocation.getAdCode());
                location.setOriginCityCode(aMapLocation.getAdCode());
                location.setCityName(aMapLocation.getCity());
                LocationCache.saveLocation(location);
                // Fires only when the fix changes against the last reported coordinates, so
                // repeated identical fixes trigger no running-order update.
                if (mRunDriverLocation != null && (mRunDriverLocationLa != location.getLatitude() || mRunDriverLocationLg != location.getLongitude())) {
                    mRunDriverLocationLa = location.getLatitude();
                    mRunDriverLocationLg = location.getLongitude();
                    mRunDriverLocation.upOrderRunDriverLocation();
                }
            }
            // The jump to the first fix happens even when it has no ad code. The flag is then
            // cleared, so later fixes leave the camera alone.
            if (mIsNeedBackToMyLocation && mAmap != null) {
                CameraPosition cp = new CameraPosition(
                        new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 19f, 0, 0);
                mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 200, null);
                mIsNeedBackToMyLocation = false;
            }
        } else {
            //记录错误信息，ErrCode是错误码，errInfo是错误信息
            Logger.error("定位失败, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
        }
    }

    /**
     * Redraws pickup and drop-off with the ws and ms icons and requests a route with camera
     * framing. Any exception, including a null map or unparsable coordinates, is caught, and the
     * method returns with whatever was drawn so far.
     */
    public void orderEnd(Context context, OrderRunBean orderRunBean) {
        try {
            mAmap.clear(true);
            LatLng start = new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt()));
            LatLng end = new LatLng(Double.parseDouble(orderRunBean.getOrder().getDownLat()), Double.parseDouble(orderRunBean.getOrder().getDownLgt()));

            addStartAndEndMarker(start, end);
            drawLineToMap(start, end, true);
        } catch (Exception e) {
        }
    }

    /**
     * For an order whose isCall is not 1, when a cached fix exists, the car position in the
     * caller's bean is overwritten with the passenger's own location and isVisibleCar becomes
     * false. In that case the route callback shows the route in state 3. With isCall 1, the car's
     * reported position is used and the route line stays hidden.
     */
    public void orderRunning(Context context, OrderRunBean orderRunBean) {
        // 乘客订单运行中的tag
        isVisibleCar = true;
        if (LocationCache.getLocation() != null && orderRunBean.getOrder().getIsCall() != 1) {
            orderRunBean.getCar().setLat(String.valueOf(LocationCache.getLocation().getLatitude()));
            orderRunBean.getCar().setLgt(String.valueOf(LocationCache.getLocation().getLongitude()));
            isVisibleCar = false;
        }
        try {
            LatLng carPoint, downPoint;
            if (TextUtils.isEmpty(orderRunBean.getCar().getLat()) || TextUtils.isEmpty(orderRunBean.getCar().getLgt())) {
                carPoint = null;
            } else {
                carPoint = new LatLng(Double.parseDouble(orderRunBean.getCar().getLat()), Double.parseDouble(orderRunBean.getCar().getLgt()));
            }
            downPoint = new LatLng(Double.parseDouble(orderRunBean.getOrder().getDownLat()), Double.parseDouble(orderRunBean.getOrder().getDownLgt()));
            DriverLocation mDriverLocation = null;
            // The cached animation start is used only when it belongs to this order id; another
            // order's entry is cleared so its position cannot start the animation. A null carPoint
            // skips the cache entirely.
            if (carPoint != null && DriverLocationCache.isValid()) {
                mDriverLocation = DriverLocationCache.getDriverLocation();
                if (!orderRunBean.getOrder().getId().equals(mDriverLocation.getOrderId())) {
                    DriverLocationCache.clearDriverLocation();
                    mDriverLocation = null;
                }
            }
            // true asks for camera framing on this draw. updateOrderRunDriverLocation passes
            // false, so live updates do not keep moving the camera.
            drawOrderRunLine(context, carPoint, downPoint, orderRunBean.getCar().getDirection(), orderRunBean.getOrder().getId(),
                    mDriverLocation, true, orderRunBean.getCar().getCarPowerType());
        } catch (Exception e) {
            // Resetting the adapter to null forces the next drawing call to clear the map and
            // rebuild its markers from scratch.
            if (mAmap != null) {
                mAmap.clear(true);
            }
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = null;
        }
    }

    /**
     * Dropping the adapter makes the next stage method rebuild it. Those methods also null
     * infoWindowMarker and smoothRealMarker when they rebuild; this method leaves them untouched.
     */
    public void removeMarkerWithClear() {
        if (infoWindowAdapter != null) {
            infoWindowAdapter = null;
        }
        if (mAmap != null) {
            mAmap.clear(true);
        }
    }

    /**
     * Needs a cached fix; without one the map is neither cleared nor moved. The overload below
     * takes the position explicitly instead.
     */
    public void restoreToNormalMap() {
        MyLocation location = LocationCache.getLocation();
        if (location != null && mAmap != null) {
            removeMarkerWithClear();
            CameraPosition cp = new CameraPosition(
                    new LatLng(location.getLatitude(), location.getLongitude()), 19f, 0, 0);
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 100, null);
        }
    }

    public void setOnMyMapCameraChangeListener(MapCameraChangeListener mapCameraChangeListener) {
        this.mapCameraChangeListener = mapCameraChangeListener;
    }

    public void setRunDriverLocation(DriverLocationListener driverLocationListener) {
        mRunDriverLocation = driverLocationListener;
    }

    /**
     * Shows only the pickup marker, at zoom 12 and with no info window. Because the adapter is
     * dropped, the route callback finds no stage state to act on. Any exception, such as a null
     * map or bad coordinates, is swallowed.
     */
    public void subWaitForDriver(OrderRunBean orderRunBean) {
        try {
            removeMarkerWithClear();
            mAmap.clear(true);
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt()))).
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.ws));
            mAmap.addMarker(options);
            CameraPosition cp = new CameraPosition(
                    new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())), 12f, 0, 0);
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 100, null);
        } catch (Exception e) {

        }
    }

    /**
     * Same flow as waitForOrder, but with state 4. On entering the state, the map is cleared, the
     * pickup marker is created with its info window open, and the camera moves to zoom 12. While
     * the state holds, later calls only move that marker. Coordinates are parsed without a catch.
     */
    public void subWaitForOrder(Context context, OrderRunBean orderRunBean) {
        if (mAmap != null) {
            if (infoWindowAdapter == null || infoWindowAdapter.getState() != 4) {
                mAmap.clear(true);
                infoWindowMarker = null;
                smoothRealMarker = null;
                infoWindowAdapter = new StateInfoWindowAdapter(context, 4);
                mAmap.setInfoWindowAdapter(infoWindowAdapter);
            }
            if (infoWindowMarker == null) {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ws));
                infoWindowMarker = mAmap.addMarker(options);
                infoWindowMarker.showInfoWindow();
                CameraPosition cp = new CameraPosition(
                        new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())), 12f, 0, 0);
                mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 100, null);
            } else {
                infoWindowMarker.setPosition(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())));
            }
        }
    }

    /**
     * Live-position counterpart of orderRunning. The position comes from location, which is
     * overwritten with the passenger's cached fix for orders whose isCall is not 1. false means
     * the camera is not reframed. The cache lookup here does not depend on a car point, and empty
     * coordinates fail in parseDouble and land in the catch.
     */
    public void updateOrderRunDriverLocation(Context context, OrderRunBean orderRunBean, RealDriverBean.LocationBean location) {
        try {
            isVisibleCar = true;
            if (LocationCache.getLocation() != null && orderRunBean.getOrder().getIsCall() != 1) {
                location.setLat(String.valueOf(LocationCache.getLocation().getLatitude()));
                location.setLgt(String.valueOf(LocationCache.getLocation().getLongitude()));
                isVisibleCar = false;
            }
            LatLng carPoint = new LatLng(Double.parseDouble(location.getLat()), Double.parseDouble(location.getLgt()));
            LatLng downPoint = new LatLng(Double.parseDouble(orderRunBean.getOrder().getDownLat()), Double.parseDouble(orderRunBean.getOrder().getDownLgt()));
            DriverLocation mDriverLocation = null;

            if (DriverLocationCache.isValid()) {
                mDriverLocation = DriverLocationCache.getDriverLocation();
                if (!orderRunBean.getOrder().getId().equals(mDriverLocation.getOrderId())) {
                    DriverLocationCache.clearDriverLocation();
                    mDriverLocation = null;
                }
            }
            drawOrderRunLine(context, carPoint, downPoint, location.getDirection(), orderRunBean.getOrder().getId(),
                    mDriverLocation, false, orderRunBean.getCar().getCarPowerType());
        } catch (Exception e) {
            if (mAmap != null) {
                mAmap.clear(true);
            }
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = null;
        }
    }

    /**
     * Live-position counterpart of waitForDriver: the customer point comes from the order and the
     * driver point from location, there is no camera reframing, and the passenger's own fix is not
     * substituted.
     */
    public void updateWaitDriverLocation(Context context, OrderRunBean orderRunBean, RealDriverBean.LocationBean location) {
        try {
            LatLng customerPoint = new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()),
                    Double.parseDouble(orderRunBean.getOrder().getOnLgt()));
            LatLng drivePoint = new LatLng(Double.parseDouble(location.getLat()), Double.parseDouble(location.getLgt()));
            DriverLocation mDriverLocation = null;

            if (DriverLocationCache.isValid()) {
                mDriverLocation = DriverLocationCache.getDriverLocation();
                if (!orderRunBean.getOrder().getId().equals(mDriverLocation.getOrderId())) {
                    DriverLocationCache.clearDriverLocation();
                    mDriverLocation = null;
                }
            }
            drawWaitDriverLine(context, customerPoint, drivePoint, location.getDirection(), orderRunBean.getOrder().getId(),
                    orderRunBean.getOrder().getState(), mDriverLocation, false, orderRunBean.getCar().getCarPowerType());
        } catch (Exception e) {
            if (mAmap != null) {
                mAmap.clear(true);
            }
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = null;
        }
    }

    /**
     * First draw of the driver-wait stage. It asks for camera framing, and when the car has no
     * coordinates it passes a null driver point and skips the position cache.
     */
    public void waitForDriver(Context context, OrderRunBean orderRunBean) {
        try {
            LatLng customerPoint = new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()),
                    Double.parseDouble(orderRunBean.getOrder().getOnLgt()));
            LatLng drivePoint;
            if (TextUtils.isEmpty(orderRunBean.getCar().getLat()) || TextUtils.isEmpty(orderRunBean.getCar().getLgt())) {
                drivePoint = null;
            } else {
                drivePoint = new LatLng(Double.parseDouble(orderRunBean.getCar().getLat()), Double.parseDouble(orderRunBean.getCar().getLgt()));
            }
            DriverLocation mDriverLocation = null;

            if (drivePoint != null && DriverLocationCache.isValid()) {
                mDriverLocation = DriverLocationCache.getDriverLocation();
                if (!orderRunBean.getOrder().getId().equals(mDriverLocation.getOrderId())) {
                    DriverLocationCache.clearDriverLocation();
                    mDriverLocation = null;
                }
            }
            drawWaitDriverLine(context, customerPoint, drivePoint, orderRunBean.getCar().getDirection(), orderRunBean.getOrder().getId(),
                    orderRunBean.getOrder().getState(), mDriverLocation, true, orderRunBean.getCar().getCarPowerType());
        } catch (Exception e) {
            if (mAmap != null) {
                mAmap.clear(true);
            }
            smoothRealMarker = null;
            infoWindowMarker = null;
            infoWindowAdapter = null;
        }
    }

    /**
     * State-1 counterpart of subWaitForOrder: the marker is created and the camera moved only on
     * entering the state, and later calls only move the marker.
     */
    public void waitForOrder(Context context, OrderRunBean orderRunBean) {
        if (mAmap != null) {
            if (infoWindowAdapter == null || infoWindowAdapter.getState() != 1) {
                mAmap.clear(true);
                infoWindowMarker = null;
                smoothRealMarker = null;
                infoWindowAdapter = new StateInfoWindowAdapter(context, 1);
                mAmap.setInfoWindowAdapter(infoWindowAdapter);
            }
            if (infoWindowMarker == null) {
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ws));
                infoWindowMarker = mAmap.addMarker(options);
                infoWindowMarker.showInfoWindow();
                CameraPosition cp = new CameraPosition(
                        new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())), 12f, 0, 0);
                mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 100, null);
            } else {
                infoWindowMarker.setPosition(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())));
            }
        }
    }

    /**
     * Clears the stage and centres on the given point at zoom 19, without needing a cached fix.
     */
    public void restoreToNormalMap(double lat, double lgt) {
        if (mAmap != null) {
            removeMarkerWithClear();
            CameraPosition cp = new CameraPosition(
                    new LatLng(lat, lgt), 19f, 0, 0);
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 100, null);
        }
    }

    /**
     * 地图视角变化监听
     */
    class CameraChangeForwarder implements AMap.OnCameraChangeListener {
        /**
         * Both callbacks forward to the same method; the boolean is false while the camera is
         * moving and true once it settles.
         */
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            if (mapCameraChangeListener != null) {
                mapCameraChangeListener.onCameraChangeFinish(cameraPosition, false);
            }
        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            if (mapCameraChangeListener != null) {
                mapCameraChangeListener.onCameraChangeFinish(cameraPosition, true);
            }
        }
    }

    /**
     * 为窗口设置 适配器
     */
    class StateInfoWindowAdapter implements AMap.InfoWindowAdapter {
        /**
         * Holds its context weakly, and its state from 1 to 5 picks the layout. The map asks for
         * the window each time one is shown, so a fresh view is inflated on each request and the
         * outer text-view fields are rebound to it.
         */
        private WeakReference<Context> refContext;
        private int mState;

        public StateInfoWindowAdapter(Context context, int state) {
            mState = state;
            refContext = new WeakReference<>(context);
            // Any stage other than 2 clears the wait history, so re-entering the driver-wait stage
            // starts with no cap on distance or duration.
            if (mState != 2) {
                waitBeforeDistance = 0;
                waitBeforeDuration = 0;
            }
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // The default branch leaves infoWindow unchanged and returns the last view inflated by
            // any state.
            switch (mState) {
                case 1:
                    //等待接单
                    infoWindow = View.inflate(refContext.get(), R.layout.info_window_bg, null);
                    break;
                case 2:
                    //等待司机到达
                    infoWindow = View.inflate(refContext.get(), R.layout.info_window_bg_driver, null);
                    tvDistance = infoWindow.findViewById(R.id.tv_distance);
                    tvTime = infoWindow.findViewById(R.id.tv_orderTime);
                    tvWait1 = infoWindow.findViewById(R.id.info_wait_1);
                    tvWait2 = infoWindow.findViewById(R.id.info_wait_2);
                    tvWait3 = infoWindow.findViewById(R.id.info_wait_3);
                    tvArrivals = infoWindow.findViewById(R.id.tv_arrival);
                    break;
                case 3:
                    //订单运营中
                    infoWindow = View.inflate(refContext.get(), R.layout.info_window_bg_for, null);
                    tvOrderTime = infoWindow.findViewById(R.id.tv_orderTime);
                    break;
                case 4:
                    //顾客等待上车
                    infoWindow = View.inflate(refContext.get(), R.layout.info_window_bg_customer, null);
                    break;
                case 5:
                    //起始点和终点
                    infoWindow = View.inflate(refContext.get(), R.layout.item_my_bg_icon, null);
                    tvOnAdress = infoWindow.findViewById(R.id.tv_adress);
                    break;
                default:
                    break;
            }
            return infoWindow;
        }

        public int getState() {
            return mState;
        }

        /**
         * 如果你不用自定义整个信息窗口，只想更改默认样式中内容部分，
         * 那也可以设置自定义的View,只要实现getInfoContents(Marker) 方法即可
         */
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    /**
     * 为窗口设置 适配器
     */
    class DownAddressWindowAdapter implements AMap.InfoWindowAdapter {
        /**
         * Single-state adapter: only state 6 inflates a view, storing it in infoWindow2 and
         * binding tvDownAdress to it; any other state returns the previous infoWindow2.
         */
        private WeakReference<Context> refContext;
        private int mState;

        public DownAddressWindowAdapter(Context context, int state) {
            mState = state;
            refContext = new WeakReference<>(context);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            switch (mState) {
                case 6:
                    //终点地址
                    infoWindow2 = View.inflate(refContext.get(), R.layout.item_my_bg_icon, null);
                    tvDownAdress = infoWindow2.findViewById(R.id.tv_adress);
                    break;
                default:
                    break;
            }
            return infoWindow2;
        }

        public int getState() {
            return mState;
        }

        /**
         * 如果你不用自定义整个信息窗口，只想更改默认样式中内容部分，
         * 那也可以设置自定义的View,只要实现getInfoContents(Marker) 方法即可
         */
        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    class DriveRouteListener implements RouteSearch.OnRouteSearchListener {
        /**
         * The overlay drawn by the previous result. It is taken off the map before each new one is
         * considered, so this listener leaves at most the latest route.
         */
        private DriveRouteOverlay lastRouteOverlay;

        @Override
        public void onBusRouteSearched(BusRouteResult result, int rCode) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
            // A result is ignored unless its code is success, the map is still attached, and at
            // least one path exists; only the first path is drawn.
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null) {
                    if (result.getPaths().size() > 0 && mAmap != null) {
                        DrivePath drivePath = result.getPaths().get(0);
                        DriveRouteOverlay drivingRouteOverlay = new DriveRouteOverlay(
                                TTApp.getApplication(), mAmap, drivePath, result.getStartPos(), result.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisibility(false);//是否显示拐点icon
                        drivingRouteOverlay.setIsColorfulline(false);//是否需要显示颜色
                        // The addToMap branches below alone decide whether the route shows: always
                        // in state 5, in state 2 only for order state "4" once a window view
                        // exists, and in state 3 only when isVisibleCar is false.
                        drivingRouteOverlay.removeFromMap();
                        if (lastRouteOverlay != null) {
                            lastRouteOverlay.removeFromMap();
                        }
                        lastRouteOverlay = drivingRouteOverlay;
                        drivingRouteOverlay.zoomToSpan();
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(new LatLng(mDriverStartPoint.getLatitude(), mDriverStartPoint.getLongitude()));
                        builder.include(new LatLng(mDriverEndPoint.getLatitude(), mDriverEndPoint.getLongitude()));
                        // The camera is reframed only when the latest drawLineToMap call asked for
                        // it. It uses the fields of the latest request, not the start and target
                        // of this result.
                        if (mNeedRouteCamera) {
                            mAmap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 250, 250, 100, 300));
                        }
                        if (infoWindowAdapter != null && infoWindowAdapter.getState() == 5) {
                            drivingRouteOverlay.addToMap();
                        } else if (infoWindow != null && infoWindowAdapter != null && infoWindowAdapter.getState() == 2) {
                            if (orderState.equals("4")) {
                                drivingRouteOverlay.addToMap();
                            }
                        } else if (infoWindowAdapter != null && infoWindowAdapter.getState() == 3) {
                            // 乘客订单运行中的tag
                            if (!isVisibleCar) {
                                drivingRouteOverlay.addToMap();
                            }
                        }
                        // Text is updated only after getInfoWindow has bound the text views, so a
                        // result that arrives before the window is first inflated changes no text.
                        if (infoWindowAdapter != null && infoWindowAdapter.getState() == 2 && tvDistance != null && tvTime != null) {
                            // For order state "5", the distance and time rows are hidden, the
                            // arrival text is shown, and the wait history is cleared, so the next
                            // waiting figures start uncapped.
                            if (TextUtils.equals("5", orderState)) {
                                if (tvWait1.getVisibility() != View.GONE) {
                                    tvWait1.setVisibility(View.GONE);
                                }
                                if (tvDistance.getVisibility() != View.GONE) {
                                    tvDistance.setVisibility(View.GONE);
                                }
                                if (tvWait2.getVisibility() != View.GONE) {
                                    tvWait2.setVisibility(View.GONE);
                                }
                                if (tvTime.getVisibility() != View.GONE) {
                                    tvTime.setVisibility(View.GONE);
                                }
                                if (tvWait3.getVisibility() != View.GONE) {
                                    tvWait3.setVisibility(View.GONE);
                                }
                                if (tvArrivals.getVisibility() != View.VISIBLE) {
                                    tvArrivals.setVisibility(View.VISIBLE);
                                }
                                waitBeforeDistance = 0;
                                waitBeforeDuration = 0;
                            } else {
                                // Example: with a previous 2000 m and 600 s and a new route of
                                // 2300 m and 540 s, the shown values are 2000 m and 540 s, and
                                // these become the new cap. With no history (either previous value
                                // 0), the new values are shown as they are.
                                waitNowDistance = (int) drivePath.getDistance();
                                waitNowDuration = (int) drivePath.getDuration();
                                if (waitBeforeDistance > 0 && waitBeforeDuration > 0) {
                                    if (waitNowDistance > waitBeforeDistance) {
                                        waitNowDistance = waitBeforeDistance;
                                    }
                                    if (waitNowDuration > waitBeforeDuration) {
                                        waitNowDuration = waitBeforeDuration;
                                    }
                                }
                                tvDistance.setText(MapUtils.getFriendlyLengthKilometer(waitNowDistance));
                                tvTime.setText(MapUtils.getFriendlyTimeMiniate(waitNowDuration));
                                waitBeforeDistance = waitNowDistance;
                                waitBeforeDuration = waitNowDuration;
                                if (tvArrivals.getVisibility() != View.GONE) {
                                    tvArrivals.setVisibility(View.GONE);
                                }
                                if (tvWait1.getVisibility() != View.VISIBLE) {
                                    tvWait1.setVisibility(View.VISIBLE);
                                }
                                if (tvDistance.getVisibility() != View.VISIBLE) {
                                    tvDistance.setVisibility(View.VISIBLE);
                                }
                                if (tvWait2.getVisibility() != View.VISIBLE) {
                                    tvWait2.setVisibility(View.VISIBLE);
                                }
                                if (tvTime.getVisibility() != View.VISIBLE) {
                                    tvTime.setVisibility(View.VISIBLE);
                                }
                                if (tvWait3.getVisibility() != View.VISIBLE) {
                                    tvWait3.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // In state 3, the time label shows the duration of the latest route,
                            // formatted by MapUtils; distance is not shown in this state.
                            if (infoWindowAdapter != null && infoWindowAdapter.getState() == 3 && tvOrderTime != null) {
                                tvOrderTime.setText(MapUtils.getFriendlyTimeMiniate((int) drivePath.getDuration()));
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onRideRouteSearched(RideRouteResult result, int rCode) {

        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

        }
    }

    /**
     * 地图视角变化监听
     */
    public interface MapCameraChangeListener {
        /**
         * Receives every camera move from CameraChangeForwarder; isFinsh tells an intermediate
         * move from the end of one.
         */
        void onCameraChangeFinish(CameraPosition cameraPosition, boolean isFinsh);
    }

    /**
     * 订单运行中位置变化回调
     */
    public interface DriverLocationListener {
        /**
         * Called from onLocationChanged each time a cached fix differs from the last one reported.
         */
        void upOrderRunDriverLocation();
    }
}
