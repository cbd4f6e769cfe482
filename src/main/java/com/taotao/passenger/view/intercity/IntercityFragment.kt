/*
 * Drives the intercity carpool home tab: a map, an ad banner, a pick-up card and a card for the
 * running order. Once the map has loaded, the cached location is reverse geocoded, and the nearest
 * point of interest becomes the start point if it lies inside one of the service-area polygons.
 * The polygons come from the start-area request, which onResume sends on first load; its reply
 * draws them, checks the location again and then asks for the running order. The order reply picks
 * which card is shown and, while a carpool order waits, starts a 10-second poll that repeats the
 * order request. Start fields set by geocoding or by the address-picker event are what the
 * end-address click needs before it can open the next screen.
 */
package com.taotao.passenger.view.intercity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.geocoder.RegeocodeQuery
import com.taotao.passenger.R
import com.taotao.passenger.TTApp
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseFragment
import com.taotao.passenger.bean.AdsBean
import com.taotao.passenger.bean.MyLocation
import com.taotao.passenger.bean.OrderRunBean
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.bean.eventbus.LocationAdressEvent
import com.taotao.passenger.bean.intercity.IntercityCostomAreaBean
import com.taotao.passenger.bean.intercity.IntercityTravelStartAreaBean
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.LocationCache
import com.taotao.passenger.util.UserCache
import com.taotao.passenger.view.LoginActivity
import com.taotao.passenger.view.MainActivity
import com.taotao.passenger.view.intercity.activity.IntercityDispatchCarActivity
import com.taotao.passenger.view.intercity.activity.IntercityDownAdressActivity
import com.taotao.passenger.view.intercity.activity.IntercityUpAdressMapActivity
import com.taotao.passenger.viewmodel.intercity.IntercityMainViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.zhpan.bannerview.BannerViewPager
import unnamed.WelcomeBannerAdapter
import unnamed.WelcomeBannerViewHolder
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntercityFragment : BaseFragment(), View.OnClickListener, AMap.OnMapLoadedListener,
    GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Sorts points of interest by ascending distance, so after sorting, index 0 is the nearest
     * one.
     */
    private object DistanceComparator : Comparator<PoiItem> {
        override fun compare(o1: PoiItem, o2: PoiItem): Int {
            return o1.distance - o2.distance
        }
    }
    /**
     * The map view is created in onActivityCreated and must get each lifecycle call (resume,
     * pause, save, destroy) forwarded to it, as the overrides below do.
     */
    private var mMapView: MapView? = null
    private var mLocation: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    private var aMap: AMap? = null
    /**
     * True until the first start-area reply (success or error) has been handled; polygons are
     * built only while it is true, and getData uses it to choose between the area request and a
     * plain order refresh.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Set once the start-area request has been sent, so repeated onResume calls during first load
     * do not send it again.
     */
    private var isAreaRequested: Boolean = false
    private var geocoderSearch: GeocodeSearch? = null
    private lateinit var layout_start_address: RelativeLayout
    private lateinit var tv_start_address: TextView
    private lateinit var layout_end_address: LinearLayout
    private lateinit var mViewPager: BannerViewPager<String, WelcomeBannerViewHolder>
    private lateinit var llContent: LinearLayout
    private lateinit var tvTitle0: TextView
    private lateinit var tvTitle1: TextView
    private lateinit var tvLook: TextView
    private var mViewModel: IntercityMainViewModel?=null
    /**
     * Timer and task exist only while polling; both are null when no poll is running, and
     * startTimerTask relies on that.
     */
    private var timer: Timer? = null
    private var timerTask: MyTimerTask? = null
    private var travelStartAreaBeanList = ArrayList<IntercityTravelStartAreaBean>()
    /**
     * Drawn service areas with their ids; setPolygonContains searches this list, so it is empty
     * until the area reply arrives.
     */
    private var polygonList = ArrayList<IntercityCostomAreaBean>()
    private var adsBeanList=ArrayList<AdsBean>()//广告列表
    /**
     * Picture URLs fed to the banner, parallel to adsBeanList by index; it holds the placeholder
     * "1" when there are no matching ads.
     */
    private var adsBeanUrlList=ArrayList<String>()
    /**
     * Created with the fragment, so its callbacks run on the creating thread's looper; the timer
     * thread posts through it so the view model is called there.
     */
    private val mHandler = Handler()
    /**
     * The start point, shared by reverse geocoding, the picker event, the area check and the
     * end-address click; an empty string means not set, and a failed check clears all six
     * together.
     */
    private var id = ""
    private var startAdressName = ""
    private var startLatitude = ""
    private var startLongitude = ""
    private var starCityNo = ""
    private var starAdCode = ""

    companion object {
        @JvmStatic
        fun newInstance(): IntercityFragment {
            return IntercityFragment()
        }
    }
    /**
     * Runs on the Timer's own thread, so it only posts the order request to mHandler rather than
     * calling it directly.
     */
    inner class MyTimerTask : TimerTask() {
        override fun run() {
            mHandler.post {
                //刷新订单
                mViewModel?.getOrderRunning("", "", "", "")
            }
        }
    }
    override fun getLayoutID(): Int {
        return R.layout.fragment_intercity
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mMapView = viewContent.findViewById(R.id.mapView)
        // The map view must receive onCreate before its map is read in setUpMapIfNeeded.
        mMapView?.onCreate(savedInstanceState)
        setUpMapIfNeeded()
    }

    override fun initData() {
        EventBusHelper.register(this)
        layout_start_address = viewContent.findViewById<RelativeLayout>(R.id.layout_start_address)
        tv_start_address = viewContent.findViewById(R.id.tv_start_address)
        layout_end_address = viewContent.findViewById<LinearLayout>(R.id.layout_end_address)
        mViewPager = viewContent.findViewById(R.id.banner_view);
        //行程详情
        llContent = viewContent.findViewById<LinearLayout>(R.id.llContent)
        tvTitle0 = viewContent.findViewById<TextView>(R.id.tvTitle0)
        tvTitle1 = viewContent.findViewById<TextView>(R.id.tvTitle1)
        tvLook = viewContent.findViewById<TextView>(R.id.tvLook)
        tvLook.setOnClickListener(this)
        // The card stays hidden until an order reply or a no-login path picks the empty or order
        // layout.
        llContent.visibility = View.GONE

        //广告
        mViewPager.apply {
            // Placeholder entry so the banner has one page before any ads arrive; the page click
            // guard below ignores it because adsBeanList is still empty.
            adsBeanUrlList.add("1")
            this.adapter = WelcomeBannerAdapter()
            this.setLifecycleRegistry(lifecycle)
            this.offScreenPageLimit = adsBeanUrlList.size
            //设置指示器样式：横线
            setIndicatorStyle(2)
            // 设置指示器的高度
            setIndicatorHeight(DensityUtils.dip2px(context, 2f))
            //设置指示器一个slide的宽度
            setIndicatorSliderWidth(DensityUtils.dip2px(context, 30f))
            setOnPageClickListener {
                // Page indexes come from adsBeanUrlList, which may hold the placeholder, so the
                // index is checked against adsBeanList before it is used.
                if (!adsBeanList.isEmpty() && it < adsBeanList.size) {
                    if (!TextUtils.isEmpty(adsBeanList[it].turnUrl)) {
                        toH5UrlJump(adsBeanList[it].title, adsBeanList[it].turnUrl)
                    }
                }
            }
            //设置大图数据
        }.create(adsBeanUrlList)
        setStartAddressView(0, "")
        layout_start_address.setOnClickListener(this)
        layout_end_address.setOnClickListener(this)
        // The ad reply fills the banner through messageAdsLiveData in initViewModel.
        mViewModel?.getMessageAds("5")
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this,IntercityMainViewModel::class.java)
        // Observers are attached here, and each reply pushes the screen into one of two card
        // layouts; for the order reply, the empty layout also stops the poll.
        mViewModel?.orderRunLiveData?.observe(this, Observer { listRemoteData ->
            hideProgressDialog()
            when (listRemoteData.code) {
                ResultState.SUCCESS -> {
                    if (listRemoteData.data != null) {
                        val orderRunBean = listRemoteData.data as OrderRunBean
                        val orderBean = orderRunBean.order
                        // Only productType "2" is shown on this card; any other running order is
                        // shown as the empty state and the poll stops.
                        if (TextUtils.equals(orderBean.productType, "2")) {
                            //设置慢单订单状态
                            setOrderView(orderRunBean.order.state)
                            setOrderViewShowHint()
                        } else {
                            //空状态
                            setNullOrderViewShowHint()
                            stopTimerTask()
                        }
                    } else {
                        //空状态
                        setNullOrderViewShowHint()
                        stopTimerTask()
                    }
                }
                ResultState.ERROR -> {
                    ToastUtils.showNormal(context, listRemoteData.errorMessage)
                    setNullOrderViewShowHint()
                }
                else -> {
                }
            }
        })
        mViewModel?.travelStartAreaLiveData?.observe(this, Observer { listRemoteData ->
            when (listRemoteData.code) {
                ResultState.SUCCESS -> {
                    travelStartAreaBeanList =
                        listRemoteData.data as ArrayList<IntercityTravelStartAreaBean>
                    polygonList.clear()
                    // Polygons are only drawn on the first reply; on later replies the list is
                    // just cleared, and the start point is marked unavailable.
                    if (travelStartAreaBeanList!!.size > 0 && isFirstLoad) {
                        for (submitBean in travelStartAreaBeanList) {
                            var costomAreaBean = IntercityCostomAreaBean()
                            var polygon = PolygonOptions()
                            // Each polygon string is a list of "longitude,latitude" pairs split by
                            // ";": the part after the comma is read as latitude and the part
                            // before it as longitude, e.g. "120.1,30.2" gives LatLng(30.2, 120.1).
                            var array = submitBean.polygon.split(";")
                            for (item in array) {
                                polygon.add(
                                    LatLng(
                                        item.substring(item.indexOf(",") + 1, item.length).toDouble(),
                                        item.substring(0, item.indexOf(",")).toDouble()
                                    )
                                )
                            }
                            polygon.strokeWidth(DensityUtils.dip2px(this.context, 1f).toFloat())
                                .strokeColor(Color.parseColor("#50008303"))
                                .fillColor(Color.parseColor("#1214C400"));
                            costomAreaBean.polygon = aMap?.addPolygon(polygon);
                            costomAreaBean.id = submitBean.id;
                            polygonList?.add(costomAreaBean);
                        }
                        // The located place may have been checked before the areas came: check it again.
                        Geo(LocationCache.getLocation())
                    } else {
                        setStartAddressView(1, "")
                    }
                    // The order request is sent after the area reply so the progress dialog shown
                    // in getData is hidden by the order observer; without login it is hidden here.
                    if (UserCache.isValid()) {
                        //去请求正行中订单--这个接口回调有hideProgressDialog()
                        mViewModel?.getOrderRunning("", "", "", "")
                    } else {
                        hideProgressDialog()
                        //空状态
                        setNullOrderViewShowHint()
                    }
                    isFirstLoad = false
                }
                // On error no polygons exist, so the start point is marked unavailable, but the
                // order request still goes out the same way as on success.
                ResultState.ERROR -> {

                    setStartAddressView(1, "")
                    if (UserCache.isValid()) {
                        //去请求正行中订单--这个接口回调有hideProgressDialog()
                        mViewModel?.getOrderRunning("", "", "", "")
                    } else {
                        hideProgressDialog()
                        //空状态
                        setNullOrderViewShowHint()
                    }
                    isFirstLoad = false
                }
                else -> {
                }
            }
        })

        mViewModel?.messageAdsLiveData?.observe(this, Observer {state->
            when (state.code) {
                ResultState.SUCCESS -> {
                    val listData = state.data as ArrayList<AdsBean>
                    // An empty reply leaves the current banner as it is; a non-empty one keeps
                    // only ads whose state is "3", and falls back to the placeholder if none
                    // match.
                    if (!listData.isEmpty()){
                        adsBeanList.clear()
                        adsBeanUrlList.clear()
                        for (item in listData){
                            if (TextUtils.equals(item.state,"3")){
                                adsBeanUrlList.add(item.picture)
                                adsBeanList.add(item)
                            }
                        }
                        if (adsBeanUrlList.isEmpty()){
                            adsBeanUrlList.add("1")
                        }
                       mViewPager.refreshData(adsBeanUrlList)
                    }

                }
                else -> {
                }
            }
        })
    }

    private fun setUpMapIfNeeded() {

        if (this.aMap == null) {
            aMap = mMapView?.map
        }
        // onMapLoaded is what starts the first reverse geocode of the cached location.
        aMap!!.setOnMapLoadedListener(this)
    }

    /**
     * 根据定位经纬度执行逆地理编码搜索
     *
     * @param location 定位类
     */
    private fun Geo(location: MyLocation) {
        // A new search object is made on each call, and its result comes back through
        // onRegeocodeSearched.
        geocoderSearch = GeocodeSearch(context)
        geocoderSearch!!.setOnGeocodeSearchListener(this)
        // 参数依次为坐标点、搜索范围（单位是米）、坐标系
        val query = RegeocodeQuery(
            LatLonPoint(location.latitude, location.longitude),
            1000f,
            GeocodeSearch.AMAP
        )
        // The pois list read in onRegeocodeSearched comes from this query's result.
        query.extensions = "all"
        geocoderSearch!!.getFromLocationAsyn(query)
    }

    /**
     * Called from each onResume: before the first area reply it starts the area request (or, with
     * no valid location, only the order request); after that it only refreshes the order for a
     * logged-in user.
     */
    private fun getData() {
        //去请求拼车行程地区
        if (isFirstLoad) {
            if (LocationCache.isValid()) {
                // The area reply chains the order request, so a pending area request is not sent again.
                if (!isAreaRequested) {
                    isAreaRequested = true
                    showProgressDialog()
                    mViewModel?.getTravelStartArea(LocationCache.getLocation().cityCode)
                }
            } else if (UserCache.isValid()) {
                showProgressDialog()
                //去请求正行中订单--这个接口回调有hideProgressDialog()
                mViewModel?.getOrderRunning("", "", "", "")
            }
        } else if (UserCache.isValid()) {
            //去请求正行中订单--这个接口回调有hideProgressDialog()
            mViewModel?.getOrderRunning("", "", "", "")
        }

    }

    /**
     * Any event posted on the bus arrives here on the main thread; only CommonEvent types 22 and
     * 24 are acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun commonEvent(event: Any) {
        if (event is CommonEvent) {
            when (event.type) {
                22 -> {
                    //选中上车地址信息

                    val locationAdressEvent = event.obj as LocationAdressEvent
                    // The five values are turned into strings here, so the emptiness check below
                    // is made on those strings.
                    id = locationAdressEvent.id.toString()
                    startAdressName = locationAdressEvent.adressName.toString()
                    val location = locationAdressEvent.location.toString()
                    starCityNo = locationAdressEvent.starCityNo.toString()
                    starAdCode = locationAdressEvent.starAdCode.toString()
                    // All five values must be non-empty to accept the picked point; otherwise
                    // every start field is cleared so onClick will refuse to go on.
                    if (startAdressName.isNotEmpty() && location.isNotEmpty() && id.isNotEmpty() && starCityNo.isNotEmpty() && starAdCode.isNotEmpty()) {
                        setStartAddressView(2, startAdressName)
                        // Here the location string is "latitude,longitude", the reverse of the
                        // polygon strings; for example "30.2,120.1" gives latitude "30.2" and
                        // longitude "120.1".
                        startLatitude = location.substring(0, location.indexOf(","))
                        startLongitude = location.substring(location.indexOf(",") + 1)
                    } else {
                        startAdressName = ""
                        startLatitude = ""
                        startLongitude = ""
                        starCityNo = ""
                        starAdCode = ""
                        id = ""
                        setStartAddressView(1, "")
                        ToastUtils().showToastNormal(this.activity, "地点信息出错")
                    }
                }
                24 -> {
                    //订单返回事件
                    toTabTaxiFragment()
                }
            }
        }
    }

    /**
     * Builds a location client with one-shot, high-accuracy options, only when no client exists
     * yet.
     */
    private fun initLocation() {
        //设置地图加载完成监听
        aMap!!.setOnMapLoadedListener(this)
        if (mLocation == null) {
            mLocation = AMapLocationClient(TTApp.getApplication())
            mLocationOption = AMapLocationClientOption()
            mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            //设置是否只定位一次,默认为false
            mLocationOption!!.isOnceLocation = true
            mLocationOption!!.isOnceLocationLatest = true
        }
    }

    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {

    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // Any failed code, or a result with no points of interest, marks the start point
        // unavailable.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            //判断是否在可服务区域
            if (result?.regeocodeAddress != null && result.regeocodeAddress.pois.isNotEmpty()) {
                // The list is sorted in place by distance, so element 0 is the nearest point and
                // becomes the proposed start.
                result.regeocodeAddress.pois.sortWith(DistanceComparator)
                startAdressName = result.regeocodeAddress.pois[0].title
                startLatitude = result.regeocodeAddress.pois[0].latLonPoint.latitude.toString()
                startLongitude = result.regeocodeAddress.pois[0].latLonPoint.longitude.toString()
                starAdCode = result.regeocodeAddress.adCode
                // The city number is the first four characters of the area code, e.g. "123456"
                // gives "1234"; codes of four characters or fewer are used whole.
                starCityNo = if (starAdCode.length > 4) {
                    starAdCode.substring(0, 4)
                } else {
                    starAdCode
                }
                // The area check needs polygonList. If the area response has not arrived yet, the
                // list is empty and the start point is marked unavailable until the areas come.
                setPolygonContains()
            } else {
                setStartAddressView(1, "")
            }
        } else {
            //设置首页卡片UI状态不可用
            setStartAddressView(1, "")
        }
    }

    override fun onMapLoaded() {
        val location = LocationCache.getLocation()
        // With no cached location no search is made, and the card keeps the text set in initData.
        if (location != null) {
            Geo(location)
        }

    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
        // Each resume restarts data loading; onPause stopped the poll, and a fresh order reply
        // starts it again when needed.
        getData()
    }

    /**
     * 隐藏显示HintView
     */
    private fun setNullOrderViewShowHint() {
        // Empty state: the pick-up and end-address rows show and the order titles hide, while the
        // container itself is made visible.
        if (layout_start_address.visibility != View.VISIBLE) {
            layout_start_address.visibility = View.VISIBLE
        }
        if (layout_end_address.visibility != View.VISIBLE) {
            layout_end_address.visibility = View.VISIBLE
        }
        if (tvTitle0.visibility != View.GONE) {
            tvTitle0.visibility = View.GONE
        }
        if (tvTitle1.visibility != View.GONE) {
            tvTitle1.visibility = View.GONE
        }
        if (tvLook.visibility != View.GONE) {
            tvLook.visibility = View.GONE
        }
        if (llContent.visibility != View.VISIBLE) {
            llContent.visibility = View.VISIBLE
        }
    }

    /**
     * 显示有订单的view
     */
    private fun setOrderViewShowHint() {
        // Order state: the address rows hide and the order titles and the view button show in the
        // same container.
        if (layout_start_address.visibility != View.GONE) {
            layout_start_address.visibility = View.GONE
        }
        if (layout_end_address.visibility != View.GONE) {
            layout_end_address.visibility = View.GONE
        }
        if (tvTitle0.visibility != View.VISIBLE) {
            tvTitle0.visibility = View.VISIBLE
        }
        if (tvTitle1.visibility != View.VISIBLE) {
            tvTitle1.visibility = View.VISIBLE
        }
        if (tvLook.visibility != View.VISIBLE) {
            tvLook.visibility = View.VISIBLE
        }
        if (llContent.visibility != View.VISIBLE) {
            llContent.visibility = View.VISIBLE
        }
    }

    /**
     * 设置不同情况下的当前位置状态
     */
    private fun setStartAddressView(index: Int, startAddressDetailName: String) {
        // Index 0 asks for a pick-up point, 1 marks the current place unusable and 2 shows the
        // chosen place; any other index leaves the text as it is.
        when (index) {
            0 -> {
                //未选择上车地点
                tv_start_address.text = "请选择上车地点"
            }

            1 -> {
                //当前位置不可用
                val statusHint = "当前位置不可用，请选择上车地点"
                val statusSpan = SpannableString(statusHint)
                val keyColor = ForegroundColorSpan(Color.parseColor("#F7635F"))
                // The red span runs from just after the full-width comma to just past the first
                // "点", so it covers the whole second clause.
                val locationHintStart = statusHint.indexOf("，") + 1
                val locationHintStatus = statusHint.indexOf("点") + 1
                statusSpan.setSpan(keyColor, locationHintStart, locationHintStatus, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_start_address.text = statusSpan
            }

            2 -> {
                //当前位置有效
                val statusHint = "您将从 $startAddressDetailName 上车"
                val statusSpan = SpannableString(statusHint)
                // With a one-character name X the text is "您将从 X 上车": "从" is at 2, so the span
                // starts at 4, and the last "上" is at 6, so it ends at 5, covering only X;
                // lastIndexOf keeps this right when the name itself contains "上".
                val statusShangStart = statusHint.indexOf("从")
                val statusShangEnd = statusHint.lastIndexOf("上")
                val keyColor = ForegroundColorSpan(Color.parseColor("#00C900"))
                statusSpan.setSpan(
                    keyColor,
                    statusShangStart + 2,
                    statusShangEnd - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tv_start_address.text = statusSpan
            }
            else -> {
            }
        }
    }

    /**
     * 设置拼车行程UI
     */
    private fun setOrderView(state: String) {
        // States "0" to "2" and "3" keep polling; any other state stops the poll and hands over to
        // the taxi tab.
        when (state) {
            "0",
            "1",
            "2" -> {
                //订单等待派车中
                tvTitle0.text = "订单等待派车中"
                tvTitle1.text = "我们正在为您安排车辆，请稍作等待"
                startTimerTask()
            }
            "3" -> {
                //已派车，继续为您寻找拼友
                tvTitle0.text = "已派车，继续为您寻找拼友"
                tvTitle1.text = "车主将在预约时间来接你"
                startTimerTask()
            }
            else -> {
                stopTimerTask()
                //响应事件，去打车页其他状态的订单
                toTabTaxiFragment()
            }
        }

    }

    private fun startTimerTask() {
        // Only one timer runs at once, so each order reply that arrives while polling does not add
        // another one; the first run is 10 seconds after start and then every 10 seconds.
        if (timer == null) {
            timer = Timer()
            timerTask = MyTimerTask()
            if (timer != null) {
                timer!!.schedule(timerTask, 10000, 10000)
            }
        }
    }

    private fun stopTimerTask() {
        // Pending posts are removed as well, so an order request already queued by the task does
        // not run after stopping.
        mHandler.removeCallbacksAndMessages(null)
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    private fun toTabTaxiFragment() {
        //切换到打车Tab
        (activity as MainActivity).tabFrameng(0)
        // After switching tabs, a CommonEvent of type 13 is posted on the bus for other listeners.
        EventBusHelper.sendEvent(CommonEvent(13, null))
    }

    /**
     * 设置起点是否有效
     */
    private fun setPolygonContains() {
        // Every polygon is tested; if several contain the point, the id of the last match is kept.
        // With an empty list the point counts as outside and all start fields are cleared.
        var isResult = false
        for (result in polygonList) {
            // The coordinates were filled just before this call by onRegeocodeSearched, in
            // latitude then longitude order.
            val isReslut = result.polygon.contains(
                LatLng(
                    startLatitude.toDouble(),
                    startLongitude.toDouble()
                )
            )//范围内是true ，范围外是false
            if (isReslut) {
                isResult = true
                id = result.id
            }
        }
        if (isResult) {
            setStartAddressView(2, startAdressName)
        } else {
            startAdressName = ""
            startLatitude = ""
            startLongitude = ""
            starCityNo = ""
            starAdCode = ""
            id = ""
            setStartAddressView(1, "")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_start_address -> {
                //地址跳转
                activity?.let { IntercityUpAdressMapActivity.newInstance(it) }
            }
            R.id.layout_end_address -> {
                // All six start fields must be set, either by reverse geocoding inside an area or
                // by a valid picker event; otherwise a prompt is shown and nothing opens.
                if (startAdressName.isEmpty() || starCityNo.isEmpty() || starAdCode.isEmpty() || id.isEmpty() || startLatitude.isEmpty() || startLongitude.isEmpty()) {
                    ToastUtils.showNormal(this.activity, "请选择上车地点")
                    return
                }
                if (UserCache.isValid()) {
                    activity?.let {
                        IntercityDownAdressActivity.newInstance(
                            it,
                            id,
                            startAdressName,
                            startLatitude,
                            startLongitude,
                            starCityNo,
                            starAdCode
                        )
                    }
                } else {
                    // A user who is not logged in is sent to login instead, with the host activity
                    // taken as MainActivity.
                    LoginActivity.newInstance(activity as MainActivity, true, false)
                }
            }
            R.id.tvLook -> {
                activity?.let { IntercityDispatchCarActivity.newInstance(it) }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Teardown stops bus delivery and polling first, so no late reply or tick touches the map
        // after it is destroyed below.
        EventBusHelper.unregister(this)
        stopTimerTask()
        if (mLocation != null) {
            mLocation!!.stopLocation()
        }
        mLocation = null
        //销毁地图
        aMap?.removecache()
        polygonList.clear()
        mMapView?.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView?.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
        // Polling stops whenever the tab is paused, and resumes through the order reply after
        // onResume.
        stopTimerTask()
    }
}
