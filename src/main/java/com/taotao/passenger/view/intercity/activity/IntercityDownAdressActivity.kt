/*
 * Lets a passenger pick a drop-off point for an intercity trip, either from a list of end areas or
 * by keyword POI search through AMap. When a cached location exists, it asks the view model for
 * the end areas of the intent's id. The observer flattens those areas into one list that drives an
 * area list and a letter side bar. Text in the search field runs a keyword search whose hits fill
 * a recycler list. Choosing a hit, or choosing an area (which searches inside its polygon and
 * takes the first hit), opens IntercityDownAdressMapActivity with the start values, the chosen
 * point and the areas. selectAreaBean tells the shared search callback which kind of search a
 * reply belongs to.
 */
package com.taotao.passenger.view.intercity.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.amap.api.services.core.AMapException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.api3.ResultState
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.intercity.IntercityTravelStartAreaBean
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.DensityUtils
import com.taotao.passenger.util.LocationCache
import com.taotao.passenger.view.intercity.adapter.IntercityEndAreaAdapter
import com.taotao.passenger.view.taxi.adapter.DestinationAdapter
import com.taotao.passenger.viewmodel.intercity.IntercityMainViewModel
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.zaaach.citypicker.model.HistoryTargetBean
import com.zaaach.citypicker.view.AreaSideLetterBar
import kotlinx.android.synthetic.main.activity_intercity_down_address.*
import org.jetbrains.anko.startActivity
import java.lang.ref.WeakReference

class IntercityDownAdressActivity : BaseActivity(),
    View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
    PoiSearch.OnPoiSearchListener {

    /**
     * Non-null only while an area search is in progress or has just finished. Both keyword paths
     * reset it to null so that onPoiSearched treats the next reply as a keyword reply.
     */
    private var selectAreaBean: IntercityTravelStartAreaBean? = null
    private var mViewModel: IntercityMainViewModel? = null
    /**
     * The intent extras are read lazily under the keys set in newInstance, and they are passed on
     * unchanged to the map screen.
     */
    private val id by lazy { intent.getStringExtra("id") }
    private val startAdressName by lazy { intent.getStringExtra("startAdressName") }
    private val startLatitude by lazy { intent.getStringExtra("startLatitude") }
    private val startLongitude by lazy { intent.getStringExtra("startLongitude") }
    private val starCityNo by lazy { intent.getStringExtra("starCityNo") }
    private val starAdCode by lazy { intent.getStringExtra("starAdCode") }
    /**
     * Set by onItemClickDeal from the chosen POI, or reset to empty strings when there is none.
     */
    private var downAdressName: String = ""
    private var downLatitude: String = ""
    private var downLongitude: String = ""
    /**
     * Only used for delayed finish calls; onDestroy removes its pending callbacks.
     */
    private val mHandle: Handler = Handler()

    /**
     * A flat list holding each main area followed directly by its minor areas. Click positions
     * from the area adapter index into this list, so the adapter must be built from this same
     * list.
     */
    private var travelEndAreaBeanList = arrayListOf<IntercityTravelStartAreaBean>()
    private val sideLetterList = arrayListOf<String>()
    private var areaAdapter: IntercityEndAreaAdapter? = null
    override fun getLayoutID(): Int {
        val i = R.layout.activity_intercity_down_address
        return i
    }

    override fun needCommonToobar(): Boolean {
        return false
    }


    /**
     * The context must be an Activity, since it is cast without a check. The keyboard is hidden
     * only when some view has focus, and the window is then switched to keep the soft input
     * hidden.
     */
    private fun hideIputKeyboard(context: Context) {
        val activity: Activity = context as Activity
        activity.runOnUiThread(Runnable {
            val imm: InputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (activity.currentFocus != null) {
                imm.hideSoftInputFromWindow(
                    activity.currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                activity.window
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
        })
    }


    /**
     * A null item, as when an area search finds nothing usable, sends empty name and coordinates
     * to the map screen.
     */
    private fun onItemClickDeal(item: HistoryTargetBean?) {
        item?.let {
            downAdressName = it.name.toString()
            downLatitude = it.lat.toString()
            downLongitude = it.lgt.toString()
        } ?: let {
            downAdressName = ""
            downLatitude = ""
            downLongitude = ""
        }
        // Areas with an empty id are dropped before the list is serialized to JSON for the map
        // screen.
        val newList = mutableListOf<IntercityTravelStartAreaBean>()
        travelEndAreaBeanList.forEach {
            if (!TextUtils.isEmpty(it.id)) {
                newList.add(it)
            }
        }
        // The area name is passed only while an area is selected; a keyword pick sends an empty
        // string.
        IntercityDownAdressMapActivity.newInstance(
            this,
            startAdressName,
            startLatitude,
            startLongitude,
            starCityNo,
            starAdCode,
            downAdressName,
            downLatitude,
            downLongitude,
            if (selectAreaBean != null) selectAreaBean?.areaName!! else "",
            Gson().toJson(newList)
        )
    }

    /**
     * An empty keyword (the area case) searches the listed categories instead of text. Area
     * searches use the selected area's cityNo; keyword searches use the cached location's city
     * code. Only the first page of 20 results is requested.
     */
    private fun onPoiSearch(isAreaPOI: Boolean, keyWord: String) {
        //搜索的POI类型
        val searchType = if (keyWord.isEmpty()) {
            "店铺|餐饮|服务|购物|生活|住宿|汽车|休闲|保健|旅游"
        } else ""
        //查询城市名称 区域查询cityCode为关联城市的编码
        var cityCode = if (isAreaPOI) {
            selectAreaBean?.cityNo
        } else {
            LocationCache.getLocation().cityCode
        }
        //创建 PoiSearch.Query 对象
        val query = PoiSearch.Query(keyWord, searchType, cityCode)
        query.pageSize = 20
        query.pageNum = 1
        query.extensions = "all"
        //创建PoiSearch 对象，并设置监听
        val poiSearch = PoiSearch(this, query)
        if (isAreaPOI) {
            val points = mutableListOf<LatLonPoint>()
            val polygon = selectAreaBean?.polygon
            //如果是区域poi需要设置区域边界，边界点格式为 经度,纬度;经度,纬度
            val pois = polygon!!.split(";".toRegex()).toTypedArray()
            pois.forEach { item ->
                val latitude = item.substring(item.indexOf(",") + 1, item.length).toDouble()
                val longitude = item.substring(0, item.indexOf(",")).toDouble()
                points.add(LatLonPoint(latitude, longitude))
            }
            poiSearch.bound = PoiSearch.SearchBound(points)

        }
        poiSearch.setOnPoiSearchListener(this)
        // The search runs asynchronously, and its reply arrives in onPoiSearched.
        poiSearch.searchPOIAsyn()
    }

    /**
     * Type 0 shows the area list and letter bar and empties the POI list. Type 1 shows the POI
     * list and the clear button. Each branch does nothing when its visibility is already in place,
     * and any other type is ignored.
     */
    private fun tabTopView(type: Int) {
        when (type) {
            0 -> {
                if (listview_all_city.visibility != View.VISIBLE) {
                    iv_clear.visibility = View.GONE
                    listview_all_city.visibility = View.VISIBLE
                    side_letter_bar.visibility = View.VISIBLE
                    recycleView.visibility = View.GONE
                    rlNoResult.visibility = View.GONE
                    adressAdapter.setNewData(mutableListOf<HistoryTargetBean>())
                }
            }

            1 -> {
                if (listview_all_city.visibility != View.GONE) {
                    iv_clear.visibility = View.VISIBLE
                    listview_all_city.visibility = View.GONE
                    side_letter_bar.visibility = View.GONE
                    recycleView.visibility = View.VISIBLE
                }
            }
            else -> {

            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mActivity = WeakReference(this)
        tv_cancle.setOnClickListener(this)
        tv_city.setOnClickListener(this)
        iv_clear.setOnClickListener(this)
        // Without a cached location the screen cannot resolve keyword searches, so it shows a
        // toast and finishes after 2000 ms.
        if (LocationCache.isValid()) {
            showProgressDialog()
            // The call is null-safe, so the request goes out only if initViewModel has already set
            // mViewModel.
            mViewModel?.getTravelEndArea(id)
            tv_city.text = "区域选择"
            selectAreaBean = null
            et_poi.visibility = View.VISIBLE
            listview_all_city.visibility = View.VISIBLE
            side_letter_bar.visibility = View.VISIBLE
            recycleView.visibility = View.GONE
            rlNoResult.visibility = View.GONE

            et_poi.setText("")
            adressAdapter.setNewData(mutableListOf<HistoryTargetBean>())
            val linearLayoutManager = LinearLayoutManager(this)
            recycleView.layoutManager = linearLayoutManager
            adressAdapter.openLoadAnimation(546)
            recycleView.adapter = adressAdapter
            adressAdapter.onItemClickListener = this

            // Only the IME search action is consumed (returning true). Other actions return false
            // so the default handling still applies.
            et_poi?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    when (actionId) {
                        EditorInfo.IME_ACTION_SEARCH -> {
                            //隐藏软键盘
                            hideIputKeyboard(this@IntercityDownAdressActivity)
                            val keyWord = et_poi.text.toString().trim()
                            selectAreaBean = null
                            onPoiSearch(false, keyWord)
                        }
                        else -> {
                            return false
                        }
                    }
                    return true
                }
            })

            et_poi?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Every non-empty change starts a new keyword search, so several replies can be in
                // flight; onPoiSearched drops any reply that no longer matches the field. Clearing
                // the field goes back to the area list.
                override fun afterTextChanged(editable: Editable) {
                    if (editable.toString().trim().isNotEmpty()) {
                        val keyWord = editable.toString().trim()
                        selectAreaBean = null
                        tabTopView(1)
                        onPoiSearch(false, keyWord)
                    } else {
                        hideIputKeyboard(this@IntercityDownAdressActivity)
                        tabTopView(0)
                    }

                }
            })

        } else {
            ToastUtils.showNormal(this, "未获取到定位信息")
            mHandle.postDelayed(Runnable {
                finish()
            }, 2000)
        }
    }


    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, IntercityMainViewModel::class.java)
        // The progress dialog shown in initData is closed on every reply, whatever its code.
        mViewModel?.travelEndAreaLiveData?.observe(this, Observer<RemoteData> {
            hideProgressDialog()
            when (it.code) {
                ResultState.SUCCESS -> {
                    // Cleared first so that a repeated reply rebuilds the list instead of
                    // appending to it.
                    travelEndAreaBeanList.clear()
                    val list =
                        it.data as ArrayList<IntercityTravelStartAreaBean>
                    if (list.isNotEmpty()) {
                        list.forEach {
                            travelEndAreaBeanList.add(it)
                            // Minor areas are added right after their parent, and only when
                            // minorIds is non-empty and minorAreas has entries. For example, A
                            // with minor areas a1 and a2, followed by B, gives [A, a1, a2, B].
                            if (!TextUtils.isEmpty(it.minorIds)) {
                                if (it.minorAreas != null && it.minorAreas.isNotEmpty()) {
                                    it.minorAreas.forEach {
                                        travelEndAreaBeanList.add(it)
                                    }
                                }
                            }
                        }
                    }

                    if (travelEndAreaBeanList.isNotEmpty()) {
                        areaAdapter = IntercityEndAreaAdapter(
                            this,
                            travelEndAreaBeanList
                        )
                        listview_all_city.adapter = areaAdapter
                        areaAdapter!!.setOnCityClickListener(object :
                            IntercityEndAreaAdapter.OnCityClickListener {
                            override fun onClickItemPosition(item: Int) {
                                // A tapped area becomes the selection, and its polygon is searched
                                // with an empty keyword. The reply then goes straight to the map
                                // screen.
                                selectAreaBean = travelEndAreaBeanList[item]
                                showProgressDialog()
                                onPoiSearch(true, "")
                            }
                        })
                        // Passes the cached city name when the location is valid, and null
                        // otherwise.
                        if (LocationCache.isValid()) {
                            areaAdapter!!.updateLocateState(
                                888,
                                LocationCache.getLocation().cityName
                            );
                        } else {
                            areaAdapter!!.updateLocateState(666, null);
                        }
                        sideLetterList.clear()
                        // Position 0 is skipped. Position 1 always adds its first character, and
                        // later positions add one only when it differs from the previous entry's
                        // first character. For example, cityNames [X, "Beijing", "Baoding",
                        // "Changsha"] give ["B", "C"]. A letter that comes back after a gap is
                        // added again.
                        for (pos in 0 until travelEndAreaBeanList.size) {
                            if (pos > 0) {
                                if (pos > 1) {
                                    val current: String = travelEndAreaBeanList[pos].cityName.substring(0, 1)
                                    val previous: String = travelEndAreaBeanList[pos - 1].cityName.substring(0, 1)
                                    if (!TextUtils.equals(current, previous)) {
                                        sideLetterList.add(travelEndAreaBeanList[pos].cityName.substring(0, 1))
                                    }
                                } else {
                                    sideLetterList.add(travelEndAreaBeanList[pos].cityName.substring(0, 1))
                                }
                            }
                        }
                        side_letter_bar.setOverlay(tv_letter_overlay)
                        side_letter_bar.setData(sideLetterList)
                        val layoutParams = side_letter_bar.layoutParams
                        // The bar is 20 dp per letter plus 30 dp. For example, 5 letters give 130
                        // dp, converted to px.
                        layoutParams.height = sideLetterList.size * DensityUtils.dip2px(
                            this,
                            20f
                        ) + DensityUtils.dip2px(this, 30f)
                        side_letter_bar.layoutParams = layoutParams
                        side_letter_bar.visibility = View.VISIBLE
                        /**
                         * 设置字母导航触摸监听
                         */
                        side_letter_bar.setOnLetterChangedListener(object : AreaSideLetterBar.OnLetterChangedListener {
                            override fun onLetterChanged(letter: String?) {
                                // The adapter maps the touched letter to a list position, and the
                                // area list jumps there.
                                val position: Int = areaAdapter!!.getLetterPosition(letter)
                                listview_all_city.setSelection(position)
                            }
                        })

                    } else {
                        ToastUtils.showNormal(this, "暂无区域数据")
                    }
                }
                // On error the message is shown, and the screen closes after 2 seconds.
                ResultState.ERROR -> {
                    ToastUtils.showNormal(this, it.errorMessage)
                    mHandle.postDelayed(Runnable {
                        finish()
                    }, 2000)
                }
                else -> {

                }
            }


        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_cancle -> {
                hideIputKeyboard(this)
                finish()
            }
            R.id.iv_clear -> {
                // Emptying the field fires afterTextChanged, which hides the keyboard and switches
                // back to the area list.
                et_poi.setText("")
            }

        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes the delayed finish calls so they cannot run after destruction.
        mHandle.removeCallbacksAndMessages(null)
        // Clearing the shared reference makes closeSelf do nothing once this screen is gone.
        mActivity?.clear()
        mActivity = null
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Items in adressAdapter are HistoryTargetBean objects built in onPoiSearched, which the
        // cast relies on.
        val item = adapter?.getItem(position) as HistoryTargetBean
        onItemClickDeal(item)
    }

    override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
    }

    /**
     * Area replies are always handled. A keyword reply is dropped when its query differs from the
     * current trimmed text; for example, after typing "ab" and then "abc", the reply for "ab" is
     * ignored. With hits, an area search opens the map with the first hit, while a keyword search
     * shows the list.
     */
    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        // A keyword reply is used only when it matches the text currently in the field.
        if (selectAreaBean == null && poiResult?.query?.queryString != et_poi.text.toString().trim()) {
            return
        }
        val historyTargetBeans = mutableListOf<HistoryTargetBean>()
        //rCode 1000为成功
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            val pois = poiResult!!.pois
            if (pois.size > 0) {
                pois.forEach {
                    // POIs without coordinates are skipped. If every hit lacks them, an area
                    // search gets null from firstOrNull and sends empty values.
                    if (it.latLonPoint != null) {
                        val historyTargetBean = HistoryTargetBean()
                        historyTargetBean.name = it.title
                        historyTargetBean.address = it.snippet
                        // The coordinates are turned into strings by concatenation, for example
                        // 30.2 becomes "30.2".
                        historyTargetBean.lat = "" + it.latLonPoint.latitude + ""
                        historyTargetBean.lgt = "" + it.latLonPoint.longitude + ""
                        historyTargetBeans.add(historyTargetBean)
                    }
                }
                if (selectAreaBean != null) {
                    hideProgressDialog()
                    onItemClickDeal(historyTargetBeans.firstOrNull())
                } else {
                    rlNoResult.visibility = View.GONE
                    adressAdapter.setNewData(historyTargetBeans)
                }

            } else {
                if (selectAreaBean != null) {
                    hideProgressDialog()
                    onItemClickDeal(null)
                } else {
                    // With no hits, the "no result" view shows only while the field still has
                    // text.
                    rlNoResult.visibility = if (et_poi.text.toString().trim().isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    adressAdapter.setNewData(mutableListOf<HistoryTargetBean>())
                }
            }

        } else {
            // A failed search leaves the lists unchanged and only closes the dialog that the area
            // path opened.
            if (selectAreaBean != null) {
                hideProgressDialog()
            }
        }
    }

    /**
     * Created lazily with no data; setNewData fills it later.
     */
    private val adressAdapter by lazy {
        DestinationAdapter(R.layout.item_intercity_destination, null)
    }

    companion object {

        /**
         * A static weak reference set in initData, so other screens can close this one through
         * closeSelf.
         */
        var mActivity: WeakReference<Activity>? = null

        fun closeSelf() {
            mActivity?.get()?.finish()
        }

        // 启动当前Activity
        fun newInstance(
            context: Activity,
            id: String,
            startAdressName: String,
            startLatitude: String,
            startLongitude: String,
            starCityNo: String,
            starAdCode: String
        ) {
            // Each key must match the one read by the lazy intent properties above.
            context.startActivity<IntercityDownAdressActivity>(
                "id" to id,
                "startAdressName" to startAdressName,
                "startLatitude" to startLatitude,
                "startLongitude" to startLongitude,
                "starCityNo" to starCityNo,
                "starAdCode" to starAdCode
            )
        }
    }


}
