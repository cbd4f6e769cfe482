/*
 * Backs a ListView of drop-off areas grouped by the first character of their city name. getView
 * picks the header for each row. Row 0 always shows the location state set by updateLocateState
 * instead of a letter. Row 1, and every row whose city letter differs from the row above, shows
 * that letter; all other rows hide it. Letters only form runs when the data is already ordered by
 * city name, and getLetterPosition finds the start of a run.
 */
package com.taotao.passenger.view.intercity.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.taotao.passenger.R
import com.taotao.passenger.bean.intercity.IntercityTravelStartAreaBean

/**
 * The drop-off areas of the down-address list, one row per area under its city's first letter;
 * a header row (position 0) shows the located city. A tap on an area row reports its position.
 */
class IntercityEndAreaAdapter(
    private val context: Context,
    private val data: List<IntercityTravelStartAreaBean>
) : BaseAdapter() {
    private var listener: OnCityClickListener? = null
    /**
     * 666 means not located. updateLocateState sets 888 together with a city name, and getView
     * compares only against 888.
     */
    private var locateState = 666
    private var locatedCity: String? = null

    interface OnCityClickListener {
        fun onClickItemPosition(item: Int)
    }

    fun setOnCityClickListener(listener: OnCityClickListener) {
        this.listener = listener
    }

    /** 888: located in [city]; 666: no location. */
    fun updateLocateState(state: Int, city: String?) {
        locateState = state
        locatedCity = city
        notifyDataSetChanged()
    }

    /** The first row whose city starts with [letter], or -1. */
    fun getLetterPosition(letter: String?): Int {
        for (i in data.indices) {
            // Compares the first character of each city name, so every cityName must be non-empty
            // for substring(0, 1). Returns the first match, which may be row 0 under the location
            // header.
            if (TextUtils.equals(letter, data[i].cityName.substring(0, 1))) return i
        }
        return -1
    }

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): Any = data[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Rows are recycled through convertView, so every branch sets the letter's visibility and
        // text.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_intercity_end_area, parent, false)
        val tvLetter = view.findViewById<TextView>(R.id.tv_letter)
        val tvName = view.findViewById<TextView>(R.id.tv_area_name)
        val item = data[position]
        val letter = item.cityName.substring(0, 1)
        if (position == 0) {
            tvLetter.visibility = View.VISIBLE
            tvLetter.text = if (locateState == 888) "当前定位：$locatedCity" else "未定位"
        } else if (position == 1 || !TextUtils.equals(letter, data[position - 1].cityName.substring(0, 1))) {
            tvLetter.visibility = View.VISIBLE
            tvLetter.text = letter
        } else {
            tvLetter.visibility = View.GONE
        }
        tvName.text = item.areaName
        // The listener sits on the name view and receives the adapter position, row 0 included.
        tvName.setOnClickListener { listener?.onClickItemPosition(position) }
        return view
    }
}
