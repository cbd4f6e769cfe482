/*
 * Serves as the base for the app's activities. onCreate styles the status bar, then builds a
 * vertical root layout holding an optional shared toolbar above the subclass layout from
 * getLayoutID, binds views and calls initViewModel and initData. Permission requests go through
 * requestPermissionByHome or requestPermissionBySelf, which store the caller's callback and tag in
 * fields, may show a rationale dialog, and request with code 153. The EasyPermissions callbacks
 * later report back with that stored tag, so a newer request replaces the callback and tag of a
 * pending one. The loading dialog waits through isNeedLoading until the window has focus, and
 * toH5UrlJump opens web addresses or mini-program paths.
 */
package com.taotao.passenger.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import butterknife.ButterKnife
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.taotao.passenger.R
import com.taotao.passenger.uiwidget.LoadingDialogManager
import com.taotao.passenger.uiwidget.MyToolBar
import com.taotao.passenger.uiwidget.dialog.MessageDialog
import com.taotao.passenger.util.ActivityStack
import com.taotao.passenger.util.ActivityUtils
import com.taotao.passenger.util.AppUtils
import com.taotao.passenger.util.CacheDataUtils
import com.taotao.passenger.util.DateUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.log.Logger
import com.taotao.passenger.view.ThemeH5Activity
import com.taotao.passenger.view.X5WebViewActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.message.PushAgent
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/***
 * activity的全局基类
 *
 *
 */
abstract class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    companion object{
        /**
         * Runs once, when the class is first loaded, so vector drawables can be used from
         * resources before any subclass inflates a layout.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true) }
        val DATA = "data"
        val TYPE = "type"
    }

    private var homePermissionCallback: HomePermissionCallback? = null
    /**
     * Root view from R.layout.activity_base, cast to LinearLayout in onCreate. The toolbar and the
     * subclass layout are stacked inside it in that order.
     */
    lateinit var mContextView: View                 //totalview
    private var isCanLoading = false
    var isNeedLoading = false
    /**
     * Tag passed by the last requestPermission call. Every success or failure callback reports
     * this value, whichever request produced the result.
     */
    private var mTag = 0                            //申请权限返回值
    lateinit var mTintManager: SystemBarTintManager
    private var permissionCallback: PermissionCallback? = null
    /**
     * Set only when needCommonToobar() returns true. The toolbar setters and setTitle(String)
     * throw UninitializedPropertyAccessException if called without it.
     */
    lateinit var toolBar: MyToolBar
    /**
     * Bound to the creating thread's looper. onDestroy drops everything still queued on it.
     */
    private val baseHandler = Handler()

    //通过反射把屏幕方向重置为未指定
    private fun fixOrientation(): Boolean {
        try {
            // Reads the framework's private ActivityInfo field by reflection. Any failure, such as
            // a missing field, lands in the catch block and returns false.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field.get(this)
            (o as ActivityInfo).screenOrientation = -1
            field.isAccessible = false
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("测试啊-----------")
            return false
        }
    }

    private fun initWindow() {
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the status bar becomes translucent, and the tint manager below draws the
            // colour behind it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        mTintManager = SystemBarTintManager(this)
        mTintManager.setStatusBarTintEnabled(true)
        mTintManager.setNavigationBarTintEnabled(true)//导航栏获取支持
        // Only activities whose class name contains this string get the fixed colour; all others
        // get white.
        if(localClassName.contains("IntercityDispatchCarActivity")){
            mTintManager.setStatusBarTintColor(Color.parseColor("#FFD92A"))
        } else{
            mTintManager.setStatusBarTintColor(Color.WHITE)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and above, the translucent flag is replaced by a transparent status bar
            // that the window draws itself. LAYOUT_FULLSCREEN lets the content extend under it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = uiOptions
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if(localClassName.contains("IntercityDispatchCarActivity")) {
                window.statusBarColor = Color.parseColor("#FFD92A")
            } else {
                window.statusBarColor = Color.TRANSPARENT
            }
        }
        //如果需要黑色 则需要加入以下代码
        //Android6.0以上状态栏字体变黑+++++
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            // The flag is OR-ed in so that LAYOUT_FULLSCREEN, set a few lines above, is kept.
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun showLocServiceEnableDialog() {
        MessageDialog().setType(MessageDialog.ButtonType.DOUBLE)
                .setTitle("定位服务")
                .setMessage("检测到设备的定位服务并未开启，\n这会影响到你的乘车体验。\n是否跳转到设置界面开启？")
                .setDoubleLeftText("取消")
                .setDoubleRightText("确定")
                .setOnDialogListener(object : MessageDialog.MessageListener {
                    override fun onSingleSubmit(dialog: Dialog) {

                    }

                    @SuppressLint("RestrictedApi")
                    override fun onDoubleRight(dialog: Dialog) {
                        // Opens the system location settings. No success or failure callback is
                        // sent on this path.
                        dialog.dismiss()
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        startActivity(intent)
                    }

                    override fun onDoubleLeft(dialog: Dialog) {
                        dialog.dismiss()
                        // Declining reports failure with whatever tag the last request stored.
                        permissionCallback?.onPermissionCallbackFail(mTag)
                    }

                }).show(supportFragmentManager, "showLocServiceEnableDialog")
    }

    private fun showRequestPermissionDialog(permissions: Array<out String>, rationale: String) {
        MessageDialog().setType(MessageDialog.ButtonType.DOUBLE)
                .setTitle("权限申请")
                .setMessage(rationale)
                .setDoubleLeftText("拒绝")
                .setDoubleRightText("允许")
                .setOnDialogListener(object : MessageDialog.MessageListener {
                    override fun onSingleSubmit(dialog: Dialog) {

                    }

                    @SuppressLint("RestrictedApi")
                    override fun onDoubleRight(dialog: Dialog) {
                        dialog.dismiss()
                        // Request code 153 must match the check in onRequestPermissionsResult, or
                        // the result never reaches the EasyPermissions callbacks.
                        val mRequest = PermissionRequest.Builder(this@BaseActivity, 153, *permissions).build()
                        val mHelper = mRequest.helper
                        mHelper.directRequestPermissions(153, *permissions) }

                    override fun onDoubleLeft(dialog: Dialog) {
                        dialog.dismiss()
                        // Throws on an empty permissions array.
                        Logger.debug("测试啊 onDoubleLeft " + permissions[0])
                        permissionCallback?.onPermissionCallbackFail(mTag)
                    } }).show(supportFragmentManager, "showRequestPermissionDialog") }

    override fun getResources(): Resources {
        val hackResource = super.getResources()
        // setToDefaults gives fontScale 1, so the system font-size setting does not scale this
        // app's text. Fields left undefined do not overwrite the current configuration. The update
        // runs on every getResources call.
        val newConfig = Configuration()
        newConfig.setToDefaults()//将屏幕字体大小默认为正常大小
        hackResource.updateConfiguration(newConfig, hackResource.displayMetrics)
        return hackResource
    }

    fun hideProgressDialog() {
        // Clearing the flag stops a deferred dialog from reappearing on the next focus gain.
        isNeedLoading = false
        LoadingDialogManager.getInstance().hide()
    }

    /**回调
     */
    interface HomePermissionCallback {
        fun onPermissionCallbackDeal(tag: Int) }

    /**请求权限时回调
     */
    interface PermissionCallback {
        fun onPermissionCallbackFail(tag: Int)

        fun onPermissionCallbackSuccess(tag: Int) }

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun getLayoutID(): Int

    /**
     * Called in onCreate after views are bound and before initData.
     */
    open fun initViewModel() {}

    /**是否展示公共toobar
     * @return
     */
    open fun needCommonToobar(): Boolean {
        return false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The two rent activities keep the default window styling.
        if(localClassName.contains("RentStartUseCarActivity") || localClassName.contains("RentEndUseCarActivity")) {
        } else {
            initWindow()
        }
        // Called before super.onCreate, so it acts on the window before the AppCompat setup runs.
        ActivityUtils.convertActivityToTranslucent(this)
        super.onCreate(savedInstanceState)

        mContextView = LayoutInflater.from(this).inflate(R.layout.activity_base, null)
        if(localClassName.contains("SelectDownAadressActivity")) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        setContentView(mContextView)
        if (needCommonToobar()) {   //使用toolbar
            toolBar = MyToolBar(this)
            (mContextView as LinearLayout).addView(toolBar)
            // Adding the toolbar before the content view keeps it at the top of the vertical root.
            toolBar.toolbarLeftImg?.setOnClickListener { finish() }
            setSupportActionBar(toolBar)
            val toolbarTitle = toolBar.toolbarTitle
            if (toolbarTitle != null) {
                toolbarTitle.text = title
                // The title is shown in the toolbar's own text view, so the action bar's title is
                // hidden to avoid showing it twice.
                supportActionBar?.setDisplayShowTitleEnabled(false)
            }
        }
        val view = LayoutInflater.from(this).inflate(getLayoutID(), null)
        // MATCH_PARENT height fills whatever space the root has left under the toolbar.
        view.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        (mContextView as LinearLayout).addView(view)
        ActivityStack.addActivity(this)
        // Runs after the subclass layout is attached to the content view, so ButterKnife can find
        // its views.
        ButterKnife.bind(this)
        if (this::class.java != ThemeH5Activity::class.java && this::class.java != X5WebViewActivity::class.java) {
            // The two web activities do not report an app start to the push agent.
            PushAgent.getInstance(this).onAppStart()
        }
        initViewModel()
        initData(savedInstanceState)
    }

    public override fun onDestroy() {
        ActivityStack.removeActivity(this)
        // Passing null removes every pending callback and message, so none of them can run after
        // the activity is gone.
        baseHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        hideProgressDialog()
    }

    /**
     * Reached through EasyPermissions after request 153 if any permission was refused.
     */
    override fun onPermissionsDenied(requestCode: Int, list: List<String>) {
        Logger.debug("测试啊 onPermissionsDenied " + list[0])
        permissionCallback?.onPermissionCallbackFail(mTag)
    }

    override fun onPermissionsGranted(requestCode: Int, list: List<String>) {
        Logger.debug("测试啊 onPermissionsGranted " + list[0])
        permissionCallback?.onPermissionCallbackSuccess(mTag)
    }

    //重写此方法 申请权限时回调
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only request code 153, used by showRequestPermissionDialog, is forwarded to
        // EasyPermissions. Other codes are left to super.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 153)
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Loading is allowed once the window has focus. A showProgressDialog call that came
            // earlier, for example from initData, left isNeedLoading true and is shown here.
            isCanLoading = hasFocus
            if (isNeedLoading)
                showProgressDialog()
        } else
            isCanLoading = true
    }

    /**
     * If permissions are already granted, it reports success at once. For a non-manual location
     * request, it skips the dialog when DateUtils.timeCalculate of the stored time is below 1,
     * calling homPermissionCallback instead. Otherwise it stores the current time and shows the
     * rationale dialog. Manual requests never read or write that time.
     */
    fun requestPermissionByHome(permissions: Array<String>, rationale: String, permissionCallback: PermissionCallback?, homPermissionCallback: HomePermissionCallback?, tag: Int, isManual: Boolean) {
        this.permissionCallback = permissionCallback
        this.homePermissionCallback = homPermissionCallback
        this.mTag = tag
        // Logs permissions[0], so the array must not be empty.
        if (EasyPermissions.hasPermissions(this, *permissions)) {
            Logger.debug("测试啊 检测权限已被允许 " + permissions[0])
            permissionCallback?.onPermissionCallbackSuccess(mTag)
        } else {
            Logger.debug("测试啊 请求权限 " + permissions[0])
            if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (!isManual) {//非手动调起
                    if (!TextUtils.isEmpty(CacheDataUtils.getInstance().getParamValue("isFirstRequestLocationPermissionTime"))) {
                        if (DateUtils.timeCalculate(CacheDataUtils.getInstance().getParamValue("isFirstRequestLocationPermissionTime")) < 1) {
                            Logger.debug("测试啊 上次弹窗的时间间隔不足一天，那就不弹")
                            homePermissionCallback?.onPermissionCallbackDeal(mTag)
                            return
                        }
                    }
                    Logger.debug("测试啊 上次弹窗的时间间隔>=一天或未申请过，弹窗")
                    // The time is saved before the dialog is shown, so it counts even if the user
                    // declines.
                    CacheDataUtils.getInstance().setParam("isFirstRequestLocationPermissionTime", DateUtils.getNowTimeStr())
                }
            }
            showRequestPermissionDialog(permissions, rationale)
        }
    }

    /**
     * Works like requestPermissionByHome, but first asks for the location service itself when it
     * is off and location is requested. When the dialog is skipped for timing, the caller gets no
     * callback at all.
     */
    fun requestPermissionBySelf(permissions: Array<String>, rationale: String, permissionCallback: PermissionCallback?, tag: Int, isManual: Boolean) {
        this.permissionCallback = permissionCallback
        this.mTag = tag
        if (!AppUtils.isLocServiceEnable(this) && permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocServiceEnableDialog()
        } else {
            if (EasyPermissions.hasPermissions(this, *permissions)) {
                Logger.debug("测试啊 检测权限已被允许 " + permissions[0])
                permissionCallback?.onPermissionCallbackSuccess(mTag)
            } else {
                Logger.debug("测试啊 请求权限 " + permissions[0])
                if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (!isManual) {//非手动调起
                        if (!TextUtils.isEmpty(CacheDataUtils.getInstance().getParamValue("isFirstRequestLocationPermissionTime"))) {
                            if (DateUtils.timeCalculate(CacheDataUtils.getInstance().getParamValue("isFirstRequestLocationPermissionTime")) < 1) {
                                    Logger.debug("测试啊 上次弹窗的时间间隔不足一天，那就不弹")
                                    return
                                }
                            }
                        Logger.debug("测试啊 上次弹窗的时间间隔>=一天或未申请过，弹窗")
                        CacheDataUtils.getInstance().setParam("isFirstRequestLocationPermissionTime", DateUtils.getNowTimeStr())
                    }
                }
                showRequestPermissionDialog(permissions, rationale)
            }
        }
    }

    fun setLeftImage(resId: Int) {
        // These setters all need the common toolbar to have been built in onCreate.
        toolBar.toolbarLeftImg.setImageResource(resId)
    }

    fun setRightImage(resId: Int) {
        toolBar.toolbarRightImg.setImageResource(resId)
    }

    fun setRightTextColor(colorStr: String) {
        toolBar.toolbarRightText.setTextColor(Color.parseColor(colorStr))
    }

    fun setRightTextDrawable(int: Int) {
        toolBar.toolbarRightText.setBackgroundDrawable(resources.getDrawable(int))
    }

    fun setRightTextPadding(left: Float, top: Float, right: Float, bottom: Float) {
        // Arguments are in dp and converted to pixels.
        toolBar.toolbarRightText.setPadding(DensityUtils.dip2px(this, left),
            DensityUtils.dip2px(this, top),
            DensityUtils.dip2px(this, right),
            DensityUtils.dip2px(this, bottom)) }

    protected open fun setStatusBar(color: Int) {
        // Has no effect below Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) window.statusBarColor = color }

    fun setTitle(title: String) {
        super.setTitle(title) // the activity's own title too, else onTitleChanged puts back the app's label
        toolBar.toolbarTitle.text = title
    }

    /** A title set as the activity's own (`title = ...`) shows in the common toolbar too; the label the system
     *  hands on after onCreate (onPostCreate) leaves a title set on the toolbar itself. */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // The isInitialized check covers activities without the common toolbar, and calls made
        // before onCreate builds it.
        if (this::toolBar.isInitialized && title?.toString() != getString(R.string.app_name)) toolBar.toolbarTitle.text = title
    }

    /**展示加载
     */
    fun showProgressDialog() {
        // The dialog appears now if the window already has focus. Otherwise the flag stays true
        // and onWindowFocusChanged shows it later.
        isNeedLoading = true
        if (isCanLoading) {
            isNeedLoading = false
            // The flag is cleared once the dialog is shown, so a later focus gain does not show it
            // again.
            LoadingDialogManager.getInstance().show(this, false)
        }
    }

    fun toH5UrlJump(H5Title: String, H5Url: String) {
        if (H5Url.isEmpty()) return
        // Any URL containing "http" anywhere opens in the web view. Any other non-empty string is
        // used as a mini-program page path.
        if (H5Url.contains("http")) {//http
            Logger.debug("测试啊 加载的H5Url " + H5Url)
            X5WebViewActivity.newInstance(this, H5Title, H5Url)
        } else {//非http地址按小程序页面打开
            val msgApi: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID")
            val miniProgramReq = WXLaunchMiniProgram.Req()
            miniProgramReq.userName = "YOUR_MINI_PROGRAM_ID"
            miniProgramReq.path = H5Url
            // An environment type of 1 selects mini-program type 0; any other value selects 2.
            miniProgramReq.miniprogramType = if (AppUtils.getEnvType() != 1) 2 else 0
            msgApi.sendReq(miniProgramReq)
        }
    }

}
