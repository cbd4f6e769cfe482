/*
 * Fills the bottom panel for a carpool order that a driver has accepted. It shows the plate,
 * colour and brand, driver name, avatar and star score, the unread badge, the fellow-rider list
 * and the state of the call button. The first setData after construction, hiding or detaching
 * registers the panel with the MyExecutorServiceUtils singleton and starts its polling job; later
 * calls refresh only the order-dependent parts. Poll results tagged with this class's simple name
 * send driver locations and reload requests to MyPannelListenr. Hiding or detaching stops the job
 * and rearms that first-call path.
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
import com.taotao.passenger.utils.DensityUtil;
import com.taotao.passenger.utils.MyExecutorServiceUtils;
import com.taotao.passenger.utils.SpacesItemDecoration;
import com.taotao.passenger.view.taxi.adapter.CarpoolMembersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 拼车订单，司机已接单后
 */
public class BottomCarPoolRuningPanel extends LinearLayout implements View.OnClickListener, MyExecutorServiceUtils.OnMyQueryDriverBeanListener {
    private ConstraintLayout cl_content;// root
    private TextView tv_license;// 车牌号
    private TextView tv_brandname;// 车辆颜色和品牌
    private TextView tv_police;// 紧急联系人
    private TextView tv_share;// 分享行程
    private TextView tv_phone;// 联系司机
    private TextView tv_cancel;// 取消行程
    private ImageView iv_avatar;// 司机头像
    private TextView tv_name;// 司机姓名
    private TextView tv_send_msg;//发送消息
    private TextView tv_carpool_state;// 拼友状态
    private RecyclerView rv_carpoolmember;// 拼乘成员
    private TextView tv_msg_nums;// 未读消息数量
    private TextView tv_star;// 司机星级评分


    private Context mContext;

    private CarpoolMembersAdapter mAdapter;
    /**
     * Handed to the adapter at construction; setData clears and refills this same instance, then
     * notifies the adapter.
     */
    private List<CarpoolMemberEntity> list = new ArrayList<>();

    private String phone;
    private MyPannelListenr listener;
    private boolean callable = false;
    private OrderRunBean mOrder;
    /**
     * True until setData has run once, and set again when the panel is hidden or detached, so the
     * next setData redoes the driver details and restarts polling.
     */
    private boolean isFirst;

    public BottomCarPoolRuningPanel(Context context) {
        super(context);
        mContext = context;
        View root = View.inflate(context, R.layout.ui_bottom_carpool_waiting_panel, this);
        cl_content = root.findViewById(R.id.cl_content);
        tv_license = root.findViewById(R.id.tv_license);
        tv_brandname = root.findViewById(R.id.tv_brandname);
        tv_police = root.findViewById(R.id.tv_police);
        tv_share = root.findViewById(R.id.tv_share);
        tv_phone = root.findViewById(R.id.tv_phone);
        tv_cancel = root.findViewById(R.id.tv_cancel);
        iv_avatar = root.findViewById(R.id.iv_avatar);
        tv_name = root.findViewById(R.id.tv_name);
        tv_send_msg = root.findViewById(R.id.tv_send_msg);
        tv_carpool_state = root.findViewById(R.id.tv_carpool_state);
        rv_carpoolmember = root.findViewById(R.id.rv_carpoolmember);
        tv_msg_nums = root.findViewById(R.id.tv_msg_nums);
        tv_star = root.findViewById(R.id.tv_star);

        // tv_phone gets no click listener here; setData attaches or removes one depending on the
        // order state.
        tv_msg_nums.setVisibility(GONE);
        tv_share.setTextColor(Color.parseColor("#2E2E2E"));
        tv_share.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_share), null, null, null);
        tv_police.setOnClickListener(this);
        tv_share.setOnClickListener(this);

        tv_cancel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_cancel_un), null, null, null);
        tv_cancel.setTextColor(Color.parseColor("#86888F"));
        tv_send_msg.setOnClickListener(this);
        //初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false);
        mAdapter = new CarpoolMembersAdapter(mContext, list);
        rv_carpoolmember.setLayoutManager(layoutManager);
        rv_carpoolmember.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 4)));
        rv_carpoolmember.setAdapter(mAdapter);
        isFirst = true;
    }

    public void setData(OrderRunBean orderRunBean, int msgCount) {
        mOrder = orderRunBean;
        upUnHaveCount(msgCount);
        // 顺带开启 查询
        if (isFirst) {
            tv_license.setText(mOrder.getCar().getLicense());
            tv_brandname.setText(mOrder.getCar().getColor() + "·" + mOrder.getCar().getBrandName());
            tv_name.setText(mOrder.getDriver().getName());

            RequestOptions requestOptions = RequestOptions
                    //  圆形
                    .bitmapTransform(new CircleCrop())
                    //  加载成功之前占位图
                    .placeholder(R.mipmap.icon_driver_photo)
                    //  地址为空及加载错误时的图片
                    .fallback(R.mipmap.icon_driver_photo)
                    .error(R.mipmap.icon_driver_photo);
            // The loaded avatar is cropped to a circle; the driver icon stands in while loading,
            // when the address is null and when loading fails.
            Glide.with(mContext).load(mOrder.getDriver().getAvatar()).apply(requestOptions).into(iv_avatar);
            if (listener != null) {
                listener.onSetSafeText("为了您的安全，可将行程分享给紧急联系人，如遇突发情况，请拨打110报警电话");
            }
            //开始job查询 车辆位置
            MyExecutorServiceUtils.getInstance().setOnMyQueryDriverBeanListener(this);
            MyExecutorServiceUtils.getInstance().startJob(getContext(), 5, mOrder.getOrder().getId(), BottomCarPoolRuningPanel.class.getSimpleName());
            isFirst = false;
        }
        // The rider list and state text change only when the order carries at least one member;
        // otherwise both keep what an earlier call showed. An empty state falls back to the
        // default sentence.
        if (mOrder.getCarpool() != null && mOrder.getCarpool().getCarpoolMembers() != null && mOrder.getCarpool().getCarpoolMembers().size() > 0) {
            tv_carpool_state.setText(!TextUtils.isEmpty(mOrder.getCarpool().getState()) ?
                    mOrder.getCarpool().getState() : "路途中会继续为您寻找拼友");
            list.clear();
            list.addAll(mOrder.getCarpool().getCarpoolMembers());
            mAdapter.notifyDataSetChanged();
        }
        phone = mOrder.getOrder().getRelationPhone();
        // For any state other than "7", "8" or "9", the phone button is enabled without consulting
        // isCallable; for those three, the order's isCallable flag decides. Disabling also removes
        // the click listener, so a greyed button cannot dial.
        if (!TextUtils.equals(mOrder.getOrder().getState(), "7") &&
                !TextUtils.equals(mOrder.getOrder().getState(), "8") &&
                !TextUtils.equals(mOrder.getOrder().getState(), "9")) {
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

        // Shown as "x " plus the score, e.g. "x 4.9", or blank when the score is empty.
        tv_star.setText(!TextUtils.isEmpty(mOrder.getDriver().getStarScore()) ?
                "x " + mOrder.getDriver().getStarScore() : "");
    }

    //更新未读消息
    public void upUnHaveCount(int unReadCount) {
        // Counts above 99 are capped, so 150 shows "99"; zero or negative hides the badge and
        // resets its text to "0".
        if (unReadCount > 0) {
            tv_msg_nums.setText(unReadCount > 99 ? "99" : String.valueOf(unReadCount));
            tv_msg_nums.setVisibility(VISIBLE);
        } else {
            tv_msg_nums.setText(String.valueOf(0));
            tv_msg_nums.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_police:
                //拨打报警电话
                if (null != listener) {
                    listener.onCall("110");
                }
                break;
            case R.id.tv_share:
                //分享行程
                if (null != listener) {
                    listener.onRealWaitDriverShareCallback(v);
                }
                break;
            case R.id.tv_phone:
                // phone is whatever the last setData read from the order's relation phone.
                if (null != listener) {
                    listener.onCall(phone);
                }
                break;
            case R.id.tv_send_msg:
                if (null != listener) {
                    listener.onSendMsg(mOrder);
                }
                break;
        }
    }


    //顺带查看 车位置
    @Override
    public void onQuerySuccess(RealDriverBean realDriverBean, String invoke) {
        // Results tagged for another caller of the shared job are ignored.
        if (invoke.equals(BottomCarPoolRuningPanel.class.getSimpleName())) {
            if (realDriverBean != null) {
                String orderStatus = realDriverBean.getOrderStatus();
                // Only statuses "6", "7" and "8" with a location and a listener go on: the host
                // gets the new driver location and is asked to reload the order.
                if (("6".equals(orderStatus) || "7".equals(orderStatus) ||
                        "8".equals(orderStatus)) && listener != null && realDriverBean.getLocation() != null) {
                    listener.onUpdateDriverLocation(realDriverBean.getLocation());
                    listener.onNeedRequestOrder();
                    // Runs only while isFirst is true; setData clears it right after starting the
                    // job, and hiding or detaching sets it again.
                    if (isFirst) {
                        listener.onNeedRemoveMarkerWithClear();
                    }
                }
            }
        }
    }


    public void setMyPannelListenr(MyPannelListenr listener) {
        this.listener = listener;
    }


    public interface MyPannelListenr {
        void onNeedRequestOrder();

        void onRealWaitDriverShareCallback(View view);

        void onCall(String telephone);

        void onSendMsg(OrderRunBean mOrder);

        void onUpdateDriverLocation(RealDriverBean.LocationBean runRoadBean);

        void onNeedRemoveMarkerWithClear();

        void onSetSafeText(String msg);
    }

    /**
     * 隐藏时停止查询车辆位置的job
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE and GONE stop the job; VISIBLE leaves it running. This callback also
        // fires when an ancestor's visibility changes, in which case changedView is that ancestor.
        if (visibility != VISIBLE) {
            MyExecutorServiceUtils.getInstance().stopJob();
            // Becoming visible again does not restart polling by itself; the next setData does,
            // because isFirst is true again.
            isFirst = true;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same teardown as hiding, so a panel removed while still visible also stops the job.
        MyExecutorServiceUtils.getInstance().stopJob();
        isFirst = true;
    }
}
