package com.taotao.passenger.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.amap.api.maps.model.LatLng
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.CarFeeData
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.bean.PcPredictFeeVoListBean
import com.taotao.passenger.bean.RealDriverBean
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
import com.taotao.passenger.utils.LocationCacheUtils
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.utils.log.GCLogger
import com.taotao.passenger.utils.map.MapControlManager
import com.taotao.passenger.utils.pay.PayManager
import com.taotao.passenger.view.taxi.activity.ChooseCouponActivity
import com.taotao.passenger.viewmodel.MainViewModel

/**
 * Hosts the main screen's bottom panel and swaps it by a state number. It also takes map camera,
 * payment and permission callbacks from MainActivity, BaseActivity and PayManager.
 */
class MainFragment : BaseFragment(), View.OnClickListener, MapControlManager.OnMyMapCameraChangeListener, PayManager.OnPayListener, BaseActivity.PermissionCallback {

    /**
     * Sent with every getOrderRunning and pay call. Panels in states 6 and 19 overwrite it before
     * paying.
     */
    internal var ccid: String? = null

    //mainViewModel 在这个页面需要实现的几个数据
    internal var mMainViewModel: MainViewModel? = null

    /**
     * Sent with every getOrderRunning and pay call. It is set by the unpaid panels (states 6 and
     * 19) and by the wallet panel (state 18).
     */
    internal var useBalance: String? = null

    /**
     * 底部控制 bar
     */
    private var bottomPanelLayout: LinearLayout? = null
    private var bottomNormalPanel: BottomNormalPanel? = null
    private var bottomChooseCar: BottomChooseCarPanel? = null
    private var bottomWaitOrder: BottomWaitForOrderPanel? = null
    private var bottomChooseCallCar : BottomCallPanel? = null
    private var bottomCarPoolCar: BottomCarPoolPanel? = null
    private var bottomCarPoolWaiting: BottomCarPoolWaitingPanel? = null
    private var bottomCarPoolRuning: BottomCarPoolRuningPanel? = null
    private var bottomChooseSeatNumCar : BottomChooseSeatNumPanel? = null
    private var bottomWaitDriver: BottomWaitForDriverPanel? = null
    private var bottomOrderRun: BottomOrderRunPanel? = null
    private var bottomOrderEndNotPay: BottomOrderEndNotPayPanel? = null
    private var bottomOrdePayWay: BottomOrdePayWayPanel? = null
    private var bottomOrderEvaluate: BottomOrderEvaluatePanel? = null
    private var bottomSubscribeWaitOrder: BottomSubscribeWaitForOrderPanel? = null
    private var bottomOrderPayState: BottomOrderPayStatePanel? = null
    private var bottomAdvanceRecharge: BottomAdvanceRechargePanel? = null
    private var bottomNotWaitingCar: BottomNotWaitingPanel? = null
    private var bottomWalletSelect: BottomWalletSelectPanel? = null

    /**
     * Set just before each payment starts. It is true only for the advance recharge in state 20,
     * which uses paymentInit instead of pay.
     */
    private var isAdvanceRecharge: Boolean = false
    /**
     * Cleared each time the pay-way panel (state 7) is shown.
     */
    private var isNeedGoToPayNow: Boolean = false
    /**
     * Handed to the pay-state panel when state 19 is shown.
     */
    private var isPaySuccess: Boolean = false
    /**
     * Keeps the star count picked in state 19 while getEvaluteData is still running.
     */
    private var starNums: Int = 0
    /**
     * Null until setBottomStyle runs for the first time; after that it holds the last state shown.
     */
    private var currentState: Int? = null // 当前切换的 style
    private var mOrderRunBean: OrderRunBean? = null
    /**
     * Call requests use request code -1 and contact requests use -2, both through
     * requestPermissionBySelf.
     */
    private val needPermissions: Array<String> = arrayOf(Manifest.permission.CALL_PHONE)
    private val needContactsPermissions: Array<String> = arrayOf(Manifest.permission.READ_CONTACTS)
    /**
     * Holds the number from the latest onCall, so it can be dialled after the permission result.
     */
    private var callPhone: String? = null
    /**
     * States 4 and 16 set this to false before asking for the call permission. States 5, 6 and 17
     * leave it as it is.
     */
    private var callable: Boolean? = null
    private var carFeeData: CarFeeData? = null
    private var advanceRechargeAmount: String? = null
    private var tvUnPayMessage:MarqueeTextView?= null

    // 订单下单入参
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
    /**
     * Every order path shown here sets this to an empty string.
     */
    private var ar_opid: String? = null


    /**
     * Shows the bottom panel for the given state: reuses the current panel when it is
     * of the right type, otherwise creates it, then wires its listeners and updates map and title.
     */
    fun setBottomStyle(state: Int) {
        // Stored before the panel swap, so currentState already holds the new state while the
        // panels below are set up.
        currentState = state
        GCLogger.debug("setBottomStyle currentState:${currentState}")
        // Only the normal map state (1) listens to camera moves. Every other state detaches the
        // listener, so panning the map cannot affect the order panels.
        if (currentState != null && currentState == 1){
            (activity as MainActivity).mapControlManger?.setOnMyMapCameraChangeListener(this)
        }else{
            (activity as MainActivity).mapControlManger?.setOnMyMapCameraChangeListener(null)
        }
        //设置安全中心默认文本
        setSafeText("安全中心")
        when (state) {
            //车辆正常地图显示
            1 -> {
                // Only child 0 is checked. A panel of the right type is reused with its state
                // kept. Otherwise the layout is emptied first, so it never holds more than one
                // panel.
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomNormalPanel) {
                    // This is the only place bottomNormalPanel is assigned. Later states read its
                    // orderType with !!, so state 1 must have been shown before them.
                    bottomNormalPanel = BottomNormalPanel(activity, viewContent as ViewGroup)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomNormalPanel)
                } else {
                    // The cast cannot fail because the type was checked just above.
                    bottomNormalPanel = bottomPanelLayout?.getChildAt(0) as BottomNormalPanel
                }

                // 控制是否可以返回设置位置所之前的位置
                bottomNormalPanel?.setIsCanChooseReturnCar(mOrderRunBean == null || mOrderRunBean?.order == null || mOrderRunBean?.order?.state !in setOf("8", "9"))

                val mainViewModel = mMainViewModel
                // Searches for nearby cars around the cached location when the cache is valid, and
                // passes null otherwise.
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
                    // Needs bottomNormalPanel to be set already (state 1). Otherwise the !!
                    // throws.
                    bottomChooseCar = BottomChooseCarPanel(activity, bottomNormalPanel!!.orderType)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomChooseCar)
                    // The entry animation plays only when a new panel is put in, not when an
                    // existing one is reused.
                    showAnimation()
                } else {
                    bottomChooseCar = bottomPanelLayout?.getChildAt(0) as BottomChooseCarPanel
                }
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)
                //设置选车回调函数
                bottomChooseCar?.setMyCarPannelListenr(object : BottomChooseCarPanel.MyCarPannelListenr {
                    override fun onShowCallView(productType: String, position: Int, passengerPhone: String, passengerName: String) {
                        // When not logged in, the login screen opens and the panel stays on the
                        // car list.
                        if (UserCacheUtils.isValid()) {
                            // The style is switched first so that bottomChooseCallCar points to
                            // the panel that is showing before setData runs.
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
                        if (UserCacheUtils.isValid()) {
                            // State 12 assigns bottomChooseSeatNumCar, so the !! below depends on
                            // this call coming first.
                            setBottomStyle(12)
                            // Booking for oneself: empty address and model strings, null
                            // coordinates and false. The next override passes the real trip data
                            // and true.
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
                            bottomChooseSeatNumCar!!.setCarData(pcPredictDiscountFeeList,seatNum,beforeSeatNum,maxSeats,productType,position,carModelId,beginAddress,endAddress,applyTime,beginLng,endLng,true)
                        } else {
                            startActivity(Intent(activity, LoginActivity::class.java))
                        }
                    }

                    /**
                     * 下订单
                     */
                    override fun onCarOrderInitCallback(view: View, carModelId: String, beginAddress: String, endAddress: String, applyTime: String, beginLng: LatLng, endLng: LatLng, productType: String, seatNum: String, isCall: String, passengerPhone: String, passengerName: String) {

                        // This logs the passenger's phone and name in plain text.
                        GCLogger.debug("测试 下单请求数据  carModelId : $carModelId\n beginAddress : $beginAddress\n endAddress : $endAddress\n orderType : ${bottomNormalPanel!!.orderType}\n applyTime : $applyTime\n beginLng : $beginLng\n endLng : $endLng\n productType : $productType\n seatNum : $seatNum\n isCall : $isCall\n passengerPhone : $passengerPhone\n passengerName : $passengerName")

                        ar_carModelId = carModelId
                        ar_beginAddress = beginAddress
                        ar_endAddress = endAddress
                        // The order type is read from the normal panel at submit time, not from
                        // the car panel.
                        ar_orderType = bottomNormalPanel!!.orderType
                        ar_applyTime = applyTime
                        ar_beginLng = beginLng
                        ar_endLng = endLng
                        ar_productType = productType
                        ar_seatNum = seatNum
                        ar_isCall = isCall
                        ar_passengerPhone = passengerPhone
                        ar_passengerName = passengerName
                        // Cleared so no earlier value is sent with a new order.
                        ar_opid = ""
                        onInitOrder()
                    }
                })
            }

            //等待接单
            3 -> {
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
                        // Refreshes the running order with the current balance and ccid choice.
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }
                })
            }

            //等待司机接单
            4 -> {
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
                        // Cleared before the permission request, ahead of the result callback.
                        callable = false
                        (activity as BaseActivity).requestPermissionBySelf(needPermissions, this@MainFragment, -1)
                    }

                    override fun onNeedRequestOrder() {
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }

                })
                bottomWaitDriver?.setOrderData(mOrderRunBean,getUnHaveCount())
            }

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
                        // The position must index into carFeeData.list. For example, with 3
                        // entries position 3 is ignored and the call panel stays open.
                        if (carFeeData !=null && carFeeData!!.list.size>0 && position < carFeeData!!.list.size ){
                            // Switches first so that bottomChooseCar is the panel being shown when
                            // its data is set.
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)
                            bottomChooseCar?.upCall(productType,position,passengerPhone,passengerName)
                        }
                    }

                    override fun onContactsCallback() {
                        (activity as BaseActivity).requestPermissionBySelf(needContactsPermissions, this@MainFragment, -2)
                    }

                })
            }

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
                        // Seat-panel orders are always placed for oneself: not a call, with an
                        // empty phone and name.
                        ar_isCall = "0"
                        ar_passengerPhone = ""
                        ar_passengerName = ""
                        ar_opid = ""
                        onInitOrder()

                    }

                    override fun onSeatNumInfoCallback(seatNum: Int, productType: String, position: Int) {
                        // Same bounds check as in state 13. An out-of-range position keeps the
                        // seat panel open.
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
                // New panels in states 5, 6, 16, 17, 19 and 20 animate in.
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

                // The unpaid-order marquee is hidden in every payment and evaluation state (6, 7,
                // 9, 18 and 19).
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

                    // No extra charge: payment starts here with payType 0 and false, and skips the
                    // pay-way panel.
                    override fun onOrderNotPayNoDeedMoneySubmit(view: View,Balance: String, Ccid: String,payMoney:String) {
                        // Stored first because later getOrderRunning and pay calls read these
                        // fields, not the arguments.
                        useBalance = Balance
                        ccid = Ccid
                        showProgressDialog()
                        isAdvanceRecharge = false
                        PayManager.getInstance().pay(activity, payMoney,0, useBalance, ccid,false,this@MainFragment)
                    }

                    // An extra charge opens state 7. That state pays with the useBalance and ccid
                    // saved here and passes true.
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
                        // Closing the pay-way panel goes back to the unpaid panel, not to the map.
                        setBottomStyle(6)
                    }

                    override fun onPay(context: Context, payMoney: String, payType: Int) {
                        showProgressDialog()
                        isAdvanceRecharge = false
                        // Pays with the useBalance and ccid stored by state 6 or 19 before they
                        // switched here.
                        PayManager.getInstance().pay(activity, payMoney,payType, useBalance, ccid,true,this@MainFragment)
                    }
                })
                isNeedGoToPayNow = false
            }

            //评价
            9 -> {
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
                        // The map is restored before the order is fetched again.
                        restoreMap(false)
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }

                    override fun onSubmitEvaluate(view: View, starts: String, evaluateKeys: String) {
                        showProgressDialog()
                        // The evaluation and the order refresh are sent back to back; the refresh
                        // does not wait for the evaluation to finish.
                        mMainViewModel?.submitEvaluate(mOrderRunBean?.order?.id,starts,evaluateKeys)
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }
                })
            }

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

                    // The stars are saved here because getEvaluteData takes no arguments.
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
                        // Same path as in state 6: the pay-way panel pays with the saved
                        // useBalance and ccid.
                        setBottomStyle(7)
                    }

                })
            }

            // 钱包选择
            18 -> {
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
                        // Closing the wallet panel goes back to the unpaid panel (state 6).
                        setBottomStyle(6)
                    }

                    override fun onSubmit(useBalance1: String) {
                        // The new balance choice is stored before the order is fetched again with
                        // it.
                        useBalance = useBalance1
                        mMainViewModel?.getOrderRunning(useBalance,ccid)
                    }

                })
                (activity as MainActivity).mapControlManger?.orderEnd(activity, mOrderRunBean)
            }

            //顺风车下单
            14 -> {
                if (null == bottomPanelLayout?.getChildAt(0) || bottomPanelLayout?.getChildAt(0) !is BottomCarPoolPanel) {
                    bottomCarPoolCar = BottomCarPoolPanel(activity)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomCarPoolCar)
                } else {
                    bottomCarPoolCar = bottomPanelLayout?.getChildAt(0) as BottomCarPoolPanel
                }
                // Cleared so that state 15 creates or finds its panel again after coming back
                // here.
                bottomNotWaitingCar = null
                (activity as MainActivity).setCenterLocationVisible(View.INVISIBLE)
                bottomCarPoolCar?.setData(mOrderRunBean)
                bottomCarPoolCar?.setMyCarPoolPannelListenr(object : BottomCarPoolPanel.MyCarPoolPannelListenr {

                    override fun onOrderCancelCallback(order: OrderRunBean) {
                        cancelOrderDialog(order)
                    }

                    // Cancelling the shared ride first opens the confirmation panel (state 15).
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
                        // Closing the confirmation goes back to the carpool order panel (state
                        // 14).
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
                        // Runs only while a running order is held; otherwise nothing is redrawn.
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
                        // Closing goes back to the car list only when fee data with at least one
                        // entry is held. Otherwise the recharge panel stays.
                        if (carFeeData != null && carFeeData!!.list.size > 0) {
                            setBottomStyle(2)
                            bottomChooseCar?.setCarData(carFeeData)
                        }
                    }

                    override fun onPay(context: Context, payMoney: String, payType: Int) {
                        showProgressDialog()
                        // Marks the payment as an advance recharge before starting it, ahead of
                        // the pay callback.
                        isAdvanceRecharge = true
                        // Unlike the order payments, this starts with paymentInit using 2 and an
                        // empty string, not pay.
                        PayManager.getInstance().paymentInit(activity, payMoney, payType,2,"", this@MainFragment)
                    }

                })
            }

        }
        (activity as MainActivity).titleState(state)
    }

}
