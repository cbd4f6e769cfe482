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

class MainFragment : BaseFragment(), View.OnClickListener,
    MapControlManager.OnMyMapCameraChangeListener, PayManager.OnPayListener,
    BaseActivity.PermissionCallback {

    val TAG: String = MainFragment::class.java.simpleName

    /**
     * 底部面板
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
    private var bottomCarPoolWaiting: BottomCarPoolWaitingPanel? = null
    private var bottomCarPoolRuning: BottomCarPoolRuningPanel? = null

    /**
     * 订单结束未付款状态布局面板
     * */
    private var bottomOrderEndNotPay: BottomOrderEndNotPayPanel? = null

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

    private var bottomAdvanceRecharge: BottomAdvanceRechargePanel? = null


    /**
     * This is nullable but starts as false, so code reading it must handle null as well as true
     * and false.
     */
    private var callable: Boolean? = false
    private var carFeeData: CarFeeData? = null
    private var isNeedGoToPayNow = false
    private var isChooseCoupon = false
    var ccid: String? = null
    var useBalance: String? = null

    private var currentState: Int? = null

    private var isPaySuccess = false

    private var ivLocation: ImageView? = null
    private var mOrderRunBean: OrderRunBean? = null
    private var mHandler = Handler()
    private var animationShowSet: AnimationSet? = null
    var mMainViewModel: MainViewModel? = null
    private var mStringBean: StringBean? = null
    private val needPermissions: Array<String> = arrayOf(Manifest.permission.CALL_PHONE)
    private val needContactsPermissions: Array<String> =
        arrayOf(Manifest.permission.READ_CONTACTS)

    private var isAdvanceRecharge = false
    private var advanceRechargeAmount: String? = null

    private var ar_applyTime: String? = null
    private var ar_beginAddress: String? = null
    private var ar_beginLng: LatLng? = null
    private var ar_carModelId: String? = null
    private var ar_endAddress: String? = null
    private var ar_endLng: LatLng? = null
    private var ar_isCall: String? = null
    private var ar_opid: String? = null
    private var ar_orderType: Int? = null
    private var ar_passengerName: String? = null
    private var ar_passengerPhone: String? = null
    private var ar_productType: String? = null
    private var ar_seatNum: String? = null

    private var tvUnPayMessage: MarqueeTextView? = null

    /**
     * Tag -1 places the call with the current order state and callPhone, and tag -2 opens the
     * contacts. Any other tag is ignored, so a permission request must use one of these two tags
     * to get a follow-up.
     */
    override fun onPermissionCallbackSuccess(tag: Int) {
        if (tag == -1) {
            Common.callPhone(mOrderRunBean?.order?.state, callPhone, activity, childFragmentManager)
        } else if (tag == -2) {
            showContacts()
        }
    }

    override fun onPermissionCallbackFail(tag: Int) {}

    /**
     * This only acts when the fragment becomes visible again. With a valid cached user the resume
     * work runs; otherwise the map is restored, except in state 2.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (UserCacheUtils.isValid()) {
                onResumeCallBack()
            } else {
                // currentState is null until it is set, and null is not 2, so restoreMap still
                // runs in that case.
                if (currentState != 2) {
                    restoreMap(false)
                }
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.frag_main
    }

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
        // This is cleared on every initData, so an advance-recharge flow does not carry over into
        // a fresh view.
        isAdvanceRecharge =false
        // This must come after tv_safe_text is found above, or the cast in setSafeText fails.
        setSafeText("安全中心")
        // The set is built once here, and every showAnimation call replays this same instance.
        initShowAnimation()
        setBottomStyle(1)
    }
    private var rlSafe: RelativeLayout? = null
    private var tv_safe_text: TextView? = null

    /**
     * "安全中心" gets a fixed 36dp height; any other text makes the label fill its parent's height.
     */
    private fun setSafeText(textStr: String) {
        tv_safe_text?.text = textStr
        // The non-null cast throws if tv_safe_text has not been found yet or its params are not
        // RelativeLayout.LayoutParams, so this may only run after initData has looked the view up.
        var layoutParams = tv_safe_text?.layoutParams as RelativeLayout.LayoutParams
        if (TextUtils.equals(textStr, "安全中心")) {
            layoutParams.height = DensityUtil.dip2px(activity, 36f)
        } else {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        tv_safe_text?.layoutParams = layoutParams
    }

    private fun initShowAnimation() {
        // Passing true makes the children share the set's interpolator, so the LinearInterpolator
        // set below is the one that applies.
        animationShowSet = AnimationSet(true)
        // This moves the view from one parent-height below its place (RELATIVE_TO_PARENT 1.0) up
        // to its laid-out position (0.0), with no horizontal movement.
        val showAlaphaAnimation =
            TranslateAnimation(
                Animation.ABSOLUTE,
                0f, Animation.ABSOLUTE, 0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f
            )
        showAlaphaAnimation.duration = 500
        // With fillAfter the panel stays at its final position when the 500 ms run ends, instead
        // of snapping back.
        animationShowSet?.fillAfter = true
        animationShowSet?.addAnimation(showAlaphaAnimation)
        animationShowSet?.interpolator = LinearInterpolator()
    }

    private fun showAnimation() {
        clBottomPanelLayout?.startAnimation(animationShowSet)
    }

    private var startTargetBean: HistoryTargetBean? = null
    private var endTargetBean: HistoryTargetBean? = null
    private var callPhone: String? = null
    private var starNums = 0


}
