/*
 * Shows a map of rental network points where the user chooses either a pick-up point or a return
 * point, depending on the isReturnCar extra. initData parses the starting point from the intent,
 * prepares the map and asks for location permission. Once permission is granted, RentMapPresenter
 * starts location, each location update triggers a point search, and the results become markers.
 * Marker taps and points returned by the search screen both go through clickNetMarker, which
 * restyles the old and new selected markers using an id kept in CacheDataUtils and draws a route.
 * A choice ends either as a JSON result through setResult or, when changing an order's return
 * point, as a server call whose success closes the screen after a delay.
 */
package com.taotao.passenger.view.rent.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.TextureMapFragment
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.LatLonPoint
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentMarkerParam
import com.taotao.passenger.bean.rent.RentNearestPointBean
import com.taotao.passenger.map.CompletionCallback
import com.taotao.passenger.map.MarkerViewFactory
import com.taotao.passenger.map.RentMarkerStyler
import com.taotao.passenger.rent.RentMapPresenter
import com.taotao.passenger.uiwidget.NetPointView
import com.taotao.passenger.uiwidget.dialog.MapChooserDialog
import com.taotao.passenger.uiwidget.dialog.PointInfoDialog
import com.taotao.passenger.uiwidget.dialog.ToastDialog
import com.taotao.passenger.util.CacheDataUtils
import com.taotao.passenger.util.LocationCache
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.util.UserCache
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import kotlinx.android.synthetic.main.activity_rent_pick_and_return.*
import java.util.ArrayList

/**
 * Acts as its own map navigation listener, click listener, permission callback and info window
 * adapter, so netPointView, the two buttons, the permission request and AMap all call back into
 * this instance.
 */
class RentPickAndReturnCarPointActivity : BaseActivity(), NetPointView.MapNavigationListener, View.OnClickListener,
        BaseActivity.PermissionCallback, AMap.InfoWindowAdapter {
    private var aMap: AMap? = null
    private var mViewModel: RentMapPresenter? = null
    /**
     * JSON of the starting point; a missing or empty value makes initData show an error and close
     * instead of building the map.
     */
    private val mPointBeanStr by lazy {
        intent.getStringExtra("PointBean")

    }
    /**
     * True selects return mode and false pick mode; it decides the marker styles, which
     * netPointView setter is used, the route type and whether an info window can appear.
     */
    private val isReturnCar by lazy {
        intent.getBooleanExtra("isReturnCar", false)

    }
    /**
     * Order id sent with a return-point change; only onChangeReturnNetPoint reads it.
     */
    private val mOrderId by lazy {
        intent.getStringExtra("OrderId")

    }
    /**
     * Current point, first parsed from the intent and later replaced by a point returned from the
     * search screen; getInfoWindow supplies no view while it is null.
     */
    private var mPointBeanRent: RentNearestPointBean? = null
    /**
     * Inflated once and reused for every marker, with its fee text rewritten on each getInfoWindow
     * call.
     */
    private var infoWindow: View? = null
    /**
     * Markers built from search results, handed to the view model together with mTakeHashMap.
     */
    private val takeMarkerList = ArrayList<Marker>()
    /**
     * Point id to marker; clickNetMarker only restyles or routes to markers found here, so a point
     * without an entry only updates the panel.
     */
    private val mTakeHashMap = ArrayMap<String, Marker>()
    /**
     * Runs the delayed finish calls; onDestroy clears it so none of them fire after destruction.
     */
    private val mHandler = Handler()

    private object PickMarkerCallback : CompletionCallback {
        override fun onComplete() {
        }
    }

    private object ReturnMarkerCallback : CompletionCallback {
        override fun onComplete() {
        }

    }

    private var mShowPointDialog: PointInfoDialog? = null
    override fun getLayoutID(): Int {
        return R.layout.activity_rent_pick_and_return
    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (!TextUtils.isEmpty(mPointBeanStr)) {
            mPointBeanRent = Gson().fromJson<RentNearestPointBean>(
                    mPointBeanStr,
                    RentNearestPointBean::class.java)
            tv_rent_back.setOnClickListener(this)
            tv_rent_search_point.setOnClickListener(this)
            // The map must be fetched first, because settingMap and onPermissionCallbackSuccess
            // both do nothing while aMap is null.
            setUpMapIfNeeded()
            // The point panel stays hidden until a marker or a searched point is selected.
            netPointView.visibility = View.GONE
            netPointView.setOnMapNavigationClickListener(this)
            settingMap()
            // Tag 18 is the value onPermissionCallbackSuccess checks before it starts location.
            requestPermissionBySelf(permissions, "开启定位权限有助于更准确定位网点位置",
                    this, 18, true)

        } else {
            ToastDialog.showNormal(this, "网点信息错误，请返回重试")
            // The delay leaves the toast visible before closing, and the task is dropped if the
            // activity is destroyed first.
            mHandler.postDelayed({
                finish()
            }, 2000)
        }

    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, RentMapPresenter::class.java)
        // Each location update starts a new point search from the cached location rather than from
        // the delivered AMapLocation.
        mViewModel?.let { it ->
            it.getAMapLocationMutableLiveData()?.observe(this, Observer<AMapLocation> { aMapLocation ->
                mViewModel?.getSearchPoints(
                        LocationCache.getLocation().cityCode,
                        "",
                        "",
                        LocationCache.getLocation().latitude.toString(),
                        LocationCache.getLocation().longitude.toString()
                )
            })
            it.getSearchPointsLiveData()
                    ?.observe(this, Observer<RemoteData> { data ->
                        when (data!!.code) {
                            ResultState.SUCCESS -> {
                                val list = data.data as List<RentNearestPointBean?>
                                for (i in list.indices) {
                                    val options = MarkerOptions()
                                    options.icon(
                                            MarkerViewFactory.getSubscribeNet(this)
                                    )
                                    // points without coordinates get a marker without position
                                    options.position(
                                            list[i]?.latitude?.toDouble()?.let { lat ->
                                                list[i]?.longitute?.toDouble()?.let { lon -> LatLng(lat, lon) }
                                            }
                                    )
                                    val marker = aMap!!.addMarker(options)
                                    // The point travels with its marker inside RentMarkerParam;
                                    // the tap observer, clickNetMarker and getInfoWindow cast it
                                    // back out.
                                    marker.`object` = RentMarkerParam(1, true, list[i])
                                    takeMarkerList.add(marker)
                                }
                                // Mode-specific marker handling is delegated to the view model,
                                // which receives the new markers, the id map and the current point
                                // id.
                                if (isReturnCar) {
                                    mViewModel?.addAllReturnMarker(
                                            this,
                                            list,
                                            takeMarkerList,
                                            mTakeHashMap,
                                            mPointBeanRent?.id,
                                            ReturnMarkerCallback
                                    )
                                } else {
                                    mViewModel?.addAllPickMarker(
                                            this,
                                            list,
                                            takeMarkerList,
                                            mTakeHashMap,
                                            mPointBeanRent?.id,
                                            PickMarkerCallback
                                    )
                                }

                            }
                            ResultState.ERROR -> {
                                ToastUtils.show(this, data.errorMessage)
                            }
                        }
                    })
            // A tap on a take-point marker fills the panel for the current mode, then moves the
            // selection to that point.
            it.getTakePointClickMutableLiveData()?.observe(this, Observer<Marker> {
                val markerParam = it.`object` as RentMarkerParam
                val bean = markerParam.`object` as RentNearestPointBean
                netPointView.visibility = View.VISIBLE
                if (isReturnCar) {
                    netPointView.setReturnCarData(bean)
                } else {
                    netPointView.setChoosePickCarData(bean)
                }
                clickNetMarker(LatLonPoint(bean.latitude.toDouble(), bean.longitute.toDouble()), bean)
            });
            // The result of a return-point change goes to ChangeReturnPointObserver, which may
            // close the activity.
            it.changeReturnPointLiveDataLiveData?.observe(this, ChangeReturnPointObserver(this))

        }

    }

    /**
     * Moves the selection to bean. The marker whose id is cached under selectUuidLongRent gets its
     * unselected style back, the cache is set to bean.id, and bean's marker gets a selected style
     * plus a route. For example, selecting point A and then B in pick mode turns A back to NORMAL
     * and B to NORMAL_SELECT. The id is cached even when bean has no marker, so a later call will
     * find nothing to restore for it.
     */
    private fun clickNetMarker(point: LatLonPoint, bean: RentNearestPointBean) {
        val paramValue = CacheDataUtils.getInstance()
                .getParamValue("selectUuidLongRent")
        if (isReturnCar) {
            //还车长租
            if (!TextUtils.isEmpty(paramValue) && mTakeHashMap[paramValue] != null) {
                //之前有选中点位，恢复状态
                val mMarker = mTakeHashMap[paramValue]!!
                val markerParam = mMarker.`object` as RentMarkerParam
                // In this restore branch, as when selecting, any isCharge other than "0",
                // including null or empty, is treated as charging.
                val chargeBean = if (markerParam.`object` is RentNearestPointBean) {
                    val charge = (markerParam.`object` as RentNearestPointBean).isCharge
                    if (!TextUtils.isEmpty(charge)) {
                        "0" != charge
                    } else true
                } else false
                // Worked case: isCharge "1" gives RETURN_PAY, and "0" gives RETURN.
                if (chargeBean) {
                    //收费中心点
                    mMarker.hideInfoWindow()
                    RentMarkerStyler.changelongReturnMarkerState(
                            this,
                            mTakeHashMap[paramValue],
                            RentMarkerStyler.MarkerStyle.RETURN_PAY
                    )
                } else {
                    RentMarkerStyler.changelongReturnMarkerState(
                            this,
                            mTakeHashMap[paramValue],
                            RentMarkerStyler.MarkerStyle.RETURN
                    )
                }
            }
            CacheDataUtils.getInstance().setParam("selectUuidLongRent", bean.id)
            if (mTakeHashMap[bean.id] != null) {
                val mMarker = mTakeHashMap[bean.id]!!
                val markerParam = mMarker.`object` as RentMarkerParam
                val rentNearestPointBean = markerParam.`object` as RentNearestPointBean
                // The bean attached to the marker and bean can be different objects, for example
                // when bean was parsed from the search screen result. The fresh usableParkingSpace
                // is therefore copied onto the attached one.
                rentNearestPointBean.usableParkingSpace = bean.usableParkingSpace
                markerParam.`object` = rentNearestPointBean
                mMarker.`object` = markerParam
                mTakeHashMap[bean.id] = mMarker
                // Any value other than "0", null included, opens the info window and applies the
                // paid selected style.
                if ("0" != bean.isCharge) {
                    //收费中心点
                    mMarker.showInfoWindow()
                    RentMarkerStyler.changelongReturnMarkerState(
                            this,
                            mTakeHashMap[bean.id],
                            RentMarkerStyler.MarkerStyle.RETURN_PAY_SELECT
                    )
                } else {
                    RentMarkerStyler.changelongReturnMarkerState(
                            this,
                            mTakeHashMap[bean.id],
                            RentMarkerStyler.MarkerStyle.RETURN_SELECT
                    )
                }

                // Return mode routes with setCarRoute to the point, while pick mode below uses
                // setWalkRoute.
                mViewModel?.setCarRoute(
                        LatLonPoint(bean.latitude.toDouble(), bean.longitute.toDouble()),
                        false
                )
            }
        } else {
            //取车长租
            if (!TextUtils.isEmpty(paramValue) && mTakeHashMap[paramValue] != null) {
                //之前有选中点位，恢复状态
                RentMarkerStyler.changelongMarkerState(
                        this,
                        mTakeHashMap[paramValue],
                        RentMarkerStyler.MarkerStyle.NORMAL
                )
            }
            CacheDataUtils.getInstance().setParam("selectUuidLongRent", bean.id)
            if (mTakeHashMap[bean.id] != null) {
                RentMarkerStyler.changelongMarkerState(
                        this,
                        mTakeHashMap[bean.id],
                        RentMarkerStyler.MarkerStyle.NORMAL_SELECT
                )

                mViewModel?.setWalkRoute(LatLng(point.latitude, point.longitude), 0)
            }
        }
    }

    private val permissions =
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * 设置自定义的个性化地图样式
     */
    private fun setCustomMapStyle() {
        // The custom style is applied only when the application holds a style file path and the
        // map exists.
        if (!TextUtils.isEmpty(TTApp.getApplication().mapPath) && aMap != null) {
            val options = CustomMapStyleOptions()
            options.isEnable = true
            options.styleDataPath = TTApp.getApplication().mapPath
            if (aMap != null) {
                aMap!!.setCustomMapStyle(options)
            }
        }
    }

    private fun setUpMapIfNeeded() {
        if (aMap == null) {
            // Looked up through fragmentManager, unlike the dialogs, which use
            // supportFragmentManager.
            aMap = (fragmentManager.findFragmentById(R.id.rund_map) as TextureMapFragment).map
        }
    }

    /**
     * 设置地图UI
     */
    private fun settingMap() {
        setCustomMapStyle()
        val uiSettings = aMap?.getUiSettings()
        uiSettings?.setTiltGesturesEnabled(false)
        uiSettings?.setZoomControlsEnabled(false)
        uiSettings?.setMyLocationButtonEnabled(false)
        uiSettings?.setCompassEnabled(false)
        uiSettings?.setRotateGesturesEnabled(false)
        // Info windows are built by this activity's getInfoWindow.
        aMap?.setInfoWindowAdapter(this);
    }

    override fun onMapNavigationClick(view: View?, latLng: LatLng?) {
        val dialog = MapChooserDialog()
        val bundle = Bundle()
        // The coordinates reach MapChooserDialog as strings under LAT and LON.
        bundle.putString("LAT", latLng!!.latitude.toString() + "")
        bundle.putString("LON", latLng.longitude.toString() + "")
        dialog.arguments = bundle


        dialog.show(supportFragmentManager, MapChooserDialog::class.java.simpleName)
    }

    override fun onNetImageClick(
            view: View?,
            imageUrl: String,
            rlName: String,
            address: String,
            addressDescription: String
    ) {
        // Kept in a field so onDestroy can dismiss it.
        mShowPointDialog = PointInfoDialog()
        val bundle = Bundle()
        bundle.putString("name", rlName)
        bundle.putString("address", address)
        bundle.putString("addressDescription", addressDescription)
        bundle.putString("imageUrl", imageUrl)
        bundle.putString("fetchServerFeeStr", "")
        mShowPointDialog?.arguments = bundle


        mShowPointDialog?.show(supportFragmentManager, PointInfoDialog::class.java.simpleName)
    }

    override fun onNetSubmitClick(view: View?, pointID: String?) {

    }

    override fun onChangeReturnNetPoint(view: View?, entity: RentNearestPointBean?) {
        // ChangeReturnPointObserver hides this progress dialog when the result arrives.
        showProgressDialog()
        // Sends the user id, this screen's order id and the chosen point id; a null entity sends a
        // null point id.
        mViewModel?.getJBChangeReturnPoint(UserCache.getJbUser().id, mOrderId, entity?.id)
    }

    override fun onNetSubmitLongRentClick(view: View?, entity: RentNearestPointBean?) {
        val intent = Intent()
        // The chosen point goes back to the caller as JSON under the key target.
        intent.putExtra("target", Gson().toJson(entity))
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onPermissionCallbackSuccess(tag: Int) {

        // Clears the map before starting location; the location updates that follow lead to a new
        // search and new markers.
        if (tag == 18) {
            if (aMap != null) {
                aMap!!.clear()
                mViewModel?.let {
                    it.initLocation(aMap, null)
                }
            }
        }

    }

    override fun onPermissionCallbackFail(tag: Int) {
        ToastDialog.showNormal(this, "权限不足，请重新申请")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request code 3 is the search screen started from onClick.
            when (requestCode) {
                3 -> {
                    val stringExtra = data?.getStringExtra("pointBean")
                    if (!TextUtils.isEmpty(stringExtra)) {
                        // The searched point becomes the current point and is selected as if its
                        // marker had been tapped.
                        mPointBeanRent = Gson().fromJson<RentNearestPointBean>(
                                stringExtra,
                                RentNearestPointBean::class.java)
                        if (null != mPointBeanRent) {
                            netPointView.visibility = View.VISIBLE
                            if (isReturnCar) {
                                netPointView.setReturnCarData(mPointBeanRent)
                            } else {
                                netPointView.setChoosePickCarData(mPointBeanRent)
                            }
                            clickNetMarker(LatLonPoint(mPointBeanRent!!.latitude.toDouble(), mPointBeanRent!!.longitute.toDouble()), mPointBeanRent!!)
                        }
                    } else {
                        ToastDialog.showNormal(this, "网点信息错误，请重新选择")
                    }
                }
            }
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_rent_back -> {
                finish()
            }
            R.id.tv_rent_search_point -> {
                var intent = Intent(this, RentSearchPointActivity::class.java)
                // The result comes back through onActivityResult under request code 3, with the
                // point as JSON under pointBean.
                startActivityForResult(intent, 3)
            }
        }
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }

    /**
     * Pick mode never supplies a view. In return mode, the fee text is filled for any marker that
     * carries a point while mPointBeanRent is set, but the view is returned only when that point's
     * isCharge is exactly "1". For example, isCharge "2" still sets the text, yet null is
     * returned.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        if (isReturnCar) {
            if (infoWindow == null) {
                infoWindow =
                        layoutInflater.inflate(R.layout.rent_marker_poup_return_pay, null)
            }
            val income = infoWindow?.findViewById<TextView>(R.id.tv_return_income)
            val markerParam = marker?.`object`

            if (markerParam is RentMarkerParam && null != mPointBeanRent) {
                val rentPointBean = markerParam.`object` as RentNearestPointBean
                if (null != income) {
                    income.text = String.format(
                            "还车服务费%s元",
                            mViewModel?.doubleTrans(rentPointBean.returnFee.toDouble())
                    )
                }
                if ("1" == rentPointBean.isCharge) {
                    return infoWindow
                }
            }
        }

        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops view model work, drops any pending delayed finish, and dismisses the point dialog
        // without requiring saved state.
        mViewModel?.finish()
        mHandler.removeCallbacksAndMessages(null)
        mShowPointDialog?.dismissAllowingStateLoss()
    }

    /**
     * Holds the activity through an explicit field. It hides the progress dialog on every result,
     * and on success shows a toast and then finishes after 2000 ms through the activity's handler,
     * so onDestroy can still cancel the finish.
     */
    private class ChangeReturnPointObserver(private val activity: RentPickAndReturnCarPointActivity) :
            Observer<RemoteData> {
        private class FinishActivityTask(private val observer: ChangeReturnPointObserver) : Runnable {
            override fun run() {
                observer.activity.finish()
            }
        }

        override fun onChanged(data: RemoteData?) {
            activity.hideProgressDialog()
            // Codes other than SUCCESS and ERROR only hide the progress dialog.
            when (data!!.code) {
                ResultState.SUCCESS -> {
                    ToastUtils.show(activity, "设置成功")
                    activity.mHandler.postDelayed(FinishActivityTask(this), 2000)
                }
                ResultState.ERROR -> {
                    ToastUtils.show(activity, data.errorMessage)
                }
            }
        }
    }

}
