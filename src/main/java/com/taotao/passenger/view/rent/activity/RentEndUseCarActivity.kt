/*
 * Runs the screen for a long-term rental that is under way: it shows the car, battery and return
 * point, counts down to the return deadline, and lets the user end use, renew, open menu pages or
 * control the car over Bluetooth LE. onStart binds BluetoothLeService and listens for adapter
 * state, and onResume reloads the running order and listens for GATT broadcasts; both are undone
 * in onStop and onPause. initUI turns the loaded order into the countdown, the control view data
 * and the target device address. Control requests from CarControlView pass through controlByBT,
 * which needs the network, a live GATT link and a passed check before the bound service sends the
 * command byte. Scanning arms a 10-second timeout message that MyHandler turns into a "not found"
 * dialog unless a match cancels it first.
 */
package com.taotao.passenger.view.rent.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.bean.rent.RentOrderEntity
import com.taotao.passenger.uiwidget.CarControlView
import com.taotao.passenger.uiwidget.CustomPopWindow
import com.taotao.passenger.uiwidget.ElectronDriveImgDialog
import com.taotao.passenger.uiwidget.SingleButtonDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.CacheDataUtils
import com.taotao.passenger.utils.CalendarUtils
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.util.LogUtils
import com.taotao.passenger.utils.bluetooth.BlueToothStateReceiver
import com.taotao.passenger.utils.bluetooth.BluetoothLeService
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentSubscribeViewModel
import kotlinx.android.synthetic.main.rent_long_set_end_control_view.*
import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

class RentEndUseCarActivity : BaseActivity(), View.OnClickListener, CarControlView.BTControlCallback {

    /**
     * Location and Bluetooth permissions requested together by notifyCheckBT.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH)
    private var blueToothStateReceiver: BlueToothStateReceiver? = null
    /**
     * Replaced on every initUI call and cancelled in onDestroy.
     */
    private var subscribeTickCounter: SubscribeTickCounter? = null
    internal var mBluetoothLeService: BluetoothLeService? = null
    internal var mMyHandler: MyHandler? = null
    /**
     * Read by controlByBT, which refuses to send while the service is bound but this flag is
     * false.
     */
    internal var mConnected = false
    internal var mRentOrderEntity: RentOrderEntity? = null
    /**
     * Gates sending: while false, controlByBT asks the service to check the requested step instead
     * of sending the command.
     */
    internal var isCheckSuccess = false

    /**
     * 蓝牙地址
     */
    internal var mTargetDevice: String? = null
    internal var dialog: SingleButtonDialog? = null
    /**
     * 电子行驶证
     */
    private var electronDriveImageUrl: String? = null
    private var mViewModel: RentSubscribeViewModel? = null
    internal var mBluetoothAdapter: BluetoothAdapter? = null
    private var gattServiceIntent: Intent? = null
    lateinit var mCustomPopWindow: CustomPopWindow
    private var mElectronDriveImgDialog: ElectronDriveImgDialog? = null

    /**
     * Set true when the scan finds the target device and false in onDestroy.
     */
    internal var isLive = true
    /**
     * Remembers the step of the latest control request; it is reset to STEP_NORMAL when a request
     * is refused for lack of a connection.
     */
    var currentOperate = BluetoothLeService.OperateStep.STEP_NORMAL
    /**
     * Receives the service bound in onStart; a failed initialize() is only logged and the service
     * reference is still kept.
     */
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            LogUtils.debug("onServiceConnected 蓝牙服务已连接!")
            // 通过服务拿到BluetoothLeService 的实例mBluetoothLeService
            mBluetoothLeService = (service as BluetoothLeService.LocalBinder).service
            if (!mBluetoothLeService!!.initialize()) {
                LogUtils.error("Unable to initialize Bluetooth")
            }
        }

        // Clearing the reference makes the scan callback report that the service is gone instead
        // of calling connect.
        override fun onServiceDisconnected(componentName: ComponentName) {
            LogUtils.error("onServiceDisconnected 蓝牙服务已断开!")
            hideProgressDialog()
            mBluetoothLeService = null
        }
    }
    /**
     * Built with this activity; registered in onResume and unregistered in onPause, so GATT
     * updates reach it only while the screen is in the foreground.
     */
    private val mGattUpdateReceiver: BroadcastReceiver = GattUpdateReceiver(this)
    /**
     * An empty message falls back to a generic error text.
     */
    internal fun HttpFailure(message: String) {
        ToastUtils.showNormal(this, if (TextUtils.isEmpty(message)) "系统开小差！" else message)
    }

    private fun bindLocalBleService() {
        gattServiceIntent = Intent(this, BluetoothLeService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running; the result is only logged, and
        // onStop unbinds.
        val bindResult = bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE)
        LogUtils.debug("蓝牙服务绑定:$bindResult")
    }

    /**
     * Formats remaining milliseconds as mm:ss under an hour and HH:mm:ss above it; zero or
     * negative gives "00:00". Example: 125000 ms is 125 s, which gives "02:05"; 3725000 ms is 3725
     * s, 62 minutes, so hour 1, minutes 2, seconds 3725-3600-120=5, giving "01:02:05".
     */
    private fun caculateHourWithTime(ms: Long): String? {
        if (ms <= 0) {
            return "00:00"
        }
        val seconds = (ms / 1000).toInt()
        if (seconds < 60) {
            val second = seconds
            return "00:" + unitFormat(second)
        }
        val minute = seconds / 60
        if (minute < 60) {
            val second = seconds % 60
            return unitFormat(minute) + ":" + unitFormat(second)
        }
        val hour = minute / 60
        val ten_minute = minute % 60
        val second = seconds - hour * 3600 - ten_minute * 60
        return unitFormat(hour) + ":" + unitFormat(ten_minute) + ":" + unitFormat(second)
    }

    /**
     * The deadline is the order end time plus returnBuffer minutes. For example, an end time of
     * 18:00 with buffer "30" gives 18:30, and the countdown runs from now to then. If the deadline
     * has already passed, CountDownTimer calls onFinish straight away.
     */
    internal fun initUI() {
        val returnTimeLong = CalendarUtils.getCalendarFromStr(mRentOrderEntity?.orderInfo?.endTime)
        // Integer.parseInt throws if the buffer is not a whole number; a null buffer leaves the
        // deadline at the end time.
        mRentOrderEntity?.longrentConfig?.returnBuffer?.let { returnTimeLong.add(Calendar.MINUTE, Integer.parseInt(it)) } // 还车缓冲时间
        val subscribeTime = returnTimeLong.timeInMillis - System.currentTimeMillis()
        // initUI can run more than once, and cancelling first keeps a single timer writing to the
        // buttons.
        subscribeTickCounter?.cancel()
        subscribeTickCounter = SubscribeTickCounter(subscribeTime, 1000)
        subscribeTickCounter?.start()
        // The address that mLeScanCallback compares every scanned device against.
        mTargetDevice = mRentOrderEntity?.carInfo?.bluetoothModuleId
        carControlView.setData(mRentOrderEntity?.carInfo?.engineNumber, mRentOrderEntity?.orderInfo?.id, mRentOrderEntity?.orderInfo?.state, mRentOrderEntity?.carInfo?.bluetoothModuleId, true)
        refreshUI()
        // showTips centres itself with ll_target_layout.width, which is only nonzero after layout.
        // The cache key makes the tip appear only until it has been marked as shown.
        mMyHandler?.postDelayed({
            if (CacheDataUtils.getInstance().checkIsNotShow("long_rent_return_tops")) {
                showTips()
                CacheDataUtils.getInstance().setShow("long_rent_return_tops")
            }
        }, 500)
    }

    /**
     * The GATT receiver gets only these four service broadcasts.
     */
    private fun makeGattUpdateIntentFilter(): IntentFilter? {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA")
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES")
        return intentFilter
    }

    /**
     * Text fields fall back to empty strings. The battery bar gets batteryLife / fullMileage plus
     * whether batteryLife exceeds lowPowerMil. For example, 150 / 300 gives 0.5 with a flag of
     * true when lowPowerMil is 50.
     */
    private fun refreshUI() {
        tv_licence.text = if (!TextUtils.isEmpty(mRentOrderEntity?.carInfo?.number)) mRentOrderEntity?.carInfo?.number else ""
        tv_address.text = if (!TextUtils.isEmpty(mRentOrderEntity?.returnPoint?.name)) mRentOrderEntity?.returnPoint?.name else ""
        tv_rent_life.text = if (!TextUtils.isEmpty(mRentOrderEntity?.carInfo?.batteryLife)) mRentOrderEntity?.carInfo?.batteryLife else ""
        // A null or non-numeric mileage field throws here; it is caught and the battery view keeps
        // its previous state.
        try {
            val bLong = mRentOrderEntity?.carInfo?.batteryLife!!.toInt() > mRentOrderEntity?.carInfo?.lowPowerMil!!.toInt()
            batteryView.setCustomProgress(mRentOrderEntity?.carInfo?.batteryLife!!.toDouble() / (mRentOrderEntity?.carInfo?.fullMileage!!.toDouble()), bLong)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registered in onStart and unregistered in onStop; the state listener is handed this
     * activity.
     */
    private fun registerBleReceiver() {
        blueToothStateReceiver = BlueToothStateReceiver()
        val blueToothFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(blueToothStateReceiver, blueToothFilter)
        blueToothStateReceiver?.setOnBlueToothStateListener(BluetoothStateListener(this))
    }

    /**
     * 搜索蓝牙设备
     */
    internal fun scanLeDevice(enable: Boolean) {
        // Does nothing when no adapter is set. Enabling shows progress (unless isNeedLoading),
        // posts the SCANF_BT timeout 10 s ahead and starts the scan. Disabling removes that
        // pending timeout and stops the scan.
        LogUtils.debug("scanLeDevice:$enable")
        if (mBluetoothAdapter == null) {
            return
        }
        if (enable) {
            if (!isNeedLoading) {
                showProgressDialog()
            }
            showMessage("正在搜索蓝牙设备，请稍候...")
            mMyHandler?.sendEmptyMessageDelayed(SCANF_BT, 10 * 1000.toLong())
            if (mBluetoothAdapter != null && mLeScanCallback != null) {
                mBluetoothAdapter!!.startLeScan(mLeScanCallback)
            }
        } else {
            mMyHandler?.removeMessages(SCANF_BT)
            if (mBluetoothAdapter != null && mLeScanCallback != null) {
                mBluetoothAdapter!!.stopLeScan(mLeScanCallback)
            }
        }
    }

    /**
     * Ignores every device whose address differs from mTargetDevice, and ignores all devices while
     * no target is set.
     */
    internal val mLeScanCallback: BluetoothAdapter.LeScanCallback? = BluetoothAdapter.LeScanCallback { bluetoothDevice, rssi, scanRecord ->
        if (!TextUtils.isEmpty(mTargetDevice) && mTargetDevice == bluetoothDevice.address) {
            Log.e(TAG, "找到对应蓝牙了:" + bluetoothDevice.address)
            isLive = true
            if (null != mBluetoothLeService) {
                Log.e(TAG, "蓝牙服务已开启，准备连接指定蓝牙:")
                // Connects through the bound service when it exists; otherwise it only hides
                // progress and asks the user to reopen the page.
                mBluetoothLeService?.connect(mTargetDevice)
            } else {
                Log.e(TAG, "蓝牙服务已断开，不能连接指定蓝牙:")
                hideProgressDialog()
                showMessage("蓝牙服务已断开,请重新打开本页面")
            }
            // Stopping the scan here also removes the pending timeout, so the "not found" dialog
            // does not appear after a match.
            scanLeDevice(false)
        }
    }

    /**
     * Builds the top-right menu popup 220 dp wide, shifted 16 dp left of iv_menu, and gives each
     * row a PopClick.
     */
    private fun showExpensePopWindow() {
        val inflater = LayoutInflater.from(this@RentEndUseCarActivity)
        val contentView: View = inflater.inflate(R.layout.rent_view_end_control_expense, null, false)
        mCustomPopWindow = CustomPopWindow.PopupWindowBuilder(this@RentEndUseCarActivity)
                .size(DensityUtils.dip2px(this@RentEndUseCarActivity, 220f), 0)
                .setView(contentView)
                .create()
        val ll_order_detail = contentView.findViewById<LinearLayout>(R.id.ll_order_detail)
        val ll_book_info = contentView.findViewById<LinearLayout>(R.id.ll_book_info)
        val tv_cars_info = contentView.findViewById<TextView>(R.id.tv_cars_info)
        val tv_order_or_book_info = contentView.findViewById<TextView>(R.id.tv_order_or_book_info)
        val ll_expense_account = contentView.findViewById<LinearLayout>(R.id.ll_expense_account)
        val ll_maintenance = contentView.findViewById<LinearLayout>(R.id.ll_maintenance)
        val line = contentView.findViewById<View>(R.id.line)
        val tv_book_time = contentView.findViewById<TextView>(R.id.tv_book_time)
        val line2 = contentView.findViewById<View>(R.id.line2)
        val ll_cars_info = contentView.findViewById<LinearLayout>(R.id.ll_cars_info)
        tv_order_or_book_info.text = "预订信息"
        tv_book_time.text = CalendarUtils.printFullTimeInMillis(CalendarUtils.getCalendarFromNowInterval(mRentOrderEntity?.orderInfo?.startTime))
        val parkFeeType = mRentOrderEntity?.returnPoint?.parkFeeType
        // The expense-account row and its divider appear only when the return point's parkFeeType
        // is "2".
        if ("2" == parkFeeType) {
            ll_expense_account.visibility = View.VISIBLE
            line.visibility = View.VISIBLE
        } else {
            ll_expense_account.visibility = View.GONE
            line.visibility = View.GONE
        }
        tv_cars_info.text = (mRentOrderEntity?.carInfo?.brandName) + (mRentOrderEntity?.carInfo?.modelName)
        electronDriveImageUrl = mRentOrderEntity?.carInfo?.electronDriveImageUrl
        // The car-info row and its divider appear only when an electronic licence image URL
        // exists.
        line2.visibility = if (!TextUtils.isEmpty(electronDriveImageUrl)) View.VISIBLE else View.GONE
        ll_cars_info.visibility = if (!TextUtils.isEmpty(electronDriveImageUrl)) View.VISIBLE else View.GONE
        ll_order_detail.setOnClickListener(PopClick())
        ll_book_info.setOnClickListener(PopClick())
        ll_expense_account.setOnClickListener(PopClick())
        ll_maintenance.setOnClickListener(PopClick())
        ll_cars_info.setOnClickListener(PopClick())
        mCustomPopWindow.showAsDropDown(iv_menu, -DensityUtils.dip2px(this@RentEndUseCarActivity, 16f), 0, Gravity.RIGHT)
    }

    internal fun showMessage(msg: String) {
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    override fun getLayoutID(): Int {
        return R.layout.rent_long_set_end_control_view
    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    /**
     * Acts only on clicks that ClickUtils.isFastClick accepts, and closes the menu popup after any
     * accepted click.
     */
    inner class PopClick : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickUtils.isFastClick()) {
                when (v.id) {
                    R.id.ll_order_detail -> {
                        val guideUrl = mRentOrderEntity?.carInfo?.vehicleGuideUrl
                        // The guide page opens only when a URL is present.
                        if (guideUrl != null){
                            toH5UrlJump("用车指南", guideUrl)
                        }
                    }
                    R.id.ll_book_info -> {
                        val bookIntent = Intent(this@RentEndUseCarActivity, RentSubscribeInfoActivity::class.java)
                        // The whole order goes to the next screen as JSON under
                        // "LongRentOrderEntity".
                        bookIntent.putExtra("LongRentOrderEntity", Gson().toJson(mRentOrderEntity))
                        startActivity(bookIntent)
                    }
                    R.id.ll_expense_account -> {
                        val orderId = mRentOrderEntity?.orderInfo?.id
                        RentParkExpenseAccountActivity.newInstance(this@RentEndUseCarActivity, orderId)
                    }
                    R.id.ll_maintenance -> {
                        val orderNo = mRentOrderEntity?.orderInfo?.orderNo
                        val carNumber = mRentOrderEntity?.carInfo?.number
                        val mOrderId: String? = mRentOrderEntity?.orderInfo?.id
                        RentCarBreakdownActivity.newInstance(this@RentEndUseCarActivity, orderNo, carNumber, mOrderId)
                    }
                    R.id.ll_cars_info -> {
                        // The dialog is created once with the image URL as its argument and reused
                        // afterwards; it is shown only when not already visible.
                        if (null == mElectronDriveImgDialog) {
                            mElectronDriveImgDialog = ElectronDriveImgDialog()
                            val bundle = Bundle()
                            bundle.putString("electronDriveImageUrl", electronDriveImageUrl)
                            mElectronDriveImgDialog?.arguments = bundle
                        }
                        if (!mElectronDriveImgDialog?.isVisible!!) {
                            mElectronDriveImgDialog?.show(supportFragmentManager, ElectronDriveImgDialog::class.java.simpleName)
                        }
                    }
                    else -> {
                    }
                }
                mCustomPopWindow.dissmiss()
            }
        }
    }

    /**
     * Shows a one-time hint under ll_target_layout. Measuring with UNSPECIFIED gives the popup
     * width before it is shown, so the offset centres it. For example, a 600 px target and a 400
     * px hint give an offset of 600/2-400/2=100.
     */
    private fun showTips() {
        val contentView: View = LayoutInflater.from(this@RentEndUseCarActivity).inflate(R.layout.rent_layout_tips_long_rent_control, null, false)
        val mCustomPopWindow: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(this@RentEndUseCarActivity)
                .size(0, 0)
                .setView(contentView)
                .create()
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val offsetX = ll_target_layout.width / 2 - contentView.measuredWidth / 2
        mCustomPopWindow.showAsDropDown(ll_target_layout, offsetX, 0)
    }

    /**
     * Finishes this screen when another screen posts a finish event naming it; registration
     * happens in initData and removal in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCome(event: ActivityFinishEvent?) {
        if (event != null) {
            val classNameList = event.classNameList
            if (classNameList.contains("event_finish_longrentcontrolactivity")) {
                finish()
            }
        }
    }

    /**
     * Pads 0..9 to two digits, so 7 becomes "07" and 12 stays "12"; negative values are not
     * padded.
     */
    private fun unitFormat(i: Int): String? {
        val retStr = StringBuilder()
        if (i in 0..9) {
            retStr.append("0").append(i)
        } else {
            retStr.append("").append(i)
        }
        return retStr.toString()
    }

    /**
     * Skips unregistering when onStart never created the receiver.
     */
    private fun unregisterBleReceiver() {
        if (null != blueToothStateReceiver) {
            unregisterReceiver(blueToothStateReceiver)
        }
    }

    /**
     * Records the step first so that a later checkPermission uses it, then checks the network,
     * then the GATT link, then the check flag. Only when all pass is the order byte sent through
     * the service.
     */
    override fun controlByBT(order: Byte, step: BluetoothLeService.OperateStep) {
        currentOperate = step
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtils.showNormal(this, "请确保手机网络已连接")
            return
        }
        if (!mConnected && null != mBluetoothLeService) {
            showMessage("请尝试重新开启蓝牙后重试本操作")
            currentOperate = BluetoothLeService.OperateStep.STEP_NORMAL
            return
        }
        if (!isCheckSuccess) {
            mBluetoothLeService?.checkPermission(currentOperate)
            return
        }
        mBluetoothLeService!!.control(currentOperate, order)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Start-use stays hidden on this screen; only renewal and end-use are offered.
        tv_start_use.visibility = View.GONE
        tv_lease_renewal.setVisibility(View.VISIBLE)
        tv_end_use.setVisibility(View.VISIBLE)
        tv_lease_renewal.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        iv_menu.setOnClickListener(this)
        tv_address.setOnClickListener(this)
        tv_end_use.setOnClickListener(this)
        iv_point.setImageResource(R.mipmap.rent_return_car_point4_new)
        EventBusHelper.register(this)
        // The handler must exist before initUI posts the tips runnable and before scanning posts
        // its timeout.
        mMyHandler = MyHandler(this)
        /**
         * 车辆操作view
         */
        carControlView.setOnBTControlCallback(this)
    }

    override fun initViewModel() {
        super.initViewModel()
        // Order results reach RemoteDataObserver, which is given this activity.
        mViewModel = ViewModelUtil.of(this, RentSubscribeViewModel::class.java)
        mViewModel?.runningLongRentOrderLiveData?.observe(this, RemoteDataObserver<Any>(this))
    }

    override fun notifyCheckBT() {
            // Request code 0; the outcome goes to BluetoothPermissionCallback.
            requestPermissionBySelf(permissions, "开启蓝牙和定位权限便于你扫描和控制车辆", BluetoothPermissionCallback(this), 0, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View?) {
        if (ClickUtils.isFastClick()) {
            // Every branch runs only for clicks that ClickUtils.isFastClick accepts.
            when (view?.id) {
                R.id.iv_close -> finish()
                R.id.iv_menu ->
                    if (null != mRentOrderEntity) {
                        showExpensePopWindow()
                    }
                R.id.tv_address -> {
                    val mIntent = Intent(this, RentPickAndReturnCarPointActivity::class.java)
                    val gson = Gson()
                    mIntent.putExtra("PointBean", gson.toJson(mRentOrderEntity?.returnPoint))
                    mIntent.putExtra("OrderId", mRentOrderEntity?.orderInfo?.id)
                    mIntent.putExtra("isReturnCar", true)
                    // Started with request code 2; onActivityResult only passes the result to the
                    // base class.
                    startActivityForResult(mIntent, 2)
                }
                R.id.tv_end_use ->
                    mRentOrderEntity?.let {
                        // Every id, number and module field must be non-null, or the !! operators
                        // throw.
                        RentReturnCameraActivity.newInstance(this, it.orderInfo!!.id!!, it.carInfo!!.number!!, it.carInfo!!.engineNumber!!, it.carInfo!!.bluetoothModuleId!!, it.orderInfo!!.carId!!)
                    }
                R.id.tv_lease_renewal -> {
                    // If endTime does not parse, the calendar keeps the current time and renewal
                    // starts from now.
                    val renewalTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    val calendar = Calendar.getInstance() // 获取当前日期
                    try {
                        val date = renewalTime.parse(mRentOrderEntity?.orderInfo?.endTime)
                        calendar.time = date
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    // The pick point, model and order ids must all be present, or the !! operators
                    // throw.
                    RentLeaseRenewalActivity.newInstance(this, mRentOrderEntity!!.pickPoint!!.cityNo!!, mRentOrderEntity!!.carInfo!!.modelId!!, mRentOrderEntity!!.orderInfo!!.id!!, mRentOrderEntity!!.pickPoint!!.id!!, calendar)
                }
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Cleared so that no later callback uses the service after teardown.
        isLive = false
        mBluetoothLeService = null
        try {
            // mCustomPopWindow is lateinit and only assigned once the menu has opened; reading it
            // earlier throws, which the empty catch absorbs.
            if (mCustomPopWindow.isShow()) {
                mCustomPopWindow.dissmiss()
            }
        } catch (e: Exception) {
        }
        scanLeDevice(false)
        // Drops the pending scan timeout and the delayed tips runnable.
        mMyHandler?.removeCallbacksAndMessages(null)
        EventBusHelper.unregister(this)
        subscribeTickCounter?.cancel()
        subscribeTickCounter = null
        // The licence dialog is torn down only when it is visible at destroy time.
        if (mElectronDriveImgDialog != null && mElectronDriveImgDialog!!.isVisible) {
            mElectronDriveImgDialog?.dismiss()
            mElectronDriveImgDialog!!.onDestroy()
            mElectronDriveImgDialog = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The order is fetched again on every resume, so initUI-driven data follows server
        // changes.
        mViewModel?.getRunningLongRentOrder(UserCacheUtils.getJbUser().id)
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter())
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(mGattUpdateReceiver)
    }

    override fun onStart() {
        super.onStart()
        registerBleReceiver()
        bindLocalBleService()
    }

    /**
     * Drops the GATT link and the state receiver, then unbinds. unbindService throws when nothing
     * is bound, so the call is wrapped in a catch.
     */
    override fun onStop() {
        super.onStop()
        mBluetoothLeService?.disconnect()
        unregisterBleReceiver()
        try {
            unbindService(mServiceConnection)
        } catch (e: Exception) {
        }
    }

    /**
     * Holds the activity weakly so that a pending timeout does not keep a finished activity alive.
     * SCANF_BT means the scan ran 10 s without a match: it hides progress, stops the scan and
     * shows a retry dialog.
     */
    internal class MyHandler(activity: RentEndUseCarActivity?) : Handler() {
        private val mReference: WeakReference<RentEndUseCarActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            if (mReference.get() != null) {
                when (msg.what) {
                    SCANF_BT -> {
                        mReference.get()?.hideProgressDialog()
                        // 停掉扫描
                        mReference.get()?.mBluetoothAdapter?.stopLeScan(mReference.get()?.mLeScanCallback)
                        mReference.get()?.dialog = SingleButtonDialog()
                                .setMyTitle("温馨提示")
                                .setMyMessage("未扫描到指定蓝牙设备，请重试")
                                .setMySubmitText("知道了")
                                .setOnSingleSubmitListener(DismissCallback())
                        mReference.get()?.supportFragmentManager?.let {
                            mReference.get()?.dialog?.show(it, SingleButtonDialog::class.java.simpleName)
                        }
                    }
                    else -> {
                    }
                }
            }
        }

    }

    /**
     * Ticks every second toward the deadline, which already includes the buffer. The remaining
     * time appears on the end-use button only once it is within the buffer, that is, after the
     * order end time. For example, with buffer 30 the threshold is 1,800,000 ms, and 1,200,000 ms
     * left shows "结束用车20:00".
     */
    inner class SubscribeTickCounter(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        // 参数依次是总的计时时长以及计时的时间间隔
        override fun onTick(millisUntilFinished: Long) {
            // Throws if the order or its returnBuffer is null or not numeric.
            if (millisUntilFinished <= mRentOrderEntity?.longrentConfig!!.returnBuffer?.toLong()!! * 60 * 1000) {
                tv_end_use.text = "结束用车" + caculateHourWithTime(millisUntilFinished)
            } else {
                tv_end_use.text = "结束用车"
            }
            tv_lease_renewal.text = "续租"
        }

        override fun onFinish() {
            // Once the deadline passes, renewal is labelled as overtime renewal.
            tv_lease_renewal.text = "超时续租"
            tv_end_use.text = "结束用车"
        }
    }

    companion object {
        /**
         * Message code for the scan timeout posted by scanLeDevice.
         */
        const val SCANF_BT = 1

        const val TAG = "__________YSBT_______"

        /**
         * Starts the screen with no extras; the order arrives through the view model on resume.
         */
        fun newInstance(context: Context) {
            AnkoInternals.internalStartActivity(context, RentEndUseCarActivity::class.java, arrayOf())
        }
    }
}
