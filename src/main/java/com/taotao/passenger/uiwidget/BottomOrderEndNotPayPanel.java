/*
 * Shows the bill of a finished but unpaid order at the bottom of the screen: car, driver, amount
 * due, total and the activity, coupon and wallet deductions. setOrderData fills the views and
 * derives the shared useBalance, ccid and relationPhone values. onClick later hands those values
 * to the registered OnOrderEndNotPayListener or to the fee-detail web page. Several click branches
 * read mOrder, so a non-null order must have been set before the panel is tapped. upUnHaveCount
 * can be called on its own to refresh the unread-message badge.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.BaseConfig;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.utils.Common;
import com.taotao.passenger.view.ThemeH5Activity;

import java.util.HashMap;
import java.util.Map;

public class BottomOrderEndNotPayPanel extends ConstraintLayout implements View.OnClickListener{

    private Context mContext;

    private TextView tv_license;
    private TextView tv_brandname;
    private TextView tv_should_pay_money;
    private TextView tv_total_money_value;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_police;
    private TextView tv_question_layout;
    private LinearLayout ll_activity_money;
    private TextView tv_activity_money;
    private TextView tv_wallet_money;
    private TextView tv_coupon_money;
    private LinearLayout ll_coupon_money;
    private LinearLayout ll_wallet_money;
    private TextView tv_submit;
    private TextView tv_send_msg;
    private TextView tv_msg_nums;
    private TextView tv_phone;
    private TextView tv_star;

    private OrderRunBean mOrder;
    private String useBalance = "0" ;//是否使用余额 0 不使用 1使用
    private String ccid;//优惠卷id
    /**
     * Set in setOrderData together with whether tv_phone gets this panel as its click listener.
     */
    private boolean callable = false;

    /**
     * Number handed to onCall when tv_phone is tapped; refreshed from the order on every
     * setOrderData.
     */
    private String relationPhone;

    public BottomOrderEndNotPayPanel(Context context) {
        super(context);

        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.ui_bottom_order_end_not_pay, this, true);

        tv_license = contentView.findViewById(R.id.tv_license);
        tv_brandname = contentView.findViewById(R.id.tv_brandname);
        iv_avatar = contentView.findViewById(R.id.iv_avatar);
        tv_name = contentView.findViewById(R.id.tv_name);
        tv_police = contentView.findViewById(R.id.tv_police);
        tv_question_layout = contentView.findViewById(R.id.tv_question_layout);
        tv_should_pay_money = contentView.findViewById(R.id.tv_should_pay_money);
        tv_total_money_value = contentView.findViewById(R.id.tv_total_money_value);
        ll_activity_money = contentView.findViewById(R.id.ll_activity_money);
        tv_activity_money = contentView.findViewById(R.id.tv_activity_money);
        tv_wallet_money = contentView.findViewById(R.id.tv_wallet_money);
        tv_coupon_money = contentView.findViewById(R.id.tv_coupon_money);
        ll_coupon_money = contentView.findViewById(R.id.ll_coupon_money);
        ll_wallet_money = contentView.findViewById(R.id.ll_wallet_money);
        tv_submit = contentView.findViewById(R.id.tv_submit);
        tv_send_msg = contentView.findViewById(R.id.tv_send_msg);
        tv_msg_nums = contentView.findViewById(R.id.tv_msg_nums);
        tv_phone = contentView.findViewById(R.id.tv_phone);
        tv_star = contentView.findViewById(R.id.tv_star);

        // The badge stays hidden until upUnHaveCount reports a positive count.
        tv_msg_nums.setVisibility(GONE);


        tv_question_layout.setOnClickListener(this);
        tv_police.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        ll_coupon_money.setOnClickListener(this);
        ll_wallet_money.setOnClickListener(this);
    }

    /**
     * mOrder is replaced even when orderData is null; in that case the method returns before
     * touching any view or the badge, so the old texts stay on screen.
     */
    public void setOrderData(OrderRunBean orderData,int unHave) {

        this.mOrder = orderData;
        if(mOrder == null){
            return;
        }

        upUnHaveCount(unHave);

        tv_license.setText(mOrder.getCar().getLicense());
        tv_brandname.setText(mOrder.getCar().getColor()+"·"+mOrder.getCar().getBrandName());

        tv_name.setText(mOrder.getDriver().getName());
        // An empty or null payment is shown as "0". The span then shrinks only the trailing unit
        // character: for "23.5" the text is "23.5元", start is 4, and the span covers index 4 to 5.
        String payment = !TextUtils.isEmpty(mOrder.getOrderBill().getPayment()) ? mOrder.getOrderBill().getPayment() : "0";
        SpannableString ss = new SpannableString(payment+"元");
        //获取截取的角标位置
        int start = payment.length();
        ss.setSpan(new RelativeSizeSpan(0.5f), start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_should_pay_money.setText(ss);

        tv_total_money_value.setText(mOrder.getOrderBill().getAmount() + "元");
        // An empty deduction shows "-0元"; otherwise the raw value gets a minus prefix, so "5"
        // becomes "-5元".
        tv_activity_money.setText(TextUtils.isEmpty(mOrder.getOrderBill().getActivityDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getActivityDeduction() + "元");
        tv_coupon_money.setText(TextUtils.isEmpty(mOrder.getOrderBill().getCouponDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getCouponDeduction() + "元");
        // useBalance becomes "1" only when the wallet deduction parses to a number above zero.
        // Non-numeric text makes Double.parseDouble throw NumberFormatException.
        if (mOrder != null && mOrder.getOrderBill() != null && !TextUtils.isEmpty(mOrder.getOrderBill().getWalletDeduction()) && Double.parseDouble(mOrder.getOrderBill().getWalletDeduction()) > 0) {
            useBalance = "1" ;//是否使用余额 0 不使用 1使用
        } else {
            useBalance = "0" ;//是否使用余额 0 不使用 1使用
        }

        // ccid is kept for the coupon chooser, the fee-detail page and submit.
        ccid = mOrder.getOrderBill().getCouponId();
        tv_wallet_money.setText(TextUtils.isEmpty(mOrder.getOrderBill().getWalletDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getWalletDeduction() + "元");


        // The URL is cropped to a circle. The driver placeholder is shown while loading, when the
        // URL is null (fallback), and when loading fails.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.icon_driver_photo).fallback(R.mipmap.icon_driver_photo).error(R.mipmap.icon_driver_photo);
        Glide.with(mContext).load(mOrder.getDriver().getAvatar()).apply(options).into(iv_avatar);

        relationPhone = orderData.getOrder().getRelationPhone();

        // For states "7", "8" and "9", the order's callable flag decides whether the phone button
        // is enabled. Any other state always enables it. Clearing the listener makes taps on a
        // disabled button do nothing.
        if(TextUtils.equals(orderData.getOrder().getState(),"7") || TextUtils.equals(orderData.getOrder().getState(),"8") || TextUtils.equals(orderData.getOrder().getState(),"9")){
            callable = orderData.getOrder().isCallable();//是否可联系车主
            if(callable) {
                tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
                tv_phone.setSelected(true);
                tv_phone.setOnClickListener(this);
            }else{
                tv_phone.setTextColor(Color.parseColor("#D4D6DC"));
                tv_phone.setSelected(false);
                tv_phone.setOnClickListener(null);
            }
        }else{
            tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
            tv_phone.setSelected(true);
            callable = true;
            tv_phone.setOnClickListener(this);
        }

        // An empty star score clears the text; otherwise the score is shown with an "x " prefix.
        tv_star.setText(!TextUtils.isEmpty(mOrder.getDriver().getStarScore()) ? ("x " + mOrder.getDriver().getStarScore()) : "");
    }

    /**
     * Counts above 99 are capped, so 150 shows "99". Zero or negative counts hide the badge.
     */
    public void upUnHaveCount(int unHave) {
        if (unHave > 0) {
            tv_msg_nums.setText(unHave > 99 ? "99" : String.valueOf(unHave));
            tv_msg_nums.setVisibility(VISIBLE);
        } else {
            tv_msg_nums.setText("0");
            tv_msg_nums.setVisibility(GONE);
        }
    }

    /**
     * Callbacks the host implements. The panel itself only opens the fee-detail page; calling,
     * coupon choice, messaging and payment are all left to the listener.
     */
    public interface OnOrderEndNotPayListener {
        void onChooseCoupon(String orderId, String ccid);

        void onChooesWallet();

        void onCall(String phoneNumber);

        void onShare(View view);

        void onSendMsg(OrderRunBean orderRunBean);

        //需要支付
        void onOrderNotPayNeedMoneySubmit(View view, String useBalance, String ccid);
        //不需要支付
        void onOrderNotPayNoDeedMoneySubmit(View view, String useBalance, String ccid,String payment);
    }

    private OnOrderEndNotPayListener onOrderEndNotPayListener;

    public void setOnOrderEndNotPayListener(OnOrderEndNotPayListener onOrderEndNotPayListener) {
        this.onOrderEndNotPayListener = onOrderEndNotPayListener;
    }

    @Override
    public void onClick(View view) {
        // Without a listener, every tap except the fee-detail one is silently ignored.
        switch (view.getId()) {
            case R.id.tv_phone:
                if (onOrderEndNotPayListener != null) {
                    onOrderEndNotPayListener.onCall(relationPhone);
                }
                break;
            case R.id.tv_police:
                if (onOrderEndNotPayListener != null) {
                    onOrderEndNotPayListener.onCall("110");
                }
                break;
            case R.id.tv_send_msg:
                if (onOrderEndNotPayListener != null) {
                    onOrderEndNotPayListener.onSendMsg(mOrder);
                }
                break;
            case R.id.tv_question_layout:
                // The query carries the order id, the coupon id ("-1" when none is chosen) and the
                // current useBalance. Common.checkH5Url joins these with the base page address.
                Map<String, String> params = new HashMap<>();
                params.put("orderId", mOrder.getOrder().getId());
                params.put("ccid", !TextUtils.isEmpty(ccid) ? ccid : "-1");
                params.put("useBalance", useBalance);

                Intent intent_feiyong = new Intent(mContext, ThemeH5Activity.class);
                intent_feiyong.putExtra("H5_TITLE", "费用明细");
                intent_feiyong.putExtra("H5_URL", Common.checkH5Url(params, BaseConfig.BASE_URL + "/fymx.html"));
                mContext.startActivity(intent_feiyong);
                break;
            case R.id.ll_coupon_money:
                if (onOrderEndNotPayListener != null) {
                    onOrderEndNotPayListener.onChooseCoupon(mOrder.getOrder().getId(),ccid);
                }
                break;
            case R.id.ll_wallet_money:
                if (onOrderEndNotPayListener != null) {
                    onOrderEndNotPayListener.onChooesWallet();
                }
                break;
            case R.id.tv_submit:
                if(onOrderEndNotPayListener != null) {
                    // A payment that parses above zero goes to the need-money callback. An empty,
                    // zero or negative payment goes to the no-money callback, together with the
                    // raw payment text. For example, "0.00" takes the second branch.
                    if(!TextUtils.isEmpty(mOrder.getOrderBill().getPayment()) && Double.parseDouble(mOrder.getOrderBill().getPayment()) > 0){
                        onOrderEndNotPayListener.onOrderNotPayNeedMoneySubmit(view,useBalance,ccid);
                    }else{
                        onOrderEndNotPayListener.onOrderNotPayNoDeedMoneySubmit(view,useBalance,ccid,mOrder.getOrderBill().getPayment());
                    }
                }
                break;
        }
    }
}
