/*
 * Lets the user choose whether to pay with wallet balance, and shows the three deduction amounts
 * from the order bill. The choice lives in useBalance as "1" or "0". setData seeds it from the
 * bill's wallet deduction, row clicks change it, and select repaints both rows to match. Submit
 * hands the current choice to the listener, while the close icon and close() both report onClose.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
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

  public interface WalletSelectListener {

    void onClose();

    void onSubmit(String balance);
  }

  private WalletSelectListener listener;

  private ConstraintLayout cl_content;
  private TextView tv_select_wallet;
  private TextView tv_principal_deduction;
  private TextView tv_card_deduction;
  private TextView tv_give_deduction;
  private TextView tv_noselect_wallet;
  private ImageView iv_select_wallet;
  private LinearLayout ll_noselect_wallet;
  private ImageView iv_noselect_wallet;
  private TextView tv_submit;
  private ImageView iv_close;

  private Context mContext;
  private LinearLayout ll_select_wallet;

  public BottomWalletSelectPanel(Context context) {
    super(context);
    mContext = context;
    View view = View.inflate(context, R.layout.view_wallet_select, this);

    cl_content = view.findViewById(R.id.cl_content);
    tv_select_wallet = view.findViewById(R.id.tv_select_wallet);
    tv_principal_deduction = view.findViewById(R.id.tv_principal_deduction);
    tv_card_deduction = view.findViewById(R.id.tv_card_deduction);
    tv_give_deduction = view.findViewById(R.id.tv_give_deduction);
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

  /**
   * Null until setData or a row click runs select; onSubmit passes whatever value it holds.
   */
  private String useBalance;

  /**
   * Only "1" highlights the wallet row; any other value, null included, highlights the no-wallet
   * row. The two rows always get opposite backgrounds, colors and icons.
   */
  private void select(String select) {
    useBalance = select;
    if (TextUtils.equals(select, "1")) {
      ll_select_wallet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.wallet_select_bg));
      tv_select_wallet.setTextColor(Color.parseColor("#04070C"));
      iv_select_wallet.setImageResource(R.mipmap.ic_select);

      ll_noselect_wallet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.wallet_nomal_bg));
      tv_noselect_wallet.setTextColor(Color.parseColor("#B9BDC9"));
      iv_noselect_wallet.setImageResource(R.mipmap.ic_noselect);
    } else {
      ll_select_wallet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.wallet_nomal_bg));
      tv_select_wallet.setTextColor(Color.parseColor("#B9BDC9"));
      iv_select_wallet.setImageResource(R.mipmap.ic_noselect);

      ll_noselect_wallet.setBackground(ContextCompat.getDrawable(mContext, R.drawable.wallet_select_bg));
      tv_noselect_wallet.setTextColor(Color.parseColor("#04070C"));
      iv_noselect_wallet.setImageResource(R.mipmap.ic_select);
    }

  }

  public void setData(OrderRunBean data) {
    // mContext must be an Activity; once it is destroyed nothing is updated.
    if (this.mContext == null || ((Activity) this.mContext).isDestroyed()) {
      return;
    }
    // Wallet is preselected only when the bill has a numeric deduction above zero, e.g. "3.5"
    // gives "1", while "0.00", an empty value or a missing bill give "0".
    if (data != null && data.getOrderBill() != null && !TextUtils.isEmpty(data.getOrderBill().getWalletDeduction()) && Double.parseDouble(data.getOrderBill().getWalletDeduction()) > 0) {
      useBalance = "1";
    }else{
      useBalance = "0";
    }
    if (data != null && data.getOrderBill() != null) {
      // Each amount gets the 元 unit suffix, and an empty or null value shows "0元". Without a bill,
      // the texts keep their earlier values.
      tv_principal_deduction.setText(!TextUtils.isEmpty(data.getOrderBill().getBalanceDeduction()) ? data.getOrderBill().getBalanceDeduction() + "元" : "0元");
      tv_card_deduction.setText(!TextUtils.isEmpty(data.getOrderBill().getChargeBalanceDeduction()) ? data.getOrderBill().getChargeBalanceDeduction() + "元" : "0元");
      tv_give_deduction.setText(!TextUtils.isEmpty(data.getOrderBill().getGiveBalanceDeduction()) ? data.getOrderBill().getGiveBalanceDeduction() + "元" : "0元");
    }

    select(useBalance);
  }

  @Override
  public void onClick(View v) {
    // Row clicks only change the selection locally; nothing reaches the listener until submit or
    // close.
    switch (v.getId()) {
      case R.id.ll_select_wallet:
        select("1");
        break;
      case R.id.ll_noselect_wallet:
        select("0");
        break;
      case R.id.tv_submit:
        if (this.listener != null) {
          listener.onSubmit(useBalance);
        }
        break;
      case R.id.iv_close:
        if (this.listener != null) {
          listener.onClose();
        }
        break;
    }
  }

  /**
   * Lets the owner close the panel the same way the close icon does, through onClose.
   */
  public void close() {
    if (this.listener != null) {
      listener.onClose();
    }
  }
  public void setMyPannelListenr(WalletSelectListener listener) {
    this.listener = listener;
  }
}
