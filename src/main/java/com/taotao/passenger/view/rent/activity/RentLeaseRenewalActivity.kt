/*
 * Lets a passenger plan and pay for renewing a rental: the user picks a day count or a package,
 * the price is re-estimated, and then a payment route is started. Car-model data in
 * mSelectRentInfoBean drives the rest: setCarModelBeanInfo builds the package list, upDate fills
 * weekday prices and the per-day price calendar, setConfigVOS applies the selection, and
 * upDataAndPrice asks RentInfoPresenter for an estimate, whose LiveData result sets the amount to
 * pay in mLastPayMoney. Payments go through PaymentManager with this activity as RequestListener,
 * while WX and ALI results can also arrive as string EventBus events gated by isSubscribeFlag. The
 * renewal always starts at the endCalendar extra, and a successful payment closes the screen after
 * two seconds.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.lidroid.xutils.exception.HttpException
import com.taotao.passenger.R
import com.taotao.passenger.api3.RequestListener
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.calendar.LongRentDay
import com.taotao.passenger.bean.calendar.WeekEntity
import com.taotao.passenger.bean.rent.RentEstimateLongrentEntity
import com.taotao.passenger.bean.rent.RentHolidayCostVosBean
import com.taotao.passenger.bean.rent.RentInfoListBean
import com.taotao.passenger.bean.rent.RentManyDailyConfigVOS
import com.taotao.passenger.bean.rent.RentWeekendCostVoBean
import com.taotao.passenger.bean.rent.pay.DiscountEvent
import com.taotao.passenger.uiwidget.dialog.MessageDialog2
import com.taotao.passenger.uiwidget.dialog.MessageDialog3
import com.taotao.passenger.uiwidget.dialog.RentCalendarDialog
import com.taotao.passenger.uiwidget.dialog.RentDaysDialog
import com.taotao.passenger.uiwidget.dialog.ToastDialog
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.DateUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.util.UserCache
import com.taotao.passenger.payment.PaymentManager
import com.taotao.passenger.view.rent.adapter.RentPackageAdapter
import com.taotao.passenger.view.rent.adapter.RentReletMoneyAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.rent.RentInfoPresenter
import kotlinx.android.synthetic.main.activity_rent_lease_renewal_plan.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Acts as listener for its own clicks, the day-picker dialog, both message dialogs and
 * PaymentManager requests, so all callbacks below read and write the same fields.
 */
class RentLeaseRenewalActivity : BaseActivity(), View.OnClickListener, RentDaysDialog.OnDialogListener
    , MessageDialog2.OnDialogClickListener, RequestListener, MessageDialog3.DialogClickListener {

    // Rental length in days; -1 means not yet known and is replaced by defaultMinRent whenever
    // upDataAndPrice or selectRentDaysDialog checks the range.
    private var mRentDays = 0
    // Whether a package from mRentManyDailyConfigVOS is the current choice; the index below is
    // into that list and matches the adapter position.
    private var isSelectManyDailyConfigVOS = false
    private var manyDailyConfigVOSPosition = 0
    // Wallet balance compared against mLastPayMoney before a balance payment; starts at 0 and is
    // assigned only from outside this class.
    internal var totalBalance = 0f
    private lateinit var moneyLessDialog: MessageDialog2
    //续租租金总额
    private var mLastPayMoney = 0f
    // Length in hours of the selected time package, 0 when none; divided by 24 to get days.
    private var timeLength = 0
    // Bounds taken from miniRent and maxRent, 0 when empty; with maxRent empty, every positive day
    // count falls outside the range and is reset to the minimum.
    private var defaultMinRent = 0
    private var defaultMaxRent = 0
    internal var mViewModel: RentInfoPresenter? = null
    internal var mSelectRentInfoBean: RentInfoListBean? = null

    // Extras are read on first use; initData checks only cityCode and evcModelId.
    internal val cityCode by lazy { intent.getStringExtra("cityCode") }
    internal val evcModelId by lazy { intent.getStringExtra("evcModelId") }
    private val orderId by lazy { intent.getStringExtra("orderId") }
    private val pointId by lazy { intent.getStringExtra("pointId") }
    // Read from the Serializable extra and cast without a check, so the activity must be started
    // with an endCalendar value, as newInstance does.
    private val firstCalendar: Calendar by lazy { intent.getSerializableExtra("endCalendar") as Calendar }

    private val weekEntityList = ArrayList<WeekEntity>()
    private val costCalendarList = ArrayList<LongRentDay>()
    private val mRentManyDailyConfigVOS = ArrayList<RentManyDailyConfigVOS>()

    private val mPackageAdapter: RentPackageAdapter by lazy { RentPackageAdapterProvider() }
    private var isSelectTimePackage = false
    // Id of the selected time package, sent with each estimate; an empty string when no time
    // package is selected.
    private var packTimeActivityId = ""
    // Set true when a WX or ALI payment starts and false for a balance payment; onEventBusCome
    // acts only while it is true.
    private var isSubscribeFlag = false
    private val mReletMoneyAdapter: RentReletMoneyAdapter by lazy { RentReletMoneyAdapter() }
    private var mCostCalendarDialog: RentCalendarDialog? = null
    private var mPublicDialog: MessageDialog3? = null
    // Route of the latest payment attempt; starts as WX.
    private var payWayState = PayWay.WX
    private val bizType = "06"
    // Created on the activity's thread, so the delayed finish calls run there; onDestroy drops any
    // that are still pending.
    internal val mHandler = Handler()
    private var allPaymentUtils: PaymentManager? = null

    override fun needCommonToobar() = true

    override fun getLayoutID() = R.layout.activity_rent_lease_renewal_plan

    // Sets up views and adapters, registers for EventBus and creates the PaymentManager; if
    // cityCode or evcModelId is missing, it shows an error and finishes two seconds later.
    override fun initData(savedInstanceState: Bundle?) {
        title = "续租规划"
        tv_rent_price_date.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        cv_rent_date.setOnClickListener(this)
        tv_rent_price_date.setOnClickListener(this)
        cv_rent_pay_wallet.setOnClickListener(this)
        cv_rent_pay_zfb.setOnClickListener(this)
        cv_rent_pay_wx.setOnClickListener(this)
        ll_total_Detail.visibility = View.GONE

        // 时间套餐  / 多天套餐配置列表
        val linearLayoutManager = LinearLayoutManager(this)
        rv_rent_package?.layoutManager = linearLayoutManager
        mPackageAdapter.openLoadAnimation(546)
        rv_rent_package?.adapter = mPackageAdapter
        // A tap on a package toggles it through setConfigVOS, which clears any custom day choice
        // and re-estimates the price.
        mPackageAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            setConfigVOS(true, position, -1, true)
        }

        val linearLayoutManager3 = LinearLayoutManager(this)
        recyclerView?.layoutManager = linearLayoutManager3
        mReletMoneyAdapter.openLoadAnimation(546)
        recyclerView?.adapter = mReletMoneyAdapter
        // Paired with the unregister in onDestroy; both EventBus subscribers below depend on it.
        EventBusHelper.register(this)
        allPaymentUtils = PaymentManager(this)
        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(evcModelId)) {
            return
        }
        ToastDialog.showNormal(this, "数据错误，请返回重试")
        mHandler.postDelayed({ this@RentLeaseRenewalActivity.finish() }, 2000)
    }

    // Wires the presenter's three LiveData sources to this activity; only the estimate result is
    // handled inline.
    override fun initViewModel() {
        super.initViewModel()
        mViewModel = ViewModelUtil.of(this, RentInfoPresenter::class.java)
        mViewModel?.jbCustomerInfoLiveData?.observe(this, RentUserInfoObserver(this))
        mViewModel?.estimateTTLongrentForMarketLiveData?.observe(this, Observer<RemoteData> { data ->
            when (data.code) {
                ResultState.SUCCESS -> {
                    val bean = data.data as RentEstimateLongrentEntity
                    // The total is taken only when the estimate has invoice lines. With none, the
                    // detail block is hidden and mLastPayMoney keeps its previous value, which is
                    // what the pay buttons then charge.
                    if (bean.expenseInvoice != null && bean.expenseInvoice.size > 0) {
                        ll_total_Detail.visibility = View.VISIBLE
                        mReletMoneyAdapter.setNewData(bean.expenseInvoice)
                        mLastPayMoney = bean.payMoney.toFloat()
                        tv_money.text = "${mLastPayMoney}元"
                    } else {
                        ll_total_Detail.visibility = View.GONE
                    }
                }
                ResultState.ERROR -> ToastUtils.show(this, data.errorMessage)
            }
        })
        mViewModel?.cityModelLongRentInfoLiveData?.observe(this, RentInfoObserver(this))
    }

    // Callback from RentDaysDialog with the chosen day count; picking days by hand clears any
    // package selection.
    override fun getDateTime(days: Int) {
        setConfigVOS(false, 0, days, true)
    }

    // Built on the first wallet click and reused afterwards; this activity receives its
    // confirmation callback.
    private fun initPublicDialog() {
        mPublicDialog = MessageDialog3()
        val bundle = Bundle()
        bundle.putString("message", "确定使用余额支付吗")
        mPublicDialog?.arguments = bundle
        mPublicDialog?.setOnDialogClickListener(this)
    }

    // Rebuilds the weekday price list used by checkPrice. week1 to week6 map to Monday to Saturday
    // and week7 to Sunday; an empty entry is left out, so that day falls back to dayCost.
    private fun initWeekPrice(bean: RentWeekendCostVoBean?) {
        weekEntityList.clear()
        bean?.let {
            if (!TextUtils.isEmpty(it.week7)) {
                val weekEntity = WeekEntity(Calendar.SUNDAY, it.week7)
                weekEntityList.add(weekEntity)
            }
            if (!TextUtils.isEmpty(it.week1)) {
                val weekEntity = WeekEntity(Calendar.MONDAY, it.week1)
                weekEntityList.add(weekEntity)
            }
            if (!TextUtils.isEmpty(it.week2)) {
                val weekEntity = WeekEntity(Calendar.TUESDAY, it.week2)
                weekEntityList.add(weekEntity)
            }
            if (!TextUtils.isEmpty(it.week3)) {
                val weekEntity = WeekEntity(Calendar.WEDNESDAY, it.week3)
                weekEntityList.add(weekEntity)
            }
            if (!TextUtils.isEmpty(it.week4)) {
                val weekEntity = WeekEntity(Calendar.THURSDAY, it.week4)
                weekEntityList.add(weekEntity)
            }
            if (!TextUtils.isEmpty(it.week5)) {
                val weekEntity = WeekEntity(Calendar.FRIDAY, it.week5)
                weekEntityList.add(weekEntity)
            }
            if (!TextUtils.isEmpty(it.week6)) {
                val weekEntity = WeekEntity(Calendar.SATURDAY, it.week6)
                weekEntityList.add(weekEntity)
            }
        }
    }

    /**
     * 可取车时间列表（第一天从续租起始时间开始）
     */
    private fun getTimeList(index: Int): List<String>? {
        // Day 0 starts at the renewal time itself and later days start at pickUpStart; every day
        // ends at the pickUpEnd hour. Example: a renewal at 18:20:00 with pickUpEnd 20 gives 18:20
        // to 19:50 in 15-minute steps on day 0.
        val timeList = ArrayList<String>()
        if (index == 0) {
            mSelectRentInfoBean?.pickUpEnd?.let { pickUpEnd ->
                val endTime = pickUpEnd.toInt()
                val hourStart = firstCalendar.get(Calendar.HOUR_OF_DAY)
                val minute = firstCalendar.get(Calendar.MINUTE)
                val second = firstCalendar.get(Calendar.SECOND)
                val list = getTimeList(hourStart, endTime, minute, second)
                if (list != null) timeList.addAll(list)
            }
        } else {
            mSelectRentInfoBean?.pickUpStart?.let { pickUpStart ->
                val hourStart = pickUpStart.toInt()
                val endTime = mSelectRentInfoBean!!.pickUpEnd.toInt()
                val list = getTimeList(hourStart, endTime, 0, 0)
                if (list != null) timeList.addAll(list)
            }
        }
        return timeList
    }

    /**
     * 可租天数
     */
    private fun initCostCalendarTime() {
        // Builds maxRent + 1 entries with day 0 as the renewal start, so maxRent 30 gives 31 days,
        // each with its price and pick-up times for RentCalendarDialog. mSelectRentInfoBean must
        // already be set.
        costCalendarList.clear()
        val n = if (!TextUtils.isEmpty(mSelectRentInfoBean!!.maxRent)) mSelectRentInfoBean!!.maxRent!!.toInt() else 0
        for (i in 0..n) {
            val dateAfter = DateUtils.getDateAfter(firstCalendar, i)
            val longRentDay = LongRentDay()
            longRentDay.setCalendar(dateAfter)
            longRentDay.setPrice(checkPrice(dateAfter))
            longRentDay.setTimeList(getTimeList(i))
            costCalendarList.add(longRentDay)
        }
    }

    /**
     * 计算日费用(当前日期算起 0,1,2,3,4....n)
     */
    private fun checkPrice(calendar: Calendar): String {
        // Price order: a holiday whose time text contains this date's string, then a weekday price
        // from weekEntityList, then dayCost. The first matching holiday wins, so overlapping
        // holiday entries are resolved by list order.
        val time = DateUtils.getCalendarToStr(calendar)
        val week = calendar.get(Calendar.DAY_OF_WEEK)
        val rentHolidayCostVos = mSelectRentInfoBean?.holidayCostVos as ArrayList<RentHolidayCostVosBean>
        if (rentHolidayCostVos.size != 0) {
            for (i in 0 until rentHolidayCostVos.size) {
                if (!TextUtils.isEmpty(rentHolidayCostVos[i].time)) {
                    if (rentHolidayCostVos[i].time.contains(time!!)) return rentHolidayCostVos[i].cost!!
                }
            }
        }

        //当前获取时间没有选择，判断是否有周末（时间段）属性
        if (weekEntityList.isNotEmpty()) {
            for (i in weekEntityList.indices) {
                if (weekEntityList[i].weekIndex == week) return weekEntityList[i].weekMoney!!
            }
        }
        // Reached when no holiday matches and the weekday has no price of its own.
        return mSelectRentInfoBean?.dayCost.toString()
    }

    /**
     * 根据所选车型信息设置租期范围和套餐
     */
    internal fun setCarModelBeanInfo() {
        // Runs once a car model's data is in place: the package choice is cleared, then the bounds
        // and starting days come from miniRent and maxRent. Example: miniRent 3 and maxRent 30
        // start at 3 days and estimate 3 days; an empty miniRent gives -1 days and a minimum of 0,
        // which the range check turns into 0 days.
        isSelectManyDailyConfigVOS = false
        manyDailyConfigVOSPosition = 0
        val miniRent = mSelectRentInfoBean?.miniRent
        mRentDays = if (!TextUtils.isEmpty(miniRent)) miniRent!!.toInt() else -1
        defaultMinRent = if (!TextUtils.isEmpty(miniRent)) miniRent!!.toInt() else 0
        val maxRent = mSelectRentInfoBean?.maxRent
        defaultMaxRent = if (!TextUtils.isEmpty(maxRent)) maxRent!!.toInt() else 0

        // The package list must be rebuilt before upDate, because setConfigVOS indexes it by
        // manyDailyConfigVOSPosition.
        dealPackageDataList()
        upDate()
    }

    /**
     * 处理套餐数据List
     */
    private fun dealPackageDataList() {
        // Time packages are listed first, then multi-day packages, and adapter positions refer to
        // this combined order.
        mRentManyDailyConfigVOS.clear()
        mSelectRentInfoBean?.let {
            //处理时间套餐数据
            val packageTimeActivityVoList = it.packageTimeActivityVoList
            // Each time package is copied into a RentManyDailyConfigVOS marked isTimePackage with
            // no day value, so its length later comes from timeLength.
            if (packageTimeActivityVoList != null && packageTimeActivityVoList.size > 0) {
                for (i in packageTimeActivityVoList.indices) {
                    val rentManyDailyConfigVOS = RentManyDailyConfigVOS()
                    rentManyDailyConfigVOS.explain = packageTimeActivityVoList[i].content
                    rentManyDailyConfigVOS.price = packageTimeActivityVoList[i].price
                    rentManyDailyConfigVOS.name = packageTimeActivityVoList[i].title
                    rentManyDailyConfigVOS.isTimePackage = true
                    rentManyDailyConfigVOS.packTimeActivityId = packageTimeActivityVoList[i].id
                    rentManyDailyConfigVOS.timeLength = packageTimeActivityVoList[i].timeLength
                    mRentManyDailyConfigVOS.add(rentManyDailyConfigVOS)
                }
            }
            //处理多天套餐数据
            val rentManyDailyConfigVOSList = it.rentManyDailyConfigVOS
            if (rentManyDailyConfigVOSList != null && rentManyDailyConfigVOSList.size > 0) {
                for (i in rentManyDailyConfigVOSList.indices) {
                    mRentManyDailyConfigVOS.add(rentManyDailyConfigVOSList[i])
                }
            }
        }
    }

    /**
     * 设置 多天套餐价格 是否选中
     */
    private fun setConfigVOS(isSelectConfigVOS: Boolean, position: Int, rentDays: Int, isOnClick: Boolean) {
        // Applies either a package choice or a custom day count, redraws the package list and
        // re-estimates. With isOnClick, a package tap toggles that item; without it, the item at
        // position is forced on. Every other package is cleared, so at most one stays selected.
        isSelectManyDailyConfigVOS = isSelectConfigVOS
        manyDailyConfigVOSPosition = position
        // Reset first, so a package with no day value or time length leaves -1, which upDataAndPrice then
        // replaces with defaultMinRent.
        mRentDays = -1
        if (isSelectManyDailyConfigVOS) {
            for (i in 0 until mRentManyDailyConfigVOS.size) {
                if (i == manyDailyConfigVOSPosition) {
                    mRentManyDailyConfigVOS[i].isSelect = if (isOnClick) !mRentManyDailyConfigVOS[i].isSelect else true
                    if (mRentManyDailyConfigVOS[i].isSelect) {
                        isSelectTimePackage = mRentManyDailyConfigVOS[i].isTimePackage
                        packTimeActivityId = mRentManyDailyConfigVOS[i].packTimeActivityId
                        // Parsed as a double and truncated, so a value such as 36.5 gives 36
                        // hours; the integer division below then gives 1 day.
                        timeLength = mRentManyDailyConfigVOS[i].timeLength.toDouble().toInt()
                        view_line2.setBackgroundColor(Color.parseColor("#EBEEF7"))
                    } else {
                        isSelectTimePackage = false
                        packTimeActivityId = ""
                        timeLength = 0
                        view_line2.setBackgroundColor(Color.parseColor("#FFD200"))
                    }
                    // A package with a day value fixes the length directly; for example, day 7
                    // gives 7 days whether or not it is a time package.
                    val day = mRentManyDailyConfigVOS[i].day
                    // A time package has no day value: its length in hours gives the days.
                    mRentDays = if (!TextUtils.isEmpty(day)) day.toInt() else if (isSelectTimePackage) timeLength / 24 else -1
                } else {
                    mRentManyDailyConfigVOS[i].isSelect = false
                }
            }

        } else {
            // Custom days clear all package state, so the estimate carries no packTimeActivityId.
            view_line2.setBackgroundColor(Color.parseColor("#FFD200"))
            mRentDays = rentDays
            isSelectTimePackage = false //自定义天数 是时间packageID置为空
            packTimeActivityId = ""
            timeLength = 0
            for (i in 0 until mRentManyDailyConfigVOS.size) {
                mRentManyDailyConfigVOS[i].isSelect = false
            }
        }
        if (mRentManyDailyConfigVOS.size > 0) {
            mPackageAdapter.replaceData(mRentManyDailyConfigVOS)
        } else {
            mPackageAdapter.setNewData(mRentManyDailyConfigVOS)
        }
        // Every change of selection ends in a new estimate request.
        upDataAndPrice()
    }

    /**
     * 更新租期并重新估算价格
     */
    private fun upDataAndPrice() {
        // Out-of-range lengths fall back to the minimum, not the nearest bound: with limits of 3
        // to 30, a 12-hour package (0 days) and a 45-day choice both become 3.
        if (mRentDays < defaultMinRent || mRentDays > defaultMaxRent) {
            mRentDays = defaultMinRent
        }
        // A time package shows no day count.
        tv_rent_custom_date.text = if (isSelectTimePackage) "" else "$mRentDays" + "天"
        //续租
        if (mViewModel != null) {
            val jbUserBean = UserCache.getJbUser()
            // The end date is the start plus mRentDays, and the answer comes back through
            // estimateTTLongrentForMarketLiveData in initViewModel. Nothing is sent while the view
            // model is missing.
            mViewModel?.getEstimateTTLongrent(orderId, evcModelId, pointId, DateUtils.getCalendarToDateAll(firstCalendar), DateUtils.getAfterTime(firstCalendar, mRentDays), jbUserBean.id, "", cityCode, packTimeActivityId)
        }
    }

    // Order matters: weekday prices must exist before initCostCalendarTime prices each day, and
    // the selection is applied last so the estimate uses the fresh data.
    private fun upDate() {
        initWeekPrice(mSelectRentInfoBean?.weekendCostVo)
        initCostCalendarTime()
        setConfigVOS(isSelectManyDailyConfigVOS, manyDailyConfigVOSPosition, mRentDays, false)
    }

    /**
     * 收到类型为3的折扣事件时刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnEventBusCome(discountEvent: DiscountEvent) {
        if (discountEvent.type == 3) {
            mViewModel?.getJbCustomerInfo()
        }
    }

    /**
     * 选择租赁天数
     */
    private fun selectRentDaysDialog() {
        // Uses the same range check as upDataAndPrice, so the dialog opens on a valid current
        // value; its bounds are read from the bean again.
        if (mRentDays < defaultMinRent || mRentDays > defaultMaxRent) {
            mRentDays = defaultMinRent
        }
        val miniRent = mSelectRentInfoBean?.miniRent
        val miniRentDays = if (!TextUtils.isEmpty(miniRent)) miniRent!!.toInt() else 0
        val maxRent = mSelectRentInfoBean?.maxRent
        val maxRentDays = if (!TextUtils.isEmpty(maxRent)) maxRent!!.toInt() else 0
        RentDaysDialog().setData(miniRentDays, maxRentDays, mRentDays)
                ?.setOnDialogListener(this)?.show(supportFragmentManager, RentDaysDialog::class.java.simpleName)
    }

    /**
     * 续租支付成功后关闭页面
     */
    private fun paySuccess() {
        ToastDialog().showToastNormal(this, "支付成功")
        // This delayed finish is cancelled in onDestroy if the activity is destroyed first.
        mHandler.postDelayed({ this@RentLeaseRenewalActivity.finish() }, 2000)
    }

    private fun payFailed(msg: String?) {
        ToastDialog().showToastNormal(this, msg)
    }

    // Handlers run only when ClickUtils.isFastClick() returns true.
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) {
            when (v?.id) {
                //续租规划弹窗
                R.id.cv_rent_date -> {
                    if (mSelectRentInfoBean == null) return
                    selectRentDaysDialog()
                }
                R.id.tv_rent_price_date -> {
                    // The calendar is handed to the dialog as JSON built from costCalendarList, so
                    // car-model data must have been loaded first.
                    if (mSelectRentInfoBean != null && costCalendarList.size > 0) {
                        mCostCalendarDialog = RentCalendarDialog()
                        val bundle = Bundle()
                        bundle.putString("time", Gson().toJson(costCalendarList))
                        bundle.putString("modelName", "${mSelectRentInfoBean?.brandName}${mSelectRentInfoBean?.modelName}")
                        mCostCalendarDialog?.arguments = bundle
                        mCostCalendarDialog?.show(supportFragmentManager, RentCalendarDialog::class.java.simpleName)
                    }
                }
                R.id.cv_rent_pay_wallet -> {
                    if (mPublicDialog == null) {
                        initPublicDialog()
                    }
                    // A second wallet click while the confirmation is visible does nothing.
                    if (!mPublicDialog?.isVisible!!) {
                        mPublicDialog?.show(supportFragmentManager, MessageDialog3::class.java.simpleName)
                    }
                }
                R.id.cv_rent_pay_wx -> {
                    showProgressDialog()
                    // With nothing to pay, WX is not opened: a zero or negative total goes through
                    // the balance route, and its result arrives only through the RequestListener
                    // callbacks.
                    if (0.0f == mLastPayMoney || mLastPayMoney <= 0) {
                        isSubscribeFlag = false
                        payWayState = PayWay.YUE
                        allPaymentUtils?.payMoney(this, mLastPayMoney, bizType, 0, "",
                                "", "", "", orderId, "YUE", this, DateUtils.getAfterTime(firstCalendar, mRentDays))
                    } else {//微信支付
                        // WX results may also arrive as EventBus strings, which onEventBusCome
                        // accepts only while this flag is true.
                        isSubscribeFlag = true
                        payWayState = PayWay.WX
                        allPaymentUtils?.payMoney(this, mLastPayMoney, bizType, 0, "",
                                "", "", "", orderId, "WX", this, DateUtils.getAfterTime(firstCalendar, mRentDays))

                    }
                }
                R.id.cv_rent_pay_zfb -> {
                    showProgressDialog()
                    // Uses the same split as the WX button: a total at or below 0 is settled
                    // through the balance route instead of ALI.
                    if (0.0f == mLastPayMoney || mLastPayMoney <= 0) {
                        isSubscribeFlag = false
                        payWayState = PayWay.YUE
                        allPaymentUtils?.payMoney(this, mLastPayMoney, bizType, 0, "",
                                "", "", "", orderId, "YUE", this, DateUtils.getAfterTime(firstCalendar, mRentDays))
                    } else {//支付宝支付
                        isSubscribeFlag = true
                        payWayState = PayWay.ALI
                        allPaymentUtils?.payMoney(this, mLastPayMoney, bizType, 0, "",
                                "", "", "", orderId, "ALI", this, DateUtils.getAfterTime(firstCalendar, mRentDays))
                    }
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        // Drops pending delayed finish calls so none run after destruction.
        mHandler.removeCallbacksAndMessages(null)
        // The confirmation dialog is dismissed only while it is resumed.
        if (mPublicDialog != null && mPublicDialog!!.isResumed) {
            mPublicDialog?.dismiss()
        }
    }

    // Handles payment result strings. With isSubscribeFlag set, the failure string shows a toast
    // and the success string closes the page unless the last route was the balance one. WX and ALI
    // payments both use these same strings.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(str: String) {
        if (isSubscribeFlag) {
            if (str == "WEIXIN_CHANGE_FAIL") {
                ToastDialog().showToastNormal(this, "支付失败")
            }
            if (str == "WEIXIN_CHANGE_SUCCESS") {
                if (payWayState != PayWay.YUE) {
                    paySuccess()
                }
            }
        }

    }

    override fun onRequestStart(tag: Any?): Boolean {
        return false
    }

    override fun onRequestCancelled(tag: Any?): Boolean {
        return false
    }

    override fun onRequestLoading(tag: Any?, total: Long, current: Long, isUploading: Boolean): Boolean {
        return false
    }

    // Hides the progress dialog shown when payment started and shows the server message; both
    // routes behave the same.
    override fun onRequestError(tag: Any?, errcode: String?, errmsg: String?): Boolean {
        hideProgressDialog()
        if (payWayState == PayWay.YUE) {
            payFailed(errmsg)
        } else {
            payFailed(errmsg)
        }
        return false
    }

    // Network failures are reported the same way as request errors.
    override fun onRequestFailure(tag: Any?, e: HttpException?, message: String?): Boolean {
        hideProgressDialog()
        if (payWayState == PayWay.YUE) {
            payFailed(message)
        } else {
            payFailed(message)
        }
        return false
    }

    // Payment routes; the value matters only in onEventBusCome, where a balance route blocks the
    // success path.
    internal enum class PayWay {
        YUE, WX, ALI
    }

    // Any successful payment request shows the toast and closes the page, whatever the route.
    override fun onRequestSuccess(tag: Any?, errorCode: String?, result: Any?): Boolean {
        hideProgressDialog()
        if (payWayState == PayWay.YUE) {
            paySuccess()
        } else {
            paySuccess()
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, including coming back from the recharge screen,
        // so customer data is fetched again.
        showProgressDialog()
        mViewModel?.getJbCustomerInfo()
    }

    /**
     * 余额支付
     */
    override fun onPublicDialogCallback(view: View?, dialogFragment: DialogFragment?) {
        payWayState = PayWay.YUE
        isSubscribeFlag = false
        // Example: with totalBalance 50 and a total of 80, the shortage dialog shows the balance
        // and offers to recharge; with 100, the balance payment starts at once.
        if (totalBalance < mLastPayMoney) {
            moneyLessDialog = MessageDialog2().apply {
                val bundle = Bundle()
                bundle.putString("message", "当前余额" + totalBalance + "元，余额不足")
                this.arguments = bundle
                setOnDialogClickListener(this@RentLeaseRenewalActivity)
                show(supportFragmentManager, MessageDialog2::class.java.simpleName)
            }
        } else {
            showProgressDialog()
            allPaymentUtils!!.payMoney(this, mLastPayMoney, bizType, 0, "", "", "",
                    "", orderId, "YUE", this, DateUtils.getAfterTime(firstCalendar, mRentDays))
        }
    }

    /**
     * 余额不足时充值
     */
    override fun onSubmitCallback(view: View?, dialogFragment: DialogFragment?) {
        // Opens the recharge screen; coming back triggers the customer-info reload in onResume.
        RentRechargeCreditActivity.newInstance(this)
    }

    // Builds pick-up times in 15-minute steps on today's date, from startHour:minute:second up to
    // endHour:00 inclusive. Example: 9, 11, 0, 0 gives nine entries, 09:00 to 11:00. A start after
    // the end gives an empty list, and any slot that formats as 00:00 is skipped.
    fun getTimeList(startHour: Int, endHour: Int, minute: Int, second: Int): List<String>? {
        val timeList = ArrayList<String>()
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("HH:mm")
        val clone = calendar.clone() as Calendar
        val startCalendar = clone.clone() as Calendar
        val endCalendar = clone.clone() as Calendar
        startCalendar.set(Calendar.HOUR_OF_DAY, startHour)
        startCalendar.set(Calendar.MINUTE, minute)
        startCalendar.set(Calendar.SECOND, second)
        // Calendar is lenient by default, so endHour 24 rolls over to 00:00 of the next day and
        // the loop runs up to midnight; the 00:00 filter below drops that last slot.
        endCalendar.set(Calendar.HOUR_OF_DAY, endHour)
        endCalendar.set(Calendar.MINUTE, 0)
        endCalendar.set(Calendar.SECOND, 0)
        var nowCalendar = startCalendar
        // The loop stops at the first slot past the end, so a start with seconds, such as 10:50:30
        // against end hour 11, yields only 10:50.
        while (!nowCalendar.after(endCalendar)) {
            val date = nowCalendar.time
            if ("00:00" != sdf.format(date)) {
                timeList.add(sdf.format(date))
            }
            nowCalendar.add(Calendar.MINUTE, 15)
        }
        return timeList
    }

    companion object {

        /**
         * Puts the five values under the extra keys read lazily above; endCalendar travels as a
         * Serializable.
         */
        fun newInstance(context: Context, cityCode: String, evcModelId: String,orderId:String,pointId:String,endCalendar :Calendar) {
            AnkoInternals.internalStartActivity(context, RentLeaseRenewalActivity::class.java
                    , arrayOf("cityCode" to cityCode, "evcModelId" to evcModelId,"orderId" to orderId,"pointId" to pointId,"endCalendar" to endCalendar))
        }
    }
}
