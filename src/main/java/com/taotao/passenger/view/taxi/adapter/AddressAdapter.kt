/*
 * Shows a list of HistoryTargetBean entries as rows with a name and an address, and reports a
 * tapped row to an optional listener. MyViewHolder looks up the row views once per inflated row.
 * onBindViewHolder fills them from data by position and installs the click handler.
 */
package com.taotao.passenger.view.taxi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.taotao.passenger.R
import com.zaaach.citypicker.model.HistoryTargetBean

class AddressAdapter(
    private val context: Context,
    private val data: MutableList<HistoryTargetBean>
) : RecyclerView.Adapter<AddressAdapter.MyViewHolder>() {
    /**
     * When null, taps are ignored. It is read at click time, so it can be set after binding.
     */
    var listener: MyItemAddressListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.address_item, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val historyTargetBean = data[position]
        holder.name.text = historyTargetBean.name
        holder.address.text = historyTargetBean.address
        holder.layout.setOnClickListener {
            // Hands back the bean captured at bind time, not a value looked up again by position.
            listener?.onItemClick(historyTargetBean)
        }
    }

    override fun getItemCount(): Int {
        // The list is held by reference, so the caller must notify the adapter after changing it.
        return data.size
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById<ImageView>(R.id.iv_address)
        var name: TextView = itemView.findViewById<TextView>(R.id.tv_name)
        var address: TextView = itemView.findViewById<TextView>(R.id.tv_address)
        var layout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_layout)
    }

    interface MyItemAddressListener {
        fun onItemClick(bean: HistoryTargetBean)
    }

}
