/*
 * Bottom sheet for an advance recharge that shows an amount and lets the user choose between a
 * WeChat row and an Alipay row, then reports the choice to an OnPanelListener. The constructor
 * inflates the layout into this view and wires the clicks. setData stores the amount, resets the
 * choice to WeChat and restyles both rows through setLogoAndCheckStype, the same method every row
 * click goes through. Pay is only forwarded once a non-empty amount has been stored, with pay type
 * 0 for WeChat and 1 for Alipay.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taotao.passenger.R;

public class BottomAdvanceRechargePanel extends ConstraintLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_close;
    TextView tv_amount;
    private LinearLayout ll_wx_layout;
    private ImageView iv_wx_logo;
    TextView tv_wv_text;
    private ImageView iv_wx_check;
    private LinearLayout ll_ali_layout;
    private ImageView iv_ali_logo;
    TextView tv_ali_text;
    private ImageView iv_ali_check;
    private Button btn_go;
    private OnPanelListener listener;
    /* 定义用户点击支付方式(true为微信，false为支付宝) */
    private boolean isWxChecked = true;
    /**
     * Amount string as given by the caller; it stays null until setData accepts a non-empty value.
     */
    private String advanceRechargeAmount;

    public BottomAdvanceRechargePanel(Context context) {
        super(context);
        mContext = context;
        // attachToRoot is true, so the returned view is this panel and the lookups below search
        // its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_advance_recharge_state,
                this, true);
        iv_close = view.findViewById(R.id.iv_close);
        tv_amount = view.findViewById(R.id.tv_amount);
        ll_wx_layout = view.findViewById(R.id.ll_wx_layout);
        iv_wx_logo = view.findViewById(R.id.iv_wx_logo);
        tv_wv_text = view.findViewById(R.id.tv_wv_text);
        iv_wx_check = view.findViewById(R.id.iv_wx_check);
        ll_ali_layout = view.findViewById(R.id.ll_ali_layout);
        iv_ali_logo = view.findViewById(R.id.iv_ali_logo);
        tv_ali_text = view.findViewById(R.id.tv_ali_text);
        iv_ali_check = view.findViewById(R.id.iv_ali_check);
        btn_go = view.findViewById(R.id.btn_go);

        iv_close.setOnClickListener(this);
        ll_wx_layout.setOnClickListener(this);
        ll_ali_layout.setOnClickListener(this);
        btn_go.setOnClickListener(this);

        // payType is fixed at 0, so the initial style always takes the dark-colour, selected
        // branch; setData later replaces this colour.
        int payType = 0;
        tv_wv_text.setTextColor(Color.parseColor(payType == 0 ? "#04070c" : "#6004070c"));
        tv_wv_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_wv_text.setSelected(payType == 0);

    }

    public void setData(String advanceRechargeAmount) {
        // A null or empty amount is ignored entirely, leaving the previous amount, selection and
        // styling unchanged.
        if (TextUtils.isEmpty(advanceRechargeAmount)) return;
        this.advanceRechargeAmount = advanceRechargeAmount;
        // Every new amount resets the choice to WeChat, whatever the user picked before.
        isWxChecked = true;
        setLogoAndCheckStype();
    }

    /**
     * Gives each WeChat/Alipay pair of views opposite selected states, so exactly one row looks
     * chosen. It also rewrites the amount text with a yuan suffix on every call.
     */
    private void setLogoAndCheckStype() {
        iv_wx_check.setSelected(isWxChecked);
        iv_ali_check.setSelected(!isWxChecked);
        iv_wx_logo.setSelected(isWxChecked);
        iv_ali_logo.setSelected(!isWxChecked);
        // The chosen row's text gets its brand colour, and the unchosen one falls back to the
        // shared grey.
        tv_wv_text.setTextColor(Color.parseColor(isWxChecked ? "#00c900" : "#B9BDC9"));
        tv_ali_text.setTextColor(Color.parseColor(!isWxChecked ? "#10A5F2" : "#B9BDC9"));
        ll_wx_layout.setSelected(isWxChecked);
        ll_ali_layout.setSelected(!isWxChecked);


        tv_amount.setText(advanceRechargeAmount + "元");

    }


    public void setListener(OnPanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Only notifies the listener; the panel does not hide or remove itself.
                if (listener != null) listener.onClose(v);
                break;
            case R.id.ll_wx_layout:
                isWxChecked = true;
                setLogoAndCheckStype();
                break;
            case R.id.ll_ali_layout:
                isWxChecked = false;
                setLogoAndCheckStype();
                break;
            case R.id.btn_go:
                // Both a listener and a stored amount are required; otherwise the tap does
                // nothing.
                if (listener != null && !TextUtils.isEmpty(advanceRechargeAmount)) {
                    // The pay type is derived from the selection: 0 when WeChat is checked, 1 for
                    // Alipay.
                    listener.onPay(mContext, advanceRechargeAmount, isWxChecked ? 0 : 1);
                }
                break;
        }
    }

    /**
     * Implemented by the host to dismiss the panel and to start payment with the chosen amount and
     * type.
     */
    public interface OnPanelListener {
        //关闭
        void onClose(View view);

        //跳转支付
        void onPay(Context context, String advanceRechargeAmount, int payType);
    }
}
