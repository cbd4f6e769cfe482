/*
 * Drives an AMap map for a passenger ride screen. A location client polls every 2000 ms, caches
 * each good fix and can recenter the camera once, while public stage methods redraw markers for
 * each order stage. Each stage method compares the current MyInfoWindowAdapter's state number with
 * its own; on a mismatch it clears the map, drops the marker references and installs a new
 * adapter, so markers are rebuilt only when the stage changes. Driver updates slide a
 * SmoothMoveMarker from the cached previous driver point to the new one, and route requests store
 * their endpoints in fields for the asynchronous drive-route listener, which draws the line and
 * fills the info-window text views. initLocation must run first, because several drawing methods
 * use mAmap without checking it.
 */
package com.taotao.passenger.utils.map;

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
import com.taotao.passenger.utils.DriverCacheUtils;
import com.taotao.passenger.utils.LocationCacheUtils;
import com.taotao.passenger.utils.ToastUtils;
import com.taotao.passenger.utils.log.GCLogger;
import com.zaaach.citypicker.model.HistoryTargetBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图控制器
 */
public class MapControlManager implements AMapLocationListener {
    private static MapControlManager manager;
    private static final String TAG = MapControlManager.class.getSimpleName();
    /**
     * Map handed in by initLocation and set to null by destrory; after that, route results are
     * ignored and the null-checked methods do nothing.
     */
    private AMap mAmap;
    /**
     * Weak so the manager does not keep the passed context alive; it is read only in the
     * constructor to build the location client.
     */
    private WeakReference<Context> reference;
    /*********************************************服务******************************************************************/
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Registered with this manager as listener in the constructor, started by initLocation and
     * stopped by destrory.
     */
    public AMapLocationClient mlocationClient;
    /**
     * One-shot flag: set by initLocation and cleared only after a successful fix has moved the
     * camera while a map was present.
     */
    private boolean mIsNeedBackToMyLocation = false;
    /**********************************************InfoWindow 相关**********************************************************/
    private View infoWindow;
    /**
     * Marker that carries the stage's info window (pickup or drop-off). It is reset to null
     * whenever the map is cleared, because clear() removes it from the map and a stale reference
     * would be repositioned instead of re-added.
     */
    private Marker infoWindowMarker = null;
    /**
     * Underlying Marker of smoothMarker; null means the next drawSmoothMove builds a new
     * SmoothMoveMarker, so it is nulled on every clear while smoothMarker itself is left as is.
     */
    private Marker smoothRealMarker;
    private SmoothMoveMarker smoothMarker = null;
    /**
     * Its state number marks which stage is on screen; null or a different state forces the stage
     * methods to clear the map and rebuild.
     */
    MyInfoWindowAdapter infoWindowAdapter;
    /**
     * tvDistance and tvTime are captured when the adapter builds a state 2 window, tvOrderTime for
     * state 3; the route listener writes into them.
     */
    private TextView tvDistance;
    private TextView tvTime;
    private TextView tvOrderTime;
    /***********************************************轨迹相关*******************************************************************/
    private RouteSearch mRouteSearch;
    /**
     * Only one route overlay is kept; the listener removes this one before drawing the next.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    private DriveRouteResult mDriveRoutResult;
    /**
     * Start and end of the latest route request, read later by the route listener to refit the
     * camera; a second request sent before the first result arrives overwrites them, so the older
     * result is framed with the newer points.
     */
    private LatLonPoint mDriverStartPoint;
    private LatLonPoint mDriverEndPoint;
    /**
     * Whether the pending route result should refit the camera; set per request by drawLineToMap.
     */
    private boolean mNeedRouteCamera;

    public MapControlManager(Context context) {

        // Configures the location client for high-accuracy mode at a 2000 ms interval with this
        // object as listener, but does not start it; initLocation does. The route search uses the
        // application context rather than the given one.
        reference = new WeakReference<>(context);
        mlocationClient = new AMapLocationClient(reference.get());

        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);

        mRouteSearch = new RouteSearch(TTApp.getApplication());
        mRouteSearch.setRouteSearchListener(new MyRouteSearchListener());
    }

    /**
     * Optional outside listener; MyMapCameraChangeListener forwards both moving and finished
     * camera events to it.
     */
    private OnMyMapCameraChangeListener mapCameraChangeListener;

    /**
     * 地图初始化
     *
     * @param aMap        地图对象
     * @param isLoaction  是否在定位成功后移动到当前位置
     */
    public void initLocation(AMap aMap, boolean isLoaction) {
        // The map must be stored before setCustomMapStyle runs, since that method does nothing
        // while mAmap is null.
        mIsNeedBackToMyLocation = isLoaction;
        mAmap = aMap;
        //添加自定义样式
        setCustomMapStyle();

        // The stroke and fill colours have alpha 0, so only the custom location icon is drawn and
        // the accuracy circle stays invisible.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.strokeColor(Color.argb(00, 0, 0, 00));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(00, 0, 0, 00));// 设置圆形的填充颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_real_location));
        // With a null map all map setup is skipped, yet location updates still start below.
        if (mAmap != null) {
            mAmap.setMyLocationStyle(myLocationStyle);
            mAmap.setMyLocationEnabled(true);
            UiSettings uiSettings = mAmap.getUiSettings();
            uiSettings.setTiltGesturesEnabled(false);//禁用倾斜手势。
            uiSettings.setZoomControlsEnabled(false);//隐藏放大缩小按钮
            uiSettings.setMyLocationButtonEnabled(false);// 设置是否显示定位按钮
            uiSettings.setCompassEnabled(false);//隐藏指南针
            uiSettings.setRotateGesturesEnabled(false);//旋转
            //放大或者移动监听
            mAmap.setOnCameraChangeListener(new MyMapCameraChangeListener());
        }
        //启动定位
        mlocationClient.startLocation();

        // A fix cached from earlier is shown at zoom 12 at once, so the map is not left at its
        // default view; a fresh fix moves the camera later only if the one-shot flag is set.
        MyLocation myLocation = LocationCacheUtils.getLocation();
        if (myLocation != null) {
            if (mAmap != null) {
                CameraPosition cameraPosition = new CameraPosition(new LatLng(myLocation.getLatitude(),
                        myLocation.getLongitude()), 12, 0f, 0f);
                //先移动到缓存的位置
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 200, null);
            }
        }

    }

    /**
     * 自定义地图样式
     */
    private void setCustomMapStyle() {
        // Applies the custom style only when the application reports a non-empty style path and a
        // map is present; otherwise the default style stays.
        if (!TextUtils.isEmpty(TTApp.getApplication().getMapPath()) && mAmap != null) {

            mAmap.setCustomMapStylePath(TTApp.getApplication().getMapPath());
            mAmap.setMapCustomEnable(true);
        }
    }

    /**
     * 地图的定位监听
     * @param aMapLocation 定位的数据
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix; only those touch the cache or the camera.
        if (aMapLocation.getErrorCode() == 0) {
            // Fixes without an adCode are not cached, but they can still move the camera below.
            if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                MyLocation myLocation = new MyLocation();
                myLocation.setLatitude(aMapLocation.getLatitude());
                myLocation.setLongitude(aMapLocation.getLongitude());
                // The city code is the first four characters of the adCode, e.g. "123456" gives
                // "1234", while codes of four characters or fewer are kept whole.
                myLocation.setCityCode(aMapLocation.getAdCode().length() > 4 ? aMapLocation.getAdCode().substring(0, 4) : aMapLocation.getAdCode());
                myLocation.setAdCode(aMapLocation.getAdCode());
                myLocation.setOriginCityCode(aMapLocation.getAdCode());
                myLocation.setCityName(aMapLocation.getCity());
                LocationCacheUtils.saveLocation(myLocation);
            }
            // Recenters at zoom 12 only once; when the map is null the flag stays set, so a later
            // fix tries again.
            if (mIsNeedBackToMyLocation) {
                if (mAmap != null) {
                    CameraPosition cameraPosition = new CameraPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 12, 0f, 0f);
                    mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 200, null);
                    mIsNeedBackToMyLocation = false;
                }
            }
        } else {
            // Failed fixes are only logged, so the cache keeps the last good location.
            GCLogger.error("定位失败, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
        }
    }

    /**
     * 回到我的位置
     */
    public void backToMe() {
        // Uses the cached fix rather than asking the client, and zooms to 13, one step closer than
        // the other recenter paths.
        MyLocation myLocation = LocationCacheUtils.getLocation();
        if (myLocation != null && mAmap != null) {
            CameraPosition cameraPosition = new CameraPosition(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 13, 0f, 0f);
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 200, null);
        } else {
            GCLogger.debug("回到当前位置：" + (myLocation != null) + ":" + (mAmap != null));
        }
    }

    //为起点和终点分别添加坐标点
    protected void addStartAndEndMarker(LatLng begin, LatLng end) {

        // Adds plain start and end markers with no info window and without clearing the map; mAmap
        // must be non-null.
        mAmap.addMarker(new MarkerOptions().position(begin)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_start)));
        mAmap.addMarker(new MarkerOptions().position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
    }

    /**
     * 绘制起点到终点的路线
     */
    public void drawBeginWithEndToMap(Context mContext, LatLng begin, LatLng end) {
        // State 5 (start to destination) always begins from an empty map, so the start marker
        // below is recreated with its info window each call.
        if (mAmap != null) {
            mAmap.clear();
            infoWindowMarker = null;
            smoothRealMarker = null;
        }
        // A state other than 5 gets a new adapter; the adapter decides the layout shown when
        // showInfoWindow is called.
        if (infoWindowAdapter == null || infoWindowAdapter.getState() != 5) {
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = new MyInfoWindowAdapter(mContext, 5);
            mAmap.setInfoWindowAdapter(infoWindowAdapter);
        }
        if (infoWindowMarker == null) {
            infoWindowMarker = mAmap.addMarker(new MarkerOptions().position(new LatLng(begin.latitude, begin.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_start)));
            // Showing the window makes the adapter inflate the state 5 layout for this marker.
            infoWindowMarker.showInfoWindow();
        } else {
            infoWindowMarker.setPosition(new LatLng(begin.latitude, begin.longitude));
        }

        mAmap.addMarker(new MarkerOptions().position(end)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));

        // Requests the driving route and fits the camera to both points.
        drawLineToMap(begin,end,true);
    }

    public void drawBeginWithEndMarkerToMap(LatLng begin, LatLng end) {
        // Only adds the two markers; nothing is cleared, so repeated calls stack markers on the
        // map.
        addStartAndEndMarker(begin, end);
    }

    /**
     * 绘制两点之间轨迹线
     * @param begin
     * @param end
     * @param needCamera
     */
    private void drawLineToMap(LatLng begin, LatLng end, boolean needCamera){
        // Stored for the route listener, which decides from it whether to fit the camera again
        // once the route arrives.
        mNeedRouteCamera = needCamera;
        // notDrawLine is true here, so the immediate camera fit depends only on needCamera.
        boolean notDrawLine = true;
        if (notDrawLine && needCamera) {
            // 缩放地图范围
            LatLngBounds.Builder newbounds = new LatLngBounds.Builder();
            newbounds.include(begin);
            newbounds.include(end);
            // Frames both points right away over 500 ms, padding the four sides by 250, 250, 100
            // and 300, before the route result exists; the listener fits the same bounds again
            // without a duration when the route comes back.
            mAmap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(newbounds.build(), 250, 250, 100, 300), 500, null);
        }

        // Saved as fields because the asynchronous listener reads them to build its camera bounds.
        mDriverEndPoint = new LatLonPoint(end.latitude, end.longitude);
        mDriverStartPoint = new LatLonPoint(begin.latitude, begin.longitude);
        if (mDriverStartPoint == null || mDriverEndPoint == null) {
            ToastUtils.show(TTApp.getApplication(),"网点位置信息获取失败，请重试");
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mDriverStartPoint, mDriverEndPoint);

        //第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery mDriveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        if (mRouteSearch == null) {
            return;
        }

        //耗时间的计算路程的方法
        mRouteSearch.calculateDriveRouteAsyn(mDriveRouteQuery);
    }

    /**
     * 恢复到小地图
     */
    public void restoreToNormalMap() {
        // Does nothing without both a cached fix and a map. Otherwise it drops all overlays and
        // the adapter, then returns to the fix at zoom 12; the null adapter makes the next stage
        // call reset the marker references too.
        MyLocation myLocation = LocationCacheUtils.getLocation();
        if (myLocation != null && mAmap != null) {
            removeMarkerWithClear();
            CameraPosition cameraPosition = new CameraPosition(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 12, 0f, 0f);
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null);
        }
    }

    /**
     * 绘制附近的车辆
     * @param mContext
     * @param carList 车辆信息数据
     */
    public void drawNearCar(Context mContext, List<CarBean> carList) {
        // An empty list returns before clearing, so the previously drawn cars stay on the map.
        if (carList.isEmpty()) {
            return;
        }
        if (mAmap != null) {
            // Each refresh wipes everything, including stage markers, and starts over with only
            // the car markers.
            mAmap.clear();
            infoWindowMarker = null;
            smoothRealMarker = null;
        }
        for (int i = 0; i < carList.size(); i++) {
            CarBean carBean = carList.get(i);
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_near_car));
            // Coordinates are parsed from strings; a value that cannot be parsed throws out of
            // this method, leaving only the cars added so far.
            options.position(new LatLng(Double.parseDouble(carBean.getLat()), Double.parseDouble(carBean.getLgt())));
            // An empty direction means no rotation; otherwise the string is parsed as the marker's
            // rotate angle.
            options.rotateAngle(TextUtils.isEmpty(carBean.getDirection()) ? 0 : Float.valueOf(carBean.getDirection()));
            mAmap.addMarker(options);
        }
    }

    /**等待司机**/
    public void waitForOrder(Context mContext, OrderRunBean orderRunBean) {
        //等待司机接单
        int MYSTATE = 1;
        // State 1 (waiting for a driver): the pickup marker carries the info window. The camera
        // zooms to pickup only when the marker is first created; later calls in the same state
        // just move the marker.
        if (infoWindowAdapter == null || infoWindowAdapter.getState() != MYSTATE) {
            mAmap.clear();
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = new MyInfoWindowAdapter(mContext, MYSTATE);
            mAmap.setInfoWindowAdapter(infoWindowAdapter);
        }
        if (infoWindowMarker == null) {
            infoWindowMarker = mAmap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_start)));
            infoWindowMarker.showInfoWindow();
            CameraPosition cameraPosition = new CameraPosition(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())), 12, 0f, 0f);
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null);
        } else {
            infoWindowMarker.setPosition(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()),Double.parseDouble(orderRunBean.getOrder().getOnLgt())));
        }
    }

    /**等待司机到达 start**/
    public void waitForDriver(Context mContext, OrderRunBean orderRunBean) {
        // Any exception here, such as a missing order or a bad coordinate string, clears the map
        // and resets all references including the adapter, so the next call rebuilds state 2 from
        // nothing.
        try {
            //从用户到车辆
            //显示乘客图标/////////////////////////////////////////////////////////////////
            LatLng begin = new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt()));

            //显示司机图标//////////////////////////////////////////////////////////////////////
            LatLng end = null;
            // The car's position is optional; when either part is empty, end stays null and only
            // the pickup marker is drawn.
            if (!TextUtils.isEmpty(orderRunBean.getCar().getLat())
                    && !TextUtils.isEmpty(orderRunBean.getCar().getLgt())) {
                end = new LatLng(Double.parseDouble(orderRunBean.getCar().getLat()), Double.parseDouble(orderRunBean.getCar().getLgt()));
            }

            DriverLocation oldDriver = null;
            // A cached driver point is reused only for the same order id; a point from another
            // order is discarded and the cache cleared, so the car does not slide in from that
            // order's last position.
            if (end != null && DriverCacheUtils.isValid()) {
                oldDriver = DriverCacheUtils.getDriverLocation();
                if (!orderRunBean.getOrder().getId().equals(oldDriver.getOrderId())) {
                    oldDriver = null;
                    DriverCacheUtils.clearDriverLocation();
                }
            }
            //////////////////////////////////////////////////////////////////////////////////
            drawWaitDriverLine(mContext, begin, end, orderRunBean.getCar().getDirection(), orderRunBean.getOrder().getId(), oldDriver, true);
        } catch (Exception e) {
            mAmap.clear();
            smoothRealMarker = null;
            infoWindowMarker = null;
            infoWindowAdapter = null;
        }
    }

    /**
     * 绘制从乘客到车辆路线，并带动画效果
     */
    private void drawWaitDriverLine(Context mContext, LatLng begin, LatLng newDrive, String direction,
                                    String orderId, DriverLocation oldDrive, boolean needCamera) {
        // State 2 (waiting for the driver to arrive): the pickup marker is kept as
        // infoWindowMarker, but no window is shown on it here; the car marker's window is shown
        // instead in drawSmoothMove, and the map-wide adapter gives it the state 2 layout.
        int MYSTATE = 2;
        if (infoWindowAdapter == null || infoWindowAdapter.getState() != MYSTATE) {
            mAmap.clear();
            smoothRealMarker = null;
            infoWindowMarker = null;
            infoWindowAdapter = new MyInfoWindowAdapter(mContext, 2);
            mAmap.setInfoWindowAdapter(infoWindowAdapter);
        }
        if (infoWindowMarker == null) {
            infoWindowMarker = mAmap.addMarker(new MarkerOptions().position(begin)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_start)));
        } else {
            infoWindowMarker.setPosition(begin);
        }
        // Without a driver position the call ends with only the pickup marker: no car and no route
        // request.
        if (newDrive == null) {
            return;
        }

        // The car is placed first, then the route request starts from its new position.
        drawSmoothMove(newDrive, oldDrive, orderId);
        drawWaitForDriverLineTopMap(begin,newDrive,needCamera);
    }

    /**
     * 移动图标，附带DriverLocation数据
     * NewLtn 最新的经纬度
     * oldDriver 缓存中上一次的司机位置，可为空
     */
    private void drawSmoothMove(LatLng NewLtn, DriverLocation oldDriver, String orderId) {
        // Builds a two-point path from the previous position to the new one. With a cached point A
        // and new point B the path is [A, B] and the car slides from A to B; with no cache it is
        // [B, B] and the car stays still.
        List<LatLng> latLngList = new ArrayList<>();
        //获取之前存储的数据
        if (oldDriver != null && oldDriver.getLatLng() != null) {
            latLngList.add(oldDriver.getLatLng());
        } else {
            latLngList.add(NewLtn);
        }
        latLngList.add(NewLtn);
        // The car marker is created once per cleared map; later calls reuse smoothMarker and jump
        // it back to the path's start before animating.
        if (smoothRealMarker == null) {
            smoothMarker = new SmoothMoveMarker(mAmap);
            smoothMarker.setDescriptor(BitmapDescriptorFactory
                    .fromResource(R.mipmap.icon_near_car));
            smoothMarker.setPosition(latLngList.get(0));
            smoothRealMarker = smoothMarker.getMarker();
            smoothRealMarker.showInfoWindow();
        } else {
            smoothMarker.setPosition(latLngList.get(0));
        }
        LatLng drivePoint = latLngList.get(0);
        // The path is trimmed to begin at the index the helper returns, with that entry replaced
        // by the start point, so the animation starts exactly where the marker was just placed.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngList, drivePoint);
        latLngList.set(pair.first, drivePoint);
        List<LatLng> subList = latLngList.subList(pair.first, latLngList.size());
        smoothMarker.setPoints(subList);
        // Every update animates over the same total duration of 40, whatever the distance between
        // the two points.
        smoothMarker.setTotalDuration(40);
        smoothMarker.startSmoothMove();

        //数据传输 给新的司机信息对象，在保存于缓存中
        DriverLocation driverLocation = new DriverLocation();
        driverLocation.setOrderId(orderId);
        driverLocation.setLatLng(NewLtn);
        DriverCacheUtils.saveDriverLocationr(driverLocation);
    }

    /**
     * 地图绘制路线
     */
    private void drawWaitForDriverLineTopMap(LatLng begin,LatLng ender,boolean needCamera){
        // Delegates to drawLineToMap; the car-to-pickup route uses the same request and listener
        // as every other route.
        drawLineToMap(begin,ender,needCamera);
    }


    /**行车中 begin**/
    public void orderRunning(Context mContext, OrderRunBean orderRunBean) {
        // Exceptions such as a missing order, car or drop-off string clear the map and all
        // references, which forces a full state 3 rebuild next time.
        try {
            //显示车辆图标/////////////////////////////////////////////////////////////////
            LatLng begin = null;
            // The car position is optional; when absent, only the drop-off marker is drawn.
            if (!TextUtils.isEmpty(orderRunBean.getCar().getLat())
                    && !TextUtils.isEmpty(orderRunBean.getCar().getLgt())) {
                begin = new LatLng(Double.parseDouble(orderRunBean.getCar().getLat()), Double.parseDouble(orderRunBean.getCar().getLgt()));
            }

            //显示目标点图标//////////////////////////////////////////////////////////////////////
            LatLng end = new LatLng(Double.parseDouble(orderRunBean.getOrder().getDownLat()),Double.parseDouble(orderRunBean.getOrder().getDownLgt()));

            DriverLocation oldDriver = null;
            // Same order-id check as in waitForDriver: another order's cached point is dropped
            // along with the cache.
            if (begin != null && DriverCacheUtils.isValid()) {
                oldDriver = DriverCacheUtils.getDriverLocation();
                if (!orderRunBean.getOrder().getId().equals(oldDriver.getOrderId())) {
                    oldDriver = null;
                    DriverCacheUtils.clearDriverLocation();
                }
            }
            //////////////////////////////////////////////////////////////////////////////////
            drawOrderRunLine(mContext, begin, end, orderRunBean.getCar().getDirection(), orderRunBean.getOrder().getId(), oldDriver, true);
        } catch (Exception e) {
            // The log text names an empty car position, but the catch handles any exception thrown
            // in the block.
            GCLogger.debug("刷新司机位置 车辆位置为空");
            mAmap.clear();
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = null;
        }
    }

    /**
     * 绘制从车辆到目标点路线
     */
    private void drawOrderRunLine(Context mContext, LatLng begin, LatLng end, String direction
            , String orderId, DriverLocation oldDriver, boolean needCamera) {
        // State 3 (trip under way): the drop-off marker is kept as infoWindowMarker, and the car
        // marker from drawSmoothMove shows the state 3 window, whose time field the route listener
        // fills.
        int MYSTATE = 3;
        if (infoWindowAdapter == null || infoWindowAdapter.getState() != MYSTATE) {
            mAmap.clear();
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = new MyInfoWindowAdapter(mContext, MYSTATE);
            mAmap.setInfoWindowAdapter(infoWindowAdapter);
        }
        if (infoWindowMarker == null) {
            infoWindowMarker = mAmap.addMarker(new MarkerOptions().position(end)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_end)));
        } else {
            infoWindowMarker.setPosition(end);
        }
        // Without a car position nothing more is drawn and no route is requested.
        if (begin == null) {
            return;
        }

        // Animates the car, then routes from the car to the drop-off.
        drawSmoothMove(begin, oldDriver, orderId);
        drawOrderRunLineTopMap(begin,end,needCamera);
    }

    /**
     * 高德地图绘制路线
     * @param begin
     * @param end
     */
    private void drawOrderRunLineTopMap(LatLng begin,LatLng end,boolean needCamera) {
        // Delegates to drawLineToMap, so the car-to-destination route also lands in
        // MyRouteSearchListener.
        drawLineToMap(begin,end,needCamera);
    }
    /**
     * 刷新司机位置
     */
    public void updateWaitDriverLocation(Context mContext, OrderRunBean orderRunBean, RealDriverBean.LocationBean locationBean) {
        // oldLatLng is the pickup and newLatLng the pushed driver point, matching
        // drawWaitDriverLine's begin and newDrive. needCamera is false, so the map is not reframed
        // on each push. Unlike waitForDriver, the cache check does not first require a driver
        // point.
        try {
            LatLng oldLatLng = new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt()));
            LatLng newLatLng = new LatLng(Double.parseDouble(locationBean.getLat()), Double.parseDouble(locationBean.getLgt()));

            DriverLocation oldDriver = null;
            if (DriverCacheUtils.isValid()) {
                oldDriver = DriverCacheUtils.getDriverLocation();
                if (!orderRunBean.getOrder().getId().equals(oldDriver.getOrderId())) {
                    oldDriver = null;
                    DriverCacheUtils.clearDriverLocation();
                }
            }
            drawWaitDriverLine(mContext, oldLatLng, newLatLng, locationBean.getDirection(), orderRunBean.getOrder().getId(), oldDriver, false);
        } catch (Exception e) {
            // This catch checks the map first, so a failure after destrory does not throw a second
            // time here.
            if (mAmap != null) {
                mAmap.clear();
            }
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = null;
        }
    }

    /**
     * 刷新司机位置
     */
    public void updateOrderRunDriverLocation(Context mContext, OrderRunBean orderRunBean, RealDriverBean.LocationBean locationBean) {
        try {
            // Here oldLatLng is the pushed driver point and newLatLng the drop-off, matching
            // drawOrderRunLine's begin (car) and end (destination); no camera refit on each push.
            LatLng oldLatLng = new LatLng(Double.parseDouble(locationBean.getLat()), Double.parseDouble(locationBean.getLgt()));
            LatLng newLatLng = new LatLng(Double.parseDouble(orderRunBean.getOrder().getDownLat()), Double.parseDouble(orderRunBean.getOrder().getDownLgt()));

            DriverLocation oldDriver = null;
            if (DriverCacheUtils.isValid()) {
                oldDriver = DriverCacheUtils.getDriverLocation();
                if (!orderRunBean.getOrder().getId().equals(oldDriver.getOrderId())) {
                    oldDriver = null;
                    DriverCacheUtils.clearDriverLocation();
                }
            }
            drawOrderRunLine(mContext, oldLatLng, newLatLng, locationBean.getDirection(), orderRunBean.getOrder().getId(), oldDriver, false);
        } catch (Exception e) {
            mAmap.clear();
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = null;
        }
    }

    public void subWaitForOrder(Context mContext, OrderRunBean orderRunBean) {
        // State 4 works like state 1, with the pickup marker carrying its own window layout; the
        // camera moves only when the marker is first created.
        int MYSTATE = 4;
        if (infoWindowAdapter == null || infoWindowAdapter.getState() != MYSTATE) {
            mAmap.clear();
            infoWindowMarker = null;
            smoothRealMarker = null;
            infoWindowAdapter = new MyInfoWindowAdapter(mContext, MYSTATE);
            mAmap.setInfoWindowAdapter(infoWindowAdapter);
        }
        if (infoWindowMarker == null) {
            infoWindowMarker = mAmap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_start)));
            infoWindowMarker.showInfoWindow();
            CameraPosition cameraPosition = new CameraPosition(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())), 12, 0f, 0f);
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null);
        } else {
            infoWindowMarker.setPosition(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())));
        }
    }

    /**
     * remove
     */
    public void removeMarkerWithClear() {
        // Dropping the adapter makes the next stage call see a mismatch, clear again and reset
        // infoWindowMarker and smoothRealMarker, which this method leaves as they are.
        if (infoWindowAdapter != null) {
            infoWindowAdapter = null;
        }
        if (mAmap != null) {
            mAmap.clear();
        }
    }

    /**返回上一步 等待司机到达**/
    public void subWaitForDriver(OrderRunBean orderRunBean) {
        // Leaves a single plain pickup marker with no info window and zooms to it; a failure is
        // only logged, so the map may stay cleared.
        try {
            removeMarkerWithClear();
            mAmap.clear();
            mAmap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.amap_start)));
            CameraPosition cameraPosition = new CameraPosition(new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()), Double.parseDouble(orderRunBean.getOrder().getOnLgt())), 12, 0f, 0f);
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 100, null);
        } catch (Exception e) {
            GCLogger.error("subWaitForDriver: " + e.toString());
        }
    }

    /**订单结束 清空地图**/
    public void orderEnd(Context context,OrderRunBean orderRunBean){
        // The finished trip is shown as plain pickup and drop-off markers plus the driving route,
        // with the camera fitted to both; parse failures are only logged.
        try {
            mAmap.clear();
            //显示乘客图标/////////////////////////////////////////////////////////////////////
            LatLng begin = new LatLng(Double.parseDouble(orderRunBean.getOrder().getOnLat()),Double.parseDouble(orderRunBean.getOrder().getOnLgt()));
            //显示下车图标//////////////////////////////////////////////////////////////////////
            LatLng end = new LatLng(Double.parseDouble(orderRunBean.getOrder().getDownLat()),Double.parseDouble(orderRunBean.getOrder().getDownLgt()));
            addStartAndEndMarker(begin, end);
            drawLineToMap(begin, end, true);
        } catch (Exception e) {
            GCLogger.error("orderEnd: " + e.toString());
        }
    }

    /**
     * 销毁地图
     */
    public void destrory() {
        // Stops location polling and empties the map and its cache; with mAmap null afterwards,
        // pending route results are ignored by the listener.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        if (mAmap != null) {
            mAmap.clear();
            mAmap.removecache();
        }
        mAmap = null;
    }

    /**
     * 指定地图
     * @param targetBean
     */
    public void cameraMove(HistoryTargetBean targetBean) {
        // Jumps to the chosen place at zoom 12 with the library's default animation; mAmap must
        // still be set.
        CameraPosition cameraPosition = new CameraPosition(new LatLng(Double.parseDouble(targetBean.getLat()),Double.parseDouble(targetBean.getLgt())),12,0,0);
        mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }


    /**
     * Turns AMap's two camera callbacks into one outside method: finished is false while the
     * camera moves and true when it stops.
     */
    class MyMapCameraChangeListener implements AMap.OnCameraChangeListener {//放大地图 移动地图监听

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
     * Passing null stops the forwarding; events arriving while no listener is set are dropped.
     */
    public void setOnMyMapCameraChangeListener(OnMyMapCameraChangeListener listener) {
        this.mapCameraChangeListener = listener;
    }

    public interface OnMyMapCameraChangeListener {
        /**
         * Called for both in-progress and finished movement; the flag tells them apart.
         */
        void onCameraChangeFinish(CameraPosition cameraPosition, boolean finished);
    }

    /**
     * Only drive results are handled, because drawLineToMap is the only place a search is issued
     * and it asks only for driving routes.
     */
    class MyRouteSearchListener implements RouteSearch.OnRouteSearchListener{
        @Override
        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
            // Results that arrive after destrory are ignored.
            if (mAmap == null) {
                return;
            }
            // Only a successful search with at least one path changes the map; on failure the
            // previous route overlay stays.
            if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                if (result != null && result.getPaths() != null ) {
                    if (result.getPaths().size() > 0) {
                        mDriveRoutResult = result;
                        // The first path returned is the one drawn and measured.
                        final DrivePath drivePath = mDriveRoutResult.getPaths().get(0);
                        // The old line is removed first, so only the newest route is kept on the
                        // map.
                        if (drivingRouteOverlay != null) {
                            drivingRouteOverlay.removeFromMap();
                        }
                        drivingRouteOverlay = new DrivingRouteOverlay(TTApp.getApplication(), mAmap, drivePath,
                                mDriveRoutResult.getStartPos(),
                                mDriveRoutResult.getTargetPos(), null);
                        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                        drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                        // 缩放地图范围
                        LatLngBounds.Builder newbounds = new LatLngBounds.Builder();
                        // Bounds come from the stored request points, not from the route geometry,
                        // so a detour beyond them can fall outside the frame.
                        newbounds.include(new LatLng(mDriverStartPoint.getLatitude(),
                                mDriverStartPoint.getLongitude()));
                        newbounds.include(new LatLng(mDriverEndPoint.getLatitude(),
                                mDriverEndPoint.getLongitude()));
                        // Refits only when the latest request asked for it; driver-push updates
                        // pass false so the user's view is kept.
                        if (mNeedRouteCamera) {
                            mAmap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(newbounds.build(), 250, 250, 100, 300));
                        }
                        // 显示信息框
                        if (infoWindow != null && infoWindowAdapter != null
                                && infoWindowAdapter.getState() == 2
                                && tvDistance != null && tvTime != null) {
                            tvDistance.setText(AMapUtil.getFriendlyLengthKilometer((int) drivePath.getDistance()));
                            tvTime.setText(AMapUtil.getFriendlyTimeMiniate((int) drivePath.getDuration()));
                        } else if (infoWindow != null && infoWindowAdapter != null
                                && infoWindowAdapter.getState() == 3
                                && tvOrderTime != null) {
                            tvOrderTime.setText(AMapUtil.getFriendlyTimeMiniate((int) drivePath.getDuration()));
                        }
                    }
                }
            }
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

        }
    }




    /************************************自定义弹框View****************************************************************/
    class MyInfoWindowAdapter implements AMap.InfoWindowAdapter {
        /**
         * Stage number chosen by the caller, 1 to 5 as the switch in getInfoWindow lists; the
         * stage methods compare it to decide whether to rebuild.
         */
        private int mState;

        /**
         * The window views are inflated from this context; it is weak so the adapter does not keep
         * the screen alive.
         */
        private WeakReference<Context> refContext;

        /**
         * @param state 当前的订单状态，根据状态不同，展示不同的弹框
         */
        public MyInfoWindowAdapter(Context mContext, int state) {
            mState = state;
            refContext = new WeakReference<>(mContext);
        }

        @Override
        public View getInfoWindow(Marker aMarker) {
            // A fresh view is inflated on every call and overwrites the outer infoWindow and
            // text-view fields, so the route listener always writes into the newest window. A
            // state outside 1 to 5 returns whatever view was built last, or null.
            switch (mState) {
                case 1://等待司机
                    infoWindow = View.inflate(refContext.get(), R.layout.info_window_wait_for_order, null);
                    break;
                case 2://等待司机到达
                    infoWindow = View.inflate(refContext.get(), R.layout.info_window_wait_for_driver, null);
                    // Only the state 2 layout provides both distance and time fields for the route
                    // listener.
                    tvDistance = infoWindow.findViewById(R.id.tv_distance);
                    tvTime = infoWindow.findViewById(R.id.tv_time);
                    break;
                case 3://行程中
                    infoWindow = View.inflate(refContext.get(), R.layout.info_window_order_run, null);
                    // State 3 reuses the tv_time id but keeps it in tvOrderTime, which the
                    // listener fills with trip time only.
                    tvOrderTime = infoWindow.findViewById(R.id.tv_time);
                    break;
                case 4://返回上一步的界面
                    infoWindow = View.inflate(refContext.get(), R.layout.info_window_sub_wait_for_order, null);
                    break;
                case 5://起点到终点
                    infoWindow = View.inflate(refContext.get(), R.layout.info_window_up_car, null);
                    break;
            }
            return infoWindow;
        }

        public int getState() {
            return mState;
        }

        @Override
        public View getInfoContents(Marker marker) {
            // No content-only view is supplied; getInfoWindow builds the whole window.
            return null;
        }
    }
}
