/*
 * Runs the passenger's taxi home screen: a map plus a bottom panel area whose content follows a
 * numeric state kept in currentState and switched only by setBottomStyle. Server results arrive
 * through TaxiViewModel LiveData observers registered in initViewModel. The order refresh result
 * goes through OrderDataObserver into parseOrderState, which maps the order's state, orderType and
 * productType strings to a bottom state and to MapManager drawing calls. Panels, dialogs, EventBus
 * CommonEvents and PayManager callbacks feed back into the same loop, mostly by calling
 * getOrderRunning again or by switching state directly. Shared mutable state ties the calls
 * together: mOrderRunBean, the payment selection (useBalance, ccid, rateId, rateType) sent with
 * every refresh, and one-shot flags that decide how the next order result is parsed. MapView
 * lifecycle calls are forwarded from the fragment's own lifecycle, and MapManager exists only
 * after onActivityCreated.
 */
package com.taotao.passenger.view.taxi.fragment

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.taotao.passenger.AppConstants
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.AdsBean
import com.taotao.passenger.bean.CancelPayBean
import com.taotao.passenger.bean.CarBean
import com.taotao.passenger.bean.CarFeeData
import com.taotao.passenger.bean.EmergencyPersonBean
import com.taotao.passenger.bean.EvaluteDataBean
import com.taotao.passenger.bean.GoToPayBean
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.bean.PcPredictFeeVoListBean
import com.taotao.passenger.bean.PhoneContactsBean
import com.taotao.passenger.bean.RealDriverBean
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.ReqVoBean
import com.taotao.passenger.bean.StringBean
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.bean.eventbus.PickTimeEvent
import com.taotao.passenger.uiwidget.BottomSheetBehavior2
import com.taotao.passenger.uiwidget.MarqueeTextView
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomAdvanceRechargePanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomCallPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomCarPoolPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomCarPoolRuningPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomCarPoolWaitingPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomChooseCarPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomChooseSeatNumPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomNormalUtilPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomNotWaitingPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomOrdePayWayPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomOrderEndNotPayPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomOrderEvaluatePanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomOrderPayStatePanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomOrderRunPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomSubscribeWaitForOrderPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomWaitForDriverPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomWaitForOrderPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomWalletSelectPanel
import com.taotao.passenger.uiwidget.dialog.ConfirmDialog
import com.taotao.passenger.uiwidget.dialog.CustomToast
import com.taotao.passenger.uiwidget.dialog.MessageDialog
import com.taotao.passenger.util.CacheDataUtils
import com.taotao.passenger.util.ChatUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.DateUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.DriverLocationPoller
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.LocationCache
import com.taotao.passenger.utils.ToastUtils
import com.taotao.passenger.util.UserCache
import com.taotao.passenger.utils.log.Logger
import com.taotao.passenger.map.MapManager
import com.taotao.passenger.d.pay.PayManager
import com.taotao.passenger.view.LoginActivity
import com.taotao.passenger.view.MainActivity
import com.taotao.passenger.view.taxi.activity.ActivitysActivity
import com.taotao.passenger.view.taxi.activity.CancelEvaluateActivity
import com.taotao.passenger.view.taxi.activity.ChatActivity
import com.taotao.passenger.view.taxi.activity.ChooseCouponActivity
import com.taotao.passenger.view.taxi.activity.DestinationActivity
import com.taotao.passenger.view.taxi.activity.InsertEmergencyActivity
import com.taotao.passenger.view.taxi.activity.SafeActivity
import com.taotao.passenger.view.taxi.adapter.AdsAdapter
import com.taotao.passenger.viewmodel.TaxiViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.umeng.analytics.MobclickAgent
import com.zaaach.citypicker.model.HistoryTargetBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment listens to MapManager camera and driver-location callbacks, PayManager payment
 * results and BaseActivity permission results. Each of these reports back into the same state
 * machine, so a callback may change currentState or trigger another order refresh.
 */
class TaxiFragment : BaseFragment(), View.OnClickListener, MapManager.MapCameraChangeListener,
        MapManager.DriverLocationListener, PayManager.OnPayListener, BaseActivity.PermissionCallback {

    /**
     * The current bottom-panel state. It is written by setBottomStyle and, directly, by the two
     * onSetMainTitlePickUp callbacks. It stays null until onActivityCreated sets state 1. Many
     * observers compare against it: for example, nearby-car results that arrive outside state 1
     * are dropped.
     */
    private var currentState: Int? = null
    private var mMapView: MapView? = null
    private var aMap: AMap? = null
    /**
     * These arrays are requested through BaseActivity.requestPermissionBySelf. The outcome returns
     * in onPermissionCallbackSuccess, keyed by the tag sent with the request: 6 for placing a
     * call, 5 and 7 for location.
     */
    private val needPhonePermissions = arrayOf(Manifest.permission.CALL_PHONE)
    private val needLocationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    private var view_center: View? = null
    private var bottomNormalUtilPanel: BottomNormalUtilPanel? = null
    private var bottomNotWaitingCar: BottomNotWaitingPanel? = null
    private var bottomChooseSeatNumCar: BottomChooseSeatNumPanel? = null
    private var bottomChooseCar: BottomChooseCarPanel? = null
    private var bottomChooseCallCar: BottomCallPanel? = null
    private var bottomCarPoolCar: BottomCarPoolPanel? = null
    private var bottomCarPoolWaiting: BottomCarPoolWaitingPanel? = null
    private var bottomCarPoolRuning: BottomCarPoolRuningPanel? = null
    private var bottomWaitOrder: BottomWaitForOrderPanel? = null
    private var bottomSubscribeWaitOrder: BottomSubscribeWaitForOrderPanel? = null
    private var bottomWaitDriver: BottomWaitForDriverPanel? = null
    private var bottomOrderRun: BottomOrderRunPanel? = null
    private var bottomOrderEndNotPay: BottomOrderEndNotPayPanel? = null
    private var bottomOrdePayWay: BottomOrdePayWayPanel? = null
    private var bottomOrderEvaluate: BottomOrderEvaluatePanel? = null
    private var bottomAdvanceRecharge: BottomAdvanceRechargePanel? = null
    private var bottomWalletSelect: BottomWalletSelectPanel? = null
    private var bottomOrderPayState: BottomOrderPayStatePanel? = null
    private var bottomPanelLayout: LinearLayout? = null
    private var ivLocation: ImageView? = null
    private var tvUnPayMessage: MarqueeTextView? = null
    /**
     * Holds the number a panel passed to onCall before the phone permission is requested. It is
     * read only when the permission result with tag 6 arrives, so it must be set before the
     * request.
     */
    private var callPhone: String? = null
    private var rl_bg: ConstraintLayout? = null
    private var clBottomPanelLayout: ConstraintLayout? = null
    private var rlSafe: RelativeLayout? = null
    private var tv_safe_text: TextView? = null
    private var ll_location_start: LinearLayout? = null
    private var iv_location_start: ImageView? = null
    private var mTaxiViewModel: TaxiViewModel? = null
    /**
     * Holds the latest order received from the server. The order observers set it.
     * restoreMap(false) clears it, and so does an empty order result while in states 1, 2, 11 or
     * 12. Most panels, map calls, cancel and share requests read their order id from it.
     */
    private var mOrderRunBean: OrderRunBean? = null
    /**
     * These ar_ fields are the order-creation parameters copied from the choose-car or seat panel
     * callbacks. They are kept so that onInitOrder can submit the same order again after an
     * advance recharge succeeds; at that point ar_opid holds the payment id from PayManager
     * instead of an empty string.
     */
    private var ar_carModelId: String? = null
    private var ar_beginAddress: String? = null
    private var ar_endAddress: String? = null
    private var ar_orderType: Int? = null
    private var ar_applyTime: String? = null
    private var ar_beginLng: LatLng? = null
    private var ar_endLng: LatLng? = null
    private var ar_productType: String? = null
    private var ar_seatNum: String? = null
    private var ar_isCall: String? = null
    private var ar_passengerPhone: String? = null
    private var ar_passengerName: String? = null
    private var ar_cityCode: String? = null
    private var ar_opid: String? = null
    /**
     * Created in onActivityCreated. Until then every mapControlManager call, including those
     * inside setBottomStyle, is skipped by the safe call.
     */
    private var mapControlManager: MapManager? = null
    /**
     * Holds the star rating picked on the pay-state panel until the evaluation tags arrive. It is
     * then passed to the evaluate panel together with those tags.
     */
    private var starNums: Int = 0
    /**
     * The behaviour of the draggable ad sheet. controlViewStateShow gives it a 300dp peek only in
     * state 1 and a 0 peek in every other state.
     */
    private var behavior: BottomSheetBehavior2<*>? = null
    /**
     * Holds the recharge amount parsed from an init-order error. The state-20 panel shows it.
     */
    private var advanceRechargeAmount: String? = null
    private var mStringBean: StringBean? = null
    private var iv_top: ImageView? = null
    private var ll_normal: LinearLayout? = null
    private var recyclerView_ads: RecyclerView? = null
    /**
     * Used for delayed work: reattaching the camera listener and the first-load tab switch. All of
     * its pending callbacks are removed in onDestroyView.
     */
    private var mHandler: Handler = Handler()
    /**
     * Set whenever an address is picked through event 1. onResume consumes it once, so returning
     * from the address screen skips re-centring the map on the user.
     */
    private var isSelectStartAdress = false
    /**
     * Guards the location report so it is sent at most once per fragment instance. The flag is set
     * before the request, so a failed request is not retried.
     */
    private var isBuryingPointLoc = false
    /**
     * isChooseCoupon, isChooseWalletWay and isChooseActviitys are one-shot flags set when the user
     * returns from choosing a coupon, wallet balance or activity. The next parse of an order in
     * state "8"/"9" then stays on state 7 instead of moving to the pay-state view. An empty order
     * result clears all three.
     */
    private var isChooseCoupon = false
    /**
     * The payment selection is passed to every getOrderRunning call, so each refresh prices the
     * bill with it. clearData resets these fields to empty strings, not null, after a successful
     * bill payment and after an empty order result.
     */
    private var useBalance: String? = null
    private var ccid: String? = null
    private var rateId: String? = null
    private var rateType: String? = null
    /**
     * Set by event 7. On the next parse of a finished order ("8"/"9"), it makes the code open the
     * pay-way panel or pay at once. It is cleared when state 8 is shown, when an immediate payment
     * starts, and when an empty order arrives.
     */
    private var isNeedGoToPayNow = false
    /**
     * Records the outcome of the last bill payment. It is passed to the pay-state panel (state
     * 19). restoreMap(true) also reads it to decide whether the unpaid-message banner is shown.
     */
    private var isPaySuccess = false
    private var isChooseWalletWay = false
    /**
     * Set when the unpaid banner is tapped. The next successful order result then goes straight to
     * state 7 without parsing. Every order result clears it, except the first-load early return.
     */
    private var isClickUnpayMsg = false
    /**
     * Tells the shared payment callbacks whether the running payment is an advance recharge (state
     * 20) or an order bill. It is set before every PayManager call in this class.
     */
    private var isAdvanceRecharge = false
    /**
     * Only the first non-null order result may be diverted to the second tab. Every later result
     * is parsed normally.
     */
    private var isFirstLoadOrder = true
    /**
     * Hold the last destination and pickup chosen through event 1. A non-null startTargetBean
     * makes state 1 restore the map to that pickup and stops onResume from re-centring on the
     * user. A location permission result with tag 5 clears it.
     */
    private var endTargetBean: HistoryTargetBean? = null
    private var startTargetBean: HistoryTargetBean? = null
    /**
     * Holds the last fee result that had at least one powerList entry. The seat, call and recharge
     * panels return to state 2 by reloading the choose-car panel from it, so it must outlive those
     * detours.
     */
    private var carFeeData: CarFeeData? = null
    private var isChooseActviitys = false
    /**
     * Holds the last drop-off address reported by a running panel. Any change triggers an order
     * refresh. The first report always differs, because it is compared against null.
     */
    private var downLocationAddr: String? = null
    /**
     * Built on first access by AdsAdapterFactory. intButtomSheetView touches it first, while
     * configuring the ad list.
     */
    private val mAadressAdapter: AdsAdapter by lazy(AdsAdapterFactory)
    /**
     * Holds only the ads whose state is "3". The same list object is handed to the adapter and
     * indexed by the click handler, which keeps positions aligned between the two.
     */
    private var adsBeanList = ArrayList<AdsBean>()
    /**
     * Built once in initData and reused for every panel switch that calls showAnimation.
     */
    private var animationShowSet: AnimationSet? = null

    companion object {
        @JvmStatic
        fun newInstance(taxiFragment: String?): TaxiFragment {
            val fragment = TaxiFragment()
            val bundle = Bundle()
            bundle.putSerializable("11", taxiFragment)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.taxi_fragment
    }

    /**
     * Binds the overlay views and registers with EventBus; the matching unregister is in
     * onDestroyView. It hides the bottom panel container, then sets up the ad sheet, the default
     * safety label and the slide-in animation. The map is not touched here; onActivityCreated sets
     * it up.
     */
    override fun initData() {
        EventBusHelper.register(this)
        tvUnPayMessage = viewContent.findViewById(R.id.tv_unpay_message)
        rl_bg = viewContent.findViewById(R.id.rl_bg)
        clBottomPanelLayout = viewContent.findViewById(R.id.rl_buttom_panel)
        bottomPanelLayout = viewContent.findViewById(R.id.ll_buttom_panel_layout)
        ivLocation = viewContent.findViewById(R.id.iv_location)
        rlSafe = viewContent.findViewById(R.id.rl_safe_text)
        tv_safe_text = viewContent.findViewById(R.id.tv_safe_text)
        ll_location_start = viewContent.findViewById(R.id.ll_location_start)
        iv_location_start = viewContent.findViewById(R.id.iv_location_start)
        iv_top = viewContent.findViewById(R.id.iv_top)
        view_center = viewContent.findViewById(R.id.view_center)
        ivLocation?.setOnClickListener(this)
        rlSafe?.setOnClickListener(this)
        tvUnPayMessage?.setOnClickListener(this)
        isAdvanceRecharge = false
        clBottomPanelLayout?.visibility = View.GONE
        intButtomSheetView()
        setSafeText("安全中心")
        initShowAnimation()
    }

    /**
     * The ViewModel is looked up with the activity as owner. Each observer below is tied to this
     * fragment's lifecycle, so results are not delivered while the fragment is stopped.
     */
    override fun initViewModel() {
        mTaxiViewModel = ViewModelUtil.of(activity, TaxiViewModel::class.java)
        // Nearby cars are drawn only while in state 1. Successes and errors that arrive in any
        // other state are ignored, so a late result cannot draw cars over an active order.
        mTaxiViewModel?.nearCarLiveData?.observe(this, Observer<RemoteData> {
            when (it.code) {
                ResultState.SUCCESS -> {
                    if (it.data != null) {
                        if (currentState == 1) {
                            val data = it.data as List<CarBean>
                            mapControlManager?.drawNearCar(activity, data, true)
                        }
                    }
                }
                ResultState.ERROR -> {
                    if (currentState == 1) {
                        ToastUtils.show(activity, it.errorMessage)
                    }
                }
            }
        })
        // This observer receives the fee estimate requested after a destination is picked.
        // hideProgressDialog pairs with the showProgressDialog call in initBottomNormalPanel.
        mTaxiViewModel?.targetHailingFeeLiveData?.observe(this, Observer<RemoteData> {
            hideProgressDialog()
            when (it.code) {
                ResultState.SUCCESS -> {
                    if (it.data != null) {
                        val data = it.data as CarFeeData
                        if (data.powerList != null && data.powerList.size > 0) {
                            carFeeData = data
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)
                            mapControlManager?.drawBeginWithEndToMap(activity, LatLng(carFeeData!!.reqVo!!.onLat!!.toDouble(), carFeeData!!.reqVo!!.onLgt!!.toDouble()), LatLng(carFeeData!!.reqVo!!.downLat!!.toDouble(), carFeeData!!.reqVo!!.downLgt!!.toDouble()), carFeeData!!.reqVo!!.onAddress, carFeeData!!.reqVo!!.downAddress)
                        } else {
                            ToastUtils.show(activity, "暂无可用车辆")
                        }
                    }
                }
                ResultState.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })
        // This observer receives the result of creating an order. On success the new order is
        // parsed immediately, without a separate refresh.
        mTaxiViewModel?.orderInitLiveData?.observe(this, Observer<RemoteData> {
            hideProgressDialog()
            when (it.code) {
                ResultState.SUCCESS -> {
                    mOrderRunBean = it.data as OrderRunBean
                    parseOrderState(mOrderRunBean!!)
                }
                ResultState.ERROR -> {
                    // An error message containing "30017" is treated as JSON and parsed into a
                    // StringBean, whose data field holds the advance-recharge amount. A non-empty
                    // amount opens state 20. An empty amount, or a parse exception, shows the same
                    // error toast, and the screen stays on the choose-car panel.
                    if (!TextUtils.isEmpty(it.errorMessage) && it.errorMessage?.contains("30017")!!) {
                        try {
                            mStringBean = Gson().fromJson(it.errorMessage, StringBean::class.java)
                            advanceRechargeAmount = mStringBean?.data
                            if (!TextUtils.isEmpty(advanceRechargeAmount)) {
                                setBottomStyle(20)
                            } else {
                                CustomToast.showNormal(activity, "预充值出错，请返回重试")
                            }
                        } catch (e: Exception) {
                            CustomToast.showNormal(activity, "预充值出错，请返回重试")
                        }
                    } else {
                        ToastUtils.show(activity, it.errorMessage)
                    }
                }
            }
        })
        // The main order refresh result. It goes to OrderDataObserver because its handling
        // branches the most.
        mTaxiViewModel?.orderRunLiveData?.observe(this, OrderDataObserver())
        mTaxiViewModel?.cancelOrderLiveData?.observe(this, Observer<RemoteData> {
            when (it.code) {
                ResultState.SUCCESS -> {
                    // Cancel-evaluation opens only in states 4, 5, 15 and 16, which show the
                    // wait-for-driver or car-pool-waiting panels. Every successful cancel then
                    // refreshes the order, so the next parse picks the screen that matches the
                    // cancelled order.
                    if (currentState == 4 || currentState == 5
                            || currentState == 15 || currentState == 16) {
                        val intent = Intent(activity, CancelEvaluateActivity::class.java)
                        intent.putExtra("orderId", mOrderRunBean?.order?.id)
                        activity?.startActivity(intent)
                    }
                    mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                }
                ResultState.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })
        mTaxiViewModel?.shareLiveData?.observe(this, Observer<RemoteData> {
            when (it.code) {
                ResultState.SUCCESS -> {
                    ToastUtils.show(activity, "分享成功")
                }
                ResultState.ERROR -> {
                    // A share error whose message contains "30005" opens InsertEmergencyActivity
                    // instead of a toast. Event 6 later shares the order again.
                    if (!TextUtils.isEmpty(it.errorMessage) && it.errorMessage?.contains("30005")!!) {
                        if (activity != null) {
                            InsertEmergencyActivity.newInstance(activity!!)
                        }
                    } else {
                        ToastUtils.show(activity, it.errorMessage)
                    }
                }
            }
        })

        mTaxiViewModel?.evaluateDataLiveData?.observe(this, Observer<RemoteData> {
            when (it.code) {
                ResultState.SUCCESS -> {
                    // The state is switched first, so bottomOrderEvaluate exists when the tags
                    // arrive. The star count chosen earlier on the pay-state panel is passed along
                    // with the tags.
                    setBottomStyle(9)
                    bottomOrderEvaluate?.setEvaluteData(it.data as List<EvaluteDataBean>, starNums, true)
                }
                ResultState.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        mTaxiViewModel?.submitEvaluateLiveData?.observe(this, Observer<RemoteData> {
            hideProgressDialog()
            when (it.code) {
                ResultState.SUCCESS -> {
                    // After a successful evaluation, the screen goes back to state 1 and drops the
                    // order.
                    restoreMap(false)
                }
                ResultState.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })


        mTaxiViewModel?.orderCancelSharingLiveData?.observe(this, Observer<RemoteData> {
            hideProgressDialog()
            when (it.code) {
                ResultState.SUCCESS -> {
                    // After sharing is cancelled, the order is refreshed so parseOrderState
                    // chooses the panel for the changed order.
                    mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                }
                ResultState.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        mTaxiViewModel?.cancelOrderPlayingLiveData?.observe(this, Observer<RemoteData> {
            hideProgressDialog()
            when (it.code) {
                ResultState.SUCCESS -> {
                    val cancelPayBean = it.data as CancelPayBean
                    // Checks whether cancelling costs a fee. When paying is true, a confirm dialog
                    // shows the amount before cancelling. When paying is false or null, the order
                    // is cancelled without a second dialog, because cancelTravelDialog already
                    // asked.
                    if (cancelPayBean.paying != null && cancelPayBean.paying) {
                        cancelOrderAmountDialog(mOrderRunBean, cancelPayBean.amount)
                    } else {
                        mTaxiViewModel?.cancleOrder(mOrderRunBean?.order?.id)
                    }
                }
                ResultState.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })
        mTaxiViewModel?.messageAdsLiveData?.observe(this, Observer<RemoteData> {
            when (it.code) {
                ResultState.SUCCESS -> {
                    var beanList = it.data as ArrayList<AdsBean>
                    // An empty result keeps the previous ads. A non-empty one replaces the whole
                    // list with only its state "3" items, so a result with no such items leaves
                    // the empty view showing.
                    if (!beanList.isEmpty()) {
                        adsBeanList.clear()
                        //遍历拿出有效数据只有状态为3的广告有效
                        for (item in beanList) {
                            if (TextUtils.equals(item.state, "3")) {
                                adsBeanList.add(item)
                            }
                        }
                        mAadressAdapter.setNewData(adsBeanList)
                    }
                }
            }
        })
        mTaxiViewModel?.buryingPointLocLiveData?.observe(this, RemoteDataObserver)
        mTaxiViewModel?.orderCallLiveData?.observe(this, Observer<RemoteData> {
            hideProgressDialog()
            when (it.code) {
                ResultState.SUCCESS -> {
                    var callPhone: String? = it.data as String
                    // The server returns the number to dial for this order. An empty string does
                    // nothing, and the progress dialog is already hidden.
                    if (callPhone!!.isNotEmpty()) {
                        CommonUtils.callPhone(mOrderRunBean?.order?.state, callPhone, activity, childFragmentManager)
                    }
                }
                ResultState.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })
    }

    /**
     * Builds a 500 ms linear slide from one parent height below the panel's place up to its place.
     * fillAfter keeps the panel at the end position once the animation finishes.
     */
    private fun initShowAnimation() {
        animationShowSet = AnimationSet(true)
        var animation = TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f)
        animation.duration = 500
        animationShowSet?.fillAfter = true
        animationShowSet?.addAnimation(animation)
        animationShowSet?.interpolator = LinearInterpolator()

    }

    /**
     * Called only when a new panel instance has just been added: states 2, 6, 7, 15/16, 17, 19 and
     * 20. A reused panel does not slide in again.
     */
    private fun showAnimation() {
        clBottomPanelLayout?.startAnimation(animationShowSet)
    }

    /**
     * If the ad sheet is in state 3 while the bottom state is 1, the title gets 21 instead. This
     * matches what the sheet callback sends on state 3, so a switch back to state 1 does not
     * override the expanded-sheet title.
     */
    private fun setMainTitle(state: Int) {
        if (null != behavior && behavior?.state == 3 && state == 1) {
            (activity as MainActivity).titleState(21)
        } else {
            (activity as MainActivity).titleState(state)
        }

    }

    /**
     * State 1 is the map-only layout: the ad sheet peeks 300dp, and the bottom container, safety
     * button, locate button and panel layout are hidden. Every other state collapses the sheet to
     * a 0 peek and shows them. The safety label is reset at the end, so text a panel set through
     * onSetSafeText lasts only until the next setBottomStyle.
     */
    private fun controlViewStateShow() {
        if (behavior != null) {
            if (currentState != null && currentState == 1) {
                behavior?.setPeekHeight(DensityUtils.dip2px(activity, 300F))
            } else {
                behavior?.setPeekHeight(0)
            }
        }
        if (clBottomPanelLayout != null) {
            if (currentState != null && currentState == 1) {
                clBottomPanelLayout?.visibility = View.GONE
            } else {
                clBottomPanelLayout?.visibility = View.VISIBLE
            }

        }
        if (rlSafe != null) {
            if (currentState != null && currentState == 1) {
                rlSafe?.visibility = View.GONE
            } else {
                rlSafe?.visibility = View.VISIBLE
            }
        }
        if (ivLocation != null) {
            if (currentState != null && currentState == 1) {
                ivLocation?.visibility = View.GONE
            } else {
                ivLocation?.visibility = View.VISIBLE
            }
        }
        if (bottomPanelLayout != null) {
            if (currentState != null && currentState == 1) {
                bottomPanelLayout?.visibility = View.GONE
            } else {
                bottomPanelLayout?.visibility = View.VISIBLE
            }

        }
        setSafeText("安全中心")

    }

    /**
     * 上报调整经纬度链路
     */
    private fun getBuryingPointLoc() {
        // Nothing is sent until LocationCache is valid. Event 18 calls this again, so a report
        // skipped at start-up can still go out later.
        if (!isBuryingPointLoc && LocationCache.isValid()) {
            isBuryingPointLoc = true
            mTaxiViewModel?.getBuryingPointLoc(0)
        }
    }

    /**
     * The MapView gets onCreate with the saved state before its map is fetched. MapManager is
     * created after that, so the following setBottomStyle(1) is the first call that can configure
     * camera listening and restore the normal map.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mMapView = viewContent.findViewById(R.id.map_view)
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView?.onCreate(savedInstanceState)
        setUpMapIfNeeded()
        mapControlManager = MapManager(context)
        setBottomStyle(1)
        (activity as MainActivity).resumeRealLogic()
        getBuryingPointLoc()
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, a logged-in user gets the same refresh as
        // onResumeCallBack. A logged-out user is sent back to state 1, except while in state 2,
        // where the fee panel is kept.
        if (!hidden) {
            if (UserCache.isValid()) {
                onResumeCallBack()
            } else {
                if (currentState == null || currentState != 2) {
                    restoreMap(false)
                }
            }
        }
    }

    /**
     * 回到我的位置
     */
    private fun backToMe(tag: Int) {
        (activity as BaseActivity).requestPermissionBySelf(needLocationPermissions, "开启定位权限有便于车主师傅能够准确接您上车", this, tag, true)
    }

    /**
     * 安全中心
     */
    private fun gotoSafe() {
        // Passes the current order id, or an empty string when there is no order or no id, so
        // SafeActivity always receives a non-null extra. A logged-out user is sent to the login
        // screen instead.
        if (UserCache.isValid()) {
            val intent = Intent(activity, SafeActivity::class.java)
            intent.putExtra("orderId", if (mOrderRunBean != null && mOrderRunBean?.order != null) {
                if (!TextUtils.isEmpty(mOrderRunBean?.order?.id)) mOrderRunBean?.order?.id else ""
            } else "")
            startActivity(intent)
        } else {
            startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    /**
     * 初始化 底部拖拽View
     */
    private fun intButtomSheetView() {
        recyclerView_ads = viewContent.findViewById<RecyclerView>(R.id.recyclerView_ads)
        ll_normal = viewContent.findViewById<LinearLayout>(R.id.ll_normal)
        //改变高度
        var params = recyclerView_ads?.layoutParams as LinearLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = DensityUtils.getWindowHeight(activity)
        recyclerView_ads?.layoutParams = params
        // The sheet starts at a 160dp density height, and the normal panel's selectType switches
        // it between 160dp and 210dp. setHideable(false) keeps the sheet from being dragged away
        // entirely.
        behavior = BottomSheetBehavior2.from<View>(viewContent.findViewById(R.id.bottom_view))
        behavior?.setDensityUtilHeight(DensityUtils.dip2px(activity, 160F))
        behavior?.setHideable(false)
        behavior?.setBottomSheetCallback(object : BottomSheetBehavior2.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Sheet state 4 shows the top arrow, restores the activity title from currentState
                // and refreshes the order. State 3 hides the arrow and sets title 21, the same
                // value setMainTitle keeps while in state 1. State 1 only shows the arrow; states
                // 2 and 5 do nothing.
                when (newState) {
                    5 -> {
                    }
                    4 -> {
                        if (iv_top == null || iv_top?.visibility != View.VISIBLE) {
                            iv_top?.visibility = View.VISIBLE
                        }
                        //MainActivity 获取当前状态
                        if (currentState != null) {
                            (activity as MainActivity).titleState(currentState as Int)
                        }
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }
                    2 -> {
                    }
                    1 -> {
                        if (iv_top == null || iv_top?.visibility != View.VISIBLE) {
                            iv_top?.visibility = View.VISIBLE
                        }
                    }
                    3 -> {
                        if (iv_top == null || iv_top?.visibility != View.INVISIBLE) {
                            iv_top?.visibility = View.INVISIBLE
                        }
                        (activity as MainActivity).titleState(21)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        var linearLayoutManager = LinearLayoutManager(activity)
        recyclerView_ads?.layoutManager = linearLayoutManager
        mAadressAdapter.openLoadAnimation(546)
        // The empty view is inflated without a parent, so it carries no layout params from XML.
        // MATCH_PARENT params are therefore set by hand before it is handed to the adapter.
        var emptyView = layoutInflater.inflate(R.layout.adapter_empty_view, null)
        var tv_empty_view = emptyView.findViewById<TextView>(R.id.tv_empty_text)
        tv_empty_view.text = "暂无广告数据"
        var params_ads = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        emptyView.layoutParams = params_ads
        mAadressAdapter.setEmptyView(emptyView)
        recyclerView_ads?.adapter = mAadressAdapter
        mAadressAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Positions are checked against adsBeanList, the same list given to the adapter.
                // An out-of-range position or an ad without turnUrl does nothing.
                if (adsBeanList.isEmpty() || position >= adsBeanList.size) {
                    return
                }
                var adsBean = adsBeanList.get(position)
                if (!TextUtils.isEmpty(adsBean.turnUrl)) {
                    //下级列表广告banner点击埋点事件统计
                    val hashMap = HashMap<String, Any>()
                    // The analytics event falls back to a fixed title when the ad has none, and to
                    // placeholder text for the user id when nobody is logged in. It is sent before
                    // the page opens through toH5UrlJump.
                    hashMap["ads_title"] = if (!TextUtils.isEmpty(adsBeanList.get(position).title)) adsBeanList.get(position).title else "广告"
                    val user_id: String = if (UserCache.isValid()) {
                        UserCache.getUser().customerInfo!!.id
                    } else {
                        "用户ID"
                    }
                    hashMap["user_id"] = user_id
                    MobclickAgent.onEventObject(activity, "down_adv_1", hashMap)
                    toH5UrlJump(adsBeanList.get(position).title, adsBeanList.get(position).turnUrl)
                }

            }

        }
    }

    /**
     * Sends the unread chat count to whichever panel shows a driver: 15/16 car-pool waiting, 17
     * car-pool running, 7 unpaid, 4/5 waiting for the driver, and 6 running. Other states get
     * nothing. For example, state 5 passes the first three tests, fails the fourth, and reaches
     * bottomWaitDriver.
     */
    private fun upUnHaveCount() {
        if ((currentState == null || currentState != 15) && (currentState == null || currentState != 16)) {
            if (currentState == null || currentState != 17) {
                if (currentState == null || currentState != 7) {
                    if ((currentState == null || currentState != 4) && (currentState == null || currentState != 5)) {
                        if (currentState != null && currentState == 6) {
                            bottomOrderRun?.upUnHaveCount(getUnHaveCount())
                        }
                    } else {
                        bottomWaitDriver?.upUnHaveCount(getUnHaveCount())
                    }
                } else {
                    bottomOrderEndNotPay?.upUnHaveCount(getUnHaveCount())
                }
            } else {
                bottomCarPoolRuning?.upUnHaveCount(getUnHaveCount())
            }
        } else {
            bottomCarPoolWaiting?.upUnHaveCount(getUnHaveCount())
        }
    }

    /**
     * Returns the unread count of the single conversation keyed by the driver's id. It returns 0
     * when there is no order, no driver or no id.
     */
    private fun getUnHaveCount(): Int {
        return mOrderRunBean?.driver?.id?.let { ChatUtils.getSingleConversationUnHaveCount(it) }
                ?: 0
    }

    //停止各面板的计时任务
    private fun killTimeJob() {
        // Only these three waiting panels run countdowns that are stopped here. onStop calls this
        // together with stopping the driver-location poller.
        bottomWaitOrder?.killTimeJob()
        bottomCarPoolCar?.killTimeJob()
        bottomSubscribeWaitOrder?.killTimeJob()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map is destroyed after super. Pending handler posts are dropped, so neither the
        // delayed tab switch nor the camera-listener reattach runs on a destroyed view. EventBus
        // is unregistered to match initData.
        mMapView?.onDestroy()
        mapControlManager?.destrory()
        mHandler.removeCallbacksAndMessages(null)
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The MapView needs every lifecycle call forwarded to it; onPause and onSaveInstanceState
        // do the same below.
        mMapView?.onResume()
        // In state 1 the map is re-centred on the user on resume, except once straight after an
        // address pick, and while a chosen pickup holds (the locate button drops it).
        if (aMap != null) {
            if (mapControlManager != null) {
                if (currentState != null && currentState == 1) {
                    if (isSelectStartAdress) {
                        isSelectStartAdress = false
                    } else if (startTargetBean == null) {
                        mapControlManager?.initLocation(aMap, false)
                    }

                }
            }
        }
    }

    fun onResumeCallBack() {
        // States 7, 8, 18, 19 and 20 are the payment, wallet, pay-state and recharge views, and
        // they are not refreshed here. A refresh would run parseOrderState, which can move state 8
        // to 19 or state 18 to 7. All other states refresh and restart the waiting-panel
        // animations. The unread count is updated in every state.
        if (!setOf(7, 18, 8, 19, 20).contains(currentState)) {
            mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
            bottomCarPoolCar?.setLottieAnimation()
            bottomWaitOrder?.setLottieAnimation()
            bottomSubscribeWaitOrder?.setLottieAnimation()
        }
        upUnHaveCount()
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    /**
     * 执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Driver polling and panel countdowns stop whenever the fragment stops.
        DriverLocationPoller.getInstance().stopJob()
        killTimeJob()
    }

    /**
     * 获取AMap对象
     */
    private fun setUpMapIfNeeded() {
        // Safe to call again, as event 18 does. If mMapView is null, aMap stays null and the map
        // calls that follow receive null.
        if (aMap == null) {
            aMap = mMapView?.map
        }
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?, isFinish: Boolean) {
        if (bottomPanelLayout != null) {
            // This listener is registered only in state 1. Every camera change recomputes the
            // pickup address, but nearby cars are queried only once a move has finished, at the
            // camera target.
            if (currentState != null && currentState == 1) {
                bottomNormalUtilPanel?.caculatorAddress(cameraPosition, isFinish)
                if (isFinish) {
                    mTaxiViewModel?.queryNearCar(cameraPosition?.target)
                }
            }
        }

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rl_safe_text -> {
                gotoSafe()
            }
            R.id.iv_location -> {
                backToMe(5)
            }
            // Tapping the unpaid banner marks isClickUnpayMsg, so the refresh result opens state 7
            // directly without running parseOrderState.
            R.id.tv_unpay_message -> {
                showProgressDialog()
                isClickUnpayMsg = true
                mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(obj: Any) {
        if (obj is CommonEvent) {
            when (obj.type) {
                1 -> {
                    // Fired when an address is picked. Either a destination (fee request) or a
                    // pickup (map move) follows.
                    initBottomNormalPanel(obj.obj as HistoryTargetBean)
                }
                4 -> {
                    onPaySuccessDeal()
                }
                5 -> {
                    var message = obj.obj as String
                    // An empty failure message is replaced with a default text before the shared
                    // failure handling.
                    if (message.isEmpty()) {
                        message = "支付失败"
                    }
                    onPayFailDeal(message)
                }

                15 -> {
                    var phoneContactsBean: PhoneContactsBean = obj.obj as PhoneContactsBean
                    bottomChooseCallCar?.setCallContactsInfo(phoneContactsBean.name, phoneContactsBean.number)
                }

                13 -> {
                    onResumeCallBack()
                }

                14 -> {
                    setBottomStyle(7)
                }

                10 -> {
                    bottomChooseCallCar?.close()
                }
                12 -> {
                    bottomWalletSelect?.close()
                }

                9 -> {
                    bottomChooseSeatNumCar?.close()
                }

                7 -> {
                    // Only stores the selection and raises isNeedGoToPayNow. No refresh is made
                    // here, so the next order result that arrives decides between the pay-way
                    // panel and paying at once.
                    val bean = obj.obj as GoToPayBean
                    useBalance = bean.useBalance
                    ccid = bean.ccid
                    rateId = bean.rateId
                    rateType = bean.rateType
                    isNeedGoToPayNow = true
                }

                8 -> {
                    // Event 8 returns to state 1 and drops the order. Event 11 also returns to
                    // state 1 but keeps the order and may show the unpaid banner.
                    restoreMap(false)
                }

                11 -> {
                    restoreMap(true)
                }

                6 -> {
                    val bean = obj.obj as EmergencyPersonBean
                    // Shares the current trip, if there is an order, by its id.
                    if (mOrderRunBean != null) {
                        mTaxiViewModel?.hailingShare(mOrderRunBean?.order?.id)
                    }
                }
                16 -> {
                    // The coupon flag keeps the refreshed order on state 7. The new coupon id is
                    // sent with the refresh, so the bill is priced with it.
                    isChooseCoupon = true
                    ccid = obj.obj as String
                    showProgressDialog()
                    mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                }

                17 -> {
                    upUnHaveCount()
                }

                18 -> {
                    // Makes sure aMap exists before locating, then retries the one-time location
                    // report.
                    setUpMapIfNeeded()
                    mapControlManager?.initLocation(aMap, true)
                    getBuryingPointLoc()
                }

                19 -> {
                    // Moves the ad sheet to state 4 unless it is already there.
                    if (behavior?.state != 4) {
                        behavior?.state = 4
                    }
                }

                20 -> {
                    restoreMap(false)
                    mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                }

                21 -> {
                    // Restores the 300dp peek that showPickTime set to 0. The picked time is
                    // passed on only when both the original time and the formatted date are
                    // non-empty.
                    behavior?.setPeekHeight(DensityUtils.dip2px(activity, 300F))
                    var pickTimeEvent = obj.obj as PickTimeEvent
                    if (pickTimeEvent.originalTime.isNotEmpty() && pickTimeEvent.getDateFormat().isNotEmpty()) {
                        bottomNormalUtilPanel?.setPickTimeData(pickTimeEvent.originalTime, pickTimeEvent.getDateFormat())
                    }
                }

                25 -> {
                    (activity as MainActivity).setEventNoviceSpreeTip(obj.obj as String)
                }

                26 -> {
                    (activity as MainActivity).setShowHomeActivityDialog()
                }

                27 -> {
                    // Marks an activity choice and stores its rate id and type. The refresh then
                    // reprices the bill and stays on state 7.
                    isChooseActviitys = true
                    val bean = obj.obj as GoToPayBean
                    rateId = bean.rateId
                    rateType = bean.rateType
                    showProgressDialog()
                    mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                }
            }
        }
    }

    /**
     * 控制底部布局
     *
     */
    fun setBottomStyle(state: Int) {
        // currentState is written first because the camera-listener switch, the driver-location
        // switch and controlViewStateShow all read it. Each branch below reuses a panel only when
        // that panel is already the first child of bottomPanelLayout, and otherwise builds a new
        // one and replaces all children. Listeners are reattached on every call, and the title is
        // set last.
        currentState = state
        Logger.debug("setBottomStyle currentState:$currentState")
        // The map camera listener is attached only in state 1 and detached in every other state.
        mapControlManager?.setOnMyMapCameraChangeListener(if (currentState == null || currentState != 1) null else this@TaxiFragment)
        // Only states 6 and 17 receive upOrderRunDriverLocation. The run-driver tracking is
        // initialised before the listener is attached. Every other state detaches the listener.
        if ((currentState == null || currentState != 6) &&
                (currentState == null || currentState != 17)) {
            mapControlManager?.setRunDriverLocation(null)
        } else {
            mapControlManager?.initRunDriverLocation()
            mapControlManager?.setRunDriverLocation(this@TaxiFragment)
        }
        controlViewStateShow()
        when (state) {
            1 -> {  //默认叫车
                // State 1 empties the panel layout, which controlViewStateShow has hidden anyway.
                // The normal panel is created once against viewContent, and this code never adds
                // it to bottomPanelLayout.
                bottomPanelLayout?.removeAllViews()
                if (bottomNormalUtilPanel == null) {
                    bottomNormalUtilPanel = BottomNormalUtilPanel(activity, viewContent as ViewGroup)
                }
                bottomNormalUtilPanel?.setMyPannelListenr(object : BottomNormalUtilPanel.PanelListener {
                    override fun selectType(type: Int) {
                        // Type 0 gives the sheet a 160dp height; any other type gives 210dp.
                        behavior?.setDensityUtilHeight(DensityUtils.dip2px(activity, if (type == 0) 160F else 210F))
                    }

                    override fun backToMeOnClick() {
                        backToMe(5)
                    }

                    override fun endAddressOnClick() {
                        backToMe(7)
                    }

                    override fun gotoSafeOnClick() {
                        gotoSafe()
                    }

                    override fun showPickTime() {
                        behavior?.setPeekHeight(0)
                        (activity as MainActivity).showPickTimeDialog()
                    }

                })
                // Choosing a return car is allowed unless the current order's state is "8" or "9".
                // For example, an order in state "8" passes false, while no order passes true.
                bottomNormalUtilPanel?.setIsCanChooseReturnCar(mOrderRunBean == null ||
                        mOrderRunBean?.order == null ||
                        !setOf("8","9").contains(mOrderRunBean?.order?.state))
                // Nearby cars are queried at the cached location when it is valid, otherwise with
                // null. The result is drawn only if the screen is still in state 1.
                if (LocationCache.isValid()) {
                    mTaxiViewModel?.queryNearCar(LatLng(LocationCache.getLocation().latitude, LocationCache.getLocation().longitude))
                } else {
                    mTaxiViewModel?.queryNearCar(null)
                }
                mTaxiViewModel?.getMessageAds("7")
                setCenterLocationVisible(View.VISIBLE)
                Logger.debug("测试啊 State.NORMAL ${startTargetBean == null}")
                // A chosen pickup keeps the map on that point. Without one, the map goes back to
                // its default view.
                if (startTargetBean == null) {
                    mapControlManager?.restoreToNormalMap()
                } else {
                    mapControlManager?.restoreToNormalMap(startTargetBean!!.lat!!.toDouble(), startTargetBean!!.lgt!!.toDouble())
                }
            }
            2 -> { //选择车型
                // Reusing the displayed instance keeps whatever state it holds. A new panel takes
                // its order type from bottomNormalUtilPanel, which must already exist, because of
                // the !! operator.
                if (bottomPanelLayout?.getChildAt(0) is BottomChooseCarPanel) {
                    bottomChooseCar = bottomPanelLayout?.getChildAt(0) as BottomChooseCarPanel
                } else {
                    bottomChooseCar = BottomChooseCarPanel(activity, bottomNormalUtilPanel!!.orderType)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomChooseCar)
                    showAnimation()
                }
                setCenterLocationVisible(View.INVISIBLE)
                bottomChooseCar?.setMyCarPannelListenr(object : BottomChooseCarPanel.CarPanelListener {
                    // Builds the pricing-rule page's query from the panel's values and the fee
                    // request's reqVo. authId is empty when logged out, and checkH5Url combines
                    // the map with the page path before toH5UrlJump opens it.
                    override fun onPricingRulesClick(riseRate: String, businessType: Int, carModelId: String, carModelName: String, reqVo: ReqVoBean, count: Int) {
                        //点击计价规则
                        var map: HashMap<String, String> = HashMap()
                        map["riseRate"] = riseRate
                        map["businessType"] = businessType.toString()
                        map["cityNo"] = reqVo.cityNo
                        map["carModelId"] = carModelId
                        map["carModelName"] = carModelName
                        map["adCode"] = reqVo.adCode
                        map["onLgt"] = reqVo.onLgt
                        map["onLat"] = reqVo.onLat
                        map["downLgt"] = reqVo.downLgt
                        map["downLat"] = reqVo.downLat
                        map["count"] = count.toString()
                        var authId = if (UserCache.isValid()) UserCache.getUser().customerInfo!!.id else ""
                        map["authId"] = authId

                        toH5UrlJump("计价规则", CommonUtils.checkH5Url(map, AppConstants.BASE_URL + "/jfgz.html"))
                    }

                    override fun onCarOrderInitCallback(view: View?, carModelId: String?, beginAddress: String?, endAddress: String?,
                                                        applyTime: String?,
                                                        beginLng: LatLng?, endLng: LatLng?, productType: String?, seatNum: String?,
                                                        isCall: String?, passengerPhone: String?, passengerName: String?, cityCode: String?) {
                        Logger.debug("测试 下单请求数据  carModelId : $carModelId\n" +
                                " beginAddress : $beginAddress\n" +
                                " endAddress : $endAddress\n" +
                                " orderType : ${bottomNormalUtilPanel!!.orderType}\n" +
                                " applyTime : $applyTime\n" +
                                " beginLng : $beginLng\n" +
                                " endLng : $endLng\n" +
                                " productType : $productType\n" +
                                " seatNum : $seatNum\n" +
                                " isCall : $isCall\n" +
                                " cityCode : $cityCode\n" +
                                " passengerPhone : $passengerPhone\n" +
                                " passengerName : $passengerName")
                        // All fields are copied before onInitOrder, because onInitOrder reads only
                        // the ar_ fields. The order type comes from the normal panel, and ar_opid
                        // is empty because no recharge has been made yet.
                        ar_carModelId = carModelId
                        ar_beginAddress = beginAddress
                        ar_endAddress = endAddress
                        ar_orderType = bottomNormalUtilPanel!!.orderType
                        ar_applyTime = applyTime
                        ar_beginLng = beginLng
                        ar_cityCode = cityCode
                        ar_endLng = endLng
                        ar_productType = productType
                        ar_seatNum = seatNum
                        ar_isCall = isCall
                        ar_passengerPhone = passengerPhone
                        ar_passengerName = passengerName
                        ar_opid = ""
                        onInitOrder()

                    }

                    override fun onShowCallView(userId: String?, orderType: Int, beginAddress: String?, endAddress: String?) {
                        // The state is switched first so that bottomChooseCallCar refers to the
                        // displayed call panel when setData runs.
                        setBottomStyle(12)
                        bottomChooseCallCar?.setData(userId, orderType, beginAddress, endAddress)
                    }

                    override fun onShowChooseSeatNumView(pcPredictFeeList: List<PcPredictFeeVoListBean>, selectPosition: Int, selectSeatPosition: Int, orderType: Int, adCode: String?, selectSeatOrCall: Int) {
                        setBottomStyle(11)
                        // The non-PC seat view passes empty strings and null coordinates for the
                        // passenger and route fields, and false for the last-but-one flag.
                        bottomChooseSeatNumCar!!.setCarData(pcPredictFeeList, selectPosition, selectSeatPosition, orderType, adCode, selectSeatOrCall, "", "", "", "", null, null, false, "")
                    }

                    override fun onShowChooseSeatNumPCView(pcPredictFeeList: List<PcPredictFeeVoListBean>, selectPosition: Int, selectSeatPosition: Int, orderType: Int, adCode: String?, selectSeatOrCall: Int, beginAddress: String?, endAddress: String?, userId: String?, craeteTime: String?, name: String?, phone: String?, beginLatLng: LatLng?, endLatLng: LatLng?, cityCode: String?) {
                        // The PC seat view requires login. Without it, the login screen opens and
                        // the state does not change.
                        if (UserCache.isValid()) {
                            setBottomStyle(11)
                            bottomChooseSeatNumCar!!.setCarData(pcPredictFeeList, selectPosition, selectSeatPosition, orderType, adCode, selectSeatOrCall, userId, craeteTime, name, phone, beginLatLng, endLatLng, true, cityCode)
                        } else {
                            LoginActivity.newInstance(activity as MainActivity, true, false)
                        }

                    }

                })
            }
            11 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomChooseSeatNumPanel) {
                    bottomChooseSeatNumCar = bottomPanelLayout?.getChildAt(0) as BottomChooseSeatNumPanel
                } else {
                    bottomChooseSeatNumCar = BottomChooseSeatNumPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomChooseSeatNumCar)
                }
                setCenterLocationVisible(View.INVISIBLE)
                bottomChooseSeatNumCar?.setMySeatNumPannelListenr(object : BottomChooseSeatNumPanel.SeatNumPanelListener {

                    override fun onSeatNumInfoCallback(productType: Int, seatNum: String, seatNumPostion: Int) {
                        //原车辆信息数据
                        if (carFeeData != null && carFeeData!!.powerList.size > 0 && seatNumPostion < carFeeData!!.powerList.size) {
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)
                            bottomChooseCar?.upSeatNums(productType, seatNum, seatNumPostion)
                        }
                    }

                    override fun onCarOrderInitCallback(view: View?, carModelId: String?, productType: String?, seatNum: String?, beginAddress: String?, endAddress: String?, applyTime: String?, beginLng: LatLng?, endLng: LatLng?, cityCode: String?) {
                        Logger.debug("测试 下单请求数据  carModelId : $carModelId\n" +
                                " beginAddress : $beginAddress\n" +
                                " endAddress : $endAddress\n" +
                                " orderType : ${bottomNormalUtilPanel!!.orderType}\n" +
                                " applyTime : $applyTime\n" +
                                " beginLng : $beginLng\n" +
                                " endLng : $endLng\n" +
                                " productType : $productType\n" +
                                " seatNum : $seatNum\n" +
                                " cityCode : $cityCode\n" +
                                " isCall : ${0}\n" +
                                " passengerPhone : ${null}\n" +
                                " passengerName : ${null}")
                        // The seat panel's order is always placed for the passenger: isCall is "0"
                        // and the passenger phone and name are empty.
                        ar_carModelId = carModelId
                        ar_beginAddress = beginAddress
                        ar_endAddress = endAddress
                        ar_orderType = bottomNormalUtilPanel!!.orderType
                        ar_applyTime = applyTime
                        ar_beginLng = beginLng
                        ar_cityCode = cityCode
                        ar_endLng = endLng
                        ar_productType = productType
                        ar_seatNum = seatNum
                        ar_isCall = "0"
                        ar_passengerPhone = ""
                        ar_passengerName = ""
                        ar_opid = ""
                        onInitOrder()
                    }
                })
            }
            3 -> { //等待应答
                if (bottomPanelLayout?.getChildAt(0) is BottomWaitForOrderPanel) {
                    bottomWaitOrder = bottomPanelLayout?.getChildAt(0) as BottomWaitForOrderPanel
                } else {
                    bottomWaitOrder = BottomWaitForOrderPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomWaitOrder)
                }
                setCenterLocationVisible(View.INVISIBLE)
                // The waiting panel gets the current order and asks for refreshes through
                // onNeedRequestOrder. Cancelling from it goes through cancelOrderDialog, which
                // cancels without a fee check.
                bottomWaitOrder?.setOrderData(mOrderRunBean)
                bottomWaitOrder?.setCancelListener(object : BottomWaitForOrderPanel.OrderPanelListener {
                    override fun onNeedRequestOrder() {
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }

                    override fun onOrderCancelCallback(view: View?, order: OrderRunBean?) {
                        cancelOrderDialog(order)
                    }

                })
            }
            4, 5 -> {  //等待车主接驾|车主待接驾
                if (bottomPanelLayout?.getChildAt(0) is BottomWaitForDriverPanel) {
                    bottomWaitDriver = bottomPanelLayout?.getChildAt(0) as BottomWaitForDriverPanel
                } else {
                    bottomWaitDriver = BottomWaitForDriverPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomWaitDriver)
                }
                setCenterLocationVisible(View.INVISIBLE)
                // States 4 and 5 share one panel. The listener is set before setOrderData, so
                // callbacks fired while the data is applied already reach the fragment.
                bottomWaitDriver?.setListener(object : BottomWaitForDriverPanel.DriverPanelListener {
                    override fun onNeedRequestOrder() {
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }

                    override fun onSetSafeText(safeText: String) {
                        setSafeText(safeText)
                    }

                    override fun onUpdateDriverLocation(locationBean: RealDriverBean.LocationBean, orderStatus: String?) {
                        upDrawWaitDriverLine(locationBean, orderStatus)
                    }

                    override fun onSendMsg(order: OrderRunBean) {
                        sendMsg(order)
                    }

                    override fun onCall(callPhone: String?) {
                        // Stores the number first, because the permission result with tag 6 reads
                        // callPhone.
                        this@TaxiFragment.callPhone = callPhone
                        (activity as BaseActivity).requestPermissionBySelf(needPhonePermissions, "开启电话权限便于您联系客服/车主解决问题哦", this@TaxiFragment, 6, true)
                    }

                    override fun onSetMainTitlePickUp() {
                        // Sets currentState to 5 directly, without setBottomStyle, so the same
                        // panel stays and only the title changes. upUnHaveCount still finds
                        // bottomWaitDriver because 4 and 5 share it.
                        currentState = 5
                        setMainTitle(currentState!!)
                    }

                    override fun onOrderCancelCallback(order: OrderRunBean) {
                        // Unlike state 3, cancelling here goes through cancelTravelDialog, which
                        // checks first whether cancelling costs a fee.
                        cancelTravelDialog()
                    }
                })
                bottomWaitDriver?.setOrderData(mOrderRunBean, getUnHaveCount())
            }
            6 -> {  //行程中
                if (bottomPanelLayout?.getChildAt(0) is BottomOrderRunPanel) {
                    bottomOrderRun = bottomPanelLayout?.getChildAt(0) as BottomOrderRunPanel
                } else {
                    bottomOrderRun = BottomOrderRunPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrderRun)
                    showAnimation()
                }
                setCenterLocationVisible(View.INVISIBLE)
                bottomOrderRun?.setListener(object : BottomOrderRunPanel.OnRunPanelListener {
                    override fun onNeedRequestOrder() {
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }

                    override fun onSetSafeText(safeText: String) {
                        setSafeText(safeText)
                    }

                    override fun onOrderRunningShareCallback(view: View?) {
                        shareStrokeDialog()
                    }

                    override fun onSendMsg(order: OrderRunBean) {
                        sendMsg(order)
                    }

                    override fun onUpdateDriverLocation(locationBean: RealDriverBean.LocationBean, downLocationAddr1: String) {
                        mOrderRunBean?.apply {
                            // Orders with isCall == 1 get the driver position from this panel
                            // callback. Other orders are redrawn through upOrderRunDriverLocation
                            // from MapManager.
                            if (order.isCall == 1) {
                                mapControlManager?.updateOrderRunDriverLocation(activity, mOrderRunBean, locationBean)
                            }
                        }
                        // Refreshes when the reported drop-off address differs from the last one.
                        // The first report compares against null and always refreshes.
                        if (!TextUtils.equals(downLocationAddr, downLocationAddr1)) {
                            mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                        }
                        downLocationAddr = downLocationAddr1
                    }

                    override fun onCall(callPhone: String?) {
                        this@TaxiFragment.callPhone = callPhone
                        (activity as BaseActivity).requestPermissionBySelf(needPhonePermissions, "开启电话权限便于您联系客服/车主解决问题哦", this@TaxiFragment, 6, true)
                    }
                })
                bottomOrderRun?.setOrderData(mOrderRunBean, getUnHaveCount())
            }
            7 -> {  //未完成支付
                if (bottomPanelLayout?.getChildAt(0) is BottomOrderEndNotPayPanel) {
                    bottomOrderEndNotPay = bottomPanelLayout?.getChildAt(0) as BottomOrderEndNotPayPanel
                } else {
                    bottomOrderEndNotPay = BottomOrderEndNotPayPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrderEndNotPay)
                    showAnimation()
                }
                setCenterLocationVisible(View.INVISIBLE)
                // Bill values override the fragment's payment selection only when they are
                // non-empty. For example, a bill with couponId "c1" and an empty activityId sets
                // ccid to "c1" and keeps the previous rateId.
                tvUnPayMessage?.visibility = View.GONE
                if (mOrderRunBean != null) {
                    if (!TextUtils.isEmpty(mOrderRunBean!!.orderBill.couponId)) {
                        ccid = mOrderRunBean!!.orderBill.couponId
                    }
                }
                if (mOrderRunBean != null) {
                    if (!TextUtils.isEmpty(mOrderRunBean!!.orderBill.activityId)) {
                        rateId = mOrderRunBean!!.orderBill.activityId
                    }
                }
                if (mOrderRunBean != null) {
                    if (!TextUtils.isEmpty(mOrderRunBean!!.orderBill.rateType)) {
                        rateType = mOrderRunBean!!.orderBill.rateType
                    }
                }
                bottomOrderEndNotPay?.setOrderData(mOrderRunBean, getUnHaveCount(), ccid, rateId, rateType)
                bottomOrderEndNotPay?.setOnOrderEndNotPayListener(object : BottomOrderEndNotPayPanel.OnOrderEndNotPayListener {
                    // A bill that still needs money keeps the selection and opens the pay-way
                    // panel (state 8).
                    override fun onOrderNotPayNeedMoneySubmit(view: View?, useBalance: String?, ccid: String?, rateId: String?, rateType: String?) {
                        this@TaxiFragment.useBalance = useBalance
                        this@TaxiFragment.ccid = ccid
                        this@TaxiFragment.rateId = rateId
                        this@TaxiFragment.rateType = rateType
                        setBottomStyle(8)
                    }

                    // A bill that needs no further money is paid at once by opid with payment
                    // position 0. isAdvanceRecharge is cleared, so the result is treated as an
                    // order payment.
                    override fun onOrderNotPayNoDeedMoneySubmit(view: View?, useBalance: String?, ccid: String?, rateId: String?, rateType: String?, opid: String?) {
                        this@TaxiFragment.useBalance = useBalance
                        this@TaxiFragment.ccid = ccid
                        this@TaxiFragment.rateId = rateId
                        this@TaxiFragment.rateType = rateType
                        showProgressDialog()
                        isAdvanceRecharge = false
                        PayManager.getInstance().pay(activity, opid, 0, 0, this@TaxiFragment.useBalance, this@TaxiFragment.ccid, this@TaxiFragment.rateId, this@TaxiFragment.rateType, false, this@TaxiFragment)
                    }

                    override fun onCall(callPhone: String?) {
                        this@TaxiFragment.callPhone = callPhone
                        (activity as BaseActivity).requestPermissionBySelf(needPhonePermissions, "开启电话权限便于您联系客服/车主解决问题哦", this@TaxiFragment, 6, true)
                    }

                    override fun onShare(view: View?) {
                        if (mTaxiViewModel != null) {
                            mTaxiViewModel?.hailingShare(mOrderRunBean?.order?.id)
                        }
                    }

                    override fun onSendMsg(bean: OrderRunBean) {
                        sendMsg(bean)
                    }

                    override fun onChooseCoupon(couponId: String?, id: String?) {
                        ChooseCouponActivity.newInstance(activity as MainActivity, couponId, id)
                    }

                    override fun onActivities(rateId: String?, rateType: String?, data: String?) {
                        ActivitysActivity.newInstance(activity as MainActivity, rateId, rateType, data)
                    }

                    // Opens the wallet selection (state 18); its close and submit both return here
                    // to state 7.
                    override fun onChooesWallet() {
                        setBottomStyle(18)
                    }

                })
                // Redraws the map for a finished order.
                mapControlManager?.orderEnd(activity, mOrderRunBean)
            }
            12 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomCallPanel) {
                    bottomChooseCallCar = bottomPanelLayout?.getChildAt(0) as BottomCallPanel
                } else {
                    bottomChooseCallCar = BottomCallPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomChooseCallCar)
                }
                setCenterLocationVisible(View.INVISIBLE)
                bottomChooseCallCar?.setMyCallPannelListenr(object : BottomCallPanel.CallPanelListener {
                    override fun onCallInfoCallback(endAddress: String?, seatPosition: Int, name: String?, phone: String?) {
                        //原车辆信息数据
                        if (carFeeData != null && carFeeData!!.powerList.size > 0 && seatPosition < carFeeData!!.powerList.size) {
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)
                            bottomChooseCar?.upCall(endAddress, seatPosition, name, phone)
                        }
                    }
                })
            }
            8 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomOrdePayWayPanel) {
                    bottomOrdePayWay = bottomPanelLayout?.getChildAt(0) as BottomOrdePayWayPanel
                } else {
                    bottomOrdePayWay = BottomOrdePayWayPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrdePayWay)
                }
                tvUnPayMessage?.visibility = View.GONE
                // State 8 shows the pay-way panel. Closing it goes back to state 7, and paying
                // uses the selection stored when state 8 was opened.
                bottomOrdePayWay?.setOrderData(mOrderRunBean)
                bottomOrdePayWay?.setListener(object : BottomOrdePayWayPanel.PayWayListener {
                    override fun onClosePayPanel(view: View?) {
                        setBottomStyle(7)
                    }

                    override fun onPay(context: Context?, outTradeNo: String?, payPos: Int) {
                        showProgressDialog()
                        isAdvanceRecharge = false
                        PayManager.getInstance().pay(activity, outTradeNo, payPos, 0, useBalance, ccid, rateId, rateType, true, this@TaxiFragment)
                    }
                })
                // Reaching the pay-way panel satisfies the pay-now request, so it is cleared here.
                isNeedGoToPayNow = false
            }
            9 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomOrderEvaluatePanel) {
                    bottomOrderEvaluate = bottomPanelLayout?.getChildAt(0) as BottomOrderEvaluatePanel
                } else {
                    bottomOrderEvaluate = BottomOrderEvaluatePanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrderEvaluate)
                }
                tvUnPayMessage?.visibility = View.GONE
                // Submitting sends the evaluation and refreshes the order at the same time. The
                // submit-success observer then restores state 1 and drops the order.
                bottomOrderEvaluate?.setOrderData(mOrderRunBean)
                bottomOrderEvaluate?.setOnOrderEvaluatePanelListener(object : BottomOrderEvaluatePanel.OnOrderEvaluatePanelListener {
                    override fun onSubmitEvaluate(view: View?, evaluateId: String?, remark: String?) {
                        showProgressDialog()
                        mTaxiViewModel?.submitEvaluate(mOrderRunBean?.order?.id, evaluateId, remark)
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }

                    override fun onClose(view: View?) {
                        restoreMap(false)
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }
                })
            }
            10 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomSubscribeWaitForOrderPanel) {
                    bottomSubscribeWaitOrder = bottomPanelLayout?.getChildAt(0) as BottomSubscribeWaitForOrderPanel
                } else {
                    bottomSubscribeWaitOrder = BottomSubscribeWaitForOrderPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomSubscribeWaitOrder)
                }
                setCenterLocationVisible(View.INVISIBLE)
                bottomSubscribeWaitOrder?.setOrderData(mOrderRunBean)
                // The subscribe-waiting panel uses the inner SubOrderCancelListener, whose cancel
                // dialog cancels without a fee check.
                bottomSubscribeWaitOrder?.setOnSubOrderCancelListener(SubOrderCancelListener())
            }
            13 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomCarPoolPanel) {
                    bottomCarPoolCar = bottomPanelLayout?.getChildAt(0) as BottomCarPoolPanel
                } else {
                    bottomCarPoolCar = BottomCarPoolPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomCarPoolCar)
                }
                // Clearing bottomNotWaitingCar makes parseOrderState choose state 13, not 14, for
                // a car-pool order whose car-pool end time has passed, until state 14 is entered
                // again.
                bottomNotWaitingCar = null
                setCenterLocationVisible(View.INVISIBLE)
                bottomCarPoolCar?.setData(mOrderRunBean)
                bottomCarPoolCar?.setMyCarPoolPannelListenr(object : BottomCarPoolPanel.PoolPanelListener {
                    override fun onNeedRequestOrder() {
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }

                    override fun onOrderCancelCallback(order: OrderRunBean?) {
                        cancelOrderDialog(order)
                    }

                    override fun onOrderCancelSharingCallback(order: OrderRunBean?) {
                        setBottomStyle(14)
                    }
                })
            }

            14 -> {
                //等待接驾不拼单界面
                if (bottomPanelLayout?.getChildAt(0) is BottomNotWaitingPanel) {
                    bottomNotWaitingCar = bottomPanelLayout?.getChildAt(0) as BottomNotWaitingPanel
                } else {
                    bottomNotWaitingCar = BottomNotWaitingPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomNotWaitingCar)
                }
                setCenterLocationVisible(View.INVISIBLE)
                // State 14 is left either back to 13 on close or by a cancel-sharing request. That
                // request's success refreshes the order.
                bottomNotWaitingCar?.setData(mOrderRunBean)
                bottomNotWaitingCar?.setMyNotWaitingPannelListenr(object : BottomNotWaitingPanel.PanelListener {
                    override fun onNeedRequestOrder() {
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }

                    override fun onCloseCallback(orderRunBean: OrderRunBean?) {
                        setBottomStyle(13)
                    }

                    override fun onOrderCancelSharingCallback(orderRunBean: OrderRunBean?) {
                        showProgressDialog()
                        mTaxiViewModel?.getOrderCancelSharing(orderRunBean?.order?.id)
                    }

                })
            }

            15, 16 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomCarPoolWaitingPanel) {
                    bottomCarPoolWaiting = bottomPanelLayout?.getChildAt(0) as BottomCarPoolWaitingPanel
                } else {
                    bottomCarPoolWaiting = BottomCarPoolWaitingPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomCarPoolWaiting)
                    showAnimation()
                }
                setCenterLocationVisible(View.INVISIBLE)
                // The car-pool waiting panel redraws waiting markers, forwards driver positions to
                // upDrawWaitDriverLine, and cancels through the fee-checking travel dialog.
                bottomCarPoolWaiting?.setMyCarPoolWaitingPannelListenr(object : BottomCarPoolWaitingPanel.CarPoolWaitingPanelListener {
                    override fun onNeedRemoveMarkerWithClear() {
                        mOrderRunBean?.apply {
                            mapControlManager?.subWaitForDriver(this)
                        }
                    }


                    override fun onNeedRequestOrder() {
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }

                    override fun onSetSafeText(safeText: String) {
                        setSafeText(safeText)
                    }

                    override fun onUpdateDriverLocation(locationBean: RealDriverBean.LocationBean, orderStatus: String?) {
                        upDrawWaitDriverLine(locationBean, orderStatus)
                    }

                    override fun onSetMainTitlePickUp() {
                        // Switches to 16 without rebuilding, the same way states 4 and 5 switch.
                        // Both values share bottomCarPoolWaiting.
                        currentState = 16
                        setMainTitle(currentState!!)
                    }

                    override fun onSendMsg(order: OrderRunBean) {
                        sendMsg(order)
                    }

                    override fun onCall(callPhone: String?) {
                        this@TaxiFragment.callPhone = callPhone
                        (activity as BaseActivity).requestPermissionBySelf(needPhonePermissions, "开启电话权限便于您联系客服/车主解决问题哦", this@TaxiFragment, 6, true)
                    }

                    override fun onOrderCancelCallback(order: OrderRunBean) {
                        cancelTravelDialog()
                    }
                })
                bottomCarPoolWaiting?.setData(mOrderRunBean, getUnHaveCount())
            }

            17 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomCarPoolRuningPanel) {
                    bottomCarPoolRuning = bottomPanelLayout?.getChildAt(0) as BottomCarPoolRuningPanel
                } else {
                    bottomCarPoolRuning = BottomCarPoolRuningPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomCarPoolRuning)
                    showAnimation()
                }
                setCenterLocationVisible(View.INVISIBLE)
                bottomCarPoolRuning?.setMyPannelListenr(object : BottomCarPoolRuningPanel.RunningPanelListener {
                    override fun onNeedRemoveMarkerWithClear() {
                        mOrderRunBean?.apply {
                            mapControlManager?.orderRunning(activity, this)
                        }
                    }

                    override fun onNeedRequestOrder() {
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }

                    override fun onSetSafeText(safeText: String) {
                        setSafeText(safeText)
                    }

                    override fun onRealWaitDriverShareCallback(view: View?) {
                        shareStrokeDialog()
                    }

                    override fun onSendMsg(order: OrderRunBean) {
                        sendMsg(order)
                    }

                    override fun onUpdateDriverLocation(locationBean: RealDriverBean.LocationBean, downLocationAddr1: String) {
                        // A changed drop-off address clears the map markers before refreshing. The
                        // new order data then redraws them.
                        if (!TextUtils.equals(downLocationAddr, downLocationAddr1)) {
                            mapControlManager?.clearAmapMarkerAndAddinfoWindow(activity)
                            mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                        }
                        downLocationAddr = downLocationAddr1
                    }

                    override fun onCall(callPhone: String?) {
                        this@TaxiFragment.callPhone = callPhone
                        (activity as BaseActivity).requestPermissionBySelf(needPhonePermissions, "开启电话权限便于您联系客服/车主解决问题哦", this@TaxiFragment, 6, true)
                    }
                })
                bottomCarPoolRuning?.setData(mOrderRunBean, getUnHaveCount())
            }
            18 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomWalletSelectPanel) {
                    bottomWalletSelect = bottomPanelLayout?.getChildAt(0) as BottomWalletSelectPanel
                } else {
                    bottomWalletSelect = BottomWalletSelectPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomWalletSelect)
                }
                setCenterLocationVisible(View.INVISIBLE)
                tvUnPayMessage?.visibility = View.GONE
                bottomWalletSelect?.setData(mOrderRunBean)
                bottomWalletSelect?.setMyPannelListenr(object : BottomWalletSelectPanel.WalletSelectListener {
                    override fun onClose() {
                        setBottomStyle(7)
                    }

                    // The balance choice is stored and flagged, the screen returns to state 7, and
                    // the refresh reprices the bill. The flag keeps the parse result on 7.
                    override fun onSubmit(balance: String?) {
                        useBalance = balance
                        isChooseWalletWay = true
                        setBottomStyle(7)
                        showProgressDialog()
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }
                })
                // Redraws the map for a finished order.
                mapControlManager?.orderEnd(activity, mOrderRunBean)
            }
            19 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomOrderPayStatePanel) {
                    bottomOrderPayState = bottomPanelLayout?.getChildAt(0) as BottomOrderPayStatePanel
                } else {
                    bottomOrderPayState = BottomOrderPayStatePanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrderPayState)
                    showAnimation()
                }
                tvUnPayMessage?.visibility = View.GONE
                // The pay-state panel shows the outcome held in isPaySuccess.
                bottomOrderPayState?.setOrderData(mOrderRunBean, isPaySuccess)
                bottomOrderPayState?.setListener(object : BottomOrderPayStatePanel.OnPayStateListener {
                    // Evaluating keeps the star count, then requests the tags. The evaluate-data
                    // observer opens state 9.
                    override fun onEvaluate(view: View?, bean: OrderRunBean?, starNum: Int) {
                        this@TaxiFragment.starNums = starNum
                        mTaxiViewModel?.getEvaluteData()
                    }

                    override fun onClose(view: View?) {
                        restoreMap(false)
                        mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
                    }

                    override fun onOrderNotPayNeedMoneySubmit(view: View?, useBalance: String?, ccid: String?, rateId: String?, rateType: String?) {
                        this@TaxiFragment.useBalance = useBalance
                        this@TaxiFragment.ccid = ccid
                        this@TaxiFragment.rateId = rateId
                        this@TaxiFragment.rateType = rateType
                        setBottomStyle(8)
                    }

                    override fun onOrderNotPayNoDeedMoneySubmit(view: View?, useBalance: String?, ccid: String?, rateId: String?, rateType: String?, opid: String?) {
                        this@TaxiFragment.useBalance = useBalance
                        this@TaxiFragment.ccid = ccid
                        this@TaxiFragment.rateId = rateId
                        this@TaxiFragment.rateType = rateType
                        showProgressDialog()
                        isAdvanceRecharge = false
                        PayManager.getInstance().pay(activity, opid, 0, 0, this@TaxiFragment.useBalance, this@TaxiFragment.ccid, this@TaxiFragment.rateId, this@TaxiFragment.rateType, false, this@TaxiFragment)
                    }

                })
            }

            20 -> {
                if (bottomPanelLayout?.getChildAt(0) is BottomAdvanceRechargePanel) {
                    bottomAdvanceRecharge = bottomPanelLayout?.getChildAt(0) as BottomAdvanceRechargePanel
                } else {
                    bottomAdvanceRecharge = BottomAdvanceRechargePanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomAdvanceRecharge)
                    showAnimation()
                }
                bottomAdvanceRecharge?.setData(advanceRechargeAmount)
                setCenterLocationVisible(View.INVISIBLE)
                bottomAdvanceRecharge?.setListener(object : BottomAdvanceRechargePanel.AdvanceRechargeListener {
                    override fun onPay(context: Context?, outTradeNo: String?, payPos: Int) {
                        showProgressDialog()
                        // Marks the payment as a recharge, so success resubmits the stored order
                        // and failure only shows a toast.
                        isAdvanceRecharge = true
                        PayManager.getInstance().paymentInit(activity, outTradeNo, payPos, 2, "", this@TaxiFragment)
                    }

                    override fun onClose(view: View?) {
                        // Closing returns to the choose-car panel only if a usable fee list is
                        // stored. Otherwise the recharge panel stays.
                        if (carFeeData != null && carFeeData!!.powerList.size > 0) {
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)

                        }
                    }
                })
            }
        }
        // The title is set after the panel switch so that setMainTitle sees the new state.
        setMainTitle(state)
    }


    /**
     * 取消订单弹框
     */
    fun cancelOrderDialog(order: OrderRunBean?) {
        MessageDialog().setType(MessageDialog.ButtonType.DOUBLE)
                .setTitle("确认取消订单？")
                .setMessage("正在努力为您寻找车主，请再等一会")
                .setDoubleLeftText("继续等待")
                .setDoubleRightText("确认取消")
                .setOnDialogListener(object : MessageDialog.MessageListener {
                    override fun onSingleSubmit(dialog: Dialog?) {

                    }

                    override fun onDoubleLeft(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onDoubleRight(dialog: Dialog?) {
                        // The right button cancels at once without the fee check used by
                        // cancelTravelDialog.
                        dialog?.dismiss()
                        mTaxiViewModel?.cancleOrder(order?.order?.id)
                    }
                })
                .show(childFragmentManager, "ThemeCenterDialog")
    }

    //分享行程 请求接口
    fun shareStrokeDialog() {
        MessageDialog().setType(MessageDialog.ButtonType.DOUBLE)
                .setTitle("行程分享")
                .setMessage("您的行程将发送给您的紧急联系人")
                .setDoubleLeftText("暂不分享")
                .setDoubleRightText("确认分享")
                .setOnDialogListener(object : MessageDialog.MessageListener {
                    override fun onSingleSubmit(dialog: Dialog?) {

                    }

                    override fun onDoubleLeft(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onDoubleRight(dialog: Dialog?) {
                        // Confirming shares the current order's id with the emergency contacts. A
                        // "30005" error sends the user to add a contact.
                        if (mTaxiViewModel != null) {
                            mTaxiViewModel?.hailingShare(mOrderRunBean?.order?.id)
                        }
                        dialog?.dismiss()
                    }
                })
                .show(childFragmentManager, "ThemeCenterDialog")
    }

    fun cancelTravelDialog() {
        var mConfirmDialog = ConfirmDialog()
                .setTitle("取消行程")
                .setMessage("您确定要取消行程吗，取消前请先阅读")
                .setCancelRuleText("《取消规则》")
                .setCancelStrText("确认取消")
                .setOkText("暂不取消")
                .setOnDialogListener(object : ConfirmDialog.ConfirmListener {
                    override fun onCancel(dialog: Dialog?) {
                        dialog?.dismiss()
                        // Confirming first asks whether cancelling costs a fee. The
                        // cancelOrderPlayingLiveData observer then either shows the amount dialog
                        // or cancels directly.
                        mTaxiViewModel?.isPayingForCancel()
                    }

                    override fun onOk(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onCancelRule(dialog: Dialog?) {
                        // The rule link opens the cancellation-rule page without extra query
                        // parameters.
                        toH5UrlJump("取消规则", CommonUtils.checkH5Url(HashMap(), AppConstants.BASE_URL + "/qxgz.html"))
                    }

                })
        mConfirmDialog.show(childFragmentManager, "ThemeCancelTravelDialog")
    }

    private fun cancelOrderAmountDialog(order: OrderRunBean?, amount: String) {
        var string = "本次取消收取" + amount + "元服务费，是否继续？"
        var spannable = SpannableString(string)
        // The six characters before the amount are skipped, and the span covers the amount plus
        // the following unit character. For example, amount "5.00" gives the range 6 to 11,
        // colouring "5.00元".
        spannable.setSpan(ForegroundColorSpan(Color.parseColor("#F7635F")), 6, amount.length + 6 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        MessageDialog().setType(MessageDialog.ButtonType.DOUBLE)
                .setTitle("确认取消订单？")
                .setSpannable(spannable)
                .setDoubleLeftText("取消")
                .setDoubleRightText("继续")
                .setOnDialogListener(object : MessageDialog.MessageListener {
                    override fun onSingleSubmit(dialog: Dialog?) {

                    }

                    override fun onDoubleLeft(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onDoubleRight(dialog: Dialog?) {
                        dialog?.dismiss()
                        mTaxiViewModel?.cancleOrder(order?.order?.id)
                    }
                })
                .show(childFragmentManager, "ThemeCenterAmountDialog")
    }

    private fun setCenterLocationVisible(visible: Int) {
        // The centre pin and the pickup label show only in state 1; every other branch of
        // setBottomStyle hides them.
        view_center?.visibility = visible
        iv_location_start?.visibility = visible
        ll_location_start?.visibility = visible
    }

    private fun setSafeText(textStr: String?) {
        tv_safe_text?.text = textStr
        val layoutParams = tv_safe_text?.layoutParams
        val layoutParamsCast = layoutParams as RelativeLayout.LayoutParams
        // The default safety label gets a fixed 36dp height, and any other text fills the parent.
        // The cast requires the text view's parent to be a RelativeLayout.
        if (TextUtils.equals(textStr, "安全中心")) {
            layoutParamsCast.height = DensityUtils.dip2px(activity, 36F)
        } else {
            layoutParamsCast.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        tv_safe_text?.layoutParams = layoutParamsCast
    }

    override fun onPermissionCallbackSuccess(tag: Int) {
        // Tag 6 dials the exact string "110" directly. Any other number is fetched from the server
        // for the order, and the orderCallLiveData observer dials it. Tag 5 drops the chosen
        // pickup and re-centres on the user. Tag 7 opens the destination screen with -1.
        if (tag == 6) {
            val callSpe = TextUtils.equals("110", callPhone)
            if (callSpe) {
                CommonUtils.callPhone(mOrderRunBean?.order?.state, callPhone, activity, childFragmentManager)
            } else {
                showProgressDialog()
                mTaxiViewModel?.getOrderCall(mOrderRunBean?.order?.id)
            }
        } else if (tag == 5) {
            startTargetBean = null // back at the located place: a state-1 map restores it, not the last searched pickup
            mapControlManager?.backToMe()
        } else if (tag == 7) {
            if (activity != null) {
                DestinationActivity.newInstance(activity!!, -1)
            }
        }
    }

    override fun onPermissionCallbackFail(tag: Int) {

    }

    private fun sendMsg(order: OrderRunBean?) {
        // Orders in state "8" or "9" open the chat with false as the last argument, and all others
        // with true. Nothing opens without a driver id or an attached activity.
        val isHaveCount = order?.order?.state == "8" || order?.order?.state == "9"
        if (isHaveCount) {
            order?.driver?.id?.let {
                if (activity != null)
                    ChatActivity.newInstance(activity!!, it, false)
            }
        } else {
            order?.driver?.id?.let {
                if (activity != null)
                    ChatActivity.newInstance(activity!!, it, true)
            }
        }
    }


    override fun onPaySuccess() {
        // Payment results come both from PayManager directly and from EventBus events 4 and 5, and
        // both paths end in the same two handlers.
        onPaySuccessDeal()
    }

    override fun onPayFail(message: String?) {
        onPayFailDeal(message)
    }

    private fun onPayFailDeal(msg: String?) {
        Logger.debug("测试啊 PayManager.getInstance().payType " + PayManager.getInstance().payType)
        // When PayManager reports payType 1, this fragment ignores the result entirely, including
        // the progress dialog.
        if (PayManager.getInstance().payType == 1) return
        hideProgressDialog()
        Logger.debug("测试啊 onPayFailDeal ${msg}")
        // The message for a missing WeChat app and recharge failures only show a toast, so the
        // current panel stays. For a bill, a cancelled payment shows a toast, while any other
        // failure opens the pay-state view with isPaySuccess false.
        if (TextUtils.equals(msg, "请先安装微信APP")) {
            CustomToast.showNormal(activity, msg)
        } else {
            if (isAdvanceRecharge) { //预充值失败处理
                CustomToast.showNormal(activity, msg)
            } else {
                isPaySuccess = false //失败
                if (TextUtils.equals(msg, "支付取消")) {
                    CustomToast.showNormal(activity, msg)
                } else {
                    setBottomStyle(19)
                }
            }
        }
    }

    private fun onPaySuccessDeal() {
        Logger.debug("测试啊 PayManager.getInstance().payType " + PayManager.getInstance().payType)
        if (PayManager.getInstance().payType == 1) return
        hideProgressDialog()
        Logger.debug("测试啊 onPaySuccessDeal")
        // A recharge success reads the payment id. An empty id returns to state 1 with a prompt.
        // Otherwise the stored ar_ order is submitted again, now carrying ar_opid.
        if (isAdvanceRecharge) { //预充值成功
            ar_opid = PayManager.getInstance().opid
            if (TextUtils.isEmpty(ar_opid)) {
                CustomToast.showNormal(activity, "支付成功，请重新选择乘车信息")
                restoreMap(false)
            } else {
                CustomToast.showNormal(activity, "支付成功")
                onInitOrder()
            }
        } else {
            // A bill success clears the selection first, then marks the local order as paid ("1")
            // and refreshes. The refresh therefore goes out with empty selection fields.
            clearData()
            isPaySuccess = true //成功
            mOrderRunBean?.order?.payState = "1" //1成功
            mTaxiViewModel?.getOrderRunning(useBalance, ccid, rateId, rateType)
        }
    }

    fun clearData() {
        // Empty strings are sent with later refreshes, not nulls.
        useBalance = ""
        ccid = ""
        rateId = ""
        rateType = ""
    }

    fun onInitOrder() {
        // Requires that an order-init callback has run, because ar_orderType is read with !!. The
        // adCode is taken live from the normal panel, not from the ar_ fields.
        if (UserCache.isValid()) {
            showProgressDialog()
            mTaxiViewModel?.initOrder(ar_carModelId, ar_beginAddress, ar_endAddress, ar_orderType!!,
                    ar_applyTime, ar_beginLng, ar_endLng, ar_productType, ar_seatNum, ar_isCall,
                    ar_passengerPhone, ar_passengerName, ar_opid, bottomNormalUtilPanel?.adCode, ar_cityCode)
        } else {
            LoginActivity.newInstance(activity as MainActivity, true, false)
        }
    }


    private fun parseOrderState(orderRunBean: OrderRunBean) {
        // Reads mOrderRunBean, not the parameter; every caller here passes mOrderRunBean. A
        // productType "2" order in state 0 to 3 only shows the tab layout and skips every panel
        // switch.
        if (TextUtils.equals(mOrderRunBean!!.order.productType, "2") && mOrderRunBean!!.order.state.toInt() <= 3) {
            (activity as MainActivity).setTabLayoutShowState(true)
            return
        }
        (activity as MainActivity).setTabLayoutShowState(false)
        val state = orderRunBean.order?.state
        when (state) {
            in setOf("0", "1", "2") -> {
                // Orders in states "0" to "2" are still waiting for acceptance. orderType 0 with
                // productType 0 shows the waiting panel (3), and orderType 1 shows the
                // subscribe-waiting panel (10).
                when (orderRunBean.order?.orderType?.toInt()) {
                    0 -> { //实时
                        when (orderRunBean.order.productType?.toInt()) {
                            0 -> {
                                setBottomStyle(3)
                            }
                            else -> {
                                // For other product types the waiting panel stays while the
                                // car-pool end time has not passed, meaning caculatorTime is 0 or
                                // more. Afterwards the choice depends on the last panel: 14 if the
                                // not-waiting panel was created, otherwise 13.
                                var time = DateUtils.caculatorTime(orderRunBean.order?.carpoolEndTime)
                                if (time >= 0) {
                                    setBottomStyle(3)
                                } else {
                                    if (bottomNotWaitingCar != null) {
                                        setBottomStyle(14)
                                    } else {
                                        setBottomStyle(13)
                                    }
                                }
                            }
                        }
                        mapControlManager?.waitForOrder(activity, orderRunBean)
                    }
                    1 -> { //预约
                        setBottomStyle(10)
                        mapControlManager?.subWaitForOrder(activity, orderRunBean)
                    }
                }
            }
            "3" -> {
                // State "3": productType 0 shows the wait-for-driver panel and its map. Any other
                // product type shows the car-pool waiting panel (15) and leaves the map to that
                // panel's callbacks.
                if (orderRunBean.order?.productType?.toInt() == 0) {
                    setBottomStyle(4)
                    mapControlManager?.subWaitForDriver(orderRunBean)
                } else {
                    setBottomStyle(15)
                }
            }
            in setOf("4", "5") -> {
                when (orderRunBean.order?.orderType?.toInt()) {
                    0, 1 -> {  //实时  预约
                        // States "4" and "5" choose between 4/5, or 15/16 for car-pool products.
                        // For example, state "5" with productType 1 gives 16 and returns before
                        // waitForDriver draws.
                        if (orderRunBean.order?.productType?.toInt() != 0) {
                            setBottomStyle(if (TextUtils.equals("5", state)) 16 else 15)
                            return
                        }
                        setBottomStyle(if (TextUtils.equals("5", state)) 5 else 4)
                    }
                }
                mapControlManager?.waitForDriver(activity, orderRunBean)
            }
            in setOf("6", "7") -> {
                if (state == "6") {
                    // The trip-monitoring notice is shown once per order id. The id last shown is
                    // cached, so re-parsing the same running order does not repeat it.
                    if (!TextUtils.equals(CacheDataUtils.getInstance().getParamValue("isshowtraveltipsOrderId"), mOrderRunBean?.order?.id)) {
                        ToastUtils.show(context?.applicationContext, "为保障车主和乘客的人身财产安全,订单已开启行程轨迹监控,请文明出行!")
                        CacheDataUtils.getInstance().setParam("isshowtraveltipsOrderId", mOrderRunBean?.order?.id)
                    }
                }
                // Running car-pool orders get state 17 and no orderRunning call here; productType
                // 0 gets state 6 and the running map.
                if (orderRunBean.order?.productType?.toInt() != 0) {
                    setBottomStyle(17)
                } else {
                    setBottomStyle(6)
                    mapControlManager?.orderRunning(activity, orderRunBean)
                }
            }
            in setOf("8", "9") -> {
                Logger.debug("测试啊-- currentState$currentState")
                Logger.debug("测试啊-- isNeedGoToPayNow$isNeedGoToPayNow")
                // When payment was requested, a positive bill payment opens the pay-way panel. For
                // example, "12.5" gives state 8, while "0" or an empty string pays immediately.
                if (isNeedGoToPayNow) {
                    if (!TextUtils.isEmpty(orderRunBean.orderBill?.payment) && orderRunBean.orderBill?.payment?.toDouble()!! > 0) {
                        setBottomStyle(8)
                    } else {
                        showProgressDialog()
                        isAdvanceRecharge = false
                        isNeedGoToPayNow = false // paid at once: the refresh after success must not pay again
                        PayManager.getInstance().pay(activity, orderRunBean.orderBill?.payment, 0, 0, useBalance, this.ccid, rateId, rateType, false, this@TaxiFragment)
                    }
                } else {
                    // In states 7 or 8, a pending coupon, wallet or activity flag keeps state 7
                    // and clears only that flag. With no flag, a payState other than "0" goes to
                    // the success view (19), and "0" changes nothing.
                    if (currentState == 8 || currentState == 7) {
                        if (isChooseCoupon) {
                            setBottomStyle(7)
                            isChooseCoupon = false
                        } else if (isChooseWalletWay) {
                            setBottomStyle(7)
                            isChooseWalletWay = false
                        } else if (isChooseActviitys) {
                            setBottomStyle(7)
                            isChooseActviitys = false
                        } else {
                            if ("0" != orderRunBean.order.payState) {
                                Logger.debug("测试啊-- 支付完成后调用进行中接口刷新数据到支付状态视图")
                                isPaySuccess = true
                                setBottomStyle(19)
                            }
                        }
                    } else if (currentState == 6 || currentState == 17 || currentState == 18) {
                        setBottomStyle(7)
                    } else {
                        restoreMap(true)
                    }
                }
            }
        }
    }

    fun restoreMap(flag: Boolean) {
        Logger.debug("测试啊 isPaySuccess${isPaySuccess}")
        // With true, the order is kept and the unpaid banner shows unless the last payment
        // succeeded. With false, the banner is hidden and the order dropped. Both end in state 1.
        if (flag) {
            tvUnPayMessage?.visibility = if (isPaySuccess) View.GONE else View.VISIBLE
        } else {
            tvUnPayMessage?.visibility = View.GONE
            mOrderRunBean = null
        }
        setBottomStyle(1)
    }

    /**
     * 更新等待车主接驾-车主位置
     */
    private fun upDrawWaitDriverLine(locationBean: RealDriverBean.LocationBean?, orderStatus: String?) {
        // Writes the status the panel reported into the local order, so the map draws the line for
        // the latest status without waiting for a refresh.
        mOrderRunBean?.order?.state = orderStatus
        mapControlManager?.updateWaitDriverLocation(activity, mOrderRunBean, locationBean)
    }

    override fun upOrderRunDriverLocation() {
        mOrderRunBean?.apply {
            // Called by MapManager only in states 6 and 17. Orders with isCall other than 1 are
            // redrawn with an empty LocationBean; isCall 1 orders are updated from the running
            // panel instead.
            if (order.isCall != 1) {
                mapControlManager?.updateOrderRunDriverLocation(activity, mOrderRunBean, RealDriverBean.LocationBean())
            }
        }
    }

    private fun initBottomNormalPanel(targetBean: HistoryTargetBean) {
        // A null or non-zero type is handled as a destination: a fee request is built from the
        // normal panel's current pickup, time and codes. Both branches set isSelectStartAdress, so
        // the next onResume does not re-centre.
        if (targetBean.type == null || targetBean.type != 0) { //0:起点
            isSelectStartAdress = true
            endTargetBean = targetBean
            showProgressDialog()
            mTaxiViewModel?.getTargetHailingFee(bottomNormalUtilPanel!!.orderType,
                    bottomNormalUtilPanel?.beginAddress, endTargetBean?.name,
                    bottomNormalUtilPanel?.time, bottomNormalUtilPanel?.begin,
                    LatLng(endTargetBean!!.lat!!.toDouble(), endTargetBean!!.lgt!!.toDouble()),
                    bottomNormalUtilPanel?.adCode, bottomNormalUtilPanel?.cityCode)
        } else {
            isSelectStartAdress = true
            startTargetBean = targetBean
            // For a pickup, the camera listener is detached while the map moves to the chosen
            // point, so the move does not overwrite the chosen address. It is reattached 1000 ms
            // later through mHandler, which onDestroyView clears.
            mapControlManager?.setOnMyMapCameraChangeListener(null)
            bottomNormalUtilPanel?.setBegin(LatLng(startTargetBean!!.lat!!.toDouble(), startTargetBean!!.lgt!!.toDouble()))
            bottomNormalUtilPanel?.setBeginAddress(startTargetBean?.name, startTargetBean?.adCode)
            mapControlManager?.cameraMove(targetBean)
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    mapControlManager?.setOnMyMapCameraChangeListener(this@TaxiFragment)
                }

            }, 1000)
        }

    }


    /**
     * 远程数据观察者，各状态均不做处理
     */
    private object RemoteDataObserver : Observer<RemoteData?> {
        override fun onChanged(remoteData: RemoteData?) {
            when (remoteData!!.code) {
                ResultState.ERROR -> {
                }
                ResultState.SUCCESS -> {
                }
            }
        }
    }

    /**
     * 订单信息观察者
     */
    private inner class OrderDataObserver : Observer<RemoteData> {
        override fun onChanged(remoteData: RemoteData) {
            // Every result hides the progress dialog, including the ones started by coupon,
            // activity, wallet and banner-tap refreshes.
            hideProgressDialog()
            when (remoteData.code) {
                ResultState.ERROR -> {
                    // A failed refresh clears the banner tap, returns to state 1 dropping the
                    // order, and shows the server message.
                    isClickUnpayMsg = false
                    restoreMap(false)
                    CustomToast.showNormal(activity, remoteData.errorMessage)
                }
                ResultState.SUCCESS -> {
                    if (remoteData.data != null) {
                        // 订单不为空，处理不同的订单状态
                        (activity as MainActivity).setQRIvShowState(false)
                        mOrderRunBean = remoteData.data as OrderRunBean
                        // A banner tap opens the unpaid view directly, whatever the order's state.
                        if (isClickUnpayMsg) {
                            setBottomStyle(7)
                        } else {
                            if (isFirstLoadOrder) {
                                // 首次加载：符合条件的订单延迟切换到第二个标签页
                                isFirstLoadOrder = false
                                // On the first non-null result only, a productType "2" order in
                                // states "0" to "3" switches the activity to tab 1 after 1000 ms
                                // and skips parsing entirely.
                                if (TextUtils.equals(
                                        mOrderRunBean!!.order.productType,
                                        "2"
                                    ) && setOf("0", "1", "2", "3").contains(
                                        mOrderRunBean!!.order.state
                                    )
                                ) {
                                    mHandler.postDelayed({
                                        (activity as MainActivity).tabFrameng(1)
                                    }, 1000)
                                    return
                                }
                                parseOrderState(mOrderRunBean!!)
                            } else {
                                parseOrderState(mOrderRunBean!!)
                            }
                        }
                    } else {
                        // 订单为空，处理显示的Ui
                        if ((activity as MainActivity).getCurrentState() == 21) {
                            (activity as MainActivity).setQRIvShowState(false)
                            (activity as MainActivity).setTabLayoutShow(false)
                        } else {
                            (activity as MainActivity).setQRIvShowState(true)
                            (activity as MainActivity).setTabLayoutShowState(true)
                        }
                        // An empty order clears the choice flags. Without a pending pay-now,
                        // states 7, 8 and 19 go to the pay-state view, states 1, 2, 11 and 12 only
                        // reset order and banner without switching panels, and any other state
                        // returns to state 1. A pending pay-now goes to 19 and is cleared.
                        isChooseCoupon = false
                        isChooseWalletWay = false
                        isChooseActviitys = false
                        if (!isNeedGoToPayNow) {
                            when (currentState) {
                                8,
                                7,
                                19 -> {
                                    isNeedGoToPayNow = false
                                    setBottomStyle(19)
                                }
                                1,
                                2,
                                11,
                                12
                                -> {
                                    // 重置订单及支付状态
                                    mOrderRunBean = null
                                    isPaySuccess = false
                                    tvUnPayMessage?.visibility = View.GONE
                                    bottomNormalUtilPanel?.setIsCanChooseReturnCar(true)
                                }
                                else -> {
                                    restoreMap(false)
                                }
                            }
                        } else {
                            isNeedGoToPayNow = false
                            setBottomStyle(19)
                        }
                        clearData()
                    }
                    // Cleared after every successful result, so a banner tap affects only the
                    // result that follows it.
                    isClickUnpayMsg = false
                }
            }
        }
    }

    /**
     * Used only by the subscribe-waiting panel (state 10). It refreshes the order on request and
     * confirms cancellation before cancelling the given order.
     */
    public inner class SubOrderCancelListener : BottomSubscribeWaitForOrderPanel.OnSubOrderCancelListener {
        /**
         * 需要请求订单
         */
        override fun onNeedRequestOrder() {
            // Sends the current payment selection, like every other refresh in this class.
            mTaxiViewModel?.getOrderRunning(
                useBalance,
                ccid,
                rateId,
                rateType
            )
        }

        /**
         * 订单取消回调
         */
        override fun onSubOrderCancelCallback(view: View?, bean: OrderRunBean?) {
            // Same confirm dialog as cancelOrderDialog, shown under its own tag. It cancels the
            // order passed by the panel, without a fee check.
            MessageDialog()
                .setType(MessageDialog.ButtonType.DOUBLE)
                .setTitle("确认取消订单？")
                .setMessage("正在努力为您寻找车主，请再等一会")
                .setDoubleLeftText("继续等待")
                .setDoubleRightText("确认取消")
                .setOnDialogListener(object : MessageDialog.MessageListener {
                    override fun onSingleSubmit(dialog: Dialog?) {

                    }

                    override fun onDoubleLeft(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onDoubleRight(dialog: Dialog?) {
                        dialog?.dismiss()
                        mTaxiViewModel?.cancleOrder(bean?.order?.id)
                    }
                }).show(childFragmentManager, "ThemeBottomDialog")

        }

    }


    /**
     * Supplies the lazy initializer for mAadressAdapter: an AdsAdapter built from a fixed integer
     * argument and null initial data, which the ad observer later fills through setNewData.
     */
    object AdsAdapterFactory : () -> AdsAdapter {
        override fun invoke(): AdsAdapter {
            return AdsAdapter(2131493065, null)
        }
    }
}
