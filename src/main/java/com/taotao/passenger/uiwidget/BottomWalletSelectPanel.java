/*
 * Bottom sheet where the passenger chooses whether to pay with the wallet balance. setData picks
 * the initial choice from the order bill and shows the balance. Tapping either option restyles
 * both and stores "1" or "0" in useBalance, and submit or close reports to the MyPannelListenr
 * host. The value sent on submit is the last choice made through select.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;

public class BottomWalletSelectPanel extends LinearLayout implements View.OnClickListener {

    private ConstraintLayout cl_content;
    private Context mContext;
    private MyPannelListenr listener;
    private OrderRunBean mOrder;
    /**
     * Holds either "1" (use the wallet) or "0" (do not), and this is the value handed to onSubmit.
     */
    private String useBalance;
    private LinearLayout ll_select_wallet, ll_noselect_wallet;
    private ImageView iv_select_wallet, iv_noselect_wallet, iv_close;
    private TextView tv_select_wallet, tv_noselect_wallet, tv_submit;

    public BottomWalletSelectPanel(Context context) {
        super(context);
        mContext = context;
        View view = View.inflate(mContext, R.layout.ui_bottom_wallet_select, this);
        cl_content = view.findViewById(R.id.cl_content);
        tv_select_wallet = view.findViewById(R.id.tv_select_wallet);
        tv_noselect_wallet = view.findViewById(R.id.tv_noselect_wallet);
        iv_select_wallet = view.findViewById(R.id.iv_select_wallet);
        ll_noselect_wallet = view.findViewById(R.id.ll_noselect_wallet);
        iv_noselect_wallet = view.findViewById(R.id.iv_noselect_wallet);
        tv_submit = view.findViewById(R.id.tv_submit);
        iv_close = view.findViewById(R.id.iv_close);
        ll_select_wallet = view.findViewById(R.id.ll_select_wallet);

        iv_close.setOnClickListener(this);
        ll_select_wallet.setOnClickListener(this);
        ll_noselect_wallet.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    public void setData(OrderRunBean mOrder) {
        // Preselects the wallet only when the bill's deduction string parses to a positive number.
        // For example "3.50" gives "1", while "0", an empty string or a missing bill gives "0". A
        // non-numeric string makes Double.parseDouble throw NumberFormatException.
        if (mOrder != null && mOrder.getOrderBill() != null &&
                !TextUtils.isEmpty(mOrder.getOrderBill().getWalletDeduction()) &&
                Double.parseDouble(mOrder.getOrderBill().getWalletDeduction()) > 0) {
            useBalance = "1";
        } else {
            useBalance = "0";
        }
        // Example: a balance of "12.5" shows "使用钱包 12.5元", while an empty balance shows "0元"
        // without the prefix.
        tv_select_wallet.setText(TextUtils.isEmpty(mOrder.getCustomer().getBalance()) ? "0元" : ("使用钱包 " + mOrder.getCustomer().getBalance() + "元"));
        select(useBalance);
    }

    @Override
    public void onClick(View v) {
        // Tapping an option only changes the local choice; nothing reaches the listener until
        // submit or close.
        switch (v.getId()) {
            case R.id.ll_select_wallet:
                select("1");
                break;
            case R.id.ll_noselect_wallet:
                select("0");
                break;
            case R.id.tv_submit:
                if (listener != null)
                    listener.onSubmit(useBalance);
                break;
            case R.id.iv_close:
                if (listener != null)
                    listener.onClose();
                break;
        }
    }

    /**
     * Exactly one option is styled as selected at a time, and any value other than "1" selects the
     * no-wallet option.
     */
    private void select(String info) {
        useBalance = info;
        if (TextUtils.equals(info, "1")) {
            ll_select_wallet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_solidffd200_radius90));
            tv_select_wallet.setTextColor(Color.parseColor("#04070C"));
            iv_select_wallet.setImageResource(R.mipmap.icon_select);

            ll_noselect_wallet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_solidffffff_strokeffebeef7_radius90));
            tv_noselect_wallet.setTextColor(Color.parseColor("#B9BDC9"));
            iv_noselect_wallet.setImageResource(R.mipmap.icon_un_select);
        } else {
            ll_select_wallet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_solidffffff_strokeffebeef7_radius90));
            tv_select_wallet.setTextColor(Color.parseColor("#B9BDC9"));
            iv_select_wallet.setImageResource(R.mipmap.icon_un_select);

            ll_noselect_wallet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_solidffd200_radius90));
            tv_noselect_wallet.setTextColor(Color.parseColor("#04070C"));
            iv_noselect_wallet.setImageResource(R.mipmap.icon_select);
        }
    }

    /**
     * Lets the host close the panel through the same onClose callback that the close icon uses.
     */
    public void close() {
        if (listener != null)
            listener.onClose();
    }

    public void setMyPannelListenr(MyPannelListenr listener) {
        this.listener = listener;
    }

    public interface MyPannelListenr {
        void onClose();

        void onSubmit(String useBalance);
    }
}
