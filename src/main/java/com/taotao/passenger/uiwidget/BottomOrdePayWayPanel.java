/*
 * Bottom sheet for choosing one of two payment options and submitting a payment. A single flag,
 * isWxChecked, holds the choice: clicks on either option row set it, and setLogoAndCheckStype
 * redraws the check marks, logos, label colors and row selection from it. On submit, the panel
 * reads the payment amount from the order's bill and passes it to the listener with the option as
 * 0 or 1; the close icon only tells the listener to close.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;

/**
 * 选择支付方式
 */
public class BottomOrdePayWayPanel extends ConstraintLayout implements View.OnClickListener {
    private View mView;
    private ImageView iv_close, iv_wx_check, iv_wx_logo, iv_ali_check, iv_ali_logo;
    private LinearLayout ll_wx_layout, ll_ali_layout;
    private TextView tv_submit, tv_wv_text, tv_ali_text;
    private OrderRunBean mOrder;

    /**
     * The wx option is preselected on construction and again on every setOrderData call.
     */
    private boolean isWxChecked = true;

    private OnOrderEndPayPanelListener listener;

    private Context mContext;

    public BottomOrdePayWayPanel(Context context) {
        super(context);
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.ui_bottom_order_pay_way, this, true);
        iv_close = mView.findViewById(R.id.iv_close);
        ll_wx_layout = mView.findViewById(R.id.ll_wx_layout);
        ll_ali_layout = mView.findViewById(R.id.ll_ali_layout);
        iv_wx_check = mView.findViewById(R.id.iv_wx_check);
        iv_wx_logo = mView.findViewById(R.id.iv_wx_logo);
        iv_ali_check = mView.findViewById(R.id.iv_ali_check);
        iv_ali_logo = mView.findViewById(R.id.iv_ali_logo);
        tv_submit = mView.findViewById(R.id.tv_submit);
        tv_wv_text = mView.findViewById(R.id.tv_wv_text);
        tv_ali_text = mView.findViewById(R.id.tv_ali_text);

        tv_submit.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        ll_wx_layout.setOnClickListener(this);
        ll_ali_layout.setOnClickListener(this);
    }

    public void setOrderData(OrderRunBean mOrder) {
        this.mOrder = mOrder;
        // Resets the choice to the wx option each time new order data arrives, so a previous ali
        // selection does not carry over.
        this.isWxChecked = true;
        setLogoAndCheckStype();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (listener != null) listener.onClosePayPanel(v);
                break;
            case R.id.ll_wx_layout:
                isWxChecked = true;
                setLogoAndCheckStype();
                break;
            case R.id.ll_ali_layout:
                isWxChecked = false;
                setLogoAndCheckStype();
                break;
            case R.id.tv_submit:
                // With no order set, submit does nothing. The payment value is passed as the
                // bill's string, without parsing.
                if (mOrder != null) {
                    String price = mOrder.getOrderBill().getPayment();
                    if (listener != null)
                        listener.onPay(mContext, price, isWxChecked ? 0 : 1);//0 微信 1支付宝
                }
                break;
        }

    }

    public void setListener(OnOrderEndPayPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Every view is set from the one flag, so exactly one option appears selected at a time. Each
     * label uses its own color when selected and a shared color when not.
     */
    private void setLogoAndCheckStype() {
        iv_wx_check.setSelected(isWxChecked);
        iv_ali_check.setSelected(!isWxChecked);
        iv_wx_logo.setSelected(isWxChecked);
        iv_ali_logo.setSelected(!isWxChecked);
        tv_wv_text.setTextColor(Color.parseColor(isWxChecked ? "#00c900" : "#B9BDC9"));
        tv_ali_text.setTextColor(Color.parseColor(isWxChecked ? "#B9BDC9" : "#10A5F2"));
        ll_wx_layout.setSelected(isWxChecked);
        ll_ali_layout.setSelected(!isWxChecked);
    }

    public interface OnOrderEndPayPanelListener {
        void onClosePayPanel(View view);

        void onPay(Context context, String payPrice, int type);//0 微信 1支付宝
    }

}
