/*
 * Lets a passenger confirm a ride with one chosen driver. It loads the driver and car, turns the
 * cached location into a pickup address, takes a drop-off from a picker screen, shows a fare
 * estimate and places the order. Results arrive from ConfirmTravelViewModel through three LiveData
 * observers, from GeocodeSearch through onRegeocodeSearched and from the picker through
 * onActivityResult, and each writes the shared pickup, drop-off and driver fields. The commit
 * button unlocks only when all of those fields are filled. An order rejected with the prepay error
 * opens a recharge panel, and after payment succeeds the order is sent again with the payment's
 * opid.
 */
package com.taotao.passenger.view.taxi.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.core.AMapException
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.CarFeeBean
import com.taotao.passenger.bean.CarFeeData
import com.taotao.passenger.bean.DriverInfoBean
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.StringBean
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.LocationCache
import com.taotao.passenger.utils.ToastHelper
import com.taotao.passenger.utils.log.Logger
import com.taotao.passenger.d.pay.PayManager
import com.taotao.passenger.viewmodel.ConfirmTravelViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import kotlinx.android.synthetic.main.activity_confirm_travel.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class ConfirmTravelActivity : BaseActivity(),
    View.OnClickListener,GeocodeSearch.OnGeocodeSearchListener,
    PayManager.OnPayListener {

    /**
     * Read once, on first access, from the "driverId" extra that newInstance puts; it is null when
     * the screen was started without that extra.
     */
    private val driverId by lazy {intent.getStringExtra("driverId")}
    /**
     * Runs the delayed finish calls on the main thread; it is internal so DriverInfoObserver can
     * post its FinishRunnable here.
     */
    internal val mHandler = Handler()

    /**
     * 上车地址
     */
    private var upLatitude: Double? = null
    private var upLongitude: Double? = null
    /**
     * Pickup label from the address lookup; it is set to empty after a failed lookup, which keeps
     * the commit button disabled.
     */
    private var upAdress: String? = null

    /**
     * 下车地址
     */
    private var downLatitude: Double? = null
    private var downLongitude: Double? = null
    private var downAdress: String? = null
    /**
     * Drop-off coordinates as the picker returns them, "latitude,longitude"; they are parsed into
     * downLatitude and downLongitude.
     */
    private var downLocation: String? = null
    /**
     * Area codes copied from the cached location in setUIData and sent with the fare estimate.
     */
    private var adCode:String? = null
    private var cityCode:String? = null

    /**
     * 司机和车信息
     */
    internal var mDriverInfoBean: DriverInfoBean? = null
    /**
     * Created in initData and reused for the pickup lookup; this activity is its listener.
     */
    private var geocodeSearch: GeocodeSearch? = null
    private var query: RegeocodeQuery? = null

    private var mViewModel: ConfirmTravelViewModel? = null

    /**
     * 预充值金额
     */
    private var mStringBean: StringBean? = null
    /**
     * Amount the server asks for before it accepts the order; PayManager charges this amount.
     */
    private var advanceRechargeAmount: String? = null
    /**
     * Empty until a payment succeeds; then it holds PayManager's opid so the retried order carries
     * it.
     */
    private var opid: String = ""


    /**
     * 下单
     */
    private fun initOrder() {
        // The orderInitLiveData observer hides this dialog.
        showProgressDialog()

        // The driver, pickup and drop-off are dereferenced with !!, so this runs only after
        // setCommintEnabled has enabled commit. The prepay retry sends the same values again, with
        // opid filled in.
        mViewModel?.initOrder(
            1,
            driverId,
            mDriverInfoBean!!.car.modelId,
            upAdress,
            downAdress,
            0,
            "",
            LatLng(upLatitude!!, upLongitude!!),//上车点
            LatLng(downLatitude!!, downLongitude!!),//下车点
            "0",
            "1",
            "0",
            "",
            "",
            opid
        )
    }


    /**
     * Everything below runs even when driverId is missing; only the delayed finish ends the screen.
     * A missing location stops here after scheduling the finish.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so payment result events reach
        // onEventBusCome while the screen lives.
        EventBusHelper.register(this)
        setTitle("确认行程")
        // Commit stays disabled until setCommintEnabled finds all trip fields set.
        tv_commit.isEnabled = false
        // The recharge backdrop, the recharge panel and the estimate card start hidden; only their
        // own handlers show them.
        view_bg.visibility = View.GONE
        clButtomView.visibility = View.GONE
        cl_estimate.visibility = View.GONE
        tv_commit.setTextColor(
            Color.parseColor(
                if (tv_commit.isEnabled) "#FFD200" else "#FFFFFF"
            )
        )
        if (TextUtils.isEmpty(driverId)) {
            ToastUtils.showNormal(this, "车主信息出错，请返回重试！")
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    finish()
                }
            }, 2000)
        }

        // setUIData reads this same cache for the pickup coordinates and area codes, so a null
        // location ends setup here.
        if (LocationCache.getLocation() == null) {
            ToastUtils.showNormal(this, "定位不准确，请返回重试")
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    finish()
                }
            }, 2000)
            return
        }
        tv_down_adress.setOnClickListener(this)
        tv_commit.setOnClickListener(this)
        clWx.setOnClickListener(this)
        clZfb.setOnClickListener(this)
        view_bg.setOnClickListener(this)
        iv_close.setOnClickListener(this)

        geocodeSearch = GeocodeSearch(this)
        geocodeSearch!!.setOnGeocodeSearchListener(this)
        // DriverInfoObserver hides this dialog, then calls setUIData on success or finishes the
        // screen after 2 seconds on error.
        showProgressDialog()
        mViewModel?.getDriverInfo(driverId)

    }

    /**
     * 显示司机和车辆信息，并查询上车地址
     */
    internal fun setUIData() {
        // Car and driver are both dereferenced below, so if either is missing the method falls
        // through to the toast and the delayed finish.
        if (mDriverInfoBean != null && mDriverInfoBean!!.car != null && mDriverInfoBean!!.driver != null) {
            tv_license.text =
                if (!TextUtils.isEmpty(mDriverInfoBean!!.car.license)) mDriverInfoBean!!.car.license else ""
            tv_brandname.text =
                if (!TextUtils.isEmpty(mDriverInfoBean!!.car.brandName))
                    "${mDriverInfoBean!!.car.brandName}·${if (!TextUtils.isEmpty(mDriverInfoBean!!.car.color)) mDriverInfoBean!!.car.color else ""}"
                else ""
            // Crops the avatar to a circle and shows the default driver icon while it loads, for a
            // null URL and when loading fails.
            val options = RequestOptions
                .bitmapTransform(com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .placeholder(R.mipmap.icon_driver_photo)
                .fallback(R.mipmap.icon_driver_photo)
                .error(R.mipmap.icon_driver_photo)
            Glide.with(this).load(mDriverInfoBean!!.driver.avatar).apply(options).into(iv_avatar)
            // Example: starScore "4.8" shows "x 4.8"; an empty score leaves the text blank.
            tv_star.text =
                if (!TextUtils.isEmpty(mDriverInfoBean!!.driver.starScore)) "x ${mDriverInfoBean!!.driver.starScore}" else ""
            tv_name.text =
                if (!TextUtils.isEmpty(mDriverInfoBean!!.driver.name)) mDriverInfoBean!!.driver.name else ""

            // Pickup coordinates come from the cached device location, not from the address
            // lookup; only the label waits for onRegeocodeSearched.
            upLatitude = LocationCache.getLocation().latitude
            upLongitude = LocationCache.getLocation().longitude
            adCode = LocationCache.getLocation().adCode
            cityCode = LocationCache.getLocation().cityCode
            // Searches within 1000 m of the pickup; the "all" extensions make the result include
            // the POI list, which is read when no building is found.
            query = RegeocodeQuery(LatLonPoint(upLatitude!!, upLongitude!!), 1000f, "autonavi")
            query?.setExtensions("all")
            // Asynchronous; the result arrives in onRegeocodeSearched.
            geocodeSearch!!.getFromLocationAsyn(query)
            return
        }
        ToastUtils.showNormal(this, "车主信息为空")
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }
        }, 2000)
    }


    override fun getLayoutID(): Int = R.layout.activity_confirm_travel

    override fun needCommonToobar(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun initViewModel() {
        super.initViewModel()
        // The observers are bound to this activity's lifecycle, so LiveData delivers to them only
        // while the activity is active.
        mViewModel = ViewModelUtil.of(this, ConfirmTravelViewModel::class.java)
        mViewModel?.driverInfoLiveData?.observe(this,DriverInfoObserver(this))
        mViewModel?.orderInitLiveData?.observe(this,
            object : Observer<RemoteData> {
                override fun onChanged(data: RemoteData) {
                    hideProgressDialog()
                    // Codes other than SUCCESS and ERROR only hide the dialog.
                    when (data.code) {
                        ResultState.SUCCESS -> {
                            // A placed order closes the screen.
                            finish()
                        }
                        ResultState.ERROR -> {
                            // When the error message contains "30017", the message itself is
                            // parsed as JSON and its data field becomes the prepay amount. Any
                            // other error text is shown as it is.
                            if (!TextUtils.isEmpty(data.errorMessage) && data.errorMessage.contains("30017")) {
                                // A parse failure or an empty amount leaves the panel hidden and
                                // only shows a toast.
                                try {
                                    //先行充值
                                    mStringBean = Gson().fromJson(
                                        data.errorMessage,
                                        StringBean::class.java
                                    )
                                    advanceRechargeAmount = mStringBean?.data
                                    if (!TextUtils.isEmpty(advanceRechargeAmount)) {
                                        setAdvanceRechargeView()
                                    } else {
                                        ToastUtils.showNormal(
                                            this@ConfirmTravelActivity,
                                            "预充值出错，请重试"
                                        )
                                    }
                                } catch (e: Exception) {
                                    ToastUtils.showNormal(
                                        this@ConfirmTravelActivity,
                                        "预充值出错，请重试"
                                    )
                                }
                            } else {
                                ToastUtils.showNormal(
                                    this@ConfirmTravelActivity,
                                    data.errorMessage
                                )

                            }


                        }
                    }
                }
            })
        mViewModel?.targetHailingFeeLiveData?.observe(this,
            object : Observer<RemoteData> {
                override fun onChanged(data: RemoteData) {
                    hideProgressDialog()
                    when (data.code) {
                        ResultState.SUCCESS -> {
                            if (data.data != null) {
                                // Only the first entry of powerList is shown; an empty or null
                                // list shows a toast instead of the estimate card.
                                val mCarFeeData = data.data as CarFeeData
                                if (mCarFeeData.powerList != null && mCarFeeData.powerList.size > 0) {
                                    val carFeeBean: CarFeeBean =
                                        mCarFeeData.powerList[0] as CarFeeBean

                                    //设置数据
                                    tv_estimate_mileage.text =
                                        mCarFeeData.reqVo.mileage.toString() + "公里"
                                    // Example: a mileage of 12.5 and a predictDiscountFee of 36.0
                                    // show "12.5公里" and "36.0元".
                                    tv_estimate_fee.text =
                                        carFeeBean.vipFeeVo.predictDiscountFee.toString() + "元"
                                    tv_estimate_fee_remarks.text =
                                        if (!TextUtils.isEmpty(carFeeBean.vipFeeVo.rateInfo)) carFeeBean.vipFeeVo.rateInfo else ""
                                    // The remarks line is hidden, not just blanked, when rateInfo
                                    // is empty.
                                    tv_estimate_fee_remarks.visibility =
                                        if (!TextUtils.isEmpty(carFeeBean.vipFeeVo.rateInfo)) View.VISIBLE else View.GONE

                                    cl_estimate.visibility = View.VISIBLE
                                } else {
                                    ToastHelper.show(
                                        this@ConfirmTravelActivity,
                                        "暂无可用车辆"
                                    )
                                }
                            }
                        }
                        ResultState.ERROR -> {
                            ToastHelper.show(
                                this@ConfirmTravelActivity,
                                data.errorMessage
                            )
                        }
                    }
                }

            })

    }

    /**
     * 设置先行充值页面
     */
    private fun setAdvanceRechargeView() {
        // Example: an amount of "50" shows "50元". Only iv_close hides the panel and backdrop
        // again.
        tv_amount.text = advanceRechargeAmount + "元"
        view_bg.visibility = View.VISIBLE
        clButtomView.visibility = View.VISIBLE
    }

    /**
     * 调起支付窗口
     */
    private fun callPay(payWay: Int) {
        // onPaySuccessDeal or onPayFailDeal hides this dialog; either one can be reached through
        // the PayManager listener or the EventBus events.
        showProgressDialog()
        // Charges advanceRechargeAmount with the given payWay; this activity receives the result
        // as the OnPayListener.
        PayManager.getInstance().paymentInit(
            this, advanceRechargeAmount,
            payWay,
            2, "", this
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 1003, RESULT_OK and non-null data are handled; any other
        // result leaves the drop-off unchanged.
        if (requestCode == 1003
            && resultCode == Activity.RESULT_OK
            && data != null
        ) {

            downAdress = data.getStringExtra("downAdress")
            downLocation = data.getStringExtra("downLocation")
            if (!TextUtils.isEmpty(downAdress) && !TextUtils.isEmpty(downLocation)) {
                tv_down_adress.text = downAdress
                // Example: downLocation "30.52,114.31" gives downLatitude 30.52 (the text before
                // the comma) and downLongitude 114.31 (the text after it).
                downLatitude  = downLocation!!.substring(
                    0,
                    downLocation!!.indexOf(",")
                ).toDouble()
                downLongitude  = downLocation!!.substring(
                        downLocation!!.indexOf(",") + 1
                ).toDouble()
                // The fare estimate uses the same pickup, drop-off and car model that the order
                // will later use; it waits for the driver's car, which also sets the pickup.
                if (mDriverInfoBean != null) {
                    showProgressDialog()
                    mViewModel?.getTargetHailingFee(
                        0, upAdress, downAdress, "",
                        LatLng(upLatitude!!,upLongitude!!),
                        LatLng(downLatitude!!,downLongitude!!),
                        adCode,
                        cityCode,
                        mDriverInfoBean!!.car.modelId)
                }
            } else {
                // Clearing both fields keeps the commit button disabled.
                downAdress = ""
                downLocation = ""
                ToastUtils().showToastNormal(this, "地点信息出错")
            }
            // Runs on both branches so the button follows the new drop-off.
            setCommintEnabled()
        }
    }

    /**
     * 设置按钮是否点击
     */
    private fun setCommintEnabled() {
        // Example: upAdress "A", downAdress "B", downLocation "30.5,114.3" and a loaded driver
        // enable the button; any empty string or a null driver disables it.
        tv_commit.isEnabled =
            !TextUtils.isEmpty(upAdress) && !TextUtils.isEmpty(downAdress)
                    && !TextUtils.isEmpty(downLocation)&& !TextUtils.isEmpty(upAdress)&& mDriverInfoBean != null
    }

    override fun onClick(view: View?) {
        // When ClickUtils.isFastClick() returns false the click is dropped entirely, the close
        // button included.
        if (ClickUtils.isFastClick()) {
            when (view?.id) {
                R.id.tv_commit -> {
                    initOrder()
                }
                R.id.tv_down_adress -> {
                    SelectDownAadressActivity.newInstance(this)
                }
                // clZfb passes payWay 1 and clWx passes payWay 0 to PayManager.
                R.id.clZfb -> {
                    callPay(1)
                }
                R.id.clWx -> {
                    callPay(0)
                }
                // Closing the panel only hides it; the next commit asks the server again.
                R.id.iv_close -> {
                    clButtomView.visibility = View.GONE
                    view_bg.visibility = View.GONE
                }
            }
        }

    }

    override fun onDestroy() {
        super .onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(obj: Any) {
        // Type 4 is handled as payment success and type 5 as failure. For type 5, obj is cast to
        // String and an empty message is replaced by a default text. Any other event is ignored.
        if (obj is CommonEvent) {
            when (obj.type) {
                4 -> {
                    onPaySuccessDeal()
                }
                5 -> {
                    onPayFailDeal((obj.obj as String).run {
                        if (this.isNotEmpty()) {
                            this
                        } else {
                            "支付失败"
                        }
                    })
                }
            }
        }
    }

    private fun onPaySuccessDeal() {
        hideProgressDialog()
        Logger.debug("支付成功")
        // The opid is read once payment is done, so that initOrder sends the same trip again
        // carrying it.
        opid = PayManager.getInstance().getOpid()
        initOrder()
    }

    private fun onPayFailDeal(msg: String?) {
        hideProgressDialog()
        Logger.debug(msg)
        ToastUtils.showNormal(this, msg)
    }

    /**
     * Direct PayManager callbacks get the same handling as the EventBus events.
     */
    override fun onPaySuccess() {
        onPaySuccessDeal()
    }

    override fun onPayFail(msg: String?) {
        onPayFailDeal(msg)
    }

    /**
     * The code here never requests forward geocoding, so this method is left empty.
     */
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Picks the pickup label in this order: the building name, then the nearest POI title;
        // otherwise it clears the label.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            val regeocodeAddress = result!!.regeocodeAddress
            if (regeocodeAddress != null) {
                if (!TextUtils.isEmpty(regeocodeAddress.building)) {
                    // The building is the pickup too (the label alone left upAdress, which the order sends, empty).
                    upAdress = regeocodeAddress.building
                    tv_up_adress.text = upAdress
                    setCommintEnabled()
                } else {
                    if (regeocodeAddress.pois != null && regeocodeAddress.pois.size > 0) {
                            // 多poi信息
                            regeocodeAddress.pois.sortWith(DistanceComparator) // 距离排序

                            // After sorting with DistanceComparator, index 0 is the closest POI;
                            // for example, distances 120, 40 and 300 select the 40 m one.
                            upAdress = regeocodeAddress.pois[0].title
                            tv_up_adress.text = upAdress
                            setCommintEnabled()


                    } else {
                        isNullUpAdress()
                    }
                }

            } else {
                isNullUpAdress()
            }
        } else {
            isNullUpAdress()
        }

    }



    /**
     * Clears both the label and upAdress, so setCommintEnabled disables commit.
     */
    private fun isNullUpAdress() {
        tv_up_adress.text = ""
        upAdress = ""
        ToastHelper.show(
            this@ConfirmTravelActivity,
            "未获取到上车地点"
        )
        setCommintEnabled()
    }

    companion object {
        /**
         * Activity跳转使用
         */
        fun newInstance(context: Context, driverId: String?) {
            // Puts driverId under the "driverId" key that the lazy driverId property reads.
            AnkoInternals.internalStartActivity(
                context, ConfirmTravelActivity::class.java,
                arrayOf("driverId" to driverId)
            )
        }

    }

}
