/*
 * Shows a bottom panel where the passenger swipes through car entries in a ViewPager and sees fee
 * estimates for the entry in view. For immediate orders it shows a ride-share estimate and a
 * carpool estimate; for reservations it shows one estimate. setCarData refills the list that the
 * pager adapter shares, and the page-change listener then calls setFeeVoShow, which reads that
 * entry's fees and seat limit and redraws the fee rows and the passenger/seat line. The state
 * lives in orderType ("0" immediate), productType ("0" ride-share, "1" carpool), seatNum and the
 * proxy-call passenger; clicks and the upCall/upSeatNums callbacks change it and re-render. Steps
 * that need another screen, and the final submit, go out through CarPanelListener.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.model.LatLng;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.CarFeeBean;
import com.taotao.passenger.bean.CarFeeData;
import com.taotao.passenger.bean.PcPredictFeeVoListBean;
import com.taotao.passenger.bean.ReqVoBean;
import com.taotao.passenger.util.DateUtils;
import com.taotao.passenger.util.DensityUtils;
import com.taotao.passenger.util.FadeTransformer;
import com.taotao.passenger.uiwidget.CarInfoView;

import java.util.ArrayList;
import java.util.List;

public class BottomChooseCarPanel extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout rl_vip_fee, rl_pc_fee;
    private TextView tv_vip_tag, tv_vip_fee, tv_vip_rateInfo, tv_su_rateInfo, tv_pc_tag, tv_pc_fee, tv_pc_rateInfo, tv_pcfee, tv_seatnum, tv_reserve_date;
    private TextView tv_submit;
    private ImageView iv_vip_fee, iv_pc_fee;
    private ViewPager viewPager;
    private View v_car_bg, view_line;


    private LinearLayout price_layout, ll_info;
    private int seatNum;//乘车人数
    private String orderType = "0";//0 即时 1预约
    private String passengerPhone; //是否是代呼叫情况下，乘车人手机号
    private String passengerName; //是否是代呼叫情况下，乘车人姓名
    private String isCall; //0 不是代呼叫，1 是代呼叫


    /**
     * Nullable; every outgoing click path checks it first, so a panel without a listener still
     * redraws locally but sends nothing.
     */
    private BottomChooseCarPanel.CarPanelListener myCarPannelListenr;


    private CarFeeData mData; //总数据 例如 请求参数（起始位置等） 和 车辆报价 本地用于预约时间展示 和跳转携带参数

    private int selectPsition = 0;//默认之间选择的车辆 即即时预约选择的车辆

    /**
     * The adapter holds this same list instance, so setCarData clears and refills it in place
     * rather than replacing it, and the adapter sees the new entries.
     */
    private List<CarFeeBean> carBeanList = new ArrayList<>();

    private String productType = "0"; // 0 顺风车 1顺风拼车

    /**
     * The int order type is stored as a string here, but setCarData later overwrites it with the
     * order type carried in the loaded request.
     */
    public BottomChooseCarPanel(Context mContext, int orderType) {
        super(mContext);
        this.mContext = mContext;
        this.orderType = String.valueOf(orderType);
        pcPredictFeeVoList = new ArrayList<>();
        productType = "0";
        selectPsition = 0;
        maxSeats = 0;
        isSupportPc = true;
        // Type 0 sets seatNum to 1; the passenger fields stay null until a render or the listener
        // sets them.
        initData(0);
        View inflate = inflate(mContext, R.layout.layout_chooseview, this);
        viewPager = inflate.findViewById(R.id.viewPager);
        price_layout = inflate.findViewById(R.id.price_layout);
        ll_info = inflate.findViewById(R.id.ll_info);

        rl_vip_fee = inflate.findViewById(R.id.rl_vip_fee);
        tv_vip_tag = inflate.findViewById(R.id.tv_vip_tag);
        tv_vip_fee = inflate.findViewById(R.id.tv_vip_fee);
        tv_vip_rateInfo = inflate.findViewById(R.id.tv_vip_rateInfo);
        tv_su_rateInfo = inflate.findViewById(R.id.tv_su_rateInfo);


        rl_pc_fee = inflate.findViewById(R.id.rl_pc_fee);
        tv_pc_tag = inflate.findViewById(R.id.tv_pc_tag);
        tv_pc_fee = inflate.findViewById(R.id.tv_pc_fee);
        tv_pc_rateInfo = inflate.findViewById(R.id.tv_pc_rateInfo);

        tv_pcfee = inflate.findViewById(R.id.tv_pcfee);
        tv_seatnum = inflate.findViewById(R.id.tv_seatnum);
        tv_reserve_date = inflate.findViewById(R.id.tv_reserve_date);
        tv_submit = inflate.findViewById(R.id.tv_submit);
        view_line = inflate.findViewById(R.id.view_line);
        v_car_bg = inflate.findViewById(R.id.v_car_bg);
        iv_vip_fee = inflate.findViewById(R.id.iv_vip_fee);
        iv_pc_fee = inflate.findViewById(R.id.iv_pc_fee);

        // Both info icons stay hidden until the first setFeeVoStyle decides which one the current
        // mode may show.
        iv_vip_fee.setVisibility(GONE);
        iv_pc_fee.setVisibility(GONE);

        rl_vip_fee.setOnClickListener(this);
        rl_pc_fee.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_seatnum.setOnClickListener(this);
        iv_vip_fee.setOnClickListener(this);
        iv_pc_fee.setOnClickListener(this);

        // At this point the adapter is built over the empty carBeanList, so the pager shows no
        // pages until setCarData fills it.
        adapter = new CarPagerAdapter(this.mContext, carBeanList);
        // Keeps up to three pages on each side of the current one alive, so neighbouring entries
        // are not rebuilt while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        // A negative page margin pulls neighbouring pages 20dp over the current one, so their
        // edges show beside it; FadeTransformer then styles them by scroll offset.
        viewPager.setPageMargin(DensityUtils.dip2px(mContext, -20.0F));
        viewPager.setPageTransformer(false, new FadeTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageSelected is not fired for the page shown first after the adapter is set or
                // refreshed, so the first scroll callback renders that page's fees once.
                // setCarData clears the flag so each new data load renders again. That callback comes
                // inside the pager's layout pass, where the icons it shows would be laid out unmeasured
                // (0x0): the fees are rendered right after the pass.
                if (!isSetSelect) {
                    selectPsition = position;
                    CarFeeBean shown = carBeanList.get(selectPsition);
                    // The entry is captured before posting, so the deferred render uses the page
                    // that scrolled even if the list is refilled before the runnable runs.
                    post(() -> setFeeVoShow(shown));
                    isSetSelect = true;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Fires on a user swipe and on setCurrentItem to a different page from upCall or
                // upSeatNums, and renders the new entry with the current productType and seatNum.
                selectPsition = position;
                setFeeVoShow(carBeanList.get(selectPsition));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setAdapter(adapter);
    }

    /**
     * Type 0 resets only the seat count to 1, type 1 clears only the proxy-call passenger and sets
     * isCall to "0", and any other value resets both. setFeeVoStyle chooses 0 for immediate
     * ride-share, 1 for immediate carpool and 2 for reservations.
     */
    private void initData(int type) {
        if (type == 0) {
            seatNum = 1;

        } else if (type == 1) {
            isCall = "0";
            passengerPhone = "";
            passengerName = "";
        } else {
            seatNum = 1;
            isCall = "0";
            passengerPhone = "";
            passengerName = "";
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    public void onClick(View v) {
        // The two fee rows switch the product and re-render. The seat/passenger label opens a
        // chooser or clears the passenger, submit hands the order details to the listener, and the
        // two icons open the pricing-rule layer.
        switch (v.getId()) {
            case R.id.rl_vip_fee: { //即时预约 顺风车
                setProductType("0");
                break;
            }
            case R.id.rl_pc_fee: { //即时预约 拼车
                setProductType("1");
                break;
            }
            case R.id.tv_seatnum: {
                // In ride-share mode the label works as a toggle: with no passenger it asks the
                // listener to pick one, and with one set it clears the passenger and redraws the
                // line locally without calling out.
                if (productType.equals("0")) {//顺风车加人逻辑
                    if (TextUtils.isEmpty(passengerPhone)) {
                        if (myCarPannelListenr != null) {
                            myCarPannelListenr.onShowCallView(productType, selectPsition, passengerPhone, passengerName);
                        }
                    } else {
                        passengerPhone = "";
                        passengerName = "";
                        setSelectOtherInfo();

                    }

                } else {
                    if (myCarPannelListenr != null) {
                        // seatNum is passed as both the selected and the current count, along with
                        // the current entry's per-seat fee list and seat limit, so the chooser can
                        // price each count.
                        myCarPannelListenr.onShowChooseSeatNumView(
                                pcPredictFeeVoList,
                                seatNum,
                                seatNum,
                                maxSeats,
                                productType,
                                selectPsition
                        );
                    }
                }
                break;
            }
            case R.id.tv_submit: {
                if (myCarPannelListenr != null) {
                    // Without loaded data or with an empty list, submit does nothing.
                    if (mData != null && carBeanList != null && carBeanList.size() != 0) {
                        // Coordinates arrive as strings; if Double.parseDouble or any getter
                        // throws here, the catch ends the click with no callback.
                        try {
                            if (TextUtils.equals(productType, "0")) {
                                // The car id comes from the pager's current item rather than
                                // selectPsition; both point at the same page once a page-change
                                // callback has run.
                                myCarPannelListenr.onCarOrderInitCallback(v,
                                        carBeanList.get(viewPager.getCurrentItem()).getCarModelId(),
                                        mData.getReqVo().getOnAddress(),
                                        mData.getReqVo().getDownAddress(),
                                        mData.getReqVo().getApplyTime(),
                                        new LatLng(Double.parseDouble(mData.getReqVo().getOnLat()), Double.parseDouble(mData.getReqVo().getOnLgt())),
                                        new LatLng(Double.parseDouble(mData.getReqVo().getDownLat()), Double.parseDouble(mData.getReqVo().getDownLgt())),
                                        productType, String.valueOf(seatNum), isCall, passengerPhone, passengerName,
                                        mData.getReqVo().getCityNo()
                                );
                            } else {
                                // In carpool mode, submit places no order here: it opens the seat
                                // chooser and passes it every order detail, so the order can be
                                // made after the seat count is confirmed.
                                myCarPannelListenr.onShowChooseSeatNumPCView(
                                        pcPredictFeeVoList,
                                        seatNum,
                                        seatNum,
                                        maxSeats,
                                        productType,
                                        selectPsition,
                                        passengerPhone,
                                        passengerName,
                                        carBeanList.get(viewPager.getCurrentItem()).getCarModelId(),
                                        mData.getReqVo().getOnAddress(),
                                        mData.getReqVo().getDownAddress(),
                                        mData.getReqVo().getApplyTime(),
                                        new LatLng(Double.parseDouble(mData.getReqVo().getOnLat()), Double.parseDouble(mData.getReqVo().getOnLgt())),
                                        new LatLng(Double.parseDouble(mData.getReqVo().getDownLat()), Double.parseDouble(mData.getReqVo().getDownLgt())),
                                        mData.getReqVo().getCityNo()
                                );
                            }

                        } catch (Exception e) {

                        }
                    }
                }
                break;
            }
            case R.id.iv_vip_fee: {
                //显示顺风价格规则、车型介绍浮层
                if (myCarPannelListenr != null) {
                    // bean is the entry last passed to setFeeVoShow. The ride-share layer is
                    // opened with type 0 and a fixed seat count of 1.
                    myCarPannelListenr.onPricingRulesClick(
                            bean.getVipFeeVo().getRiseRate(),
                            0,
                            bean.getCarModelId(),
                            bean.getCarPowerName(), mData.getReqVo(), 1);
                }
                break;
            }
            case R.id.iv_pc_fee: {
                //显示拼车价格规则、车型介绍浮层
                if (myCarPannelListenr != null) {
                    // pcFeeVoRiseRate is the one set by the last carpool render for the current
                    // seat count; the carpool layer is opened with type 1 and seatNum.
                    myCarPannelListenr.onPricingRulesClick(
                            pcFeeVoRiseRate,
                            1,
                            bean.getCarModelId(),
                            bean.getCarPowerName(), mData.getReqVo(), seatNum);
                }
                break;
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Rise rate of the carpool fee at index seatNum - 1 of the current entry's list; updated only
     * when setFeeVoStyle renders a supported carpool fee, and read by the carpool info icon.
     */
    private String pcFeeVoRiseRate;


    /**
     * 数据渲染
     *
     * @param data 数据
     */
    public void setCarData(CarFeeData data) {

        // The context is cast to Activity, so the data is applied only while the hosting Activity
        // is not destroyed; otherwise the call is ignored and the old data stays.
        if (mContext != null && !((Activity) mContext).isDestroyed()) {
            mData = data;
            carBeanList.clear();
            carBeanList.addAll(mData.getPowerList());
            // getItemPosition returns POSITION_NONE, so this rebuilds every page from the refilled
            // list instead of keeping old views.
            adapter.notifyDataSetChanged();
            // Cleared after the refresh, so the next onPageScrolled renders fees for whichever
            // page the pager now shows.
            isSetSelect = false;
            orderType = mData.getReqVo().getOrderType();
            // Must run after mData is set, because the reservation branch reads the apply time
            // from it.
            setCommitText();
        }

    }


    public void setMyCarPannelListenr(BottomChooseCarPanel.CarPanelListener myCarPannelListenr) {
        this.myCarPannelListenr = myCarPannelListenr;
    }


    /**
     * 设置提交按钮文案
     */
    private void setCommitText() {
        // Immediate orders keep the passenger/seat row and hide the date. Reservations make the
        // row INVISIBLE, so it keeps its space, and show the formatted apply time beside the
        // divider.
        if (TextUtils.equals(orderType, "0")) {
            ll_info.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);
            tv_reserve_date.setVisibility(View.GONE);
            tv_submit.setText("呼叫顺风车");
        } else {
            ll_info.setVisibility(View.INVISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_reserve_date.setText(DateUtils.checkFormat(mData.getReqVo().getApplyTime()));
            tv_reserve_date.setVisibility(View.VISIBLE);
            tv_submit.setText("预约顺风车");
        }
    }


    /**
     * Recomputed on every immediate render as "the current entry has a non-empty carpool fee
     * list"; when false, the carpool row is disabled and carpool mode falls back to ride-share.
     */
    private boolean isSupportPc = true;//即时预约是否支持拼车


    /**
     * 设置车辆展示的价格
     *
     * @param bean
     */
    private void setFeeVoShow(CarFeeBean bean) {

        // Stored so the info-icon clicks can read the car id, power name and ride-share rise rate
        // of the entry in view.
        this.bean = bean;
        pcPredictFeeVoList = this.bean.getPcPredictFeeVoList();
        maxSeats = this.bean.getMaxSeats();

        //即时拼车时，座位数超过该车型最大座位数则重置为1
        if (TextUtils.equals(orderType, "0") && TextUtils.equals(productType, "1")) {
            if (seatNum > maxSeats) {
                seatNum = 1;
            }
        }
        // Style runs before the passenger/seat line, because it may reset seatNum or the passenger
        // through initData and may switch productType back to "0".
        setFeeVoStyle();
        setSelectOtherInfo();
    }


    private void setFeeVoStyle() { //显示那个为色号

        // orderType "0" lays out the two-row choice between ride-share and carpool; any other
        // value gives the single reservation estimate.
        if (TextUtils.equals(orderType, "0")) {
            boolean isInit = TextUtils.equals(productType, "0");
            // Ride-share resets the seat count to 1 and keeps a passenger chosen by upCall;
            // carpool keeps the seat count chosen by upSeatNums and drops the proxy-call
            // passenger.
            initData(isInit ? 0 : 1);
            // price_layout unselected and both rows enabled let the user switch products; the
            // reservation branch does the opposite.
            price_layout.setSelected(false);
            rl_vip_fee.setEnabled(true);
            if (pcPredictFeeVoList != null && pcPredictFeeVoList.size() > 0) {
                isSupportPc = true;
                rl_pc_fee.setEnabled(true);
                // Only the selected product's info icon is shown; without carpool data the carpool
                // icon stays hidden whatever productType says.
                iv_vip_fee.setVisibility(TextUtils.equals(productType, "0") ? View.VISIBLE : View.GONE);
                iv_pc_fee.setVisibility(TextUtils.equals(productType, "0") ? View.GONE : View.VISIBLE);
            } else {
                isSupportPc = false;
                rl_pc_fee.setEnabled(false);
                iv_vip_fee.setVisibility(TextUtils.equals(productType, "0") ? View.VISIBLE : View.GONE);
                iv_pc_fee.setVisibility(View.GONE);
            }
            ll_info.setVisibility(View.VISIBLE);
            tv_su_rateInfo.setVisibility(View.GONE);
            tv_reserve_date.setVisibility(View.GONE);

            tv_pc_tag.setVisibility(View.VISIBLE);
            tv_vip_rateInfo.setVisibility(View.VISIBLE);
            tv_pc_fee.setVisibility(View.VISIBLE);
            tv_pc_rateInfo.setVisibility(View.VISIBLE);

            // The selected row gets dark text and red offer text, the other grey; the tags use the
            // inverse pair, dark on the selected tag and white on the other.
            rl_vip_fee.setSelected(TextUtils.equals(productType, "0"));
            rl_pc_fee.setSelected(!TextUtils.equals(productType, "0"));

            tv_vip_tag.setText("顺风车");
            tv_vip_tag.setSelected(TextUtils.equals(productType, "0"));
            tv_vip_tag.setTextColor(Color.parseColor(TextUtils.equals(productType, "0") ? "#04070C" : "#FFFFFF"));

            tv_pc_tag.setSelected(!TextUtils.equals(productType, "0"));
            tv_pc_tag.setTextColor(Color.parseColor(!TextUtils.equals(productType, "0") ? "#04070C" : "#FFFFFF"));

            tv_vip_fee.setTextColor(Color.parseColor(TextUtils.equals(productType, "0") ? "#04070C" : "#86888F"));
            tv_vip_rateInfo.setTextColor(Color.parseColor(TextUtils.equals(productType, "0") ? "#F7635F" : "#86888F"));
            tv_pc_fee.setTextColor(Color.parseColor(TextUtils.equals(productType, "0") ? "#86888F" : "#04070C"));
            tv_pc_rateInfo.setTextColor(Color.parseColor(TextUtils.equals(productType, "0") ? "#86888F" : "#F7635F"));


            // Example: a fee of 25.5 gives "预估 25.5元", 8 characters, so the spans shrink the
            // two-character prefix [0,2) and the unit [7,8) to half size and leave the amount full
            // size.
            SpannableString sb = new SpannableString("预估 " + bean.getVipFeeVo().getPredictDiscountFee() + "元");
            sb.setSpan(new RelativeSizeSpan(0.5f), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.setSpan(new RelativeSizeSpan(0.5f), sb.length() - 1, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_vip_fee.setText(sb);//顺风车费用


            SpannableString sb2 = null;
            if (isSupportPc) {
                // The carpool list is indexed by seat count minus one: seatNum 2 reads index 1.
                // seatNum must not exceed the list size.
                pcFeeVoRiseRate = pcPredictFeeVoList.get(seatNum - 1).getPcFeeVo().getRiseRate();
                sb2 = new SpannableString("拼成 " + pcPredictFeeVoList.get(seatNum - 1).getPcFeeVo().getPredictDiscountFee() + "元");
                sb2.setSpan(new RelativeSizeSpan(0.5f), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                sb2.setSpan(new RelativeSizeSpan(0.5f), sb2.length() - 1, sb2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tv_pc_fee.setText(sb2);//拼车费用
            } else {
                // Carpool selected on an entry without carpool fees: productType is forced to "0"
                // and the whole render runs again, which ends because the second pass takes the
                // ride-share path. This outer call then finishes and overwrites the offer text
                // with the same values.
                if (TextUtils.equals(productType, "1")) {
                    productType = "0";
                    setFeeVoShow(carBeanList.get(selectPsition));
                } else {
                    tv_pc_fee.setText("不支持拼车");
                }

            }
            tv_vip_rateInfo.setText(!TextUtils.isEmpty(bean.getVipFeeVo().getRateInfo()) ? bean.getVipFeeVo().getRateInfo() : "暂无优惠抵扣");//顺风车优惠信息

            // Checked apart from isSupportPc, because after the fallback above the list may be
            // empty and would fail at get(seatNum - 1).
            if (pcPredictFeeVoList != null && pcPredictFeeVoList.size() > 0) {
                if (!TextUtils.isEmpty(pcPredictFeeVoList.get(seatNum - 1).getPcFeeVo().getRateInfo())) {
                    tv_pc_rateInfo.setText(pcPredictFeeVoList.get(seatNum - 1).getPcFeeVo().getRateInfo()); //拼车优惠信息
                } else {
                    tv_pc_rateInfo.setText("暂无优惠抵扣"); //拼车优惠信息
                }

            } else {
                tv_pc_rateInfo.setText("暂无优惠抵扣"); //拼车优惠信息
            }

        } else {
            // Reservations reset both the seat count and the proxy-call passenger, and both rows
            // are disabled so clicks change nothing.
            initData(2);
            rl_vip_fee.setEnabled(false);
            rl_pc_fee.setEnabled(false);
            price_layout.setSelected(true);
            rl_vip_fee.setSelected(true);
            rl_pc_fee.setSelected(true);

            ll_info.setVisibility(View.INVISIBLE);
            tv_reserve_date.setVisibility(View.VISIBLE);

            tv_pc_tag.setVisibility(View.GONE);
            tv_vip_rateInfo.setVisibility(View.GONE);
            tv_pc_fee.setVisibility(View.GONE);
            tv_pc_rateInfo.setVisibility(View.GONE);

            tv_vip_tag.setTextColor(Color.parseColor("#04070C"));
            tv_vip_tag.setSelected(true);
            tv_vip_tag.setText("预估");


            // Example: 40 gives "40元"; only the unit is halved, and the whole text is forced dark
            // regardless of the row's selected state.
            SpannableString sb = new SpannableString(bean.getVipFeeVo().getPredictDiscountFee() + "元");
            sb.setSpan(new RelativeSizeSpan(0.5f), sb.length() - 1, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#04070C")), 0, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tv_vip_fee.setText(sb);//顺风车费用

            tv_su_rateInfo.setVisibility(View.VISIBLE);
            tv_su_rateInfo.setTextColor(Color.parseColor("#F7635F"));
            tv_su_rateInfo.setText(!TextUtils.isEmpty(bean.getVipFeeVo().getRateInfo()) ? bean.getVipFeeVo().getRateInfo() : "暂无优惠抵扣");//顺风车优惠信息

            iv_vip_fee.setVisibility(View.VISIBLE);
            iv_pc_fee.setVisibility(View.GONE);

        }
        // The car background is selected only when the entry's power type is exactly "2"; a null
        // or empty type clears it.
        if (!TextUtils.isEmpty(bean.getCarPowerType())) {
            v_car_bg.setSelected(TextUtils.equals(bean.getCarPowerType(), "2"));
        } else {
            v_car_bg.setSelected(false);
        }
    }


    private void setProductType(String type) {
        // Before any data loads, the list is empty and selectPsition is 0, so a tap on a fee row
        // is ignored instead of reading past the list.
        if (selectPsition >= carBeanList.size()) {
            return;
        }
        this.productType = type;
        setFeeVoShow(carBeanList.get(selectPsition));
    }


    //设置代叫乘车人或拼车座位数信息
    private void setSelectOtherInfo() {
        // Only immediate orders update this line; for reservations the row is hidden and its text
        // is left as it was.
        if (TextUtils.equals(orderType, "0")) {
            if (TextUtils.equals(productType, "0")) {
                if (TextUtils.isEmpty(passengerPhone)) {
                    tv_pcfee.setText("代叫车,选乘车人");
                    tv_seatnum.setText("");
                    tv_seatnum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.down_selected), null);

                    isCall = "0";

                } else {
                    // Masks the middle four digits of the first eleven-digit run, e.g. 12345678901
                    // becomes 123****8901; a number without such a run is shown unchanged.
                    String replaceAll = passengerPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    tv_pcfee.setText("乘车人：" + replaceAll);
                    tv_seatnum.setText("取消代叫");
                    tv_seatnum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.close_selected), null);
                    // isCall is derived here from whether a passenger phone is set, so it reaches
                    // submit as "1" only after this line has rendered a passenger.
                    isCall = "1";

                }
            } else {
                tv_pcfee.setText("已接受拼车");
                // In carpool mode the label shows the seat count; tapping it opens the seat
                // chooser through onClick.
                tv_seatnum.setText(seatNum + " 乘车人");
                tv_seatnum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.down_selected), null);

            }

        }
    }


    /**
     * The host screen implements this: it shows the passenger, seat and pricing screens, and later
     * reports choices back through upCall or upSeatNums with the same product type and position.
     */
    public interface CarPanelListener {
        /**
         * calltaxiNum receives seatNum as a string, and the two coordinates are built from the
         * request's string latitude and longitude.
         */
        void onCarOrderInitCallback(View v, String modelId, String onAddress, String downAddress, String applyTime, LatLng onLatlng, LatLng downLatlng, String productType, String calltaxiNum, String isCall, String passengerPhone, String passengerName, String cityNo);

        /**
         * 乘车人
         *
         * @param caftType
         * @param selectPositon
         * @param passengerPhone
         * @param passengerName
         */
        void onShowCallView(String caftType, int selectPositon, String passengerPhone, String passengerName);

        /**
         * 选择座位数
         */
        void onShowChooseSeatNumView(List<PcPredictFeeVoListBean> pcPredictFeeVoList, int selectNum, int seatnum, int maxSeatNum, String caftType, int selectPositon);

        /**
         * 选择座位数拼车
         */
        void onShowChooseSeatNumPCView(List<PcPredictFeeVoListBean> pcPredictFeeVoList, int selectNum, int seatnum, int maxSeatNum, String caftType, int selectPositon, String passengerPhone, String passengerName, String modelid, String startAddressText, String endAddressText, String orderTime, LatLng mStartPointLatLng, LatLng endPointLatLng, String cityNo);

        /**
         * 显示规则弹窗
         */
        void onPricingRulesClick(String riseRate, int type, String carmodel, String carPowerName, ReqVoBean mReqVo, int seatnum);

    }


    /**
     * The listener sends back the chosen passenger. The fee views are redrawn through
     * onPageSelected when the page changes, or directly when the same page is already shown.
     */
    public void upCall(String productType, int selectPosition, String passengerPhone, String passengerName) {
        this.productType = productType;
        this.selectPsition = selectPosition;
        this.passengerPhone = passengerPhone;
        this.passengerName = passengerName;
        // An out-of-range position still updates the stored fields, but nothing redraws until the
        // next page-change render.
        if (carBeanList != null && carBeanList.size() > 0 && selectPsition < carBeanList.size()) {
            if (viewPager.getCurrentItem() == selectPsition) {
                setFeeVoShow(carBeanList.get(selectPsition));
            } else {
                viewPager.setCurrentItem(selectPsition);
            }
        }
    }


    public void upSeatNums(int selectNum, String productType, int selectPositon) {
        // The new count is used on the next render to index the carpool fee list at selectNum - 1;
        // in immediate carpool it drops back to 1 if it exceeds the entry's maxSeats.
        this.seatNum = selectNum;
        this.productType = productType;
        this.selectPsition = selectPositon;
        if (carBeanList != null && carBeanList.size() > 0 && selectPsition < carBeanList.size()) {
            if (viewPager.getCurrentItem() == selectPsition) {
                setFeeVoShow(carBeanList.get(selectPsition));
            } else {
                viewPager.setCurrentItem(selectPsition);
            }

        }
    }


    /**
     * Pages are plain CarInfoView instances built from the shared entry list; each view serves as
     * its own page key.
     */
    class CarPagerAdapter extends PagerAdapter {
        private Context mContext;
        private List<CarFeeBean> mData;

        public CarPagerAdapter(Context context, List<CarFeeBean> data) {
            this.mContext = context;
            this.mData = data;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view that instantiateItem added, so removing it is all the cleanup
            // needed.
            container.removeView((View) object);
        }


        @Override
        public int getCount() {
            // Reads the shared list live, so the count follows setCarData refills once
            // notifyDataSetChanged is called.
            return mData.size();
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new view is built each time a page is instantiated; no views are reused across
            // pages.
            CarInfoView carInfoView = new CarInfoView(mContext);
            carInfoView.setData(mData.get(position), position);
            container.addView(carInfoView);
            return carInfoView;
        }


        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every existing page as gone on each data change, so all pages are destroyed
            // and rebuilt even when an entry only changed its content.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity check, valid because instantiateItem returns the view itself as the key.
            return view == object;
        }
    }

    private CarPagerAdapter adapter;

    /**
     * Set by the first onPageScrolled after a data load and cleared by setCarData, so the
     * scroll-driven render runs once per load.
     */
    private boolean isSetSelect = false;
    private CarFeeBean bean;
    /**
     * The current entry's carpool fees, one per seat count; an empty or null list means carpool is
     * not offered for that entry.
     */
    private List<PcPredictFeeVoListBean> pcPredictFeeVoList;
    /**
     * Seat limit of the current entry, used to cap seatNum in immediate carpool and passed to the
     * seat choosers.
     */
    private int maxSeats;
}
