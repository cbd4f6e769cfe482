/*
 * Runs the passenger's main map screen as a state machine of bottom panels. setBottomStyle puts
 * the panel for an integer state into bottomPanelLayout and wires that panel's callbacks back into
 * this fragment. Server results arrive through the MainViewModel observers set up in
 * initViewModel. Running-order results pass through parseOrderState, which turns the order's
 * state, orderType and productType strings into a panel state. EventBus events and PayManager
 * callbacks enter the same path and share fields such as mOrderRunBean, currentState, useBalance,
 * ccid and the ar_ order inputs, so onInitOrder must run only after an order callback has filled
 * the ar_ fields.
 */
package com.taotao.passenger.view

import android.Manifest
import android.os.Handler
import android.text.TextUtils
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
import com.amap.api.maps.model.LatLng
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.CarFeeData
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.bean.StringBean
import com.taotao.passenger.uiwidget.BottomAdvanceRechargePanel
import com.taotao.passenger.uiwidget.BottomCallPanel
import com.taotao.passenger.uiwidget.BottomCarPoolPanel
import com.taotao.passenger.uiwidget.BottomCarPoolRuningPanel
import com.taotao.passenger.uiwidget.BottomCarPoolWaitingPanel
import com.taotao.passenger.uiwidget.BottomChooseCarPanel
import com.taotao.passenger.uiwidget.BottomChooseSeatNumPanel
import com.taotao.passenger.uiwidget.BottomNormalPanel
import com.taotao.passenger.uiwidget.BottomNotWaitingPanel
import com.taotao.passenger.uiwidget.BottomOrdePayWayPanel
import com.taotao.passenger.uiwidget.BottomOrderEndNotPayPanel
import com.taotao.passenger.uiwidget.BottomOrderEvaluatePanel
import com.taotao.passenger.uiwidget.BottomOrderPayStatePanel
import com.taotao.passenger.uiwidget.BottomOrderRunPanel
import com.taotao.passenger.uiwidget.BottomSubscribeWaitForOrderPanel
import com.taotao.passenger.uiwidget.BottomWaitForDriverPanel
import com.taotao.passenger.uiwidget.BottomWaitForOrderPanel
import com.taotao.passenger.uiwidget.BottomWalletSelectPanel
import com.taotao.passenger.uiwidget.MarqueeTextView
import com.taotao.passenger.utils.Common
import com.taotao.passenger.utils.DensityUtil
import com.taotao.passenger.utils.EventBusUtil
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.utils.map.MapControlManager
import com.taotao.passenger.utils.pay.PayManager
import com.taotao.passenger.viewmodel.MainViewModel
import com.zaaach.citypicker.model.HistoryTargetBean
import android.content.Context
import android.content.Intent
import com.taotao.passenger.bean.PcPredictFeeVoListBean
import com.taotao.passenger.bean.RealDriverBean
import com.taotao.passenger.utils.LocationCacheUtils
import com.taotao.passenger.utils.log.GCLogger
import com.taotao.passenger.view.taxi.activity.ChooseCouponActivity
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.taotao.passenger.bean.CancelPayBean
import com.taotao.passenger.bean.CarBean
import com.taotao.passenger.bean.EvaluteDataBean
import com.taotao.passenger.http.HTTP_CODE
import com.taotao.passenger.uiwidget.DialogUtilNoIv
import com.taotao.passenger.utils.ToastUtils
import com.taotao.passenger.view.taxi.activity.CancelEvaluateActivity
import com.taotao.passenger.viewmodel.base.LViewModelProviders
import com.amap.api.maps.model.CameraPosition
import com.taotao.passenger.bean.GoToPayBean
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.utils.CalendarUtils
import com.taotao.passenger.view.taxi.activity.SafeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.Dialog
import android.graphics.Color
import android.provider.ContactsContract
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.taotao.passenger.BaseConfig
import com.taotao.passenger.uiwidget.ThemeCancelTravelDialog
import com.taotao.passenger.uiwidget.ThemeCenterDialog
import com.taotao.passenger.utils.ChatUtils
import com.taotao.passenger.utils.MyExecutorServiceUtils
import com.taotao.passenger.view.taxi.activity.ChatActivity

/**
 * Acts as the click listener for the location, safety and unpaid-notice views. It is the map
 * camera listener only while state 1 is showing, and it receives PayManager's pay results. It also
 * takes BaseActivity's permission results, where tag -1 stands for a phone call and tag -2 for
 * picking a contact.
 */
class MainFragment : BaseFragment(), View.OnClickListener,
    MapControlManager.OnMyMapCameraChangeListener, PayManager.OnPayListener,
    BaseActivity.PermissionCallback {

    val TAG: String = MainFragment::class.java.simpleName

    /**
     * 底部面板
     * 底部控制 bar
     * */
    private var bottomPanelLayout: LinearLayout? = null

    /**
     * 底部面板布局
     * */
    private var clBottomPanelLayout: ConstraintLayout? = null

    /**
     * 底部面板1，正常状态底部面板
     * */
    private var bottomNormalPanel: BottomNormalPanel? = null

    /**
     * 选择车辆面板
     * */
    private var bottomChooseCar: BottomChooseCarPanel? = null

    /**
     * Panel of state 13. closeCall and setCallContactsInfo reach it from outside, and its contacts
     * button asks for READ_CONTACTS with tag -2.
     */
    private var bottomChooseCallCar: BottomCallPanel? = null

    /**
     * 等待订单
     * */
    private var bottomWaitOrder: BottomWaitForOrderPanel? = null

    /**
     * 无人应答
     * */
    private var bottomNotWaitingCar: BottomNotWaitingPanel? = null

    /**
     * 等待司机前来接车
     * */
    private var bottomWaitDriver: BottomWaitForDriverPanel? = null

    /**
     * 待服务，行程中
     * */
    private var bottomOrderRun: BottomOrderRunPanel? = null
    /**
     * 拼车模式
     * */
    private var bottomCarPoolCar: BottomCarPoolPanel? = null
    /**
     * Panel built for state 16. While that state is current, upUnHaveCount pushes the unread count
     * to it.
     */
    private var bottomCarPoolWaiting: BottomCarPoolWaitingPanel? = null
    /**
     * Panel built for state 17, which gets the same unread-count update as state 16.
     */
    private var bottomCarPoolRuning: BottomCarPoolRuningPanel? = null

    /**
     * 订单结束未付款状态布局面板
     * */
    private var bottomOrderEndNotPay: BottomOrderEndNotPayPanel? = null

    /**
     * Panel of state 12. The choose-car callbacks dereference it with a non-null assertion right
     * after setBottomStyle(12); that branch assigns this field in both its create and reuse cases.
     */
    private var bottomChooseSeatNumCar: BottomChooseSeatNumPanel? = null

    /**
     * 立即预约等待接单面板
     * */
    private var bottomSubscribeWaitOrder: BottomSubscribeWaitForOrderPanel? = null


    /**
     * 订单评价面板
     * */
    private var bottomOrderEvaluate: BottomOrderEvaluatePanel? = null

    /**
     * 待付款面板
     * */
    private var bottomOrderPayState: BottomOrderPayStatePanel? = null


    /**
     * 选择支付方式
     * */
    private var bottomOrdePayWay: BottomOrdePayWayPanel? = null

    /**
     * 选择钱包面板
     * */
    private var bottomWalletSelect: BottomWalletSelectPanel? = null

    /**
     * Panel of state 20. Its pay button sets isAdvanceRecharge, so a successful payment sends the
     * saved order again instead of polling.
     */
    private var bottomAdvanceRecharge: BottomAdvanceRechargePanel? = null


    /**
     * This is nullable but starts as false, so code reading it must handle null as well as true
     * and false.
     * States 4 and 16 set this to false before asking for the call permission. States 5, 6 and 17
     * leave it as it is.
     */
    private var callable: Boolean? = false
    /**
     * 选车价格数据
     */
    private var carFeeData: CarFeeData? = null
    /**
     * 是否需要去付款(orderrunning没有返回结果时，用此标记进行处理）
     * Cleared each time the pay-way panel (state 7) is shown.
     */
    private var isNeedGoToPayNow = false
    /**
     * selectCouponId sets this before it refetches the running order. If the panel showing is 6 or
     * 7, parseOrderState then shows state 6 again instead of the pay-success panel and clears the
     * flag. A null running-order result also clears it.
     */
    private var isChooseCoupon = false
    /**
     * Coupon id passed to every getOrderRunning and pay call. clearData resets it and useBalance
     * to empty strings, not to null.
     */
    var ccid: String? = null
    var useBalance: String? = null//用户选择的余额

    /**
     * 当前的订单状态
     * Null until setBottomStyle runs for the first time; after that it holds the last state shown.
     */
    private var currentState: Int? = null // 当前切换的 style

    /**
     * Passed to the state-19 panel together with the order. It is set true by onPaySuccessDeal or
     * when a paid order is seen from state 6 or 7, and set false by onPayFailDeal.
     */
    private var isPaySuccess = false

    private var ivLocation: ImageView? = null
    /**
     * Holds the latest order from initOrder or getOrderRunning, and the panels' data setters read
     * it. restoreMap(false), and a null poll result while in states 1, 2, 12 or 13, set it back to
     * null.
     */
    private var mOrderRunBean: OrderRunBean? = null
    /**
     * Posts the delayed start-address update in initBottomNormalPanel. onDestroyView removes all
     * its pending callbacks, so that block does not run after the view is gone.
     */
    private var mHandler = Handler()
    /**
     * Built once by initShowAnimation and reused for every slide-in. fillAfter leaves the
     * container at the animation's end position.
     */
    private var animationShowSet: AnimationSet? = null
    //mainViewModel 在这个页面需要实现的几个数据
    var mMainViewModel: MainViewModel? = null
    /**
     * Parsed from the text of a failed initOrder error. Its data field carries the amount to
     * pre-charge, which is copied into advanceRechargeAmount.
     */
    private var mStringBean: StringBean? = null
    /**
     * Requested with tag -1 whenever a panel's onCall fires.
     */
    private val needPermissions: Array<String> = arrayOf(Manifest.permission.CALL_PHONE)
    private val needContactsPermissions: Array<String> =
        arrayOf(Manifest.permission.READ_CONTACTS)

    /**
     * Tells onPaySuccessDeal and onPayFailDeal whether the last payment was the state-20
     * pre-charge (true) or an order payment (false). Every pay call sets it just before it starts.
     */
    private var isAdvanceRecharge = false
    /**
     * Shown by the state-20 panel. State 20 is entered only when this value is non-empty.
     */
    private var advanceRechargeAmount: String? = null

    // 订单下单入参
    private var ar_applyTime: String? = null
    /**
     * The ar_ fields keep the last order request so that onInitOrder can send it again after a
     * pre-charge succeeds, this time with ar_opid filled from PayManager. Both order callbacks set
     * every field and empty ar_opid.
     */
    private var ar_beginAddress: String? = null
    private var ar_beginLng: LatLng? = null
    private var ar_carModelId: String? = null
    private var ar_endAddress: String? = null
    private var ar_endLng: LatLng? = null
    private var ar_isCall: String? = null
    private var ar_opid: String? = null
    /**
     * Copied from bottomNormalPanel.orderType. onInitOrder asserts that it is non-null, so
     * onInitOrder cannot run before one of the order callbacks has set it.
     */
    private var ar_orderType: Int? = null
    private var ar_passengerName: String? = null
    private var ar_passengerPhone: String? = null
    private var ar_productType: String? = null
    private var ar_seatNum: String? = null

    /**
     * restoreMap(true) shows this notice, and tapping it opens state 6. States 6, 7, 9, 18 and 19
     * hide it, as does restoreMap(false).
     */
    private var tvUnPayMessage: MarqueeTextView? = null

    /**
     * Tag -1 comes from the panels' onCall callbacks, which store callPhone first; the call is
     * made with the current order state and that number. Tag -2 comes from the state-13 contacts
     * button and opens the contact picker. Any other tag is ignored.
     */
    override fun onPermissionCallbackSuccess(tag: Int) {
        if (tag == -1) {
            Common.callPhone(mOrderRunBean?.order?.state, callPhone, activity, childFragmentManager)
        } else if (tag == -2) {
            showContacts()
        }
    }

    /**
     * A denied permission does nothing: no call is made and no picker opens.
     */
    override fun onPermissionCallbackFail(tag: Int) {}

    /**
     * When the fragment becomes visible again, a logged-in user gets a fresh poll through
     * onResumeCallBack. A logged-out user returns to the normal map, unless state 2 is showing, in
     * which case the choose-car card stays.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (UserCacheUtils.isValid()) {
                onResumeCallBack()
            } else {
                if (currentState != 2) {
                    restoreMap(false)
                }
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.frag_main
    }

    /**
     * Binds the views and registers for EventBus; onDestroyView undoes the registration. It then
     * builds the shared animation and shows state 1, which also attaches the camera listener and
     * queries nearby cars.
     */
    override fun initData() {
        EventBusUtil.register(this)
        tvUnPayMessage = viewContent.findViewById(R.id.tv_unpay_message)
        clBottomPanelLayout = viewContent.findViewById(R.id.cl_bottom_panel_layout)
        bottomPanelLayout = viewContent.findViewById(R.id.bottom_panel_layout)
        ivLocation = viewContent.findViewById(R.id.iv_location)
        rlSafe = viewContent.findViewById(R.id.rl_safe)
        tv_safe_text = viewContent.findViewById(R.id.tv_safe_text)

        ivLocation?.setOnClickListener(this)
        rlSafe?.setOnClickListener(this)
        tvUnPayMessage?.setOnClickListener(this)
        // Starting from false means the first pay result after the view is created is treated as
        // an order payment unless state 20 sets the flag.
        isAdvanceRecharge =false
        setSafeText("安全中心")
        initShowAnimation()
        setBottomStyle(1)
    }
    private var rlSafe: RelativeLayout? = null
    private var tv_safe_text: TextView? = null

    /**
     * The default label gets a fixed height of 36dp. Any other text, which the trip panels pass
     * through onSetSafeText, makes the view fill its parent's height. setBottomStyle puts the
     * default text back on every state change.
     */
    private fun setSafeText(textStr: String) {
        tv_safe_text?.text = textStr
        var layoutParams = tv_safe_text?.layoutParams as RelativeLayout.LayoutParams
        if (TextUtils.equals(textStr, "安全中心")) {
            layoutParams.height = DensityUtil.dip2px(activity, 36f)
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        tv_safe_text?.layoutParams = layoutParams
    }

    /**
     * The animation moves the container from one full parent height below its place (a Y delta of
     * 1.0 relative to the parent) up to its resting position, over 500 ms at a constant rate. The
     * X position does not change.
     */
    private fun initShowAnimation() {
        animationShowSet = AnimationSet(true)
        val showAlaphaAnimation =
            TranslateAnimation(
                Animation.ABSOLUTE,
                0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
            )
        showAlaphaAnimation.duration = 500
        animationShowSet?.fillAfter = true
        animationShowSet?.addAnimation(showAlaphaAnimation)
        animationShowSet?.interpolator = LinearInterpolator()
    }

    /**
     * Runs only when state 2, 5, 6, 16, 17, 19 or 20 creates a new panel. Reusing an existing
     * panel, and every other state, has no slide-in.
     */
    private fun showAnimation() {
        clBottomPanelLayout?.startAnimation(animationShowSet)
    }

    /**
     * Filled from a type-1 EventBus event whose bean type is 0. The delayed block reads it when it
     * runs, so a newer start choice made within the delay wins.
     */
    private var startTargetBean: HistoryTargetBean? = null
    /**
     * End point whose name and coordinates are sent to getTargetHailingFee.
     */
    private var endTargetBean: HistoryTargetBean? = null
    /**
     * Number saved by a panel's onCall before the permission request. onPermissionCallbackSuccess
     * uses it when the permission is granted.
     */
    private var callPhone: String? = null
    /**
     * 评分评价星级
     * Keeps the star count picked in state 19 while getEvaluteData is still running.
     */
    private var starNums = 0


    /**
     * Only states 1, 6, 7 and 10 have private names here. Other states appear as plain numbers or
     * as the companion values in setBottomStyle calls.
     */
    private val BOTTOM_STYLE_NORMAL = 1//BottomNormalPanel
    private val BOTTOM_STYLE_PAY_NOT_SUCCESS = 6// 未支付
    private val BOTTOM_STYLE_WALLET_SELECT = 7// 钱包和快捷支付选择框
    /**
     * In setBottomStyle this value selects the BottomSubscribeWaitForOrderPanel branch, and
     * parseOrderState uses it for orderType 1 in order states 0 to 2.
     */
    private val BOTTOM_STYLE_NOT_WAITING = 10// 拼车取消订单

    /**
     * These public values are state numbers for setBottomStyle. Value 14 builds
     * BottomCarPoolPanel, 15 builds BottomNotWaitingPanel, 16 builds BottomCarPoolWaitingPanel, 17
     * builds BottomCarPoolRuningPanel, 18 builds BottomWalletSelectPanel and 19 builds
     * BottomOrderPayStatePanel.
     */
    companion object {
        val BOTTOM_STYLE_ORDER_CANCELING = 14 // 拼车等待成员取消
        val BOTTOM_STYLE_ORDER_CANCEL_OVER = 15 // 拼车等待中取消订单结束
        val BOTTOM_STYLE_ORDER_CANCEL_RUNNING = 16 // 拼车等待接单
        val BOTTOM_STYLE_ORDER_CANCEL_RUNNING_WAITING = 17 // 拼车行程中
        val BOTTOM_STYLE_COUPON = 18 // 优惠券选择
        val BOTTOM_STYLE_PAY_SUCCESS = 19 // 支付成功

    }


    /**
     * Gets MainViewModel with the activity passed in, and observes each LiveData with this
     * fragment as lifecycle owner. Every result carries SUCCESS or ERROR; any other code matches
     * no branch and does nothing.
     */
    override fun initViewModel() {
        mMainViewModel = LViewModelProviders.of(activity, MainViewModel::class.java)
        // On success, the activity's map manager draws the returned cars. On error, only a toast
        // is shown.
        mMainViewModel?.nearCarLiveData?.observe(this, Observer { res ->
            when (res.code) {
                HTTP_CODE.SUCCESS -> {
                    if (res.data != null) {
                        val list = res.data as List<CarBean>
                        (activity as MainActivity).mapControlManger?.drawNearCar(activity,list)
                    }
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, res.errorMessage)
                }
            }
        })

        // On success with at least one car type, the data is kept in carFeeData, which states 12,
        // 13 and 20 use to return to state 2. State 2 is then shown before setCarData, because
        // setBottomStyle is what assigns bottomChooseCar, and the route is drawn from the
        // request's on/down coordinates. An empty list only shows a toast.
        mMainViewModel?.targetHailingFeeLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    if (it.data != null) {
                        val list = it.data as CarFeeData
                        if (list?.list != null && list.list.size > 0) {
                            carFeeData = list
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)
                            (activity as MainActivity).mapControlManger?.drawBeginWithEndToMap(activity, LatLng(carFeeData!!.reqVo!!.onLat!!.toDouble(), carFeeData!!.reqVo!!.onLgt!!.toDouble()), LatLng(carFeeData!!.reqVo!!.downLat!!.toDouble(), carFeeData!!.reqVo!!.downLgt!!.toDouble()))
                        } else {
                            ToastUtils.show(activity, "暂无可用车辆")
                        }
                    }
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        // On success, the new order goes through parseOrderState just like a polled order. On
        // error, a message containing the checked code is read for a pre-charge amount; any other
        // error only shows a toast.
        mMainViewModel?.orderInitLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    hideProgressDialog()
                    mOrderRunBean = it.data as OrderRunBean
                    parseOrderState(mOrderRunBean!!)
                }
                HTTP_CODE.ERROR -> {
                    hideProgressDialog()
                    if (!TextUtils.isEmpty(it.errorMessage) && it.errorMessage.orEmpty().contains("30017")) {
                        try {
                            // The whole error message text is parsed as JSON into StringBean. A
                            // non-empty data field opens state 20 with that amount, while an empty
                            // amount or any parse exception shows the same retry dialog.
                            mStringBean = Gson().fromJson<StringBean>(it.errorMessage, StringBean::class.java)
                            advanceRechargeAmount = mStringBean?.data
                            if (!TextUtils.isEmpty(advanceRechargeAmount)) {
                                setBottomStyle(20)
                            }else{
                                DialogUtilNoIv.showNormal(activity,"预充值出错，请返回重试")
                            }
                        } catch (e: Exception) {
                            DialogUtilNoIv.showNormal(activity,"预充值出错，请返回重试")
                        }
                    } else {
                        ToastUtils.show(activity, it.errorMessage)
                    }
                }
            }
        })

        // Handles every order poll. A non-null order goes through parseOrderState. A null order
        // means there is no current order, and the screen is then chosen from the pay flags and
        // currentState.
        mMainViewModel?.orderRunLiveData?.observe(this, Observer {
            GCLogger.debug("orderRunLiveData:${it.code}:${it.data == null}:${currentState}")
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    if (it.data != null) {
                        mOrderRunBean = it.data as OrderRunBean
                        parseOrderState(mOrderRunBean!!)
                    } else {
                        // If a payment was armed through EventBus type 5, state 19 is shown.
                        // Otherwise states 6, 7 and 19 lead to state 19, the order-entry states 1,
                        // 2, 12 and 13 only drop the stale order and keep their panel, and every
                        // other state returns to the normal map. For example, a null result while
                        // state 7 shows gives state 19. clearData then empties useBalance and ccid
                        // in every case.
                        isChooseCoupon = false
                        if(!isNeedGoToPayNow){
                            when (currentState) {
                                6, 7, 19 -> {
                                    isNeedGoToPayNow = false
                                    setBottomStyle(19)
                                }
                                1, 2, 12,13 -> {//下了单后，如果请求到的数据等于null,清除当前订单
                                    mOrderRunBean = null
                                    tvUnPayMessage?.visibility = View.GONE
                                    bottomNormalPanel?.setIsCanChooseReturnCar(true)
                                }
                                else -> {
                                    restoreMap(false)
                                }
                            }
                        }else{
                            isNeedGoToPayNow = false
                            setBottomStyle(19)
                        }
                        clearData()
                    }
                }
                // A failed poll resets the map and clears the order before it shows the message
                // dialog.
                HTTP_CODE.ERROR -> {
                    restoreMap(false)
                    DialogUtilNoIv.showNormal(activity, it.errorMessage)
                }
            }
        })

        // After a cancel succeeds in state 4 or 16, the cancel-evaluation screen opens with the
        // order id. In every state the order is then polled again, so parseOrderState or the null
        // branch picks the next panel.
        mMainViewModel?.cancelOrderLiveData?.observe(this, Observer {
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    when (currentState) {
                        4, 16 -> {
                            val intent = Intent(activity, CancelEvaluateActivity::class.java)
                            intent.putExtra("orderId", mOrderRunBean?.order?.id)
                            activity?.startActivity(intent)
                        }
                    }
                    mMainViewModel?.getOrderRunning(useBalance, ccid)
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        // Receives the results of both shareStrokeDialog and the state-6 share button.
        mMainViewModel?.shareLiveData?.observe(this, Observer {
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    ToastUtils.show(activity, "分享成功")
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        // The tag list arrives after onEvaluate in state 19. State 9 is shown first so that
        // bottomOrderEvaluate exists, and then the panel gets the tags and the stars saved in
        // starNums.
        mMainViewModel?.evaluateDataLiveData?.observe(this, Observer {
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    setBottomStyle(9)
                    val list = it.data as List<EvaluteDataBean>
                    bottomOrderEvaluate?.setEvaluteData(list, starNums, true)
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        // A successful evaluation returns to the normal map. The state-9 submit starts an order
        // poll at the same time, and the two results are handled separately.
        mMainViewModel?.submitEvaluateLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    restoreMap(false)
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        // After leaving the shared ride, the order is polled again so the next panel comes from
        // the fresh data.
        mMainViewModel?.orderCancelSharingLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    mMainViewModel?.getOrderRunning(useBalance, ccid)
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

        // This is the answer to isPayingForCancel from the cancel-trip dialog. When paying is
        // true, a fee dialog shows the amount and cancels only if the user confirms. When paying
        // is false or null, the order is cancelled at once.
        mMainViewModel?.cancelOrderPlayingLiveData?.observe(this, Observer {
            hideProgressDialog()
            when (it.code) {
                HTTP_CODE.SUCCESS -> {
                    val bean = it.data as CancelPayBean
                    if(bean.paying != null && bean.paying == true){
                        cancelOrderAmountDialog(mOrderRunBean,bean.amount)
                    }else{
                        mMainViewModel?.cancleOrder(mOrderRunBean?.order?.id)
                    }
                }
                HTTP_CODE.ERROR -> {
                    ToastUtils.show(activity, it.errorMessage)
                }
            }
        })

    }

    /**
     * Shows the bottom panel for the given state: reuses the current panel when it is
     * of the right type, otherwise creates it, then wires its listeners and updates map and title.
     */
    fun setBottomStyle(state: Int) {
        // Recorded first, so that onCameraChangeFinish, upUnHaveCount, onResumeCallBack and the
        // order observers all see the state now being shown.
        currentState = state
        GCLogger.debug("setBottomStyle currentState:${currentState}")
        // Only state 1 listens to camera moves, so dragging the map updates the start address and
        // nearby cars only on the normal panel.
        if (currentState != null && currentState == 1){
            (activity as MainActivity).mapControlManger?.setOnMyMapCameraChangeListener(this)
        }else{
            (activity as MainActivity).mapControlManger?.setOnMyMapCameraChangeListener(null)
        }
        //设置安全中心默认文本
        setSafeText("安全中心")
        // Each branch reuses the panel when the first child already has the right type, and
        // otherwise replaces it. Listeners and data are set again on every call. Every state
        // except 1 hides the center marker, apart from 7, 9 and 19, which leave it as it is. A
        // number with no branch changes no panel but still updates currentState, the camera
        // listener and the title.
        when (state) {
            //车辆正常地图显示
            1 -> {
                // A new normal panel gets the fragment's root view as its parent. It is then told
                // it may go back to an earlier position unless the current order has state 8 or 9:
                // no order gives true, state "9" gives false. Nearby cars are queried around the
                // cached location, or with null when no valid location is cached.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomNormalPanel) {
                    bottomNormalPanel = BottomNormalPanel(activity, viewContent as ViewGroup)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomNormalPanel)
                } else {
                    bottomNormalPanel = bottomPanelLayout?.getChildAt(0) as BottomNormalPanel
                }

                // 控制是否可以返回设置位置所之前的位置
                bottomNormalPanel?.setIsCanChooseReturnCar(mOrderRunBean == null || mOrderRunBean?.order == null || mOrderRunBean?.order?.state !in setOf("8", "9"))

                val mainViewModel = mMainViewModel
                if (LocationCacheUtils.isValid()) {
                    mainViewModel?.queryNearCar(LatLng(LocationCacheUtils.getLocation().latitude, LocationCacheUtils.getLocation().longitude))
                } else {
                    mainViewModel?.queryNearCar(null)
                }
                (activity as MainActivity).setCenterLocationVisible(View.VISIBLE)
                (activity as MainActivity).mapControlManger?.restoreToNormalMap()
            }
            //选择车辆卡片
            2 -> {
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomChooseCarPanel) {
                    // Needs bottomNormalPanel to exist for its orderType, so state 1 must have
                    // been built earlier. The fee observer and the back actions of states 12, 13
                    // and 20 lead here.
                    bottomChooseCar = BottomChooseCarPanel(activity, bottomNormalPanel!!.orderType)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomChooseCar)
                    showAnimation()
                } else {
                    bottomChooseCar = bottomPanelLayout?.getChildAt(0) as BottomChooseCarPanel
                }
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)
                //设置选车回调函数
                bottomChooseCar?.setMyCarPannelListenr(object : BottomChooseCarPanel.MyCarPannelListenr {
                    // Ordering for someone else requires a login. State 13 is shown and then
                    // filled with the car type, its index and any passenger already entered.
                    // Without a login, LoginActivity opens and state 2 stays.
                    override fun onShowCallView(productType: String, position: Int, passengerPhone: String, passengerName: String) {
                        if (UserCacheUtils.isValid()) {
                            setBottomStyle(13)
                            bottomChooseCallCar?.setData(productType,position,passengerPhone,passengerName)
                        } else {
                            startActivity(Intent(activity, LoginActivity::class.java))
                        }
                    }
                    /**
                     * 选座下单
                     */
                    override fun onShowChooseSeatNumView(pcPredictDiscountFeeList: List<PcPredictFeeVoListBean>, seatNum: Int, beforeSeatNum: Int, maxSeats: Int, productType: String, position: Int) {
                        // Seat choice for the user's own order. Empty strings and null points
                        // stand in for the order fields, and the last argument is false here and
                        // true only in the for-others callback below.
                        if (UserCacheUtils.isValid()) {
                            setBottomStyle(12)
                            bottomChooseSeatNumCar!!.setCarData(pcPredictDiscountFeeList,seatNum,beforeSeatNum,maxSeats,productType,position,"","","","",null,null,false)
                        } else {
                            startActivity(Intent(activity, LoginActivity::class.java))
                        }
                    }

                    /**
                     * 为他人下单
                     */
                    override fun onShowChooseSeatNumPCView(pcPredictDiscountFeeList: List<PcPredictFeeVoListBean>, seatNum: Int, beforeSeatNum: Int, maxSeats: Int, productType: String, position: Int, passengerPhone: String, passengerName: String, carModelId: String, beginAddress: String, endAddress: String, applyTime: String, beginLng: LatLng, endLng: LatLng) {
                        if (UserCacheUtils.isValid()) {
                            setBottomStyle(12)
                            // Same seat panel, but it receives the full order fields and true, so
                            // its own order callback has the for-others data.
                            bottomChooseSeatNumCar!!.setCarData(pcPredictDiscountFeeList,seatNum,beforeSeatNum,maxSeats,productType,position,carModelId,beginAddress,endAddress,applyTime,beginLng,endLng,true)
                        } else {
                            startActivity(Intent(activity, LoginActivity::class.java))
                        }
                    }

                    /**
                     * 下订单
                     */
                    override fun onCarOrderInitCallback(view: View, carModelId: String, beginAddress: String, endAddress: String, applyTime: String, beginLng: LatLng, endLng: LatLng, productType: String, seatNum: String, isCall: String, passengerPhone: String, passengerName: String) {

                        GCLogger.debug("测试 下单请求数据  carModelId : $carModelId\n beginAddress : $beginAddress\n endAddress : $endAddress\n orderType : ${bottomNormalPanel!!.orderType}\n applyTime : $applyTime\n beginLng : $beginLng\n endLng : $endLng\n productType : $productType\n seatNum : $seatNum\n isCall : $isCall\n passengerPhone : $passengerPhone\n passengerName : $passengerName")

                        // Copies the inputs into the ar_ fields instead of passing them straight
                        // to the view model, so that onInitOrder can send the same request again
                        // after a pre-charge. ar_opid is emptied so that only onPaySuccessDeal
                        // fills it.
                        ar_carModelId = carModelId
                        ar_beginAddress = beginAddress
                        ar_endAddress = endAddress
                        ar_orderType = bottomNormalPanel!!.orderType
                        ar_applyTime = applyTime
                        ar_beginLng = beginLng
                        ar_endLng = endLng
                        ar_productType = productType
                        ar_seatNum = seatNum
                        ar_isCall = isCall
                        ar_passengerPhone = passengerPhone
                        ar_passengerName = passengerName
                        ar_opid = ""
                        onInitOrder()
                    }
                })
            }

            //等待接单
            3 -> {
                // Waiting-for-order panel for order states 0 to 2. Its cancel button opens the
                // confirm dialog, and its refresh callback polls the order.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomWaitForOrderPanel) {
                    bottomWaitOrder = BottomWaitForOrderPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomWaitOrder)
                } else {
                    bottomWaitOrder = bottomPanelLayout?.getChildAt(0) as BottomWaitForOrderPanel
                }

                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)

                bottomWaitOrder?.setOrderData(mOrderRunBean)

                bottomWaitOrder?.setCancelListener(object : BottomWaitForOrderPanel.OnOrderCancelListener {
                    override fun onOrderCancelCallback(view: View, order: OrderRunBean) {
                        cancelOrderDialog(order)
                    }

                    override fun onNeedRequestOrder() {
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }
                })
            }

            //等待司机接单
            4 -> {
                // Shown for order state 3, and for states 4 and 5 unless a carpool order has
                // orderType 0. Driver positions reported by the panel move the driver marker on
                // the map. Cancelling goes through the cancel-trip dialog.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomWaitForDriverPanel) {
                    bottomWaitDriver = BottomWaitForDriverPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomWaitDriver)
                } else {
                    bottomWaitDriver = bottomPanelLayout?.getChildAt(0) as BottomWaitForDriverPanel
                }

                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)

                bottomWaitDriver?.setListener(object : BottomWaitForDriverPanel.OnMyRealWaitDriverShareListener {
                    override fun onRealWaitDriverShareCallback(view: View) {
                        shareStrokeDialog()
                    }

                    override fun onUpdateDriverLocation(locationBean: RealDriverBean.LocationBean) {
                        (activity as MainActivity).mapControlManger?.updateWaitDriverLocation(activity, mOrderRunBean, locationBean)
                    }

                    override fun onOrderCancelCallback(order: OrderRunBean) {
                        cancelTravelDialog()
                    }

                    override fun onSetSafeText(text: String) {
                        setSafeText(text)
                    }

                    override fun onSendMsg(orderRunBean: OrderRunBean) {
                        sendMsg(orderRunBean)
                    }

                    override fun onCall(phone: String) {
                        callPhone = phone
                        callable = false
                        (activity as BaseActivity).requestPermissionBySelf(needPermissions, this@MainFragment, -1)
                    }

                    override fun onNeedRequestOrder() {
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }

                })
                bottomWaitDriver?.setOrderData(mOrderRunBean,getUnHaveCount())
            }

            // Ordering for another passenger. Confirming goes back to state 2 and writes the
            // passenger into the choose-car card, but only when carFeeData has an entry at the
            // given position. For example, position 3 with two car types does nothing and state 13
            // stays.
            13 -> {
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomCallPanel) {
                    bottomChooseCallCar = BottomCallPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomChooseCallCar)
                } else {
                    bottomChooseCallCar = bottomPanelLayout?.getChildAt(0) as BottomCallPanel
                }
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)

                bottomChooseCallCar?.setMyCallPannelListenr(object : BottomCallPanel.MyCallPannelListenr {
                    override fun onCallInfoCallback(productType: String, position: Int, passengerPhone: String, passengerName: String) {
                        if (carFeeData !=null && carFeeData!!.list.size>0 && position < carFeeData!!.list.size ){
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)
                            bottomChooseCar?.upCall(productType,position,passengerPhone,passengerName)
                        }
                    }

                    // With tag -2, onPermissionCallbackSuccess opens the picker. The picked name
                    // and number come back through setCallContactsInfo.
                    override fun onContactsCallback() {
                        (activity as BaseActivity).requestPermissionBySelf(needContactsPermissions, this@MainFragment, -2)
                    }

                })
            }

            // Its order callback fixes the for-self values (isCall "0" and empty passenger fields)
            // before onInitOrder. Going back writes the seat count into state 2, under the same
            // bounds check on carFeeData as state 13.
            12 -> {
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomChooseSeatNumPanel) {
                    bottomChooseSeatNumCar = BottomChooseSeatNumPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomChooseSeatNumCar)
                } else {
                    bottomChooseSeatNumCar = bottomPanelLayout?.getChildAt(0) as BottomChooseSeatNumPanel
                }

                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)

                bottomChooseSeatNumCar?.setMySeatNumPannelListenr(object : BottomChooseSeatNumPanel.MySeatNumPannelListenr {
                    override fun onCarOrderInitCallback(view: View, carModelId: String, productType: String, seatNum: String, beginAddress: String, endAddress: String, applyTime: String, beginLng: LatLng, endLng: LatLng) {
                        GCLogger.debug("测试 下单请求数据  carModelId : $carModelId\n beginAddress : $beginAddress\n endAddress : $endAddress\n orderType : ${bottomNormalPanel!!.orderType}\n applyTime : $applyTime\n beginLng : $beginLng\n endLng : $endLng\n productType : $productType\n seatNum : $seatNum\n isCall : 0\n passengerPhone : ${null}\n passengerName : ${null}")

                        ar_carModelId = carModelId
                        ar_beginAddress = beginAddress
                        ar_endAddress = endAddress
                        ar_orderType = bottomNormalPanel!!.orderType
                        ar_applyTime = applyTime
                        ar_beginLng = beginLng
                        ar_endLng = endLng
                        ar_productType = productType
                        ar_seatNum = seatNum
                        ar_isCall = "0"
                        ar_passengerPhone = ""
                        ar_passengerName = ""
                        ar_opid = ""
                        onInitOrder()

                    }

                    override fun onSeatNumInfoCallback(seatNum: Int, productType: String, position: Int) {
                        if (carFeeData!= null && carFeeData!!.list.size>0 && position < carFeeData!!.list.size){
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)
                            bottomChooseCar?.upSeatNums(seatNum,productType,position)
                        }
                    }

                })
            }

            //行程中
            5 -> {
                // Trip under way for non-carpool orders in order states 6 and 7. Driver positions
                // update the running-route marker on the map.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomOrderRunPanel) {
                    bottomOrderRun = BottomOrderRunPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrderRun)
                    showAnimation()
                } else {
                    bottomOrderRun = bottomPanelLayout?.getChildAt(0) as BottomOrderRunPanel
                }
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)
                bottomOrderRun?.setListener(object : BottomOrderRunPanel.OnMyOrderRunningShareListener {
                    override fun onUpdateDriverLocation(locationBean: RealDriverBean.LocationBean) {
                        (activity as MainActivity).mapControlManger?.updateOrderRunDriverLocation(activity, mOrderRunBean, locationBean)
                    }

                    override fun onCall(phone: String) {
                        callPhone = phone
                        (activity as BaseActivity).requestPermissionBySelf(needPermissions, this@MainFragment, -1)
                    }

                    override fun onOrderRunningShareCallback(view: View) {
                        shareStrokeDialog()
                    }

                    override fun onSetSafeText(text: String) {
                        setSafeText(text)
                    }

                    override fun onSendMsg(orderRunBean: OrderRunBean) {
                        sendMsg(orderRunBean)
                    }

                    override fun onNeedRequestOrder() {
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }

                })
                bottomOrderRun?.setOrderData(mOrderRunBean,getUnHaveCount())
            }

            // Finished order with payment due. Paying with no extra money goes straight to
            // PayManager with pay type 0; needing money keeps the balance and coupon choices in
            // useBalance and ccid and opens state 7. Choosing a wallet opens state 18, and the
            // coupon screen's choice returns through selectCouponId.
            6 -> {
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomOrderEndNotPayPanel) {
                    bottomOrderEndNotPay = BottomOrderEndNotPayPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrderEndNotPay)
                    showAnimation()
                } else {
                    bottomOrderEndNotPay = bottomPanelLayout?.getChildAt(0) as BottomOrderEndNotPayPanel
                }
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)

                tvUnPayMessage?.visibility = View.GONE

                bottomOrderEndNotPay?.setOrderData(mOrderRunBean,getUnHaveCount())

                bottomOrderEndNotPay?.setOnOrderEndNotPayListener(object : BottomOrderEndNotPayPanel.OnOrderEndNotPayListener {
                    override fun onChooesWallet() {
                        setBottomStyle(18)
                    }

                    override fun onCall(phone: String) {
                        callPhone = phone
                        (activity as BaseActivity).requestPermissionBySelf(needPermissions, this@MainFragment, -1)
                    }

                    override fun onOrderNotPayNoDeedMoneySubmit(view: View,Balance: String, Ccid: String,payMoney:String) {
                        useBalance = Balance
                        ccid = Ccid
                        showProgressDialog()
                        isAdvanceRecharge = false
                        PayManager.getInstance().pay(activity, payMoney,0, useBalance, ccid,false,this@MainFragment)
                    }

                    override fun onOrderNotPayNeedMoneySubmit(view: View,Balance: String, Ccid: String) {
                        //需要支付补缴费用 显示支付方式
                        useBalance = Balance
                        ccid = Ccid
                        setBottomStyle(7)
                    }

                    override fun onChooseCoupon(id: String,couponId: String) {
                        ChooseCouponActivity.newInstance(activity as MainActivity, id,couponId)
                    }

                    override fun onShare(view: View) {
                        mMainViewModel?.hailingShare(mOrderRunBean?.order?.id)
                    }

                    override fun onSendMsg(orderRunBean: OrderRunBean) {
                        sendMsg(orderRunBean)
                    }
                })

                (activity as MainActivity).mapControlManger?.orderEnd(activity, mOrderRunBean)
            }

            //选择支付方式
            7 -> {
                // Closing this panel returns to state 6. Paying passes the saved useBalance and
                // ccid with the chosen payType. isNeedGoToPayNow is cleared last, so later polls
                // of an order in state 8 or 9 take the normal branch in parseOrderState.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomOrdePayWayPanel) {
                    bottomOrdePayWay = BottomOrdePayWayPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrdePayWay)
                } else {
                    bottomOrdePayWay = bottomPanelLayout?.getChildAt(0) as BottomOrdePayWayPanel
                }
                tvUnPayMessage?.visibility = View.GONE
                bottomOrdePayWay?.setOrderData(mOrderRunBean)
                bottomOrdePayWay?.setListener(object : BottomOrdePayWayPanel.OnOrderEndPayPanelListener {
                    override fun onClosePayPanel(view: View) {
                        setBottomStyle(6)
                    }

                    override fun onPay(context: Context, payMoney: String, payType: Int) {
                        showProgressDialog()
                        isAdvanceRecharge = false
                        PayManager.getInstance().pay(activity, payMoney,payType, useBalance, ccid,true,this@MainFragment)
                    }
                })
                isNeedGoToPayNow = false
            }

            //评价
            9 -> {
                // Closing polls the order; submitting polls it too. Submitting also sends the
                // stars and tag keys for the order id, and its observer then returns to the normal
                // map.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomOrderEvaluatePanel) {
                    bottomOrderEvaluate = BottomOrderEvaluatePanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrderEvaluate)
                } else {
                    bottomOrderEvaluate = bottomPanelLayout?.getChildAt(0) as BottomOrderEvaluatePanel
                }
                tvUnPayMessage?.visibility = View.GONE
                bottomOrderEvaluate?.setOrderData(mOrderRunBean)
                bottomOrderEvaluate?.setOnOrderEvaluatePanelListener(object : BottomOrderEvaluatePanel.OnOrderEvaluatePanelListener {
                    override fun onClose(view: View) {
                        restoreMap(false)
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }

                    override fun onSubmitEvaluate(view: View, starts: String, evaluateKeys: String) {
                        showProgressDialog()
                        mMainViewModel?.submitEvaluate(mOrderRunBean?.order?.id,starts,evaluateKeys)
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }
                })
            }

            // parseOrderState picks this panel for orderType 1 in order states 0 to 2.
            // onResumeCallBack restarts its animation, and onStop stops its timer.
            10 -> {
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomSubscribeWaitForOrderPanel) {
                    bottomSubscribeWaitOrder = BottomSubscribeWaitForOrderPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomSubscribeWaitOrder)
                } else {
                    bottomSubscribeWaitOrder = bottomPanelLayout?.getChildAt(0) as BottomSubscribeWaitForOrderPanel
                }
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)
                bottomSubscribeWaitOrder?.setOrderData(mOrderRunBean)
                bottomSubscribeWaitOrder?.setOnSubOrderCancelListener(object : BottomSubscribeWaitForOrderPanel.OnSubOrderCancelListener {
                    override fun onOrderCancelCallback(view: View, order: OrderRunBean) {
                        cancelOrderDialog(order)
                    }

                    override fun onNeedRequestOrder() {
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }
                })

            }

            // isPaySuccess decides which result this panel shows. Evaluate saves the star count
            // before fetching the tag list, whose observer opens state 9. The two submit callbacks
            // behave like those of state 6.
            19 -> {
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomOrderPayStatePanel) {
                    bottomOrderPayState = BottomOrderPayStatePanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrderPayState)
                    showAnimation()
                } else {
                    bottomOrderPayState = bottomPanelLayout?.getChildAt(0) as BottomOrderPayStatePanel
                }

                tvUnPayMessage?.visibility = View.GONE

                bottomOrderPayState?.setOrderData(mOrderRunBean,isPaySuccess)
                bottomOrderPayState?.setListener(object : BottomOrderPayStatePanel.OnPanelListener {
                    override fun onClose(view: View) {
                        restoreMap(false)
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }

                    override fun onEvaluate(view: View, order: OrderRunBean,starNums1: Int) {
                        starNums = starNums1
                        mMainViewModel?.getEvaluteData()
                    }

                    override fun onOrderNotPayNoDeedMoneySubmit(view: View, Balance: String, Ccid: String, payMoney: String) {
                        useBalance = Balance
                        ccid = Ccid
                        showProgressDialog()
                        isAdvanceRecharge = false
                        PayManager.getInstance().pay(activity, payMoney, 0,useBalance, ccid,false,this@MainFragment)
                    }

                    override fun onOrderNotPayNeedMoneySubmit(view: View, Balance: String, Ccid: String) {
                        useBalance = Balance
                        ccid = Ccid
                        setBottomStyle(7)
                    }

                })
            }

            // 钱包选择
            18 -> {
                // Submitting stores the balance choice and polls the order. For an order in state
                // 8 or 9, parseOrderState then returns to state 6, because currentState 18 is the
                // coupon case there.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomWalletSelectPanel) {
                    bottomWalletSelect = BottomWalletSelectPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomWalletSelect)
                } else {
                    bottomWalletSelect = bottomPanelLayout?.getChildAt(0) as BottomWalletSelectPanel
                }

                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)

                tvUnPayMessage?.visibility = View.GONE

                bottomWalletSelect?.setData(mOrderRunBean)
                bottomWalletSelect?.setMyPannelListenr(object :BottomWalletSelectPanel.MyPannelListenr{
                    override fun onClose() {
                        setBottomStyle(6)
                    }

                    override fun onSubmit(useBalance1: String) {
                        useBalance = useBalance1
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }

                })
                (activity as MainActivity).mapControlManger?.orderEnd(activity, mOrderRunBean)
            }

            //顺风车下单
            14 -> {
                // Carpool order waiting to be matched. bottomNotWaitingCar is set to null here,
                // and only state 15 sets it again. parseOrderState reads it after the carpool end
                // time to keep state 15 on later polls once the user has opened it. Closing state
                // 15 comes back here.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomCarPoolPanel) {
                    bottomCarPoolCar = BottomCarPoolPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomCarPoolCar)
                } else {
                    bottomCarPoolCar = bottomPanelLayout?.getChildAt(0) as BottomCarPoolPanel
                }
                bottomNotWaitingCar = null
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)
                bottomCarPoolCar?.setData(mOrderRunBean)
                bottomCarPoolCar?.setMyCarPoolPannelListenr(object : BottomCarPoolPanel.MyCarPoolPannelListenr {

                    override fun onOrderCancelCallback(order: OrderRunBean) {
                        cancelOrderDialog(order)
                    }

                    override fun onOrderCancelSharingCallback(order: OrderRunBean) {
                        setBottomStyle(15)
                    }

                    override fun onNeedRequestOrder() {
                        mMainViewModel?.getOrderRunning(useBalance, ccid)
                    }

                })
            }

            // 顺风车取消拼车
            15 -> {
                // Confirming leave-sharing shows a progress dialog and calls getOrderCancelSharing
                // with the order id. That observer then polls again.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomNotWaitingPanel) {
                    bottomNotWaitingCar = BottomNotWaitingPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomNotWaitingCar)
                } else {
                    bottomNotWaitingCar = bottomPanelLayout?.getChildAt(0) as BottomNotWaitingPanel
                }
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)
                bottomNotWaitingCar?.setData(mOrderRunBean)
                bottomNotWaitingCar?.setMyNotWaitingPannelListenr(object : BottomNotWaitingPanel.MyNotWaitingPannelListenr {

                    override fun onCloseCallback(order: OrderRunBean) {
                        setBottomStyle(14)
                    }

                    override fun onOrderCancelSharingCallback(order: OrderRunBean) {
                        showProgressDialog()
                        mMainViewModel?.getOrderCancelSharing(order?.order?.id)
                    }

                    override fun onNeedRequestOrder() {
                        mMainViewModel?.getOrderRunning(useBalance, ccid)
                    }

                })
            }

            // 顺风车行程等待中
            16 -> {
                // Carpool order with a driver on the way: order state 3, or states 4 and 5 with
                // orderType 0. When the panel calls onNeedRemoveMarkerWithClear, the
                // wait-for-driver markers are redrawn from the current order.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomCarPoolWaitingPanel) {
                    bottomCarPoolWaiting = BottomCarPoolWaitingPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomCarPoolWaiting)
                    showAnimation()
                } else {
                    bottomCarPoolWaiting = bottomPanelLayout?.getChildAt(0) as BottomCarPoolWaitingPanel
                }
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)
                bottomCarPoolWaiting?.setMyCarPoolWaitingPannelListenr(object : BottomCarPoolWaitingPanel.MyCarPoolWaitingPannelListenr {
                    override fun onNeedRemoveMarkerWithClear() {
                        mOrderRunBean?.apply {
                            (activity as MainActivity).mapControlManger?.subWaitForDriver(this)
                        }
                    }

                    override fun onUpdateDriverLocation(locationBean: RealDriverBean.LocationBean) {
                        (activity as MainActivity).mapControlManger?.updateWaitDriverLocation(activity, mOrderRunBean, locationBean)
                    }

                    override fun onOrderCancelCallback(order: OrderRunBean) {
                        cancelTravelDialog()
                    }

                    override fun onSetSafeText(text: String) {
                        setSafeText(text)
                    }

                    override fun onSendMsg(order: OrderRunBean) {
                        sendMsg(order)
                    }

                    override fun onCall(phone: String) {
                        callPhone = phone
                        callable = false
                        (activity as BaseActivity).requestPermissionBySelf(needPermissions, this@MainFragment, -1)
                    }

                    override fun onRealWaitDriverShareCallback(view: View) {
                        shareStrokeDialog()
                    }

                    override fun onNeedRequestOrder() {
                        mMainViewModel?.getOrderRunning(useBalance, ccid)
                    }

                })
                bottomCarPoolWaiting?.setData(mOrderRunBean,getUnHaveCount())
            }

            // 顺风车行程执行中
            17 -> {
                // Carpool trip under way, in order states 6 and 7 with productType 1. Its marker
                // reset redraws the running route from the current order.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomCarPoolRuningPanel) {
                    bottomCarPoolRuning = BottomCarPoolRuningPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomCarPoolRuning)
                    showAnimation()
                } else {
                    bottomCarPoolRuning = bottomPanelLayout?.getChildAt(0) as BottomCarPoolRuningPanel
                }
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)
                bottomCarPoolRuning?.setMyPannelListenr(object : BottomCarPoolRuningPanel.MyPannelListenr {
                    override fun onNeedRemoveMarkerWithClear() {
                        mOrderRunBean?.apply {
                            (activity as MainActivity).mapControlManger?.orderRunning(activity,this)
                        }
                    }

                    override fun onUpdateDriverLocation(locationBean: RealDriverBean.LocationBean) {
                        (activity as MainActivity).mapControlManger?.updateOrderRunDriverLocation(activity, mOrderRunBean, locationBean)
                    }

                    override fun onCall(phone: String) {
                        callPhone = phone
                        (activity as BaseActivity).requestPermissionBySelf(needPermissions, this@MainFragment, -1)
                    }

                    override fun onSetSafeText(text: String) {
                        setSafeText(text)
                    }

                    override fun onRealWaitDriverShareCallback(view: View) {
                        shareStrokeDialog()
                    }

                    override fun onSendMsg(order: OrderRunBean) {
                        sendMsg(order)
                    }

                    override fun onNeedRequestOrder() {
                        mMainViewModel?.getOrderRunning(useBalance, ccid)
                    }

                })
                bottomCarPoolRuning?.setData(mOrderRunBean,getUnHaveCount())
            }

            // Pre-charge step before an order can be created. Closing returns to the choose-car
            // card only while carFeeData still has cars. Paying calls paymentInit with
            // isAdvanceRecharge set, so onPaySuccessDeal later sends the saved order again with
            // PayManager's opid.
            20 -> {
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomAdvanceRechargePanel) {
                    bottomAdvanceRecharge = BottomAdvanceRechargePanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomAdvanceRecharge)
                    showAnimation()
                } else {
                    bottomAdvanceRecharge = bottomPanelLayout?.getChildAt(0) as BottomAdvanceRechargePanel
                }

                bottomAdvanceRecharge?.setData(advanceRechargeAmount)

                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)
                bottomAdvanceRecharge?.setListener(object : BottomAdvanceRechargePanel.OnPanelListener{
                    override fun onClose(view: View) {
                        if (carFeeData != null && carFeeData!!.list.size > 0) {
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)
                        }
                    }

                    override fun onPay(context: Context, payMoney: String, payType: Int) {
                        showProgressDialog()
                        isAdvanceRecharge = true
                        PayManager.getInstance().paymentInit(activity, payMoney, payType,2,"", this@MainFragment)
                    }

                })
            }

        }
        (activity as MainActivity).titleState(state)
    }

    // 恢复普通地图并重置底部面板
    fun restoreMap(resetBottomBar: Boolean) {
        // Always resets the map and shows state 1. With false, the current order is dropped and
        // the unpaid notice hidden. With true, the order is kept and the notice shown;
        // parseOrderState does this for an order in state 8 or 9 outside the pay flow.
        val mapControlManger = (activity as MainActivity).mapControlManger
        mapControlManger?.restoreToNormalMap()
        if (!resetBottomBar) {
            tvUnPayMessage?.visibility = View.GONE
            mOrderRunBean = null
        } else
            tvUnPayMessage?.visibility = View.VISIBLE
        setBottomStyle(BOTTOM_STYLE_NORMAL)
    }

    /**
     * These three close methods let the activity close the overlay panels. Each does nothing if
     * its panel was never built.
     */
    fun closeSeatNum() {
        bottomChooseSeatNumCar?.close()
    }

    fun closeCall() {
        bottomChooseCallCar?.close()
    }

    fun closeWalletSelect() {
        bottomWalletSelect?.close()
    }

    /**
     * Chooses a panel from the order's state string. States 0-2 lead to panel 3, 10, 14 or 15;
     * states 3-5 to 4 or 16; states 6-7 to 5 or 17; states 8-9 to the pay flow. Any other state
     * changes nothing. productType 1 chooses the carpool panels: state "6" with productType "1"
     * gives 17, and with any other productType it gives 5.
     */
    private fun parseOrderState(orderRunBean: OrderRunBean) {
        val orderState = orderRunBean?.order?.state

        if (setOf("0","1","2").contains(orderState)) {
            when (orderRunBean?.order?.orderType?.toInt()) {
                0 -> {
                    if (orderRunBean.order?.productType?.toInt() == 1) {
                        // caculatorTime is applied to the carpool end time. A non-negative result
                        // keeps state 3. A negative one shows 15 when bottomNotWaitingCar exists,
                        // and 14 otherwise.
                        val carpoolEndTime = orderRunBean.order?.carpoolEndTime
                        val time = CalendarUtils.caculatorTime(carpoolEndTime)
                        if ((time >= 0)) {
                            setBottomStyle(3)
                        } else if (bottomNotWaitingCar != null) {
                            setBottomStyle(BOTTOM_STYLE_ORDER_CANCEL_OVER)
                        } else {
                            setBottomStyle(BOTTOM_STYLE_ORDER_CANCELING)
                        }

                    } else {
                        setBottomStyle(3)
                    }
                    (activity as MainActivity).mapControlManger?.waitForOrder(activity as Context, orderRunBean)
                }
                1 -> {
                    setBottomStyle(BOTTOM_STYLE_NOT_WAITING)
                    (activity as MainActivity).mapControlManger?.subWaitForOrder(activity as Context, orderRunBean)
                }
            }

        } else if (orderState == "3") {
            // A carpool order returns before the map call, so the wait-for-driver map view is
            // drawn only when its state-16 panel asks through onNeedRemoveMarkerWithClear.
            if (orderRunBean?.order?.productType?.toInt() == 1) {
                setBottomStyle(BOTTOM_STYLE_ORDER_CANCEL_RUNNING)
                return
            }
            setBottomStyle(4)
            (activity as MainActivity).mapControlManger?.subWaitForDriver(orderRunBean)

        } else if (setOf("4","5").contains(orderState)) {

            // An orderType other than 0 or 1 shows no new panel, but the map is still switched to
            // the wait-for-driver view.
            when (orderRunBean?.order?.orderType?.toInt()) {
                0 -> {
                    if (orderRunBean.order?.productType?.toInt() == 1) {
                        setBottomStyle(BOTTOM_STYLE_ORDER_CANCEL_RUNNING)
                        return
                    }
                    setBottomStyle(4)
                }
                1 -> setBottomStyle(4)
            }
            (activity as MainActivity).mapControlManger?.waitForDriver(activity as Context, orderRunBean)
        } else if (setOf("6","7").contains(orderState)) {
            if (orderRunBean?.order?.productType?.toInt() == 1) {
                setBottomStyle(BOTTOM_STYLE_ORDER_CANCEL_RUNNING_WAITING)
                return
            }
            setBottomStyle(5)
            (activity as MainActivity).mapControlManger?.orderRunning(activity as Context, orderRunBean)

        } else if (setOf("8","9").contains(orderState)) {
            // A payment armed through EventBus type 5: a bill payment such as "12.5" opens state
            // 7, while "0" or an empty value is paid directly with pay type 0. On the direct path
            // the flag stays set, so a null poll afterwards still leads to state 19.
            if (isNeedGoToPayNow) {
                if (!TextUtils.isEmpty(orderRunBean.orderBill?.payment) && (orderRunBean.orderBill!!.payment!!.toDouble() > 0)) {
                    setBottomStyle(BOTTOM_STYLE_WALLET_SELECT)
                } else {
                    showProgressDialog()
                    isAdvanceRecharge = false
                    PayManager.getInstance().pay(
                        activity as Context,
                        orderRunBean.orderBill?.payment,
                        0,
                        useBalance,
                        ccid,
                        false,
                        this
                    )
                }
            } else {
                // With no armed payment, the panel that was showing decides. From 5, 17 or 18 the
                // order goes to 6. From 6 or 7 it goes to 19 as paid, unless a coupon was just
                // chosen, which shows 6 again. From any other state the normal map returns with
                // the unpaid notice. For example, a poll in state 5 that finds order state "8"
                // gives state 6.
                if (currentState != 5 && currentState != BOTTOM_STYLE_ORDER_CANCEL_RUNNING_WAITING){
                    if (currentState != BOTTOM_STYLE_COUPON){
                        if (currentState == BOTTOM_STYLE_WALLET_SELECT || currentState == BOTTOM_STYLE_PAY_NOT_SUCCESS){
                            if (isChooseCoupon){
                                setBottomStyle(BOTTOM_STYLE_PAY_NOT_SUCCESS)
                                isChooseCoupon = false
                            } else {
                                isPaySuccess = true
                                setBottomStyle(BOTTOM_STYLE_PAY_SUCCESS)
                            }
                        } else {
                            restoreMap(true)
                        }

                    } else {
                        setBottomStyle(BOTTOM_STYLE_PAY_NOT_SUCCESS)
                    }
                } else {
                    setBottomStyle(BOTTOM_STYLE_PAY_NOT_SUCCESS)
                }
            }

        }
    }

    /**
     * The safety center needs a login and passes the current order id, or an empty string when
     * there is no order. The unpaid notice opens state 6.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_location -> {
                backToMe()
            }
            R.id.rl_safe -> {
                if (UserCacheUtils.isValid()) {
                    val intent = Intent(activity, SafeActivity::class.java)
                    val id = mOrderRunBean?.order?.id
                    if (!TextUtils.isEmpty(id)) {
                        intent.putExtra("orderId", id)
                    } else
                        intent.putExtra("orderId", "")
                    startActivity(intent)
                } else {
                    startActivity(Intent(activity, LoginActivity::class.java))
                }
            }
            R.id.tv_unpay_message -> setBottomStyle(BOTTOM_STYLE_PAY_NOT_SUCCESS)
        }
    }

    /**
     * EventBus delivers this on the main thread. CommonEvent type 1 carries a chosen start or end
     * place. Types 2 and 3 run the same success and failure handling as the PayManager callbacks.
     * Type 5 only arms isNeedGoToPayNow with the balance and coupon to use. Other types and other
     * objects are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(obj: Any) {
        if (obj is CommonEvent) {
            when (obj.type) {
                1 -> {
                    val targetBean = obj.obj as HistoryTargetBean
                    initBottomNormalPanel(targetBean)
                }
                2 -> onPaySuccessDeal()
                3 -> onPayFailDeal("支付失败")
                5 -> {
                    val goToPayBean = obj.obj as GoToPayBean
                    useBalance = goToPayBean.useBalance
                    ccid = goToPayBean.ccid
                    isNeedGoToPayNow = true
                }
            }
        }
    }

    /**
     * Bean type 0 sets the start point: the camera listener is detached, and after 1000 ms the
     * panel's start point and address are set, the camera is moved and the listener is attached
     * again. Any other type is treated as the end point and requests a fee estimate, whose result
     * opens state 2.
     */
    private fun initBottomNormalPanel(targetBean: HistoryTargetBean) {
        if (targetBean.type == 0) {// 起点
            startTargetBean = targetBean
            (activity as MainActivity).mapControlManger?.setOnMyMapCameraChangeListener(null)
            mHandler.postDelayed({
                bottomNormalPanel?.begin = LatLng(startTargetBean!!.lat!!.toDouble(), startTargetBean!!.lgt!!.toDouble())
                bottomNormalPanel?.beginAddress = startTargetBean?.name
                (activity as MainActivity).mapControlManger?.cameraMove(targetBean)

                (activity as MainActivity).mapControlManger?.setOnMyMapCameraChangeListener(this)
            }, 1000)

        } else {// 终点 测算计费
            endTargetBean = targetBean
            showProgressDialog()
            // Needs bottomNormalPanel and its orderType to be set. The end bean's lat and lgt must
            // parse as doubles.
            mMainViewModel?.getTargetHailingFee(
                bottomNormalPanel!!.orderType!!,
                bottomNormalPanel?.beginAddress,
                endTargetBean?.name,
                bottomNormalPanel?.time,
                bottomNormalPanel?.begin,
                LatLng(
                    endTargetBean!!.lat!!.toDouble(),
                    endTargetBean!!.lgt!!.toDouble()
                )
            )
        }
    }

    private fun backToMe() {
        (activity as MainActivity).mapControlManger?.backToMe()
    }

    /**
     * Only the normal panel in state 1 works out its address from the camera. Nearby cars are
     * queried at the new center whenever isQuery is true.
     */
    override fun onCameraChangeFinish(cameraPosition: CameraPosition?, isQuery: Boolean) {
        if (bottomPanelLayout != null && currentState == BOTTOM_STYLE_NORMAL){
            if (bottomPanelLayout!!.getChildAt(0) != null){
                if (bottomPanelLayout!!.getChildAt(0) is BottomNormalPanel){
                    bottomNormalPanel?.caculatorAddress(cameraPosition, isQuery)
                }
            }
        }
        if (isQuery){
            mMainViewModel?.queryNearCar(cameraPosition?.target)
        }
    }

    /**
     * Pending delayed start updates are dropped first. The activity's map manager is then
     * destroyed, and the EventBus registration from initData is undone.
     */
    override fun onDestroyView() {
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        val mapControlManger = (activity as MainActivity).mapControlManger
        mapControlManger?.destrory()
        EventBusUtil.unregister(this)
    }

    /**
     * While a pay-related panel (6, 7, 18, 19 or 20) is open, no poll is made and the panel keeps
     * its choices. Otherwise the order is polled and the two panels that have animations restart
     * them. The unread count is updated in both cases.
     */
    fun onResumeCallBack() {
        if (!setOf(6, 18, 7, 19, 20).contains(currentState)) {
            mMainViewModel?.getOrderRunning(useBalance, ccid)
            if (bottomCarPoolCar != null) {
                bottomCarPoolCar?.setLottieAnimation()
            }
            if (bottomSubscribeWaitOrder != null) {
                bottomSubscribeWaitOrder?.setLottieAnimation()
            }
        }

        upUnHaveCount()
    }

    /**
     * 发单
     */
    fun onInitOrder() {
        // Sends the order built from the ar_ fields, and orderInitLiveData receives the result. If
        // ar_orderType was never set, the assertion throws.
        showProgressDialog()
        mMainViewModel?.initOrder(ar_carModelId, ar_beginAddress, ar_endAddress, ar_orderType!!, ar_applyTime, ar_beginLng, ar_endLng, ar_productType, ar_seatNum, ar_isCall,
                ar_passengerPhone, ar_passengerName, ar_opid
        )
    }

    override fun onPaySuccess() {
        onPaySuccessDeal()
    }

    /**
     * After a pre-charge, PayManager's opid goes into ar_opid and the saved order is sent again;
     * if there is no opid, the user starts over at the normal map. After an order payment, balance
     * and coupon are cleared, the local order is marked paid ("1") and a poll decides the next
     * panel.
     */
    private fun onPaySuccessDeal() {
        hideProgressDialog()
        GCLogger.debug("支付成功")
        if (isAdvanceRecharge) {
            ar_opid = PayManager.getInstance().opid
            if (TextUtils.isEmpty(ar_opid)) {
                DialogUtilNoIv.showNormal(activity, "支付成功，请重新选择乘车信息")
                restoreMap(false)
            } else {
                DialogUtilNoIv.showNormal(activity, "支付成功")
                onInitOrder()
            }
        } else {
            clearData()
            isPaySuccess = true
            if (mOrderRunBean != null && mOrderRunBean?.order != null) {
                mOrderRunBean?.order?.payState = "1"
            }
            mMainViewModel?.getOrderRunning(useBalance, ccid)
        }
    }

    override fun onPayFail(message: String) {
        onPayFailDeal(message)
    }

    /**
     * The install-prompt message and any pre-charge failure only show a dialog and keep the
     * current panel. Any other order-payment failure shows state 19 in its failed form.
     */
    private fun onPayFailDeal(message: String) {
        hideProgressDialog()
        GCLogger.debug(message)
        if (TextUtils.equals(message, "请先安装微信APP")) {
            DialogUtilNoIv.showNormal(activity, message)
        } else if (isAdvanceRecharge) {
            DialogUtilNoIv.showNormal(activity, message)
        } else {
            isPaySuccess = false
            setBottomStyle(19)
        }
    }

    /**
     * Later polls and payments send these empty strings until a panel or EventBus event sets new
     * values.
     */
    fun clearData() {
        useBalance = ""
        ccid = ""
    }

    /**
     * Stops the background jobs and the countdowns of the three panels that have one, whatever
     * state is showing.
     */
    override fun onStop() {
        super.onStop()
        // 停止所有定时任务
        MyExecutorServiceUtils.getInstance().stopJob()
        killTimeJob()
    }

    /**
     * 销毁所有定时器
     */
    private fun killTimeJob() {
        if (bottomWaitOrder != null) {
            bottomWaitOrder?.killTimeJob()
        }
        if (bottomCarPoolCar != null) {
            bottomCarPoolCar?.killTimeJob()
        }
        if (bottomSubscribeWaitOrder != null) {
            bottomSubscribeWaitOrder?.killTimeJob()
        }
    }

    /**
     * 调用系统通讯录
     */
    private fun showContacts() {
        // Started with request code 1001 on the activity, so the result goes to the activity's
        // onActivityResult rather than to this fragment's.
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        this.activity?.startActivityForResult(intent, 1001)
    }

    fun setCallContactsInfo(name: String, number: String) {
        bottomChooseCallCar?.setCallContactsInfo(name, number)
    }

    /**
     * The coupon screen's choice enters here. It sets isChooseCoupon, so when called in state 6 or
     * 7 the next poll shows state 6 again with the new coupon instead of the pay-success panel.
     */
    fun selectCouponId(ccid1: String) {
        isChooseCoupon = true
        ccid = ccid1
        mMainViewModel?.getOrderRunning(useBalance, ccid)
    }

    /*******
     * 取消订单
     */
    // 待筛选司机取消订单
    fun cancelOrderDialog(order: OrderRunBean) {
        // Confirm dialog for panels 3, 10 and 14. The right button cancels by order id, or with
        // null when there is no order, and the cancel observer then polls.
        val dialog = ThemeCenterDialog()
                .setType(ThemeCenterDialog.DialogType.DOUBLE)
                .setTitle("确认取消订单？")
                .setMessage("正在努力为您寻找司机，请再等一会")
                .setDoubleLeftText("继续等待")
                .setDoubleRightText("确认取消")
                .setOnDialogListener(object : ThemeCenterDialog.OnDialogListener {
                    override fun onDoubleLeft(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onDoubleRight(dialog: Dialog?) {
                        dialog?.dismiss()
                        mMainViewModel?.cancleOrder(order?.order?.let {
                            order?.order?.id
                        })
                    }

                    override fun onSingleSubmit(dialog: Dialog?) {

                    }

                })
        dialog.show(childFragmentManager, "ThemeCenterDialog")
    }

    // 取消行程
    fun cancelTravelDialog() {
        // Used by states 4 and 16. Confirming first calls isPayingForCancel, whose answer decides
        // between the fee dialog and a direct cancel. The rule link opens an H5 page built from
        // BaseConfig.BASE_URL and an empty parameter map.
        val dialog = ThemeCancelTravelDialog()
                .setTitle("取消行程")
                .setMessage("您确定要取消行程吗，取消前请先阅读")
                .setCancelRuleText("《取消规则》")
                .setCancelStrText("确认取消")
                .setOkText("暂不取消")
                .setOnDialogListener(object : ThemeCancelTravelDialog.OnDialogListener {
                    override fun onOk(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onCancelRule(dialog: Dialog?) {
                        val params = HashMap<String, String>()

                        // 打开取消规则H5页面
                        val intent = Intent(activity, ThemeH5Activity::class.java)

                        intent.putExtra("H5_TITLE", "取消规则")

                        intent.putExtra("H5_URL", Common.checkH5Url(params, BaseConfig.BASE_URL + "/qxgz.html"))

                        activity?.startActivity(intent)
                    }

                    override fun onCancel(dialog: Dialog?) {
                        dialog?.dismiss()
                        mMainViewModel?.isPayingForCancel()
                    }

                })
        dialog.show(childFragmentManager, "ThemeCancelTravelDialog")
    }

    // 收取服务收费
    private fun cancelOrderAmountDialog(order: OrderRunBean?, amount: String) {
        // The colored span starts at index 6, just after the six-character prefix, and covers
        // amount.length + 1 characters. For example, amount "5" colors indices 6 to 7, which are
        // the amount and the unit character after it.
        val spannBleString = SpannableString("本次取消收取" + amount + "元服务费，是否继续？")
        spannBleString.setSpan(ForegroundColorSpan(
                        Color.parseColor("#F7635F")),
                6,
                6 + amount.length + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val dialog = ThemeCenterDialog()
                .setType(ThemeCenterDialog.DialogType.DOUBLE)
                .setTitle("确认取消订单？")
                .setSpannable(spannBleString)
                .setDoubleLeftText("取消")
                .setDoubleRightText("继续")
                .setOnDialogListener(object : ThemeCenterDialog.OnDialogListener {
                    override fun onDoubleLeft(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onDoubleRight(dialog: Dialog?) {
                        dialog?.dismiss()
                        // 确认取消
                        mMainViewModel?.cancleOrder(order?.order?.let {
                            order?.order?.id
                        })
                    }

                    override fun onSingleSubmit(dialog: Dialog?) {

                    }

                })
        dialog.show(childFragmentManager, "ThemeCenterAmountDialog")
    }

    /*******
     * 乘客进入聊天对话
     */
    private fun sendMsg(order: OrderRunBean?) {
        // Opens chat with the driver's id. The last argument is false for orders in state 8 or 9
        // and true otherwise. Nothing opens if there is no driver id or no activity.
        if (order?.order?.state.equals("8") || order?.order?.state.equals("9")) {
            order?.driver?.let { driverBean -> driverBean.id?.let { it ->
                activity?.let { it1 -> ChatActivity.newInstance(it1, it, false) } } }
        } else {
            order?.driver?.let { driverBean -> driverBean.id?.let { it ->
                activity?.let { it1 -> ChatActivity.newInstance(it1, it, true) } } }
        }
    }

    /********
     * 分享行程
     */
    fun shareStrokeDialog() {
        // Confirming shares the current order by id through hailingShare, and shareLiveData shows
        // the toast.
        ThemeCenterDialog()
                .setType(ThemeCenterDialog.DialogType.DOUBLE)
                .setTitle("行程分享")
                .setMessage("您的行程将发送给您的紧急联系人")
                .setDoubleLeftText("暂不分享")
                .setDoubleRightText("确认分享")
                .setOnDialogListener(object : ThemeCenterDialog.OnDialogListener {
                    override fun onDoubleRight(dialog: Dialog?) {
                        mMainViewModel?.hailingShare(mOrderRunBean?.order?.let { mOrderRunBean?.order?.id })
                        dialog?.dismiss()
                    }

                    override fun onDoubleLeft(dialog: Dialog?) {
                        dialog?.dismiss()
                    }

                    override fun onSingleSubmit(dialog: Dialog?) {

                    }

                })
                .show(childFragmentManager, "ThemeCenterDialog")
    }

    /**
     * Pushes the unread count to the panel of the state on screen; only states 4, 5, 6, 16 and 17
     * take it. unHaveCount asks ChatUtils about the conversation keyed by the driver id, and gives
     * 0 when there is no order, no driver or no id.
     */
    fun upUnHaveCount() {
        when (currentState) {
            5 -> bottomOrderRun?.upUnHaveCount(unHaveCount)
            6 -> bottomOrderEndNotPay?.upUnHaveCount(unHaveCount)
            16 -> bottomCarPoolWaiting?.upUnHaveCount(unHaveCount)
            17 -> bottomCarPoolRuning?.upUnHaveCount(unHaveCount)
            4 -> bottomWaitDriver?.upUnHaveCount(unHaveCount)
        }
    }

    /**
     * 获取未读消息
     */
    private val unHaveCount: Int
        get() = mOrderRunBean?.driver?.id?.let { ChatUtils.getSingleConversationUnHaveCount(it) } ?: 0
}
