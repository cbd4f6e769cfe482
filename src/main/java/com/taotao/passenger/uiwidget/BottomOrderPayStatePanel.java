/*
 * Shows the result of a trip payment at the bottom of the screen. The constructor inflates the
 * layout and hides the result views. setOrderData stores the order, picks the amount to show and
 * the useBalance flag from its bill, then calls setShowUIStyle to switch between the success
 * layout (rating stars) and the failure layout (continue button). The close, continue and star
 * clicks go to OnPanelListener, while the charge-details click opens an H5 page itself. The
 * details, continue and star clicks read mOrder, so setOrderData must have accepted an order with
 * a bill first.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taotao.passenger.BaseConfig;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.utils.Common;
import com.taotao.passenger.view.ThemeH5Activity;

import java.util.HashMap;

public class BottomOrderPayStatePanel extends ConstraintLayout implements View.OnClickListener {

    private Context mContext;
    //优惠券ID
    private String ccid;
    private OrderRunBean mOrder;
    /**
     * Starts true but is only read by setShowUIStyle, after setOrderData has overwritten it.
     */
    private boolean isPaySuccess = true;
    //是否使用余额 0：未使用  1：使用
    private String useBalance = "0";

    public BottomOrderPayStatePanel(Context context) {
        super(context);
        this.mContext = context;
        // Because attachToRoot is true, the returned view is this panel, so the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_order_pay_state, this, true);
        iv_close = view.findViewById(R.id.iv_close);
        iv_pay_icon = view.findViewById(R.id.iv_pay_icon);
        tv_pay_tips = view.findViewById(R.id.tv_pay_tips);
        tv_pay_money = view.findViewById(R.id.tv_pay_money);
        tv_charge_details = view.findViewById(R.id.tv_charge_details);
        tv_evaluation_text = view.findViewById(R.id.tv_evaluation_text);
        iv_star_1 = view.findViewById(R.id.iv_star_1);
        iv_star_2 = view.findViewById(R.id.iv_star_2);
        iv_star_3 = view.findViewById(R.id.iv_star_3);
        iv_star_4 = view.findViewById(R.id.iv_star_4);
        iv_star_5 = view.findViewById(R.id.iv_star_5);
        ll_pay_info = view.findViewById(R.id.ll_pay_info);
        ll_star = view.findViewById(R.id.ll_star);
        btn_continue = view.findViewById(R.id.btn_continue);
        iv_close.setOnClickListener(this);
        tv_charge_details.setOnClickListener(this);
        iv_star_1.setOnClickListener(this);
        iv_star_2.setOnClickListener(this);
        iv_star_3.setOnClickListener(this);
        iv_star_4.setOnClickListener(this);
        iv_star_5.setOnClickListener(this);
        btn_continue.setOnClickListener(this);

        // The result views stay hidden until the first accepted setOrderData, because
        // setShowUIStyle is the only place that shows them.
        iv_pay_icon.setVisibility(View.GONE);
        tv_pay_tips.setVisibility(View.GONE);
        ll_pay_info.setVisibility(View.GONE);
        tv_evaluation_text.setVisibility(View.GONE);
        ll_star.setVisibility(View.GONE);
        btn_continue.setVisibility(View.GONE);
    }


    /**
     * 刷新数据
     *
     * @param orderData   订单数据
     * @param paySuccess 是否支付成功
     */
    public void setOrderData(OrderRunBean orderData, boolean paySuccess) {
        // A null order, or one without a bill, is ignored and keeps the old views, flags, ccid,
        // useBalance and mOrder.
        if (orderData == null || orderData.getOrderBill() == null) {
            return;
        }
        this.mOrder = orderData;
        this.isPaySuccess = paySuccess;
        //如果预计余额抵扣金额>0
        if (mOrder.getOrderBill() != null && !TextUtils.isEmpty(mOrder.getOrderBill().getWalletDeduction()) && Double.parseDouble(mOrder.getOrderBill().getWalletDeduction()) > 0) {
            useBalance="1";
            if (!TextUtils.isEmpty(mOrder.getOrderBill().getPayment()) && Double.parseDouble(mOrder.getOrderBill().getPayment())<=0){ //如果实际支付金额<=0
                //显示余额抵扣金额字段
                tv_pay_money.setText("\uffe5" + mOrder.getOrderBill().getWalletDeduction());
            }else {
                //显示实际支付金额字段
                tv_pay_money.setText("\uffe5" + mOrder.getOrderBill().getPayment());
            }
        } else {
            // With no usable deduction, payment is shown as it is, so an empty payment leaves only
            // the currency sign.
            useBalance="0";
            tv_pay_money.setText("\uffe5" + mOrder.getOrderBill().getPayment());
        }
        // The coupon id may be empty here; the details URL sends "-1" in that case, but the
        // continue callbacks receive the raw value.
        ccid = mOrder.getOrderBill().getCouponId();
        setShowUIStyle();
    }

    /**
     * isPaySuccess picks complementary views: success shows the evaluation text and stars and
     * hides continue, and failure does the reverse. The icon's selected state carries the same
     * flag.
     */
    private void setShowUIStyle() {
        iv_pay_icon.setSelected(isPaySuccess);
        tv_pay_tips.setText(isPaySuccess ? "支付成功" : "支付失败");
        tv_pay_tips.setTextColor(Color.parseColor(isPaySuccess ? "#00C900" : "#F7635F"));
        tv_evaluation_text.setVisibility(isPaySuccess ? VISIBLE : GONE);
        ll_star.setVisibility(isPaySuccess ? VISIBLE : GONE);
        btn_continue.setVisibility(isPaySuccess ? GONE : VISIBLE);

        // These three views start hidden and are shown on every call, whatever the result.
        iv_pay_icon.setVisibility(View.VISIBLE);
        tv_pay_tips.setVisibility(View.VISIBLE);
        ll_pay_info.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClose(view);
                }
                break;
            case R.id.tv_charge_details:
                // The query carries orderId, ccid (or "-1") and useBalance; Common.checkH5Url
                // builds the URL from these and the fymx.html address under BaseConfig.BASE_URL.
                HashMap<String, String> params = new HashMap<>();
                // 拼接参数
                params.put("orderId", mOrder.getOrder().getId());
                params.put("ccid", TextUtils.isEmpty(ccid) ? "-1" : ccid);
                params.put("useBalance", useBalance);

                Intent intent = new Intent(mContext, ThemeH5Activity.class);
                intent.putExtra("H5_TITLE", "费用明细");
                intent.putExtra("H5_URL", Common.checkH5Url(params, BaseConfig.BASE_URL + "/fymx.html"));
                mContext.startActivity(intent);
                break;
            case R.id.btn_continue:
                if (listener != null) {
                    // Payment above zero takes the paid path. Empty, zero or negative payment
                    // takes the other path and also passes the payment string, so payment "0"
                    // gives onOrderNotPayNoDeedMoneySubmit(view, useBalance, ccid, "0").
                    if (!TextUtils.isEmpty(mOrder.getOrderBill().getPayment()) && Double.parseDouble(mOrder.getOrderBill().getPayment()) > 0) { //如果实际支付金额>0
                        listener.onOrderNotPayNeedMoneySubmit(view,useBalance,ccid);
                    }else {
                        listener.onOrderNotPayNoDeedMoneySubmit(view,useBalance,ccid, mOrder.getOrderBill().getPayment());
                    }
                }
                break;
            // Each star id maps to a fixed rating from 1 to 5, passed with the stored order.
            case R.id.iv_star_1:
                if (listener != null) {
                    listener.onEvaluate(view, mOrder, 1);
                }
                break;
            case R.id.iv_star_2:
                if (listener != null) {
                    listener.onEvaluate(view, mOrder, 2);
                }
                break;
            case R.id.iv_star_3:
                if (listener != null) {
                    listener.onEvaluate(view, mOrder, 3);
                }
                break;
            case R.id.iv_star_4:
                if (listener != null) {
                    listener.onEvaluate(view, mOrder, 4);
                }
                break;
            case R.id.iv_star_5:
                if (listener != null) {
                    listener.onEvaluate(view, mOrder, 5);
                }
                break;
            default:
                break;
        }
    }

    private ImageView iv_close;
    private ImageView iv_pay_icon;
    private TextView tv_pay_tips;
    private TextView tv_pay_money;
    private TextView tv_charge_details;
    private TextView tv_evaluation_text;
    private ImageView iv_star_1;
    private ImageView iv_star_2;
    private ImageView iv_star_3;
    private ImageView iv_star_4;
    private ImageView iv_star_5;
    private LinearLayout ll_pay_info;
    private LinearLayout ll_star;
    private Button btn_continue;

    /**
     * While this is null, only the charge-details click does anything.
     */
    private OnPanelListener listener;

    public void setListener(OnPanelListener listener) {
        this.listener = listener;
    }

    public interface OnPanelListener {
        void onClose(View view);

        void onOrderNotPayNeedMoneySubmit(View view, String useBalance,String ccid);

        void onOrderNotPayNoDeedMoneySubmit(View view, String useBalance,String ccid, String payment);

        void onEvaluate(View view, OrderRunBean orderData, int rating);
    }


}
