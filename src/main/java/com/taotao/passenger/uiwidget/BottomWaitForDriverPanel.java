/*
 * Bottom panel shown while a passenger waits for an assigned driver. It fills the car, driver,
 * carpool and unread-message views from an OrderRunBean and forwards button taps and polling
 * results to one OnMyRealWaitDriverShareListener. The first setOrderData after construction,
 * hiding or detach fills the static driver and car fields and sends the safe-text notice. It also
 * registers this panel with the shared MyExecutorServiceUtils singleton and starts a job tagged
 * with this class name. Later calls only refresh the unread count, carpool state and star score.
 * Polling results return through onQuerySuccess, and hiding or detaching stops the job and rearms
 * the first-time setup.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.OrderRunBean;
import com.taotao.passenger.bean.RealDriverBean;
import com.taotao.passenger.utils.CalendarUtils;
import com.taotao.passenger.utils.MyExecutorServiceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 等待司机页面
 */
public class BottomWaitForDriverPanel extends ConstraintLayout implements View.OnClickListener, MyExecutorServiceUtils.OnMyQueryDriverBeanListener {

    private Context mContext;
    private TextView tv_share, tv_phone, tv_police, tv_cancel, tv_send_msg, tv_carpool_state, tv_name, tv_msg_nums, tv_star;
    private TextView tv_license, tv_brandname;
    private ImageView iv_avatar;
    private OnMyRealWaitDriverShareListener listener;
    /**
     * True until the one-time setup in setOrderData has run; set back to true whenever the panel
     * is hidden or detached, so that setup, including the polling job, runs again.
     */
    private boolean isFirst;
    /**
     * The click handlers read this order, so setOrderData must have been called before the phone,
     * cancel or message buttons are used.
     */
    private OrderRunBean mOrder;
    /**
     * Pattern used to parse getFreeCancelTime(); only the hour and minute of the parsed value are
     * shown afterwards.
     */
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public BottomWaitForDriverPanel(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_wait_for_driver_panel, this, true);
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

        // Stays hidden until upUnHaveCount receives a positive count.
        tv_msg_nums.setVisibility(GONE);

        tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
        tv_phone.setSelected(true);
        tv_phone.setOnClickListener(this);
        tv_police.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);

        isFirst = true;
    }

    public void setOrderData(OrderRunBean orderData, int numbers) {
        mOrder = orderData;
        // The unread badge is refreshed on every call, not only on the first one.
        upUnHaveCount(numbers);

        // Static car and driver details, the safe text and the polling job are set up only once
        // per showing of the panel.
        if (isFirst) {
            tv_license.setText(mOrder.getCar().getLicense());
            tv_brandname.setText(mOrder.getCar().getColor() + "·" + mOrder.getCar().getBrandName());
            tv_name.setText(mOrder.getDriver().getName());
            RequestOptions circleCrop = RequestOptions.bitmapTransform(new CircleCrop()).
                    placeholder(R.mipmap.icon_driver_photo).
                    fallback(R.mipmap.icon_driver_photo).
                    error(R.mipmap.icon_driver_photo);
            // Glide crops the avatar to a circle, and the same driver icon is shown while loading,
            // when the URL is null and when loading fails.
            Glide.with(mContext).load(mOrder.getDriver().getAvatar()).apply(circleCrop).into(iv_avatar);
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
            try {
                // Order type "1" gets a text built by CalendarUtils.checkFormat1 from the apply
                // time, and any other type gets the free-cancel deadline as HH:mm. The listener
                // must already be set, because this text is only sent on the first call.
                if (TextUtils.equals(mOrder.getOrder().getOrderType(), "1")) {
                    if (listener != null)
                        listener.onSetSafeText(CalendarUtils.checkFormat1(mOrder.getOrder().getApplyTime()));
                } else {
                    Date date = sdf.parse(mOrder.getOrder().getFreeCancelTime());
                    if (listener != null)
                        listener.onSetSafeText("您的专车司机即将到达，请提前到路边等候，若您改变行程，可在" + checkFreeTime(date) + "前免费取消");
                }
            } catch (ParseException e) {
                // A free-cancel time that does not match FORMAT only skips the notice; the polling
                // setup below still runs because it sits outside the try block.
                e.printStackTrace();
            }

            // Registering here routes the singleton's query results to onQuerySuccess, which keeps
            // only those carrying the tag passed to startJob.
            MyExecutorServiceUtils.getInstance().setOnMyQueryDriverBeanListener(this);
            MyExecutorServiceUtils.getInstance().startJob(getContext(), 5, mOrder.getOrder().getId(), BottomWaitForDriverPanel.class.getSimpleName());

            isFirst = false;
        }

        // The carpool text changes only when the order has at least one carpool member, with a
        // default message used when the state is empty. Otherwise the previous text stays.
        if (mOrder.getCarpool() != null && mOrder.getCarpool().getCarpoolMembers() != null
                && mOrder.getCarpool().getCarpoolMembers().size() > 0)
            tv_carpool_state.setText(TextUtils.isEmpty(mOrder.getCarpool().getState()) ? "路途中会继续为您寻找拼友" : mOrder.getCarpool().getState());

        // Example: a score of "4.8" shows "x 4.8", while an empty or null score clears the text.
        tv_star.setText(TextUtils.isEmpty(mOrder.getDriver().getStarScore()) ? "" : ("x " + mOrder.getDriver().getStarScore()));
    }

    /**
     * 更新未读消息
     */
    public void upUnHaveCount(int numbers) {
        // Counts above 99 are capped, so 150 shows "99". Zero or negative counts hide the badge.
        if (numbers > 0) {
            tv_msg_nums.setText(numbers > 99 ? "99" : String.valueOf(numbers));
            tv_msg_nums.setVisibility(VISIBLE);
        } else {
            tv_msg_nums.setText("0");
            tv_msg_nums.setVisibility(GONE);
        }
    }

    /**
     * Keeps only the hour and minute, zero-padded, in the device's default time zone; for example
     * 9:05 gives "09:05", and the date part is dropped.
     */
    private String checkFreeTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return String.format("%02d:", calendar.get(Calendar.HOUR_OF_DAY)) + String.format("%02d", calendar.get(Calendar.MINUTE));
    }


    @Override
    public void onClick(View v) {
        // Each tap is forwarded to the listener and ignored when none is set. The phone, cancel
        // and message cases read mOrder.
        switch (v.getId()) {
            case R.id.tv_share:
                if (listener != null)
                    listener.onRealWaitDriverShareCallback(v);
                break;
            case R.id.tv_phone:
                if (listener != null)
                    listener.onCall(mOrder.getOrder().getRelationPhone());
                break;
            case R.id.tv_police:
                // The police button goes through the same onCall path as the driver phone, passing
                // a fixed number instead of the order's relation phone.
                if (listener != null)
                    listener.onCall("110");
                break;
            case R.id.tv_cancel: //取消订单
                if (listener != null)
                    listener.onOrderCancelCallback(mOrder);
                break;
            case R.id.tv_send_msg:
                if (listener != null)
                    listener.onSendMsg(mOrder);
        }
    }

    public void setListener(OnMyRealWaitDriverShareListener listener) {
        this.listener = listener;
    }


    public interface OnMyRealWaitDriverShareListener {
        void onCall(String phone);

        void onSendMsg(OrderRunBean order);

        void onRealWaitDriverShareCallback(View v); //分享的点击回调

        void onOrderCancelCallback(OrderRunBean order);

        void onUpdateDriverLocation(RealDriverBean.LocationBean locationBean);

        void onSetSafeText(String text);

        void onNeedRequestOrder();
    }

    @Override
    public void onQuerySuccess(RealDriverBean driverBean, String tag) {
        // Results carrying any other tag are ignored.
        if (tag.equals(BottomWaitForDriverPanel.class.getSimpleName())) {
            if (driverBean != null) {
                String orderStatus = driverBean.getOrderStatus();
                // Status "4" or "5" forwards the driver's location when one is present. Any other
                // status asks the host to reload the order instead, and a null bean is dropped.
                if ("4".equals(orderStatus) || "5".equals(orderStatus)) {
                    if (listener != null && driverBean.getLocation() != null)
                        listener.onUpdateDriverLocation(driverBean.getLocation());
                } else if (listener != null)
                    listener.onNeedRequestOrder();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Stopping on INVISIBLE or GONE and resetting isFirst lets the next setOrderData restart polling.
        if (visibility != VISIBLE) {
            MyExecutorServiceUtils.getInstance().stopJob();
            isFirst = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same reset as on hiding, so reattaching the panel and calling setOrderData starts
        // polling again.
        MyExecutorServiceUtils.getInstance().stopJob();
        isFirst = true;
    }
}
