/*
 * A bottom panel that shows a pre-charge amount and lets the user pick one of two payment rows or
 * close. setData stores the amount and shows it followed by 元. The payment rows call onPay with
 * that amount and a type code, and the close icon calls onClose. No payment is reported until a
 * non-empty amount has been set.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taotao.passenger.R;

public class BottomAdvanceRechargePanel extends ConstraintLayout implements View.OnClickListener {
    private Context mContext;
    private String advanceRechargeAmount; // 预充金额
    private ImageView iv_close; // 关闭
    TextView tv_amount;
    private ConstraintLayout clWx;
    private ConstraintLayout clZfb;

    private AdvanceRechargeListener listener;

    /**
     * 预充值对话框构造
     *
     * @param ctx Context
     */
    public BottomAdvanceRechargePanel(Context ctx) {
        super(ctx);

        mContext = ctx;

        LayoutInflater mInflater = LayoutInflater.from(ctx);
        View layout = mInflater.inflate(R.layout.layout_bottom_advance_recharge, this, true);
        iv_close = layout.findViewById(R.id.iv_close);
        tv_amount = layout.findViewById(R.id.tv_amount);
        clWx = layout.findViewById(R.id.cl_wx);
        clZfb = layout.findViewById(R.id.cl_zfb);
        iv_close.setOnClickListener(this);
        clWx.setOnClickListener(this);
        clZfb.setOnClickListener(this);
    }


    /*
     * (non-Javadoc)
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View) 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Row cl_wx maps to type 0 and cl_zfb to type 1; these codes are what the listener
        // receives.
        switch (v.getId()) {
            case R.id.cl_wx:
                callPay(0);
                break;
            case R.id.cl_zfb:
                callPay(1);
                break;
            case R.id.iv_close:
                if (listener != null)
                    listener.onClose(v);
                break;
        }
    }

    /**
     * 预充值付款方式
     */
    private void callPay(int type) {
        // Payment is skipped without notice when no listener is set or setData has not yet
        // supplied an amount.
        if (listener != null && !TextUtils.isEmpty(advanceRechargeAmount)) {
            listener.onPay(mContext, advanceRechargeAmount, type);
        }
    }

    public void setData(String money) {
        // The context is cast to Activity, so the panel must be built with an Activity context.
        // Empty amounts and calls after the activity is destroyed are ignored, keeping the
        // previous amount and text.
        if (!TextUtils.isEmpty(money) && mContext != null && !((Activity) mContext).isDestroyed()) {
            advanceRechargeAmount = money;
            tv_amount.setText(advanceRechargeAmount + "元");
        }
    }

    public void setListener(AdvanceRechargeListener listener) {
        this.listener = listener;
    }

    //内部回调接口，用来处理预充值的支付和关闭
    public interface AdvanceRechargeListener {
        void onPay(Context mContext, String advanceRechargeAmount, int type);

        void onClose(View v);
    }
}
