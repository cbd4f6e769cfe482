/*
 * Runs the car-return screen: a looping local video plays behind a slide control (v_submit), and
 * finishing the slide asks the server to end the order through PassengerApi.getJBEndOrder. If the
 * server answers "300" with useBlue "1", the screen locks the car over Bluetooth LE instead:
 * permissions, adapter check, a 10 s scan for the MAC from the intent, connect through the bound
 * BluetoothLeService, then the results arrive as broadcasts in mGattUpdateReceiver. The flags
 * mConnected, isCheckSuccess and isAutoRequestAgain carry state between these asynchronous
 * callbacks. MyHandler posts the scan and connection timeouts. onStart/onStop and onResume/onPause
 * pair up the service binding and the receivers.
 */
package com.taotao.passenger.view.rent.activity

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.lidroid.xutils.exception.HttpException
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.bean.rent.ControlBLEBean
import com.taotao.passenger.http.ACXResponseListener
import com.taotao.passenger.api3.RequestListener
import com.taotao.passenger.utils.bluetooth.BtProfile
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.uiwidget.CustomReturnCarView
import com.taotao.passenger.uiwidget.FullScreenVideoView
import com.taotao.passenger.uiwidget.ReturnCarErrorDialog
import com.taotao.passenger.uiwidget.SingleButtonDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.LogUtils
import com.taotao.passenger.utils.bluetooth.BlueToothStateReceiver
import com.taotao.passenger.utils.bluetooth.BluetoothLeService
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentReturnCameraViewModel
import kotlinx.android.synthetic.main.activity_rent_return_car.*
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 *  ysbt还车
*/
class RentReturnCarActivity : BaseActivity(), View.OnClickListener, CustomReturnCarView.OnStepSubmitListener, ACXResponseListener {

    private var mViewModel: RentReturnCameraViewModel? = null
    /**
     * Keys match those written by newInstance. Each value is read lazily on first use, once the
     * intent exists, and is null if the activity was started without that extra.
     */
    private val orderID by lazy { intent.getStringExtra("OrderID") }
    private val number by lazy { intent.getStringExtra("EVCLicense") }
    private val engineNumber by lazy { intent.getStringExtra("EVCENo") }
    /**
     * Used through mTargetDevice as the MAC address compared against scanned devices.
     */
    private val bluetoothModuleId by lazy { intent.getStringExtra("bluetoothModuleId") }
    private val carId by lazy { intent.getStringExtra("carId") }

    /**
     * Error dialog built by onSubmitComplete. It is dropped by hideErrorDialog before each new
     * submit and in onDestroy.
     */
    private var mDialog: ReturnCarErrorDialog? = null
    private var tipDialog: SingleButtonDialog? = null
    /**
     * Set in onPause, so onStart/onResume seek the video only after mVideoPosition has really been
     * saved.
     */
    private var mHasPaused = false

    var mVideoView: FullScreenVideoView? = null
    private var mVideoPosition: Int = 0

    /**
     * Created in initData. onStop dereferences it with !!, so initData must run before the
     * activity can stop.
     */
    private var mMyHandler: MyHandler? = null

    private var gattServiceIntent: Intent? = null

    private var mBluetoothLeService: BluetoothLeService? = null

    private var mBluetoothAdapter: BluetoothAdapter? = null

    //蓝牙状态切换监听
    private var blueToothStateReceiver: BlueToothStateReceiver? = null

    /**
     * Requested together in notifyCheckBT before any scan. Legacy startLeScan needs location
     * permission on many Android versions besides the Bluetooth ones.
     */
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH)
    /**
     * An empty string means no module. notifyCheckBT, the scan callback and onSubmitReady all
     * treat empty as "no Bluetooth path" and fall back to resetting the control.
     */
    private val mTargetDevice: String by lazy { bluetoothModuleId ?: "" }//目标蓝牙的mac地址

    /**
     * True only between an ACTION_GATT_CONNECTED broadcast and the next disconnect broadcast,
     * Bluetooth turning off, or onStop. controlByBT refuses to control while it is false and a
     * service is bound.
     */
    private var mConnected: Boolean = false
    /**
     * When true, a failed onSubmitComplete only logs and shows no dialog. Paths that have already
     * told the user, or that moved on to the Bluetooth path, set it true. controlByBT clears it.
     */
    private var isAutoRequestAgain: Boolean = false
    /**
     * Reset to "" on each submit and filled by the ACXResponseListener error callbacks. A
     * non-empty value replaces the default text in the error dialog.
     */
    private var errorMsg: String? = null
    val TAG = "__________YSBT_______"
    private var isLive: Boolean = true
    /**
     * Result of the last auth broadcast. It is cleared on disconnect, on Bluetooth turning off and
     * in onStop, so a new connection must authenticate again before control is sent.
     */
    private var isCheckSuccess: Boolean = false
    /**
     * Step handed to BluetoothLeService.control once auth succeeds. Failure paths reset it to
     * STEP_NORMAL.
     */
    var currentOperate: BluetoothLeService.OperateStep = BluetoothLeService.OperateStep.STEP_NORMAL//操作的命令


    override fun getLayoutID() = R.layout.activity_rent_return_car

    override fun needCommonToobar() = false

    companion object {
        /**
         * Message codes for MyHandler. SCANF_BT ends a scan 10 s after it starts. TIMEOUT_BT
         * resets the control if no result arrives within TIMEOUT milliseconds (15000 ms) after
         * services are found.
         */
        const val SCANF_BT = 1
        const val TIMEOUT = 15000L
        const val TIMEOUT_BT = 2

        /**
         * Starts this screen with the five extras that the lazy fields read back under the same
         * keys.
         */
        fun newInstance(context: Context, OrderID: String, EVCLicense: String, EVCENo: String, bluetoothModuleId: String, carId: String) {
            context.startActivity<RentReturnCarActivity>(
                    "OrderID" to OrderID, "EVCLicense" to EVCLicense, "EVCENo" to EVCENo, "bluetoothModuleId" to bluetoothModuleId, "carId" to carId)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        //添加当前页面播放解锁动画
        mVideoView = FullScreenVideoView(applicationContext)
        var layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        mVideoView!!.layoutParams = layoutParams
        // Index 0 puts the video below every other child of rl_layout_container, so the controls
        // stay drawn on top.
        findViewById<RelativeLayout>(R.id.rl_layout_container).addView(mVideoView, 0)
        mMyHandler = MyHandler(this)
        // Must follow the creation of mVideoView, because initLocalPlayer dereferences it with !!.
        initLocalPlayer()
        v_submit.setOnStepSubmitListener(this)
        iv_title_left.setOnClickListener(this)

        var screeWidth = DensityUtils.getScreenWidth(this)
        val videoParams = mVideoView!!.layoutParams
        // Height keeps a 512:720 width-to-height ratio using integer math. For example, a 1080 px
        // wide screen gives 1080*720/512 = 1518 px, because 1518.75 is truncated.
        videoParams.height = screeWidth * 720 / 512
        mVideoView!!.layoutParams = videoParams
    }

    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, RentReturnCameraViewModel::class.java)
    }

    /**
     * Plays the raw success_return_car clip through an android.resource URI. The completion
     * listener restarts the clip, so it loops until stopped.
     */
    private fun initLocalPlayer() {
        var uri: Uri? = null
        try {
            uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.success_return_car)
            mVideoView!!.setVideoURI(uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mVideoView!!.setOnCompletionListener { it.start() }
        mVideoView!!.setOnPreparedListener { }
        // Returning true marks the error as handled. Per MediaPlayer's contract, the completion
        // listener is then not called, so the looping restart does not fire on a broken stream.
        mVideoView!!.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                mVideoView!!.stopPlayback()
                LogUtils.Logger.error("what:$what:extra$extra")
                return true
            }
        })
        mVideoView!!.start()
    }

    /**
     * Dismisses only a resumed dialog but always drops the reference, so onSubmitComplete creates
     * a fresh dialog next time.
     */
    private fun hideErrorDialog() {
        mDialog?.let {
            if (it.isResumed) {
                it.dismiss()
            }
        }
        mDialog = null
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_title_left -> {
                finish()
            }
        }
    }

    /**
     * Registration here pairs with unregisterReceiver in onPause, so GATT broadcasts are handled
     * only while this screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (mHasPaused) {
            mVideoView?.let {
                it.seekTo(mVideoPosition)
                mVideoView!!.resume()
            }
        }
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter())
    }

    override fun onStart() {
        super.onStart()
        if (mHasPaused) {
            mVideoView?.let {
                it.seekTo(mVideoPosition)
                mVideoView!!.resume()
            }
        }
        // Both are undone in onStop: the state receiver is unregistered and the service unbound.
        registerBleReceiver()
        bindLocalBleService()//绑定蓝牙服务
    }

    /**
     * Cancels pending timeouts and resets the connection flags before disconnecting. After a
     * restart, a new scan and auth are then required. unbindService throws when nothing is bound,
     * hence the empty catch. Nulling the service makes later callbacks take their "no service"
     * branches.
     */
    override fun onStop() {
        super.onStop()
        mVideoView?.stopPlayback()
        mMyHandler!!.removeCallbacksAndMessages(null)
        isLive = false
        mConnected = false
        isCheckSuccess = false
        mBluetoothLeService?.disconnect()
        unregisterBleReceiver()
        try {
            unbindService(mServiceConnection)
        } catch (e: Exception) {
        }

        mBluetoothLeService = null
    }

    /**
     * Saves the playback position for the resume path and stops any running scan, so scan
     * callbacks do not fire while the screen is paused.
     */
    override fun onPause() {
        super.onPause()
        mVideoView?.let {
            mVideoPosition = mVideoView!!.currentPosition
        }
        mHasPaused = true
        unregisterReceiver(mGattUpdateReceiver)
        scanLeDevice(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideErrorDialog()
        mMyHandler?.removeCallbacksAndMessages(null)
    }

    /***
     * 绑定蓝牙服务
     */
    private fun bindLocalBleService() {
        // BIND_AUTO_CREATE starts the service if needed. The service object arrives later in
        // mServiceConnection.onServiceConnected, so mBluetoothLeService can still be null right
        // after this call.
        gattServiceIntent = Intent(this, BluetoothLeService::class.java)
        LogUtils.Logger.debug("蓝牙服务绑定:${bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE)}")
    }

    /***
     * 向系统注册发送与接受广播事件
     */
    private fun registerBleReceiver() {
        // A new receiver is created on each onStart.
        blueToothStateReceiver = BlueToothStateReceiver()
        //向系统注册蓝牙状态切换监听
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(blueToothStateReceiver, filter)
        blueToothStateReceiver?.setOnBlueToothStateListener(object : BlueToothStateReceiver.OnBlueToothStateListener {
            // Bluetooth going down invalidates any scan, connection or auth. Timers and flags are
            // cleared, the slide control is reset and the GATT link is dropped.
            override fun onStateTurningOff() {
                mMyHandler!!.removeMessages(SCANF_BT)
                mMyHandler!!.removeMessages(TIMEOUT_BT)

                isLive = false
                mConnected = false
                isCheckSuccess = false

                v_submit?.restoreState(false, "")
                mBluetoothLeService?.disconnect()
                LogUtils.Logger.debug("onStateTurningOff:end")
            }

            override fun onStateOff() {
                LogUtils.Logger.debug("onStateOff")
            }

            override fun onStateOn() {
                //蓝牙开启
                LogUtils.Logger.debug("蓝牙ON")
            }
        })
    }

    /***
     * 取消注册发送与接受广播事件
     */
    private fun unregisterBleReceiver() {
        blueToothStateReceiver?.let {
            unregisterReceiver(blueToothStateReceiver)
        }

    }

    /***
     * 所需要的权限，蓝牙和定位需要先检查
     */
    fun notifyCheckBT() {
        // On success with a target MAC, the scan starts only if an adapter exists and is enabled.
        // Otherwise isAutoRequestAgain is set, the control is reset and no dialog follows. The
        // failure callback does nothing, so the control keeps its state.
        requestPermissionBySelf(permissions, "开启蓝牙和定位权限便于你扫描和控制车辆", object : PermissionCallback { override fun onPermissionCallbackFail(tag: Int) {}
            override fun onPermissionCallbackSuccess(tag: Int) {
            //所需权限请求成功，连接指定的蓝牙
            if (!TextUtils.isEmpty(mTargetDevice)) {//有车才开
                val manager = this@RentReturnCarActivity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                mBluetoothAdapter = manager.adapter
                if (mBluetoothAdapter == null || !mBluetoothAdapter!!.isEnabled) {
                    LogUtils.Logger.debug("提示用户未打开蓝牙")
                    isAutoRequestAgain = true
                    mBluetoothLeService?.disconnect()
                    v_submit.restoreState(false, "")
                } else {
                    isLive = true
                    scanLeDevice(true)
                }
            } else {
                LogUtils.Logger.debug("提示蓝牙扫描区正维护中")
                currentOperate = BluetoothLeService.OperateStep.STEP_NORMAL
                isAutoRequestAgain = true
                mBluetoothLeService?.disconnect()
                v_submit.restoreState(false, "")
            }
        }}, 0, true)
    }

    /**
     * 开始或停止扫描蓝牙设备
     */
    private fun scanLeDevice(enable: Boolean) {
        // Enabling posts SCANF_BT before starting the scan, so MyHandler stops the scan after 10 s
        // if no match stops it first. Disabling cancels that pending message.
        LogUtils.Logger.debug("scanLeDevice:$enable")
        if (enable) {
            //10S后停止扫描
            showMessage("正在搜索蓝牙设备，请稍候...")
            mMyHandler!!.sendEmptyMessageDelayed(SCANF_BT, 10 * 1000)
            mBluetoothAdapter?.startLeScan(mLeScanCallback)
        } else {
            //手动停止扫描
            mMyHandler!!.removeMessages(SCANF_BT)
            mBluetoothAdapter?.stopLeScan(mLeScanCallback)
        }
    }

    /**
     * Compares with plain String equality, so the extra must match BluetoothDevice.getAddress
     * exactly, including letter case. The scan stops after the first match whether or not the
     * service is bound.
     */
    private val mLeScanCallback = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
        if (!TextUtils.isEmpty(mTargetDevice)) {
            if (mTargetDevice == device.address) {//判断扫描到的设备是否是指定蓝牙
                LogUtils.Logger.debug("找到对应蓝牙了:${device.address}")
                isLive = true
                if (mBluetoothLeService != null) {
                    LogUtils.Logger.debug("蓝牙服务已开启，准备连接指定蓝牙:")
                    mBluetoothLeService!!.connect(mTargetDevice)
                } else {
                    LogUtils.Logger.debug("蓝牙服务已断开，不能连接指定蓝牙:")
                    showMessage("蓝牙服务已断开,请重新打开本页面")
                    mMyHandler!!.removeMessages(TIMEOUT_BT)
                }
                scanLeDevice(false)
            }
        }
    }


    /***
     * 控制车辆的具体实现
     */
    fun controlByBT(order: Byte, step: BluetoothLeService.OperateStep) {
        LogUtils.Logger.debug("controlByBT:isCheckSuccess--------$isCheckSuccess")
        isAutoRequestAgain = false
        currentOperate = step
        if (!CommonUtils.isNetworkConnected(this)) {
            ToastUtils.showNormal(this, "请确保手机网络已连接")
            return
        }
        if (!mConnected && mBluetoothLeService != null) {
            showMessage("请尝试重新开启蓝牙后重试本操作")
            currentOperate = BluetoothLeService.OperateStep.STEP_NORMAL
        } else {
            if (!isCheckSuccess) {//先鉴权
                mBluetoothLeService?.checkPermission(BluetoothLeService.OperateStep.STEP_NORMAL)
            } else {
                mBluetoothLeService!!.control(currentOperate, order)
            }
        }
    }

    /**
     * 结果回调的handler,如果是重复请求，可以设计成弱引用来包裹，否则存在导致内存泄漏的可能
     */
    private class MyHandler(instance: RentReturnCarActivity) : Handler() {
        private val mReference: WeakReference<RentReturnCarActivity> = WeakReference(instance)

        override fun handleMessage(msg: Message) {
            val returnCar = mReference.get() ?: return
            when (msg.what) {
                // A scan timeout both resets the control and stops the scan, because no device
                // matched within the 10 s window.
                SCANF_BT -> {//扫描超时
                    returnCar.v_submit?.restoreState(false, "")
                    returnCar.mBluetoothAdapter?.stopLeScan(returnCar.mLeScanCallback)
                }
                TIMEOUT_BT -> {//连接超时
                    returnCar.v_submit?.restoreState(false, "")
                }
            }
        }
    }

    /***
     * 因服务端返回而ui需要重置时的方法
     */
    private fun netReturnCarFailure() {
        isAutoRequestAgain = true
        v_submit.restoreState(false, "")
        ToastUtils.showNormal(this, "系统开小差~")

    }

    /***
     * 所有错误的重试点都是在这个点上
     * onSubmitReady:首次操作
     * onSubmitComplete:重试点
     * @params isSuccess ture表示异常解除，重试则表示成功，反之可能蓝牙指令没发送成功，或服务器api接口问题
     */
    override fun onSubmitComplete(isSuccess: Boolean) {
        if (isSuccess) {
            EventBusHelper.sendEvent(ActivityFinishEvent("event_finish_returncamera"))
            EventBusHelper.sendEvent(ActivityFinishEvent("event_finish_longrentcontrolactivity"))
            EventBusHelper.sendEvent(ActivityFinishEvent("event_finish_rentsubscribeactivity"))
            RentPayActivity.newInstance(this, orderID, "06")
            finish()
        } else {
            if (!isAutoRequestAgain) {
                if (mDialog != null && mDialog!!.isVisible) {
                    mDialog?.dismiss()
                }
                // mBluetoothAdapter is set only in notifyCheckBT. If the Bluetooth path never ran,
                // it stays null, this stays false, and the dialog asks the user to turn Bluetooth
                // on.
                var isBluetoothEnabled = false
                mBluetoothAdapter?.let {
                    isBluetoothEnabled = it.isEnabled
                }
                mDialog = ReturnCarErrorDialog().apply {
                    setErrorTitle(if (isBluetoothEnabled) "还车失败" else "请打开手机蓝牙")
                    setIVVisiable(!isBluetoothEnabled)
                    if (TextUtils.isEmpty(errorMsg)) {
                        setErrorMessage(if (isBluetoothEnabled) {
                            "尝试关闭手机蓝牙后重新开启，并靠近当前车辆后再试，若仍无法还车请联系小蓝客服。"
                        } else {
                            "靠近当前车辆后重新尝试操作，若仍无法还车请联系小蓝客服。"
                        })
                    } else
                        setErrorMessage(errorMsg!!)
                    setOnDialogClickListener(object : ReturnCarErrorDialog.OnDialogClickListener {
                        override fun onSubmitCallback(view: View, dialog: DialogFragment) {
                            mDialog?.dismiss()
                        }

                        override fun onCancelCallback(view: View?, dialog: DialogFragment?) {
                            mDialog?.dismiss()
                        }
                    })
                }
                mDialog!!.show(supportFragmentManager, ReturnCarErrorDialog::class.java.simpleName)
            } else {
                LogUtils.Logger.debug("isAutoRequestAgain:$isAutoRequestAgain")
            }
        }
    }

    /***
     * 请求时触发
     */
    override fun onSubmitReady(view: View?) {
        if (!CommonUtils.isConnect(this)) {
            ToastUtils.showNormal(this, "网络不给力~")
            v_submit.setComplete(false, "右滑锁门还车")
            return
        } else {
            errorMsg = ""
            hideErrorDialog()
        }
        // Uses its own anonymous RequestListener; the activity's own ACXResponseListener methods
        // are not used for this request. Code "200" completes the slide. Code "300" casts the
        // result to ControlBLEBean, and only useBlue "1" with a known MAC starts the Bluetooth
        // path.
        PassengerApi.getJBEndOrder(this, orderID, "0", engineNumber,
                "",
                "", number, "",
                "", "",
                "", "",
                "", "",
                "", "",
                "", "", "", object : RequestListener {
            override fun onRequestCancelled(tag: Any): Boolean {
                return false
            }

            override fun onRequestLoading(tag: Any, total: Long, current: Long, isUploading: Boolean):
                    Boolean {
                return false
            }

            override fun onRequestStart(tag: Any): Boolean {
                return false
            }

            override fun onRequestError(tag: Any, errcode: String, errmsg: String): Boolean {
                netReturnCarFailure()
                return false
            }

            override fun onRequestFailure(tag: Any, e: HttpException, s: String): Boolean {
                netReturnCarFailure()
                return false
            }

            override fun onRequestSuccess(tag: Any, code: String, result: Any): Boolean {
                if (TextUtils.equals(code, "200")) {
                    v_submit?.setComplete(true, "")
                } else if (TextUtils.equals(code, "300")) {
                    val controlBLEBean = result as ControlBLEBean
                    if (!TextUtils.isEmpty(mTargetDevice)) {
                        when (controlBLEBean.useBlue) {
                            "1" -> {
                                // Set before notifyCheckBT, so a control reset during the
                                // Bluetooth attempt does not also pop the error dialog.
                                isAutoRequestAgain = true
                                notifyCheckBT()
                            }
                            else -> netReturnCarFailure()
                        }
                    } else {
                        netReturnCarFailure()
                    }
                }

                return false
            }
        })
    }

    /**
     * Stores the service on connect and logs a failed initialize. onServiceDisconnected nulls it,
     * so code elsewhere uses ?. or checks for null before using the service.
     */
    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            LogUtils.Logger.debug("onServiceConnected 蓝牙服务已连接!")
            mBluetoothLeService = (service as BluetoothLeService.LocalBinder).getService()
            if (!mBluetoothLeService!!.initialize()) {
                LogUtils.Logger.debug("Unable to initialize Bluetooth")
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            LogUtils.Logger.error("onServiceDisconnected 蓝牙服务已断开!")
            mBluetoothLeService = null
        }
    }

    /***
     * 接收蓝牙连接状态与数据的广播
     */
    private val mGattUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        // Handles only the four actions added in makeGattUpdateIntentFilter. Each action string is
        // matched literally, so a rename must change in both places.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                "com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED" -> {//连接
                    mConnected = true
                    mMyHandler?.removeMessages(TIMEOUT_BT)
                    showMessage("蓝牙连接成功，请耐心等待一下")
                }
                "com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES" -> {//服务扫描完毕后
                    // A null payload, or any first two bytes other than 0x02 and 0x01, cancels the
                    // timeout and reports a firmware problem. The matching pair restarts the 15 s
                    // timeout and binds the service again with the stored intent.
                    val list = intent.getByteArrayExtra(BluetoothLeService.EXTRA_TEXT)
                    if (list == null) {//指定的蓝牙固件蓝牙地址无效
                        mMyHandler?.removeMessages(TIMEOUT_BT)
                        showMessage("指定蓝牙固件出现了异常，请联系小蓝客服")
                        return
                    } else {
                        val flag = list[0]
                        val isSupported = list[1]
                        if (flag == 0x02.toByte() && isSupported == 0x01.toByte()) {//表示协议和服务均版本支持
                            mMyHandler?.removeMessages(TIMEOUT_BT)
                            // Removing before sending keeps exactly one pending TIMEOUT_BT, so the
                            // 15 s window restarts from this point.
                            mMyHandler?.sendEmptyMessageDelayed(TIMEOUT_BT, TIMEOUT)
                            gattServiceIntent?.let {
                                showMessage("蓝牙正在连接，请耐心等待一下")
                                LogUtils.Logger.debug("系统是否认定成功过:$isLive")

                                isLive = true
                                try {
                                    bindService(it, mServiceConnection, Context.BIND_AUTO_CREATE)
                                } catch (e: Exception) {
                                    LogUtils.Logger.error(TAG + "----------onServicesDiscovered-------->Exception")
                                }

                            }
                        } else {
                            mMyHandler?.removeMessages(TIMEOUT_BT)
                            showMessage("指定蓝牙固件出现了异常，请联系小蓝客服")
                            return
                        }
                    }
                }
                "com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED" -> {//断开
                    mConnected = false
                    isCheckSuccess = false
                }

                "com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA" -> {//接受蓝牙返回信息的处理
                    // Byte 0 selects the result type and byte 1 carries that type's result code. A
                    // missing payload is ignored.
                    val data = intent.getByteArrayExtra(BluetoothLeService.EXTRA_TEXT) ?: return
                    val resultUtil = data[0].toInt()//返回的协议包头，标识着不同的含义
                    LogUtils.Logger.debug("ACTION_GATT_RECEIVER_DATA:$resultUtil")

                    when (resultUtil) {
                        BluetoothLeService.RESULT_TYPE_AUTH -> {//验证秘钥
                            val resultCode = data[1]
                            LogUtils.Logger.debug("RESULT_TYPE_AUTH:$resultCode")
                            isCheckSuccess = (resultCode == BluetoothLeService.RESULT_TYPE_SUCCESS)
                            if (isCheckSuccess) {//鉴权成功，开始执行对应的命令
                                // After auth succeeds, it sends CLOSE_DOOR with the current step
                                // straight away. A failed auth disconnects, cancels the timeout
                                // and resets the control without a dialog.
                                mBluetoothLeService?.control(currentOperate, BtProfile.CLOSE_DOOR)
                            } else {
                                //关闭等待超时
                                mBluetoothLeService?.disconnect()
                                mMyHandler?.removeMessages(TIMEOUT_BT)
                                isAutoRequestAgain = true
                                v_submit.restoreState(false, "")
                            }
                        }
                        // Maps each execute result code to a success flag and a message. Any code
                        // not listed falls through to the same generic failure message as
                        // RESULT_TYPE_EXECUTE_CODE_OTHER.
                        BluetoothLeService.RESULT_TYPE_EXECUTE -> {// 执行解锁或闭锁命令时
                            val resultCode = data[1]
                            LogUtils.Logger.debug("RESULT_TYPE_UNLOCK_LOCK:$resultCode")
                            mMyHandler?.removeMessages(TIMEOUT_BT)//接受到数据自然就要移除掉连接超时
                            //根据结果做出相应的操作
                            val success: Boolean
                            val msg: String
                            when(resultCode){
                                BluetoothLeService.RESULT_TYPE_SUCCESS -> {
                                    success = true
                                    msg = ""
                                }
                                BluetoothLeService.RESULT_TYPE_EXECUTE_CODE_NOCHANGE -> {//状态重复
                                    success = false
                                    msg = "车辆已上锁，无法还车，请确认后重试。"
                                }
                                BluetoothLeService.RESULT_TYPE_EXECUTE_CODE_CAR_OPEN -> {//车门未关
                                    success = false
                                    msg = "车门未关"
                                }
                                BluetoothLeService.RESULT_TYPE_EXECUTE_CODE_CAR_ABNORMAL -> {//车辆异常
                                    success = false
                                    msg = "车辆异常，请联系小蓝客服。"
                                }
                                BluetoothLeService.RESULT_TYPE_EXECUTE_CODE_NO_BATTERY -> {//车辆还有电池
                                    success = false
                                    msg = "车辆未取电池，无记录操作。"
                                }
                                BluetoothLeService.RESULT_TYPE_EXECUTE_CODE_LOACK_ENGINE -> {//锁止引擎
                                    success = false
                                    msg = "锁止引擎"
                                }
                                BluetoothLeService.RESULT_TYPE_EXECUTE_CODE_OTHER -> {//其它不好细化到错误
                                    success = false
                                    msg = "还车失败"
                                }
                                else -> {
                                    success = false
                                    msg = "还车失败"
                                }
                            }
                            // Success sets isAutoRequestAgain, drops the link and resets the
                            // control. Failure leaves isAutoRequestAgain false and hands the
                            // mapped message to setComplete(false, msg), so a following failed
                            // onSubmitComplete can show the dialog.
                            isAutoRequestAgain = success
                            if (success) {
                                mBluetoothLeService?.disconnect()
                                v_submit.restoreState(false, "")
                            } else {
                                v_submit.setComplete(false, msg)
                            }
                        }
                        else -> {
                            // An unknown result type is treated like a failed auth: the timeout is
                            // cancelled, the link dropped and the control reset quietly.
                            LogUtils.Logger.error("数据返回格式出现异常------------------------------")
                            mMyHandler?.removeMessages(TIMEOUT_BT)
                            isAutoRequestAgain = true
                            mBluetoothLeService?.disconnect()
                            v_submit.restoreState(false, "")
                        }
                    }

                }
            }
        }
    }


    /**
     * Rebuilt on every onResume.
     */
    private fun makeGattUpdateIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_GATT_RECEIVER_DATA")
        intentFilter.addAction("com.ysbt.demo.bluetooth.le.ACTION_FIND_SERVICES")
        return intentFilter
    }


    /**
     * 提示信息
     */
    private fun showMessage(msg: String) {
        // Uses the application context so the toast does not hold the activity, and centers it on
        // screen.
        val toast = Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    override fun onRequestCancelled(tag: Any?): Boolean {
        return false
    }

    override fun onRequestLoading(tag: Any?, total: Long, current: Long, isUploading: Boolean): Boolean {
        return false
    }

    override fun onRequestStart(tag: Any?): Boolean {
        return false
    }

    /**
     * An empty errmsg, or one containing "Socket" (for example a socket timeout text), becomes the
     * network-timeout prompt. Any other text is shown as it is. errorMsg also feeds the error
     * dialog.
     */
    override fun onRequestError(tag: Any?, errcode: String?, errmsg: String?): Boolean {
        errorMsg = if (!TextUtils.isEmpty(errmsg)) {
            if (errmsg!!.contains("Socket")) {
                "网络超时，请重试！"
            } else {
                errmsg
            }
        } else "网络超时，请重试！"
        v_submit?.setComplete(false, errorMsg)
        return false
    }

    override fun onRequestFailure(tag: Any?, e: HttpException?, s: String?): Boolean {
        // The failure string is used unchanged and may be null. In that case the dialog falls back
        // to its default message.
        errorMsg = s
        v_submit?.setComplete(false, errorMsg)
        return false
    }

    /**
     * Treats any code as success, unlike onSubmitReady's listener, which checks for "200".
     */
    override fun onRequestSuccess(tag: Any?, code: String?, result: Any?): Boolean {
        if (v_submit != null) {
            LogUtils.Logger.error("===" + result.toString())
            v_submit.setComplete(true, "")
        }
        return false
    }

    /**
     * Uses the default locale and time zone. "hh" is the 12-hour clock and the pattern has no
     * AM/PM field. A null timestamp throws at the !! dereference.
     */
    fun timeStampToDate(timestamp: Long?): String {
        var format = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
        var date = Date(timestamp!!)
        return format.format(date)
    }

    private var latitude_lat = ""
    private var longitude_lat = ""


    private var locTime = ""

}
