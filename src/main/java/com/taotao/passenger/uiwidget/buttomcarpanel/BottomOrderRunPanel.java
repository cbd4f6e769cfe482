/*
 * Shows the car and driver of an order in progress and offers police call, share, phone and chat
 * actions. The host calls setOrderData repeatedly. The first call after the panel is shown fills
 * the car and driver views, loads the avatar and starts the shared DriverLocationPoller, tagged
 * with this class's simple name. Poll results with that tag either forward the driver location or
 * ask the host to reload the order. Detaching or hiding the panel stops the poller and resets
 * isFirst, so the next setOrderData repeats the one-time setup.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RealDriverBean;
import com.taotao.passenger.util.DriverLocationPoller;

/**
 * Also acts as the poller's query listener. It registers itself on the singleton in setOrderData.
 */
public class BottomOrderRunPanel extends ConstraintLayout implements View.OnClickListener, DriverLocationPoller.DriverQueryListener {
    private Context mContext;

    private ConstraintLayout cl_content;
    private TextView tv_license;
    private TextView tv_brandname;
    private TextView tv_police;
    private TextView tv_share;
    private TextView tv_phone;
    private TextView tv_cancel;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_send_msg;
    private TextView tv_msg_nums;
    private TextView tv_star;
    /**
     * Gates the one-time setup in setOrderData. It is cleared after that setup runs and set again
     * on detach or hide, which stops the poller.
     */
    private boolean isFirst;

    private OrderRunBean mOrder;
    private boolean callable = false;

    /**
     * tv_phone gets no click listener here. setOrderData attaches or removes it depending on the
     * order state.
     */
    public BottomOrderRunPanel(Context context) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_order_run_penel, this, true);
        cl_content = view.findViewById(R.id.cl_content);
        tv_license = view.findViewById(R.id.tv_license);
        tv_brandname = view.findViewById(R.id.tv_brandname);
        tv_police = view.findViewById(R.id.tv_police);
        tv_share = view.findViewById(R.id.tv_share);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_send_msg = view.findViewById(R.id.tv_send_msg);
        tv_msg_nums = view.findViewById(R.id.tv_msg_nums);
        tv_star = view.findViewById(R.id.tv_star);

        tv_msg_nums.setVisibility(GONE);
        tv_police.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        // The cancel view only gets a service icon and grey text here. It registers no click
        // handler.
        tv_cancel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.icon_order_run_service), null, null, null);
        tv_cancel.setTextColor(Color.parseColor("#86888F"));
        tv_send_msg.setOnClickListener(this);

        isFirst = true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_police:
                // The police entry passes the fixed number "110". The phone entry passes an empty
                // string and leaves the driver's number to the listener.
                if (this.listener != null) this.listener.onCall("110");
                break;
            case R.id.tv_share:
                if (this.listener != null) this.listener.onOrderRunningShareCallback(view);
                break;
            case R.id.tv_phone:
                //拨打电话
                if (this.listener != null) this.listener.onCall("");
                break;
            case R.id.tv_send_msg:
                if (this.listener != null) this.listener.onSendMsg(mOrder);
                break;
        }
    }

    private OnRunPanelListener listener;

    public void setListener(OnRunPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the shared poller job and re-arms the one-time setup, so re-attaching and calling
     * setOrderData restarts polling.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DriverLocationPoller.getInstance().stopJob();
        isFirst = true;
    }

    @Override
    public void onQuerySuccess(RealDriverBean realDriver, String biz_code) {
        // Results tagged with any other business code are ignored. Statuses "6" and "7" forward
        // the location, skipping null locations. Any other status, including a null status, asks
        // the host to request the order again.
        if (biz_code.equals(BottomOrderRunPanel.class.getSimpleName())) {
            if (realDriver == null) return;
            if ("6".equals(realDriver.getOrderStatus()) || "7".equals(realDriver.getOrderStatus())) {
                if (this.listener != null && realDriver.getLocation() != null) {
                    this.listener.onUpdateDriverLocation(realDriver.getLocation(), realDriver.getDownLocationAddr());
                }
            } else {
                if (this.listener != null) this.listener.onNeedRequestOrder();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any hidden state (INVISIBLE or GONE) stops polling. This callback also fires for ancestor
        // changes, reported through changedView.
        if (visibility != VISIBLE) {
            // Resetting isFirst makes the next setOrderData reload the driver info and restart
            // polling after the panel is shown again.
            DriverLocationPoller.getInstance().stopJob();
            this.isFirst = true;
        }
    }

    /**
     * The context must be an Activity because of the cast. Nothing happens once it is destroyed,
     * so no views are set and no Glide load runs. Order, car and driver are read without null
     * checks.
     */
    public void setOrderData(OrderRunBean order, int unHaveCount) {
        if (this.mContext == null || (this.mContext != null && ((Activity) this.mContext).isDestroyed())) return;
        this.mOrder = order;
        upUnHaveCount(unHaveCount);
        if (isFirst) {
            this.tv_license.setText(this.mOrder.getCar().getLicense());
            this.tv_brandname.setText(this.mOrder.getCar().getColor() + "·" + this.mOrder.getCar().getBrandName());
            this.tv_name.setText(this.mOrder.getDriver().getName());
            RequestOptions options = RequestOptions
                    .bitmapTransform(new CircleCrop())
                    .placeholder(R.drawable.icon_dtdc_owner)
                    .fallback(R.drawable.icon_dtdc_owner)
                    .error(R.drawable.icon_dtdc_owner);
            // The avatar is circle-cropped, and the owner icon is used while loading, for a null
            // URL and on error.
            Glide.with(mContext)
                    .load(this.mOrder.getDriver().getAvatar())
                    .apply(options).into(this.iv_avatar);
            //开启司机位置轮询，采用回调方式获取数据
            DriverLocationPoller.getInstance().setOnMyQueryDriverBeanListener(this);
            // Polls with the value 5, the order id, and this class's simple name as the tag that
            // onQuerySuccess checks.
            DriverLocationPoller.getInstance().startJob(getContext()
                    , 5
                    , this.mOrder.getOrder().getId()
                    , BottomOrderRunPanel.class.getSimpleName());
            isFirst = false;
        }

        if (this.listener != null) {
            // The safety notice is pushed to the host on every call, not just the first.
            this.listener.onSetSafeText("为了您的安全，可将行程分享给紧急联系人，如遇突发情况，请拨打110报警电话");
        }

        //打电话按钮样式
        if (TextUtils.equals(this.mOrder.getOrder().getState(), "7")
                || TextUtils.equals(this.mOrder.getOrder().getState(), "8")
                || TextUtils.equals(this.mOrder.getOrder().getState(), "9")) {
            // In order states "7", "8" and "9" the phone follows the order's callable flag. For
            // example, state "8" with callable false gives grey #D4D6DC text, an unselected view
            // and a null click listener, so taps are ignored. Every other state enables the phone.
            this.callable = this.mOrder.getOrder().isCallable();
            if (this.callable) {
                this.tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
                this.tv_phone.setSelected(true);
                this.tv_phone.setOnClickListener(this);
            } else {
                this.tv_phone.setTextColor(Color.parseColor("#D4D6DC"));
                this.tv_phone.setSelected(false);
                this.tv_phone.setOnClickListener(null);
            }
        } else {
            this.callable = true;
            this.tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
            this.tv_phone.setSelected(true);
            this.tv_phone.setOnClickListener(this);
        }

        // A non-empty score shows as "x 4.9". An empty score clears the text.
        this.tv_star.setText(!TextUtils.isEmpty(this.mOrder.getDriver().getStarScore())
                ? "x " + this.mOrder.getDriver().getStarScore() : "");
    }

    /**
     * Counts above 99 are capped to "99", so 150 shows "99". Zero or a negative count hides the
     * badge and resets its text to "0".
     */
    public void upUnHaveCount(int unHaveCount) {
        if (unHaveCount > 0) {
            this.tv_msg_nums.setText(unHaveCount > 99 ? "99" : String.valueOf(unHaveCount));
            this.tv_msg_nums.setVisibility(VISIBLE);
        } else {
            this.tv_msg_nums.setText("0");
            this.tv_msg_nums.setVisibility(GONE);
        }
    }

    /**
     * Host callbacks. onCall receives "110" or an empty string. onUpdateDriverLocation gets the
     * location and the drop-off address text, and onNeedRequestOrder follows any poll status other
     * than "6" and "7".
     */
    public interface OnRunPanelListener {
        /**
         * 设置文本
         */
        void onSetSafeText(String text);

        /**
         * 电话、110
         */
        void onCall(String num);

        /**
         * 发送消息
         */
        void onSendMsg(OrderRunBean order);

        /**
         * 分享
         */
        void onOrderRunningShareCallback(View view);

        /**
         * 更新司机位置信息
         */
        void onUpdateDriverLocation(RealDriverBean.LocationBean location, String name);

        void onNeedRequestOrder();
    }
}
