/*
 * Shows a long-rent order's car before use and starts the rental when the user confirms. The order
 * arrives as a JSON string extra, is parsed once in initData into mEntity, and every click handler
 * reads from that object. The start button goes through dealStartUseCar, which may show a tip
 * dialog before it asks the view model to start the order. The result arrives on
 * jbStartOrderLiveData, and on success the app moves to RentEndUseCarActivity and closes this
 * screen. A drop-down menu built in showExpensePopWindow offers the guide, the booking info, a
 * breakdown report and an electronic licence image.
 */
package com.taotao.passenger.view.rent.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view model posts HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.bean.rent.RentOrderEntity
import com.taotao.passenger.uiwidget.CustomPopWindow
import com.taotao.passenger.uiwidget.ElectronDriveImgDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.uiwidget.dialog.UseCarTipDialog
import com.taotao.passenger.util.CacheDataUtils
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentStartUseViewModel
import kotlinx.android.synthetic.main.activity_rent_order_start_use_car.*
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 长租预定信息 - 开始用车页面
 *
 */

class RentStartUseCarActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read lazily from the launching intent and null when the extra is absent; newInstance
     * supplies it under the same key.
     */
    private val mOrderEntityStr: String? by lazy { intent.getStringExtra("LongRentOrderEntity") }
    private var mEntity: RentOrderEntity? = null
    /**
     * Its only job is the delayed finish after a bad order string, and onDestroy clears it so that
     * finish cannot fire on a destroyed activity.
     */
    private val mHandler = Handler()

    //弹窗
    lateinit var mCustomPopWindow: CustomPopWindow

    companion object {
        /**
         * The single JSON string is the only input this screen needs, so callers must serialize
         * the whole RentOrderEntity first.
         */
        fun newInstance(context: Context, LongRentOrderEntity: String) {
            AnkoInternals.internalStartActivity(
                context,
                RentStartUseCarActivity::class.java,
                arrayOf("LongRentOrderEntity" to LongRentOrderEntity)
            )
        }
    }

    /**
     * Set in initViewModel; the safe calls mean a request is silently skipped if it is still null.
     */
    private var mViewModel: RentStartUseViewModel? = null

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        // The method does not return here, so the rest still runs. With a null string Gson returns
        // null, mEntity stays null, and the null-safe reads below leave the texts empty.
        if (TextUtils.isEmpty(mOrderEntityStr)) {
            ToastUtils.showNormal(this, "订单信息错误，请返回重试")
            mHandler.postDelayed({ finish() }, 2000)
        }
        iv_close.setOnClickListener(this)
        iv_menu.setOnClickListener(this)
        tv_start_use.setOnClickListener(this)
        tv_address.setOnClickListener(this)

        // In this state only the start button is offered; renewal and end-use are hidden.
        tv_start_use.visibility = View.VISIBLE
        tv_lease_renewal.visibility = View.GONE
        tv_end_use.visibility = View.GONE

        mEntity = Gson().fromJson(mOrderEntityStr, RentOrderEntity::class.java)
        // The final argument is a literal true; the other values come straight from the order and
        // may be null.
        carControlView.setData(
            mEntity?.carInfo?.engineNumber,
            mEntity?.orderInfo?.id,
            mEntity?.orderInfo?.state,
            mEntity?.carInfo?.bluetoothModuleId,
            true
        )
        tv_licence.text =
            if (TextUtils.isEmpty(mEntity?.carInfo?.number)) "" else mEntity?.carInfo?.number
        tv_address.text =
            if (TextUtils.isEmpty(mEntity?.pickPoint?.name)) "" else mEntity?.pickPoint?.name

        tv_rent_life.text = if (TextUtils.isEmpty(mEntity?.carInfo?.batteryLife)) "" else mEntity?.carInfo?.batteryLife
        // Any missing or non-integer value throws, from a !! or from toInt, and is caught, so the
        // battery view is left unset. Example: batteryLife "120", lowPowerMil "50" and fullMileage
        // "300" give progress 0.4 with low = true, because low is true when the current value is
        // above the minimum.
        try {
            // 进度
            var curBatteryPro = mEntity?.carInfo?.batteryLife?.toInt()!!
            var minBatteryPro = mEntity?.carInfo?.lowPowerMil?.toInt()!!
            var low = curBatteryPro > minBatteryPro
            batteryView.setCustomProgress(
                mEntity?.carInfo?.batteryLife?.toDouble()!! / mEntity?.carInfo?.fullMileage?.toDouble()!!,
                low
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this@RentStartUseCarActivity, RentStartUseViewModel::class.java)
        // The observer is bound to this activity's lifecycle, so results that arrive after
        // destruction are not delivered.
        mViewModel?.jbStartOrderLiveData?.observe(this@RentStartUseCarActivity,
            Observer<RemoteData> {
                // Closes the progress dialog that dealStartUseCar opened before the request.
                hideProgressDialog()
                // Codes other than SUCCESS and ERROR only hide the dialog and leave the screen as
                // it is.
                when (it.code) {
                    ResultState.SUCCESS -> {
                        RentEndUseCarActivity.newInstance(this@RentStartUseCarActivity)
                        // Posts a finish event under this key so any subscriber listening for it
                        // can close as well.
                        EventBusHelper.sendEvent(ActivityFinishEvent("event_finish_rentsubscribeactivity"))
                        finish()
                    }
                    ResultState.ERROR -> {
                        ToastUtils.showNormal(this@RentStartUseCarActivity, it.errorMessage)
                    }
                }
            })
    }

    override fun onClick(view: View?) {
        // Clicks are handled only when ClickUtils.isFastClick returns true; otherwise the tap is
        // ignored.
        if (ClickUtils.isFastClick()) {
            when (view?.id) {
                // 关闭
                R.id.iv_close -> {
                    finish()
                }
                // 更多
                R.id.iv_menu -> {
                    // The menu needs carInfo for its title and licence row, so it is not shown
                    // without it.
                    if (mEntity?.carInfo != null) {
                        showExpensePopWindow()
                    }
                }
                // 路线
                R.id.tv_address -> {
                    if (mEntity?.pickPoint == null || mEntity?.carInfo == null) {
                        return
                    }
                    // Nothing happens without pickPoint or carInfo. The coordinate strings must
                    // parse as doubles. Both positions are passed on as LatLng JSON.
                    RenLookPickCarPointActivity.newInstance(
                        this@RentStartUseCarActivity,
                        mEntity!!.pickPoint!!.id,
                        mEntity!!.pickPoint!!.name,
                        mEntity!!.pickPoint!!.address,
                        mEntity!!.pickPoint!!.addressDescription,
                        Gson().toJson(
                            LatLng(
                                mEntity!!.pickPoint!!.latitude.toDouble(),
                                mEntity!!.pickPoint!!.longitute.toDouble()
                            )
                        ),
                        Gson().toJson(
                            LatLng(
                                mEntity!!.carInfo!!.latitude.toDouble(),
                                mEntity!!.carInfo!!.longitude.toDouble()
                            )
                        ),
                        mEntity!!.pickPoint!!.imageUrl,
                        mEntity!!.carInfo!!.number
                    )
                }
                // 开始用车
                R.id.tv_start_use -> {
                    // Without a parsed order there is no order id to start.
                    if (mEntity == null) {
                        return
                    }
                    dealStartUseCar()
                }
                else -> {
                }
            }
        }
    }


    /**
     * The cached "need_show_start_car_dialog" value decides whether the tip dialog appears. If the
     * value is empty or differs from the current order id, the dialog is shown; if it matches, the
     * request goes out directly. Example: a cached "A1" with order id "A1" skips the dialog. This
     * method never writes that cache.
     */
    private fun dealStartUseCar() {
        val id: String =
            CacheDataUtils.getInstance().getParamValue("need_show_start_car_dialog")

        if (TextUtils.isEmpty(id) || id != mEntity?.orderInfo?.id) {
            useCarTipDialog = UseCarTipDialog()
            useCarTipDialog.setOnDialogClickListener(object :
                UseCarTipDialog.OnDialogClickListener {
                override fun onCancelCallback(v: View, fragment: DialogFragment) {
                    fragment?.dismiss()
                    // Declining opens the breakdown report, passing orderInfo.carNumber rather
                    // than carInfo.number.
                    RentCarBreakdownActivity.newInstance(
                        this@RentStartUseCarActivity,
                        mEntity?.orderInfo?.orderNo,
                        mEntity?.orderInfo?.carNumber,
                        mEntity?.orderInfo?.id
                    )
                }

                override fun onSubmitCallback(v: View, fragment: DialogFragment) {
                    fragment?.dismiss()
                    showProgressDialog()
                    // The same start request as the direct path, sent only after the user
                    // confirms.
                    mViewModel?.getJBStartOrder(UserCacheUtils.getJbUser().id, mEntity?.orderInfo?.id)
                }
            })
            useCarTipDialog.show(
                supportFragmentManager,
                UseCarTipDialog::class.java.simpleName
            )
        } else {
            showProgressDialog()
            mViewModel?.getJBStartOrder(UserCacheUtils.getJbUser().id, mEntity?.orderInfo?.id)
        }

    }

    /**
     * 初始化更多弹窗(右上角)
     */
    private fun showExpensePopWindow() {
        // A new view and CustomPopWindow are built on every menu tap, replacing the previous
        // mCustomPopWindow.
        val layoutInflater: LayoutInflater = LayoutInflater.from(this)
        val view: View = layoutInflater.inflate(R.layout.popupwindow_menu_subscribe, null, false)
        mCustomPopWindow =
            CustomPopWindow.PopupWindowBuilder(this).size(
                DensityUtils.dip2px(this, 220f),
                0
            ).setView(view).create()

        val tv_car_type: TextView? = view.findViewById(R.id.tv_car_type)
        val tv_expense_detail: TextView? = view.findViewById(R.id.tv_expense_detail)
        val ll_yongche_help: LinearLayout = view.findViewById(R.id.ll_yongche_help)
        val ll_renewal_invoice: LinearLayout = view.findViewById(R.id.ll_renewal_invoice)
        val ll_car_menu_breakdown: LinearLayout = view.findViewById(R.id.ll_car_menu_breakdown)
        val view_driving_license_layout: View = view.findViewById(R.id.line_menu)
        val ll_driving_license_layout: LinearLayout = view.findViewById(R.id.ll_pop_menu_electron_drive)

        // A null brand or model shows up as the text "null", because Kotlin string templates print
        // null that way.
        tv_car_type?.text = "${mEntity?.carInfo?.brandName}${mEntity?.carInfo?.modelName}"
        tv_expense_detail?.text = "预定信息"

        // Kept in a field so that PopClick can pass it to the licence dialog later.
        electronDriveImageUrl = mEntity?.carInfo?.electronDriveImageUrl
        // The divider and the licence row are hidden together when there is no image URL.
        view_driving_license_layout.visibility = if (TextUtils.isEmpty(electronDriveImageUrl)) View.GONE else View.VISIBLE
        ll_driving_license_layout.visibility =
            if (TextUtils.isEmpty(electronDriveImageUrl)) View.GONE else View.VISIBLE

        ll_yongche_help.setOnClickListener(PopClick())
        ll_renewal_invoice.setOnClickListener(PopClick())
        ll_car_menu_breakdown.setOnClickListener(PopClick())
        ll_driving_license_layout.setOnClickListener(PopClick())
        // Anchored under the menu icon, shifted 16dp left and aligned right.
        mCustomPopWindow.showAsDropDown(
            iv_menu,
            -DensityUtils.dip2px(this, 16f),
            0,
            Gravity.RIGHT
        )
    }

    /**
     * As an inner class it reads mEntity and the dialog fields of the current activity, so it
     * always reflects the latest parsed order.
     */
    inner class PopClick : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickUtils.isFastClick()) {
                when (v.id) {
                    R.id.ll_yongche_help -> {// 用车指南
                        // The guide opens only when the URL is non-null.
                        mEntity?.carInfo?.vehicleGuideUrl?.apply {
                            toH5UrlJump("用车指南", this)
                        }
                    }
                    R.id.ll_renewal_invoice -> {// 预定信息
                        val intent = Intent(this@RentStartUseCarActivity, RentSubscribeInfoActivity::class.java)
                        // Hands the whole order on, re-serialized under the same extra key this
                        // screen reads.
                        intent.putExtra("LongRentOrderEntity", Gson().toJson(mEntity))
                        startActivity(intent)
                    }
                    R.id.ll_car_menu_breakdown -> {// 用车故障
                        RentCarBreakdownActivity.newInstance(
                            this@RentStartUseCarActivity,
                            mEntity?.orderInfo?.orderNo,
                            mEntity?.carInfo?.number,
                            mEntity?.orderInfo?.id
                        )
                    }
                    R.id.ll_pop_menu_electron_drive -> {
                        // The dialog is created once, on first use, so its URL argument is fixed
                        // at that moment and reused afterwards.
                        if (mElectronDriveImgDialog == null) {
                            mElectronDriveImgDialog = ElectronDriveImgDialog().apply {
                                arguments = Bundle().apply {
                                    putString(
                                        "electronDriveImageUrl",
                                        electronDriveImageUrl
                                    )
                                }
                            }
                        }
                        mElectronDriveImgDialog?.run {
                            // Skips show when the dialog is already visible, so the same fragment
                            // is not added twice.
                            if (isVisible.not()) {
                                show(supportFragmentManager, ElectronDriveImgDialog::class.java.simpleName)
                            }
                        }
                    }
                }
                // The popup is dismissed after any accepted click, even when no branch matched.
                mCustomPopWindow.dissmiss()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // mCustomPopWindow is lateinit, and reading it before the menu was ever opened throws; the
        // catch absorbs that case.
        try {
            if (mCustomPopWindow.isShow) {
                mCustomPopWindow.dissmiss();
            }
        } catch (e: Exception) {
        }
        mHandler.removeCallbacksAndMessages(null)
        // Only a visible dialog is dismissed and cleared; a hidden one keeps its reference.
        mElectronDriveImgDialog?.let {
            if (it.isVisible) {
                it.dismiss()
                it.onDestroy()
                mElectronDriveImgDialog = null
            }
        }
    }


    override fun getLayoutID(): Int {
        return R.layout.activity_rent_order_start_use_car
    }

    override fun needCommonToobar(): Boolean {
        return false
    }


    /**
     * Written by showExpensePopWindow and read when the licence dialog is first created.
     */
    private var electronDriveImageUrl: String? = null
    private var mElectronDriveImgDialog: ElectronDriveImgDialog? = null


    /**
     * Assigned in dealStartUseCar just before it is shown; it is uninitialized until the first
     * start tap that shows the dialog.
     */
    lateinit var useCarTipDialog: UseCarTipDialog

}
