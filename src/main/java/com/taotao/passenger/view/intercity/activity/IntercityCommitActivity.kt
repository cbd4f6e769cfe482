/*
 * Runs the intercity carpool order screen. It reads the route endpoints from intent extras, shows
 * banner ads, loads the line's prices and departure slots, and lets the user pick seats, a slot
 * and trip remarks before placing the order. Loading is chained: initData shows a progress dialog
 * and requests ads. The ads observer, on success or error, requests today's slots. The slot
 * observer then hides the dialog and calls setDataShow, which spreads the single daily slot list
 * into optionsItems, one entry per day. determineSeatCarTime then keeps or replaces the slot held
 * in selectStartTime, selectEndTime and routeTimeId. Submitting calls initOrder, whose observer
 * opens the dispatch screen, opens a pre-recharge screen or shows a toast.
 */
package com.taotao.passenger.view.intercity.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.amap.api.maps.model.LatLng
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.AdsBean
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.StringBean
import com.taotao.passenger.bean.intercity.IntercityLineInfoTimeListBean
import com.taotao.passenger.bean.intercity.IntercityTravelRemarksListBean
import com.taotao.passenger.bean.intercity.IntercityTraverTimeListBean
import com.taotao.passenger.uiwidget.IntercitySelectNumsDialogUtils
import com.taotao.passenger.uiwidget.dialog.IntercityTravelRemarksDialog
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.CalendarUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.LogUtils
import com.taotao.passenger.viewmodel.intercity.IntercityMainViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.zhpan.bannerview.BannerViewPager
import org.jetbrains.anko.internals.AnkoInternals
import unnamed.WelcomeBannerAdapter
import unnamed.WelcomeBannerViewHolder
import java.util.Calendar

/**
 * 城际拼车下单
 */
class IntercityCommitActivity : BaseActivity(), View.OnClickListener, IntercitySelectNumsDialogUtils.OnDialogListener,
    IntercityTravelRemarksDialog.OnDialogListener {
    /**
     * Each extra is read lazily on first use, under the same key that newInstance writes. A key
     * that is missing gives null, and that null is passed on to the slot request as is.
     */
    private val startAdressName by lazy { intent.getStringExtra("startAdressName") }
    private val startLatitude by lazy { intent.getStringExtra("startLatitude") }
    private val startLongitude by lazy { intent.getStringExtra("startLongitude") }
    private val starCityNo by lazy { intent.getStringExtra("starCityNo") }
    private val starAdCode by lazy { intent.getStringExtra("starAdCode") }
    private val downAdressName by lazy { intent.getStringExtra("downAdressName") }
    private val downLatitude by lazy { intent.getStringExtra("downLatitude") }
    private val downLongitude by lazy { intent.getStringExtra("downLongitude") }
    private val lineInfoId by lazy { intent.getStringExtra("lineInfoId") }
    private val downAreaId by lazy { intent.getStringExtra("downAreaId") }

    /**
     * Created in initData with a one-page placeholder list and refreshed with real picture URLs
     * once ads arrive.
     */
    private lateinit var mViewPager: BannerViewPager<String, WelcomeBannerViewHolder>
    /**
     * Real ads are added to this list and to adsBeanUrlList together, so a banner position maps to
     * its ad. The placeholder page has no entry here, which the click guard relies on.
     */
    private var adsBeanList = ArrayList<AdsBean>()//返回的广告数据
    private var adsBeanUrlList = ArrayList<String>()//返回的imageurl路径
    private var mViewModel: IntercityMainViewModel? = null
    /**
     * Set from CalendarUtils.getToDayDate before each load. It is the base day that setDataShow
     * adds 0 to maxLangSubTime-1 days to.
     */
    private var toDayDate: String? = null//当前日期
    /**
     * Day of the last slot load. onSelectNumsCommit compares it with a fresh date to detect that
     * midnight passed while the screen was open.
     */
    private var toDayBeforeDate: String? = null//上一次获取数据时的日期
    private var traverTimeBean: IntercityTraverTimeListBean? = null//出行时段数据
    /**
     * Starts at 1 and is lowered to the line's seatMax in setDataShow if it is larger. It is sent
     * as a string both when fetching slots and when ordering.
     */
    private var seatNums = 1//座位数
    private var maxPeopleNums = 4//最大可选
    private var fullPrice = "0"//满共价格
    private var noFullPrice = "0"//拼不满价格
    private var selectStartTime = ""//选择的出发时间
    private var selectEndTime = ""//选择的结束时间
    private var routeTimeId = ""//线路及时段id
    private var advanceRechargeAmount = ""//预充值的价格
    private var opid = ""
    /**
     * Number of days of slots to build, counting today. It is replaced by the server's
     * maxLangSubTime on each load.
     */
    private var maxLangSubTime = 7//默认一周
    /**
     * Maps a day string to that day's slots. Insertion order follows day order, so iterating the
     * keys walks from today forward.
     */
    private var optionsItems: LinkedHashMap<String, ArrayList<IntercityLineInfoTimeListBean>> = LinkedHashMap()
    private var mTravelRemarksList = ArrayList<IntercityTravelRemarksListBean>()//行程备注对象
    private var mTravelRemarksDialog: IntercityTravelRemarksDialog? = null//行程备注弹窗
    /**
     * Remarks joined with "、" for display. It falls back to this default when nothing is selected.
     */
    private var journeyInfo = "无特殊要求"//行程备注描述

    companion object {
        /**
         * Launches the screen with every value as a string extra, under the exact keys the lazy
         * properties read back.
         */
        fun newInstance(
            context: Activity,
            startAdressName: String,
            startLatitude: String,
            startLongitude: String,
            starCityNo: String,
            starAdCode: String,
            downAdressName: String,
            downLatitude: String,
            downLongitude: String,
            lineInfoId: String,
            downAreaId: String
        ) {
            AnkoInternals.internalStartActivity(
                context,
                IntercityCommitActivity::class.java,
                arrayOf(
                    "startAdressName" to startAdressName,
                    "startLatitude" to startLatitude,
                    "startLongitude" to startLongitude,
                    "starCityNo" to starCityNo,
                    "starAdCode" to starAdCode,
                    "downAdressName" to downAdressName,
                    "downLatitude" to downLatitude,
                    "downLongitude" to downLongitude,
                    "lineInfoId" to lineInfoId,
                    "downAreaId" to downAreaId
                )
            )
        }
    }

    override fun needCommonToobar(): Boolean {
        return true
    }

    override fun getLayoutID(): Int {
        return 2131492917
    }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("")
        findViewById<LinearLayout>(R.id.llContent).visibility = View.GONE
        // The commit button stays disabled until setDataShow finds a selectable slot. The content
        // layout stays hidden until the first successful slot load.
        setCommitStyle(false)
        findViewById<RelativeLayout>(R.id.rlSelectTime).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlTravelRemarks).setOnClickListener(this)
        findViewById<TextView>(R.id.tvCommit).setOnClickListener(this)
        mViewPager = findViewById(R.id.banner_view)
        mViewPager.apply {
            //设置幻灯片的个数
            adsBeanUrlList.add("1")

            setAdapter(WelcomeBannerAdapter())
            setLifecycleRegistry(lifecycle)//让BannerViewPager绑定生命周期
            // Keeps every page alive offscreen. At this point that is a single page, because only
            // the placeholder is in the list.
            setOffScreenPageLimit(adsBeanUrlList.size)
            setIndicatorStyle(2)
            setIndicatorHeight(
                DensityUtils.dip2px(
                    context,
                    2f
                )
            ) //设置指示器高度 单位dp
            setIndicatorSliderWidth(DensityUtils.dip2px(context, 30f)) //设置滑块宽度 单位dp
            //点击事件监听
            setOnPageClickListener { position ->
                if (!adsBeanList.isEmpty() && position < adsBeanList.size) {
                    //页面跳转,网页加载
                    if (!TextUtils.isEmpty(adsBeanList[position].turnUrl)) {
                        // Reached only when the tapped position has a real ad and that ad has a
                        // non-empty turnUrl. The ad's title and turnUrl are passed to toH5UrlJump.
                        toH5UrlJump(adsBeanList[position].title, adsBeanList[position].turnUrl)
                    }
                }

            }
            // The banner is built from the one-entry placeholder list, so it has a page before the
            // ads request returns.
            create(adsBeanUrlList)
        }
        // This dialog stays up across both the ads request and the slot request. Only the slot
        // observer hides it.
        showProgressDialog()
        //获取广告列表
        mViewModel?.getMessageAds("6")
    }

    /**
     * init ViewModel
     */
    override fun initViewModel() {
        // Every later use goes through mViewModel?., so any call made while this is still null
        // does nothing.
        mViewModel = ViewModelUtil.of(this, IntercityMainViewModel::class.java)
        //获取广告集合返回
        mViewModel?.messageAdsLiveData?.observe(this, object : Observer<RemoteData> {
            override fun onChanged(data: RemoteData) {
                // Both SUCCESS and ERROR go on to fetch today's slots, so a failed ad request does
                // not block the order screen. Other codes start nothing.
                when (data.code) {
                    ResultState.SUCCESS -> {
                        val list = data.data as ArrayList<AdsBean>
                        // An empty ad list leaves the banner as it was, including the placeholder
                        // page.
                        if (!list.isEmpty()) {
                            adsBeanList.clear()
                            adsBeanUrlList.clear()
                            for (adsBean in list) {
                                // Only ads whose state equals "3" reach the banner. If none match,
                                // the placeholder is put back so the banner keeps one page.
                                if (TextUtils.equals(adsBean.state, "3")) {
                                    adsBeanUrlList.add(adsBean.picture)
                                    adsBeanList.add(adsBean)
                                }
                            }

                            if (adsBeanUrlList.isEmpty()) {//无可用广告时放一个占位项
                                adsBeanUrlList.add("1")
                            }
                            //刷新BannerViewPager
                            mViewPager.refreshData(adsBeanUrlList)
                        }
                        //获取出行时段
                        toDayDate = CalendarUtils.getToDayDate()
                        // Marks this load's day so a later seat or slot change can tell whether
                        // the date has rolled over.
                        toDayBeforeDate = toDayDate
                        // The request time is today's date string followed by " 00:00:00", that
                        // is, the start of the current day.
                        getTraverTimeList(toDayDate + " 00:00:00")
                    }
                    ResultState.ERROR -> {
                        //获取出行时段
                        toDayDate = CalendarUtils.getToDayDate()
                        toDayBeforeDate = toDayDate
                        getTraverTimeList(toDayDate + " 00:00:00")
                    }
                }
            }
        })
        //获取城际拼车出行时段
        mViewModel?.traverTimeListLiveData?.observe(this, object : Observer<RemoteData> {
            override fun onChanged(data: RemoteData) {
                // Hides the loading dialog whatever the result, including when the fetch came from
                // onSelectNumsCommit, which shows no dialog.
                hideProgressDialog()
                when (data.code) {
                    ResultState.SUCCESS -> {
                        // setDataShow reads this bean. On ERROR it is left as before, so a failed
                        // first load keeps the content hidden and the commit button disabled.
                        traverTimeBean = data.data as IntercityTraverTimeListBean
                        setDataShow()
                    }
                    ResultState.ERROR -> {
                        ToastUtils.showNormal(
                            this@IntercityCommitActivity,
                            data.errorMessage
                        )
                    }
                    else -> {
                    }
                }
            }
        })
        //初始化订单
        mViewModel?.orderInitLiveData?.observe(this, object : Observer<RemoteData> {
            override fun onChanged(data: RemoteData) {
                hideProgressDialog()
                when (data.code) {
                    ResultState.SUCCESS -> {
                        // This screen closes after the dispatch screen opens, so going back does
                        // not return to a filled order form.
                        IntercityDispatchCarActivity.newInstance(this@IntercityCommitActivity);
                        finish()
                    }
                    ResultState.ERROR -> {
                        // Only error messages containing "30017" are handled here. For those, the
                        // whole message text is parsed as JSON into a StringBean, and the data
                        // field is read as the recharge amount.
                        if (!TextUtils.isEmpty(data.errorMessage) && data.errorMessage.contains("30017")) {
                            try {
                                val fromJson = Gson().fromJson(data.errorMessage, StringBean::class.java);
                                // A null bean or null data gives an empty amount, which leads to
                                // the error toast below.
                                advanceRechargeAmount = fromJson?.data?.toString() ?: ""
                                if (!TextUtils.isEmpty(advanceRechargeAmount)) {
                                    // Opens the pre-recharge screen with the amount and the raw
                                    // coordinate strings from the intent.
                                    IntercityAdvanceRechargeActivity.newInstance(
                                        this@IntercityCommitActivity,
                                        advanceRechargeAmount,
                                        startLatitude,
                                        startLongitude,
                                        downLatitude,
                                        downLongitude
                                    )
                                } else {
                                    ToastUtils.showNormal(
                                        this@IntercityCommitActivity,
                                        "预充值出错，请返回重试"
                                    )
                                }
                            } catch (e: Exception) {
                                // Message text that is not valid JSON, or does not match
                                // StringBean, ends up here with the same toast as an empty amount.
                                ToastUtils.showNormal(
                                    this@IntercityCommitActivity,
                                    "预充值出错，请返回重试"
                                )
                            }
                        } else {
                            ToastUtils.showNormal(
                                this@IntercityCommitActivity,
                                data.errorMessage
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * 获取出行时段
     */
    private fun getTraverTimeList(applyTime: String) {
        // The seat count goes as text, so 2 seats become "2". applyTime is either today at
        // midnight or the start time picked in the seat dialog.
        mViewModel?.getTraverTimeList(
            "3",
            lineInfoId,//行程id
            applyTime,
            starCityNo,
            starAdCode,
            startAdressName,//起点名称
            downAdressName,//下点名称
            startLongitude,
            startLatitude,
            downLongitude,
            downLatitude,
            "$seatNums",//预约座位数
            downAreaId//下点ID
        )
    }

    /**
     * 初始化订单
     */
    private fun onInitOrder() {
        // The orderInit observer hides this dialog on every result.
        showProgressDialog()
        mViewModel?.initOrder(
            "",
            startAdressName,
            downAdressName,
            1,
            selectStartTime,
            LatLng(startLatitude.toDouble(), startLongitude.toDouble()),
            LatLng(downLatitude.toDouble(), downLongitude.toDouble()),
            "2", "$seatNums", "0", "", "", opid, routeTimeId, downAreaId, journeyInfo.replace("、", ",")
        )
    }

    /**
     * 获取规划成功 设置数据显示
     */
    private fun setDataShow() {
        // The block below runs only when slot data exists. The seat count and time labels after it
        // are updated either way.
        traverTimeBean?.let {
            val tvPrice = findViewById<TextView>(R.id.tvPrice)
            tvPrice.text = it.lineInfo.price//设置价格
            fullPrice = it.lineInfo.fullSeatPrice
            noFullPrice = it.lineInfo.notFullSeatPrice
            // A line with seatMax 4 clamps an earlier choice of 5 seats down to 4 before the
            // labels and dialog use it.
            maxPeopleNums = it.lineInfo.seatMax
            maxLangSubTime = it.lineInfo.maxLangSubTime
            if (seatNums > maxPeopleNums) {
                seatNums = maxPeopleNums
            }
            val tvDescription = findViewById<TextView>(R.id.tvDescription)
            tvDescription.text = "拼满" + maxPeopleNums + "人" + fullPrice + "元/人，拼不满" + noFullPrice + "元/人"
            val tvRemarks = findViewById<TextView>(R.id.tvRemarks)
            // A coupon of "0" shows the no-coupon text. Any other value, for example "5", is shown
            // as the amount already deducted.
            tvRemarks.text = if (TextUtils.equals("0", it.coupon)) "暂无优惠券" else "优惠券已抵扣" + it.coupon + "元"
            val tvStartAdress = findViewById<TextView>(R.id.tvStartAdress)
            tvStartAdress.text = startAdressName
            val tvDownAdress = findViewById<TextView>(R.id.tvDownAdress)
            tvDownAdress.text = downAdressName
            //默认只加载7天内的数据
            optionsItems.clear()
            // With maxLangSubTime 7, i runs from 0 to 6, so options cover today and the next six
            // days.
            for (i in 0 until maxLangSubTime) {
                val lineInfoTimeList =
                    mViewModel?.depCopy(it.lineInfoTimeList) as ArrayList<IntercityLineInfoTimeListBean>
                for (time in lineInfoTimeList) {
                    time.startTime =
                        CalendarUtils.getAfterDay(CalendarUtils.getCalendarFromStrYMD(toDayDate), i) + " " + time.startTime;
                    time.endTime =
                        CalendarUtils.getAfterDay(CalendarUtils.getCalendarFromStrYMD(toDayDate), i) + " " + time.endTime;
                }
                // Only today's list is filtered. Slots on later days are all still ahead.
                if (i == 0) {
                    //移除今天已结束的时段
                    val calendar: Calendar = Calendar.getInstance()
                    val iterator: MutableIterator<IntercityLineInfoTimeListBean> =
                        lineInfoTimeList.iterator()
                    while (iterator.hasNext()) {
                        val next: IntercityLineInfoTimeListBean = iterator.next()
                        // A slot is dropped only once its end time has passed, so a slot that is
                        // currently running can still be picked.
                        if (calendar.after(CalendarUtils.getCalendarFromStr(next.endTime))) {//如果当前为结束时间之后
                            iterator.remove();
                        }

                    }
                }
                // The key is the same day string used as the time prefix, added in loop order.
                // This is why defaultFirstTime reaches the earliest day first.
                optionsItems[CalendarUtils.getAfterDay(
                    CalendarUtils.getCalendarFromStrYMD(toDayDate), i
                )] = lineInfoTimeList
            }
            // Debug logging of the built options; nothing reads this output.
            for (key in optionsItems.keys) {
                LogUtils.Logger.debug("测试啊 optionsItems at key: $key => ${optionsItems[key]}");
            }
            //校验已选时段，无效时默认选择第一个
            determineSeatCarTime()
            // The form becomes visible only after a successful slot load has been processed.
            findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE
        }

        // A count of 3 shows as "3人".
        findViewById<TextView>(R.id.tvPeopleNums).text =
            seatNums.toString() + "人"
        // selectStartTime is still empty here only when every day in optionsItems had no slots
        // left.
        if (TextUtils.isEmpty(selectStartTime)) {
            findViewById<TextView>(R.id.tvTime).text = "无可选时间段";
            setCommitStyle(false)
        } else {
            // Characters 11 to 15 of a slot time are the five characters after the day string and
            // its space. The label joins the day text with the start and end of that window.
            findViewById<TextView>(R.id.tvTime).text =
                CalendarUtils.getCalendarTx(
                    CalendarUtils.getCalendarFromStr(
                        selectStartTime
                    )
                ) + " " + selectStartTime.substring(
                    11,
                    16
                ) + "至" + selectEndTime.substring(11, 16) + " 出发";
            setCommitStyle(true)
        }
    }

    /**
     *判断座位数与出发时间有效性
     */
    private fun determineSeatCarTime() {
        // With no current choice, the earliest available slot is picked.
        if (TextUtils.isEmpty(selectStartTime)) {
            //默认选择第一个可选时段
            defaultFirstTime()
        } else {
            //判断时间是否存在不存在选择第一个
            var isExist = false;
            // Every day is scanned without stopping at a match. The end time and slot id are
            // refreshed from the new data, and if several slots match, the last one wins.
            for (key in optionsItems.keys) {
                val get = optionsItems[key]
                if (get != null && get.size > 0) {
                    for (time in get) {
                        if (TextUtils.equals(
                                selectStartTime,
                                time.startTime
                            )
                        ) {
                            isExist = true
                            selectEndTime = time.endTime
                            routeTimeId = time.lineInfoTimeId
                        }
                    }
                }
            }
            // A chosen start time that no longer exists in the reloaded options, for example one
            // that has ended, is cleared and replaced by the first available slot.
            if (!isExist) {
                selectStartTime = ""
                selectEndTime = ""
                routeTimeId = ""
                defaultFirstTime()
            }
        }
    }

    private fun defaultFirstTime() {
        // Takes the first slot of the first non-empty day. If all days are empty, the selection
        // stays empty, and setDataShow then shows the no-slot text and keeps commit disabled.
        for (key in optionsItems.keys) {
            val get = optionsItems[key]
            if (get != null && get.size > 0) {
                selectStartTime = get[0].startTime
                selectEndTime = get[0].endTime
                routeTimeId = get[0].lineInfoTimeId
                break
            }
        }
    }

    /**
     * 选择返回后初始化订单
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Continues only for request code 1004 with RESULT_OK and a result Intent. The returned
        // opid goes into the order request.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK && data != null) {
            opid = data.getStringExtra("opid")
            onInitOrder()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCommit -> {
                // tvCommit is enabled only while a slot is selected, so an order is not requested
                // without one.
                onInitOrder();
            }
            R.id.rlSelectTime -> {
                // With no selectable slot the picker does not open, because it has nothing to
                // show.
                if (!TextUtils.isEmpty(selectStartTime)) {
                    showSelectNumsDialog();
                }
            }
            R.id.rlTravelRemarks -> {
                //弹出行程备注弹窗
                showTravelRemarksDialog();
            }
        }
    }

    /**
     * 显示座位数时长弹窗
     */
    private fun showSelectNumsDialog() {
        var size = optionsItems.size
        val numsPickerDialog = IntercitySelectNumsDialogUtils()
        // Hands the dialog the current slot, seat count, seat limit, both prices and all daily
        // options, so it can start from the current choice.
        numsPickerDialog.setData(
            this,
            findViewById<ConstraintLayout>(R.id.cl_bg),
            selectStartTime,
            seatNums,
            maxPeopleNums,
            fullPrice,
            noFullPrice,
            optionsItems
        )
        // The dialog reports back through onSelectNumsCommit or onSelectNumsCancel.
        numsPickerDialog.setOnDialogListener(this)
    }

    /**
     * Stores the picked seats and slot, then reloads slots. The reload recomputes prices and
     * checks that the slot is still valid.
     */
    override fun onSelectNumsCommit(peopleNums: Int, selectStartTime: String, routeTimeId: String) {
        seatNums = peopleNums
        this.selectStartTime = selectStartTime
        this.routeTimeId = routeTimeId
        /**
         * 处理判断如果跨日期超过数据，也是要重新获取的
         */
        toDayDate = CalendarUtils.getToDayDate()
        // If the date changed since the last load, the stored choice is cleared and commit is
        // disabled. After the reload, determineSeatCarTime then picks the first slot of the new
        // day range.
        if (!TextUtils.equals(toDayDate, toDayBeforeDate)) {//返回新的数据
            this.selectStartTime = ""
            this.routeTimeId = ""
            toDayBeforeDate = toDayDate
            setCommitStyle(false)
        }
        // Uses the start time passed in by the dialog, not the field that may have been cleared
        // above.
        getTraverTimeList(selectStartTime)
    }

    /**
     * Cancelling keeps the current seats and slot unchanged.
     */
    override fun onSelectNumsCancel() {}

    /**
     * 行程备注弹窗
     */
    private fun showTravelRemarksDialog() {
        // The dialog is created once and reused, so its listener is attached only once. Each
        // opening passes it the latest remark list.
        var travelRemarksDialog = mTravelRemarksDialog
        if (travelRemarksDialog == null) {
            travelRemarksDialog = IntercityTravelRemarksDialog()
            mTravelRemarksDialog = travelRemarksDialog

            //设置监听
            travelRemarksDialog.setOnDialogListener(this)
        }

        //设置数据
        travelRemarksDialog.setData(mTravelRemarksList)

        //显示
        if (!travelRemarksDialog.isVisible)
            // Skips show when the dialog is already visible, so repeated taps do not add it twice.
            travelRemarksDialog.show(supportFragmentManager, IntercityTravelRemarksDialog::class.java.simpleName)
    }

    /**
     * 取消行程备注
     */
    override fun onTravelRemarksCancel() {
        //关闭行程备注弹窗
        mTravelRemarksDialog?.dismiss()
    }

    /**
     * 提交备注
     */
    @SuppressLint("SetTextI18n")
    override fun onTravelRemarksCommit(data: ArrayList<IntercityTravelRemarksListBean>) {
        //关闭弹窗
        mTravelRemarksDialog?.dismiss()

        //修改数据
        mTravelRemarksList = data;
        //修改显示信息
        journeyInfo = ""
        // With items A and B selected, this builds "A、B、", and the trailing separator is cut below
        // to give "A、B".
        for (item in mTravelRemarksList) {
            if (item.isSelected)
                journeyInfo += item.name + "、"
        }
        // If no remark is selected, the text falls back to the default wording.
        if (journeyInfo.isEmpty()) {
            journeyInfo = "无特殊要求"
        } else
            journeyInfo = journeyInfo.substring(
                0,
                journeyInfo.length - 1
            );
        // onInitOrder reads journeyInfo when the order is placed.
        findViewById<TextView>(R.id.tvTravelRemarks).text = "行车备注：" + journeyInfo
    }

    // 设置提交按钮是否可用
    private fun setCommitStyle(isEnable: Boolean) {
        // While disabled, the button does not deliver clicks to onClick, so no order can be
        // placed.
        val tvCommit = findViewById<TextView>(R.id.tvCommit)
        tvCommit.setEnabled(isEnable)
    }

}
