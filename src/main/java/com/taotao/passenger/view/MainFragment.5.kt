package com.taotao.passenger.view

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.provider.ContactsContract
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import com.amap.api.maps.model.LatLng
import com.taotao.passenger.BaseConfig
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.uiwidget.BottomCallPanel
import com.taotao.passenger.uiwidget.BottomCarPoolPanel
import com.taotao.passenger.uiwidget.BottomCarPoolRuningPanel
import com.taotao.passenger.uiwidget.BottomCarPoolWaitingPanel
import com.taotao.passenger.uiwidget.BottomOrderEndNotPayPanel
import com.taotao.passenger.uiwidget.BottomOrderRunPanel
import com.taotao.passenger.uiwidget.BottomSubscribeWaitForOrderPanel
import com.taotao.passenger.uiwidget.BottomWaitForDriverPanel
import com.taotao.passenger.uiwidget.BottomWaitForOrderPanel
import com.taotao.passenger.uiwidget.DialogUtilNoIv
import com.taotao.passenger.uiwidget.ThemeCancelTravelDialog
import com.taotao.passenger.uiwidget.ThemeCenterDialog
import com.taotao.passenger.utils.ChatUtils
import com.taotao.passenger.utils.Common
import com.taotao.passenger.utils.EventBusUtil
import com.taotao.passenger.utils.MyExecutorServiceUtils
import com.taotao.passenger.utils.log.GCLogger
import com.taotao.passenger.utils.map.MapControlManager
import com.taotao.passenger.utils.pay.PayManager
import com.taotao.passenger.view.taxi.activity.ChatActivity
import com.taotao.passenger.viewmodel.MainViewModel

class MainFragment : BaseFragment(), View.OnClickListener, MapControlManager.OnMyMapCameraChangeListener, PayManager.OnPayListener, BaseActivity.PermissionCallback {

    private var mMainViewModel: MainViewModel? = null
    private var currentState: Int? = null
    private var ar_carModelId: String? = null
    private var ar_beginAddress: String? = null
    private var ar_endAddress: String? = null
    private var ar_orderType: Int? = null
    private var ar_applyTime: String? = null

    private var ar_beginLng: LatLng? = null
    private var ar_productType: String? = null
    private var ar_seatNum: String? = null
    private var ar_endLng: LatLng? = null

    private var ar_isCall: String? = null
    private var ar_passengerPhone: String? = null
    private var ar_passengerName: String? = null
    private var ar_opid: String? = null

    private var bottomCarPoolCar: BottomCarPoolPanel? = null
    private var bottomCarPoolRuning: BottomCarPoolRuningPanel? = null
    private var bottomCarPoolWaiting: BottomCarPoolWaitingPanel? = null
    private var bottomChooseCallCar: BottomCallPanel? = null
    private var bottomOrderEndNotPay: BottomOrderEndNotPayPanel? = null
    private var bottomOrderRun: BottomOrderRunPanel? = null
    private var bottomSubscribeWaitOrder: BottomSubscribeWaitForOrderPanel? = null
    private var bottomWaitDriver: BottomWaitForDriverPanel? = null
    private var bottomWaitOrder: BottomWaitForOrderPanel? = null

    private var mOrderRunBean: OrderRunBean? = null
    private var isPaySuccess = false
    var useBalance: String? = null
    var ccid: String? = null
    var isAdvanceRecharge = false

    private var isChooseCoupon = false

    override fun onDestroyView() {
        super.onDestroyView()
        // The host must be MainActivity, because this cast throws otherwise.
        val mapControlManger = (activity as MainActivity).mapControlManger
        mapControlManger?.destrory()
        EventBusUtil.unregister(this)
    }

    fun onResumeCallBack() {
        // In states 6, 7, 18, 19 and 20 the running order is not refetched and the animations are
        // not restarted. The unread count below is refreshed in every state.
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
        showProgressDialog()
        // ar_orderType must be set before this is called, because the !! throws if it is still
        // null.
        mMainViewModel?.initOrder(ar_carModelId, ar_beginAddress, ar_endAddress, ar_orderType!!, ar_applyTime, ar_beginLng, ar_endLng, ar_productType, ar_seatNum, ar_isCall,
                ar_passengerPhone, ar_passengerName, ar_opid
        )
    }

    override fun onPaySuccess() {
        onPaySuccessDeal()
    }

    private fun onPaySuccessDeal() {
        hideProgressDialog()
        GCLogger.debug("支付成功")
        // For an advance recharge, the opid that PayManager reports after payment is attached to
        // the order. If it is empty, no order is sent and the user has to pick the ride details
        // again.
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
            // Balance and coupon choices are cleared before the refetch, so the refetch does not
            // reuse them.
            clearData()
            isPaySuccess = true
            // The cached bean is marked paid ("1") at once, without waiting for the refetch to
            // return.
            if (mOrderRunBean != null && mOrderRunBean?.order != null) {
                mOrderRunBean?.order?.payState = "1"
            }
            mMainViewModel?.getOrderRunning(useBalance, ccid)
        }
    }

    override fun onPayFail(message: String) {
        onPayFailDeal(message)
    }

    private fun onPayFailDeal(message: String) {
        hideProgressDialog()
        GCLogger.debug(message)
        // The missing-WeChat message always shows as a dialog. Any other failure shows as a dialog
        // only for advance recharge. Otherwise the bottom panel switches to state 19.
        if (TextUtils.equals(message, "请先安装微信APP")) {
            DialogUtilNoIv.showNormal(activity, message)
        } else if (isAdvanceRecharge) {
            DialogUtilNoIv.showNormal(activity, message)
        } else {
            isPaySuccess = false
            setBottomStyle(19)
        }
    }

    fun clearData() {
        // Both fields are set to empty strings, not null, and are then passed on to
        // getOrderRunning.
        useBalance = ""
        ccid = ""
    }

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
        val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        // The picker is started from the activity, so result 1001 goes to the activity and not to
        // this fragment. The chosen contact comes back through setCallContactsInfo.
        this.activity?.startActivityForResult(intent, 1001)
    }

    fun setCallContactsInfo(name: String, number: String) {
        bottomChooseCallCar?.setCallContactsInfo(name, number)
    }

    fun selectCouponId(ccid1: String) {
        isChooseCoupon = true
        // Refetching with the new ccid makes the shown amounts reflect the chosen coupon.
        ccid = ccid1
        mMainViewModel?.getOrderRunning(useBalance, ccid)
    }

    /*******
     * 取消订单
     */
    // 待筛选司机取消订单
    fun cancelOrderDialog(order: OrderRunBean) {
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
                        // The order id is passed when the order is present, and null is passed
                        // otherwise.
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
                        // No extra parameters are added to the rules page URL.
                        val params = HashMap<String, String>()

                        // 打开取消规则H5页面
                        val intent = Intent(activity, ThemeH5Activity::class.java)

                        intent.putExtra("H5_TITLE", "取消规则")

                        intent.putExtra("H5_URL", Common.checkH5Url(params, BaseConfig.BASE_URL + "/qxgz.html"))

                        activity?.startActivity(intent)
                    }

                    override fun onCancel(dialog: Dialog?) {
                        dialog?.dismiss()
                        // Confirming does not cancel directly. The view model's isPayingForCancel
                        // is asked to decide what happens next.
                        mMainViewModel?.isPayingForCancel()
                    }

                })
        dialog.show(childFragmentManager, "ThemeCancelTravelDialog")
    }

    // 收取服务收费
    private fun cancelOrderAmountDialog(order: OrderRunBean?, amount: String) {
        val spannBleString = SpannableString("本次取消收取" + amount + "元服务费，是否继续？")
        // "本次取消收取" is 6 characters, so the span starts at 6 and covers the amount plus the
        // trailing "元". For amount "5.00" it colours indices 6 to 11, the text "5.00元".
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
        // States "8" and "9" open the chat with false and every other state opens it with true. A
        // null state takes the true branch. Nothing opens if the driver, its id or the activity is
        // null.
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
        ThemeCenterDialog()
                .setType(ThemeCenterDialog.DialogType.DOUBLE)
                .setTitle("行程分享")
                .setMessage("您的行程将发送给您的紧急联系人")
                .setDoubleLeftText("暂不分享")
                .setDoubleRightText("确认分享")
                .setOnDialogListener(object : ThemeCenterDialog.OnDialogListener {
                    override fun onDoubleRight(dialog: Dialog?) {
                        // The order id is sent when mOrderRunBean has an order, and null is sent
                        // otherwise.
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

    fun upUnHaveCount() {
        // Only the panel for the current state gets the count. All other states ignore it.
        when (currentState) {
            5 -> bottomOrderRun?.upUnHaveCount(unHaveCount)
            6 -> bottomOrderEndNotPay?.upUnHaveCount(unHaveCount)
            16 -> bottomCarPoolWaiting?.upUnHaveCount(unHaveCount)
            17 -> bottomCarPoolRuning?.upUnHaveCount(unHaveCount)
            16 -> bottomWaitDriver?.upUnHaveCount(unHaveCount)
        }
    }

    /**
     * 获取未读消息
     */
    private val unHaveCount: Int
        get() = mOrderRunBean?.driver?.id?.let { ChatUtils.getSingleConversationUnHaveCount(it) } ?: 0
}
