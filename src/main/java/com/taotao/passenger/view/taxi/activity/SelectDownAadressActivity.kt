/*
 * Lets the passenger choose a drop-off point, either by dragging the map or by keyword search, and
 * returns the choice to the caller with setResult. The camera stopping triggers a reverse geocode
 * around the map centre. A keyword search runs a POI search instead. Both callbacks rebuild
 * mPoiItemBeans, which backs the list, and make its first entry the default shown in
 * tv_adress_name. Confirming the default or tapping a row finishes with RESULT_OK and the extras
 * "downAdress" and "downLocation". Expanding and collapsing the bottom sheet swaps the search
 * placeholder row for the edit field and shows or hides the keyboard.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapFragment
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.PoiItemBean
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.LocationCacheUtils
import com.taotao.passenger.view.taxi.adapter.SelectDownAadressAdapter
import kotlinx.android.synthetic.main.activity_select_down_aadress_layout.*

class SelectDownAadressActivity : BaseActivity(), View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    // Created with no data; initData later gives it mPoiItemBeans, and both search callbacks call
    // notifyDataSetChanged after refilling that list.
    private val mAadressAdapter by lazy {
        SelectDownAadressAdapter(R.layout.select_down_adress_list_item, null)
    }
    // Rebuilt from scratch by each search callback; index 0 is always the default choice, and
    // position in this list matches adapter position for row taps.
    private val mPoiItemBeans = ArrayList<PoiItemBean>()
    private var mTextureMapFragment: TextureMapFragment? = null
    private var aMap: AMap? = null
    private var behavior: BottomSheetBehavior<*>? = null
    // The default choice for the confirm button; both are set to empty strings after any failed or
    // empty search, which makes tv_set show a toast instead of returning.
    private var downAdress: String? = null
    private var downLocation: String? = null
    private var mLocation: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var geocoderSearch: GeocodeSearch? = null
    // One-shot flag set after a successful keyword search so that the camera stop caused by that
    // search's animation skips reverse geocoding and does not overwrite the search results;
    // onCameraChangeFinish clears it again.
    private var isHandDrag = false
    // Set only by tapping the search placeholder and cleared on collapse, so dragging the sheet
    // open by hand does not pop up the keyboard.
    private var isShowIputKeyboard = false//是否展开了输入键盘

    companion object {
        /**
         * The caller must match request code 1003 in its onActivityResult to read the "downAdress"
         * and "downLocation" extras.
         */
        fun newInstance(context: Activity) {
            context.startActivityForResult(Intent(context, SelectDownAadressActivity::class.java), 1003)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_select_down_aadress_layout
    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<RelativeLayout>(R.id.rl_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_search_tx).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_set).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_edittext_have).setOnClickListener(this)
        // The clear button stays hidden until the text watcher below sees non-blank input.
        findViewById<ImageView>(R.id.iv_edittext_have).visibility = View.GONE

        // Cleared before the map is set up so that the first camera stop, from reLocate's
        // animation, does reverse geocode.
        isHandDrag = false
        setUpMapIfNeeded()

        rl_search_tx?.visibility = View.VISIBLE
        rl_search_edittext?.visibility = View.GONE

        et_address?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling. Blank input, after trimming, shows a toast instead of
                // searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideIputKeyboard(this@SelectDownAadressActivity)
                    val searchKeyWord = et_address.text.toString().trim()
                    if (TextUtils.isEmpty(searchKeyWord)) {
                        ToastUtils().showToastNormal(this@SelectDownAadressActivity, "请输入搜索关键字")
                    } else {
                        onPoiSearch(searchKeyWord)
                    }
                    return true
                }
                return false
            }
        })

        et_address?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(R.id.iv_edittext_have).visibility = if (TextUtils.isEmpty(s.toString().trim())) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        })

        val layoutManager = LinearLayoutManager(this)
        recyclerView?.layoutManager = layoutManager
        mAadressAdapter.openLoadAnimation(546)
        recyclerView?.adapter = mAadressAdapter
        mAadressAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Guards against a tap on a position the list no longer has, for example right
                // after a failed search cleared it.
                if (mPoiItemBeans.size > 0 && position < mPoiItemBeans.size) {
                    val intent = Intent()
                    intent.putExtra("downAdress", mPoiItemBeans[position].name)
                    // The coordinate is passed as the string produced by LatLonPoint.toString, the
                    // same form stored in downLocation.
                    intent.putExtra("downLocation", mPoiItemBeans[position].latlonpoint)
                    this@SelectDownAadressActivity.setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
        mAadressAdapter.setNewData(mPoiItemBeans)

        behavior = BottomSheetBehavior.from(findViewById<LinearLayout>(R.id.bottom_sheet))
        behavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // slideOffset runs from 0 when collapsed to 1 when expanded, so once the sheet is
                // dragged below 0.83 the keyboard is hidden and the placeholder row replaces the
                // edit field.
                if (slideOffset < 0.83) {
                    hideIputKeyboard(this@SelectDownAadressActivity)
                    if (rl_search_tx.visibility != View.VISIBLE) {
                        rl_search_tx?.visibility = View.VISIBLE
                    }
                    if (rl_search_edittext.visibility != View.GONE) {
                        rl_search_edittext?.visibility = View.GONE
                    }
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        isShowIputKeyboard = false
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                    }
                    // On full expansion the edit field replaces the placeholder, and the keyboard
                    // opens only if the expansion came from a placeholder tap.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (rl_search_tx.visibility != View.GONE) {
                            rl_search_tx?.visibility = View.GONE
                        }
                        if (rl_search_edittext.visibility != View.VISIBLE) {
                            rl_search_edittext?.visibility = View.VISIBLE
                        }
                        if (isShowIputKeyboard)
                            showIputKeyboard(this@SelectDownAadressActivity)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_back -> {
                finish()//返回
            }

            R.id.rl_search_tx -> {
                isShowIputKeyboard = true
                // behavior is assigned in initData before any click listener can fire, so the
                // non-null assertions hold here.
                if (behavior!!.state != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            R.id.tv_cancel -> {
                if (behavior!!.state != BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            R.id.iv_edittext_have -> {
                et_address.setText("")
            }
            R.id.tv_set -> {
                // Both values must be non-empty; they are empty after any failed search, so the
                // toast covers both the failed case and the case before any result has arrived.
                if (!TextUtils.isEmpty(downAdress) && !TextUtils.isEmpty(downLocation)) {
                    val intent = Intent()
                    intent.putExtra("downAdress", downAdress)
                    intent.putExtra("downLocation", downLocation)
                    this@SelectDownAadressActivity.setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    ToastUtils.showNormal(this@SelectDownAadressActivity, "未获取到地址信息")
                }
            }
        }
    }

    // The map is fetched from the fragment only once, but the style and settings are reapplied and
    // overlays cleared on every call before location starts.
    private fun setUpMapIfNeeded() {
        if (aMap == null) {
            mTextureMapFragment = fragmentManager.findFragmentById(R.id.mTextureMapFragment) as TextureMapFragment
            aMap = mTextureMapFragment!!.map
        }
        settingMap()
        aMap!!.clear()
        initLocation()

    }

    private fun setCustomMapStyle() {
        // A custom style is applied only when the application supplies a non-empty style file
        // path.
        if (!TextUtils.isEmpty(TTApp.getApplication().mapPath) && aMap != null) {
            val customMapStyleOptions = CustomMapStyleOptions()
            customMapStyleOptions.isEnable = true
            customMapStyleOptions.styleDataPath = TTApp.getApplication().mapPath
            aMap?.setCustomMapStyle(customMapStyleOptions)
        }
    }

    /**
     * 设置AMap中地图的相关信息
     */
    private fun settingMap() {
        setCustomMapStyle()
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        myLocationStyle.showMyLocation(true)
        // Alpha 0 makes the accuracy circle's stroke and fill fully transparent, so only the
        // custom location icon is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_mydw))
        aMap!!.myLocationStyle = myLocationStyle
        aMap!!.isMyLocationEnabled = true
        val uiSettings = aMap!!.uiSettings
        uiSettings.isTiltGesturesEnabled = false
        uiSettings.isZoomControlsEnabled = false//缩放按钮
        uiSettings.isMyLocationButtonEnabled = false//定位按钮
        uiSettings.isCompassEnabled = false//指南针
        uiSettings.isRotateGesturesEnabled = false//禁止旋转
        uiSettings.isGestureScaleByMapCenter = true//设置地图在手势缩放时希望缩放到以地图中心为中心的方式
    }

    /**
     * 注册地图回调并启动定位
     */
    private fun initLocation() {
        aMap!!.setOnCameraChangeListener(this)
        aMap!!.setOnMapLoadedListener(this)

        // The location client is created, started at a 2000 ms interval, and followed by a
        // recentre only the first time; later calls only re-register the map listeners.
        if (mLocation == null) {
            mLocation = AMapLocationClient(TTApp.getApplication())
            mLocationOption = AMapLocationClientOption()
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption!!.locationMode = AMapLocationMode.Hight_Accuracy
            // 设置定位间隔,单位毫秒
            mLocationOption!!.interval = 2000
            // 设置定位参数
            mLocation!!.setLocationOption(mLocationOption)
            // 启动定位
            mLocation!!.startLocation()
            // Recentres on the location held by LocationCacheUtils rather than on a fix from the
            // client just started.
            reLocate()//定位到当前位置
        }
    }

    /**
     * 回到定位地点
     */
    private fun reLocate() {
        if (aMap != null) {
            val aMapLocation = LocationCacheUtils.getLocation()
            if (aMapLocation != null) {
                // Zoom 12 with no tilt or bearing; when this 1000 ms animation ends,
                // onCameraChangeFinish reverse geocodes the new centre. With no cached location
                // the camera is not moved.
                val cp = CameraPosition(LatLng(aMapLocation.latitude, aMapLocation.longitude), 12.toFloat(), 0f, 0f)
                // CameraUpdateFactory.newCameraPosition(cp):更新Camere位置到提供经纬度
                // animateCamera
                // 第二个参数为动画时间
                // 第三个参数为可取消回掉（用于动画结束和取消时处理事件）
                aMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 1000, null)
            }
        }
    }

    /**
     * 开始进行poi搜索
     */
    private fun onPoiSearch(keyword: String) {
        val query = PoiSearch.Query(keyword, "", "")// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        // Only page 0 is requested, so only the first page of results ever reaches the list.
        query.pageNum = 0// 设置查询页码
        query.extensions = "all"
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    // On success the camera moves to the first POI that has coordinates, and the list is rebuilt
    // from POIs with coordinates only. For example, three POIs where the second lacks a point
    // yield two beans, and the first becomes the default. A failed request, an empty result or all
    // points missing clears everything.
    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && !result.pois.isNullOrEmpty()) {
                val firstPoint = result.pois.firstOrNull { it.latLonPoint != null }?.latLonPoint
                if (aMap != null && firstPoint != null) {
                    val cp = CameraPosition(LatLng(firstPoint.latitude, firstPoint.longitude), 12.toFloat(), 0f, 0f)
                    aMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cp), 500, null)
                }
                mPoiItemBeans.clear()
                val count = result.pois.size
                for (index in 0 until count) {
                    if (result.pois[index].latLonPoint != null) {
                        val bean = PoiItemBean()
                        bean.name = result.pois[index].title
                        bean.address = result.pois[index].snippet
                        bean.latlonpoint = result.pois[index].latLonPoint.toString()
                        mPoiItemBeans.add(bean)
                    }
                }
                if (mPoiItemBeans.size > 0) {
                    // The list is non-empty only if some POI had a point, so the camera animation
                    // above did run, and this flag makes its camera stop skip the reverse geocode.
                    isHandDrag = true
                    setDefaultAdressShow()
                } else {
                    setDefaultAdressNullShow()
                }
            } else {
                setDefaultAdressNullShow()
            }
        } else {
            setDefaultAdressNullShow()
        }
        // Runs on every outcome, so the list also refreshes when a failure has just cleared it.
        mAadressAdapter.notifyDataSetChanged()
    }

    // Requires a non-empty mPoiItemBeans; both callers call it only after adding at least one
    // bean.
    private fun setDefaultAdressShow() {
        downAdress = mPoiItemBeans[0].name
        downLocation = mPoiItemBeans[0].latlonpoint
        tv_adress_name.text = downAdress
    }

    // Clears the list as well as the default, so the rows and the confirm button both reflect the
    // failure.
    private fun setDefaultAdressNullShow() {
        mPoiItemBeans.clear()
        downAdress = ""
        downLocation = ""
        tv_adress_name.text = "获取地址信息失败"
    }

    override fun onMapLoaded() {

    }

    // Reverse geocodes the centre where the camera stopped, unless the flag set by a keyword
    // search is pending, in which case that single stop is skipped and the flag is reset.
    override fun onCameraChangeFinish(position: CameraPosition?) {
        if (!isHandDrag) {
            val point = position!!.target
            Geo(point)
        } else {
            isHandDrag = false
        }
    }

    override fun onCameraChange(position: CameraPosition?) {

    }

    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {

    }

    /**
     * 反向地址解析
     * 地图拖动时调用
     */
    private fun Geo(lp: LatLng) {
        // A new search object is made per camera stop; each reply clears and refills the list, so
        // whichever reply arrives last decides what is shown.
        geocoderSearch = GeocodeSearch(this)
        geocoderSearch!!.setOnGeocodeSearchListener(this)
        // Queries around the map centre with a radius of 1000 and extended results, which include
        // the nearby POIs used below.
        val query = RegeocodeQuery(LatLonPoint(lp.latitude, lp.longitude), 1000f, GeocodeSearch.AMAP)
        query.extensions = "all"
        geocoderSearch!!.getFromLocationAsyn(query)
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rcode: Int) {

    }

    // Success needs a formatted address, but the list itself is built from the nearby POIs. With
    // no POIs the failure text is shown even when an address was found.
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result?.regeocodeAddress != null && result.regeocodeAddress.formatAddress != null) {
                // 拖动地图后 清空搜索框内容
                et_address.setText("")
                if (!result.regeocodeAddress.pois.isNullOrEmpty()) {
                    // 按距离由近到远排序
                    result.regeocodeAddress.pois.sortWith(Comparator { o1, o2 -> o1.distance - o2.distance })
                    mPoiItemBeans.clear()
                    for (i in result.regeocodeAddress.pois.indices) {
                        val bean = PoiItemBean()
                        bean.name = result.regeocodeAddress.pois[i].title
                        bean.address = result.regeocodeAddress.pois[i].snippet
                        bean.latlonpoint = result.regeocodeAddress.pois[i].latLonPoint.toString()
                        mPoiItemBeans.add(bean)
                    }
                    setDefaultAdressShow()
                } else {
                    setDefaultAdressNullShow()
                }
            } else {
                setDefaultAdressNullShow()
            }
        } else {
            setDefaultAdressNullShow()
        }
        mAadressAdapter.notifyDataSetChanged()
    }

    // Stops and releases the location client before super.onDestroy, and nulls it so no later code
    // reuses a destroyed client.
    override fun onDestroy() {
        if (null != mLocation) {
            mLocation!!.stopLocation()
            mLocation!!.onDestroy()
        }
        mLocation = null
        super.onDestroy()
    }

    // The field is made focusable and focused first because showSoftInput acts on the view that
    // holds focus.
    private fun showIputKeyboard(context: Context) {
        val activity = context as Activity
        et_address!!.isFocusable = true
        et_address!!.isFocusableInTouchMode = true
        et_address!!.requestFocus()
        //调用系统输入法
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(et_address, 0)
    }

    // Posted to the UI thread so it can be called from any callback. It acts only when a view has
    // focus, and it also sets the window's soft-input mode to always hidden, which stays in effect
    // until something changes it. showIputKeyboard does not reset this mode; it calls
    // showSoftInput directly.
    private fun hideIputKeyboard(context: Context) {
        val activity = context as Activity
        activity.runOnUiThread {
            val localInputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // 如果此时键盘弹出状态
            if (activity.currentFocus != null) {
                localInputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
        }
    }
}
