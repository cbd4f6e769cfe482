/*
 * Lets the user choose a place as a ride's pickup or drop-off point, or as the saved home or
 * office address. The screen opens on stored address history, with a home/office header row when
 * the type is below 1. Typing runs an asynchronous POI keyword search in the current city and
 * replaces the list with its results; clearing the field restores the history. Picking an entry
 * records it in history, posts a CommonEvent whose code follows the launch type, and closes the
 * screen. Instances opened to set home or office report back through the event bus, and event
 * types 2 and 3 update the header, the user cache and the server.
 */
package com.taotao.passenger.view.taxi.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.amap.api.services.core.AMapException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.taotao.passenger.R
import com.taotao.passenger.api3.PassengerApi
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.eventbus.CommonEvent
import com.taotao.passenger.http.sign.AcxResponseListener
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.EventBusHelper
import com.taotao.passenger.util.LocationCache
import com.taotao.passenger.util.UserCache
import com.taotao.passenger.view.taxi.adapter.DestinationAdapter
import com.umeng.analytics.MobclickAgent
import com.zaaach.citypicker.db.AddressHistoryHelper
import com.zaaach.citypicker.model.HistoryTargetBean
import kotlinx.android.synthetic.main.activity_destination.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Acts as its own POI search listener, list item click listener and query text watcher, so search
 * replies, taps and typing all land in the methods below.
 */
class DestinationActivity : BaseActivity(),
    PoiSearch.OnPoiSearchListener,
    BaseQuickAdapter.OnItemClickListener,
    TextWatcher {

    companion object {
        /**
         * Starts this screen with the given type under the TYPE extra. Passing 1 or 2 opens a
         * picker whose choice is posted back as event 2 or 3, for home or office.
         */
        fun newInstance(context: Context, type: Int) {
            AnkoInternals.internalStartActivity(context, DestinationActivity::class.java, arrayOf(TYPE to type))
        }
    }

    /**
     * Null until a valid home address is loaded or an event sets one; while null, tapping the home
     * row opens a picker instead.
     */
    private var homeBean: HistoryTargetBean? = null
    private var officeBean: HistoryTargetBean? = null
    private var tvHome: TextView? = null
    private var tvOffice: TextView? = null

    private var linAlterHome: LinearLayout? = null
    private var linAlterOffice: LinearLayout? = null

    /**
     * Default area code, used for searches until the location cache or a picked city replaces it.
     * cityCode below is its first four characters, the same derivation used after geocoding and
     * for POI results.
     */
    private var adCode = "440302"
    private var cityCode = "4403"

    /**
     * Created with no data and filled by recoverHistory or onPoiSearched; the header view is
     * attached only for types below 1.
     */
    private val adapter by lazy { DestinationAdapter(R.layout.lay_item_poi, null) }
    /**
     * Read once from the launch intent, defaulting to 0. Below 1 the choice is a ride point, 1
     * sets home, 2 or more sets office, and -1 also logs an analytics event.
     */
    private val type by lazy { intent.getIntExtra(TYPE, 0) }
    /**
     * Inflated home/office header; it is lateinit, so initData must assign it before
     * recoverHistory uses it.
     */
    private lateinit var view: View

    /**
     * Shared response listener for both address uploads in onEventBusCome.
     */
    val acx = object : AcxResponseListener() {
        override fun onRequestSuccess(request: Any?, msg: String?, response: Any?): Boolean {
            return super.onRequestSuccess(request, msg, response)
        }
    }

    /**
     * Fills the header from the user cache. An address counts only when the cache reports it valid
     * and its adCode is non-empty; its name is then shown, and the edit link opens a picker of
     * type 1 or 2.
     */
    private fun getHomeAndOfficeAddress() {
        if (UserCache.isHomeAddressValid()) {
            val homeAddress = UserCache.getHomeAddress()
            if (!homeAddress.adCode.isNullOrEmpty()) {
                homeBean = homeAddress
                tvHome?.text = homeAddress?.name
                linAlterHome?.visibility = View.VISIBLE

                linAlterHome?.setOnClickListener {
                    newInstance(this@DestinationActivity, 1)
                }
            }

        }
        if (UserCache.isOfficeValid()) {
            val officeAddress = UserCache.getOfficeAddress()
            if (!officeAddress.adCode.isNullOrEmpty()) {
                officeBean = officeAddress
                tvOffice?.text = officeAddress?.name
                linAlterOffice?.visibility = View.VISIBLE

                linAlterOffice?.setOnClickListener {
                    newInstance(this@DestinationActivity, 2)
                }
            }
        }
    }


    override fun getLayoutID() = R.layout.activity_destination

    override fun initData(savedInstanceState: Bundle?) {

        // Inflated without a parent because recoverHistory later adds it to the adapter; the four
        // child views are looked up once and kept in fields.
        view = layoutInflater.inflate(R.layout.layout_address_home_company, null)
        tvHome = view.findViewById(R.id.tvHomeAddress)
        tvOffice = view.findViewById(R.id.tvOfficeAddress)
        linAlterHome = view.findViewById(R.id.linAlterHomeLocation)
        linAlterOffice = view.findViewById(R.id.linAlterOfficeLocation)
        val et = findViewById<EditText>(R.id.et_poi).apply {

            // Type 0 gets the pickup hint; every other type, including the home and office
            // pickers, gets the drop-off hint.
            hint = if (type == 0) {
                "您在哪上车"
            } else {
                "您在哪下车"
            }
        }

        val manager = LinearLayoutManager(this)
        // Pairs with unregister in onDestroy, and lets this instance receive the events posted by
        // pickers it opens.
        EventBus.getDefault().register(this)
        recycleView.layoutManager = manager
        adapter.openLoadAnimation(546)
        recycleView.adapter = adapter
        // Must run after the adapter is attached and view is inflated, since it adds the header to
        // this adapter.
        recoverHistory()
        // The keyboard's search key hides the keyboard and runs the same search as typing, or
        // shows a toast for a blank query; returning true marks the action handled, and other
        // actions fall through.
        et.setOnEditorActionListener { _, actionId, _ ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                hideIputKeyboard(this)

                val et = findViewById<EditText>(R.id.et_poi)
                val key = et.text.toString().trim()
                if (TextUtils.isEmpty(key)) {
                    ToastUtils().showToastNormal(this, "请输入搜索关键字")
                } else {
                    searchByKey(key)
                }
                return@setOnEditorActionListener true
            }
            false
        }
        et_poi.addTextChangedListener(this)
        adapter.onItemClickListener = this
       // Request code 1 is the one onActivityResult checks to take the picked city.
       tv_city.setOnClickListener{
           startActivityForResult(Intent(this,CityPickerActivity::class.java),1)
       }
       iv_clear.setOnClickListener{
           et_poi.setText("")
       }
       // With a cached location, its city name is shown, with the last character dropped if the
       // name contains 市, and its codes replace the defaults.
       if(LocationCache.isValid()){
           if(LocationCache.getLocation().cityName.contains("市")){
               tv_city.setText(LocationCache.getLocation().cityName.substring(0,LocationCache.getLocation().cityName.length-1))
           }else{
               tv_city.setText(LocationCache.getLocation().cityName)
           }

           cityCode=LocationCache.getLocation().cityCode
           adCode=LocationCache.getLocation().adCode
       }
        // Runs after the header views are found, so the cached home and office values can be shown
        // in them.
        getHomeAndOfficeAddress()
        tv_cancle.setOnClickListener {

            hideIputKeyboard(this)

            this@DestinationActivity.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1 is handled and the result code is not checked; any returned data updates
        // the label and starts geocoding the city name.
        if (requestCode ==1&&data!=null){
            tv_city.setText(data.getStringExtra("picked_city"))
            getLatlon(data.getStringExtra("picked_city"))
        }
    }
    /**
     * Clears the query, then geocodes the picked city asynchronously; the codes change only when
     * the lookup finds the city, so until then searches use the previous city.
     */
    private fun getLatlon(city: String) {
        et_poi.setText("")
        val geocoderSearch = GeocodeSearch(this)
        // 设置回调
        geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            // 响应地理编码
            override fun onGeocodeSearched(result: GeocodeResult, rCode: Int) {

                // Takes the first match's adcode; an adcode of 440302, for example, gives cityCode
                // 4403. A failed or empty lookup leaves both codes as they were.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && !result.getGeocodeAddressList().isNullOrEmpty()) {
                    adCode = result.getGeocodeAddressList().get(0).adcode
                    cityCode = adCode.substring(0, 4)
                }
            }

            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
            }
        })
        val geocodeQuery = GeocodeQuery(city.trim(), "29")
        geocoderSearch.getFromLocationNameAsyn(geocodeQuery)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery so a finished instance no longer updates views or caches.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBusCome(event: Any) {
        // Code 2 comes from a home picker and code 3 from an office picker, both posted by
        // onItemClick; other codes, including 1, are ignored here.
        if (event is CommonEvent) {
            when (event.type) {
                2 -> {
                    //调整家庭地址
                    homeBean = event.obj as HistoryTargetBean
                    tvHome?.text = homeBean?.name

                    // Uploads the coordinates as longitude,latitude, then caches the bean and
                    // shows the edit link, as getHomeAndOfficeAddress does for a cached address.
                    PassengerApi.updateUserInfo(
                        this,
                        "homeAddress",
                        "${homeBean?.lgt},${homeBean?.lat}",
                        acx
                    )

                    UserCache.saveHomeADDress(homeBean)
                    linAlterHome?.visibility = View.VISIBLE

                    linAlterHome?.setOnClickListener {
                        newInstance(this@DestinationActivity, 1)
                    }
                }
                3 -> {
                    //调整公司地址
                    officeBean = event.obj as HistoryTargetBean
                    tvOffice?.text = officeBean?.name

                    PassengerApi.updateUserInfo(
                        this,
                        "companyAddress",
                        "${officeBean?.lgt},${officeBean?.lat}",
                        acx
                    )

                    UserCache.saveOfficeADDress(officeBean)
                    linAlterOffice?.visibility = View.VISIBLE

                    linAlterOffice?.setOnClickListener {
                        newInstance(this@DestinationActivity, 2)
                    }
                }
            }
        }
    }

    /** 隐藏虚拟键盘  */
    private fun hideIputKeyboard(context: Context) {
        // The context must be an Activity; any other context throws at this cast.
        val activity: Activity = context as Activity
        activity.runOnUiThread(HideKeyboardTask(context, activity))
    }

    /** 隐藏键盘实际执行任务  */
    private class HideKeyboardTask(private val context: Context, private val activity: Activity) :
        Runnable {
        override fun run() {
            val inputMethodManager: InputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Without a focused view there is no window token, so nothing is hidden and the soft
            // input mode stays unchanged.
            if (null != activity.currentFocus) {
                inputMethodManager.hideSoftInputFromWindow(
                    activity.currentFocus!!
                        .windowToken, InputMethodManager.HIDE_NOT_ALWAYS
                )
                activity.window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                )
            }
        }
    }

    /**
     * Restores the default list. For types below 1 it rebuilds the header, removing any existing
     * one first so repeated calls after clearing the query add only one, then loads every stored
     * history entry.
     */
    private fun recoverHistory() {

        if (type < 1) {
            adapter.removeAllHeaderView()
            view.findViewById<ConstraintLayout>(R.id.rootHome).setOnClickListener {
                // With no home saved, the tap opens a home picker; otherwise the saved address is
                // tagged with this screen's type and posted as event 1, the chosen point.
                if (homeBean == null) {
                    newInstance(this@DestinationActivity, 1)
                } else {
                    homeBean?.type = type
                    EventBusHelper.sendEvent(CommonEvent(1, homeBean))
                    finish()
                }
            }

            view.findViewById<ConstraintLayout>(R.id.rootOffice).setOnClickListener {
                if (officeBean == null) {
                    newInstance(this@DestinationActivity, 2)
                } else {
                    officeBean?.type = type
                    EventBusHelper.sendEvent(CommonEvent(1, officeBean))
                    finish()
                }
            }

            adapter.addHeaderView(view)
        }

        // Creates a new helper on each call; the full history list replaces any search results the
        // adapter held.
        val helper = AddressHistoryHelper(this)
        adapter.setNewData(helper.getAllAddress())


    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Every row, from history or from search, is a HistoryTargetBean. The pick is stamped with
        // this screen's type and added to history before the event is posted.
        val bean = adapter?.getItem(position) as HistoryTargetBean
        bean.type = type
        val helper = AddressHistoryHelper(this)
        helper.addAddressData(bean)
        // Event code follows type: below 1 gives 1, 1 gives 2, and 2 or more gives 3. A screen
        // launched with newInstance(ctx, 2), for example, posts CommonEvent(3, bean), which the
        // opening instance handles as the new office.
        if (type < 1) {
            EventBusHelper.sendEvent(CommonEvent(1, bean))
        } else if (type == 1) {
            EventBusHelper.sendEvent(CommonEvent(2, bean))
        } else {
            EventBusHelper.sendEvent(CommonEvent(3, bean))

        }
        //记录终点输入
        if (type == -1) {
            val map = mutableMapOf<String, Any>()
            map["input_type"] = "输入终点"
            MobclickAgent.onEventObject(this, "fianl_input", map)
        }
        hideIputKeyboard(this)
        finish()
    }

    private fun searchByKey(key: String) {
        // Uses an empty category, the current cityCode, and the first page of up to 20 results
        // with full extensions; the reply arrives in onPoiSearched.
        val query = PoiSearch.Query(key, "", this.cityCode)
        query.pageSize = 20
        query.pageNum = 1
        query.extensions = "all"
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        // A keyword reply is used only when it matches the text currently in the field. Searches
        // always carry a keyword, so results that arrive after the field was cleared are dropped
        // too, and the restored history list is not replaced.
        if (result?.query?.queryString != et_poi.text.toString().trim()) return
        val list = mutableListOf<HistoryTargetBean>()
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // result cannot be null here, since a null result fails the query check above.
            val poiList = result!!.pois
            // An empty result page changes nothing, so the list keeps its previous entries.
            if (poiList.size > 0) {

                for (item in poiList) {
                    // Points without coordinates are skipped, since the beans need lat and lgt.
                    if (item.latLonPoint != null) {
                        val targetBean = HistoryTargetBean()

                        targetBean.let {
                            it.name = item.title
                            it.address = item.snippet
                            it.lat = "" + item.latLonPoint.latitude
                            it.lgt = "" + item.latLonPoint.longitude
                            it.adCode = item.adCode
                            // cityCode is the first four characters of adCode, matching the
                            // geocoding path.
                            it.cityCode = item.adCode.substring(0, 4)
                        }

                        list.add(targetBean)
                    }
                }
                // Search results replace the header as well as the list; recoverHistory restores
                // the header when the field is cleared.
                adapter.removeAllHeaderView()
                adapter.setNewData(list)


            }


        }

    }

    /**
     * Single-POI lookups are not used.
     */
    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
    }

    override fun afterTextChanged(content: Editable?) {
        val key = content.toString()
        // Every edit with non-blank text starts a new search for the trimmed text; onPoiSearched
        // drops replies for older text.
        if (key.trim().isNotEmpty()) {
            iv_clear.visibility=View.VISIBLE
            searchByKey(content.toString().trim())
        } else {
            recoverHistory()
            iv_clear.visibility=View.GONE
        }
    }

    override fun beforeTextChanged(content: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onTextChanged(content: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
