/*
 * Shows the result of paying for an order: whether payment succeeded, the amount, a link to the
 * charge details, star rating, and a button to finish an unpaid order. setOrderData is the entry
 * point. It stores the order, works out the balance flag, the amount shown and the coupon,
 * activity and rate ids from the bill, then calls setShowUIStyle to reveal the success or failure
 * layout. Clicks read that stored state: the details link builds an H5 URL from it, stars report a
 * score of 1 to 5, and the continue button picks one of two listener callbacks by the bill's
 * payment.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taotao.passenger.AppConstants;
import com.taotao.passenger.R;
import com.taotao.passenger.base.BaseActivity;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.util.CommonUtils;

import java.util.HashMap;

/**
 * A panel view built in code. It reports user actions through OnPayStateListener and opens the
 * fee-detail page itself.
 */
public class BottomOrderPayStatePanel extends ConstraintLayout implements View.OnClickListener {
    private Context mContext;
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
     * Receives the close, rating and continue actions. Every click path null-checks it, so an
     * unset listener makes those views do nothing.
     */
    private OnPayStateListener listener;
    //是否余额抵扣(是否选择了余额抵扣) "1"为是   "0"为否
    private String useBalance = "0";
    //是否支付成功
    private boolean isPaySuccess = true;
    /**
     * Copied from the bill's coupon id, activity id and rate type in setOrderData. When empty, the
     * details URL sends "-1"; the continue callbacks get them as they are.
     */
    private String ccid;
    private String rateId;
    private String rateType;

    /**
     * Set only by setOrderData. The details link and continue button read it without a null check,
     * so they rely on an order having been stored first.
     */
    private OrderRunBean mOrder;

    public BottomOrderPayStatePanel(Context context) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_order_pay_state_panel, this, true);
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
        // The six result views start hidden, so the panel shows no result until setOrderData
        // receives an order with a bill.
        this.iv_pay_icon.setVisibility(GONE);
        this.tv_pay_tips.setVisibility(GONE);
        this.ll_pay_info.setVisibility(GONE);
        this.tv_evaluation_text.setVisibility(GONE);
        this.ll_star.setVisibility(GONE);
        this.btn_continue.setVisibility(GONE);
    }

    /**
     * Turns isPaySuccess into the layout. Success selects the icon, uses green tip text and shows
     * the rating row. Failure uses red text, hides the rating and shows the continue button. Icon,
     * tip and pay info are shown either way.
     */
    private void setShowUIStyle() {
        this.iv_pay_icon.setSelected(this.isPaySuccess);
        this.tv_pay_tips.setText(this.isPaySuccess ? "支付成功" : "支付失败");
        this.tv_pay_tips.setTextColor(Color.parseColor(this.isPaySuccess ? "#00C900" : "#F7635F"));
        this.tv_evaluation_text.setVisibility(this.isPaySuccess ? VISIBLE : GONE);
        this.ll_star.setVisibility(this.isPaySuccess ? VISIBLE : GONE);
        this.btn_continue.setVisibility(this.isPaySuccess ? GONE : VISIBLE);

        this.iv_pay_icon.setVisibility(VISIBLE);
        this.tv_pay_tips.setVisibility(VISIBLE);
        this.ll_pay_info.setVisibility(VISIBLE);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (this.listener != null) this.listener.onClose(view);
                break;
            case R.id.tv_charge_details:
                // Casts the context to BaseActivity to open the H5 page, so the panel must be
                // created with such an activity. The query carries the order id, the three ids
                // with "-1" for empty, and the useBalance flag.
                if (this.mContext != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderId", this.mOrder.getOrder().getId());
                    params.put("ccid", !TextUtils.isEmpty(ccid) ? ccid : "-1");
                    params.put("rateId", !TextUtils.isEmpty(rateId) ? rateId : "-1");
                    params.put("rateType", !TextUtils.isEmpty(rateType) ? rateType : "-1");
                    params.put("useBalance", useBalance);
                    ((BaseActivity) this.mContext).toH5UrlJump("费用明细", CommonUtils.checkH5Url(params, AppConstants.BASE_URL + "/fymx.html"));
                }
                break;
            case R.id.iv_star_1:
                // Each star reports its own position as the score, from 1 to 5, together with the
                // stored order.
                if (this.listener != null) this.listener.onEvaluate(view, this.mOrder, 1);
                break;
            case R.id.iv_star_2:
                if (this.listener != null) this.listener.onEvaluate(view, this.mOrder, 2);
                break;
            case R.id.iv_star_3:
                if (this.listener != null) this.listener.onEvaluate(view, this.mOrder, 3);
                break;
            case R.id.iv_star_4:
                if (this.listener != null) this.listener.onEvaluate(view, this.mOrder, 4);
                break;
            case R.id.iv_star_5:
                if (this.listener != null) this.listener.onEvaluate(view, this.mOrder, 5);
                break;
            case R.id.btn_continue:
                if (this.listener != null) {
                    // Double.parseDouble throws on text that is not a number, so a non-empty
                    // payment must be numeric. For example, "12.50" goes to the need-money
                    // callback, while "0", "-1" or "" goes to the no-need callback with the raw
                    // payment string.
                    if (!TextUtils.isEmpty(this.mOrder.getOrderBill().getPayment())
                            && Double.parseDouble(this.mOrder.getOrderBill().getPayment()) > 0) {
                        this.listener.onOrderNotPayNeedMoneySubmit(view,
                                useBalance, ccid, rateId, rateType);
                    } else {
                        this.listener.onOrderNotPayNoDeedMoneySubmit(view,
                                useBalance, ccid, rateId, rateType,
                                this.mOrder.getOrderBill().getPayment());
                    }
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off all listener-driven clicks.
     */
    public void setListener(OnPayStateListener listener) {
        this.listener = listener;
    }

    /**
     * A null order, or one without a bill, is ignored, so the earlier order, views, flags and ids
     * stay as they were.
     */
    public void setOrderData(OrderRunBean mOrder, boolean isSuccess) {
        if (mOrder == null || mOrder.getOrderBill() == null) return;
        this.mOrder = mOrder;
        this.isPaySuccess = isSuccess;
        // A wallet deduction above zero sets useBalance to "1". For example, deduction "20" with
        // payment "0" shows "￥20", because nothing more was paid. Deduction "20" with payment "5"
        // shows "￥5". An empty payment here also takes the else branch and shows just "￥".
        if (this.mOrder.getOrderBill() != null && !TextUtils.isEmpty(this.mOrder.getOrderBill().getWalletDeduction())
                && Double.parseDouble(this.mOrder.getOrderBill().getWalletDeduction()) > 0) {
            useBalance = "1";
            //显示的是否已付款字段
            if (!TextUtils.isEmpty(this.mOrder.getOrderBill().getPayment())
                    && Double.parseDouble(this.mOrder.getOrderBill().getPayment()) <= 0) {
                //显示使用余额金额
                tv_pay_money.setText("￥" + this.mOrder.getOrderBill().getWalletDeduction());
            } else {
                //显示已付款金额
                tv_pay_money.setText("￥" + this.mOrder.getOrderBill().getPayment());
            }
        } else {
            //显示已付款金额
            useBalance = "0";
            // No deduction, or a deduction of zero or less, clears the balance flag and always
            // shows the payment figure, for example "￥18.00".
            tv_pay_money.setText("￥" + this.mOrder.getOrderBill().getPayment());
        }

        // Read after the amount logic and before setShowUIStyle, so a later details click or
        // continue click uses the ids of the order passed most recently.
        ccid = this.mOrder.getOrderBill().getCouponId();
        rateId = this.mOrder.getOrderBill().getActivityId();
        rateType = this.mOrder.getOrderBill().getRateType();
        //刷新ui样式
        setShowUIStyle();
    }

    /**
     * Callbacks for the host screen. onClose and onEvaluate come from the close icon and the
     * stars. Exactly one of the two submit methods fires per continue click, chosen by whether the
     * bill's payment parses above zero.
     */
    public interface OnPayStateListener {
        /**
         * 支付完成面板后关闭功能
         *
         * @param view 关闭面板的按钮
         */
        void onClose(View view);

        /**
         * 评价功能
         */
        void onEvaluate(View view, OrderRunBean order, int score);

        /**
         * 显示时的状态 -> 待支付订单，需要补款
         */
        void onOrderNotPayNeedMoneySubmit(View view, String useBalance, String ccid, String rateId, String rateType);

        /**
         * 显示时的状态 -> 待支付订单，不需要补款
         */
        void onOrderNotPayNoDeedMoneySubmit(View view, String useBalance, String ccid, String rateId, String rateType, String payment);
    }
}
