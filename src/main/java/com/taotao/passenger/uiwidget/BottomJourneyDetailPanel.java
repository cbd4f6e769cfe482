/*
 * Builds the bottom panel of a trip screen, which slides up from the bottom and shows the car, the
 * driver, the fare breakdown and one action button for an order. The constructor inflates the
 * layout, looks up the views and starts the slide-in animation at once. setData then fills the
 * views from an OrderRunBean and sets the click listeners and the ccid, useBalance, relationPhone
 * and callable fields that onClick reads later. onClick turns each tap into one call on the
 * MyPannelListenr, so the screen that hosts the panel must register a listener for taps to do
 * anything.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;

/**
 * Each click is handled by the panel itself and passed on to the registered listener, which does
 * the real work such as calling, paying or rating.
 */
public class BottomJourneyDetailPanel extends LinearLayout implements View.OnClickListener {
    private ConstraintLayout cl_content;
    private TextView tv_police;
    private TextView tv_license;
    private TextView tv_brandname;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_send_msg;
    private TextView tv_phone;
    private TextView tv_submit;
    private TextView tv_should_pay_money;
    private TextView tv_question_layout;
    private TextView tv_paystate;
    private TextView tv_cancel_rules;
    private TextView tv_text1, tv_msg_nums, tv_star;
    private TextView tv_total_money_value, tv_activity_money, tv_coupon_money, tv_wallet_money;
    private LinearLayout ll_coupon_money, ll_wallet_money;
    /**
     * Built once by initShowAnimation and started on cl_content in the constructor.
     */
    private AnimationSet animationShowSet;
    private MyPannelListenr myPannelListenr;
    /**
     * Order last passed to setData; the click handlers for submit, coupon and messages read it,
     * and those views get their listeners only inside setData.
     */
    private OrderRunBean mOrder;
    /**
     * Flags handed to the listener: useBalance is "1" when the bill has a wallet deduction above
     * zero, and ccid is the bill's coupon id, or "-1" when it has none.
     */
    private String relationPhone, useBalance = "0", ccid;
    private Context mContext;
    /**
     * Copied from the order in setData; it decides whether the phone button keeps its click
     * listener.
     */
    private boolean callable = false;

    public BottomJourneyDetailPanel(Context context) {
        super(context);
        mContext = context;

        View view = View.inflate(mContext, R.layout.ui_bottom_journey_detail, this);
        cl_content = view.findViewById(R.id.cl_content);
        tv_license = view.findViewById(R.id.tv_license);
        tv_brandname = view.findViewById(R.id.tv_brandname);
        tv_police = view.findViewById(R.id.tv_police);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_send_msg = view.findViewById(R.id.tv_send_msg);
        tv_should_pay_money = view.findViewById(R.id.tv_should_pay_money);
        tv_question_layout = view.findViewById(R.id.tv_question_layout);
        tv_paystate = view.findViewById(R.id.tv_paystate);
        tv_total_money_value = view.findViewById(R.id.tv_total_money_value);
        tv_activity_money = view.findViewById(R.id.tv_activity_money);
        tv_coupon_money = view.findViewById(R.id.tv_coupon_money);
        tv_wallet_money = view.findViewById(R.id.tv_wallet_money);
        tv_text1 = view.findViewById(R.id.tv_text1);
        tv_cancel_rules = view.findViewById(R.id.tv_cancel_rules);
        tv_submit = view.findViewById(R.id.tv_submit);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_msg_nums = view.findViewById(R.id.tv_msg_nums);
        ll_coupon_money = view.findViewById(R.id.ll_coupon_money);
        ll_wallet_money = view.findViewById(R.id.ll_wallet_money);
        tv_star = view.findViewById(R.id.tv_star);
        // The unread badge starts hidden until setData or upUnHaveCount reports a positive count.
        tv_msg_nums.setVisibility(GONE);
        initShowAnimation();
        cl_content.startAnimation(animationShowSet);

    }

    /**
     * Fills every view from the order and sets the button states for the order's state and pay
     * state; it can be called again with a new order, and msgCount goes to upUnHaveCount.
     */
    public void setData(OrderRunBean orderRunBean, int msgCount) {
        mOrder = orderRunBean;
        upUnHaveCount(msgCount);
        tv_license.setText(orderRunBean.getCar().getLicense());
        tv_brandname.setText(orderRunBean.getCar().getColor() + "·" + orderRunBean.getCar().getBrandName());
        tv_name.setText(orderRunBean.getDriver().getName());
        // The same driver icon serves as placeholder, as fallback for a null avatar and as error
        // image; the loaded photo is cropped to a circle.
        RequestOptions options = RequestOptions.bitmapTransform(
                new CircleCrop())
                .placeholder(R.mipmap.icon_driver_photo)
                .fallback(R.mipmap.icon_driver_photo)
                .error(R.mipmap.icon_driver_photo);
        Glide.with(mContext).load(orderRunBean.getDriver().getAvatar()).apply(options).into(iv_avatar);
        // An empty payment shows as "0元"; with payment "25.5" the text is "25.5元" and the span
        // from length-1 to length shrinks only the trailing "元" to half size.
        String payStr = (!TextUtils.isEmpty(orderRunBean.getOrderBill().getPayment()) ? orderRunBean.getOrderBill().getPayment() : "0") + "元";
        SpannableString spannableString = new SpannableString(payStr);
        spannableString.setSpan(new RelativeSizeSpan(0.5f), payStr.length() - 1, payStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_should_pay_money.setText(spannableString);
        tv_question_layout.setOnClickListener(this);
        tv_police.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_cancel_rules.setOnClickListener(this);
        // The text reads "Trip cancellation fee, see 《Cancellation rules》"; the last 6 characters
        // are exactly "《取消规则》", so only that link text gets the colour span.
        SpannableString spannableString1 = new SpannableString("行程取消费，如有疑问请查\n看 《取消规则》");
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFAC00")), spannableString1.length() - 6, spannableString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_cancel_rules.setText(spannableString1);

        // Each fare line falls back to "0元" or "-0元" when the bill field is empty, and the three
        // deductions get a leading minus sign.
        tv_total_money_value.setText(TextUtils.isEmpty(orderRunBean.getOrderBill().getAmount()) ? "0元" : mOrder.getOrderBill().getAmount() + "元");
        tv_activity_money.setText(TextUtils.isEmpty(orderRunBean.getOrderBill().getActivityDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getActivityDeduction() + "元");
        tv_coupon_money.setText(TextUtils.isEmpty(orderRunBean.getOrderBill().getCouponDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getCouponDeduction() + "元");
        tv_wallet_money.setText(!TextUtils.isEmpty(orderRunBean.getOrderBill().getWalletDeduction()) ? "-" + mOrder.getOrderBill().getWalletDeduction() + "元" : "-0元");
        // Wallet use is flagged only when the deduction parses to a number above zero, so a
        // deduction of "0.00" leaves useBalance at "0".
        if (mOrder != null && mOrder.getOrderBill() != null && !TextUtils.isEmpty(mOrder.getOrderBill().getWalletDeduction()) && Double.parseDouble(mOrder.getOrderBill().getWalletDeduction()) > 0) {
            useBalance = "1";
        } else {
            useBalance = "0";
        }
        ccid = mOrder.getOrderBill().getCouponId();
        if (TextUtils.isEmpty(ccid)) {
            ccid = "-1";
        }


        // The defaults are reset before the switch so that views changed by state "9" on an
        // earlier call do not carry over to an order in another state.
        tv_text1.setVisibility(VISIBLE);
        tv_cancel_rules.setVisibility(GONE);
        tv_paystate.setVisibility(GONE);
        relationPhone = mOrder.getOrder().getRelationPhone();
        callable = mOrder.getOrder().isCallable();
        // The phone listener set above is kept only for a callable order; otherwise it is removed
        // and the button is greyed and unselected, so taps do nothing.
        if (callable) {
            tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
            tv_phone.setSelected(true);
            tv_phone.setOnClickListener(this);
        } else {
            tv_phone.setTextColor(Color.parseColor("#D4D6DC"));
            tv_phone.setSelected(false);
            tv_phone.setOnClickListener(null);
        }
        // A score of "4.9" shows as "x 4.9"; no score leaves the text empty.
        tv_star.setText(!TextUtils.isEmpty(orderRunBean.getDriver().getStarScore()) ? "x " + orderRunBean.getDriver().getStarScore() : "");
        // Only states "7", "8" and "9" change the buttons; for any other state the submit button
        // keeps the text, style and listener it already had.
        switch (orderRunBean.getOrder().getState()) {
            case "7":
            case "8":
                // Pay state "1": the button offers a review, or "Reviewed, view" when a review
                // exists, and the coupon and wallet lines stop responding to taps.
                if ("1".equals(orderRunBean.getOrder().getPayState())) {
                    //已支付
                    if (orderRunBean.getReview() != null) {
                        tv_submit.setText("已评价 查看");
                    } else {
                        tv_submit.setText("评价本次服务");
                    }
                    // Clears the drawables around the coupon and wallet text so that the paid bill
                    // no longer shows them.
                    tv_coupon_money.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tv_wallet_money.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tv_submit.setOnClickListener(this);
                    tv_submit.setTextColor(Color.parseColor("#2E2E2E"));
                    tv_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_solidffffff_radius90));
                    tv_police.setEnabled(true);
                    ll_coupon_money.setOnClickListener(null);
                    tv_coupon_money.setOnClickListener(null);
                    ll_wallet_money.setOnClickListener(null);
                    tv_wallet_money.setOnClickListener(null);
                } else {
                    // Not paid: the button reads "Pay now" and the coupon and wallet lines become
                    // tappable so the user can change the coupon or wallet choice before paying.
                    tv_submit.setText("立即支付");
                    tv_submit.setTextColor(Color.parseColor("#2E2E2E"));
                    tv_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_solidffd200_radius90));
                    tv_police.setEnabled(true);
                    tv_coupon_money.setOnClickListener(this);
                    tv_wallet_money.setOnClickListener(this);
                    tv_submit.setOnClickListener(this);
                    ll_coupon_money.setOnClickListener(this);
                    tv_coupon_money.setOnClickListener(this);
                    ll_wallet_money.setOnClickListener(this);
                    tv_wallet_money.setOnClickListener(this);
                }


                break;
            case "9":
                // State "9" shows the pay state and the cancellation rules link in place of
                // tv_text1, which stays INVISIBLE and so keeps its space in the layout.
                tv_paystate.setVisibility(VISIBLE);
                tv_text1.setVisibility(INVISIBLE);
                tv_cancel_rules.setVisibility(VISIBLE);
                if ("1".equals(orderRunBean.getOrder().getPayState())) {
                    tv_coupon_money.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tv_wallet_money.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    // Paid in this state: the button reads "Cancelled" in grey, the police button
                    // is disabled and the fare lines stop responding to taps.
                    tv_paystate.setText("已支付");
                    tv_submit.setText("已取消");
                    tv_submit.setTextColor(Color.parseColor("#86888F"));
                    tv_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_solidffffff_radius90));
                    tv_police.setEnabled(false);
                    ll_coupon_money.setOnClickListener(null);
                    tv_coupon_money.setOnClickListener(null);
                    ll_wallet_money.setOnClickListener(null);
                    tv_wallet_money.setOnClickListener(null);
                } else {
                    // Unpaid in this state: the label reads "Unpaid" and the button offers "Pay
                    // now" with the same tappable coupon and wallet lines as in states "7" and
                    // "8".
                    tv_paystate.setText("未支付");
                    tv_submit.setText("立即支付");
                    tv_submit.setTextColor(Color.parseColor("#2E2E2E"));
                    tv_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangle_solidffd200_radius90));
                    tv_police.setEnabled(true);
                    tv_coupon_money.setOnClickListener(this);
                    tv_wallet_money.setOnClickListener(this);
                    tv_submit.setOnClickListener(this);
                    ll_coupon_money.setOnClickListener(this);
                    tv_coupon_money.setOnClickListener(this);
                    ll_wallet_money.setOnClickListener(this);
                    tv_wallet_money.setOnClickListener(this);
                }
                break;


        }

    }

    /**
     * Shows the unread message badge; counts above 99 are capped, so 150 shows "99", and zero or a
     * negative count hides the badge.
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

    @Override
    public void onClick(View view) {
        // Every case checks the listener for null first, so without a registered listener all taps
        // are ignored.
        switch (view.getId()) {
            case R.id.tv_police:
                if (myPannelListenr != null) {
                    // The police button reuses the phone callback and passes the number held in
                    // the police_number string resource.
                    myPannelListenr.onCallPhoneCallback(mContext.getString(R.string.police_number));
                }
                break;
            case R.id.tv_send_msg:
                if (myPannelListenr != null) {
                    myPannelListenr.onSendMsg(mOrder);
                }
                break;
            case R.id.tv_question_layout:
                if (myPannelListenr != null) {
                    // Passes the current coupon and wallet flags so the fare question screen can
                    // show the same choices.
                    myPannelListenr.onQuestionLayoutCallback(ccid, useBalance);
                }
                break;
            case R.id.tv_submit:
                if (myPannelListenr != null) {

                    // Mirrors the button states from setData: in states "7" and "8" a paid order
                    // opens the review and an unpaid one goes to payment; in state "9" payment is
                    // offered only for pay state "0".
                    if (mOrder.getOrder().getState().equals("7") || mOrder.getOrder().getState().equals("8")) {
                        if ("1".equals(mOrder.getOrder().getPayState())) {
                            myPannelListenr.onGetEvaluteDataCallback();
                        } else {
                            myPannelListenr.onGoToPayCallback();
                        }
                    } else if (mOrder.getOrder().getState().equals("9") && "0".equals(mOrder.getOrder().getPayState())) {
                        myPannelListenr.onGoToPayCallback();
                    }

                }
                break;
            case R.id.tv_phone:
                if (myPannelListenr != null) {
                    // relationPhone comes from the order in setData; this case is reached only
                    // while callable is true, because otherwise the listener was removed.
                    myPannelListenr.onCallPhoneCallback(relationPhone);
                }
                break;
            case R.id.tv_coupon_money:
            case R.id.ll_coupon_money:
                if (myPannelListenr != null) {
                    // The coupon picker gets the order id together with the current coupon and
                    // wallet flags, so a new choice can be made relative to them.
                    myPannelListenr.onChooseCoupon(mOrder.getOrder().getId(), ccid, useBalance);
                }
                break;
            case R.id.tv_wallet_money:
            case R.id.ll_wallet_money:
                if (myPannelListenr != null) {
                    myPannelListenr.onChooesWallet(ccid, useBalance);
                }
                break;
            case R.id.tv_cancel_rules:
                if (myPannelListenr != null) {
                    myPannelListenr.onCancelRulesCallback();
                }
                break;
        }
    }


    /**
     * 从底部滑入的平移动画
     */
    private void initShowAnimation() {
        // Builds a slide up from the bottom: Y goes from one parent height below the final
        // position to zero, so with an 800 px tall parent the content starts 800 px lower and
        // rises in 1000 ms.
        animationShowSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(1000);
        // fillAfter keeps the content at its end position once the animation stops.
        translateAnimation.setFillAfter(true);
        animationShowSet.addAnimation(translateAnimation);
        // The overshoot interpolator makes the content pass its final position a little and settle
        // back.
        animationShowSet.setInterpolator(new OvershootInterpolator());
    }


    /**
     * Callbacks that the host screen implements; the panel itself only decides which one to call
     * and with which arguments.
     */
    public interface MyPannelListenr {
        void onCallPhoneCallback(String str);

        /**
         * usePeace receives the useBalance flag, "1" or "0".
         */
        void onQuestionLayoutCallback(String ccid, String usePeace);

        void onGoToPayCallback();

        void onGetEvaluteDataCallback();

        void onCancelRulesCallback();

        void onChooseCoupon(String orderId, String ccid, String usePeace);

        void onChooesWallet(String ccid, String usePeace);

        void onSendMsg(OrderRunBean orderRunBean);

    }

    /**
     * Replaces any earlier listener; passing null makes every tap do nothing.
     */
    public void setMyNotWaitingPannelListenr(MyPannelListenr windowListenr) {
        myPannelListenr = windowListenr;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
