/*
 * Shows a rental point or a car on a map, starting with the point. Intent extras give the point's
 * details and two JSON-encoded coordinates, which `initData` parses before the first view is set
 * up. The `isNetPage` flag picks the side panel, the marker, the toggle button text and the centre
 * passed to the ViewModel. Every marker redraw waits for the location permission: tag 16 draws the
 * first marker, and tag 17 flips the mode and then redraws. Walk routes are requested from the
 * cached location when the ViewModel reports a location and again after each toggle.
 */
package com.taotao.passenger.view.rent.activity

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.amap.api.maps.AMap
import com.amap.api.maps.TextureMapFragment
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.rent.RentNearestPointBean
import com.taotao.passenger.utils.map.AMapUtil
import com.taotao.passenger.map.MarkerViewFactory
import com.taotao.passenger.viewmodel.rent.RentPointViewModel
import com.taotao.passenger.uiwidget.NetPointView
import com.taotao.passenger.uiwidget.dialog.MapChooserDialog
import com.taotao.passenger.uiwidget.ShowPointDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.LocationCache
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import kotlinx.android.synthetic.main.activity_rent_look_car.*
import org.jetbrains.anko.internals.AnkoInternals

class RenLookPickCarPointActivity : BaseActivity(), NetPointView.MapNavigationListener,
        View.OnClickListener, BaseActivity.PermissionCallback, AMap.InfoWindowAdapter {

    /**
     * Both coordinate extras are JSON of `LatLng`; a missing or empty string leaves the matching
     * coordinate null.
     */
    private val netlatLngJson by lazy { intent.getStringExtra("netLatLng") }
    private val carlatLngJson by lazy { intent.getStringExtra("carLatLng") }
    /**
     * Both stay null until `initData` parses them. A null `carLatLng` hides the toggle, so car
     * mode can only be reached when a car coordinate exists.
     */
    private var netLatLng: LatLng? = null
    private var carLatLng: LatLng? = null
    private var aMap: AMap? = null
    private var mViewModel: RentPointViewModel? = null
    private var mShowPointDialog: ShowPointDialog? = null

    private val carName by lazy { intent.getStringExtra("carName") }
    private val rlid by lazy { intent.getStringExtra("RLID") }
    private val name by lazy { intent.getStringExtra("name") }
    private val address by lazy { intent.getStringExtra("address") }
    private val addressDescription by lazy { intent.getStringExtra("addressDescription") }
    private val imageUrl by lazy { intent.getStringExtra("imageUrl") }
    /**
     * The same single permission is requested both for the first display and for each toggle; only
     * the tag and the message differ.
     */
    private val permissions = arrayOf(Manifest.permission
            .ACCESS_FINE_LOCATION)
    /**
     * True shows the point panel and point marker, false shows the car panel and car marker. It
     * only changes after a tag-17 permission success.
     */
    private var isNetPage = true
    /**
     * A single inflated view is reused for every info window. Its text and click handler are reset
     * on each call. The distance is measured from carLatLng to the cached location, or from the
     * marker's own position when there is no car coordinate.
     */
    override fun getInfoWindow(marker: Marker?): View {
        if (infoWindow == null) {
            infoWindow = layoutInflater.inflate(R.layout.item_map_infowindow, null)
        }
        val tvNav = infoWindow!!.findViewById<TextView>(R.id.tv_distance)
        // Prefers the car coordinate over the marker position. If both are null, the view returns
        // without new text or a new click handler, so it keeps whatever it showed before.
        val target = carLatLng ?: marker?.position ?: return infoWindow!!
        // The target is passed as doubles and the cached location as strings.
        val distance = AMapUtil.getDistanceConvert(target.latitude, target
                .longitude, LocationCache.getLocation().latitude.toString(),
                LocationCache.getLocation().longitude.toString())
        tvNav.text = "距离|$distance"
        // Tapping the info window offers navigation to that coordinate.
        infoWindow!!.setOnClickListener {
            val chooseDialog = MapChooserDialog()
            val bundle = Bundle()
            bundle.putString("LAT", target.latitude.toString() + "")
            bundle.putString("LON", target.longitude.toString() + "")
            chooseDialog.arguments = bundle
            chooseDialog.show(supportFragmentManager, MapChooserDialog::class.java.simpleName)
        }
        return infoWindow!!
    }

    /**
     * Returns null because the view from `getInfoWindow` is used as the whole window.
     */
    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_rent_look_car
    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, RentPointViewModel::class.java)
        // The emitted location value is not used. The route always starts from `LocationCache`,
        // and 1 is passed as the route argument.
        mViewModel?.getAMapLocationMutableLiveData()?.observe(this, Observer { aMapLocation ->
            mViewModel?.setWalkRoute(LatLng(LocationCache.getLocation().latitude, LocationCache.getLocation().longitude), 1)
        })

    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_rent_back.setOnClickListener(this)
        tv_right.setOnClickListener(this)
        // Gets the map and registers the info window adapter before `settingMap` and `initMarker`
        // use `aMap`.
        setUpMapIfNeeded()
        // Both coordinates are parsed before `checkNetOrCar`, which hands `netLatLng` to the panel
        // and uses `carLatLng` to decide whether to show the toggle.
        if (!TextUtils.isEmpty(netlatLngJson)) {
            netLatLng = Gson().fromJson(netlatLngJson, LatLng::class.java)
        }
        if (!TextUtils.isEmpty(carlatLngJson)) {
            carLatLng = Gson().fromJson(carlatLngJson, LatLng::class.java)
        }
        settingMap()
        // The first marker is drawn only in `onPermissionCallbackSuccess` with tag 16. If the
        // permission is refused, only a toast appears and the map stays without a marker.
        requestPermissionBySelf(permissions, "开启定位权限有便于更准确定位到网点", this, 16, false)
        checkNetOrCar()

    }

    /**
     * 切换
     */
    private fun checkNetOrCar() {
        if (isNetPage) {
            netPointView.visibility = View.VISIBLE
            carPointView.visibility = View.GONE
            // Only point mode fills the point panel, and it is refilled on each switch back to
            // this mode.
            netPointView.setLookPickCarData(rlid, name, address, addressDescription, netLatLng, imageUrl)
            netPointView.height = netPointView.height
            netPointView.setOnMapNavigationClickListener(this)
        } else {
            netPointView.visibility = View.GONE
            carPointView.visibility = View.VISIBLE
        }
        if (carLatLng == null) {
            tv_right.visibility = View.GONE
        } else {
            tv_right.visibility = View.VISIBLE
            // In point mode the button offers the car view, named by `carName`; in car mode it
            // offers to switch back to the point.
            if (isNetPage) {
                tv_right.text = "查看${carName}定位"
            } else {
                tv_right.text = "切换为网点定位"
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_rent_back -> finish()
            R.id.tv_right -> {
                // Both branches use tag 17, so the toggle happens only after the permission
                // succeeds; only the explanation text depends on the current mode.
                if (isNetPage) {
                    requestPermissionBySelf(permissions, "开启定位权限有便于更准确定位到车辆位置", this,
                            17, true)
                } else {
                    requestPermissionBySelf(permissions, "开启定位权限有便于更准确定位网点位置", this,
                            17, true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ViewModel's work and closes any open point dialog. State loss is allowed
        // because the activity is already being destroyed.
        mViewModel?.finish()
        mShowPointDialog?.dismissAllowingStateLoss()
    }

    private fun initMarker() {
        if (aMap != null) {
            // Clearing first ensures that after a toggle only the marker for the current mode
            // remains.
            aMap?.clear()
            val markerOptions: MarkerOptions
            if (isNetPage) {
                // Hands the map and the current mode's coordinate to the ViewModel; the point
                // coordinate is used here.
                mViewModel?.initLocation(aMap, netLatLng)
                markerOptions = MarkerOptions()
                markerOptions.icon(MarkerViewFactory.getSubscribeNet(this)).position(netLatLng)
                aMap?.addMarker(markerOptions)

            } else {
                mViewModel?.initLocation(aMap, carLatLng)
                markerOptions = MarkerOptions()
                markerOptions.icon(MarkerViewFactory.getSubscribeCar(this)).position(carLatLng)
                // Only the car marker opens its info window right away, which shows the distance
                // text built in `getInfoWindow`.
                aMap!!.addMarker(markerOptions).showInfoWindow()

            }
        }
    }

    private fun setCustomMapStyle() {
        // The custom style is applied only when the application has a style path and the map
        // exists.
        if (!TextUtils.isEmpty(TTApp.getApplication().mapPath) && aMap != null) {
            val customMapStyleOptions = CustomMapStyleOptions()
            customMapStyleOptions.isEnable = true
            customMapStyleOptions.styleDataPath = TTApp.getApplication().mapPath
            aMap?.setCustomMapStyle(customMapStyleOptions)
        }

    }

    /**
     * 设置一些amap的属性
     */
    private fun setUpMapIfNeeded() {
        if (aMap == null) {
            // Looks up the fragment through the framework `fragmentManager`. The cast throws if
            // `R.id.map` holds another fragment type.
            aMap = (fragmentManager.findFragmentById(R.id.map) as TextureMapFragment).map
        }
        aMap?.setInfoWindowAdapter(this)
    }

    private var infoWindow: View? = null
    private fun settingMap() {
        setCustomMapStyle()
        val uiSettings = aMap?.uiSettings
        uiSettings?.isTiltGesturesEnabled = false // 禁止倾斜手势
        uiSettings?.isZoomControlsEnabled = false // 隐藏缩放按钮
        uiSettings?.isMyLocationButtonEnabled = false // 禁用默认的定位按钮
        uiSettings?.isCompassEnabled = false // 隐藏指南针
        uiSettings?.isRotateGesturesEnabled = false
    }

    override fun onMapNavigationClick(view: View?, latLng: LatLng?) {
        val chooseDialog = MapChooserDialog()
        val bundle = Bundle()
        // The chooser dialog reads the coordinates as strings under "LAT" and "LON". `latLng!!`
        // throws if the panel passes a null coordinate.
        bundle.putString("LAT", latLng!!.latitude.toString() + "")
        bundle.putString("LON", latLng.longitude.toString() + "")
        chooseDialog.arguments = bundle
        chooseDialog.show(supportFragmentManager, MapChooserDialog::class.java.simpleName)
    }

    override fun onChangeReturnNetPoint(view: View?, entity: RentNearestPointBean?) {

    }

    override fun onNetImageClick(view: View?, imageUrl: String, rlName: String, address: String, addressDescription: String) {
        // The dialog is kept in a field so that `onDestroy` can dismiss it. The fee text is passed
        // as an empty string.
        mShowPointDialog = ShowPointDialog()
        val bundle = Bundle()
        bundle.putString("name", rlName)
        bundle.putString("address", address)
        bundle.putString("addressDescription", addressDescription)
        bundle.putString("imageUrl", imageUrl)
        bundle.putString("fetchServerFeeStr", "")
        mShowPointDialog?.setArguments(bundle)
        mShowPointDialog?.show(supportFragmentManager, ShowPointDialog::class.java.simpleName)
    }

    override fun onPermissionCallbackFail(tag: Int) {
        ToastUtils.showNormal(this, "权限不足，请重新申请")
    }

    override fun onPermissionCallbackSuccess(tag: Int) {
        // Tag 16 draws the first marker. Tag 17 flips the mode, refreshes the panel and button,
        // redraws the marker and requests a new walk route. Any other tag does nothing.
        if (tag == 16) {
            initMarker()
        } else if (tag == 17) {
            isNetPage = !isNetPage
            checkNetOrCar()
            initMarker()
            mViewModel?.setWalkRoute(LatLng(LocationCache.getLocation().latitude, LocationCache.getLocation().longitude),
                    1)
        }
    }

    override fun onNetSubmitClick(view: View?, pointID: String?) {

    }

    override fun onNetSubmitLongRentClick(view: View?, entity: RentNearestPointBean?) {

    }

    /**
     * Every value is passed as a string extra under the keys the lazy properties read. `netLatLng`
     * and `carLatLng` must be Gson JSON of `LatLng`, or parsing in `initData` fails.
     */
    companion object {
        /**
         * 跳转
         */
        fun newInstance(context: Context, RLID: String, name: String, address: String,
                        addressDescription: String, netLatLng: String, carLatLng: String, imageUrl: String, carName: String) {
            AnkoInternals.internalStartActivity(context,
                    RenLookPickCarPointActivity::class.java,
                    arrayOf("RLID" to RLID,
                    "name" to name,
                    "address" to address,
                    "addressDescription" to addressDescription,
                    "netLatLng" to netLatLng,
                    "carLatLng" to carLatLng,
                    "imageUrl" to imageUrl,
                    "carName" to carName))
        }
    }
}
