/*
 * Lets a passenger choose a pickup point, a car model and a pickup time, then hands these to the
 * booking screen. At start it asks the view model for the nearest point. A point triggers a
 * request for the models at that point, and the models fill a swiping ViewPager2. Each selected
 * page computes a default pickup time and rebuilds a per-day list of prices and 15-minute slots
 * for the date dialog. The rental-auth state is fetched again on every resume and sets the banner
 * text and whether the booking button is highlighted and works. Choosing another point through a
 * result screen repeats the model request, and an EventBus finish event closes the screen.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view models post HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RealNameBean
import com.taotao.passenger.bean.calendar.LongRentDay
import com.taotao.passenger.bean.calendar.WeekEntity
import com.taotao.passenger.bean.eventbus.ActivityFinishEvent
import com.taotao.passenger.bean.rent.JbUserInfoBaen
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen
import com.taotao.passenger.bean.rent.RentHolidayCostVosBean
import com.taotao.passenger.bean.rent.RentInfoListBean
import com.taotao.passenger.bean.rent.RentNearestPointBean
import com.taotao.passenger.bean.rent.RentWeekendCostVoBean
import com.taotao.passenger.uiwidget.MarqueeTextView
import com.taotao.passenger.uiwidget.ScaleInTransformer
import com.taotao.passenger.uiwidget.LongRentTimeDialog
import com.taotao.passenger.uiwidget.dialog.ToastDialog
import com.taotao.passenger.utils.CalendarUtils
import com.taotao.passenger.util.ClickUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.ToastUtils
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.view.rent.adapter.RentViewPagerAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentChooseCarViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import kotlinx.android.synthetic.main.rent_activity_choose_car.*

class RentChooseCarActivity : BaseActivity(), View.OnClickListener,
        LongRentTimeDialog.DateChooseInterface {

    // Read lazily from the extra that newInstance stores under the same "state" key.
    private val state by lazy {
        intent.getStringExtra("state")
    }

    // Null until initViewModel assigns it. Every call site uses ?., so a call made while it is
    // null does nothing.
    private var mViewModel: RentChooseCarViewModel? = null

    // 当前选中的网点RentNearestPointBean
    private var mPointBeanRent: RentNearestPointBean? = null

    // 网点下所有车型
    private val mList = ArrayList<RentInfoListBean>()

    // 当前选中的车型
    private var mSelectRentInfoBean: RentInfoListBean? = null
    // The adapter is built over mList itself, so edits to mList appear after notifyDataSetChanged.
    private var mPagerAdapter: RentViewPagerAdapter? = null

    // 长租认证机户状态 1 已认证
    private var mJbState: String? = null

    // Filled from the cached user info. dealApproveBtn opens the face tip screen for "1" and the
    // ID screen for empty or any other value.
    private var dirState: String? = null

    // 界面选中的取车时间
    private var mCalendarTake: Calendar? = null

    // Looks up the price in a fixed order: a holiday entry whose time text contains this date's
    // string, then the weekday entry in weekEntityList, then dayCost as text. Example: a Saturday
    // with no holiday match and a (SATURDAY, "300") entry returns "300". Without that entry it
    // returns dayCost.
    private fun checkPrice(useDate: Calendar): String {
        val calendarToStr = CalendarUtils.getCalendarToStr(useDate)
        // DAY_OF_WEEK gives the Calendar constants SUNDAY through SATURDAY, the same values
        // initWeekPrice stores as weekIndex.
        val week = useDate.get(Calendar.DAY_OF_WEEK)
        val holidayCostVos = mSelectRentInfoBean?.holidayCostVos as ArrayList<RentHolidayCostVosBean>
        if (holidayCostVos.size != 0) {
            for (i in holidayCostVos.indices) {
                // The match is a substring test, so one holiday time field can cover several
                // dates.
                if (!TextUtils.isEmpty(holidayCostVos[i].time) && holidayCostVos[i].time.contains(calendarToStr)) {
                    return holidayCostVos[i].cost
                }
            }
            // Both outer branches end in the same weekday-then-dayCost fallback. The size test
            // only decides whether the holiday loop runs.
            return if (weekEntityList.size != 0) {
                for (i in weekEntityList.indices) {
                    if (weekEntityList[i].weekIndex == week) {
                        return weekEntityList[i].weekMoney
                    }
                }
                mSelectRentInfoBean?.dayCost.toString()
            } else {
                mSelectRentInfoBean?.dayCost.toString()
            }
        } else {
            return if (weekEntityList.size != 0) {
                for (i in weekEntityList.indices) {
                    if (weekEntityList[i].weekIndex == week) {
                        return weekEntityList[i].weekMoney
                    }
                }
                mSelectRentInfoBean?.dayCost.toString()
            } else {
                mSelectRentInfoBean?.dayCost.toString()
            }
        }
    }

    // 处理认证按钮
    private fun dealApproveBtn() {
        // A pending review ("0") shows the waiting notice before dirState is checked at all.
        if (TextUtils.equals(mJbState, "0")) {
            ToastDialog.showNormal(this, "您的认证还在审核中，请耐心等待")
        } else if (TextUtils.isEmpty(dirState)) {
            RentPersonIDActivity.newInstance(this)
        } else if ("1" == dirState) {
            RentFaceBodyTipActivity.newInstance(this, UserCacheUtils.getJbUser().userName, "", "1")
        } else {
            RentPersonIDActivity.newInstance(this)
        }
    }

    // Used when no point is available: red warning text, today's date and one blank
    // RentInfoListBean, so the pager shows a single placeholder page. mPointBeanRent stays null,
    // so setSelectBeanInfo ignores that page and the booking button stays unselected.
    private fun setEmptyPointDataView() {
        findViewById<TextView>(R.id.tv_rent_point).text = "无法获取到附近网点"
        findViewById<TextView>(R.id.tv_rent_point).setTextColor(Color.parseColor("#F7635F"))
        findViewById<TextView>(R.id.tv_rent_date).text = CalendarUtils.getCalendarToDateStr_CH(Calendar.getInstance())
        mList.clear()
        val obj: RentInfoListBean = RentInfoListBean()
        findViewById<RelativeLayout>(R.id.rl_vp_rent).visibility = View.VISIBLE
        mList.add(obj)
        // The offscreen limit equals the list size, so every model page stays built.
        findViewById<ViewPager2>(R.id.vp_rent).offscreenPageLimit = mList.size
        findViewById<ViewPager2>(R.id.vp_rent).currentItem = 0
        findViewById<RelativeLayout>(R.id.rl_vp_rent).visibility = View.VISIBLE
        mPagerAdapter?.notifyDataSetChanged()
    }

    // Uses the same four conditions as the cl_rent_preordain click in onClick. Keep the two in
    // step, or the highlight will not match what a tap does.
    private fun setBtnStype() {
        if (mList.size > 0 && mPointBeanRent != null && mSelectRentInfoBean != null && TextUtils.equals(mJbState, "1")) {
            findViewById<ConstraintLayout>(R.id.cl_rent_preordain).isSelected = true
            findViewById<ImageView>(R.id.iv_rent_preordain).isSelected = true
            findViewById<TextView>(R.id.tviv_rent_preordain).setTextColor(Color.parseColor("#FFD200"))
        } else {
            findViewById<ConstraintLayout>(R.id.cl_rent_preordain).isSelected = false
            findViewById<ImageView>(R.id.iv_rent_preordain).isSelected = false
            findViewById<TextView>(R.id.tviv_rent_preordain).setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    // 显示标题栏的信息
    private fun showUnApproveTips() {
        // "1" hides the banner. "0" shows the pending text. "9" asks for the failure reason, which
        // the auth-info observer then displays. Any other value, null included, asks the user to
        // verify.
        if (TextUtils.equals(mJbState, "1")) {
            findViewById<MarqueeTextView>(R.id.tv_unapprove_message).text = "认证通过"
            findViewById<MarqueeTextView>(R.id.tv_unapprove_message).visibility = View.GONE
        } else if (TextUtils.equals(mJbState, "0")) {
            findViewById<MarqueeTextView>(R.id.tv_unapprove_message).text = "工作人员正在积极为您审核，请耐心等待。"
            findViewById<MarqueeTextView>(R.id.tv_unapprove_message).visibility = View.VISIBLE
        } else if (TextUtils.equals(mJbState, "9")) {
            // 查询失败原因
            mViewModel?.let {
                it.getJBCustomerAuthInfo()
            }
        } else {
            findViewById<MarqueeTextView>(R.id.tv_unapprove_message).text = "您未进行身份认证，需认证后才可以使用租车服务。"
            findViewById<MarqueeTextView>(R.id.tv_unapprove_message).visibility = View.VISIBLE
        }
    }

    // Does nothing until a point is set and the list is non-empty, and ignores positions past the
    // end. The pickup window and minimum preparation are passed to the view model to get a default
    // pickup time. firstCalendar and mCalendarTake each get their own clone, so a later dialog
    // choice that changes mCalendarTake leaves firstCalendar, the anchor of the day list,
    // unchanged.
    private fun setSelectBeanInfo(position: Int) {
        if (mPointBeanRent != null && mList.size > 0) {
            if (position < mList.size) {
                this.mSelectRentInfoBean = mList[position]
                // The nested lets give null if the view model or any of the three fields is null.
                val defaultTakeTime = mSelectRentInfoBean?.pickUpStart?.toInt()?.let { pickUpStart ->
                    mSelectRentInfoBean?.pickUpEnd?.toInt()?.let { pickUpEnd ->
                        mSelectRentInfoBean?.miniPrepare?.toInt()?.let { miniPrepare ->
                            mViewModel?.getDefaultTakeTime(pickUpStart, pickUpEnd, miniPrepare)
                        }
                    }
                }
                firstCalendar = defaultTakeTime?.clone() as Calendar
                mCalendarTake = defaultTakeTime!!.clone() as Calendar

                // 更新界面
                upDate()
            }
        }
    }

    // 保存第一个时间
    private var firstCalendar: Calendar? = null

    // Day 0 starts its slots at firstCalendar's hour, minute and second, so today begins at the
    // default pickup time. Later days start at pickUpStart on the hour. All days end at
    // pickUpEnd:00. Example: firstCalendar 14:30 with pickUpEnd 18 gives 14:30, 14:45, up to
    // 18:00.
    private fun getTimeList(position: Int): List<String> {
        val timeList = ArrayList<String>()
        if (position == 0) {
            mSelectRentInfoBean?.let {
                if (it.pickUpEnd != null) {
                    val pickUpEnd = it.pickUpEnd!!.toInt()
                    val hour = firstCalendar!!.get(Calendar.HOUR_OF_DAY)
                    val minute = firstCalendar!!.get(Calendar.MINUTE)
                    val second = firstCalendar!!.get(Calendar.SECOND)
                    getTimeList(hour, pickUpEnd, minute, second)?.let { list -> timeList.addAll(list) }
                }
            }
        } else {
            mSelectRentInfoBean?.let {
                if (it.pickUpStart != null) {
                    val pickUpStart = it.pickUpStart!!.toInt()
                    getTimeList(pickUpStart, mSelectRentInfoBean!!.pickUpEnd!!.toInt(), 0, 0)?.let { list -> timeList.addAll(list) }
                }
            }
        }
        return timeList
    }


    // Rebuilt by initChooseTakeTime on each upDate and sent to the date dialog as Gson JSON.
    private var takelongRentDayList = ArrayList<LongRentDay>()
    // Weekday prices read by checkPrice. They must be filled before initChooseTakeTime runs, and
    // upDate keeps that order.
    private var weekEntityList = ArrayList<WeekEntity>()
    // Only weekdays with a non-empty price get an entry, so missing days fall back to dayCost.
    // week7 maps to SUNDAY, and week1 to week6 map to MONDAY to SATURDAY.
    private fun initWeekPrice(rentWeekendCostVoBean: RentWeekendCostVoBean?) {
        weekEntityList.clear()
        if (rentWeekendCostVoBean != null) {
            if (!TextUtils.isEmpty(rentWeekendCostVoBean.week7)) weekEntityList.add(WeekEntity(Calendar.SUNDAY, rentWeekendCostVoBean.week7))
            if (!TextUtils.isEmpty(rentWeekendCostVoBean.week1)) weekEntityList.add(WeekEntity(Calendar.MONDAY, rentWeekendCostVoBean.week1))
            if (!TextUtils.isEmpty(rentWeekendCostVoBean.week2)) weekEntityList.add(WeekEntity(Calendar.TUESDAY, rentWeekendCostVoBean.week2))
            if (!TextUtils.isEmpty(rentWeekendCostVoBean.week3)) weekEntityList.add(WeekEntity(Calendar.WEDNESDAY, rentWeekendCostVoBean.week3))
            if (!TextUtils.isEmpty(rentWeekendCostVoBean.week4)) weekEntityList.add(WeekEntity(Calendar.THURSDAY, rentWeekendCostVoBean.week4))
            if (!TextUtils.isEmpty(rentWeekendCostVoBean.week5)) weekEntityList.add(WeekEntity(Calendar.FRIDAY, rentWeekendCostVoBean.week5))
            if (!TextUtils.isEmpty(rentWeekendCostVoBean.week6)) weekEntityList.add(WeekEntity(Calendar.SATURDAY, rentWeekendCostVoBean.week6))
        }
    }

    // Adds one LongRentDay per offset from 0 up to maxSubscribe, dated by
    // CalendarUtils.getDateAfter from firstCalendar. Example: maxSubscribe 3 gives offsets 0, 1
    // and 2, and only offset 0 starts at the default time. A null maxSubscribe leaves the list
    // empty.
    private fun initChooseTakeTime() {
        takelongRentDayList.clear()
        for (i in 0 until (mSelectRentInfoBean?.maxSubscribe?.toInt() ?: 0)) {
            val day = LongRentDay()

            // 日期
            val calendar = CalendarUtils.getDateAfter(firstCalendar, i)
            day.calendar = calendar
            // 日期的单价
            day.price = checkPrice(calendar)
            // 日期下所有时间对象 hh:mm
            day.timeList = getTimeList(i)
            takelongRentDayList.add(day)
        }
    }

    // Registers with EventBus, paired with the unregister in onDestroy. It wires the clicks and
    // keeps the pager hidden until models arrive. The progress dialog shown here is hidden by the
    // nearest-point observer on an empty result or error, or by the model-list observer.
    override fun initData(savedInstanceState: Bundle?) {
        EventBusHelper.register(this)
        setTitle("预定租车")

        // 控件初始化
        findViewById<MarqueeTextView>(R.id.tv_unapprove_message).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_rent_point).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_rent_date).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_rent_preordain).setOnClickListener(this)

        // 一开始需要隐藏车型列表
        findViewById<RelativeLayout>(R.id.rl_vp_rent).visibility = View.GONE
        mPagerAdapter = RentViewPagerAdapter(this, mList)
        findViewById<ViewPager2>(R.id.vp_rent).orientation = ViewPager2.ORIENTATION_HORIZONTAL

        val layoutParams = findViewById<ViewPager2>(R.id.vp_rent).layoutParams as ViewGroup.MarginLayoutParams
        // The right margin copies the left, so neighbouring pages show equally on both sides. The
        // left margin is twice the dimension value.
        layoutParams.leftMargin = resources.getDimension(2131165454).toInt() * 2
        layoutParams.rightMargin = layoutParams.leftMargin
        val transformer = CompositePageTransformer()
        transformer.addTransformer(ScaleInTransformer())
        // Scaling and margin are combined into one transformer. The margin transformer sets the
        // gap between adjacent pages.
        transformer.addTransformer(MarginPageTransformer(resources.getDimension(2131165658).toInt()))
        findViewById<ViewPager2>(R.id.vp_rent).setPageTransformer(transformer)
        findViewById<ViewPager2>(R.id.vp_rent).adapter = mPagerAdapter
        // Every swipe runs setSelectBeanInfo, which recomputes the default time and the day list
        // for the newly shown model.
        findViewById<ViewPager2>(R.id.vp_rent).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setSelectBeanInfo(position)
            }
        })
        // Covers both chained requests: the nearest point, then the models at that point.
        showProgressDialog()

        // 获取附近网点
        mViewModel?.getNearestPoint()
    }

    // Registers four observers. The point result leads to the model request. Customer info sets
    // mJbState and dirState and restyles the button. Auth info supplies the failure reason for
    // state "9".
    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, RentChooseCarViewModel::class.java)
        mViewModel?.let {
            it.getNearestLiveData()?.observe(this, Observer { data ->
                when (data.code) {
                    ResultState.SUCCESS -> {
                        // A success with null data is handled the same as having no nearby point.
                        mPointBeanRent = data.getData() as RentNearestPointBean?

                        // 处理请求失败 或者 网点为空 逻辑 界面显示相关
                        if (mPointBeanRent != null) {
                            // 设置网点文字
                            findViewById<TextView>(R.id.tv_rent_point).text = mPointBeanRent?.name
                            findViewById<TextView>(R.id.tv_rent_point).setTextColor(Color.parseColor("#04070C"))

                            // 获取网点下车辆信息
                            mViewModel?.getCityLongRentInfoByCityNo(mPointBeanRent?.id)
                        } else {
                            hideProgressDialog()
                            setEmptyPointDataView()
                        }
                    }
                    ResultState.ERROR -> {
                        hideProgressDialog()
                        ToastUtils.show(this@RentChooseCarActivity, data.getErrorMessage())
                        setEmptyPointDataView()
                    }
                    else -> {
                    }
                }
            })
        }

        mViewModel?.let {
            // Hides the progress dialog first, for every result code, including codes ignored
            // below.
            it.getCityNoListLiveData()?.observe(this, Observer { data ->
                hideProgressDialog()
                when (data.code) {
                    ResultState.SUCCESS -> {
                        val cityNoListBeans = data.getData() as ArrayList<RentInfoListBean>
                        // Clearing first makes a new point replace the models instead of adding to
                        // them.
                        mList.clear()
                        // 有数据
                        if (cityNoListBeans.size > 0) {
                            mList.addAll(cityNoListBeans)
                            findViewById<ViewPager2>(R.id.vp_rent).offscreenPageLimit = mList.size
                            findViewById<ViewPager2>(R.id.vp_rent).currentItem = 0
                            // Selects the first model directly rather than waiting for the page
                            // callback.
                            setSelectBeanInfo(0)
                            findViewById<RelativeLayout>(R.id.rl_vp_rent).visibility = View.VISIBLE
                        } else {
                            findViewById<RelativeLayout>(R.id.rl_vp_rent).visibility = View.GONE
                        }
                        mPagerAdapter?.notifyDataSetChanged()
                    }
                    ResultState.ERROR -> {
                        ToastUtils.show(this@RentChooseCarActivity, data.getErrorMessage())
                    }
                    else -> {
                    }
                }
            })
        }

        mViewModel?.let {
            // Answers the getJbCustomerInfo call made in onResume. State changes only when the
            // inner code is "200". setBtnStype runs for every result, so the button always matches
            // the current state.
            it.getJbCustomerInfoLiveData()?.observe(this, Observer { data ->
                when (data.code) {
                    ResultState.SUCCESS -> {
                        data.getData()?.let {
                            val baen = data.getData() as JbUserInfoMDBaen
                            if (TextUtils.equals(baen.code, "200")) {
                                // dealApproveBtn reads this cached user for its userName.
                                UserCacheUtils.saveJbUser(baen.data as JbUserInfoBaen)
                                mJbState = baen.data.state
                                dirState = baen.data.dirState
                                showUnApproveTips()
                            }
                        }
                    }
                    else -> {
                    }
                }
                setBtnStype()
            })
        }

        mViewModel?.let {
            // Answers the request showUnApproveTips makes for state "9". A null bean, an empty
            // opinion or an error all show the generic failure text.
            it.getJBCustomerAuthInfoLiveData()?.observe(this, Observer { data ->
                when (data.code) {
                    ResultState.SUCCESS -> {
                        data?.getData()?.let {
                            val bean = data.getData() as RealNameBean?
                            if (bean == null || TextUtils.isEmpty(bean.authOpinion)) {
                                findViewById<MarqueeTextView>(R.id.tv_unapprove_message).setText("审核失败")
                            } else {
                                findViewById<MarqueeTextView>(R.id.tv_unapprove_message).text = "认证失败原因：" + bean.authOpinion
                            }
                        } ?: run {
                            findViewById<MarqueeTextView>(R.id.tv_unapprove_message).setText("审核失败")
                        }
                        findViewById<MarqueeTextView>(R.id.tv_unapprove_message).visibility = View.VISIBLE
                    }
                    ResultState.ERROR -> {
                        findViewById<MarqueeTextView>(R.id.tv_unapprove_message).setText("审核失败")
                        findViewById<MarqueeTextView>(R.id.tv_unapprove_message).visibility = View.VISIBLE
                    }
                    else -> {
                    }
                }
            })
        }
    }

    override fun getLayoutID(): Int {
        return 2131493048
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 comes from the cl_rent_point click. The "target" extra holds the chosen
        // point as JSON. It replaces mPointBeanRent and the models are fetched again. A blank
        // target keeps the current point.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                2 -> {
                    val target = data?.getStringExtra("target")
                    if (!TextUtils.isEmpty(target)) {
                        mPointBeanRent = Gson().fromJson(target, RentNearestPointBean::class.java)
                        if (mPointBeanRent != null) {
                            // 获取车辆列表
                            findViewById<TextView>(R.id.tv_rent_point).text = mPointBeanRent?.name
                            findViewById<TextView>(R.id.tv_rent_point).setTextColor(Color.parseColor("#04070C"))
                            mViewModel?.getCityLongRentInfoByCityNo(mPointBeanRent?.id)
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Every branch below runs only when ClickUtils.isFastClick() returns true.
        if (ClickUtils.isFastClick()) {
            when (view?.id) {
                R.id.cl_rent_point -> {
                    if (mPointBeanRent != null) {
                        val intent = Intent(this, RentPickAndReturnCarPointActivity::class.java)
                        // Sends the current point as JSON with isReturnCar false. The choice comes
                        // back in onActivityResult under code 2.
                        intent.putExtra("PointBean", Gson().toJson(mPointBeanRent))
                        intent.putExtra("isReturnCar", false)
                        startActivityForResult(intent, 2)
                    }
                }
                R.id.cl_rent_date -> {
                    // Without a selected model the tap does nothing.
                    val selectRentInfoBean = mSelectRentInfoBean ?: return
                    val start = selectRentInfoBean.pickUpStart!!.toInt()
                    val end = selectRentInfoBean.pickUpEnd!!.toInt()
                    // The dialog opens only when the start hour is before the end hour. Otherwise
                    // a configuration notice is shown.
                    if (start < end) {
                        val dateDialog = LongRentTimeDialog()
                        val bundle = Bundle()
                        // The dialog gets the prebuilt day list. Since this activity is its
                        // DateChooseInterface, the choice returns through getDateTime.
                        bundle.putString("time", Gson().toJson(takelongRentDayList))
                        bundle.putString("title", "选择预约时间")
                        bundle.putBoolean("isStartTime", true)
                        bundle.putBoolean("isShowPrice", false)
                        dateDialog.setDateChooseInterface(this)
                        dateDialog.arguments = bundle
                        dateDialog.show(supportFragmentManager, LongRentTimeDialog::class.java.simpleName)
                    } else {
                        ToastDialog().showToastNormal(this, "该网点配置的营业起止时间异常！")
                    }
                }
                R.id.cl_rent_preordain -> {
                    // Same conditions as setBtnStype; when any fails the tap does nothing. The
                    // point and model go as JSON, and the pickup time as a formatted date string.
                    if (mList.size > 0 && mPointBeanRent != null && mSelectRentInfoBean != null && TextUtils.equals(mJbState, "1")) {
                        // 需要判断是否认证
                        val target = Gson().toJson(mPointBeanRent)
                        val bean = Gson().toJson(mSelectRentInfoBean)
                        val takeCarDate = CalendarUtils.getCalendarToDateStr_CH(mCalendarTake)
                        RentSelectDateActivity.newInstance(this, target, bean, takeCarDate)
                    }
                }
                R.id.tv_unapprove_message -> {
                    dealApproveBtn()
                }
            }
        }
    }

    override fun onDestroy() {
        // Pairs with the register in initData, so the destroyed activity no longer receives
        // events.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCome(event: ActivityFinishEvent?) {
        // Finishes only when the event's class-name list contains this key, so other screens can
        // close this one by posting it.
        if (event != null && event.classNameList.contains("event_finish_longrentactivity")) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetched on every resume, so returning from the ID or face screens refreshes the banner
        // and the button.
        mViewModel?.getJbCustomerInfo()
    }

    // Handles only start-time choices. mCalendarTake becomes the chosen day's calendar object,
    // with hour and minute taken from "HH:mm". Example: "10:15" sets 10 and 15. upDate then
    // rebuilds the day list from firstCalendar, not from this choice.
    override fun getDateTime(targetDate: LongRentDay, targetTime: String, isStartTime: Boolean) {
        if (isStartTime) {
            // 获取取车时间
            mCalendarTake = targetDate.calendar
            // Text without ":" keeps the chosen day's own time.
            if (targetTime.contains(":")) {
                val times = targetTime.split(":").toTypedArray()
                if (mCalendarTake != null) {
                    mCalendarTake!!.set(Calendar.HOUR_OF_DAY, times[0].toInt())
                    mCalendarTake!!.set(Calendar.MINUTE, times[1].toInt())
                }
            }
            upDate()
        }
    }

    // 界面刷新
    private fun upDate() {
        // 设置成不可点击
        findViewById<ConstraintLayout>(R.id.cl_rent_date).isEnabled = false

        // 获取到周末下原价
        initWeekPrice(mSelectRentInfoBean?.weekendCostVo)
        // Runs after initWeekPrice because checkPrice reads weekEntityList. The date row stays
        // disabled while the list is rebuilt.
        initChooseTakeTime()
        // 设置可以点击
        findViewById<ConstraintLayout>(R.id.cl_rent_date).isEnabled = true
        // Shows the chosen pickup time, mCalendarTake, not the list anchor.
        findViewById<TextView>(R.id.tv_rent_date).text = CalendarUtils.getCalendarToDateStr_CH(mCalendarTake)
        setBtnStype()
    }

    /**
     * 获取下拉列表中的时间，每15分钟一个
     */
    fun getTimeList(startHour: Int, endHour: Int, minute: Int, secound: Int): List<String>? {
        // Builds "HH:mm" slots in 15-minute steps from the given start, including the end when a
        // step lands on it. Example: startHour 9, endHour 11, minute 20 gives 09:20, 09:35 up to
        // 10:50. The next step, 11:05, is after 11:00 and stops the loop.
        val timeList = ArrayList<String>()
        val calendar = Calendar.getInstance()
        val df = SimpleDateFormat("HH:mm")
        // Both bounds are clones of one Calendar.getInstance, so they share the date and
        // milliseconds and differ only in the fields set below.
        var start = calendar.clone() as Calendar
        var end = calendar.clone() as Calendar
        start.set(Calendar.HOUR_OF_DAY, startHour)
        start.set(Calendar.MINUTE, minute)
        start.set(Calendar.SECOND, secound)
        end.set(Calendar.HOUR_OF_DAY, endHour)
        end.set(Calendar.MINUTE, 0)
        end.set(Calendar.SECOND, 0)
        while (!start.after(end)) {
            val date: Date = start.time
            // "00:00" is never listed, for example when startHour is 0.
            if ("00:00" != df.format(date)) {
                timeList.add(df.format(date))
            }
            start.add(Calendar.MINUTE, 15)
        }
        return timeList
    }

    companion object {

        /**
         * jump to this activity
         *
         * @param context the context used to jump.
         * @param state   the state used to jump.
         */
        fun newInstance(context: Context, state: String) {
            // Anko passes state as a string extra under "state", which the lazy state property
            // reads.
            AnkoInternals.internalStartActivity(context, RentChooseCarActivity::class.java, arrayOf("state" to state))
        }
    }
}
