/*
 * Runs the passenger home screen: a ViewPager2 with tab headers, a title bar whose icons and text
 * follow an integer order state, and a side drawer of account entries. Startup is a chain of
 * callbacks. initData asks for location, and the permission result opens either the ad dialog or
 * the new-user dialog. Closing or skipping the ads asks for storage, and granting storage fetches
 * version info, which may open the upgrade dialog. The field current is written by titleState and
 * read by onClick, onBackPressed and resumeRealLogic, so all four must use the same state numbers.
 * Fragments learn what to do through numbered CommonEvent messages on the event bus, not through
 * direct calls.
 */
package com.taotao.passenger.view

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.enums.ConversationType
import cn.jpush.im.android.api.event.MessageEvent
import cn.jpush.im.android.api.event.NotificationClickEvent
import cn.jpush.im.api.BasicCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.taotao.passenger.AppConstants
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.AdsBean
import com.taotao.passenger.bean.AppVersionInfoBean
import com.taotao.passenger.bean.EntitlementCardBean
import com.taotao.passenger.bean.GoToPayBean
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.uiwidget.SubscribeTimePicker
import com.taotao.passenger.uiwidget.dialog.HomeActivityDialog
import com.taotao.passenger.uiwidget.dialog.NoviceSpreeDialog
import com.taotao.passenger.uiwidget.dialog.UpgradeDialog
import com.taotao.passenger.util.AppUtils
import com.taotao.passenger.util.AppUtils2
import com.taotao.passenger.util.ChatUtils
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.CommonUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.util.UserCache
import com.taotao.passenger.view.intercity.IntercityFragment
import com.taotao.passenger.view.taxi.activity.ChatActivity
import com.taotao.passenger.view.taxi.activity.HelpCenterActivity
import com.taotao.passenger.view.taxi.activity.MessageActivity
import com.taotao.passenger.view.taxi.activity.MyCouponsActivity
import com.taotao.passenger.view.taxi.activity.MyInformationActivity
import com.taotao.passenger.view.taxi.activity.MyJourneyActivity
import com.taotao.passenger.view.taxi.activity.WalletActivity
import com.taotao.passenger.view.taxi.fragment.TaxiFragment
import com.taotao.passenger.viewmodel.AppInfoViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.umeng.message.PushAgent
import com.umeng.message.UTrack
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), View.OnClickListener,
    BaseActivity.PermissionCallback, BaseActivity.HomePermissionCallback {
    // Requested with tag 1 in initData. The tag picks the branch in each permission callback
    // below.
    private val needPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION) //定位权限
    // Requested with tag 22 by checkUpgrade. Granting it leads to the version check.
    private val needStoragePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE) //存储权限
    // Requested with tag 2 from the scan icon. Granting it opens QRCodeActivity.
    private val qRNeedPermissions = arrayOf(Manifest.permission.CAMERA) //摄像头权限
    // Requested with tag 3 from the phone row. Granting it dials CommonUtils.SERVICE_PHONE.
    private val needCallPhonePermissions = arrayOf(Manifest.permission.CALL_PHONE) //打电话权限
    private var llPhoneNumber: LinearLayout? = null
    private var tvPhoneNumber: TextView? = null
    private var tvTitle: TextView? = null
    private var leftHeaderImg: ImageView? = null
    private var rightHeaderImg: ImageView? = null
    private var rightHeaderImg2: ImageView? = null
    private var drawerLayout_main: DrawerLayout? = null
    private var menuLayout_main: ConstraintLayout? = null
    private var personIcon: ImageView? = null
    private var personName: TextView? = null
    private var tvEntitlementCard: TextView? = null
    private var tvVer: TextView? = null
    // Order state last passed to titleState, starting at 1. It picks what the left header icon
    // does, how the back key behaves, and whether a logged-out resume sends CommonEvent 8.
    private var current = 1
    private val activeColor = Color.parseColor("#000000")
    // Black with alpha 0x60 of 0xFF, so unselected tab titles show at about 38% opacity.
    private val normalColor = Color.parseColor("#60000000")
    private val activeSize = 20
    private val normalSize = 14
    private var mViewModel: AppInfoViewModel? = null
    private var msgIconAnimator: ObjectAnimator? = null
    private var llUseragreement: LinearLayout? = null
    private var llPrivacypolicy: LinearLayout? = null
    // Constant true, so tabs holds two titles, the pager has two pages and both tab visibility
    // setters honour their argument. With false, the tab bar would always be hidden and tabFrameng
    // would always pick page 0.
    private val isOpenIntercityFragment = true //是否开通了城际
    private var tabs = if (isOpenIntercityFragment) {
        arrayOf("顺风车", "城际出行")
    } else {
        arrayOf("顺风车")
    }
    private val changeCallback: ViewPager2.OnPageChangeCallback = PageSelectedListener()
    private var mediator: TabLayoutMediator? = null

    override fun initData(savedInstanceState: Bundle?) {
        tabs = if (isOpenIntercityFragment) {
            arrayOf("顺风车", "城际出行")
        } else {
            arrayOf("顺风车")
        }
        initTitle()
        initNavigation()
        //极光im，收信息事件监听
        JMessageClient.registerEventReceiver(this)
        //申请定位权限
        requestPermissionByHome(
            needPermissions, "开启定位权限有便于车主师傅能够准确接您上车", this,
            this, 1, false
        )
        // Swiping is turned off on the next line, so pages change only through tab taps handled by
        // the mediator or through tabFrameng.
        view_pager.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        view_pager.isUserInputEnabled = false
        // The page count follows tabs.size. Position 0 always gets TaxiFragment with the first tab
        // title, and every other position gets IntercityFragment.
        view_pager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return tabs.size
            }

            override fun createFragment(position: Int): BaseFragment {
                return if (position == 0) TaxiFragment.newInstance(tabs[position]) else IntercityFragment.newInstance()
            }
        }
        view_pager.registerOnPageChangeCallback(changeCallback)
        //设置标题
        mediator = TabLayoutMediator(
            tab_layout,
            view_pager,
            object : TabLayoutMediator.TabConfigurationStrategy {
                // Each tab gets an inflated tab_item view. Its text colour comes from a
                // ColorStateList whose first entry matches selected tabs with activeColor, while
                // the empty state set matches everything else with normalColor. The order matters
                // because the first matching entry wins.
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    val view: View =
                        LayoutInflater.from(this@MainActivity).inflate(R.layout.tab_item, null)
                    val tv_tab = view.findViewById<TextView>(R.id.tv_tab)
                    tv_tab.text = tabs[position]
                    val states = arrayOf(
                        intArrayOf(android.R.attr.state_selected), intArrayOf()
                    )
                    val colors = intArrayOf(activeColor, normalColor)
                    tv_tab.setTextColor(ColorStateList(states, colors))
                    tab.customView = view
                }
            })
        // attach must come after the adapter is set, since the mediator builds one tab per adapter
        // item when attached.
        mediator!!.attach()
        // Requests the service phone number, and the result arrives through
        // customerServicePhoneLiveData. Nothing is requested if initViewModel has not set
        // mViewModel.
        if (mViewModel != null) {
            mViewModel!!.customerServicePhone()
        }
    }

    override fun initViewModel() {
        // Every observer below is bound to this activity's lifecycle, so LiveData delivers results
        // only while the activity is at least started.
        mViewModel = ViewModelUtil.of(this, AppInfoViewModel::class.java)
        // Every later use of mViewModel checks it for null, so a missing view model just skips the
        // network steps.
        if (mViewModel == null) {
            return
        }
        // Ad list handling, reached from getHomeAbs. Codes other than SUCCESS and ERROR are
        // ignored.
        mViewModel!!.messageAdsLiveData?.observe(this, Observer<RemoteData> { (code, data) ->
            when (code) {
                ResultState.SUCCESS -> {
                    // Only ads whose state equals "3" are kept. Their pictures and beans are
                    // appended in the same order, so index i in both lists is the same ad.
                    // Example: states "3", "1", "3" keep the first and third ad. States "1", "2"
                    // keep none, and control falls through to checkUpgrade.
                    val list = data as ArrayList<AdsBean>
                    if (list.isNotEmpty()) {
                        val adsBeanList =
                            ArrayList<AdsBean>()
                        val adsBeanUrlList = ArrayList<String>()
                        for (adsBean in list) {
                            if (TextUtils.equals(
                                    adsBean.state,
                                    "3"
                                )
                            ) {
                                adsBeanUrlList.add(adsBean.picture)
                                adsBeanList.add(adsBean)
                            }
                        }
                        if (adsBeanUrlList.isNotEmpty()) {
                            showHomeActivityDialog(adsBeanList, adsBeanUrlList)
                        } else {
                            checkUpgrade()
                        }
                    } else {
                        checkUpgrade()
                    }
                }
                // A failed ad request still goes on to the upgrade check.
                ResultState.ERROR -> checkUpgrade()
            }
        })
        // A non-empty result overwrites the shared CommonUtils.SERVICE_PHONE. Both success and
        // error then show the stored number, and fall back to the failure text only when none has
        // ever been stored.
        mViewModel!!.customerServicePhoneLiveData?.observe(
            this,
            Observer<RemoteData> { (code, data) ->
                when (code) {
                    ResultState.SUCCESS -> {
                        if (data != null) {
                            val phoneNumber = data as String
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                CommonUtils.SERVICE_PHONE = phoneNumber
                            }
                        }
                        tvPhoneNumber?.text = if (!TextUtils.isEmpty(CommonUtils.SERVICE_PHONE)) CommonUtils.SERVICE_PHONE else "获取失败"
                    }
                    ResultState.ERROR -> tvPhoneNumber?.text =
                        if (!TextUtils.isEmpty(CommonUtils.SERVICE_PHONE)) CommonUtils.SERVICE_PHONE else "获取失败"
                }
            })
        // Only success is handled. The card label shows typeName when data is present and the user
        // is logged in, and is hidden otherwise. An error leaves the label as it was.
        mViewModel!!.equityCardInfoLiveData?.observe(this,
            Observer<RemoteData> { (code, data) ->
                when (code) {
                    ResultState.SUCCESS -> if (data != null && UserCache.isValid()) {
                        val entitlementCardBean = data as EntitlementCardBean
                        tvEntitlementCard?.text = entitlementCardBean.typeName
                        if (tvEntitlementCard?.visibility != View.VISIBLE) {
                            tvEntitlementCard?.visibility = View.VISIBLE
                        }
                    } else {
                        if (tvEntitlementCard?.visibility != View.GONE) tvEntitlementCard?.visibility =
                            View.GONE
                    }
                }
            })
        // Fetched after storage permission is granted under tag 22. The dialog opens only when the
        // installed version code is lower than the server's. For example, installed 12 against
        // "13" opens it, while 13 against "13" does not.
        mViewModel!!.appVersionInfoLiveData?.observe(this,
            Observer<RemoteData> { (code, data) ->
                when (code) {
                    ResultState.SUCCESS -> {
                        if (data != null) {
                            val appVersionInfoBean = data as AppVersionInfoBean
                            if (AppUtils.getAPPVersionCode(this@MainActivity) <
                                appVersionInfoBean.versionCode.toInt()
                            ) {
                                showUpgraDialog(appVersionInfoBean)
                            }
                        }
                    }
                }
            })
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        // The scan icon starts visible through setQRIvShowState(true). titleState later rewrites
        // the icons and title for each order state.
        leftHeaderImg = findViewById(R.id.img_crown)
        rightHeaderImg = findViewById(R.id.img_msg)
        rightHeaderImg2 = findViewById(R.id.img_qr)
        llPhoneNumber = findViewById(R.id.ll_phone)
        tvPhoneNumber = findViewById(R.id.tv_phone)
        llUseragreement = findViewById(R.id.ll_useragreement)
        llPrivacypolicy = findViewById(R.id.ll_privacypolicy)
        tvTitle = findViewById(R.id.tv_title)
        leftHeaderImg?.setImageResource(R.mipmap.ic_head)
        rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
        rightHeaderImg2?.setImageResource(R.mipmap.ic_title_qr)
        leftHeaderImg?.setVisibility(View.VISIBLE)
        rightHeaderImg?.setVisibility(View.VISIBLE)
        setQRIvShowState(true)
        tvTitle?.text = "示例约车"
        // All six header views share this activity's onClick, which dispatches on the view id.
        leftHeaderImg?.setOnClickListener(this)
        rightHeaderImg?.setOnClickListener(this)
        rightHeaderImg2?.setOnClickListener(this)
        llPhoneNumber?.setOnClickListener(this)
        llUseragreement?.setOnClickListener(this)
        llPrivacypolicy?.setOnClickListener(this)
    }

    /**
     * 初始化侧滑导航菜单
     */
    private fun initNavigation() {
        drawerLayout_main = findViewById(R.id.drawerLayout_main)
        menuLayout_main = findViewById(R.id.menuLayout_main)
        personIcon = menuLayout_main?.findViewById(R.id.civ_personIcon)
        personName = menuLayout_main?.findViewById(R.id.tv_personName)
        tvEntitlementCard = menuLayout_main?.findViewById(R.id.tv_titleState)
        tvVer = menuLayout_main?.findViewById(R.id.tv_version)
        // The non-null assertions require menuLayout_main to contain each of these ids.
        menuLayout_main?.findViewById<TextView>(R.id.tvMyJourney)!!.setOnClickListener(this)
        menuLayout_main?.findViewById<TextView>(R.id.tvWallet)!!.setOnClickListener(this)
        menuLayout_main?.findViewById<TextView>(R.id.tvCoupons)!!.setOnClickListener(this)
        menuLayout_main?.findViewById<TextView>(R.id.tvHelpCenter)!!.setOnClickListener(this)
        menuLayout_main?.findViewById<ConstraintLayout>(R.id.userInfoLayout_main)!!.setOnClickListener(this)
        val params = menuLayout_main?.layoutParams as ViewGroup.LayoutParams
        // The drawer panel is 65% of the window width, truncated by toInt. For example, 1079 px
        // gives 701.35, which becomes 701 px.
        params.width = (DensityUtils.getWindowWidth(this) * 0.65).toInt()
        menuLayout_main?.setLayoutParams(params)
        // Stays hidden until equityCardInfoLiveData reports a card for a logged-in user.
        tvEntitlementCard?.setVisibility(View.GONE)
        tvVer?.setText("版本号：" + AppUtils2.getVersionName(this))
    }

    // When the drawer is being opened for a logged-in user, fresh card info is requested first,
    // and the equity card observer applies the result. The assertion requires the drawer to have
    // been found in initNavigation.
    private fun onToggle() {
        if (drawerLayout_main?.isDrawerOpen(GravityCompat.START)!!) {
            drawerLayout_main?.closeDrawer(GravityCompat.START)
        } else {
            if (UserCache.isValid()) {
                if (mViewModel != null) {
                    mViewModel!!.equityCardInfo()
                }
            }
            drawerLayout_main?.openDrawer(GravityCompat.START)
        }
    }

    // Closes the start drawer only when it is open.
    private fun closeToggle() {
        if (drawerLayout_main?.isDrawerOpen(GravityCompat.START)!!) {
            drawerLayout_main?.closeDrawer(GravityCompat.START)
        }
    }

    // Changes tab visibility without touching isBeforeShow, so a later
    // setTabLayoutShowState(isBeforeShow) brings back the remembered state. titleState uses this
    // for state 21.
    fun setTabLayoutShow(isShow: Boolean) {
        if (isOpenIntercityFragment) findViewById<TabLayout>(R.id.tab_layout)
            .setVisibility(if (isShow) View.VISIBLE else View.GONE) else findViewById<TabLayout>(R.id.tab_layout)
            .setVisibility(
                View.GONE
            )
    }

    // Last visibility chosen through setTabLayoutShowState. It is reapplied when leaving state 21
    // and when entering state 1.
    private var isBeforeShow = true

    /**
     * 设置不同状态下TabLayout是否显示
     *
     * @param isShow
     */
    fun setTabLayoutShowState(isShow: Boolean) {
        // Stores the choice before applying it, so temporary hiding through setTabLayoutShow can
        // later be undone.
        isBeforeShow = isShow
        if (isOpenIntercityFragment) findViewById<TabLayout>(R.id.tab_layout)
            .setVisibility(if (isBeforeShow) View.VISIBLE else View.GONE) else findViewById<TabLayout>(
            R.id.tab_layout
        )
            .setVisibility(View.GONE)
    }

    // Exposes the order state last set by titleState.
    fun getCurrentState(): Int {
        return current
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_main
    }

    override fun needCommonToobar(): Boolean {
        return false
    }

    // Reached from every outcome for permission tag 1 and from the delayed calls. Logged-in users
    // get the ad request, and everyone else gets the new-user dialog.
    private fun showDialogDeal() {
        if (UserCache.isValid()) {
            getHomeAbs()
        } else {
            showNoviceSpreeDialog()
        }
    }

    // Starts the upgrade step by asking for storage under tag 22. Granting it requests version
    // info, and refusing it shows a toast and ends the chain.
    private fun checkUpgrade() {
        requestPermissionBySelf(
            needStoragePermissions, getString(R.string.upgrade_tip),
            this, 22, true
        )
    }

    /**
     * 获取首页活动广告
     */
    private fun getHomeAbs() {
        if (mViewModel != null) {
            // The argument "1" is passed to getMessageAds as it is. Results arrive at
            // messageAdsLiveData.
            mViewModel!!.getMessageAds("1")
        }
    }

    private var mNoviceSpreeDialog: NoviceSpreeDialog? = null
    private fun showNoviceSpreeDialog() {
        // The dialog and its listener are built once and reused. Tapping its action opens
        // LoginActivity through newInstance with two true flags.
        if (mNoviceSpreeDialog == null) {
            mNoviceSpreeDialog = NoviceSpreeDialog()
            mNoviceSpreeDialog!!.setOnDialogListener(object : NoviceSpreeDialog.NoviceSpreeListener {
                override fun onNoviceSpreeClick() {
                    LoginActivity.newInstance(this@MainActivity, true, true)
                }
            })
        }
        // show is called on every entry, including for the reused instance.
        mNoviceSpreeDialog!!.show(
            supportFragmentManager,
            NoviceSpreeDialog::class.java.simpleName
        )
    }

    private fun gotoUserAgreement() {
        // Both legal pages follow one pattern: append a path to AppConstants.BASE_URL, pass it
        // through CommonUtils.checkH5Url with an empty argument map, then open it with toH5UrlJump
        // under its title.
        var userAgreementUrl = AppConstants.BASE_URL + "/yhxy.html"
        val args: HashMap<String, String> = HashMap()
        userAgreementUrl = CommonUtils.checkH5Url(args, userAgreementUrl)
        toH5UrlJump("用户协议", userAgreementUrl)
    }

    private fun gotoPrivacyPolicy() {
        var privacyPolicyUrl = AppConstants.BASE_URL + "/yszc.html"
        val args: HashMap<String, String> = HashMap()
        privacyPolicyUrl = CommonUtils.checkH5Url(args, privacyPolicyUrl)
        toH5UrlJump("隐私政策", privacyPolicyUrl)
    }

    // Dispatches on view id. A null view gives a null id and matches no branch.
    override fun onClick(v: View?) {
        when (v?.id) {
            // The left icon shows the head image in exactly the states listed here, and those
            // states toggle the drawer. Back-icon states send a CommonEvent so the fragment steps
            // back: 2 or 20 send 8, 11 sends 9, 12 sends 10, 7 or 8 send 11, 19 sends 20, and 18
            // sends 12. Any other value, 9 for example, falls to the last branch and sends 13.
            R.id.img_crown -> if (setOf(1, 13, 14, 3, 4, 5, 15, 16, 6, 17, 10)
                    .contains(
                        current
                    )
            ) onToggle() else if (current == 2 || current == 20) EventBusHelper.sendEvent(
                CommonEvent(8, null)
            ) else if (current == 11) EventBusHelper.sendEvent(
                CommonEvent(9, null)
            ) else if (current == 12) EventBusHelper.sendEvent(
                CommonEvent(10, null)
            ) else if (setOf(7, 8).contains(current)) EventBusHelper.sendEvent(
                CommonEvent(
                    11, null
                )
            ) else if (current == 19) EventBusHelper.sendEvent(
                CommonEvent(20, null)
            ) else if (current == 18) EventBusHelper.sendEvent(
                CommonEvent(12, null)
            ) else if (current == 21) {
                // Leaving state 21 brings back the remembered tab visibility before the fragment
                // is sent event 19.
                setTabLayoutShowState(isBeforeShow)
                EventBusHelper.sendEvent(CommonEvent(19, null))
            } else EventBusHelper.sendEvent(CommonEvent(13, null))
            // Message, profile and drawer entries follow one rule: a logged-in user goes to the
            // target screen, and anyone else goes to LoginActivity.
            R.id.img_msg -> {
                if (UserCache.isValid()) {
                    MessageActivity.newInstance(this)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            // ClickUtils.isFastClick gates the scan icon. The camera request then uses tag 2, and
            // a logged-out user is sent to login instead.
            R.id.img_qr -> if (ClickUtils.isFastClick()) {
                if (UserCache.isValid()) {
                    requestPermissionBySelf(
                        qRNeedPermissions, "开启摄像头权限方便您扫描二维码快速下单哦",
                        this, 2, true
                    )
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            // There is no login check here. Dialing happens in onPermissionCallbackSuccess under
            // tag 3.
            R.id.ll_phone -> requestPermissionBySelf(
                needCallPhonePermissions, "开启电话权限便于您联系客服解决问题哦",
                this, 3, true
            )
            R.id.ll_useragreement -> gotoUserAgreement()
            R.id.ll_privacypolicy -> gotoPrivacyPolicy()
            R.id.userInfoLayout_main -> if (UserCache.isValid()) {
                startActivity(Intent(this, MyInformationActivity::class.java))
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            R.id.tvMyJourney -> if (UserCache.isValid()) {
                startActivity(Intent(this, MyJourneyActivity::class.java))
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            R.id.tvWallet -> if (UserCache.isValid()) {
                startActivity(Intent(this, WalletActivity::class.java))
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            R.id.tvCoupons -> if (UserCache.isValid()) {
                startActivity(Intent(this, MyCouponsActivity::class.java))
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            R.id.tvHelpCenter -> if (UserCache.isValid()) {
                HelpCenterActivity.newInstance(this)
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
    }

    // Affects only the scan icon. State 21 hides it.
    fun setQRIvShowState(isShow: Boolean) {
        rightHeaderImg2?.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    /**
     * 主页切换到某一个Tab
     *
     * @param position
     */
    fun tabFrameng(position: Int) {
        // Skips the move when already on that page. With intercity off, any position maps to page
        // 0.
        if (view_pager.getCurrentItem() != position) {
            view_pager.currentItem = if (isOpenIntercityFragment) position else 0
        }
    }

    /**
     * 更改标题的显示
     *
     * @param state 订单状态
     */
    fun titleState(state: Int) {
        // The state is stored before the views change, so onClick and onBackPressed act on the new
        // value. Values not listed below only update current.
        current = state
        when (state) {
            1 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_head)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("示例约车")
                // Only state 1 reapplies the remembered tab visibility. The other states leave the
                // tab bar as it is.
                setTabLayoutShowState(isBeforeShow)
            }
            2 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_backs)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("确认出行")
            }
            3 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_head)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("等待车主接单")
            }
            4, 5 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_head)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                // One branch covers 4 and 5 and picks the title text by state. The 15 and 16
                // branch works the same way.
                tvTitle?.setText(if (state == 5) "车主已到达" else "等待车主接驾")
            }
            6 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_head)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("订单进行中")
            }
            7 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_backs)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("订单已结束")
            }
            8 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_backs)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("支付订单")
            }
            10 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_head)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("等待车主接单")
            }
            9 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_backs)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("订单已结束")
            }
            17 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_head)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("订单进行中")
            }
            11 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_backs)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("选择乘车人数")
            }
            12 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_backs)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("编辑代叫人信息")
            }
            13 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_head)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("寻找拼友")
            }
            14 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_head)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("寻找拼友")
            }
            18 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_backs)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("钱包支付")
            }
            19 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_backs)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("行程结束")
            }
            20 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_backs)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText("预先充值")
            }
            15, 16 -> {
                leftHeaderImg?.setVisibility(View.VISIBLE)
                rightHeaderImg?.setVisibility(View.VISIBLE)
                leftHeaderImg?.setImageResource(R.mipmap.ic_head)
                rightHeaderImg?.setImageResource(R.mipmap.ic_title_msg)
                tvTitle?.setText(if (state == 16) "车主已到达" else "等待车主接驾")
            }
            // State 21 shows the white back icon, hides the message icon, clears the title, and
            // hides the tabs and the scan icon. isBeforeShow is left alone so the tabs can be
            // restored later.
            21 -> {
                    leftHeaderImg?.setVisibility(View.VISIBLE)
                    rightHeaderImg?.setVisibility(View.GONE)
                    leftHeaderImg?.setImageResource(R.mipmap.ic_backs_white)
                    tvTitle?.text = ""

                    //隐藏TabLayout及右上角扫码图标
                    setTabLayoutShow(false)
                    setQRIvShowState(false)
                }
        }
    }

    // Read by onKeyDown to decide whether the back key may lead to exit.
    private var canBack = false
    // Only sets canBack and, for step-back states, sends a CommonEvent. States 1, 6 and 17 allow
    // exit, and every other state clears canBack. 2, 9 and 20 send 8; 7 and 18 send 11; 8 sends
    // 14; 12 sends 10; 11 sends 9; 19 sends 20; 21 sends 19. States 3, 4, 5, 10, 13, 14, 15 and 16
    // send nothing.
    override fun onBackPressed() {
        when (current) {
            1, 6 -> canBack = true
            3, 4, 5, 10, 13, 14, 15, 16 -> canBack = false
            2, 9 -> {
                canBack = false
                EventBusHelper.sendEvent(CommonEvent(8, null))
            }
            7, 18 -> {
                canBack = false
                EventBusHelper.sendEvent(CommonEvent(11, null))
            }
            8 -> {
                canBack = false
                EventBusHelper.sendEvent(CommonEvent(14, null))
            }
            12 -> {
                canBack = false
                EventBusHelper.sendEvent(CommonEvent(10, null))
            }
            11 -> {
                canBack = false
                EventBusHelper.sendEvent(CommonEvent(9, null))
            }
            19 -> {
                canBack = false
                EventBusHelper.sendEvent(CommonEvent(20, null))
            }
            21 -> {
                canBack = false
                EventBusHelper.sendEvent(CommonEvent(19, null))
                // The remembered tab visibility comes back after the event is sent, so the tab bar
                // shows again on leaving state 21.
                setTabLayoutShowState(isBeforeShow)
            }
            20 -> {
                canBack = false
                EventBusHelper.sendEvent(CommonEvent(8, null))
            }
            17 -> canBack = true
        }
    }

    // Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
    // the first press always shows the toast.
    private var pressOnce: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Acts only on the back key while canBack holds the value last set by onBackPressed.
        // Otherwise the superclass handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && canBack) {
            //如果打开了侧滑菜单，此时按返回键首先是将它关闭
            if (drawerLayout_main?.isDrawerOpen(GravityCompat.START)!!) {
                // An open drawer is closed first, and that press does not count toward exit.
                drawerLayout_main?.closeDrawer(GravityCompat.START)
                return true
            }
            val twoPress = System.currentTimeMillis()
            // Two presses within 1000 ms exit. A press at 5000 ms with pressOnce 0 shows the toast
            // and stores 5000. A press at 5600 ms gives 600, which is not above 1000, so
            // TTApp.appExit runs. A press at 6200 ms would give 1200 and show the toast again.
            if (twoPress - pressOnce > 1000) {
                ToastUtils.show(this, "再按一次退出程序")
                pressOnce = twoPress
                return true
            } else {
                TTApp.appExit()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // Request 1002 forwards "selectCCid" as CommonEvent 16, and request 1005 packs the chosen id
    // and type into a GoToPayBean sent as CommonEvent 27. Other request codes, non-OK results and
    // null data send nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val code = data.getStringExtra("selectCCid")
                EventBusHelper.sendEvent(CommonEvent(16, code))
            }
        }
        if (requestCode == 1005 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val selectActivitysId = data.getStringExtra("selectActivitysId")
                val selectActivitysType = data.getStringExtra("selectActivitysType")
                val goToPayBean = GoToPayBean()
                goToPayBean.rateId = selectActivitysId
                goToPayBean.rateType = selectActivitysType
                EventBusHelper.sendEvent(CommonEvent(27, goToPayBean))
            }
        }
    }

    /**
     * 权限允许成功回调
     *
     * @param tag 权限申请码
     */
    override fun onPermissionCallbackSuccess(tag: Int) {
        // The tags match the requests: 1 location, 22 storage, 2 camera, 3 phone.
        when (tag) {
            1 -> {
                //定位管理
                showDialogDeal()
                // Event 18 is sent only when location is granted, after showDialogDeal has started
                // the dialog chain.
                initMapSuccess()
            }
            22 -> if (mViewModel != null) {
                mViewModel!!.appVersionInfo()
            }
            2 -> {
                QRCodeActivity.newInstance(this)
            }
            3 -> CommonUtils.callPhone("0", CommonUtils.SERVICE_PHONE, this, supportFragmentManager)
        }
    }

    /**
     * 权限允许失败回调
     *
     * @param tag 权限申请码
     */
    override fun onPermissionCallbackFail(tag: Int) {
        // A refused location still continues the dialog chain. A refused storage request ends it
        // with a toast, so no version check runs. Tags 2 and 3 do nothing on refusal.
        if (tag == 1) {
            //定位管理
            showDialogDeal()
        } else if (tag == 22) {
            ToastUtils.show(this, "缺少权限，操作失败")
        }
    }

    /**
     * 权限允许处理回调
     *
     * @param tag 权限申请码
     */
    override fun onPermissionCallbackDeal(tag: Int) {
        // Third outcome reported by the base class. For tag 1 it continues the dialog chain, as
        // the other two outcomes do.
        if (tag == 1) {
            //定位管理
            showDialogDeal()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in initData. The animator is cancelled and cleared so the
        // ad dialog's onCancel later finds it null.
        JMessageClient.unRegisterEventReceiver(this)
        if (msgIconAnimator != null) {
            msgIconAnimator!!.cancel()
            msgIconAnimator = null
        }
    }

    // Runs on the main thread, and its parameter is typed Any, so each event that reaches it is
    // filtered by type below.
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEventMainThread(event: Any) {
        // While logged out, incoming messages and notification taps are ignored.
        if (!UserCache.isValid()) return
        if (event is MessageEvent) {
            // Every new IM message is relayed to the fragments as CommonEvent 17.
            EventBusHelper.sendEvent(CommonEvent(17, null))
        }
        //处理点击推送事件
        if (event is NotificationClickEvent && !TTApp.isHaveChatActivity()) {
            val message = event.message
            // Group conversations are skipped. A tap on a single-user conversation starts
            // ChatActivity, but only when TTApp.isHaveChatActivity reports none open.
            if (message.targetType !== ConversationType.group) {
                val userInfo = message.fromUser
                val intent = Intent(this, ChatActivity::class.java)
                // Sender names containing "IM_DRIVER" lose their first 9 characters, the length of
                // that marker, so "IM_DRIVER1024" gives "1024". Other names are passed unchanged.
                if (userInfo.userName.contains("IM_DRIVER")) {
                    val customerId = userInfo.userName.substring(9)
                    intent.putExtra("customerId", customerId)
                } else {
                    intent.putExtra("customerId", userInfo.userName)
                }
                intent.putExtra("Mobile", userInfo.nickname)
                intent.putExtra("ischat", true)
                startActivity(intent)
            }
        }
    }

    /**
     * 发送地图初始化成功事件
     */
    private fun initMapSuccess() {
        // Tells listening fragments through CommonEvent 18. Sent only after location permission is
        // granted.
        EventBusHelper.sendEvent(CommonEvent(18, null))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return the newest one, since this
        // instance is reused instead of recreated.
        setIntent(intent)
    }

    protected override fun onResume() {
        super.onResume()
        // A tip set through setEventNoviceSpreeTip shows once for a logged-in user: a toast after
        // 300 ms, after which the tip is cleared, then the dialog chain restarts after 1800 ms.
        // Both handlers post to the main thread's looper because onResume runs there.
        if (UserCache.isValid() && !TextUtils.isEmpty(noviceSpreeTipContent)) {
            Handler().postDelayed({
                ToastUtils.show(applicationContext, noviceSpreeTipContent)
                noviceSpreeTipContent = ""
            }, 300)
            Handler().postDelayed({ showDialogDeal() }, 1800)
        }
        // Runs on every resume, whether or not a tip is pending.
        resumeRealLogic()
    }

    // Both null and "" count as no tip, through TextUtils.isEmpty.
    private var noviceSpreeTipContent: String? = null
    fun setEventNoviceSpreeTip(tipStr: String) {
        noviceSpreeTipContent = tipStr
    }

    fun resumeRealLogic() {
        // Logged in: IM login, masked phone in the drawer, push alias, then CommonEvent 13. Logged
        // out: placeholder name, card hidden, and CommonEvent 8 unless current is 2.
        if (UserCache.isValid()) {
            //im登录
            ChatUtils.login(
                UserCache.getUser().customerInfo?.id.toString(),
                "IM_PASSWORD_PLACEHOLDER",
                UserCache.getUser().customerInfo?.mobile.toString(),
                ImLoginCallback()
            )
            if (personName != null) {
                // The regex keeps the first three and last four digits of an 11-digit run, so
                // "12345678901" becomes "123****8901". A number with no such run shows unchanged.
                // Missing customer info or a missing mobile sets null, which the TextView shows as
                // empty.
                personName!!.text = if (UserCache.getUser().customerInfo == null) null else if (UserCache.getUser().customerInfo!!.mobile == null) null else UserCache
                    .getUser().customerInfo!!.mobile!!.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
            }
            // The customer id becomes the push alias under alias type "passenger".
            PushAgent.getInstance(this@MainActivity).setAlias(
                UserCache.getUser().customerInfo?.id,
                "passenger",
                AliasCallback()
            )
            EventBusHelper.sendEvent(CommonEvent(13, null))
        } else {
            personName?.text = "未登录"
            tvEntitlementCard?.visibility = View.GONE
            if (current != 2) {
                EventBusHelper.sendEvent(CommonEvent(8, null))
            }
        }
    }

    private fun initMsgIconAnimator() {
        // The keyframes 1, 0.7, 1.3, 0.7, 1.3, 1 are spaced evenly over the 700 ms duration, so
        // each of the five steps takes 140 ms. Both axes move together and end at normal size.
        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.7f, 1.3f, 0.7f, 1.3f, 1f)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.7f, 1.3f, 0.7f, 1.3f, 1f)
        // Targets the message icon, so it must run after initTitle has set rightHeaderImg.
        msgIconAnimator = ObjectAnimator.ofPropertyValuesHolder(rightHeaderImg, scaleXHolder, scaleYHolder)
        msgIconAnimator?.setInterpolator(AccelerateDecelerateInterpolator())
        msgIconAnimator?.setDuration(700)
    }

    private var mHomeActivityDialog: HomeActivityDialog? = null
    private fun showHomeActivityDialog(
        adsBeanList: ArrayList<AdsBean>,
        adsBeanUrlList: ArrayList<String>
    ) {
        var homeActivityDialog = mHomeActivityDialog
        // A new dialog is built only when none exists or the stored one is not added. If the
        // stored one is still showing, nothing new is shown.
        if (mHomeActivityDialog == null || !homeActivityDialog!!.isAdded) {
            homeActivityDialog = HomeActivityDialog()
            mHomeActivityDialog = homeActivityDialog
            mHomeActivityDialog!!.setOnDialogListener(object : HomeActivityDialog.HomeAdsListener {
                override fun onAdsClick(
                    title: String,
                    url: String
                ) {
                    toH5UrlJump(
                        title,
                        url
                    )
                }

                override fun onCancel() {
                    // Closing the ads pulses the message icon and continues to the upgrade check.
                    if (msgIconAnimator != null) msgIconAnimator!!.start()
                    checkUpgrade()
                }
            })
            if (!homeActivityDialog.isAdded) {
                homeActivityDialog.setData(adsBeanList, adsBeanUrlList)
                    ?.show(
                        supportFragmentManager,
                        HomeActivityDialog::class.java.simpleName
                    )
            }
        }
        // The animator is built once per activity, here, so it exists by the time a user closes
        // the ad dialog.
        if (msgIconAnimator == null) initMsgIconAnimator()
    }

    private fun showUpgraDialog(appVersionInfoBean: AppVersionInfoBean) {
        // updateType 1 marks a forced upgrade, and any other value passes false.
        val isForce = appVersionInfoBean.updateType == 1
        val downloadUrl = appVersionInfoBean.downloadUrl
        val version = appVersionInfoBean.versionNo
        val updateContent = appVersionInfoBean.msg
        val dialog = UpgradeDialog(
            this, isForce, downloadUrl, "示例约车", version,
            updateContent
        )
        dialog.show()
    }

    fun setShowHomeActivityDialog() {
        // Restarts the dialog chain after a 1500 ms delay on the main thread.
        Handler().postDelayed({ showDialogDeal() }, 1500)
    }

    /**
     * 选择时间弹框
     */
    fun showPickTimeDialog() {
        // A new picker is built on every call, bound to the cl_bg layout, with selections going to
        // PickTimeListener.
        val subscribeTimePicker = SubscribeTimePicker()
        subscribeTimePicker.initData(this, findViewById<ConstraintLayout>(R.id.cl_bg))
        subscribeTimePicker.setOnSubscribeTimeListener(PickTimeListener())
    }
}
