/*
 * Bottom panel shown while a carpool passenger waits for the driver: it shows the car, the driver,
 * the star score, an unread-message badge and the carpool member list, and passes button taps to a
 * listener. setData may be called many times, but only the first call after creation, hiding or
 * detaching fills in the driver details, reports the free-cancel time through onSetSafeText, and
 * registers this panel with the shared MyExecutorServiceUtils singleton, which then starts a
 * polling job tagged with the class name. Poll results arrive in onQuerySuccess, which for
 * statuses 3 to 6 pushes the driver location and asks the host to reload the order. Hiding or
 * detaching the panel stops the job and resets isFirst, so the next setData repeats the one-time
 * setup. The listener must be set before the first setData, otherwise the safe text is never
 * delivered.
 */
package com.taotao.passenger.uiwidget;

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
import com.taotao.passenger.utils.DensityUtil;
import com.taotao.passenger.utils.MyExecutorServiceUtils;
import com.taotao.passenger.utils.SpacesItemDecoration;
import com.taotao.passenger.view.taxi.adapter.CarpoolMembersAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BottomCarPoolWaitingPanel extends LinearLayout implements View.OnClickListener, MyExecutorServiceUtils.OnMyQueryDriverBeanListener {
    private ConstraintLayout cl_content;

    private Context mContext;
    private TextView tv_license, tv_brandname, tv_police, tv_share, tv_phone, tv_cancel, tv_name, tv_send_msg, tv_carpool_state, tv_msg_nums, tv_star;
    private ImageView iv_avatar;
    private RecyclerView rv_carpoolmember;
    /**
     * Backing list shared with mAdapter; setData clears and refills this same instance so the
     * adapter, built on it in the constructor, sees the new members.
     */
    private List<CarpoolMemberEntity> list = new ArrayList<>();
    private CarpoolMembersAdapter mAdapter;
    public static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private MyCarPoolWaitingPannelListenr listener;
    private OrderRunBean mOrder;
    /**
     * True until setData runs its one-time setup; onVisibilityChanged and onDetachedFromWindow set
     * it back to true.
     */
    private boolean isFirst;

    public BottomCarPoolWaitingPanel(Context context) {
        super(context);
        mContext = context;
        View rootView = View.inflate(context, R.layout.ui_bottom_carpool_waiting_panel, this);
        cl_content = rootView.findViewById(R.id.cl_content);
        tv_license = rootView.findViewById(R.id.tv_license);
        tv_brandname = rootView.findViewById(R.id.tv_brandname);
        tv_police = rootView.findViewById(R.id.tv_police);
        tv_share = rootView.findViewById(R.id.tv_share);
        tv_phone = rootView.findViewById(R.id.tv_phone);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        iv_avatar = rootView.findViewById(R.id.iv_avatar);
        tv_name = rootView.findViewById(R.id.tv_name);
        tv_send_msg = rootView.findViewById(R.id.tv_send_msg);
        tv_carpool_state = rootView.findViewById(R.id.tv_carpool_state);
        rv_carpoolmember = rootView.findViewById(R.id.rv_carpoolmember);
        tv_msg_nums = rootView.findViewById(R.id.tv_msg_nums);
        tv_star = rootView.findViewById(R.id.tv_star);
        tv_msg_nums.setVisibility(View.GONE);
        tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
        tv_phone.setSelected(true);
        tv_phone.setOnClickListener(this);
        tv_police.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_send_msg.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mAdapter = new CarpoolMembersAdapter(mContext, list);
        rv_carpoolmember.setLayoutManager(linearLayoutManager);
        rv_carpoolmember.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 4)));
        rv_carpoolmember.setAdapter(mAdapter);
        isFirst = true;
    }

    /**
     * size is the unread message count for the badge, applied on every call, not the number of
     * carpool members.
     */
    public void setData(OrderRunBean iOrder, int size) {
        mOrder = iOrder;
        upUnHaveCount(size);

        if (isFirst) {
            tv_license.setText(mOrder.getCar().getLicense());
            tv_brandname.setText(mOrder.getCar().getColor() + "·" + mOrder.getCar().getBrandName());
            tv_name.setText(mOrder.getDriver().getName());
            RequestOptions requestOptions = RequestOptions
                    .bitmapTransform(new CircleCrop())
                    .placeholder(R.mipmap.icon_driver_photo)//加载成功之前占位图
                    .fallback(R.mipmap.icon_driver_photo)//url为空的时候,比如你请求的数据中头像为空的时候
                    .error(R.mipmap.icon_driver_photo);//图片加载失败后，显示的图片
            // A null avatar, a pending load and a failed load all show icon_driver_photo, cropped
            // to a circle like the real photo.
            Glide.with(mContext).load(mOrder.getDriver().getAvatar()).apply(requestOptions).into(iv_avatar);
            SimpleDateFormat sdf = new SimpleDateFormat(FORMAT);
            try {
                // The free-cancel time must match FORMAT; on ParseException only the stack trace
                // is printed and no safe text is sent, but polling below still starts because it
                // sits outside the try.
                Date date = sdf.parse(mOrder.getOrder().getFreeCancelTime());
                if (listener != null) {
                    listener.onSetSafeText("您的专车司机即将到达，请提前到路边等候，若您改变行程，可在" + checkFreeTime(date) + "前免费取消");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            MyExecutorServiceUtils.getInstance().setOnMyQueryDriverBeanListener(this);
            // The class-name tag is passed back with each result and checked in onQuerySuccess, so
            // results tagged for other users of the singleton are ignored.
            MyExecutorServiceUtils.getInstance().startJob(getContext(), 5, mOrder.getOrder().getId(), BottomCarPoolWaitingPanel.class.getSimpleName());

            isFirst = false;
        }
        // A null or empty member list leaves the previous members and state text on screen.
        if (mOrder.getCarpool() != null && mOrder.getCarpool().getCarpoolMembers() != null && mOrder.getCarpool().getCarpoolMembers().size() > 0) {
            tv_carpool_state.setText(!TextUtils.isEmpty(mOrder.getCarpool().getState()) ? mOrder.getCarpool().getState() : "路途中会继续为您寻找拼友");
            list.clear();
            list.addAll(mOrder.getCarpool().getCarpoolMembers());
            mAdapter.notifyDataSetChanged();
        }
        // A score such as "4.9" is shown as "x 4.9"; an empty score blanks the field.
        tv_star.setText(!TextUtils.isEmpty(mOrder.getDriver().getStarScore()) ? "x " + mOrder.getDriver().getStarScore() : "");
    }

    /**
     * 更新未读消息数
     *
     * @param noHaveMsgCount 未读消息数
     */
    public void upUnHaveCount(int noHaveMsgCount) {
        // The badge is capped: 150 unread shows "99"; zero or a negative count hides it.
        if (noHaveMsgCount > 0) {
            tv_msg_nums.setText(noHaveMsgCount > 99 ? "99" : String.valueOf(noHaveMsgCount));
            tv_msg_nums.setVisibility(VISIBLE);
        } else {
            tv_msg_nums.setText("0");
            tv_msg_nums.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every action does nothing while no listener is set; the phone and police buttons share
        // onCall, with the order's relation phone or the fixed "110".
        switch (v.getId()) {
            case R.id.tv_phone:
                if (listener != null) {
                    listener.onCall(mOrder.getOrder().getRelationPhone());
                }
                break;
            case R.id.tv_police:
                if (listener != null) {
                    listener.onCall("110");
                }
                break;
            case R.id.tv_share:
                if (listener != null) {
                    listener.onRealWaitDriverShareCallback(v);
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onOrderCancelCallback(mOrder);
                }
                break;
            case R.id.tv_send_msg:
                if (listener != null) {
                    listener.onSendMsg(mOrder);
                }
                break;
        }
    }

    /**
     * Keeps only the time of day in 24-hour form, zero-padded, so 9:05 on any date becomes
     * "09:05"; Calendar and SimpleDateFormat both use the default time zone, so the hour read back
     * matches the parsed text.
     */
    private String checkFreeTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String hour = String.format("%02d:", calendar.get(Calendar.HOUR_OF_DAY));
        String minute = String.format("%02d", calendar.get(Calendar.MINUTE));
        StringBuilder sb = new StringBuilder();
        sb.append(hour).append(minute);
        return sb.toString();
    }

    @Override
    public void onQuerySuccess(RealDriverBean iRealDriverBean, String TAG) {
        if (TAG.equals(BottomCarPoolWaitingPanel.class.getSimpleName())) {
            if (iRealDriverBean == null) {
                return;
            }
            String status = iRealDriverBean.getOrderStatus();
            // Statuses other than "3" to "6", including null, fall into the empty branch and are
            // ignored.
            if (!"3".equals(status) && !"4".equals(status) && !"5".equals(status) && !"6".equals(status)) {
            } else {
                // A result without a location triggers nothing, not even the order reload.
                if (listener != null && iRealDriverBean.getLocation() != null) {
                    // 更新当前位置
                    listener.onUpdateDriverLocation(iRealDriverBean.getLocation());
                    //去请求订单信息
                    listener.onNeedRequestOrder();
                    // setData clears isFirst right after starting the job, so this runs only for a
                    // result that arrives while isFirst is still or again true, such as after a
                    // hide or detach reset.
                    if (isFirst) {
                        listener.onNeedRemoveMarkerWithClear();
                    }
                }
            }
        }
    }

    /**
     * Host callbacks through which the panel hands off calls, sharing, cancelling, messaging and
     * map updates instead of handling them itself.
     */
    public interface MyCarPoolWaitingPannelListenr {
        void onSetSafeText(String info);

        void onRealWaitDriverShareCallback(View v);

        void onOrderCancelCallback(OrderRunBean iOrder);

        void onNeedRequestOrder();

        void onNeedRemoveMarkerWithClear();

        void onSendMsg(OrderRunBean mOrder);

        void onUpdateDriverLocation(RealDriverBean.LocationBean location);

        void onCall(String phoneStr);
    }

    /**
     * Must be set before the first setData for the free-cancel text to reach the host.
     */
    public void setMyCarPoolWaitingPannelListenr(MyCarPoolWaitingPannelListenr iMyCarPoolWaitingPannelListenr) {
        this.listener = iMyCarPoolWaitingPannelListenr;
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE or GONE stops polling. VISIBLE leaves the job running.
        if (visibility != VISIBLE) {
            MyExecutorServiceUtils.getInstance().stopJob();
            isFirst = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also stops polling when the view is removed without first being hidden, and resets
        // isFirst for the same reason as above.
        MyExecutorServiceUtils.getInstance().stopJob();

        isFirst = true;
    }
}
