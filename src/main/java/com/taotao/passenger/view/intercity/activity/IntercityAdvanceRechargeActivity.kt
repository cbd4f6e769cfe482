/*
 * Shows a prepaid recharge screen with a fixed amount and a map marking the trip's start and
 * drop-off points, and lets the user pay through PayManager. A caller starts it through
 * newInstance, which packs the amount and coordinates into Intent extras and waits for a result.
 * initData reads those extras, prepares the map and draws both points. A payment outcome can
 * arrive through the OnPayListener callbacks or as a CommonEvent on EventBus, and both routes use
 * the same handlers. On success the screen returns the PayManager opid to the caller with
 * RESULT_OK and closes; EventBus is registered in initData and unregistered in onDestroy.
 */
package com.taotao.passenger.view.intercity.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapFragment
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.utils.LocationCacheUtils
import com.taotao.passenger.utils.log.Logger
import com.taotao.passenger.d.pay.PayManager
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.view.taxi.activity.SafeActivity
import kotlinx.android.synthetic.main.activity_advance_recharge.*
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntercityAdvanceRechargeActivity : BaseActivity(), View.OnClickListener, PayManager.OnPayListener {

    /**
     * Each extra is read from the Intent on first access and then cached. All values stay as
     * strings until the coordinates are parsed in initData.
     */
    private val advanceRechargeAmount by lazy {
        intent.getStringExtra("advanceRechargeAmount")
    }

    private val startLatitude by lazy {
        intent.getStringExtra("startLatitude")
    }

    private val startLongitude by lazy {
        intent.getStringExtra("startLongitude")
    }

    private val downLatitude by lazy {
        intent.getStringExtra("downLatitude")
    }

    private val downLongitude by lazy {
        intent.getStringExtra("downLongitude")
    }

    /**
     * Created once by drawBeginWithEndToMap, so repeated draws reuse the same adapter.
     */
    private var infoWindowAdapter: MyInfoWindowAdapter? = null
    /**
     * Assigned only inside MyInfoWindowAdapter.getInfoWindow when state is 0, so it stays unset
     * until the map first asks for an info window.
     */
    private lateinit var infoWindow: View
    private var aMap: AMap? = null
    private var mLocation: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Filled from PayManager on success and sent back to the caller in the result Intent.
     */
    private var opid = ""
    private var mTextureMapFragment: TextureMapFragment? = null

    companion object {
        /**
         * Uses startActivityForResult with request code 1004, so the calling Activity gets the
         * opid in onActivityResult with that code.
         */
        fun newInstance(context: Activity, advanceRechargeAmount: String, startLatitude: String,
                        startLongitude: String, downLatitude: String, downLongitude: String) {
            val intent = Intent(context, IntercityAdvanceRechargeActivity::class.java)
            intent.putExtra("advanceRechargeAmount", advanceRechargeAmount)
            intent.putExtra("startLatitude", startLatitude)
            intent.putExtra("startLongitude", startLongitude)
            intent.putExtra("downLatitude", downLatitude)
            intent.putExtra("downLongitude", downLongitude)
            context.startActivityForResult(intent, 1004)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_advance_recharge
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("预先充值")
        EventBusHelper.register(this)
        rl_safe.setOnClickListener(this)
        iv_location.setOnClickListener(this)
        clWx.setOnClickListener(this)
        clZfb.setOnClickListener(this)
        // A missing amount extra shows here as "null元".
        tv_amount.text = "${advanceRechargeAmount}元"
        setUpMapIfNeeded()
        drawBeginWithEndToMap(LatLng(startLatitude.toDouble(), startLongitude.toDouble()),
                LatLng(downLatitude.toDouble(), downLongitude.toDouble()))
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clZfb -> callPay(1)
            R.id.clWx -> callPay(0)
            R.id.rl_safe -> {
                var intent = Intent(this, SafeActivity::class.java);
                // Passes an empty order id because no order exists yet on this screen.
                intent.putExtra("orderId", "");
                startActivity(intent);
            }
            R.id.iv_location -> {
                //定位
                val cityEntity = LocationCacheUtils.getLocation()
                // If no location is cached, the tap does nothing.
                if (cityEntity != null) {
                    val lat = cityEntity.latitude
                    val lng = cityEntity.longitude
                    reLocate(lat, lng)
                }
            }
            else -> {
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        mLocation?.stopLocation()
        mLocation?.onDestroy()
        mLocation = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(obj: Any) {
        // Type 4 goes to the success path. Type 5 carries its error text in obj, and an empty text
        // is replaced with a default message.
        if (obj is CommonEvent) {
            when (obj.type) {
                4 -> {
                    //支付成功
                    onPaySuccessDeal()
                }
                5 -> {
                    //支付失败
                    var err = obj.obj as String
                    if (err.isEmpty()) {
                        err = "支付失败"
                    }
                    onPayFailDeal(err)
                }
            }
        }
    }


    /**
     * clZfb passes 1 and clWx passes 0. The progress dialog shown here is hidden by either the
     * success handler or the failure handler.
     */
    private fun callPay(type: Int) {//进行支付
        showProgressDialog()
        PayManager.getInstance().paymentInit(this, advanceRechargeAmount, type, 2, "", this);
    }

    override fun onPaySuccess() {
        onPaySuccessDeal()
    }

    override fun onPayFail(message: String?) {
        onPayFailDeal(message)
    }

    private fun onPayFailDeal(msg: String?) {
        hideProgressDialog()
        Logger.debug(msg)
        ToastUtils.showNormal(this, msg)
    }

    private fun onPaySuccessDeal() {//支付成功
        hideProgressDialog()
        Logger.debug("支付成功")
        // The opid is read from the PayManager singleton, so it reflects that manager's most
        // recent payment.
        opid = PayManager.getInstance().opid
        ToastUtils.showNormal(this, "支付成功")
        val intent = Intent()
        intent.putExtra("opid", opid)
        // setResult must come before finish() for the caller to receive the opid.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The context is held through a WeakReference, so if it has been collected, inflate gets a
     * null context.
     */
    inner class MyInfoWindowAdapter(context: Context, val state: Int) : AMap.InfoWindowAdapter {
        private val refContext: WeakReference<Context> = WeakReference(context)

        override fun getInfoWindow(marker: Marker): View {
            // A fresh view is inflated on every call for state 0. Any other state returns whatever
            // infoWindow already holds.
            if (state == 0) {
                infoWindow = View.inflate(refContext.get(), R.layout.view_info_window_up_car, null)
            }
            return infoWindow
        }

        override fun getInfoContents(marker: Marker?): View? {
            return null
        }

    }

    private fun drawBeginWithEndToMap(start: LatLng, end: LatLng) {
        if (infoWindowAdapter == null) {
            infoWindowAdapter = MyInfoWindowAdapter(this, 0)
            aMap?.setInfoWindowAdapter(infoWindowAdapter)
        }
        // Only the start marker opens an info window, which is built by the adapter set above.
        val startMarker = aMap?.addMarker(MarkerOptions().position(LatLng(start.latitude, start.longitude)).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_current_position)))
        startMarker?.showInfoWindow()

        aMap?.addMarker(MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_destination_position)))

        // The bounds cover just the two points, for example start (30.0, 120.0) and end (30.5,
        // 120.4).
        val builder = LatLngBounds.Builder()
        //包含起点
        builder.include(start)
        //包含终点
        builder.include(end)

        // Zooms so both points fit inside padding of 250 px left and right, 100 px top and 300 px
        // bottom, animating over 500 ms.
        aMap?.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 250, 250, 100, 300), 500, null)
    }

    private fun initLocation() {
        // The location client is created and started only once per Activity lifetime. It requests
        // a single high-accuracy fix.
        if (mLocation == null) {
            // The client uses the application context rather than the Activity, so it does not
            // hold this screen. onDestroy still stops and destroys it.
            mLocation = AMapLocationClient(TTApp.getApplication())
            mLocationOption = AMapLocationClientOption()
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            mLocationOption!!.isOnceLocation = true//单次定位
            // Asks the single fix to wait for the most recent location instead of returning the
            // first one found.
            mLocationOption!!.isOnceLocationLatest = true
            mLocation!!.setLocationOption(mLocationOption)
            mLocation!!.startLocation()
            //缓存中的位置展示
            val cityEntity = LocationCacheUtils.getLocation()
            if (cityEntity != null) {
                reLocate(cityEntity.latitude, cityEntity.longitude)
            }
        }
    }


    private fun reLocate(lat: Double, lng: Double) {
        if (aMap == null) {
            return
        }
        // The cache is used here only as a gate. The camera moves to the lat and lng passed in,
        // not to the cached ones.
        val cityEntity = LocationCacheUtils.getLocation()
        if (cityEntity != null) {
            // Zoom 12, with tilt and bearing both 0.
            val cameraPosition = CameraPosition(LatLng(lat, lng), 12f, 0f, 0f)
            aMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 600, null)
        }
    }

    private fun setCustomMapStyle() {//设置个性化地图样式
        val application = TTApp.getApplication()

        // A custom style applies only when the application has a style file path and the map
        // exists. Otherwise the default style stays.
        if (!TextUtils.isEmpty(application.mapPath) && aMap != null) {
            val mapStyleOptions = CustomMapStyleOptions()
            mapStyleOptions.setEnable(true)
            mapStyleOptions.setStyleDataPath(TTApp.getApplication().mapPath)
            aMap?.setCustomMapStyle(mapStyleOptions)
        }
    }


    private fun settingMap() {
        setCustomMapStyle()//设置地图个性化样式
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(5)
        // 设置是否显示定位小蓝点，用于满足只想让地图显示定位结果，不希望定位按钮与方向传感器起作用的场景。
        myLocationStyle.showMyLocation(true)
        // 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0))//设置定位的精度条圆环
        // 设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0))//设置精度条填充色
        //定位点位图
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_current_position_car))
        //设置定位蓝点的Style
        aMap!!.setMyLocationStyle(myLocationStyle)
        // 启用定位蓝点显示
        aMap!!.isMyLocationEnabled = true
        //得到UiSettings对象
        val uiSettings = aMap!!.uiSettings
        uiSettings.isTiltGesturesEnabled = false//关闭手势控制
        uiSettings.isZoomControlsEnabled = false//关闭缩放控制区域
        uiSettings.isMyLocationButtonEnabled = false//隐藏默认的定位按钮
        uiSettings.isCompassEnabled = false//隐藏指南针
        uiSettings.isRotateGesturesEnabled = false//旋转手势
        // Pinch zoom then scales around the map's center rather than around the gesture point.
        uiSettings.setGestureScaleByMapCenter(true)
    }

    private fun setUpMapIfNeeded() {
        if (aMap == null) {
            // The cast fails if the layout has no TextureMapFragment under this id.
            mTextureMapFragment  = fragmentManager.findFragmentById(R.id.afTexturemap) as TextureMapFragment
            aMap = mTextureMapFragment!!.map
        }
        settingMap()
        // Clears all overlays each time setup runs, so markers must be added after this call.
        aMap!!.clear()
        initLocation()
    }
}
