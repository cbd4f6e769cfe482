package com.taotao.passenger.view

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.GoToPayBean
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.uiwidget.BottomCallPanel
import com.taotao.passenger.uiwidget.BottomChooseSeatNumPanel
import com.taotao.passenger.uiwidget.BottomNormalPanel
import com.taotao.passenger.uiwidget.BottomNotWaitingPanel
import com.taotao.passenger.uiwidget.BottomWalletSelectPanel
import com.taotao.passenger.uiwidget.MarqueeTextView
import com.taotao.passenger.utils.CalendarUtils
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.utils.map.MapControlManager
import com.taotao.passenger.utils.pay.PayManager
import com.taotao.passenger.view.taxi.activity.SafeActivity
import com.taotao.passenger.viewmodel.MainViewModel
import com.zaaach.citypicker.model.HistoryTargetBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : BaseFragment(), View.OnClickListener, MapControlManager.OnMyMapCameraChangeListener,
    PayManager.OnPayListener, BaseActivity.PermissionCallback {

    private val BOTTOM_STYLE_NORMAL = 1//BottomNormalPanel
    private val BOTTOM_STYLE_PAY_NOT_SUCCESS = 6// 未支付
    private val BOTTOM_STYLE_WALLET_SELECT = 7// 钱包和快捷支付选择框
    private val BOTTOM_STYLE_NOT_WAITING = 10// 拼车取消订单

    var mMainViewModel: MainViewModel? = null

    companion object {
        val BOTTOM_STYLE_ORDER_CANCELING = 14 // 拼车等待成员取消
        val BOTTOM_STYLE_ORDER_CANCEL_OVER = 15 // 拼车等待中取消订单结束
        val BOTTOM_STYLE_ORDER_CANCEL_RUNNING = 16 // 拼车等待接单
        val BOTTOM_STYLE_ORDER_CANCEL_RUNNING_WAITING = 17 // 拼车行程中
        val BOTTOM_STYLE_COUPON = 18 // 优惠券选择
        val BOTTOM_STYLE_PAY_SUCCESS = 19 // 支付成功

    }

    private var bottomPanelLayout: LinearLayout? = null
    private var bottomNormalPanel: BottomNormalPanel? = null
    private var bottomWalletSelect: BottomWalletSelectPanel? = null
    private var bottomChooseCallCar: BottomCallPanel? = null
    private var bottomChooseSeatNumCar: BottomChooseSeatNumPanel? = null
    private var bottomNotWaitingCar: BottomNotWaitingPanel? = null
    private var tvUnPayMessage: MarqueeTextView? = null

    private var startTargetBean: HistoryTargetBean? = null
    private var endTargetBean: HistoryTargetBean? = null

    private var currentState: Int? = null
    private var mOrderRunBean: OrderRunBean? = null
    private var isNeedGoToPayNow: Boolean = false
    private var useBalance: String? = null
    private var ccid: String? = null
    private var isAdvanceRecharge: Boolean = false
    private var isPaySuccess: Boolean = false
    private var isChooseCoupon: Boolean = false

    /**
     * Handler() binds to the creating thread's looper, so the delayed task runs there.
     */
    private var mHandler: Handler = Handler()


    // 恢复普通地图并重置底部面板
    fun restoreMap(resetBottomBar: Boolean) {
        val mapControlManger = (activity as MainActivity).mapControlManger
        mapControlManger?.restoreToNormalMap()
        // When false, the current order is also dropped and the unpaid banner hidden. Both paths
        // end on the normal panel.
        if (!resetBottomBar) {
            tvUnPayMessage?.visibility = View.GONE
            mOrderRunBean = null
        } else
            tvUnPayMessage?.visibility = View.VISIBLE
        setBottomStyle(BOTTOM_STYLE_NORMAL)
    }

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
     * Maps the order state string to a bottom panel and map mode. A null or unlisted state matches
     * no branch, so nothing changes.
     */
    private fun parseOrderState(orderRunBean: OrderRunBean) {
        val orderState = orderRunBean?.order?.state

        if (setOf("0","1","2").contains(orderState)) {
            when (orderRunBean?.order?.orderType?.toInt()) {
                0 -> {
                    if (orderRunBean.order?.productType?.toInt() == 1) {
                        val carpoolEndTime = orderRunBean.order?.carpoolEndTime
                        val time = CalendarUtils.caculatorTime(carpoolEndTime)
                        // A negative result means the carpool end time has passed. If the
                        // not-waiting panel already exists, the over style is shown; otherwise the
                        // canceling style is.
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
            // Carpool orders return after setting the panel, so the map below is not updated for
            // them. The same holds in the two later carpool checks.
            if (orderRunBean?.order?.productType?.toInt() == 1) {
                setBottomStyle(BOTTOM_STYLE_ORDER_CANCEL_RUNNING)
                return
            }
            setBottomStyle(4)
            (activity as MainActivity).mapControlManger?.subWaitForDriver(orderRunBean)

        } else if (setOf("4","5").contains(orderState)) {

            // The map switches to waitForDriver even when orderType is neither 0 nor 1 and no
            // panel was set.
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
            // The flag is set only by event type 5, which stores useBalance and ccid for this
            // call.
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
                // Reaching a finished state straight from the running panels (5 or the carpool
                // running style) means the trip just ended unpaid.
                if (currentState != 5 && currentState != BOTTOM_STYLE_ORDER_CANCEL_RUNNING_WAITING){
                    if (currentState != BOTTOM_STYLE_COUPON){
                        // From a payment panel, a finished state counts as paid unless a coupon
                        // was just chosen. The coupon flag is used up once.
                        if (currentState == BOTTOM_STYLE_WALLET_SELECT || currentState == BOTTOM_STYLE_PAY_NOT_SUCCESS){
                            if (isChooseCoupon){
                                setBottomStyle(BOTTOM_STYLE_PAY_NOT_SUCCESS)
                                isChooseCoupon = false
                            } else {
                                isPaySuccess = true
                                setBottomStyle(BOTTOM_STYLE_PAY_SUCCESS)
                            }
                        } else {
                            // From any other panel, the map is reset but the unpaid banner stays
                            // visible.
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

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_location -> {
                backToMe()
            }
            R.id.rl_safe -> {
                if (UserCacheUtils.isValid()) {
                    val intent = Intent(activity, SafeActivity::class.java)
                    val id = mOrderRunBean?.order?.id
                    // An empty string is passed when there is no order, so the extra is always
                    // present.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(obj: Any) {
        if (obj is CommonEvent) {
            when (obj.type) {
                1 -> {
                    // The cast throws if a type 1 event carries anything other than a
                    // HistoryTargetBean. The same holds for type 5.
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

    private fun initBottomNormalPanel(targetBean: HistoryTargetBean) {
        if (targetBean.type == 0) {// 起点
            startTargetBean = targetBean
            (activity as MainActivity).mapControlManger?.setOnMyMapCameraChangeListener(null)
            mHandler.postDelayed({
                // startTargetBean is read when the delayed task runs, so a newer start target set
                // within the delay wins. lat and lgt must be non-null numeric strings.
                bottomNormalPanel?.begin = LatLng(startTargetBean!!.lat!!.toDouble(), startTargetBean!!.lgt!!.toDouble())
                bottomNormalPanel?.beginAddress = startTargetBean?.name
                (activity as MainActivity).mapControlManger?.cameraMove(targetBean)

                (activity as MainActivity).mapControlManger?.setOnMyMapCameraChangeListener(this)
            }, 1000)

        } else {// 终点 测算计费
            endTargetBean = targetBean
            showProgressDialog()
            // bottomNormalPanel and its orderType must be set before an end target arrives, or
            // this throws.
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

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?, isQuery: Boolean) {
        // The address is recalculated only while the normal panel is the first child of the
        // layout.
        if (bottomPanelLayout != null && currentState == BOTTOM_STYLE_NORMAL){
            if (bottomPanelLayout!!.getChildAt(0) != null){
                if (bottomPanelLayout!!.getChildAt(0) is BottomNormalPanel){
                    bottomNormalPanel?.caculatorAddress(cameraPosition, isQuery)
                }
            }
        }
        // Nearby cars are queried whenever isQuery is set, whatever panel is showing.
        if (isQuery){
            mMainViewModel?.queryNearCar(cameraPosition?.target)
        }
    }

}
