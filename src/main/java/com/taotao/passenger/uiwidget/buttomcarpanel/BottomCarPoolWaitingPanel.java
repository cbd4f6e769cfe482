/*
 * Shows the bottom panel for a carpool order that is waiting for pickup: the driver and car, the
 * co-passengers, an unread-message badge and a safety hint. It forwards button clicks and
 * driver-location results to a CarPoolWaitingPanelListener. setData fills the views. On its first
 * call, or the first call after polling was stopped, it also binds the driver details and starts
 * the shared DriverLocationPoller, tagged with this class's simple name. onQuerySuccess keeps only
 * results with that tag. Detaching or hiding the panel stops the poller and resets isFirst, so the
 * next setData starts it again. With no listener set, clicks and results are dropped.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.CarpoolMemberEntity;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RealDriverBean;
import com.taotao.passenger.util.SpaceItemDecoration;
import com.taotao.passenger.util.DensityUtils;
import com.taotao.passenger.util.DriverLocationPoller;
import com.taotao.passenger.view.taxi.adapter.CarpoolMemberAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BottomCarPoolWaitingPanel extends LinearLayout implements View.OnClickListener, DriverLocationPoller.DriverQueryListener {
    private TextView tv_license, tv_brandname, tv_police, tv_share, tv_cancel, tv_phone, tv_name;
    private ImageView iv_avatar;
    private Context mContext;
    private RecyclerView rv_carpoolmember;
    private TextView tv_send_msg, tv_carpool_state;
    private TextView tv_msg_nums;
    private TextView tv_star;
    /**
     * Built over the same list instance, so clearing and refilling list and then notifying the
     * adapter changes the rows shown.
     */
    private CarpoolMemberAdapter mAdapter;
    private List<CarpoolMemberEntity> list = new ArrayList<>();
    /**
     * True when the next setData must bind the driver views and start polling. It is set in the
     * constructor and again whenever polling stops, and cleared once polling starts.
     */
    private boolean isFirst;
    /**
     * Guards the arrival handling in onQuerySuccess so it runs once per setData call; setData
     * clears it again on every call.
     */
    private boolean isUpOrderStatus=false;
    private OrderRunBean mOrder;
    /**
     * Set when polling starts, so that only the first usable result after that asks the listener
     * to clear all markers.
     */
    private boolean needClearMarker;
    private CarPoolWaitingPanelListener listener;
    /**
     * Last known order state. setData takes it from the order, and onQuerySuccess takes it from
     * accepted results; SetSafeText reads it to choose which hint to send.
     */
    private String orderState;

    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private ConstraintLayout cl_content;

    public BottomCarPoolWaitingPanel(Context context) {
        super(context);
        mContext = context;
        // Inflates the layout into this panel itself, so each lookup below finds its child views.
        View view = View.inflate(context, R.layout.view_bottom_carpool_waiting_panel, this);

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
        rv_carpoolmember = view.findViewById(R.id.rv_carpoolmember);

        tv_msg_nums = view.findViewById(R.id.tv_msg_nums);
        tv_star = view.findViewById(R.id.tv_star);
        tv_msg_nums.setVisibility(GONE);
        tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
        tv_phone.setSelected(true);
        tv_phone.setOnClickListener(this);
        tv_police.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);

        LinearLayoutManager lm = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mAdapter = new CarpoolMemberAdapter(mContext, list);
        rv_carpoolmember.setLayoutManager(lm);
        // Adds 4dp of spacing, converted to pixels, between member rows.
        rv_carpoolmember.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(mContext, 4.0F)));
        rv_carpoolmember.setAdapter(mAdapter);

        isFirst = true;

        // The share button gets a greyed colour and a disabled icon here; it is never registered
        // as a click target, so onClick cannot receive it.
        tv_share.setTextColor(Color.parseColor("#86888F"));
        tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.ic_home_share_disenabled), null, null, null);
    }

    /**
     * Sends the listener one of two hints. If orderState is "5" it sends the arrival text.
     * Otherwise it parses the order's free-cancel time with FORMAT and puts only its hour and
     * minute into the waiting text. A time string that fails to parse is printed and no hint is
     * sent.
     */
    private void SetSafeText() {

        try {
            if(listener!=null){
                if(TextUtils.equals("5",orderState)){
                    listener.onSetSafeText("车主已到达上车点，请您尽快上车。");
                }else{
                    // A new SimpleDateFormat is built on each call, using the device's default
                    // time zone and locale.
                    Date date = new SimpleDateFormat(FORMAT).parse(mOrder.getOrder().getFreeCancelTime());
                    listener.onSetSafeText("您的顺风车车主即将到达，请提前到路边等候，若您改变行程，可在"+checkFreeTime(date)+"前免费取消");
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 计算免费取消时间
     * @param date
     * @return
     */
    private String checkFreeTime(Date date) {
        // Keeps only the hour of day and the minute, each padded to two digits; a time of 9:05
        // becomes "09:05".
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String time = String.format("%02d:", calendar.get(Calendar.HOUR_OF_DAY)) + String.format("%02d", calendar
                .get((Calendar.MINUTE)));
        return time;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_msg:
                if (listener != null) {
                    listener.onSendMsg(mOrder);
                }
                break;
            case R.id.tv_police:
                if (listener != null) {
                    // Passes a fixed number string to the listener, which decides how to place the
                    // call.
                    listener.onCall("110");
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onOrderCancelCallback(mOrder);
                }
                break;
            case R.id.tv_phone:
                if (listener != null) {
                    // Sends an empty string, leaving the number to the listener.
                    listener.onCall("");
                }
                break;
        }
    }

    /**
     * 视图离开窗口时停止查询司机位置
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The poller is a process-wide instance, so this stops polling for whichever job it is
        // running. isFirst is reset so the next setData restarts it.
        DriverLocationPoller.getInstance().stopJob();
        isFirst = true;
    }

    @Override
    public void onQuerySuccess(RealDriverBean bean, String tag) {
        // The poller is shared, so results started under another tag are ignored here.
        if (tag.equals(BottomCarPoolWaitingPanel.class.getSimpleName())) {
            if (bean != null) {
                // This local shadows the field. The field is only updated after the state passes
                // the filter below.
                String orderState = bean.getOrderStatus();
                // Any state other than "3" to "6" is dropped before it touches the panel, the
                // listener or orderState.
                if (!"3".equals(orderState)
                        && !"4".equals(orderState)
                        && !"5".equals(orderState)
                        && !"6".equals(orderState)) {
                    return;
                }
                this.orderState=orderState;
                // A "5" result triggers the arrival hint and the title change only once until
                // setData runs again and clears isUpOrderStatus.
                if ("5".equals(orderState)&&!isUpOrderStatus) {
                    isUpOrderStatus=true;

                    SetSafeText();
                    //已到达，修改主标题
                    if (listener != null) {
                        listener.onSetMainTitlePickUp();
                    }
                }
                // Results without a location are not forwarded, and they neither request an order
                // refresh nor use up the pending marker clear.
                if (listener != null && bean.getLocation() != null) {
                    listener.onUpdateDriverLocation(bean.getLocation(),orderState);
                    //请求订单信息
                    listener.onNeedRequestOrder();
                    // Marker clearing fires on the first result after polling starts.
                    if (needClearMarker) {
                        needClearMarker = false;
                        //移除所有司机点
                        listener.onNeedRemoveMarkerWithClear();
                    }
                }
            }

        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE or GONE stops polling and re-arms isFirst. VISIBLE leaves the poller running.
        if (visibility != View.VISIBLE) {
            DriverLocationPoller.getInstance().stopJob();
            isFirst = true;
        }
    }

    /**
     * mContext must be an Activity because of the cast below. The call does nothing if the context
     * is null or the activity is destroyed. Each call stores the order, copies its state into
     * orderState, refreshes the badge, member list, hint and star text, and re-arms the arrival
     * handling.
     */
    public void setData(OrderRunBean orderGrab, int orderUnhandMsgCount) {
        if (mContext == null){
            return;
        }
        boolean isActDestory = (((Activity) mContext).isDestroyed());
        if (isActDestory) {
            return;
        }
        mOrder = orderGrab;
        orderState = mOrder.getOrder().getState();
        isUpOrderStatus=false;
        upUnHaveCount(orderUnhandMsgCount);
        //仅首次设置司机信息并开始查询司机位置
        if (isFirst) {
            tv_license.setText(mOrder.getCar().getLicense());
            tv_brandname.setText(mOrder.getCar().getColor() + "·" + mOrder.getCar().getBrandName());
            tv_name.setText(mOrder.getDriver().getName());

            // Shows the driver avatar cropped to a circle, using the default avatar while loading,
            // on error, or when the URL is null.
            RequestOptions requestOptions = RequestOptions.
                    bitmapTransform(new CircleCrop()).
                    placeholder(R.drawable.default_avatar_img).
                    fallback(R.drawable.default_avatar_img).
                    error(R.drawable.default_avatar_img);
            Glide.with(mContext).load(mOrder.getDriver().getAvatar()).apply(requestOptions).into(iv_avatar);
            DriverLocationPoller.getInstance().setOnMyQueryDriverBeanListener(BottomCarPoolWaitingPanel.this);//监听司机
            needClearMarker = true;
            // Starts polling with 5 as the poller's interval argument and the order id. The tag
            // passed here is the one onQuerySuccess checks for.
            DriverLocationPoller.getInstance().startJob(getContext(), 5, mOrder.getOrder().getId(),
                    BottomCarPoolWaitingPanel.class.getSimpleName());
            isFirst = false;
        }
        if (mOrder.getCarpool() != null) {
            // The member list and state text change only when members are present, so a null or
            // empty list leaves the previous rows and text on screen.
            if (mOrder.getCarpool().getCarpoolMembers() != null && mOrder.getCarpool().getCarpoolMembers().size() > 0) {
                // An empty carpool state gives the first text, "0" gives the not-full text, and
                // any other value gives the full text.
                tv_carpool_state.setText(TextUtils.isEmpty(mOrder.getCarpool().getState()) ? "路途中会继续为您寻找拼友" : TextUtils.equals(mOrder.getCarpool().getState(), "0") ? "未拼满路途中会继续为您寻找拼友" : "已拼满");
                list.clear();
                list.addAll(mOrder.getCarpool().getCarpoolMembers());
                mAdapter.notifyDataSetChanged();
            }
        }
        SetSafeText();
        // The star label is "x " followed by the score, or blank when the score is empty or null.
        tv_star.setText(!TextUtils.isEmpty(mOrder.getDriver().getStarScore()) ? "x " + mOrder.getDriver().getStarScore() : "");
    }

    /**
     * 设置面板回调
     *
     * @param carPoolWaitingPanelListener
     */
    public void setMyCarPoolWaitingPannelListenr(CarPoolWaitingPanelListener carPoolWaitingPanelListener) {
        listener = carPoolWaitingPanelListener;
    }

    /**
     * Caps the badge at "99", so 150 shows "99" and 7 shows "7". Zero or a negative count resets
     * the text to "0" and hides the badge.
     */
    public void upUnHaveCount(int orderUnhandMsgCount) {
        if (orderUnhandMsgCount > 0) {
            tv_msg_nums.setText(orderUnhandMsgCount > 99 ? "99" : String.valueOf(orderUnhandMsgCount));
            tv_msg_nums.setVisibility(VISIBLE);
        } else {
            tv_msg_nums.setText("0");
            tv_msg_nums.setVisibility(GONE);
        }
    }

    /**
     * 监听点击事件回调
     */
    public interface CarPoolWaitingPanelListener {
        /**
         * 点击取消订单
         *
         * @param garb
         */
        void onOrderCancelCallback(OrderRunBean garb);


        /**
         * 发送信息
         *
         * @param garb
         */
        void onSendMsg(OrderRunBean garb);

        /**
         * 拨打电话
         */
        void onCall(String phoneNumber);

        /**
         * 需要请求订单信息
         */
        void onNeedRequestOrder();

        /**
         * 需要移除所有的司机点
         */
        void onNeedRemoveMarkerWithClear();

        /**
         * Called for each accepted poll result that has a location, together with the state from
         * that result.
         */
        void onUpdateDriverLocation(RealDriverBean.LocationBean bean,String state);

        /**
         * 设置界面数据
         *
         * @param strText
         */
        void onSetSafeText(String strText);

        /**
         * 车主到达上车点时修改主标题
         */
        void onSetMainTitlePickUp();
    }
}
