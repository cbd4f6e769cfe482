/*
 * Fills and runs the bottom panel for a finished ride that has not been paid yet. setOrderData
 * takes an OrderRunBean plus the coupon and rate ids chosen elsewhere, fills the car, driver, fare
 * and deduction views, works out the useBalance flag from the wallet deduction, and enables or
 * disables the call button based on the order state. onClick turns taps into callbacks on
 * OnOrderEndNotPayListener, passing along the stored ids and flag. setOrderData must run before
 * any tap that reads mOrder. upUnHaveCount drives the unread message badge and is also called from
 * setOrderData.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
import android.content.Context;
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
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.AppConstants;
import com.taotao.passenger.R;
import com.taotao.passenger.base.BaseActivity;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.util.CommonUtils;

import java.util.HashMap;

public class BottomOrderEndNotPayPanel extends ConstraintLayout implements View.OnClickListener {

    private TextView tv_license;
    private TextView tv_brandname;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_police;
    private TextView tv_question_layout;
    private TextView tv_should_pay_money;
    private TextView tv_total_money_value;
    private LinearLayout ll_activity_money;
    private TextView tv_activity_money;
    private TextView tv_wallet_money;
    private TextView tv_coupon_money;
    private LinearLayout ll_coupon_money;
    private LinearLayout ll_wallet_money;
    private TextView tv_cancel;
    private TextView tv_submit;
    private TextView tv_send_msg;
    private TextView tv_msg_nums;
    private TextView tv_phone;
    private TextView tv_star;
    private TextView tv_share;

    private OrderRunBean mOrder;

    private BottomOrderEndNotPayPanel.OnOrderEndNotPayListener onOrderEndNotPayListener;
    /**
     * Holds "1" when the bill's wallet deduction parses above zero and "0" otherwise. It is
     * recomputed on every setOrderData call and sent both to the fee detail page and to the submit
     * callbacks.
     */
    private String useBalance = "0";

    /**
     * rateId, rateType and ccid are only what the caller last passed to setOrderData. When empty,
     * the fee detail link sends "-1" for them.
     */
    private String rateId;
    private String rateType;
    private String ccid;
    private Context mContext;

    /**
     * Set in setOrderData: it follows the order's isCallable flag for states 7, 8 and 9, and is
     * true for any other state.
     */
    private boolean callable = false;

    public BottomOrderEndNotPayPanel(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_order_end_not_pay, this, true);

        tv_license = view.findViewById(R.id.tv_license);
        tv_brandname = view.findViewById(R.id.tv_brandname);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_police = view.findViewById(R.id.tv_policy);
        tv_question_layout = view.findViewById(R.id.tv_question_layout);
        tv_should_pay_money = view.findViewById(R.id.tv_should_pay_money);
        tv_total_money_value = view.findViewById(R.id.tv_total_money_value);
        ll_activity_money = view.findViewById(R.id.ll_activity_money);
        tv_activity_money = view.findViewById(R.id.tv_activity_money);
        tv_wallet_money = view.findViewById(R.id.tv_wallet_money);
        tv_coupon_money = view.findViewById(R.id.tv_coupon_money);
        ll_coupon_money = view.findViewById(R.id.ll_coupon_money);
        ll_wallet_money = view.findViewById(R.id.ll_wallet_money);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_submit = view.findViewById(R.id.tv_submit);
        tv_send_msg = view.findViewById(R.id.tv_send_msg);
        tv_msg_nums = view.findViewById(R.id.tv_msg_nums);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_star = view.findViewById(R.id.tv_star);
        tv_share = view.findViewById(R.id.tv_share);


        // The badge starts hidden and is shown only when upUnHaveCount gets a positive count.
        tv_msg_nums.setVisibility(GONE);

        // tv_phone gets no listener here; setOrderData attaches or removes it depending on the
        // order state.
        tv_question_layout.setOnClickListener(this);
        tv_police.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        ll_activity_money.setOnClickListener(this);
        ll_coupon_money.setOnClickListener(this);
        ll_wallet_money.setOnClickListener(this);

        // The cancel and share labels are styled grey, each with a leading icon set through the
        // relative (start) drawable slot.
        tv_cancel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_cancel),null,null,null);
        tv_cancel.setTextColor(Color.parseColor("#86888F"));

        tv_share.setTextColor(Color.parseColor("#86888F"));
        tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_share_shi),null,null,null);


    }

    @Override
    public void onClick(View v) {

        // Every branch forwards to the listener only when one is set. The branches that read
        // mOrder assume setOrderData has already stored a non-null order.
        switch (v.getId()) {
            case R.id.tv_question_layout:
                if (mContext != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderId", mOrder.getOrder().getId());
                    // Empty or null ids are replaced by "-1", so the page always gets all five
                    // keys.
                    params.put("ccid", !TextUtils.isEmpty(ccid) ? ccid : "-1");
                    params.put("rateType", !TextUtils.isEmpty(rateType) ? rateType : "-1");
                    params.put("rateId", !TextUtils.isEmpty(rateId) ? rateId : "-1");
                    params.put("useBalance", useBalance);
                    // The order id, ids and balance flag go to CommonUtils.checkH5Url together
                    // with the fee detail page path under AppConstants.BASE_URL. The resulting URL
                    // is opened through the hosting BaseActivity, which means the context must be
                    // a BaseActivity.
                    String url = CommonUtils.checkH5Url(params, AppConstants.BASE_URL + "/fymx.html");

                    ((BaseActivity)mContext).toH5UrlJump("费用明细", url);
                }
                break;
            case R.id.tv_policy:

                // The policy button always forwards the fixed number "110".
                if (onOrderEndNotPayListener != null)
                    onOrderEndNotPayListener.onCall("110");


                break;

            case R.id.tv_phone:

                // An empty number is passed, so the listener chooses whom to dial. This branch is
                // only reachable while setOrderData has tv_phone's listener attached.
                if (onOrderEndNotPayListener != null)
                    onOrderEndNotPayListener.onCall("");

                break;
            case R.id.ll_activity_money:

                if (onOrderEndNotPayListener != null)
                    onOrderEndNotPayListener.onActivities(mOrder.getOrder().getId(), rateId, rateType);

                break;

            case R.id.ll_coupon_money:
                if (onOrderEndNotPayListener != null)
                    onOrderEndNotPayListener.onChooseCoupon(mOrder.getOrder().getId(),ccid);
                break;

            case R.id.ll_wallet_money:
                if (onOrderEndNotPayListener != null)
                    onOrderEndNotPayListener.onChooesWallet();
                break;

            case R.id.tv_send_msg:

                if (onOrderEndNotPayListener != null)
                    onOrderEndNotPayListener.onSendMsg(mOrder);

                break;

            case R.id.tv_submit:

                if (onOrderEndNotPayListener != null) {
                    // The submit path depends on the bill's payment. "12.5" parses above zero and
                    // goes to the paying callback. An empty string, "0" or a negative value goes
                    // to the no-money callback, which also gets the raw payment string (possibly
                    // empty). A non-numeric payment makes parseDouble throw.
                    if (!TextUtils.isEmpty(mOrder.getOrderBill().getPayment()) && Double.parseDouble(mOrder.getOrderBill().getPayment()) > 0) {
                        onOrderEndNotPayListener.onOrderNotPayNeedMoneySubmit(v, useBalance, ccid, rateId, rateType);
                    } else {
                        onOrderEndNotPayListener.onOrderNotPayNoDeedMoneySubmit(v, useBalance, ccid, rateId, rateType, mOrder.getOrderBill().getPayment());
                    }
                }

                break;
        }
    }


    public void setOnOrderEndNotPayListener(BottomOrderEndNotPayPanel.OnOrderEndNotPayListener onOrderEndNotPayListener) {
        this.onOrderEndNotPayListener = onOrderEndNotPayListener;
    }

    /**
     * Does nothing if the context's activity is destroyed, and casts the context to Activity. The
     * ids are stored before the null check on bean, so a null bean still updates them but leaves
     * every view unchanged.
     */
    public void setOrderData(OrderRunBean bean, int unHaveCount, String ccid, String rateId, String rateType) {
        if (mContext != null && !((Activity) mContext).isDestroyed()) {
            this.mOrder = bean;
            this.ccid = ccid;
            this.rateType = rateType;
            this.rateId = rateId;
            if (mOrder == null) return;
            upUnHaveCount(unHaveCount);
            tv_license.setText(TextUtils.isEmpty(mOrder.getCar().getLicense()) ? "未知" : mOrder.getCar().getLicense());
            tv_brandname.setText(mOrder.getCar().getColor() + "·" + mOrder.getCar().getBrandName());
            tv_name.setText(mOrder.getDriver().getName());

            // An empty payment shows as "0". For "23.5" the text is "23.5元" and the span covers
            // index 4 to 5, which is just the unit character.
            String payment = TextUtils.isEmpty(mOrder.getOrderBill().getPayment()) ? "0" : mOrder.getOrderBill().getPayment();
            SpannableString pss2 = new SpannableString(payment + "元");
            // shrink the currency unit after the amount
            pss2.setSpan(new RelativeSizeSpan(0.5f), payment.length(), payment.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tv_should_pay_money.setText(pss2);
            // The total amount is appended as-is, without the empty check the other bill fields
            // get.
            tv_total_money_value.setText(mOrder.getOrderBill().getAmount() + "元");
            // Deductions are shown as negative amounts: "3" becomes "-3元", and empty becomes
            // "-0元". The coupon row below follows the same rule.
            tv_activity_money.setText(TextUtils.isEmpty(mOrder.getOrderBill().getActivityDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getActivityDeduction() + "元");
            tv_coupon_money.setText(TextUtils.isEmpty(mOrder.getOrderBill().getCouponDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getCouponDeduction() + "元");

            // useBalance becomes "1" only when the wallet deduction is present and parses above
            // zero. For example "0" or empty gives "0", and "5" gives "1".
            if (mOrder != null && mOrder.getOrderBill() != null && !TextUtils.isEmpty(mOrder.getOrderBill().getWalletDeduction()) && Double.parseDouble(mOrder.getOrderBill().getWalletDeduction()) > 0) {
                useBalance = "1";
            } else {
                useBalance = "0";
            }
            tv_wallet_money.setText(TextUtils.isEmpty(mOrder.getOrderBill().getWalletDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getWalletDeduction() + "元");

            // The avatar is cropped to a circle, and the same driver image is used while loading,
            // for a null URL and on error.
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                    .placeholder(R.mipmap.pic_drivers)
                    .fallback(R.mipmap.pic_drivers)
                    .error(R.mipmap.pic_drivers);
            Glide.with(mContext).load(mOrder.getDriver().getAvatar()).apply(options).into(iv_avatar);

            // For states 7, 8 and 9 the call button follows the order's isCallable flag: white,
            // selected and clickable, or grey, unselected and with its listener removed. For any
            // other state it is always enabled.
            if (TextUtils.equals(mOrder.getOrder().getState(), "7") || TextUtils.equals(mOrder.getOrder().getState(), "8") || TextUtils.equals(mOrder.getOrder().getState(), "9")) {
                callable = mOrder.getOrder().isCallable();
                if (callable) {
                    tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_phone.setSelected(true);
                    tv_phone.setOnClickListener(this);
                } else {
                    tv_phone.setTextColor(Color.parseColor("#D4D6DC"));
                    tv_phone.setSelected(false);
                    tv_phone.setOnClickListener(null);
                }
            } else {
                callable = true;
                tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
                tv_phone.setSelected(true);
                tv_phone.setOnClickListener(this);
            }


            // For example, a score of "4.9" shows "x 4.9", and an empty score leaves the text
            // blank.
            tv_star.setText(TextUtils.isEmpty(mOrder.getDriver().getStarScore()) ? "" : "x " + mOrder.getDriver().getStarScore());

            // In state 9 the coupon and wallet rows are hidden with INVISIBLE, so they keep their
            // space in the layout. Every other state shows them again, which matters when the
            // panel is reused.
            if (TextUtils.equals(mOrder.getOrder().getState(), "9")) {
                ll_coupon_money.setVisibility(INVISIBLE);
                ll_wallet_money.setVisibility(INVISIBLE);
            } else {
                ll_coupon_money.setVisibility(VISIBLE);
                ll_wallet_money.setVisibility(VISIBLE);
            }
        }
    }


    /**
     * Caps the badge at 99, so 150 shows "99". Zero or a negative count resets the text to "0" and
     * hides the badge.
     */
    public void upUnHaveCount(int unHaveCount) {
        if (unHaveCount > 0) {
            tv_msg_nums.setText(unHaveCount > 99 ? "99" : String.valueOf(unHaveCount));
            tv_msg_nums.setVisibility(VISIBLE);
        } else {
            tv_msg_nums.setText("0");
            tv_msg_nums.setVisibility(GONE);
        }
    }


    /**
     * Callbacks the host implements; the panel itself only forwards taps and the values it stored
     * in setOrderData.
     */
    public interface OnOrderEndNotPayListener {
        void onCall(String phone);

        void onActivities(String orderId, String rateId, String rateType);

        void onChooseCoupon(String orderId, String ccid);

        void onChooesWallet();

        void onSendMsg(OrderRunBean bean);

        /**
         * Fired when the bill's payment is above zero.
         */
        void onOrderNotPayNeedMoneySubmit(View v, String useBalance, String ccid, String rateId, String rateType);

        /**
         * Fired when the payment is empty or not above zero; it also receives that raw payment
         * string.
         */
        void onOrderNotPayNoDeedMoneySubmit(View v, String useBalance, String ccid, String rateId, String rateType, String payment);

        void onShare(View v);
    }

}
