/*
 * Searches rental points in the cached location's city by keyword and returns the tapped one to
 * the caller. initData runs one search right away with the empty box, and again on each button
 * press. The observer swaps the adapter data, and a tap ends the screen with the point as JSON.
 */
package com.taotao.passenger.view.rent.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.taotao.passenger.R
import com.taotao.passenger.base.BaseActivity
import com.taotao.passenger.bean.RemoteData
import com.taotao.passenger.bean.rent.RentNearestPointBean
import com.taotao.passenger.http.HTTP_CODE
import com.taotao.passenger.uiwidget.dialog.ToastUtils
import com.taotao.passenger.util.LocationCache
import com.taotao.passenger.view.rent.adapter.RentSearchPointlAdapter
import com.taotao.passenger.viewmodel.provider.ViewModelUtil
import com.taotao.passenger.viewmodel.rent.RentSearchPointViewModel
import kotlinx.android.synthetic.main.rent_activity_search_point.*

/**
 * 搜索网点：按关键字查当前城市的网点，点选后以 "pointBean"（JSON）返回
 */
class RentSearchPointActivity : BaseActivity() {

    private var mViewModel: RentSearchPointViewModel? = null
    // Lazy, so the adapter is built on its first use in initData.
    private val adapter by lazy { RentSearchPointlAdapter(R.layout.item_rent_search_point, null) }

    override fun initData(savedInstanceState: Bundle?) {
        setTitle("搜索网点")
        rv_search_point.layoutManager = LinearLayoutManager(this)
        rv_search_point.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val bean = adapter.getItem(position) ?: return@setOnItemClickListener
            // The caller reads "pointBean" from the result Intent and must parse it back as
            // RentNearestPointBean.
            setResult(RESULT_OK, Intent().putExtra("pointBean", Gson().toJson(bean)))
            finish()
        }
        btn_search_point.setOnClickListener { search() }
        search()
    }

    private fun search() {
        val location = LocationCache.getLocation()
        // Without a cached location, the city and coordinates are sent as empty strings. The
        // second argument is always empty.
        mViewModel?.getSearchPoints(location?.cityCode ?: "", "", et_search_point.text.toString().trim(),
            location?.latitude?.toString() ?: "", location?.longitude?.toString() ?: "")
    }

    override fun initViewModel() {
        mViewModel = ViewModelUtil.of(this, RentSearchPointViewModel::class.java)
        mViewModel?.searchPointsLiveData?.observe(this, Observer<RemoteData> {
            if (it.code == HTTP_CODE.SUCCESS) {
                @Suppress("UNCHECKED_CAST")
                adapter.setNewData(it.data as? List<RentNearestPointBean> ?: ArrayList())
            } else {
                ToastUtils.showNormal(this, it.errorMessage)
            }
        })
    }

    override fun getLayoutID(): Int = R.layout.rent_activity_search_point

    override fun needCommonToobar(): Boolean = true
}
