/*
 * Lets the passenger pick an intercity drop-off point by panning an AMap map or by keyword search,
 * and accepts the point only if it lies inside one of the destination service areas. The areas
 * arrive as JSON in the intent; they are drawn as polygons and kept in polygonList for hit tests.
 * Control flows reReLocate → camera animation → onCameraChangeFinish → Geo → onRegeocodeSearched →
 * setDefaultAdressShow, which fills in the address, area and line id and enables the confirm
 * button. Search results replace the map with a list, and tapping an item moves the camera, which
 * starts the same flow. The confirm button passes the selection to IntercityCommitActivity.
 */
package com.taotao.passenger.view.intercity.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapFragment
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.intercity.IntercityCostomAreaBean
import com.taotao.passenger.bean.intercity.IntercityTravelStartAreaBean
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.utils.LocationCacheUtils
import com.taotao.passenger.util.LogUtils
import com.taotao.passenger.view.taxi.adapter.DestinationAdapter
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.zaaach.citypicker.model.HistoryTargetBean
import kotlinx.android.synthetic.main.a_aty_intercity_down_adress_map.*
import org.jetbrains.anko.startActivity

class IntercityDownAdressMapActivity : BaseActivity(), View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener, BaseQuickAdapter.OnItemClickListener,
        PoiSearch.OnPoiSearchListener, BaseActivity.PermissionCallback {
    private val needPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)//权限
    private var mLocation: AMapLocationClient? = null //定位
    private var mLocationOption: AMapLocationClientOption? = null
    private var geocoderSearch: GeocodeSearch? = null//逆地址解析
    private var aMap: AMap? = null
    private var mTextureMapFragment: TextureMapFragment? = null
    private var isHandDrag: Boolean = false
    /**
     * The start point and the initial drop-off values are read lazily from the string extras
     * written by newInstance, so they are only looked up when first used.
     */
    private val startAdressName by lazy { intent.getStringExtra("startAdressName") }
    private val startLatitude by lazy { intent.getStringExtra("startLatitude") }
    private val startLongitude by lazy { intent.getStringExtra("startLongitude") }
    private val starCityNo by lazy { intent.getStringExtra("starCityNo") }
    private val starAdCode by lazy { intent.getStringExtra("starAdCode") }
    private var selectLineInfoId: String? = null//专线 id
    private val areaName by lazy { intent.getStringExtra("selectAreaName") }
    private var selectAreaName: String? = null//区域名称
    private val downAdressName by lazy { intent.getStringExtra("downAdressName") }
    private val downLatitude by lazy { intent.getStringExtra("downLatitude") }
    private val downLongitude by lazy { intent.getStringExtra("downLongitude") }
    /**
     * Parsed from the JSON text on first access, either from paintTravelEndAreaData or from
     * onPoiSearch. Each entry carries a polygon string, an area id, an area name, a line id and a
     * city number.
     */
    private val travelEndAreaBeanList by lazy {//终点城市专线范围
        val list = intent.getStringExtra("travelEndAreaBeanList")
        val myType = object : TypeToken<ArrayList<IntercityTravelStartAreaBean>>() {}.type
        Gson().fromJson<ArrayList<IntercityTravelStartAreaBean>>(list, myType) as ArrayList<IntercityTravelStartAreaBean>
    }
    /**
     * Lets setDefaultAdressShow keep the intent's drop-off name on the first geocode only; it is
     * set to false after that first call.
     */
    private var isFirstShowAdress = true//首次进入
    private var selectDownAdressName: String? = null//下车点地址名称
    private var selectDownLatitude: String? = null//下车点纬度
    private var selectDownLongitude: String? = null//下车点经度
    private var downAreaId: String? = null//下车点区域id

    /**
     * Holds each drawn map polygon together with its area id, name and line id.
     * paintTravelEndAreaData fills it, and setDefaultAdressShow searches it in list order.
     */
    private var polygonList = ArrayList<IntercityCostomAreaBean>()

    private val adapter by lazy { DestinationAdapter(R.layout.item_destination, null) }
    override fun getLayoutID(): Int {
        return R.layout.a_aty_intercity_down_adress_map
    }

    override fun initViewModel() {
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        et_poi.hint = "您在哪下车"
        btn_commit.text = "确认下车地点"
        tv_noScope.text = "当前位置不在下车区域"
        tv_adress_tips.text = "您将在此处下车？"
        selectAreaName = areaName
        tv_city.maxWidth = DensityUtils.getScreenWidth(this) / 3
        tv_city.text = selectAreaName ?: "无区域"
        iv_city_select.visibility = View.INVISIBLE
        selectDownAdressName = downAdressName
        selectDownLatitude = downLatitude
        selectDownLongitude = downLongitude
        iv_location.setOnClickListener(this)
        btn_commit.setOnClickListener(this)
        iv_clear.setOnClickListener(this)
        tv_cancle.setOnClickListener(this)
        isHandDrag = false
        iv_clear.visibility = View.GONE
        setUpMapIfNeeded()
        val linearLayoutManager = LinearLayoutManager(this)
        recycleView.layoutManager = linearLayoutManager
        adapter.openLoadAnimation(546)
        recycleView.adapter = adapter
        adapter.onItemClickListener = this
        // 搜索框搜索响应处理
        et_poi?.setOnEditorActionListener(object : TextView.OnEditorActionListener {//键盘搜索
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action is handled here. Returning true consumes it,
                // and other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    hideIputKeyboard(this@IntercityDownAdressMapActivity)
                    val key = et_poi.text.toString().trim()
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils().showToastNormal(this@IntercityDownAdressMapActivity, "请输入搜索关键字")
                    } else {
                        onPoiSearch(key)
                    }
                    return true
                }
                return false
            }
        })
        //模糊搜索
        et_poi?.addTextChangedListener(object : TextWatcher {
            // Every non-empty edit starts a new POI search, so several replies may be in flight at
            // once. onPoiSearched drops any reply whose keyword no longer matches the field. An
            // empty field clears the list and hides the clear icon.
            override fun afterTextChanged(s: Editable) {
                val key = s.toString().trim()
                if (key.isNotEmpty()) {
                    iv_clear.visibility = View.VISIBLE
                    onPoiSearch(s.toString().trim())
                } else {
                    adapter.setNewData(ArrayList())
                    iv_clear.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any non-blank text switches to the result list; blank text brings the map, the
                // locate button and the bottom panel back.
                setPOIResultView(!TextUtils.isEmpty(s.toString().trim()))
            }

        })
        paintTravelEndAreaData()

    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    /**
     * Resets every selection field to an empty string and disables confirm. The out-of-area notice
     * is hidden as well, because no point is known to be outside.
     */
    private fun setDefaultAdressNullShow() {
        downAreaId = ""
        selectLineInfoId = ""
        selectDownAdressName = ""
        selectDownLatitude = ""
        selectDownLongitude = ""
        selectAreaName = ""
        tv_adress_name.text = "获取地址信息失败"
        tv_adress.text = "获取地址信息失败"
        tv_noScope.visibility = View.GONE
        btn_commit.isEnabled = false
    }

    private fun setDefaultAdressShow(selectDownAdressName: String?) {
        // On the first call a non-empty name passed in through the intent is kept instead of the nearest
        // POI title. This way the first camera stop at the given drop-off point shows the caller's
        // name. Later calls take the geocoded name.
        if (!isFirstShowAdress || TextUtils.isEmpty(this.selectDownAdressName)) {
            this.selectDownAdressName = selectDownAdressName
        }
        isFirstShowAdress = false
        // Every polygon is tested against the point from the latest Geo call, and the first area
        // that contains it wins. For example, if the point lies in both areas A and B, A's id,
        // name and line id are taken because A comes first in polygonList.
        if (!TextUtils.isEmpty(this.selectDownAdressName)) {
            tv_adress_name.text = this.selectDownAdressName
            tv_adress.text = this.selectDownAdressName
            var isContainArea = false
            for (areaBean in polygonList) {
                val polygon = areaBean.polygon
                val point = LatLng(selectDownLatitude!!.toDouble(), selectDownLongitude!!.toDouble())
                val isInPolygon = polygon.contains(point)//判断是否在区域内有
                if (isInPolygon) {
                    isContainArea = true
                    downAreaId = areaBean.id
                    selectAreaName = areaBean.areaName
                    selectLineInfoId = areaBean.lineInfoId
                    break
                }
            }
            // If no area contains the point, the city label shows the fallback text, the
            // out-of-area notice appears and confirm stays disabled. selectAreaName may still hold
            // an earlier area's name in that case.
            val showCityName = if (isContainArea) selectAreaName else null
            tv_city.text = showCityName ?: "无区域"
            tv_noScope.visibility = if (isContainArea) View.GONE else View.VISIBLE
            btn_commit.isEnabled = isContainArea
        } else {
            setDefaultAdressNullShow()
        }
    }

    /**
     * Toggles between two mutually exclusive views. true shows the result list, and false shows
     * the map and its controls and hides the keyboard.
     */
    private fun setPOIResultView(isResultView: Boolean) {
        if (isResultView) {
            recycleView.visibility = View.VISIBLE
            cl_map.visibility = View.GONE
            iv_location.visibility = View.GONE
            ll_bottom.visibility = View.GONE
        } else {
            cl_map.visibility = View.VISIBLE
            iv_location.visibility = View.VISIBLE
            ll_bottom.visibility = View.VISIBLE
            recycleView.visibility = View.GONE
            hideIputKeyboard(this@IntercityDownAdressMapActivity)

        }
    }

    /**
     * 设置一些amap的属性
     */
    private fun setUpMapIfNeeded() {
        // The map object is fetched from the fragment only once. Styling and clearing run on every
        // call, and the clear also removes any polygons drawn earlier.
        if (aMap == null) {
            mTextureMapFragment = fragmentManager.findFragmentById(R.id.map) as TextureMapFragment
            aMap = mTextureMapFragment!!.map
        }
        settingMap()
        aMap!!.clear()
        initLocation()
    }

    private fun settingMap() {
        setCustomMapStyle()
        val myLocationStyle = MyLocationStyle()
        // The location dot has a custom icon, and its stroke and accuracy circle are fully
        // transparent, so only the icon shows.
        myLocationStyle.myLocationType(5)
        myLocationStyle.showMyLocation(true)//展示小蓝点
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))//定位蓝点的边缘颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))//定位精度的圆圈颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.a_icon_location))
        aMap!!.setMyLocationStyle(myLocationStyle)//设置小蓝点样式
        aMap!!.isMyLocationEnabled = true // 配置开启显示小蓝点
        val uiSettings = aMap?.uiSettings
        // Tilt, rotation and the built-in buttons are turned off. Zoom gestures scale around the
        // map center, so the point under the fixed center marker does not move while zooming.
        uiSettings?.isTiltGesturesEnabled = false
        uiSettings?.isZoomControlsEnabled = false
        uiSettings?.isMyLocationButtonEnabled = false
        uiSettings?.isCompassEnabled = false
        uiSettings?.isRotateGesturesEnabled = false
        uiSettings?.isGestureScaleByMapCenter = true


    }

    /**
     * 设置自定义样式
     */
    private fun setCustomMapStyle() {
        val application = TTApp.getApplication()
        // A custom style is applied only when the application provides a non-empty style path and
        // the map already exists.
        if (!TextUtils.isEmpty(application.getMapPath()) && aMap != null) {
            val instance = CustomMapStyleOptions()
            instance.isEnable = true
            instance.styleDataPath = application.getMapPath()
            aMap?.setCustomMapStyle(instance)
        }
    }

    private fun initLocation() {
        // The listeners are registered on every call. The location client and its options are
        // built only once, while mLocation is still null.
        aMap?.setOnCameraChangeListener(this)//状态回调
        aMap?.setOnMapLoadedListener(this)//地图onload
        if (mLocation == null) {
            mLocation = AMapLocationClient(TTApp.getApplication())
            mLocationOption = AMapLocationClientOption()
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //获取一次定位结果：该方法默认为false。
            mLocationOption!!.isOnceLocation = true
            mLocationOption!!.isOnceLocationLatest = true
        }
    }

    /**
     * While the camera moves, the address shows a loading text and confirm is disabled, so the
     * point cannot be confirmed before the new stop has been geocoded.
     */
    override fun onCameraChange(cameraPosition: CameraPosition?) {
        tv_adress_name.setText("获取地址中....")
        tv_noScope.visibility = View.GONE
        btn_commit.isEnabled = false
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {//地图静止（调取 逆地址列表）
        // Each camera stop starts a reverse geocode unless isHandDrag is set. When it is set, that
        // one stop is skipped and the flag is cleared.
        if (!isHandDrag) {
            val point = cameraPosition!!.target
            Geo(point)
        } else {
            isHandDrag = false
        }
    }

    override fun onMapLoaded() {

    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {

    }

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        // Replies are matched to the latest stop by comparing the query point's coordinate strings
        // with the fields that Geo stored. A reply for an earlier stop that arrives late is
        // ignored, so it cannot overwrite the current address.
        val queryPoint = regeocodeResult?.regeocodeQuery?.point
        if (queryPoint != null && (queryPoint.latitude.toString() != selectDownLatitude || queryPoint.longitude.toString() != selectDownLongitude)) {
            return
        }
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            val regeocodeAddress = regeocodeResult?.regeocodeAddress
            if (regeocodeAddress != null) {
                val pois = regeocodeAddress.pois
                if (pois.isEmpty()) {
                    setDefaultAdressNullShow()
                } else {
                    //根据实际距离 由近到远排序
                    pois.sortWith(Comparator { o1: PoiItem, o2: PoiItem -> (o1.getDistance() - o2.getDistance()) })
                    setDefaultAdressShow(regeocodeAddress.pois[0].title)
                }
            } else {
                setDefaultAdressNullShow()
            }
        } else {
            setDefaultAdressNullShow()
        }
    }

    //逆地理编码 （获取逆地域列表）
    private fun Geo(mPoint: LatLng) {
        selectDownLatitude = mPoint.latitude.toString()
        selectDownLongitude = mPoint.longitude.toString()
        //初始化geocoderSearch
        geocoderSearch = GeocodeSearch(this)
        //注册回调

        geocoderSearch?.setOnGeocodeSearchListener(this)
        val latLonPoint = LatLonPoint(mPoint.latitude, mPoint.longitude)
        val query = RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP)
        query.setExtensions("all")
        geocoderSearch?.getFromLocationAsyn(query)
    }

    /**
     * 1. 根据区域 绘制多边形
     */
    private fun paintTravelEndAreaData() {
        LogUtils.Logger.debug("测试啊 travelEndAreaBeanList ${travelEndAreaBeanList}")
        polygonList.clear()
        travelEndAreaBeanList.forEach { areaBean ->
            val costomAreaBean = IntercityCostomAreaBean()
            val polygonOptions = PolygonOptions()
            val polygonStr = areaBean.polygon
            // Each polygon string is a semicolon-separated list of "longitude,latitude" pairs. For
            // example, "113.2,23.1" gives y = 113.2 and x = 23.1, so LatLng(x, y) puts latitude
            // first as LatLng expects.
            val polygonArr = polygonStr.split(";")
            polygonArr?.forEach { point ->
                val x = point.substring(point.indexOf(",") + 1, point.length).toDouble()
                val y = point.substring(0, point.indexOf(",")).toDouble()
                val polygonItemPoint = LatLng(x, y)
                polygonOptions.add(polygonItemPoint)
            }
            polygonOptions.strokeWidth(DensityUtils.dip2px(this, 1F).toFloat()).strokeColor(Color.parseColor("#50008303"))
                    .fillColor(Color.parseColor("#1214C400"))
            // The returned polygon is both drawn on the map and used later for containment tests.
            // If the map is null, the stored polygon is null.
            costomAreaBean.polygon = aMap?.addPolygon(polygonOptions)
            costomAreaBean.id = areaBean.id
            costomAreaBean.areaName = areaBean.areaName
            costomAreaBean.lineInfoId = areaBean.lineInfoId
            polygonList.add(costomAreaBean)
        }
        mLocation?.startLocation()

        //没有下车点坐标时 定位到当前位置
        if (TextUtils.isEmpty(downLatitude)) {
            val location = LocationCacheUtils.getLocation()
            reLocate(latitude = location.getLatitude(), longitude = location.getLongitude())
        } else {
            reLocate(latitude = downLatitude!!.toDouble(), longitude = downLongitude!!.toDouble())
        }

    }

    /**
     * Animates to zoom 12 with no tilt or bearing over 600 ms. When the animation stops,
     * onCameraChangeFinish fires, so every reLocate call ends in a new geocode of the target
     * point.
     */
    private fun reLocate(latitude: Double, longitude: Double) {
        if (aMap != null) {
            val mCameraPosition = CameraPosition(LatLng(latitude, longitude), 12f, 0f, 0f)
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(mCameraPosition)
            aMap?.animateCamera(cameraUpdate, 600, null)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Emptying the text also empties the result list and brings the map back through the
            // text watcher.
            R.id.iv_clear -> {//清空搜索编辑框
                et_poi.setText("")
            }
            R.id.iv_location -> {
                // The tag 23 given here is the value that onPermissionCallbackSuccess matches
                // before it recenters on the device location.
                requestPermissionBySelf(needPermissions, "开启定位权限有便于车主师傅能够准确判断您的下车地点", this,
                        23, true)

            }
            R.id.btn_commit -> {
                // Before the commit screen opens, the address list screen is closed and this
                // screen finishes, so going back from the commit screen skips both of them.
                IntercityDownAdressActivity.closeSelf()
                IntercityCommitActivity.newInstance(this, startAdressName!!,
                        startLatitude!!, startLongitude!!, starCityNo!!,
                        starAdCode!!, selectDownAdressName!!,
                        selectDownLatitude!!,
                        selectDownLongitude!!,
                        selectLineInfoId!!, downAreaId!!)
                finish()
            }
            R.id.tv_cancle -> {
                hideIputKeyboard(this)
                finish()
            }

        }

    }

    override fun onDestroy() {
        // Stops and destroys the location client and drops the area list before the map and views go away.
        mLocation?.stopLocation()
        mLocation?.onDestroy()
        mLocation = null
        aMap?.removecache()
        polygonList.clear()
        super.onDestroy()
    }

    /**
     * 搜索结果列表点击响应
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Clearing the field switches back to the map before the camera moves. The move then
        // starts a geocode, so the shown name is the nearest POI to the item's coordinates rather
        // than the item's own name.
        val item = adapter?.getItem(position) as HistoryTargetBean
        et_poi.setText("")
        //点击直接定位到参数指定的点
        val latitude = item.lat
        val longitude = item.lgt
        reLocate(latitude = latitude!!.toDouble(), longitude = longitude!!.toDouble())
    }

    /**
     * 2. 请求网络
     *
     * @param keyWord :输入字体
     */
    private fun onPoiSearch(keyWord: String) {
        // The search is limited to the city number of the first destination area, or to an empty
        // city when there are no areas. It asks for the first page of at most 20 results.
        val cityCode = if (travelEndAreaBeanList != null && travelEndAreaBeanList.size > 0) travelEndAreaBeanList[0].cityNo else ""
        val query = PoiSearch.Query(keyWord, "", cityCode)
        // 第三个参数表示城市区号或者城市名
        // 设置每页最多返回多少条poiitem 设
        // 置查第一页
        query.setPageSize(20)
        query.setPageNum(1)
        query.extensions = "all"
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    /**
     * keyWord 搜索结果列表
     */
    override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
        // A keyword reply is used only when it matches the text currently in the field. Searches
        // always carry a keyword, so results that arrive after the box was cleared are dropped
        // too and cannot refill the list behind the map.
        if (poiResult?.query?.queryString != et_poi.text.toString().trim()) return
        //结果回调
        val targetBeanList = ArrayList<HistoryTargetBean>()
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            val poiItemList = poiResult!!.pois
            if (poiItemList.size > 0) {
                poiItemList.forEach { poiItem ->
                    if (poiItem.latLonPoint != null) {
                        val historyBean = HistoryTargetBean()
                        historyBean.name = poiItem.title
                        historyBean.address = poiItem.snippet
                        val latPoint = poiItem.latLonPoint
                        historyBean.lat = "" + latPoint.latitude.toString()
                        historyBean.lgt = "" + latPoint.longitude.toString()
                        historyBean.adCode = poiItem.adCode
                        var simpleCode = poiItem.adCode
                        // Only the first four characters of the adCode are kept as the city code;
                        // for example, 440106 becomes 4401.
                        simpleCode = simpleCode.substring(0, 4)//前4位/
                        historyBean.cityCode = simpleCode
                        targetBeanList.add(historyBean)
                    }
                }
            }
        }
        adapter.setNewData(targetBeanList)
    }


    override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {

    }

    override fun onPermissionCallbackSuccess(tag: Int) {
        when (tag) {
            23 -> {
                // Recenters only when a cached location exists, and the camera stop then geocodes
                // that position. Other tags are ignored.
                val mLocation = LocationCacheUtils.getLocation()
                if (mLocation != null) {
                    reLocate(latitude = mLocation.latitude, longitude = mLocation.longitude)
                }
            }
        }
    }

    override fun onPermissionCallbackFail(tag: Int) {

    }

    private fun showIputKeyboard(context: Context) { //edittext获取焦点
        val activity = context as Activity
        et_poi.isFocusable = true
        et_poi.isFocusableInTouchMode = true
        et_poi.requestFocus()
        val inputManager: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(et_poi, 0)
    }

    /**
     * Posted to the UI thread, and it acts only when some view has focus, so calling it without a
     * focused view does nothing.
     */
    private fun hideIputKeyboard(context: Context) {
        val activity = context as Activity
        activity.runOnUiThread {
            val inputManager: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (activity.currentFocus != null) {
                inputManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 2)
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
        }
    }

    companion object {
        /**
         * Every value is passed as a string extra, and the area list is passed as JSON text that
         * the lazy travelEndAreaBeanList property parses.
         */
        fun newInstance(context: Activity, startAdressName: String,
                        startLatitude: String, startLongitude: String,
                        starCityNo: String, starAdCode: String,
                        downAdressName: String,
                        downLatitude: String,
                        downLongitude: String,
                        selectAreaName: String,
                        travelEndAreaBeanList: String) {
            context.startActivity<IntercityDownAdressMapActivity>(
                    "startAdressName" to startAdressName,
                    "startLatitude" to startLatitude,
                    "startLongitude" to startLongitude,
                    "starCityNo" to starCityNo,
                    "starAdCode" to starAdCode,
                    "downAdressName" to downAdressName,
                    "downLatitude" to downLatitude,
                    "downLongitude" to downLongitude,
                    "selectAreaName" to selectAreaName,
                    "travelEndAreaBeanList" to travelEndAreaBeanList)
        }
    }
}
