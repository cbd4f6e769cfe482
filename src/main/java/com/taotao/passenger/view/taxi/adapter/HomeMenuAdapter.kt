/*
 * Renders DrawerMenu entries as rows with an icon and a name. A tap on a row is forwarded to the
 * required callback with the row's position and name. The callback is supplied at construction, so
 * every tap reaches a listener.
 */
package com.taotao.passenger.view.taxi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taotao.passenger.R
import com.taotao.passenger.bean.DrawerMenu

class HomeMenuAdapter(
    private val context: Context,
    private val data: ArrayList<DrawerMenu>,
    private val callback: OnMenuAdapterClickListener
) : RecyclerView.Adapter<HomeMenuAdapter.MyViewHolder>() {

    interface OnMenuAdapterClickListener {
        /**
         * position is the index in data at the time the row was bound.
         */
        fun onSelectMenuItem(position: Int, name: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.drawer_menu_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val menu = data[position]
        // menu.icon is used as a drawable resource id.
        holder.icon.setImageResource(menu.icon)
        holder.name.text = menu.name
        holder.layout.setOnClickListener {
            // The position is captured when the row is bound, so it only matches data if rows are
            // rebound after the list changes.
            callback.onSelectMenuItem(position, menu.name)
        }
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.iv_menu_logo)
        var name: TextView = itemView.findViewById(R.id.tv_menu_name)
        var layout: LinearLayout = itemView.findViewById(R.id.ll_layout)
    }
}
