/*
 * Shows one order's trip over a map and swaps a single bottom panel in bottomPanelLayout according
 * to a numeric state: 22 for the fare and trip panel, 23 for the cancelled-order panel, 18 for
 * wallet choice and 9 for evaluation. At start it loads either the in-progress order (when the
 * second extra is "0") or the journey detail by order id. Each successful load stores an
 * OrderRunBean and calls setBottomStyle, which reuses or replaces the container's first child and
 * wires its listener. Coupon, activity and wallet choices live in fields and are sent back through
 * getOrderRunning so the bill is recomputed. Chat unread counts follow JMessageClient events,
 * registered in initData and unregistered in onDestroy.
 */
package com.taotao.passenger.view.taxi.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.event.MessageEvent
import com.taotao.passenger.AppConstants
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.EvaluteDataBean
import com.taotao.passenger.bean.GoToPayBean
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomInterCityCancelOrderPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomJourneyDetailPanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomOrderEvaluatePanel
import com.taotao.passenger.uiwidget.buttomcarpanel.BottomWalletSelectPanel
import com.taotao.passenger.uiwidget.dialog.MessageDialog
import com.taotao.passenger.util.ChatUtils
import com.taotao.passenger.utils.Common
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.utils.log.Logger
import com.taotao.passenger.utils.map.MapControlManager
import kotlinx.android.synthetic.main.activity_journey_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.util.HashMap

/**
 * 行程详情
 */
class JourneyDetailActivity : BaseActivity(),View.OnClickListener,BaseActivity.PermissionCallback {
    private lateinit var mapManager: MapControlManager
    /**
     * Filled from the "Key_Params1" extra that newInstance puts in the intent; it is sent with the
     * detail, evaluation and call requests.
     */
    private val orderId: String by lazy { intent.getStringExtra("Key_Params1") }
    /**
     * Read once in initData: "0" loads the running order through getOrderRunning, and any other
     * value loads the journey detail by orderId.
     */
    private val payState: String by lazy { intent.getStringExtra("Key_Params2") }
    /**
     * Last order loaded by either request; it stays null until one succeeds. Every panel, the
     * unread count and the map's orderEnd read it.
     */
    private var orderRunBean: OrderRunBean? = null
    //选择的优惠券id
    private var ccid: String? = null
    // 是否选择优惠券
    private var isChooseCoupon = false
    /**
     * Chosen activity id; it is sent with getOrderRunning, copied into GoToPayBean and overwritten
     * by the bill's activityId when that is non-empty.
     */
    private var rateId: String? = null
    /**
     * Chosen activity type; it follows the same path as rateId and is overwritten by the bill's
     * rateType when that is non-empty.
     */
    private var rateType: String? = null
    /**
     * Wallet balance choice handed over by panel callbacks; it is sent with getOrderRunning and
     * the pay event.
     */
    private var useBalance: String? = null
    //是否选择钱包使用选择
    private var isChooseWalletWay = false
    //是否选择优惠活动
    private var isChooseActviitys = false
    /**
     * Last value passed to setBottomStyle, null before the first call; getOrderRunning reads it to
     * decide whether to redraw the panel.
     */
    private var currentState: Int? = null
    private var bottomNormalPanel: BottomJourneyDetailPanel? = null
    private var bottomInterCityCancelOrderPanel: BottomInterCityCancelOrderPanel? = null
    private var bottomWalletSelect: BottomWalletSelectPanel? = null
    private var bottomOrderEvaluate: BottomOrderEvaluatePanel? = null
    /**
     * Permission set requested with tag 20 before any call from the normal panel.
     */
    private val needCallPhonePermissions = arrayOf(Manifest.permission.CALL_PHONE)
    /**
     * Number saved by onCallPhoneCallback before the permission request and read again in
     * onPermissionCallbackSuccess.
     */
    private var callPhone : String? = null
    /**
     * Mirrors the state of the panel last built by setBottomStyle; onClick uses it so the wallet
     * back button acts only while panel 18 is shown.
     */
    private var current = 22

    companion object {
        @JvmStatic
        fun newInstance(context: Context,orderId:String,payState:String){
            context.startActivity<JourneyDetailActivity>(Pair("Key_Params1",orderId),Pair("Key_Params2",payState))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle(getString(R.string.journey_detail))
        mapManager = MapControlManager(this)
        // The map view needs its lifecycle forwarded with the saved state before initLocation uses
        // its map; the matching onDestroy call is in onDestroy.
        mapView?.onCreate(savedInstanceState)
        mapManager.initLocation(mapView?.map, false)

        ivLocation.setOnClickListener(this)
        ivSafe.setOnClickListener(this)

        // 注册极光IM事件订阅者
        JMessageClient.registerEventReceiver(this)
        Logger.debug("payState $payState")
        // Any payState other than "0", including an empty string, takes the detail path.
        if (payState == "0"){
            getOrderRunning()
        }else{
            getOrderDetail()
        }
    }

    /**
     * 获取行程详情
     */
    private fun getOrderDetail(){
        showProgressDialog()
        PassengerApi.getJourneyDetail(this,orderId,object : EmptyRequestCallback(){
            override fun onRequestError(obj: Any?, code: String?, message: String?): Boolean {
                hideProgressDialog()
                ToastUtils.show(this@JourneyDetailActivity,message)
                return super.onRequestError(obj, code, message)
            }

            override fun onRequestSuccess(obj: Any?, code: String?, data: Any?): Boolean {
                hideProgressDialog()
                orderRunBean = data as OrderRunBean?
                if (TextUtils.equals(orderRunBean!!.order!!.state,"9") && TextUtils.equals(orderRunBean!!.order!!.productType,"2")){
                    setBottomStyle(23)
                }else{
                    setBottomStyle(22)
                }
                return true
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker result with code 1002 and data stores the "selectCCid" extra, flags the choice
        // and reloads the order so the bill reflects it; a cancelled result changes nothing.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null){
            ccid = data.getStringExtra("selectCCid")
            isChooseCoupon = true
            getOrderRunning()
        }
        // Code 1005 carries the activity id and type; the flag makes the reload below redraw panel
        // 22.
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK && data != null){
            isChooseActviitys = true
            rateId = data.getStringExtra("selectActivitysId")
            rateType = data.getStringExtra("selectActivitysType")
            getOrderRunning()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_journey_detail
    }

    override fun needCommonToobar(): Boolean {
        return true
    }


    /**
     * 行程中 订单详情
     */
    private fun getOrderRunning(){
        showProgressDialog()
        // Sends the current balance, coupon and activity choices, not orderId, so the server
        // returns the running order priced with those choices.
        PassengerApi.getOrderRunning(this,useBalance,ccid,rateId,rateType,object : EmptyRequestCallback(){
            override fun onRequestError(obj: Any?, code: String?, message: String?): Boolean {
                hideProgressDialog()
                ToastUtils.show(this@JourneyDetailActivity,message)
                // Clears every choice flag on failure so a later success does not redraw for a
                // choice that was never applied.
                isChooseCoupon = false
                isChooseWalletWay = false
                isChooseActviitys = false
                return super.onRequestError(obj, code, message)
            }

            override fun onRequestSuccess(obj: Any?, code: String?, data: Any?): Boolean {
                hideProgressDialog()
                orderRunBean = data as OrderRunBean?
                if (currentState == 18){
                    setBottomStyle(22)
                }else if (currentState == 22){
                    if (isChooseCoupon){
                        setBottomStyle(22)
                        isChooseCoupon = false
                    }
                    if (isChooseWalletWay){
                        setBottomStyle(22)
                        isChooseWalletWay = false
                    }
                    if (isChooseActviitys){
                        setBottomStyle(22)
                        isChooseActviitys = false
                    }
                }else{
                    // Any other state, including null before the first panel, always shows panel
                    // 22.
                    setBottomStyle(22)
                }
                return true
            }
        })
    }

    /**
     * 订单评价
     */
    private fun submitEvaluate(starts:String?,evaluateKeys:String?){
        showProgressDialog()
        PassengerApi.submitEvaluate(this,orderId,starts,evaluateKeys,object : EmptyRequestCallback(){
            override fun onRequestError(obj: Any?, code: String?, message: String?): Boolean {
                hideProgressDialog()
                ToastUtils.show(this@JourneyDetailActivity,message)
                return super.onRequestError(obj, code, message)
            }
            override fun onRequestSuccess(obj: Any?, code: String?, data: Any?): Boolean {
                hideProgressDialog()
                // A successful evaluation closes the screen instead of returning to the trip
                // panel.
                finish()
                return true
            }
        })
    }

    /**
     * 获取订单评价数据
     */
    private fun getEvaluteData(){
        PassengerApi.getEvaluteData(this,object : EmptyRequestCallback(){
            override fun onRequestError(obj: Any?, code: String?, message: String?): Boolean {
                ToastUtils.show(this@JourneyDetailActivity , message)
                return super.onRequestError(obj, code, message)
            }

            override fun onRequestSuccess(obj: Any?, code: String?, data: Any?): Boolean {
                // Panel 9 is built first so that bottomOrderEvaluate exists before the list is
                // given to it.
                setBottomStyle(9)
                val evaluteDataList = data as List<EvaluteDataBean>
                // An existing review fills the panel with the stored star value and feedback;
                // otherwise it starts at 0 stars with false for feedback.
                if (orderRunBean != null && orderRunBean?.review != null){
                    Logger.debug("评价 已评价 查看")
                    bottomOrderEvaluate?.setEvaluteData(evaluteDataList,orderRunBean?.review?.customerFeedbackStar,orderRunBean?.review?.customerFeedback)
                }else{
                    Logger.debug("评价 评价本地服务")
                    bottomOrderEvaluate?.setEvaluteData(evaluteDataList,0,false)
                }
                return true
            }
        })
    }

    /**
     * 订单拨打电话
     */
    private fun getOrderCall(){
        showProgressDialog()
        PassengerApi.getOrderCall(this,orderId,object : EmptyRequestCallback(){
            override fun onRequestError(obj: Any?, code: String?, message: String?): Boolean {
                hideProgressDialog()
                ToastUtils.show(this@JourneyDetailActivity,message)
                return super.onRequestError(obj, code, message)
            }

            override fun onRequestSuccess(obj: Any?, code: String?, data: Any?): Boolean {
                hideProgressDialog()
                // The server returns the number to dial; an empty string means nothing is dialed
                // and only the progress dialog is closed.
                val phone = data as String
                if (phone.isNotEmpty()){
                    Common.callPhone(orderRunBean?.order?.state,phone,this@JourneyDetailActivity,supportFragmentManager)
                }
                return true
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ivLocation ->{
                mapManager.backToMe()
            }
            R.id.ivSafe ->{
                startActivity(Intent(this,SafeActivity::class.java))
            }
            R.id.bottomSelectWalletBack ->{
                // The back button is ignored unless the wallet panel is the current one.
                if (current == 18){
                    bottomWalletSelect?.close()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The map manager is torn down before the map view gets its own onDestroy.
        mapManager.destrory()
        mapView?.onDestroy()
        // 注销极光IM事件订阅者
        JMessageClient.unRegisterEventReceiver(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MessageEvent) {
        bottomNormalPanel?.upUnHaveCount(getUnHaveCount())
    }
    private fun getUnHaveCount(): Int {
        // Unread count of the single conversation with the driver's id; it is 0 when the order,
        // driver or id is missing.
        return orderRunBean?.driver?.id?.let { ChatUtils.getSingleConversationUnHaveCount(it) } ?: 0
    }

    override fun onPermissionCallbackFail(tag: Int) {

    }

    /**
     * Tag 20 is the call request made from the normal panel.
     */
    override fun onPermissionCallbackSuccess(tag: Int) {
        when(tag){
            20 ->{
                // Only the exact string "110" is dialed directly with the panel's number; any
                // other number is replaced by the one getOrderCall fetches for this order.
                if (TextUtils.equals("110",callPhone)){
                    Common.callPhone(orderRunBean?.order?.state,callPhone,this,supportFragmentManager)
                }else{
                    getOrderCall()
                }

            }
        }
    }

    /**
     * 设置条件判断,便于为底部数据填充做准备
     * @param state 9订单评价,18钱包选择,22正常行程,23取消订单
     */
    fun setBottomStyle(state: Int){
        // Stored before the branch, so even a value with no matching case updates currentState and
        // still reaches orderEnd below.
        currentState = state
        when(state){
            //底部状态为正常行程数据
            22 ->{
                current = 22
                // Each case follows one pattern: reuse the first child if it already has the right
                // panel type, otherwise clear the container and add a new panel. The container
                // therefore holds one panel at a time, and its data and listener are reset on
                // every call.
                val childView = bottomPanelLayout?.getChildAt(0)
                if (childView is BottomJourneyDetailPanel){
                    bottomNormalPanel = childView
                }else{
                    bottomNormalPanel = BottomJourneyDetailPanel(this)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomNormalPanel)
                }
                //账单中已有优惠券、活动信息时沿用
                if (orderRunBean != null && !TextUtils.isEmpty(orderRunBean!!.orderBill.couponId)){
                    ccid = orderRunBean!!.orderBill.couponId
                }
                if (orderRunBean != null && !TextUtils.isEmpty(orderRunBean!!.orderBill.activityId)){
                    rateId = orderRunBean!!.orderBill.activityId
                }
                if (orderRunBean != null && !TextUtils.isEmpty(orderRunBean!!.orderBill.rateType)){
                    rateType = orderRunBean!!.orderBill.rateType
                }
                bottomNormalPanel?.setData(orderRunBean,getUnHaveCount(),ccid,rateId,rateType)
                bottomNormalPanel?.setMyNotWaitingPannelListenr(object : BottomJourneyDetailPanel.PanelActionListener{
                    override fun onQuestionLayoutCallback(ccid: String?,rateId: String?, rateType: String?,useBalance:String?) {
                        // Builds the fee-detail page query from orderId plus only the non-null
                        // choices; for example, ccid "c1" with the others null gives the keys
                        // orderId and ccid.
                        val param = HashMap<String,String>()
                        param.put("orderId",orderId)
                        if (ccid != null)
                            param.put("ccid",ccid)
                        if (rateId != null)
                            param.put("rateId",rateId)
                        if (rateType != null)
                            param.put("rateType",rateType)
                        if (useBalance != null)
                            param.put("useBalance",useBalance)
                        val s = Common.checkH5Url(param, AppConstants.BASE_URL.plus("/fymx.html"))
                        toH5UrlJump("费用明细",s)
                    }
                    override fun onChooseCoupon(ccid: String?, rateId: String?, balance: String?) {
                        // The balance is kept before opening the picker so the reload that follows
                        // the picker's result still sends it.
                        useBalance = balance
                        ChooseCouponActivity.newInstance(this@JourneyDetailActivity,ccid,rateId)
                    }

                    override fun onActivities(activityId: String?,activityType: String?,extra: String?,balance: String?) {
                        useBalance = balance
                        ActivitysActivity.newInstance(this@JourneyDetailActivity,activityId,activityType,extra)
                    }

                    override fun onChooesWallet(ccid: String?, rateId: String?, rateType: String?, balance: String?) {
                        // Saves all current choices so the wallet panel's submit can reload with
                        // them, then switches to panel 18.
                        useBalance = balance
                        this@JourneyDetailActivity.ccid = ccid
                        this@JourneyDetailActivity.rateId = rateId
                        this@JourneyDetailActivity.rateType = rateType
                        setBottomStyle(18)
                    }

                    override fun onGoToPayCallback() {
                        // Asks the "MyJourneyActivity" screen to finish, then posts CommonEvent 7
                        // carrying the chosen coupon, balance and activity before closing this
                        // screen.
                        EventBusHelper.sendEvent(ActivityFinishEvent("MyJourneyActivity"))
                        val goToPayBean = GoToPayBean()
                        goToPayBean.ccid = ccid
                        goToPayBean.useBalance = useBalance
                        goToPayBean.rateId = rateId
                        goToPayBean.rateType = rateType
                        EventBusHelper.sendEvent(CommonEvent(7,goToPayBean))
                        finish()
                    }

                    override fun onSendMsg(bean: OrderRunBean?) {
                        bean?.driver?.id?.let {
                            ChatActivity.newInstance(this@JourneyDetailActivity,it,false)
                        }
                    }

                    override fun onGetEvaluteDataCallback() {
                        getEvaluteData()
                    }

                    override fun onCallPhoneCallback(phone: String) {
                        callPhone = phone
                        // The result comes back through onPermissionCallbackSuccess with tag 20,
                        // where callPhone is read.
                        requestPermissionBySelf(needCallPhonePermissions,"开启电话权限便于您联系客服/车主解决问题哦",this@JourneyDetailActivity, 20,true)
                    }

                    override fun onCancelRulesCallback() {
                        val url = Common.checkH5Url(HashMap(), "${AppConstants.BASE_URL}/qxgz.html")
                        this@JourneyDetailActivity.toH5UrlJump("取消规则",url)
                    }
                })
            }
                //底部状态为取消订单
            23 ->{
                current = 23
                val childView = bottomPanelLayout?.getChildAt(0)
                if (childView is BottomInterCityCancelOrderPanel){
                    bottomInterCityCancelOrderPanel = childView
                }else{
                    bottomInterCityCancelOrderPanel = BottomInterCityCancelOrderPanel(this)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomInterCityCancelOrderPanel)
                }
                bottomInterCityCancelOrderPanel?.setData(orderRunBean)
                // A new callback holding this activity is attached each time panel 23 is shown.
                bottomInterCityCancelOrderPanel?.setMyPannelListenr(CancelOrderPanelCallback(this))
            }
            //底部状态为钱包选择使用
            18 ->{
                current = 18
                val childView = bottomPanelLayout?.getChildAt(0)
                if (childView is BottomWalletSelectPanel){
                    bottomWalletSelect = childView
                }else{
                    bottomWalletSelect = BottomWalletSelectPanel(this)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomWalletSelect)
                }
                bottomWalletSelect?.setData(orderRunBean)
                bottomWalletSelect?.setMyPannelListenr(object : BottomWalletSelectPanel.WalletSelectListener{
                    override fun onSubmit(balance: String?) {
                        useBalance = balance
                        // The flag is set before the reload so that its success redraws panel 22
                        // with the new balance; panel 22 is shown once right away as well.
                        isChooseWalletWay = true
                        setBottomStyle(22)
                        getOrderRunning()
                    }

                    override fun onClose() {
                        // Closing returns to panel 22 without reloading, so the balance and bill
                        // stay as they were.
                        setBottomStyle(22)
                    }
                })
            }
            //底部状态为订单评价
            9 ->{
                current = 9
                val childView = bottomPanelLayout?.getChildAt(0)
                if (childView is BottomOrderEvaluatePanel){
                    bottomOrderEvaluate = childView
                }else{
                    bottomOrderEvaluate = BottomOrderEvaluatePanel(this)
                    bottomPanelLayout?.removeAllViews()
                    bottomPanelLayout?.addView(bottomOrderEvaluate)
                }
                bottomOrderEvaluate?.setOrderData(orderRunBean)
                bottomOrderEvaluate?.setOnOrderEvaluatePanelListener(object : BottomOrderEvaluatePanel.OnOrderEvaluatePanelListener{
                    override fun onSubmitEvaluate(v: View?, startStr: String?, evaluateStr: String?) {
                        submitEvaluate(startStr,evaluateStr)
                    }

                    override fun onClose(v: View?) {
                        setBottomStyle(22)
                    }
                })
            }
        }
        // Runs after every panel change with whatever order is loaded, which may still be null.
        mapManager.orderEnd(this@JourneyDetailActivity,orderRunBean)
    }

    /**
     * A nested class that holds the activity explicitly to reach its fragment manager and page
     * navigation.
     */
    class CancelOrderPanelCallback(private val activity: JourneyDetailActivity):BottomInterCityCancelOrderPanel.MyPannelListenr{
        override fun onCallServicePhone() {
            // Two-button confirm dialog: the left button only dismisses it, and the right one goes
            // to onDoubleRight.
            MessageDialog().setType(MessageDialog.ButtonType.DOUBLE)
                    .setTitle("是否拨打客服电话?")
                    .setDoubleLeftText("取消")
                    .setDoubleRightText("继续")
                    .setOnDialogListener(CallPhoneDialogListener())
                    .show(activity.supportFragmentManager,"ThemeBottomDialog")
        }

        override fun onCancelRulesCallback() {
            val url = Common.checkH5Url(HashMap(), "${AppConstants.BASE_URL}/qxgz.html")
            activity.toH5UrlJump("取消规则",url)
        }

        /**
         * Declared inner so it can reach the enclosing callback's activity.
         */
        inner class CallPhoneDialogListener :MessageDialog.MessageListener{
            override fun onSingleSubmit(dialog: Dialog) {}

            override fun onDoubleLeft(dialog: Dialog) {
                dialog.dismiss()
            }

            override fun onDoubleRight(dialog: Dialog) {
                // Checks CALL_PHONE itself rather than using requestPermissionBySelf. When it is
                // granted, it dials Common.SERVICE_PHONE with ACTION_CALL. Otherwise it only
                // requests the permission with request code 1 and does not dial, and the dialog is
                // dismissed in both cases.
                val hasPhonePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                if (hasPhonePermission == PackageManager.PERMISSION_GRANTED) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_CALL
                    intent.data = Uri.parse("tel:" + Common.SERVICE_PHONE)
                    activity.startActivity(intent)
                }else {
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), 1)
                }
                dialog.dismiss()
            }
        }
    }
}
