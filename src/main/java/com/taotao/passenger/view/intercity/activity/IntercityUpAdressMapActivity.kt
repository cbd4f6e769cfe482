/*
 * Lets the passenger choose a pickup point by panning the map, where the point is the camera
 * centre. When the start areas for the cached location's city arrive, each is drawn as a polygon,
 * kept in polygonList, and the camera moves to the cached location. Each time the camera stops,
 * the centre is stored and reverse-geocoded. The answer names the place, and a test of the centre
 * against polygonList decides whether the commit button is enabled. Commit posts the chosen area
 * id, name, coordinates and ad codes on the event bus and closes the screen.
 */
package com.taotao.passenger.view.intercity.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapFragment
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.bean.eventbus.LocationAdressEvent
import com.taotao.passenger.bean.intercity.IntercityCostomAreaBean
import com.taotao.passenger.bean.intercity.IntercityTravelStartAreaBean
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.LocationCache
import com.taotao.passenger.viewmodel.intercity.IntercityMainViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import kotlinx.android.synthetic.main.a_aty_intercity_down_adress_map.*
import org.jetbrains.anko.startActivity

/**
 * 选择上车地点: drag the map to the start point; it must lie inside a start area. The choice goes
 * back to IntercityFragment as CommonEvent(22, LocationAdressEvent).
 */
class IntercityUpAdressMapActivity : BaseActivity(), View.OnClickListener, AMap.OnCameraChangeListener,
    GeocodeSearch.OnGeocodeSearchListener {
    private var mViewModel: IntercityMainViewModel? = null
    private var aMap: AMap? = null
    /**
     * One entry per drawn start area, pairing the map polygon with its area id and name. The
     * containment test in onRegeocodeSearched walks this list.
     */
    private var polygonList = ArrayList<IntercityCostomAreaBean>()
    /**
     * Id of the area that holds the current map centre. Empty means the centre is outside every
     * area, which keeps the commit button off.
     */
    private var id = ""
    private var adressName = ""
    /**
     * Latitude and longitude of the last camera stop, kept as text. They are sent in the event as
     * "lat,lng" and are also used to drop stale geocode answers.
     */
    private var latitude = ""
    private var longitude = ""
    private var adCode = ""

    override fun getLayoutID(): Int {
        return R.layout.a_aty_intercity_down_adress_map
    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, IntercityMainViewModel::class.java)
        mViewModel?.travelStartAreaLiveData?.observe(this, Observer<RemoteData> {
            hideProgressDialog()
            // Only the SUCCESS branch draws areas and moves the camera. An error shows a toast and
            // leaves the map as it is.
            when (it.code) {
                ResultState.SUCCESS -> {
                    for (areaBean in it.data as List<IntercityTravelStartAreaBean>) {
                        val polygonOptions = PolygonOptions()
                        // The polygon text is a list of "lng,lat" pairs joined by ";". The part
                        // after the comma becomes the latitude and the part before it the
                        // longitude, so "120.1,30.2" gives LatLng(30.2, 120.1).
                        for (point in areaBean.polygon.split(";")) {
                            polygonOptions.add(LatLng(point.substring(point.indexOf(",") + 1).toDouble(),
                                point.substring(0, point.indexOf(",")).toDouble()))
                        }
                        polygonOptions.strokeWidth(DensityUtils.dip2px(this, 1f).toFloat()).strokeColor(Color.parseColor("#50008303"))
                            .fillColor(Color.parseColor("#1214C400"))
                        val costomAreaBean = IntercityCostomAreaBean()
                        costomAreaBean.polygon = aMap?.addPolygon(polygonOptions)
                        costomAreaBean.id = areaBean.id
                        costomAreaBean.areaName = areaBean.areaName
                        polygonList.add(costomAreaBean)
                    }
                    val location = LocationCache.getLocation()
                    // Once the areas are drawn, the camera moves to the cached location at zoom 15
                    // over 600 ms. The camera-stop callback then runs the first area test.
                    aMap?.animateCamera(CameraUpdateFactory.newCameraPosition(
                        CameraPosition(LatLng(location.latitude, location.longitude), 15f, 0f, 0f)), 600, null)
                }
                ResultState.ERROR -> ToastUtils.showNormal(this, it.errorMessage)
                else -> {
                }
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_city.visibility = View.GONE
        iv_city_select.visibility = View.GONE
        et_poi.visibility = View.GONE
        iv_clear.visibility = View.GONE
        tv_adress_tips.text = "您将从此处上车？"
        tv_noScope.text = "当前位置不在上车区域"
        btn_commit.text = "确认上车地点"
        // Commit stays off until a reverse-geocode result places the centre inside an area.
        btn_commit.isEnabled = false
        btn_commit.setOnClickListener(this)
        tv_cancle.setOnClickListener(this)
        iv_location.setOnClickListener(this)
        // The map comes from the TextureMapFragment in the layout, looked up through the framework
        // fragment manager.
        aMap = (fragmentManager.findFragmentById(R.id.map) as TextureMapFragment).map
        aMap?.setOnCameraChangeListener(this)
        // Without a valid cached location no areas are requested, so polygonList stays empty and
        // commit can never be enabled.
        if (LocationCache.isValid()) {
            showProgressDialog()
            mViewModel?.getTravelStartArea(LocationCache.getLocation().cityCode)
        } else {
            ToastUtils.showNormal(this, "未获取到定位信息")
        }
    }

    /**
     * Called while the map moves. It blanks the state so that a point chosen before the move
     * cannot be committed.
     */
    override fun onCameraChange(cameraPosition: CameraPosition?) {
        tv_adress_name.text = "获取地址中...."
        tv_noScope.visibility = View.GONE
        btn_commit.isEnabled = false
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        val point = cameraPosition!!.target
        latitude = point.latitude.toString()
        longitude = point.longitude.toString()
        val geocoderSearch = GeocodeSearch(this)
        geocoderSearch.setOnGeocodeSearchListener(this)
        // A new GeocodeSearch is made for each stop. The query covers 1000 m around the centre,
        // and extensions "all" asks for the POI list used below.
        val query = RegeocodeQuery(LatLonPoint(point.latitude, point.longitude), 1000f, GeocodeSearch.AMAP)
        query.extensions = "all"
        geocoderSearch.getFromLocationAsyn(query)
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        // Answers arrive asynchronously. One whose query point is not the latest stored centre
        // belongs to an earlier stop and is dropped, so it cannot overwrite newer text.
        val queryPoint = regeocodeResult?.regeocodeQuery?.point
        if (queryPoint != null && (queryPoint.latitude != latitude.toDouble() || queryPoint.longitude != longitude.toDouble())) {
            return
        }
        val regeocodeAddress = regeocodeResult?.regeocodeAddress
        // A failed search, or one with no POIs, clears the name and returns before the area test.
        // The button stays disabled from onCameraChange.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeAddress == null || regeocodeAddress.pois.isEmpty()) {
            adressName = ""
            tv_adress_name.text = "获取地址信息失败"
            tv_adress.text = ""
            return
        }
        // Sorting by distance in ascending order puts the nearest POI first. Its title and snippet
        // become the shown name and address.
        regeocodeAddress.pois.sortWith(Comparator { o1: PoiItem, o2: PoiItem -> o1.distance - o2.distance })
        adressName = regeocodeAddress.pois[0].title
        adCode = regeocodeAddress.adCode
        tv_adress_name.text = adressName
        tv_adress.text = regeocodeAddress.pois[0].snippet
        // 范围内是true，范围外是false
        id = ""
        // The loop has no break, so if areas overlap, the last containing area in polygonList sets
        // id.
        for (areaBean in polygonList) {
            if (areaBean.polygon.contains(LatLng(latitude.toDouble(), longitude.toDouble()))) {
                id = areaBean.id
            }
        }
        tv_noScope.visibility = if (id.isEmpty()) View.VISIBLE else View.GONE
        btn_commit.isEnabled = id.isNotEmpty()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_commit -> {
                val event = LocationAdressEvent()
                event.id = id
                event.adressName = adressName
                event.location = "$latitude,$longitude"
                event.starAdCode = adCode
                // Takes the first four digits of the ad code, so "330106" gives "3301". Shorter
                // codes pass unchanged. Event code 22 carries the choice to its receiver.
                event.starCityNo = if (adCode.length > 4) adCode.substring(0, 4) else adCode
                EventBusHelper.sendEvent(CommonEvent(22, event))
                finish()
            }
            R.id.iv_location -> {
                if (LocationCache.isValid()) {
                    val location = LocationCache.getLocation()
                    aMap?.animateCamera(CameraUpdateFactory.newCameraPosition(
                        CameraPosition(LatLng(location.latitude, location.longitude), 15f, 0f, 0f)), 600, null)
                }
            }
            R.id.tv_cancle -> finish()
        }
    }

    override fun onDestroy() {
        polygonList.clear()
        super.onDestroy()
    }

    companion object {
        fun newInstance(context: Activity) {
            context.startActivity<IntercityUpAdressMapActivity>()
        }
    }
}
