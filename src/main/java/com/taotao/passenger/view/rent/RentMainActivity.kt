/*
 * Drives the rental home screen: a swipe-to-refresh promotion list whose header row holds a
 * horizontal package carousel and a booking button. A location fix and every onResume call
 * resumeData, which requests the extra customer info (only for a valid user cache) and the city
 * package list. The package observer requests the first guide page only while isFirstLoad is set,
 * and the guide observer clears that flag. The customer-info result chains into a running-order
 * request whose result sets mRentOrderEntity and the button, and onClick routes by that order's
 * state. Tapping a package stores it and requests its nearest point; that observer computes a
 * default take time and then opens the date screen.
 */
package com.taotao.passenger.view.rent

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.http.HTTP_CODE as ResultState // the view models post HTTP_CODE
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.rent.JbUserInfoBaen
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen
import com.taotao.passenger.bean.rent.RentCustomPackageBean
import com.taotao.passenger.bean.rent.RentInfoListBean
import com.taotao.passenger.bean.rent.RentNearestPointBean
import com.taotao.passenger.bean.rent.RentOrderEntity
import com.taotao.passenger.bean.rent.RentTravelGuideDetailBean
import com.taotao.passenger.bean.rent.RentTravelGuideListBean
import com.taotao.passenger.bean.rent.order.RentOrderState
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.utils.CalendarUtils
import com.taotao.passenger.utils.ToastUtil
import com.taotao.passenger.utils.UserCacheUtils
import com.taotao.passenger.utils.map.RentMainLocationManager
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentMainViewModel
import com.taotao.passenger.view.LoginActivity
import com.taotao.passenger.view.rent.activity.RentChooseCarActivity
import com.taotao.passenger.view.rent.activity.RentEndUseCarActivity
import com.taotao.passenger.view.rent.activity.RentPayActivity
import com.taotao.passenger.view.rent.activity.RentPromoteDetailActivity
import com.taotao.passenger.view.rent.activity.RentSelectDateActivity
import com.taotao.passenger.view.rent.activity.RentSubscribeActivity
import com.taotao.passenger.view.rent.activity.RentTravelActivity
import com.taotao.passenger.view.rent.activity.RentWalletActivity
import com.taotao.passenger.view.rent.adapter.RentHomePackageAdapter
import com.taotao.passenger.view.rent.adapter.RentPromoteAdapter

import kotlinx.android.synthetic.main.rent_activity_main.*

import org.jetbrains.anko.internals.AnkoInternals

import java.util.Calendar

/**
 * 功能: 主界面
 */
class RentMainActivity : BaseActivity(), View.OnClickListener, BaseActivity.PermissionCallback, RentMainLocationManager.OnLocationListener {

    /**
     * Requested in initData with tag 9; only a grant of this tag starts location updates.
     */
    private val needPermissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Written only by the running-order observer; null means no running order, which both the
     * button label and the booking click branch on.
     */
    private var mRentOrderEntity: RentOrderEntity? = null //正在进行的下单信息
    private lateinit var mLocationManager: RentMainLocationManager
    private var mRentMainViewModel: RentMainViewModel? = null
    private var mPointBeanRent: RentNearestPointBean? = null
    /**
     * Package last tapped in the carousel; the nearest-point observer reads its pickup window and
     * serialises it to JSON for the date screen.
     */
    private var mSelectRentInfoBean: RentInfoListBean? = null
    /**
     * Default take time; it stays null when any of pickUpStart, pickUpEnd or miniPrepare is null,
     * or when the view model is unset or returns null.
     */
    private var mCalendarTake: Calendar? = null


    // 长租套餐集合
    private var packageList: ArrayList<RentCustomPackageBean> = arrayListOf()

    private val packageAdapter: RentHomePackageAdapter by lazy { RentHomePackageAdapter(this, null) }
    /**
     * Both views live in the header inflated by initPromoteLayout, which must therefore run before
     * initPackageLayout and before setDestineBtn.
     */
    private lateinit var tv_destine_now: TextView
    private lateinit var rv_rent_package: RecyclerView


    // 推广列表集合
    private var promoteList: ArrayList<RentTravelGuideDetailBean> = arrayListOf()

    private val pageSize: Int = 10
    /**
     * One-based page index; load-more raises it before the request and a failed load-more lowers
     * it again.
     */
    private var pageNum: Int = 1
    /**
     * Tells the shared guide observer whether to replace the list or append to it.
     */
    private var isRefresh: Boolean = true

    private val promoteAdapter: RentPromoteAdapter by lazy { RentPromoteAdapter(R.layout.rent_item_promote, null) }
    /**
     * True until the guide list first succeeds; while set, a package result fetches the first
     * guide page and a package tap shows the progress dialog.
     */
    private var isFirstLoad: Boolean = true

    // 获取最近的点位信息
    private fun getPointInfo(pointId: String) {
        // Shown only on first load; the nearest-point observer hides it for every result.
        if (isFirstLoad) {
            showProgressDialog()
        }
        mRentMainViewModel?.getNearestPoint(pointId)
    }

    // 推广接口
    private fun getPromoteData(isRefresh: Boolean) {
        // Kept in the field because the guide observer reads it when the result arrives.
        this.isRefresh = isRefresh
        // The refresh path never requests guides itself; the package observer chains to them while
        // isFirstLoad is true.
        if (isRefresh) {
            if (UserCacheUtils.isValid()) {
                mRentMainViewModel?.getJbCustomerInfo()//加办的信息
            }
            mRentMainViewModel?.getCityLongRentInfoByCityNo("")
        } else {
            // Requests the page the load-more listener has already advanced to.
            mRentMainViewModel?.getTravelGuideList(pageNum.toString(), pageSize.toString())
        }
    }


    /**
     * Sets carousel margins by position. With three packages item 0 gets left rent_margin_21 and
     * right rent_margin_16, and item 2 gets left rent_margin_16 and right rent_margin_1; a single
     * package gets rent_margin_1 on both sides.
     */
    private val mItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (packageList.size > 0) {
                if (parent.getChildLayoutPosition(view) == 0) {
                    if (packageList.size == 1) {
                        outRect.left = resources.getDimensionPixelSize(R.dimen.rent_margin_1)
                    } else {
                        outRect.left = resources.getDimensionPixelSize(R.dimen.rent_margin_21)
                    }
                } else {
                    outRect.left = resources.getDimensionPixelSize(R.dimen.rent_margin_16)
                }
                if (packageList.size > 0 && parent.getChildLayoutPosition(view) + 1 == packageList.size) {
                    outRect.right = resources.getDimensionPixelSize(R.dimen.rent_margin_1)
                } else {
                    outRect.right = resources.getDimensionPixelSize(R.dimen.rent_margin_16)
                }
            }
        }
    }

    // 套餐
    private fun initPackageLayout() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_rent_package.layoutManager = layoutManager
        //设置Item间距
        rv_rent_package.addItemDecoration(mItemDecoration)
        packageAdapter.openLoadAnimation(546)
        rv_rent_package.adapter = packageAdapter
        // Logged-out users are sent to login instead of a point lookup.
        packageAdapter.setOnItemClickListener { adapter, _, position ->
            if (UserCacheUtils.isValid()) {
                mSelectRentInfoBean = (adapter.getItem(position) as RentCustomPackageBean).rentInfoListBean
                // 获取最近的点位信息
                val points = (adapter.getItem(position) as RentCustomPackageBean).points

                // points is comma-separated and only the first id is used, so "12,15" asks for
                // "12"; a lone "0" and an empty value both send an empty id.
                if (!TextUtils.isEmpty(points)) {
                    if (points.contains(",")) {
                        val firstPointId = points.substring(0, points.indexOf(","))
                        getPointInfo(firstPointId)
                    } else {
                        getPointInfo(if (TextUtils.equals(points, "0")) "" else points)
                    }
                } else {
                    getPointInfo("")
                }
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        // Two blank placeholders show until the package request returns.
        setPackageNullData()
    }

    private fun initPromoteLayout() {
        val layoutManager = LinearLayoutManager(this)
        rv_rent_promote?.layoutManager = layoutManager
        promoteAdapter.openLoadAnimation(546)
        rv_rent_promote?.adapter = promoteAdapter

        //创建头布局控件
        val headView = LayoutInflater.from(this).inflate(R.layout.rent_layout_header_adapter, null, false)
        tv_destine_now = headView.findViewById<TextView>(R.id.tv_destine_now)
        rv_rent_package = headView.findViewById<RecyclerView>(R.id.rv_rent_package)
        promoteAdapter.addHeaderView(headView)

        // Reads the adapter's current data on each tap, so the id and title match what is
        // displayed.
        promoteAdapter.setOnItemClickListener { adapter, _, position ->
            promoteList = adapter.data as ArrayList<RentTravelGuideDetailBean>
            // position already leaves out the header row
            RentPromoteDetailActivity.newInstance(this, promoteList[position].id, promoteList[position].title)
        }

        swipeLayout?.setProgressBackgroundColorSchemeColor(resources.getColor(R.color.white))
        // Resets isFirstLoad and pageNum so the package observer chains on to the first guide
        // page.
        swipeLayout?.setOnRefreshListener {
            isFirstLoad = true
            pageNum = 1
            getPromoteData(true)
        }

        // pageNum is advanced before the request; the error branch of the guide observer undoes
        // it.
        promoteAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            pageNum += 1
            getPromoteData(false)
        }, rv_rent_promote)
    }

    // 刷新全部
    private fun resumeData() {
        // Paging is reset only when the guide list itself is reloaded from the first page.
        swipeLayout?.isRefreshing = true
        if (isFirstLoad) pageNum = 1
        getPromoteData(true)
    }

    /**
     * 更新按钮状态
     */
    private fun setDestineBtn() {
        // Label and colour depend only on whether a running order is known.
        tv_destine_now.text = if (mRentOrderEntity != null) "订单进行中…" else "立即预定"
        tv_destine_now.setTextColor(Color.parseColor(if (mRentOrderEntity != null) "#FFFFFF" else "#FFD200"))
    }

    private fun setPackageNullData() {
        val dataList = arrayListOf<RentCustomPackageBean>()
        // The range is inclusive, so exactly two empty beans are added.
        for (i in 0..1) {
            dataList.add(RentCustomPackageBean())
        }
        packageAdapter.setAdaptationValue(true, true)
        packageAdapter.replaceData(dataList)
    }

    /**
     * The location manager must exist before the permission grant can start it, and the header
     * views must be bound before their click listener is set.
     */
    override fun initData(savedInstanceState: Bundle?) {
        mLocationManager = RentMainLocationManager()
        mLocationManager.initLocationInfo(this, this)
        initPromoteLayout()
        initPackageLayout()
        // The tag 9 passed here is the one onPermissionCallbackSuccess matches.
        requestPermissionBySelf(needPermissions, "开启定位权限有便于车主师傅能够准确接您上车", this, 9, false)

        tv_destine_now.setOnClickListener(this)
        tv_rent_travel.setOnClickListener(this)
        tv_rent_wallet.setOnClickListener(this)
    }

    /**
     * 监听加办信息、下单信息、套餐、推广列表及最近点位接口
     */
    override fun initViewModel() {
        super.initViewModel()
        // Every private method calls the view model through safe calls, so requests made before
        // this line do nothing.
        mRentMainViewModel = ViewModelUtil.of(this, RentMainViewModel::class.java)

        // 获取加办
        mRentMainViewModel?.jbCustomerInfoLiveData?.observe(this, Observer {
            it.let {
                when (it.code) {
                    ResultState.SUCCESS -> {
                        if (it.data != null) {
                            val jbUserCacheBean = it.data as JbUserInfoMDBaen
                            // Besides the HTTP result, the body carries its own code string; any
                            // value other than "200" shows the outer errorMessage and sends no
                            // order request.
                            if (TextUtils.equals(jbUserCacheBean.code, "200")) {
                                UserCacheUtils.saveJbUser(jbUserCacheBean.data as JbUserInfoBaen)
                                // 获取订单信息
                                mRentMainViewModel?.getRunningLongRentOrder(jbUserCacheBean.data.id)
                            } else {
                                ToastUtils.showNormal(this, it.errorMessage)
                            }
                        } else {
                            ToastUtils.showNormal(this, "获取数据失败，请刷新重试")
                        }

                    }
                    // No order request is sent here, so mRentOrderEntity keeps its previous value.
                    ResultState.ERROR -> {
                        ToastUtils.showNormal(this, "获取数据失败，请刷新重试")
                    }
                }
            }
        })

        // 获取订单信息
        mRentMainViewModel?.runningLongRentOrderLiveData?.observe(this, Observer {
            it.let {
                when (it.code) {
                    ResultState.SUCCESS -> {
                        if (it.data != null) {
                            // Success with null data clears the order, so the button returns to
                            // the booking label.
                            mRentOrderEntity = it.data as RentOrderEntity
                        } else {
                            mRentOrderEntity = null
                        }
                        setDestineBtn()
                    }
                    ResultState.ERROR -> {
                        // An error still redraws the button, using whatever order was last known.
                        setDestineBtn()
                    }
                }
            }
        })

        // 推荐套餐
        mRentMainViewModel?.cityNoListLiveData?.observe(this, Observer {
            it.let {
                when (it.code) {
                    ResultState.SUCCESS -> {
                        val dataList = it.data as ArrayList<RentCustomPackageBean>
                        if (dataList.size > 0) {
                            // One package passes true and several pass false, with false as the
                            // second argument where the placeholders pass true.
                            packageAdapter.setAdaptationValue(if (dataList.size > 1) {
                                false
                            } else {
                                true
                            }, false)
                            packageAdapter.replaceData(dataList)
                            // Keeps packageList in step with the adapter so the decoration sizes
                            // margins by the real count.
                            packageList = packageAdapter.data as ArrayList<RentCustomPackageBean>
                        } else {
                            setPackageNullData()
                        }
                        // Without a guide request there is no later observer to end the refresh
                        // spinner, so it is stopped here.
                        if (isFirstLoad) {
                            mRentMainViewModel?.getTravelGuideList(pageNum.toString(), pageSize.toString())
                        } else {
                            swipeLayout?.isRefreshing = false
                        }
                    }
                    ResultState.ERROR -> {
                        // A failed package load still moves on to the guide list on first load.
                        if (isFirstLoad) {
                            mRentMainViewModel?.getTravelGuideList(pageNum.toString(), pageSize.toString())
                        } else {
                            swipeLayout?.isRefreshing = false
                        }
                    }
                }
            }
        })

        // 推广列表
        mRentMainViewModel?.travelGuideListLiveData?.observe(this, Observer {
            it.let {
                when (it.code) {
                    ResultState.SUCCESS -> {
                        val bean = it.data as RentTravelGuideListBean
                        // A refresh replaces the list and re-enables load-more, while a load-more
                        // page is appended.
                        if (isRefresh) {
                            promoteAdapter.replaceData(bean.list)
                            promoteAdapter.setEnableLoadMore(true)
                            swipeLayout?.isRefreshing = false
                        } else {
                            promoteAdapter.addData(bean.list)
                        }
                        // Compares the server total with the rows held: with a total of 23, after
                        // two pages (20 rows) loading continues, and after the third (23 rows) it
                        // ends.
                        if (bean.total.toInt() > promoteAdapter.data.size) {
                            promoteAdapter.loadMoreComplete()
                        } else { //第一页如果不够一页就不显示没有更多数据布局
                            promoteAdapter.loadMoreEnd(isRefresh)
                        }
                        // Cleared only on success, so later package results stop chaining to the
                        // guide list.
                        isFirstLoad = false
                    }
                    ResultState.ERROR -> {
                        if (isRefresh) {
                            promoteAdapter.setEnableLoadMore(true)
                            swipeLayout?.isRefreshing = false
                        } else {
                            promoteAdapter.loadMoreFail()
                            // Rolls back the increment so the next load-more asks for the same
                            // page again.
                            pageNum -= 1
                        }
                    }
                }
            }
        })

        // 获取最近的点位信息
        mRentMainViewModel?.nearestLiveData?.observe(this, Observer {
            // Hidden before the result is checked, so no code leaves the dialog up.
            hideProgressDialog()
            it.let {
                when (it.code) {
                    ResultState.SUCCESS -> {
                        // Data of another type becomes null and takes the errorMessage branch.
                        mPointBeanRent = it.data as? RentNearestPointBean
                        if (mPointBeanRent != null) {
                            // The view model is asked only when all three pickup fields are
                            // present.
                            val takeTime: Calendar? = mSelectRentInfoBean?.pickUpStart?.toInt()?.let { pickUpStart ->
                                mSelectRentInfoBean?.pickUpEnd?.toInt()?.let { pickUpEnd ->
                                    mSelectRentInfoBean?.miniPrepare?.toInt()?.let { miniPrepare ->
                                        mRentMainViewModel?.getDefaultTakeTime(pickUpStart, pickUpEnd, miniPrepare)
                                    }
                                }
                            }
                            if (takeTime != null) {
                                // Stored as a copy, so later changes to the returned Calendar do
                                // not reach mCalendarTake. When takeTime is null, mCalendarTake
                                // is cleared.
                                mCalendarTake = takeTime.clone() as Calendar
                            } else {
                                mCalendarTake = null
                            }

                            // Navigation needs both the chosen package and a take time.
                            if (mSelectRentInfoBean == null || mCalendarTake == null) {
                                ToastUtil.show(this, "套餐信息错误")
                            } else {
                                // Both beans travel to the date screen as JSON strings, with the
                                // take time formatted by CalendarUtils.
                                val rentPointBean = Gson().toJson(mPointBeanRent)
                                val rentInfoBean = Gson().toJson(mSelectRentInfoBean)
                                val defaultDate = CalendarUtils.getCalendarToDateStr_CH(mCalendarTake)
                                RentSelectDateActivity.newInstance(this, rentPointBean, rentInfoBean, defaultDate)
                            }
                        } else {
                            ToastUtil.show(this, it.errorMessage)
                        }
                    }
                    ResultState.ERROR -> {
                        ToastUtil.show(this, it.errorMessage)
                    }
                }
            }
        })
    }

    /**
     * Each location fix reloads the screen in the same way as onResume.
     */
    override fun onLocation() {
        resumeData()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_destine_now -> {  // 立即预定
                // Checks login first, then the extra user record, then the running order.
                if (UserCacheUtils.isValid()) {
                    if (UserCacheUtils.isJbValid()) {
                        if (mRentOrderEntity == null) {
                            // With no running order the car choice opens with the extra user's
                            // state.
                            RentChooseCarActivity.newInstance(this, UserCacheUtils.getJbUser().state)
                        } else {
                            // An order whose state matches none of the three branches opens
                            // nothing.
                            when {
                                RentOrderState.CAR_SUBSCRIBE == mRentOrderEntity?.orderInfo?.state -> {
                                    RentSubscribeActivity.newInstance(this)
                                }
                                RentOrderState.CAR_USING == mRentOrderEntity?.orderInfo?.state -> {
                                    RentEndUseCarActivity.newInstance(this)
                                }
                                RentOrderState.CAR_NON_PAYMENT == mRentOrderEntity?.orderInfo?.state -> {
                                    RentPayActivity.newInstance(this, mRentOrderEntity?.orderInfo?.id, "06")
                                }
                            }
                        }
                    } else {
                        ToastUtils.showNormal(this, "获取数据失败，请刷新或重新登录")
                    }
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            R.id.tv_rent_travel -> { // 行程安排
                if (UserCacheUtils.isValid()) {
                    RentTravelActivity.newInstance(this)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
            R.id.tv_rent_wallet -> { // 钱包等
                if (UserCacheUtils.isValid()) {
                    RentWalletActivity.newInstance(this)//跳转用车钱包界面
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }
        }
    }

    /**
     * Only tag 9 is handled; any other tag is ignored.
     */
    override fun onPermissionCallbackSuccess(tag: Int) {
        when (tag) {
            9 -> mLocationManager.startLocation()   // 定位权限
        }
    }

    /**
     * Denial leaves location off, while onResume still loads the lists.
     */
    override fun onPermissionCallbackFail(tag: Int) {
    }

    override fun getLayoutID(): Int = R.layout.rent_activity_main

    override fun needCommonToobar() = false

    /**
     * Reloading on every return keeps the booking button in step with order changes made on other
     * screens.
     */
    override fun onResume() {
        super.onResume()
        resumeData()
    }

    override fun onDestroy() {
        // Released before super.onDestroy, which is the reverse of the setup order in initData.
        mLocationManager.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Starts this screen with no extras.
         */
        fun newInstance(context: Context) = AnkoInternals.internalStartActivity(context, RentMainActivity::class.java, emptyArray())
    }
}
