/*
 * Payment-method panel with WeChat Pay and Alipay rows and a close button. The order is stored
 * through setOrderData; a tap on either row reads the payment value from the order's bill and
 * passes it to the PayWayListener with type 0 for WeChat and 1 for Alipay. The close icon forwards
 * the clicked view to the listener.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;

public class BottomOrdePayWayPanel extends ConstraintLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_close;
    private OrderRunBean mOrder;
    private View mView;
    private ConstraintLayout clWx;
    private ConstraintLayout clZfb;
    private PayWayListener listener;

    public BottomOrdePayWayPanel(Context context) {
        super(context);
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.bottom_pay_way_pannel, this, true);
        iv_close = mView.findViewById(R.id.iv_close);
        clWx = mView.findViewById(R.id.cl_wx_pay);
        clZfb = mView.findViewById(R.id.cl_zfb_pay);
        iv_close.setOnClickListener(this);
        clWx.setOnClickListener(this);
        clZfb.setOnClickListener(this);
    }

    public void setOrderData(OrderRunBean data) {
        // The context is cast to Activity, so it must be one; if that activity is already
        // destroyed the order is not stored.
        if (mContext != null && !((Activity) mContext).isDestroyed()) {
            this.mOrder = data;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_wx_pay://微信支付  参数 0
                callPay(0);
                break;
            case R.id.cl_zfb_pay://支付宝支付  参数 1
                callPay(1);
                break;
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClosePayPanel(v);
                }
                break;
            default:
                break;
        }
    }

    private void callPay(int type) {
        // With no stored order, or no listener, a tap on a payment row does nothing.
        if (mOrder != null) {
            String payment = mOrder.getOrderBill().getPayment();
            if (listener!=null){
                listener.onPay(mContext,payment,type);
            }
        }
    }

    public interface PayWayListener {
        //payType   0   微信支付   1  支付宝支付
        void onPay(Context context, String payment, int payType);
        void onClosePayPanel(View v);
    }

    public void setListener(PayWayListener listener) {
        this.listener = listener;
    }
}
