/*
 * Shows a cancelled intercity order's route and forwards taps on its service and cancel-rules
 * views to one MyPannelListenr.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;

/**
 * 城际出行已取消的订单：显示起终点，可联系客服、查看取消规则。
 */
public class BottomInterCityCancelOrderPanel extends LinearLayout {
    private final TextView tvAddress;
    private MyPannelListenr listener;

    public BottomInterCityCancelOrderPanel(Context context) {
        super(context);
        // Inflating with this panel as root attaches the layout to it, so the lookups below search
        // the inflated views.
        View view = View.inflate(context, R.layout.layout_bottom_intercity_cancel_order, this);
        tvAddress = view.findViewById(R.id.tv_intercity_cancel_address);
        // The listener is read at tap time, so taps before setMyPannelListenr are ignored.
        view.findViewById(R.id.tv_intercity_call_service).setOnClickListener(v -> {
            if (listener != null) listener.onCallServicePhone();
        });
        view.findViewById(R.id.tv_intercity_cancel_rules).setOnClickListener(v -> {
            if (listener != null) listener.onCancelRulesCallback();
        });
    }

    public void setData(OrderRunBean order) {
        // A null order or inner order leaves the previous text in place. Otherwise the route reads
        // like "A → B", and a null address shows as "null".
        if (order != null && order.getOrder() != null) {
            tvAddress.setText(order.getOrder().getOnAddress() + " → " + order.getOrder().getDownAddress());
        }
    }

    public void setMyPannelListenr(MyPannelListenr listener) {
        this.listener = listener;
    }

    public interface MyPannelListenr {
        void onCallServicePhone();

        void onCancelRulesCallback();
    }
}
