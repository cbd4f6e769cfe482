/*
 * Shows the trip in progress: car, driver, unread-message badge and a call button that may be
 * enabled or disabled. The first setOrderData after construction, or after polling stops, fills
 * the car and driver views and starts a polling job on the MyExecutorServiceUtils singleton for
 * the order id. Poll results return through onQuerySuccess, which either forwards the driver
 * location or asks the host to reload the order. The host then calls setOrderData again. Hiding or
 * detaching the panel stops the job and sets isFirst back to true, so the next setOrderData fills
 * the views and starts polling again.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RealDriverBean;
import com.taotao.passenger.utils.MyExecutorServiceUtils;

public class BottomOrderRunPanel extends ConstraintLayout implements View.OnClickListener, MyExecutorServiceUtils.OnMyQueryDriverBeanListener {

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
    private TextView tv_carpool_state;
    private TextView tv_msg_nums;
    private TextView tv_star;

    private OrderRunBean mOrder;
    private OnMyOrderRunningShareListener listener;
    private String relationPhone;
    private boolean callable = false;
    /**
     * True until the first setOrderData fills the car and driver views and starts polling; the
     * hide and detach handlers set it back to true.
     */
    private boolean isFirst;

    public BottomOrderRunPanel(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_wait_for_driver_panel, this, true);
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
        tv_carpool_state = view.findViewById(R.id.tv_carpool_state);
        tv_msg_nums = view.findViewById(R.id.tv_msg_nums);
        tv_star = view.findViewById(R.id.tv_star);
        // The badge stays hidden until upUnHaveCount sees a positive count.
        tv_msg_nums.setVisibility(GONE);
        //分享按钮样式
        tv_share.setTextColor(Color.parseColor("#2E2E2E"));
        tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_share), null, null, null);
        tv_police.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_cancel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext,R.mipmap.icon_cancel_un),null,null,null);
        tv_cancel.setTextColor(Color.parseColor("#86888F"));
        tv_send_msg.setOnClickListener(this);
        // Set so that the first setOrderData fills the car and driver views and starts polling.
        isFirst=true;
    }

    /**
     * The badge, carpool text, phone state and star score are refreshed on every call, while the
     * car and driver views and the polling start only while isFirst is true. The order must have
     * its car, driver and order parts set.
     */
    public void setOrderData(OrderRunBean orderRunBean, int currentUnHaveMsgCount) {
        mOrder = orderRunBean;
        upUnHaveCount(currentUnHaveMsgCount);
        if (isFirst){
            tv_license.setText(mOrder.getCar().getLicense());
            tv_brandname.setText(mOrder.getCar().getColor() + "·" + mOrder.getCar().getBrandName());
            tv_name.setText(mOrder.getDriver().getName());
            //设置圆头像
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                    .placeholder(R.mipmap.icon_driver_photo).fallback(R.mipmap.icon_driver_photo)
                    .error(R.mipmap.icon_driver_photo);
            Glide.with(mContext).load(mOrder.getDriver().getAvatar()).apply(options).into(iv_avatar);
            //刷新Activity紧急提示语
            if (listener != null){
                listener.onSetSafeText("为了您的安全，可将行程分享给紧急联系人，如遇突发情况，请拨打110报警电话");
            }
            //开启定时任务 查询状态值
            MyExecutorServiceUtils.getInstance().setOnMyQueryDriverBeanListener(this);
            MyExecutorServiceUtils.getInstance().startJob(getContext(), 5, mOrder.getOrder().getId(), BottomOrderRunPanel.class.getSimpleName());
            isFirst=false;
        }

        //如果有拼车人
        if (mOrder.getCarpool() != null && mOrder.getCarpool().getCarpoolMembers() != null && mOrder.getCarpool().getCarpoolMembers().size() > 0) {
            // The text changes only when there are carpool members, so otherwise the previous text
            // stays.
            tv_carpool_state.setText(TextUtils.isEmpty(mOrder.getCarpool().getState()) ? "路途中会继续为您寻找拼友" : mOrder.getCarpool().getState());
        }

        // This is refreshed on every call and is the number tv_phone dials.
        relationPhone = mOrder.getOrder().getRelationPhone();
        // 状态7、8、9时由订单决定能否拨打电话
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

        // A score of "4.9" shows "x 4.9", and an empty score clears the text.
        tv_star.setText(!TextUtils.isEmpty(mOrder.getDriver().getStarScore()) ? "x " + mOrder.getDriver().getStarScore() : "");
    }

    /**
     * Counts above 99 are capped, so 150 shows "99"; zero or a negative count hides the badge.
     */
    public void upUnHaveCount(int currentUnHaveMsgCount){
        if (currentUnHaveMsgCount>0){
            tv_msg_nums.setText(currentUnHaveMsgCount>99?"99":String.valueOf(currentUnHaveMsgCount));
            tv_msg_nums.setVisibility(VISIBLE);
        }else {
            tv_msg_nums.setText("0");
            tv_msg_nums.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_police:
                if (listener!=null){
                    // The emergency number goes through the same onCall callback as the driver's
                    // number, and the host places the call.
                    listener.onCall("110");
                }
                break;
            case R.id.tv_share:
                if (listener!=null){
                    listener.onOrderRunningShareCallback(v);
                }
                break;
            case R.id.tv_phone:
                if (listener!=null){
                    listener.onCall(relationPhone);
                }
                break;
            case R.id.tv_send_msg:
                if (listener!=null){
                    listener.onSendMsg(mOrder);
                }
                break;
            default:
                break;
        }
    }

    public void setListener(OnMyOrderRunningShareListener listener) {
        this.listener = listener;
    }

    public interface OnMyOrderRunningShareListener{
        void onSetSafeText(String safeText);
        void onOrderRunningShareCallback(View view);
        void onCall(String s);
        void onUpdateDriverLocation(RealDriverBean.LocationBean location);
        void onNeedRequestOrder();
        void onSendMsg(OrderRunBean mOrder);
    }

    @Override
    public void onQuerySuccess(RealDriverBean realDriverBean,String tag) {
        // Results whose tag is not this class's simple name are ignored.
        if (tag.equals(BottomOrderRunPanel.class.getSimpleName())){
            if (realDriverBean!=null){
                String orderStatus = realDriverBean.getOrderStatus();
                // Only statuses "6" and "7" move the driver marker, and only when a location is
                // present. Any other status, including a null one, asks the host to reload the
                // order.
                if ("6".equals(orderStatus) || "7".equals(orderStatus)){  //状态6、7时更新司机位置
                    if (listener!=null && realDriverBean.getLocation()!=null){
                        listener.onUpdateDriverLocation(realDriverBean.getLocation());
                    }
                }else {  //其它状态值 都走重新请求orderRunBean
                    if (listener!=null){
                        listener.onNeedRequestOrder();
                    }
                }
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // This also fires when an ancestor's visibility changes. Becoming VISIBLE does not restart
        // polling; the next setOrderData does, because isFirst is reset.
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE or GONE stops polling here.
        if (visibility == INVISIBLE || visibility == GONE){
            MyExecutorServiceUtils.getInstance().stopJob();
            isFirst=true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching does the same as hiding: the shared job stops and the next setOrderData starts
        // it again.
        MyExecutorServiceUtils.getInstance().stopJob();
        isFirst=true;
    }
}
