/*
 * Shows one rental order's details: it takes an order id from the launching intent, asks the view
 * model to load that order, and when the LiveData reports success it fills the details view and
 * marks the pickup and return points on an AMap map. initData wires the click handlers, takes the
 * map from its fragment, styles it and starts the request. If mViewModel is still null at that
 * moment, the safe call skips the request. ResultObserver hides the progress dialog and then
 * either stores the bean and calls init, or shows a toast and finishes the screen two seconds
 * later through mHandler. onDestroy removes any callbacks still pending on mHandler.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapFragment
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.trace.LBSTraceClient
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentOrderDetailBean
import com.taotao.passenger.bean.rent.RentOrderDetailTemp
import com.taotao.passenger.uiwidget.OrderDetailsView
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentTravelDetailsViewModel
import org.jetbrains.anko.startActivity

class RentTravelDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Read from the "orderID" intent extra on first access. A missing extra gives null, which
     * initData handles the same way as an empty id.
     */
    private val orderID by lazy { intent.getStringExtra("orderID") }
    private var aMap: AMap? = null
    /**
     * initDistance sets both distance and energy before they go to the details view. Because
     * finallyDistance and finallyEnergy are empty constants, each one becomes "--".
     */
    var distance: String? = null
    var energy: String? = null

    internal var mOrderDetailEntity: RentOrderDetailBean? = null
    /**
     * initOrderDetaiList fills this list with rows. init hands it to the details view and then
     * clears it, so a second result does not add its rows to the first result's rows.
     */
    private val orderDetailTempList = ArrayList<RentOrderDetailTemp>()
    private val finallyDistance = ""
    private val finallyEnergy = ""
    internal val mHandler = Handler()

    private var mViewModel: RentTravelDetailsViewModel? = null

    private var mTraceClient: LBSTraceClient? = null

    //画起始点

    private fun drawBeginAndEndPoint(lng1: LatLng, lng2: LatLng) {
        // The pickup point gets the green icon and the return point gets the gray icon. The camera
        // then animates to the bounds that contain both markers, with paddings of 50, 50, 200 and
        // 300 dp converted to pixels.
        val markerOptionList = ArrayList<MarkerOptions>()
        val markerOption1 = MarkerOptions()
        markerOption1.icon(BitmapDescriptorFactory.fromResource(R.mipmap.green_icon))
                .position(lng1)
        markerOptionList.add(markerOption1)
        val markerOption2 = MarkerOptions()
        markerOption2.icon(BitmapDescriptorFactory.fromResource(R.mipmap.map_marker_gray))
                .position(lng2)
        markerOptionList.add(markerOption2)
        val optionsList = aMap!!.addMarkers(markerOptionList, false)
        val boundsBuilder = LatLngBounds.Builder()
        for (options in optionsList) {
            boundsBuilder.include(options.position)
        }
        aMap!!.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(), DensityUtils.dip2px(this, 50f),
                DensityUtils.dip2px(this, 50f), DensityUtils.dip2px(this, 200f),
                DensityUtils.dip2px(this, 300f)))
    }

    internal fun init() {
        // Clearing first removes markers left by an earlier result before new ones are drawn.
        aMap!!.clear()
        initOrderDetaiList()
        initMapData()
        // The deposit entry stays visible only when businessType, isPay and isFreeze are all "1"
        // and depositState is empty. For example, isFreeze "1" with a non-empty depositState ends
        // up GONE.
        if ("1" == mOrderDetailEntity!!.orderInfo.businessType) {
            if ("1" == mOrderDetailEntity!!.orderInfo.isPay) {
                if ("1" == mOrderDetailEntity!!.orderInfo.isFreeze) {
                    findViewById<TextView>(R.id.tv_deposit).visibility = View.VISIBLE
                    if (TextUtils.isEmpty(mOrderDetailEntity!!.orderInfo.depositState)) {
                        //未还押金
                        findViewById<TextView>(R.id.tv_deposit).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_deposit).visibility = View.GONE
                    }
                } else {
                    findViewById<TextView>(R.id.tv_deposit).visibility = View.GONE
                }
            } else {
                findViewById<TextView>(R.id.tv_deposit).visibility = View.GONE
            }
        } else {
            findViewById<TextView>(R.id.tv_deposit).visibility = View.GONE
        }
        // reimState "0" hides the expense entry, and reimState "1" with isPay "1" shows it. Any
        // other combination leaves its current visibility unchanged.
        if ("0" == mOrderDetailEntity!!.orderInfo.reimState) {
            findViewById<TextView>(R.id.tv_expense).visibility = View.GONE
        } else if ("1" == mOrderDetailEntity!!.orderInfo.reimState
                && "1" == mOrderDetailEntity!!.orderInfo.isPay) {
            findViewById<TextView>(R.id.tv_expense).visibility = View.VISIBLE
        }
        findViewById<OrderDetailsView>(R.id.endCarView).setData(orderDetailTempList, mOrderDetailEntity, distance, energy)
        orderDetailTempList.clear()
    }

    private fun initDistance() {
        distance = if (TextUtils.isEmpty(finallyDistance)) {
            "--"
        } else {
            finallyDistance
        }
        energy = if (TextUtils.isEmpty(finallyEnergy)) {
            "--"
        } else {
            finallyEnergy
        }
        // Every call passes "--" for both distance and energy, together with the order's duration.
        findViewById<OrderDetailsView>(R.id.endCarView).setTimeAndDistanceAndEnergy(mOrderDetailEntity!!.orderInfo.orderDuration, distance, energy)
    }


    private fun initMapData() {
        initDistance()
        val start_latitude = mOrderDetailEntity!!.orderInfo.pickLatitude.toDouble()
        val start_longitude = mOrderDetailEntity!!.orderInfo.pickLongitute.toDouble()
        val beginLng = LatLng(start_latitude, start_longitude)

        val end_latitude = mOrderDetailEntity!!.orderInfo.returnLatitude.toDouble()
        val end_longitude = mOrderDetailEntity!!.orderInfo.returnLongitute.toDouble()
        val endLng = LatLng(end_latitude, end_longitude)
        drawBeginAndEndPoint(beginLng, endLng)
    }

    private fun initOrderDetaiList() {
        val temp1 = RentOrderDetailTemp()
        temp1.name = "取车时间"
        // An empty start time adds the row with no value. Otherwise each '-' is replaced by '/',
        // and a time without '-' is used as it is.
        if (!TextUtils.isEmpty(mOrderDetailEntity!!.orderInfo.startTime)) {
            if (mOrderDetailEntity!!.orderInfo.startTime.contains("-")) {
                temp1.value = mOrderDetailEntity!!.orderInfo.startTime.replace('-', '/')
            } else {
                temp1.value = mOrderDetailEntity!!.orderInfo.startTime
            }
        }
        orderDetailTempList.add(temp1)

        val temp2 = RentOrderDetailTemp()
        temp2.name = "取车网点"
        temp2.value = mOrderDetailEntity!!.orderInfo.pickName
        orderDetailTempList.add(temp2)

        val temp4 = RentOrderDetailTemp()
        temp4.name = "还车时间"
        // The return time goes through the same empty check and '-' to '/' replacement as the
        // pickup time.
        if (!TextUtils.isEmpty(mOrderDetailEntity!!.orderInfo.endTime)) {
            if (mOrderDetailEntity!!.orderInfo.endTime.contains("-")) {
                temp4.value = mOrderDetailEntity!!.orderInfo.endTime.replace('-', '/')
            } else {
                temp4.value = mOrderDetailEntity!!.orderInfo.endTime
            }
        }
        orderDetailTempList.add(temp4)

        val temp5 = RentOrderDetailTemp()
        temp5.name = "还车网点"
        temp5.value = mOrderDetailEntity!!.orderInfo.returnName
        orderDetailTempList.add(temp5)

        // Each expense invoice adds one row after the four fixed rows, with its amount followed by
        // "元". For example, an amount of 12.5 shows as "12.5元".
        for (it in mOrderDetailEntity!!.expenseInvoice) {
            val rentOrderDetailTemp = RentOrderDetailTemp()
            rentOrderDetailTemp.name = "" + it.name.toString()
            rentOrderDetailTemp.value = it.amount.toString() + "元"
            orderDetailTempList.add(rentOrderDetailTemp)
        }
    }


    private fun setCustomMapStyle(aMap: AMap) {
        // The style is applied only when the application has a non-empty map style path and the
        // map is already set. The method works on the field, not on its parameter.
        if (!TextUtils.isEmpty(TTApp.getApplication().mapPath) && this.aMap != null) {
            val styleOptions = CustomMapStyleOptions()
            styleOptions.isEnable = true
            //设置自定义样式的文件路径
            styleOptions.styleDataPath = TTApp.getApplication().mapPath
            this.aMap?.setCustomMapStyle(styleOptions)
        }
    }


    private fun setUpMapIfNeeded() {
        if (aMap == null) {
            // The framework fragmentManager is used here, and the cast throws if R.id.map is
            // missing or is not a TextureMapFragment.
            aMap = (fragmentManager.findFragmentById(R.id.map) as TextureMapFragment).map
        }
    }

    private fun settingMap(aMap: AMap) {
        setCustomMapStyle(aMap)
        val uiSettings = aMap.uiSettings
        uiSettings.isTiltGesturesEnabled = false//是否允许地图倾斜
        uiSettings.isZoomControlsEnabled = false//缩放按钮
        uiSettings.isMyLocationButtonEnabled = false//设置默认定位按钮是否显示
        uiSettings.isCompassEnabled = false//指南针
        uiSettings.isRotateGesturesEnabled = false//地图旋转手势
    }


    override fun getLayoutID(): Int {
        return R.layout.over_car_layout
    }

    override fun needCommonToobar(): Boolean {
        return false
    }


    override fun initData(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_title_left_calliv).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_expense).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_deposit).setOnClickListener(this)

        setUpMapIfNeeded()

        mTraceClient = LBSTraceClient(applicationContext)

        // aMap!! depends on setUpMapIfNeeded having just set the map from the fragment.
        settingMap(aMap!!)

        // Without an order id there is nothing to load, so the screen shows a toast and closes
        // itself after 2 seconds.
        if (TextUtils.isEmpty(orderID)) {
            ToastUtils.showNormal(this, "订单信息错误")
            mHandler.postDelayed({ this.finish() }, 2000L)
        } else {
            // The progress dialog shown here is hidden by ResultObserver when the LiveData posts a
            // result.
            showProgressDialog()
            mViewModel?.getJBOrderBillTTExpenseInvoice(UserCacheUtils.getJbUser().id, orderID, "")
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> this.finish()
            R.id.iv_title_left_calliv -> CommonUtils.callPhone("0", CommonUtils.SERVICE_PHONE, this, supportFragmentManager)
            R.id.tv_expense -> {
                RentParkExpenseAccountActivity.newInstance(this, orderID)
            }
            // The deposit screen receives the whole order bean serialized by Gson. Before any
            // result has arrived the bean is null, and the tap does nothing.
            R.id.tv_deposit -> if (mOrderDetailEntity != null) {//进入押金记录
                val jsonStr = Gson().toJson(mOrderDetailEntity)
                RentDepositExpenseAccoutActivity.newInstance(this, jsonStr)
            }
        }
    }


    /**
     * Hides the dialog for every posted code, but only SUCCESS and ERROR change state. Any other
     * code leaves the screen as it is.
     */
    private class ResultObserver(private val activity: RentTravelDetailsActivity) : Observer<RemoteData> {
        override fun onChanged(remoteData: RemoteData) {
            activity.hideProgressDialog()

            when (remoteData.code) {
                ResultState.SUCCESS -> {
                    // The cast throws ClassCastException if a SUCCESS result carries data of
                    // another type.
                    activity.mOrderDetailEntity = remoteData.data as RentOrderDetailBean
                    activity.init()
                }
                ResultState.ERROR -> {
                    activity.mOrderDetailEntity = null
                    ToastUtils().showToastNormal(activity, remoteData.errorMessage)
                    // The finish is posted on mHandler, so onDestroy can cancel it if the activity
                    // is destroyed during the two-second delay.
                    activity.mHandler.postDelayed(FinishRunnable(this), 2000L)
                }
            }
        }

        /**
         * Reaches the activity through the observer that posted it, then finishes it.
         */
        private class FinishRunnable(private val observer: ResultObserver) : Runnable {
            override fun run() {
                observer.activity.finish()
            }
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, RentTravelDetailsViewModel::class.java)
        // Observing with this activity as the lifecycle owner means results are delivered only
        // while the activity is active.
        mViewModel?.orderBillTTExpenseInvoiceLiveData?.observe(this, ResultObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed finish posted by initData or ResultObserver, so it cannot run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Starts this screen with the id stored under the same "orderID" key that the lazy
         * property reads.
         */
        fun newInstance(context: Context, orderID: String) {
            context.startActivity<RentTravelDetailsActivity>("orderID" to orderID)
        }
    }
}
