/*
 * Runs the launch screen: it plays a Lottie animation, may show one remote ad with a skip
 * countdown, then opens either WelcomeActivity or MainActivity. In non-debug builds onCreate first
 * runs root and signature checks, and either failure exits the app. Otherwise onCreate starts the
 * ad request and the animation side by side. They meet through shared flags: the ad reply sets
 * adsIsLoadSuccess, and the animation end sets lottieIsLoadComplete. The animation end then either
 * shows the user agreement dialog or starts the SDKs and calls showAds, which reads both flags.
 * isOnClickAds hands navigation from the countdown to onResume once an ad has been tapped.
 */
package com.taotao.passenger.view

import android.animation.Animator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.taotao.passenger.AppConstants
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.bean.AdsBean
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.codec.EmptyRequestCallback
import com.taotao.passenger.util.AppUtils
import com.taotao.passenger.util.CacheDataUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.FirstInstallCache
import com.taotao.passenger.util.OperatePicUtil
import com.taotao.passenger.util.SignUtils
import com.taotao.passenger.util.TimeCountUtils
import com.taotao.passenger.uiwidget.dialog.UserAgreementDialogFragment
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_splash.*

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.URL

class SplashActivity : Activity(), UserAgreementDialogFragment.UserAgreementListener, TimeCountUtils.CountDownListener {

    private var mTimeCountButton: TimeCountUtils? = null
    /**
     * Set only when the Lottie animation ends; showAds needs it together with adsIsLoadSuccess
     * before it shows the ad page.
     */
    private var lottieIsLoadComplete = false
    /**
     * True only when an ad can be drawn on this launch: an SVGA URL went to the parser or a cached
     * picture file exists. It stays false when the picture still has to be downloaded.
     */
    private var adsIsLoadSuccess = false
    private var isHaveAds = false
    private var mUserAgreementDialog: UserAgreementDialogFragment? = null
    /**
     * Set when an ad target is opened; countDownFinish then does nothing and onResume navigates
     * once the user returns.
     */
    private var isOnClickAds = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the launching intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes
        // before setting a layout, so no check, request or animation starts.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        setContentView(R.layout.activity_splash)
        // The countdown and ad container stay hidden until showAds decides an ad can be displayed.
        ll_countdown.setVisibility(View.GONE)
        tv_countdown.setVisibility(View.GONE)
        rl_ads.setVisibility(View.GONE)
        // The stored height places the warning toasts below: a height of 2400 gives a bottom
        // offset of 342 px, and a non-positive value falls back to 50 dp.
        CacheDataUtils.getInstance().setIntParam("displayHeight", DensityUtils.getWindowHeight(this))
        // Root and signature checks run only when the debug log switch is off. Either failure
        // shows a long toast and exits the app before any listener, request or animation is set
        // up.
        if (!AppUtils.getAPPisLogDebug()) {
            //root检测
            if (CheckRootPathSU() || checkRootWhichSU()) {
                val toast: Toast = Toast.makeText(TTApp.getApplication(), "检测到你的设备已root，存在较大安全风险！", Toast.LENGTH_LONG)
                if (CacheDataUtils.getInstance().getIntParamValue("displayHeight") > 0) {
                    toast.setGravity(Gravity.BOTTOM, 0, CacheDataUtils.getInstance().getIntParamValue("displayHeight") / 7)
                } else {
                    toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dip2px(TTApp.getApplication(), 50F))
                }
                toast.show()
                TTApp.appExit()
                return
            }
            //应用签名检测
            if (!SignUtils.CheckSign(this)) {
                val toast: Toast = Toast.makeText(TTApp.getApplication(), "签名异常，请到各大应用市场下载安装正版${AppUtils.getAppName(TTApp.getApplication()).toString()}APP", Toast.LENGTH_LONG)
                if (CacheDataUtils.getInstance().getIntParamValue("displayHeight") > 0) {
                    toast.setGravity(Gravity.BOTTOM, 0, CacheDataUtils.getInstance().getIntParamValue("displayHeight") / 7)
                } else {
                    toast.setGravity(Gravity.BOTTOM, 0, DensityUtils.dip2px(TTApp.getApplication(), 50F))
                }
                toast.show()
                TTApp.appExit()
                return
            }
        }
        // Tapping the countdown area skips the rest of the ad and moves on at once.
        ll_countdown.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                nextActivity()
            }
        })

        // The ad reply can arrive before or after the animation ends; showAds reads the resulting
        // flag only after the end, and again only once 300 ms have passed.
        getMessageAds()
        setLottieAnimation()
    }

    /**
     * Looks for an su file in five fixed directories and returns true on the first one that
     * exists; an exception while checking is printed and counts as not found.
     */
    private fun CheckRootPathSU(): Boolean {
        val paths: Array<String> = arrayOf("/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/")
        try {
            val length: Int = paths.size
            for (i in 0 until length) {
                if (File(paths.get(i) + "su").exists()) return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Any output line from running which su counts as root. A null result (the process could not
     * start) or empty output counts as not rooted.
     */
    private fun checkRootWhichSU(): Boolean {
        val str: ArrayList<String>? = executeCommand(arrayOf("/system/xbin/which", "su"))
        if (str != null && str.isNotEmpty()) return true
        return false
    }

    /**
     * Runs the command directly, without a shell, and collects its standard output line by line.
     * It returns null only if the process cannot be started; otherwise it returns the lines read
     * so far, even when a read fails part way.
     */
    private fun executeCommand(shellCmd: Array<String>): ArrayList<String>? {
        var line: String? = null
        val fullResponse: ArrayList<String> = ArrayList<String>()
        var localProcess: Process? = null
        try {
            localProcess = Runtime.getRuntime().exec(shellCmd)
        } catch (e: Exception) {
            return null
        }
        val out: OutputStream = localProcess!!.outputStream
        val inp: InputStream = localProcess.inputStream

        val writer: BufferedWriter = BufferedWriter(OutputStreamWriter(out))
        // 取得命令结果的输出流
        val reader: BufferedReader = BufferedReader(InputStreamReader(inp))
        // 读取命令结果
        try {
            while (true) {
                line = reader.readLine()
                // Returning here at end of stream still runs the finally block, so the streams are
                // closed and the process destroyed on every path after it starts.
                if (line == null) return fullResponse
                fullResponse.add(line)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try { writer.close() } catch (e: Exception) { }
            try { reader.close() } catch (e: Exception) { }
            localProcess.destroy()
        }
        return fullResponse
    }

    /**
     * Listeners are removed before cancelling, so the cancel cannot reach onAnimationEnd and open
     * the dialog or navigate from a destroyed activity.
     */
    override fun onDestroy() {
        if (lav_splash != null) {
            lav_splash.removeAllAnimatorListeners()
            lav_splash.cancelAnimation()
        }
        cancelTimeCountButton()
        super.onDestroy()

    }

    /**
     * Stops the countdown and drops the reference, so a later startTimeCount would build a fresh
     * timer.
     */
    private fun cancelTimeCountButton() {
        if (mTimeCountButton != null) {
            mTimeCountButton!!.cancel() //关闭定时器处理
            mTimeCountButton = null
        }
    }

    /**
     * 获取广告图片及跳转配置
     */
    private fun getMessageAds() {
        // The reply is handled in AdsRequestListener.onRequestSuccess.
        PassengerApi.getMessageAds(this, "0", AdsRequestListener())
    }

    /**
     * Displays only the first entry whose state is "3", and takes that entry's click target too.
     * Nothing happens once the activity is destroyed or when no entry matches.
     */
    inner class AdsRequestListener : EmptyRequestCallback() {
        override fun onRequestSuccess(tag: Any?, code: String?, result: kotlin.Any?): Boolean {
            if (!isDestroyed) {
                val list: ArrayList<AdsBean> = result as ArrayList<AdsBean>
                if (!list.isEmpty()) {
                    val adsBeanList: ArrayList<AdsBean> = ArrayList<AdsBean>()
                    val adsBeanUrlList: ArrayList<String> = ArrayList<String>()
                    // Filtering keeps the list order, so adsBeanList[0] and adsBeanUrlList[0]
                    // always describe the same ad.
                    for (item in list) {
                        if (TextUtils.equals(item.state, "3")) {
                            adsBeanList.add(item)
                            adsBeanUrlList.add(item.picture)
                        }
                    }
                    if (!adsBeanUrlList.isEmpty()) {
                        isHaveAds = true
                        // A URL containing svga is decoded from the network, and adsIsLoadSuccess
                        // is set right away rather than in the decode callback.
                        if (adsBeanUrlList[0].contains("svga")) {
                            SVGAParser(svgaImageView.context).decodeFromURL(URL(adsBeanUrlList[0]), SvgaDecodeCallback())
                            iv_ads.visibility = View.GONE
                            svgaImageView.visibility = View.VISIBLE
                            adsIsLoadSuccess = true
                        } else {
                            var mExternalFilesDirPath: String? = null
                            val mExternalFilesDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                            if (mExternalFilesDir != null) {
                                mExternalFilesDirPath = mExternalFilesDir.absolutePath
                            }
                            // The cache name comes from the ad id: id 12 gives
                            // qidongyeguanggao_12.png in the app's external Pictures directory.
                            val imgUrlName: String = "qidongyeguanggao_${adsBeanList[0].id}"
                            // A cached picture for this id is shown now. Otherwise the URL goes to
                            // savePicByBm under the same name, and this launch skips the ad page
                            // because adsIsLoadSuccess stays false.
                            if (OperatePicUtil.INSTANCE.fileIsExists("${mExternalFilesDirPath}/${imgUrlName}.png")) {
                                val file: File = File(mExternalFilesDirPath, "${imgUrlName}.png")
                                val options: RequestOptions = RequestOptions().placeholder(R.color.color_whire).fallback(R.color.color_whire).error(R.color.color_whire)
                                if (!isDestroyed) {
                                    Glide.with(this@SplashActivity).load(file).apply(options).into(iv_ads)
                                }
                                iv_ads.visibility = View.VISIBLE
                                svgaImageView.visibility = View.GONE
                                adsIsLoadSuccess = true
                            } else {
                                if (!isDestroyed) {
                                    OperatePicUtil.INSTANCE.savePicByBm(this@SplashActivity, adsBeanUrlList[0], imgUrlName)
                                }
                                adsIsLoadSuccess = false
                            }
                        }
                        // Click handlers are attached only when the first ad has a target, and
                        // both views open that same target.
                        if (!adsBeanList[0].turnUrl.isNullOrEmpty()) {
                            iv_ads.setOnClickListener(AdsImageClickListener(adsBeanList))
                            svgaImageView.setOnClickListener(AdsSvgaClickListener(adsBeanList))
                        }
                    }
                }
            }
            return super.onRequestSuccess(tag, code, result)
        }

        /**
         * On success it sets the decoded video, starts it from the beginning and limits it to one
         * loop. A decode error is ignored and leaves the view empty.
         */
        inner class SvgaDecodeCallback : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (svgaImageView != null) {
                    svgaImageView.setVideoItem(videoItem)
                    svgaImageView.stepToPercentage(0.0, true)
                    svgaImageView.loops = 1
                }
            }

            override fun onError() {
            }
        }

        inner class AdsImageClickListener(private val adsBeanList: ArrayList<AdsBean>) : View.OnClickListener {
            override fun onClick(view: View?) {
                toH5UrlJump(adsBeanList[0].title, adsBeanList[0].turnUrl)
            }
        }

        inner class AdsSvgaClickListener(private val adsBeanList: ArrayList<AdsBean>) : View.OnClickListener {
            override fun onClick(view: View?) {
                toH5UrlJump(adsBeanList[0].title, adsBeanList[0].turnUrl)
            }
        }
    }

    /**
     * A target containing http opens in X5WebViewActivity. Anything else is sent through the
     * WeChat SDK as a mini program path, with miniprogramType 0 when getEnvType returns 1 and 2
     * otherwise.
     */
    fun toH5UrlJump(H5Title: String, H5Url: String) {
        // An empty target returns before isOnClickAds is set, so the countdown still navigates.
        if (H5Url.isEmpty()) return
        isOnClickAds = true // 首次进入判断广告是否点击 点击广告后开屏不进入主页
        if (H5Url.contains("http")) {
            //简单判断
            X5WebViewActivity.newInstance(this@SplashActivity, H5Title, H5Url)
        } else {
            val msgApi: IWXAPI = WXAPIFactory.createWXAPI(this@SplashActivity, CommonUtils.WX_APP_ID)
            val req: WXLaunchMiniProgram.Req = WXLaunchMiniProgram.Req()
            req.userName = "YOUR_MINI_PROGRAM_ID"
            req.path = H5Url
            req.miniprogramType = if (AppUtils.getEnvType() == 1) 0 else 2
            msgApi.sendReq(req)
        }
    }

    /**
     * 设置动画
     */
    private fun setLottieAnimation() {
        lav_splash.setImageAssetsFolder("splash_animation_images/")//图片路劲
        //加载LottieAnimationView json
        lav_splash.setAnimation("splash.json")
        // Only onAnimationEnd does work here. On a launch where acceptance is not yet stored it
        // shows the agreement dialog, and onAgreeClick later continues the same path; with
        // acceptance stored it starts the SDKs and calls showAds directly.
        lav_splash.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                lottieIsLoadComplete = true
                if (!CacheDataUtils.getInstance().getBooleanParamValue("isShowUserAgreement")) {
                    if (null == mUserAgreementDialog) {
                        mUserAgreementDialog = UserAgreementDialogFragment()
                        mUserAgreementDialog!!.setOnUserAgreementClick(this@SplashActivity)
                    }
                    // The isVisible guard keeps the same dialog from being shown twice.
                    if (!mUserAgreementDialog!!.isVisible) {
                        mUserAgreementDialog!!.show(fragmentManager, UserAgreementDialogFragment::class.java.simpleName)
                    }
                } else {
                    initSDKDelay()
                    showAds()
                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationStart(animator: Animator) {

            }
        })
        lav_splash.playAnimation()
    }

    /**
     * Reads both flags 300 ms after the call. With both true it swaps the animation for the ad
     * page and starts the countdown; otherwise it goes straight to the next screen.
     */
    private fun showAds() {
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (lottieIsLoadComplete && adsIsLoadSuccess) {
                    ll_countdown.setVisibility(View.VISIBLE)
                    tv_countdown.setVisibility(View.VISIBLE)
                    rl_ads.setVisibility(View.VISIBLE)
                    lav_splash.visibility = View.GONE
                    startTimeCount()
                } else {
                    nextActivity()
                }
            }
        }, 300)
    }

    /**
     * Creates the timer with 6000 and 1000 only once, registers this activity as its listener, and
     * reuses it on later calls.
     */
    private fun startTimeCount() {
        if (mTimeCountButton == null) {
            mTimeCountButton = TimeCountUtils(6 * 1000, 1000)
            if (null != mTimeCountButton) {
                mTimeCountButton!!.addCountDownListener(this)
            }
        }
        if (null != mTimeCountButton) {
            mTimeCountButton!!.start()
        }
    }

    /**
     * Shows whole seconds capped at 5: 5800 ms shows 跳过5 and 3200 ms shows 跳过3.
     */
    override fun countDownOnTick(millisUntilFinished: Long) {
        var second: Long = millisUntilFinished / 1000
        second = if (second < 5) {
            second
        } else {
            5
        }
        tv_countdown.setText("跳过" + second)
    }

    /**
     * After an ad tap, navigation is left to onResume.
     */
    override fun countDownFinish() {
        if (!isOnClickAds) {
            nextActivity()
        }
    }

    /**
     * isFirstInstall returning false opens WelcomeActivity and true opens MainActivity; both paths
     * finish the splash, so back does not return here.
     */
    private fun nextActivity() {
        if (!FirstInstallCache.isFirstInstall()) {
            startActivity(Intent(this@SplashActivity, WelcomeActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    /**
     * When the user comes back from an opened ad, the splash moves on at once instead of waiting
     * for the countdown.
     */
    override fun onResume() {
        super.onResume()
        if (isOnClickAds) {
            nextActivity()
        }
    }

    /**
     * Stores acceptance so later launches skip the dialog, then continues as the animation end
     * would.
     */
    override fun onAgreeClick() {
        if (mUserAgreementDialog != null) {
            mUserAgreementDialog!!.dismiss()
            mUserAgreementDialog = null
        }
        CacheDataUtils.getInstance().setBooleanParam("isShowUserAgreement", true)
        initSDKDelay()
        showAds()
    }

    /**
     * Declining the agreement exits the app.
     */
    override fun onUnAgreeClick() {
        TTApp.appExit()
    }

    override fun onUserAgreementClick() {
        gotoUserAgreement()
    }

    override fun onPrivacyPolicyClick() {
        gotoPrivacyPolicy()
    }

    /**
     * Both agreement pages load a fixed path under AppConstants.BASE_URL, passed through
     * CommonUtils.checkH5Url with an empty parameter map.
     */
    private fun gotoUserAgreement() {
        X5WebViewActivity.newInstance(this@SplashActivity, "用户协议", CommonUtils.checkH5Url(HashMap(), AppConstants.BASE_URL + "/yhxy.html"))
    }

    private fun gotoPrivacyPolicy() {
        X5WebViewActivity.newInstance(this@SplashActivity, "隐私政策", CommonUtils.checkH5Url(HashMap(), AppConstants.BASE_URL + "/yszc.html"))
    }

    /**
     * Called only after acceptance, either from the animation end or from onAgreeClick, so neither
     * initializer runs before the user agrees.
     */
    private fun initSDKDelay() {
        TTApp.getApplication().initUmengSDK()
        //极光IM
        TTApp.getApplication().initJGIM()
    }

}
