/*
 * Shows the driver, car, fellow carpool passengers and action buttons while a carpool order is in
 * progress, and polls the driver's location. setData stores the order and refreshes the unread
 * badge. On its first call after creation, detach or hide, it also fills the driver and car views
 * and starts the shared DriverLocationPoller, tagged with this class's simple name. Later calls
 * only refresh the members, carpool state, phone button and rating. Poll results arrive in
 * onQuerySuccess, which forwards location and re-request signals to the RunningPanelListener;
 * detaching or hiding stops the poller and resets isFirst so the next setData restarts it.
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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

import java.util.ArrayList;
import java.util.List;

public class BottomCarPoolRuningPanel extends LinearLayout implements View.OnClickListener, DriverLocationPoller.DriverQueryListener {
    private ConstraintLayout cl_content;
    private TextView tv_license, tv_brandname, tv_name;
    private ImageView iv_avatar;
    private TextView tv_police, tv_star, tv_send_msg, tv_share, tv_phone, tv_cancel, tv_carpool_state, tv_msg_nums;
    private Context mContext;
    private RunningPanelListener listener;
    private RecyclerView rv_carpoolmember;
    /**
     * Owned by this panel and shared with mAdapter; it is refilled in place so the adapter always
     * sees the same list object.
     */
    private List<CarpoolMemberEntity> list = new ArrayList<>();
    private CarpoolMemberAdapter mAdapter;
    //司机电话是否可以拨打
    private boolean callable = false;
    /**
     * True until setData has shown the driver info and started polling; setting it back to true
     * makes the next setData do both again.
     */
    private boolean isFirst;
    private OrderRunBean mOrder;
    /**
     * Armed just before polling starts and consumed by the first poll result that is forwarded.
     */
    private boolean needClearMarker;

    public BottomCarPoolRuningPanel(Context context) {
        super(context);
        this.mContext = context;
        View inflate = View.inflate(context, R.layout.layout_bottom_sheet_pickup_runing_carpool, this);

        this.cl_content = inflate.findViewById(R.id.cl_content);
        this.tv_license = inflate.findViewById(R.id.tv_license);
        this.tv_brandname = inflate.findViewById(R.id.tv_brandname);
        this.tv_police = inflate.findViewById(R.id.tv_police);
        this.tv_share = inflate.findViewById(R.id.tv_share);
        this.tv_phone = inflate.findViewById(R.id.tv_phone);
        this.tv_cancel = inflate.findViewById(R.id.tv_cancel);
        this.iv_avatar = inflate.findViewById(R.id.iv_avatar);
        this.tv_name = inflate.findViewById(R.id.tv_name);
        this.tv_send_msg = inflate.findViewById(R.id.tv_send_msg);
        this.tv_carpool_state = inflate.findViewById(R.id.tv_carpool_state);
        this.rv_carpoolmember = inflate.findViewById(R.id.rv_carpoolmember);
        this.tv_msg_nums = inflate.findViewById(R.id.tv_msg_nums);
        this.tv_star = inflate.findViewById(R.id.tv_star);
        // The badge starts hidden until upUnHaveCount receives a positive count.
        tv_msg_nums.setVisibility(GONE);
        // tv_phone gets no listener here; setData attaches or removes one depending on whether the
        // driver may be called.
        tv_police.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_cancel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.ic_no_carpool), null, null, null);
        tv_cancel.setTextColor(Color.parseColor("#86888F"));
        tv_send_msg.setOnClickListener(this);

        // 创建LinearLayoutManager 对象，这里使用 LinearLayoutManager 是线性显示，类似于 ListView
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mAdapter = new CarpoolMemberAdapter(mContext, list);
        rv_carpoolmember.setLayoutManager(mLinearLayoutManager);
        rv_carpoolmember.addItemDecoration(new SpaceItemDecoration(DensityUtils.dip2px(mContext, 4)));
        rv_carpoolmember.setAdapter(mAdapter);
        isFirst = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_police:
                if (null != listener) {
                    listener.onCall("110");
                }
                break;
            case R.id.tv_share:
                if (null != listener) {
                    listener.onRealWaitDriverShareCallback(view);
                }
                break;
            case R.id.tv_phone:
                if (null != listener) {
                    // An empty string is passed here, unlike the literal number sent by the police
                    // button.
                    listener.onCall("");
                }
                break;
            case R.id.tv_send_msg:
                if (null != listener) {
                    listener.onSendMsg(mOrder);
                }
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // stopJob is called on the shared instance without checking which tag started the job.
        DriverLocationPoller.getInstance().stopJob();
        isFirst = true;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        //不可见时停止查询司机位置
        switch (visibility) {
            // GONE and INVISIBLE stop polling; VISIBLE leaves it running as it is.
            case View.GONE:
            case View.INVISIBLE:
                DriverLocationPoller.getInstance().stopJob();
                // Becoming VISIBLE does not restart polling, so resetting isFirst leaves the
                // restart to the next setData.
                isFirst = true;
                break;
            case View.VISIBLE:
                break;
        }
    }

    /**
     * 获取司机最新位置的消息回调
     */
    @Override
    public void onQuerySuccess(RealDriverBean bean, String tag) {
        // Results carrying any other tag are ignored; tag is dereferenced, so it must not be null.
        if (tag.equals(BottomCarPoolRuningPanel.class.getSimpleName())) {
            if (bean != null) {
                String orderStatus = bean.getOrderStatus();
                if ("6".equals(orderStatus) || "7".equals(orderStatus) || "8".equals(orderStatus)) {
                    // A missing listener or location drops the result before needClearMarker is
                    // consumed, so clearing waits for the next complete result.
                    if (listener == null || bean.getLocation() == null)
                        return;

                    listener.onUpdateDriverLocation(bean.getLocation(), bean.getDownLocationAddr());
                    listener.onNeedRequestOrder();
                    // Marker clearing fires on the first result after polling starts.
                    if (needClearMarker) {
                        needClearMarker = false;
                        listener.onNeedRemoveMarkerWithClear();
                    }
                }
            }
        }
    }

    /**
     * 设置数据显示
     */
    public void setData(OrderRunBean order, int UnHaveCount) {
        // The context is cast without a check, so it must be an Activity; a destroyed Activity
        // makes the call a no-op.
        if (mContext == null || ((Activity) mContext).isDestroyed()) {
            return;
        }
        this.mOrder = order;
        //更新未读消息数
        upUnHaveCount(UnHaveCount);
        // Driver, car and avatar are written only on this pass, so changes to them in a later
        // order are not shown until isFirst is reset.
        if (isFirst) {
            tv_license.setText(mOrder.getCar().getLicense());
            tv_brandname.setText(mOrder.getCar().getColor() + "·" + mOrder.getCar().getBrandName());
            tv_name.setText(mOrder.getDriver().getName());
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.ic_defult_avatar).fallback(R.mipmap.ic_defult_avatar).error(R.mipmap.ic_defult_avatar);
            Glide.with(mContext).load(mOrder.getDriver().getAvatar()).apply(requestOptions).into(iv_avatar);
            // Registering the listener before startJob lets the first result reach this panel.
            DriverLocationPoller.getInstance().setOnMyQueryDriverBeanListener(this);
            needClearMarker = true;
            DriverLocationPoller.getInstance().startJob(getContext(), 5, mOrder.getOrder().getId(), BottomCarPoolRuningPanel.class.getSimpleName());
            isFirst = false;
        }

        if (listener != null) {
            listener.onSetSafeText("为了您的安全，可将行程分享给紧急联系人，如遇突发情况，请拨打110报警电话");
        }

        // Members and state text change only when the carpool has at least one member; otherwise
        // the previously shown members stay.
        if (mOrder.getCarpool() != null && mOrder.getCarpool().getCarpoolMembers() != null && mOrder.getCarpool().getCarpoolMembers().size() > 0) {
            // An empty state, the state "0", and any other state each pick a different message.
            tv_carpool_state.setText(TextUtils.isEmpty(mOrder.getCarpool().getState()) ? "路途中会继续为您寻找拼友" : TextUtils.equals(mOrder.getCarpool().getState(), "0") ? "未拼满路途中会继续为您寻找拼友" : "已拼满");

            list.clear();
            list.addAll(mOrder.getCarpool().getCarpoolMembers());
            mAdapter.notifyDataSetChanged();
        }
        // Any state other than "7", "8" and "9" always enables the phone; for those three the
        // order's callable flag decides, and a false flag also removes the listener so taps do
        // nothing.
        if (!TextUtils.equals(mOrder.getOrder().getState(), "7") && !TextUtils.equals(mOrder.getOrder().getState(), "8") && !TextUtils.equals(mOrder.getOrder().getState(), "9")) {
            tv_phone.setTextColor(Color.parseColor("#FFFFFF"));
            tv_phone.setSelected(true);
            callable = true;
            tv_phone.setOnClickListener(this);
        } else {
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
        }
        // The score is shown after an "x " prefix; an empty score blanks the text.
        tv_star.setText(!TextUtils.isEmpty(mOrder.getDriver().getStarScore()) ? "x " + mOrder.getDriver().getStarScore() : "");
    }

    public void setMyPannelListenr(RunningPanelListener pannelListenr) {
        this.listener = pannelListenr;
    }

    public interface RunningPanelListener {
        public void onCall(String phone);

        public void onRealWaitDriverShareCallback(View view);

        public void onSetSafeText(String text);

        public void onNeedRequestOrder();

        void onSendMsg(OrderRunBean order);

        public void onUpdateDriverLocation(RealDriverBean.LocationBean location, String address);

        public void onNeedRemoveMarkerWithClear();
    }

    public void upUnHaveCount(int unHaveCount) {
        if (unHaveCount > 0) {
            // Counts above 99 are capped, e.g. 150 shows "99"; zero or negative counts hide the
            // badge.
            tv_msg_nums.setText(unHaveCount > 99 ? "99" : String.valueOf(unHaveCount));
            tv_msg_nums.setVisibility(VISIBLE);
        } else {
            tv_msg_nums.setText("0");
            tv_msg_nums.setVisibility(GONE);
        }
    }
}
