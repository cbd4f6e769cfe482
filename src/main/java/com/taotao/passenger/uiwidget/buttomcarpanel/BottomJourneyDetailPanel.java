/*
 * Shows a trip's driver, car, fare breakdown and action buttons in a bottom panel that slides up
 * from below. The constructor inflates the layout, caches the child views and starts the slide-in
 * animation. The caller then calls setData with an order; setData fills the views and decides
 * which views get click listeners from the order's state and pay state. onClick sends each tap to
 * the PanelActionListener. Taps pass along the ccid, rateId, rateType and useBalance values that
 * setData stored. Unread message counts can be refreshed on their own through upUnHaveCount.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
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
 * 行程详情控件
 */

public class BottomJourneyDetailPanel extends LinearLayout implements View.OnClickListener {
    /**
     * Kept for Glide, resource lookups and drawables; setData also casts it to Activity to check
     * whether that Activity is destroyed.
     */
    private Context mContext;
    /**
     * Root of the inflated layout; only this view is animated, not the whole panel.
     */
    private ConstraintLayout cl_content;

    /**
     * 车牌号
     */
    private TextView tv_license;
    /**
     * 车辆信息
     */
    private TextView tv_brandname;
    /**
     * 报警电话
     */
    private TextView tv_police;
    /**
     * 取消行程
     */
    private TextView tv_cancel;
    /**
     * 分享行程
     */
    private TextView tv_share;
    /**
     * 司机头像
     */
    private ImageView iv_avatar;
    /**
     * 司机姓名
     */
    private TextView tv_name;
    /**
     * 发送消息
     */
    private TextView tv_send_msg;
    /**
     * 应付款
     */
    private TextView tv_should_pay_money;
    /**
     * 问题平台
     */
    private TextView tv_question_layout;
    /**
     * 支付状态
     */
    private TextView tv_paystate;
    /**
     * 总计金额
     */
    private TextView tv_total_money_value;
    /**
     * 活动优惠
     */
    private TextView tv_activity_money;
    /**
     * 优惠券
     */
    private TextView tv_coupon_money;
    /**
     * 钱包支付
     */
    private TextView tv_wallet_money;
    /**
     * 取消规则文本
     */
    private TextView tv_text1;
    /**
     * 取消规则
     */
    private TextView tv_cancel_rules;
    /**
     * 操作按钮
     */
    private TextView tv_submit;
    /**
     * 联系电话
     */
    private TextView tv_phone;
    /**
     * 气泡消息
     */
    private TextView tv_msg_nums;
    /**
     * 优惠券
     */
    private LinearLayout ll_coupon_money;
    /**
     * 钱包
     */
    private LinearLayout ll_wallet_money;
    /**
     * 活动
     */
    private LinearLayout ll_activity_money;
    /**
     * Shows the driver's star score prefixed with "x ", or nothing when the score is empty.
     */
    private TextView tv_star;

    //动画集合
    private AnimationSet animationShowSet;

    /**
     * Receives every tap forwarded by onClick; while it is null, taps that reach onClick do
     * nothing.
     */
    private PanelActionListener myPannelListenr;
    private OrderRunBean mOrder;
    /**
     * ccid, rateType and rateId are stored by setData unchanged and only passed back out through
     * listener callbacks.
     */
    private String ccid;//优惠券
    private String rateType;
    private String rateId;
    /**
     * Either "0" or "1". setData sets it to "1" only when the bill's wallet deduction parses to a
     * number above zero.
     */
    private String useBalance = "0";

    /**
     * 是否允许拨打电话
     */
    private boolean callable = false;


    /**
     * Only a Context constructor exists, so the panel is built in code rather than from XML.
     * Inflating with this as the root attaches the layout's children directly to the panel.
     */
    public BottomJourneyDetailPanel(Context context) {
        super(context);
        mContext = context;
        View view = View.inflate(context, R.layout.layout_bottom_panel_detail, this);
        cl_content = view.findViewById(R.id.cl_content);

        tv_license = view.findViewById(R.id.tv_license);
        tv_brandname = view.findViewById(R.id.tv_brandname);
        tv_police = view.findViewById(R.id.tv_police);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_share = view.findViewById(R.id.tv_share);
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
        ll_activity_money = view.findViewById(R.id.ll_activity_money);
        tv_star = view.findViewById(R.id.tv_star);
        // The unread-message bubble starts hidden until upUnHaveCount gets a positive count.
        tv_msg_nums.setVisibility(GONE);
        tv_share.setTextColor(Color.parseColor("#86888F"));
        tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_orderdone_share), null, null, null);
        tv_cancel.setTextColor(Color.parseColor("#86888F"));
        tv_cancel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_cancel), null, null, null);
        // The animation must be built before startAnimation, since animationShowSet is null until
        // initShowAnimation runs.
        initShowAnimation();
        cl_content.startAnimation(animationShowSet);

    }

    /**
     * Builds the pop-up effect. Y moves from 1 (one full parent height below) to 0, and X stays
     * fixed. The move takes 1000 ms, and the overshoot interpolator makes the panel pass its
     * resting place and settle back. Passing true to AnimationSet makes the set's interpolator
     * apply to its child animation.
     */
    private void initShowAnimation() {

        animationShowSet = new AnimationSet(true);

        //从底部弹出动画
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(1000);
        // Keeps the panel at its final position once the animation ends, so it does not jump back.
        translateAnimation.setFillAfter(true);

        animationShowSet.addAnimation(translateAnimation);
        animationShowSet.setInterpolator(new OvershootInterpolator());
    }


    @Override
    public void onClick(View view) {
        // Each case only reaches the listener if setData attached this panel as that view's click
        // listener. Which views get it depends on the order's state and pay state.
        switch (view.getId()) {
            // 立即支付/评价
            case R.id.tv_submit:
                if (myPannelListenr != null) {
                    // Assumes setData has already run: tv_submit only gets this listener inside
                    // setData, so mOrder is set by then. In states "7" and "8", a paid order ("1")
                    // opens the evaluation, and any other pay state goes to payment.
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
            case R.id.tv_question_layout:
                if (myPannelListenr != null) {
                    myPannelListenr.onQuestionLayoutCallback(ccid, rateId, rateType, useBalance);
                }

                break;
            case R.id.tv_police:
                if (myPannelListenr != null) {
                    // The emergency number comes from a string resource, not from the order.
                    myPannelListenr.onCallPhoneCallback(mContext.getString(R.string.str_police_phone));
                }
                break;
            case R.id.tv_send_msg:
                if (myPannelListenr != null) {
                    myPannelListenr.onSendMsg(mOrder);
                }
                break;
            case R.id.tv_phone:
                if (myPannelListenr != null) {
                    // Passes an empty number, so the listener chooses which number to dial. The
                    // listener for this view is removed when the order is not callable.
                    myPannelListenr.onCallPhoneCallback("");
                }
                break;
            case R.id.tv_cancel_rules:
                if (myPannelListenr != null) {
                    myPannelListenr.onCancelRulesCallback();
                }
                break;
            // The text and its row share a case so a tap anywhere on the line gives the same
            // result. These listeners are only attached for unpaid orders in state "7" or "8".
            case R.id.tv_coupon_money://优惠券
            case R.id.ll_coupon_money://优惠券
                if (myPannelListenr != null) {
                    myPannelListenr.onChooseCoupon(mOrder.getOrder().getId(), ccid, useBalance);
                }
                break;
            case R.id.tv_wallet_money://钱包
            case R.id.ll_wallet_money://钱包
                if (myPannelListenr != null) {
                    myPannelListenr.onChooesWallet(ccid, rateId, rateType, useBalance);
                }
                break;

            case R.id.tv_activity_money://活动
            case R.id.ll_activity_money://活动
                if (myPannelListenr != null) {
                    myPannelListenr.onActivities(mOrder.getOrder().getId(), rateId, rateType, useBalance);
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Stores the order and the discount parameters, then redraws every part of the panel. It can
     * be called again to refresh. The parameters are saved before the destroyed-Activity check, so
     * a later tap still sees the newest values even if the views were not redrawn. Reads of
     * getCar, getDriver, getOrderBill and getOrder all expect non-null results.
     */
    public void setData(OrderRunBean order, int count, String ccid, String rateId, String rateType) {
        this.mOrder = order;
        this.ccid = ccid;
        this.rateId = rateId;
        this.rateType = rateType;
        if (null == mContext || ((Activity) mContext).isDestroyed()) {
            return;
        }
        // Refreshes the unread badge first, using the same rules as a direct upUnHaveCount call.
        upUnHaveCount(count);
        tv_license.setText(TextUtils.isEmpty(mOrder.getCar().getLicense()) ? "" : mOrder.getCar().getLicense());
        tv_brandname.setText(mOrder.getCar().getColor() + "·" + mOrder.getCar().getBrandName());
        tv_name.setText(mOrder.getDriver().getName());
        // Shows the avatar cropped to a circle. The default head image is used while loading, when
        // the URL is null, and when loading fails.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.mipmap.img_new_userhead_default)
                .fallback(R.mipmap.img_new_userhead_default)
                .error(R.mipmap.img_new_userhead_default);
        Glide.with(mContext)
                .load(mOrder.getDriver().getAvatar())
                .apply(options)
                .into(iv_avatar);

        // An empty payment shows as "0". The span covers only the last character, so for a payment
        // of "23.5" the text is "23.5元" and only "元" is drawn at half size.
        SpannableString spannableString = new SpannableString((TextUtils.isEmpty(mOrder.getOrderBill().getPayment()) ? "0" : mOrder.getOrderBill().getPayment()) + "元");
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);
        spannableString.setSpan(relativeSizeSpan, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_should_pay_money.setText(spannableString);

        // These listeners are attached on every setData call no matter the state. tv_phone's
        // listener may be replaced further down.
        tv_question_layout.setOnClickListener(this);
        tv_police.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_cancel_rules.setOnClickListener(this);


        // The last 6 characters are exactly "《取消规则》", so only that title is coloured orange. The
        // text is set here but only shown for cancelled orders.
        SpannableString spannableCancel = new SpannableString("行程取消费，如有疑问请查\n看 《取消规则》");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFAC00"));
        spannableCancel.setSpan(colorSpan, spannableCancel.length() - 6, spannableCancel.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_cancel_rules.setText(spannableCancel);

        // Each deduction is shown with a leading minus, and an empty value becomes "-0元". For
        // example, a coupon deduction of "5" shows "-5元".
        tv_total_money_value.setText(TextUtils.isEmpty(mOrder.getOrderBill().getAmount()) ? "0元" : mOrder.getOrderBill().getAmount() + "元");
        tv_activity_money.setText(TextUtils.isEmpty(mOrder.getOrderBill().getActivityDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getActivityDeduction() + "元");
        tv_coupon_money.setText(TextUtils.isEmpty(mOrder.getOrderBill().getCouponDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getCouponDeduction() + "元");
        tv_wallet_money.setText(TextUtils.isEmpty(mOrder.getOrderBill().getWalletDeduction()) ? "-0元" : "-" + mOrder.getOrderBill().getWalletDeduction() + "元");
        // A wallet deduction that is not a number makes parseDouble throw a NumberFormatException.
        // This happens before the visibility and state handling below.
        if (mOrder != null && mOrder.getOrderBill() != null && !TextUtils.isEmpty(mOrder.getOrderBill().getWalletDeduction()) && Double.parseDouble(mOrder.getOrderBill().getWalletDeduction()) > 0) {
            useBalance = "1";
        } else {
            useBalance = "0";
        }
        // Defaults to the non-cancelled layout; the "9" branch below overrides these three views.
        tv_text1.setVisibility(View.VISIBLE);
        tv_cancel_rules.setVisibility(View.GONE);
        tv_paystate.setVisibility(View.GONE);

        // Must come after the earlier tv_phone.setOnClickListener(this): when the order is not
        // callable, the listener is cleared here and the button is greyed out and unselected.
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
        /**
         * 星评
         */
        tv_star.setText(!TextUtils.isEmpty(mOrder.getDriver().getStarScore()) ? "x " + mOrder.getDriver().getStarScore() : "");
        /**
         * 已取消的订单不显示优惠券和钱包
         */
        if (TextUtils.equals(mOrder.getOrder().getState(), "9")) {
            ll_coupon_money.setVisibility(View.INVISIBLE);
            ll_wallet_money.setVisibility(View.INVISIBLE);
        } else {
            ll_coupon_money.setVisibility(View.VISIBLE);
            ll_wallet_money.setVisibility(View.VISIBLE);
        }
        // States "7" and "8" are handled the same way, and "9" has its own branch. For any other
        // state, tv_submit keeps its earlier text and listener, and tv_police keeps its earlier
        // colour and enabled state.
        switch (mOrder.getOrder().getState()) {
            case "7"://待支付/待评价
            case "8":
                // When the order is paid, the deduction lines lose their drawables and click
                // listeners, so the discounts can no longer be changed. The button switches
                // between "已评价 查看" and "评价本次服务" depending on whether a review exists.
                if ("1".equals(mOrder.getOrder().getPayState())) {
                    if (mOrder.getReview() != null) {
                        tv_submit.setText("已评价 查看");
                    } else {
                        tv_submit.setText("评价本次服务");
                    }
                    tv_coupon_money.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tv_wallet_money.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tv_activity_money.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tv_submit.setOnClickListener(this);
                    tv_submit.setTextColor(Color.parseColor("#2E2E2E"));
                    tv_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_false));
                    tv_police.setTextColor(Color.parseColor("#2E2E2E"));
                    tv_police.setEnabled(true);
                    ll_coupon_money.setOnClickListener(null);
                    tv_coupon_money.setOnClickListener(null);
                    ll_wallet_money.setOnClickListener(null);
                    tv_wallet_money.setOnClickListener(null);
                    tv_activity_money.setOnClickListener(null);
                    ll_activity_money.setOnClickListener(null);
                } else {
                    // For unpaid orders this is the only case where coupon, wallet and activity
                    // rows get listeners, so the discounts can only be changed before paying.
                    tv_submit.setText("立即支付");
                    tv_submit.setTextColor(Color.parseColor("#2E2E2E"));
                    tv_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button));
                    tv_police.setTextColor(Color.parseColor("#2E2E2E"));
                    tv_police.setEnabled(true);
                    tv_submit.setOnClickListener(this);
                    ll_coupon_money.setOnClickListener(this);
                    tv_coupon_money.setOnClickListener(this);
                    ll_wallet_money.setOnClickListener(this);
                    tv_wallet_money.setOnClickListener(this);
                    tv_activity_money.setOnClickListener(this);
                    ll_activity_money.setOnClickListener(this);
                }
                break;
            case "9"://已取消
                // For cancelled orders the pay-state label and cancellation-rules link are shown,
                // and tv_text1 stays INVISIBLE so it keeps its space in the layout.
                tv_paystate.setVisibility(View.VISIBLE);
                tv_text1.setVisibility(View.INVISIBLE);
                tv_cancel_rules.setVisibility(View.VISIBLE);
                // If the order is cancelled and paid, tv_submit still shows its text but loses no
                // listener here. Any listener it already has from an earlier setData call stays.
                // The police button is disabled and greyed.
                if ("1".equals(mOrder.getOrder().getPayState())) {
                    tv_coupon_money.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tv_wallet_money.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tv_activity_money.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    tv_paystate.setText("已支付");
                    tv_submit.setText("已取消");
                    tv_submit.setTextColor(Color.parseColor("#86888F"));
                    tv_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_false));
                    tv_police.setTextColor(Color.parseColor("#86888F"));
                    tv_police.setEnabled(false);
                    ll_coupon_money.setOnClickListener(null);
                    tv_coupon_money.setOnClickListener(null);
                    ll_wallet_money.setOnClickListener(null);
                    tv_wallet_money.setOnClickListener(null);
                    tv_activity_money.setOnClickListener(null);
                    ll_activity_money.setOnClickListener(null);
                } else {
                    // Cancelled but unpaid: only tv_submit, which leads to payment, stays active.
                    // The discount rows have no listeners, and they are INVISIBLE in this state
                    // anyway.
                    tv_paystate.setText("未支付");
                    tv_submit.setText("立即支付");
                    tv_submit.setTextColor(Color.parseColor("#2E2E2E"));
                    tv_submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button));
                    tv_police.setTextColor(Color.parseColor("#2E2E2E"));
                    tv_police.setEnabled(true);
                    tv_submit.setOnClickListener(this);
                    ll_coupon_money.setOnClickListener(null);
                    tv_coupon_money.setOnClickListener(null);
                    ll_wallet_money.setOnClickListener(null);
                    tv_wallet_money.setOnClickListener(null);
                    tv_activity_money.setOnClickListener(null);
                    ll_activity_money.setOnClickListener(null);
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes every tap do nothing.
     */
    public void setMyNotWaitingPannelListenr(PanelActionListener pannelListenr) {
        myPannelListenr = pannelListenr;
    }

    /**
     * onClick calls each of these methods from a tap. Those that take ccid, rateId, rateType and
     * useBalance get the values stored by the last setData call.
     */
    public interface PanelActionListener {
        void onCallPhoneCallback(String phone);

        void onGoToPayCallback();

        void onQuestionLayoutCallback(String ccid, String rateId, String rateType, String useBalance);

        void onSendMsg(OrderRunBean order);

        void onCancelRulesCallback();

        void onChooseCoupon(String id, String ccid, String useBalance);

        void onChooesWallet(String ccid, String rateId, String rateType, String useBalance);

        void onActivities(String id, String rateId, String rateType, String useBalance);

        void onGetEvaluteDataCallback();

    }



    /**
     * 更新未读信息
     */
    public void upUnHaveCount(int count) {
        // Counts above 99 are capped at "99", so 150 shows "99". Zero and negative counts hide the
        // badge and reset its text to "0".
        if (count > 0) {
            tv_msg_nums.setText(count > 99 ? "99" : String.valueOf(count));
            tv_msg_nums.setVisibility(VISIBLE);
        } else {
            tv_msg_nums.setText("0");
            tv_msg_nums.setVisibility(GONE);
        }
    }

}
