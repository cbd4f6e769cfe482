/*
 * Binds each journey entry to a list row: labels for booking mode and product type, state text,
 * addresses and start time. The state colour depends on the payment state, and tapping the card
 * opens the journey detail screen.
 */
package com.taotao.passenger.view.taxi.adapter

import android.graphics.Color
import android.view.View
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.taotao.passenger.R
import com.taotao.passenger.bean.JourneyEntity
import com.taotao.passenger.view.taxi.activity.JourneyDetailActivity

class MyJourneyAdapter(layoutResId: Int, data: List<JourneyEntity.ListBean>?) :
    BaseQuickAdapter<JourneyEntity.ListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder?, bean: JourneyEntity.ListBean?) {
        bean?.let {
            holder?.let {
                // Type 0 shows as real-time, and any other value shows as reserved.
                it.setText(R.id.tv_taxi_journe_product_app_way, if (bean.type == 0) "实时" else "预约")
                // Product types "0" and "2" get their own labels, and every other string, null
                // included, shows as carpooling. Only "2" gets the yellow-stroked background on
                // the next line.
                it.setText(R.id.tv_taxi_my_journey_product_type, if (bean.productType == "0") "顺风车" else if (bean.productType == "2") "城际出行" else "拼车")
                it.setBackgroundRes(R.id.tv_taxi_my_journey_product_type, if (bean.productType == "2") R.drawable.shape_rect_corner_2_f5da7f_stroke else R.drawable.shape_rect_corner_2_71f17e_stroke)
                it.setText(R.id.tv_taxi_task_order_state, bean.stateStr)
                it.setText(R.id.tv_taxi_task_order_departure, bean.onAddress)
                it.setText(R.id.tv_taxi_task_order_destination, bean.downAddress)
                it.setText(R.id.tv_time, bean.orderStartTime)

                // Only payState 1 gets the dark text colour; any other value, such as 0, gets the
                // red one.
                if (bean.payState == 1) {
                    it.setTextColor(R.id.tv_taxi_task_order_state, Color.parseColor("#04070C"))
                } else {
                    it.setTextColor(R.id.tv_taxi_task_order_state, Color.parseColor("#F7635F"))
                }

                it.getView<CardView>(R.id.cv_item).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Passes the order id and payState, as a string, to the detail screen. The
                        // listener is set again on each bind, so a recycled row opens its current
                        // entry.
                        JourneyDetailActivity.newInstance(mContext, bean.orderId, bean.payState.toString())
                    }
                })
            }
        }
    }
}
