/*
 * Runs a bottom panel for choosing a car and a ride mode. A ViewPager shows one CarInfoView per
 * CarFeeBean, and its page-change listener passes the shown car to setFeeVoShow. That method
 * stores the car's pool fee list and seat limit, redraws the fee area in setFeeVoStyle and redraws
 * the passenger or seat row in setSelectOtherInfo. The shared fields orderType, productType,
 * seatNum and the passenger fields decide each redraw. setCarData must run before any click or up*
 * call so the list and request data exist, and user actions leave through the MyCarPannelListenr
 * callbacks.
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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.model.LatLng;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.CarFeeBean;
import com.taotao.passenger.bean.CarFeeData;
import com.taotao.passenger.bean.PcPredictFeeVoListBean;
import com.taotao.passenger.utils.CalendarUtils;
import com.taotao.passenger.utils.DensityUtil;
import com.taotao.passenger.utils.ScrollOffsetTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 选车
 */
public class BottomChooseCarPanel extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private ViewPager viewPager;
    private TextView tv_vip_fee, tv_vip_rateInfo, tv_pc_fee, tv_pc_rateInfo, tv_pcfee, tv_seatnum,
            tv_submit, tv_reserve_date, tv_pc_tag, tv_vip_tag, tv_su_rateInfo;
    private LinearLayout price_layout;
    private LinearLayout ll_info;
    private RelativeLayout rl_vip_fee, rl_pc_fee;
    private View view_line;
    private View v_car_bg;
    /**
     * This is the same list instance the adapter reads, so setCarData refills it in place and the
     * adapter sees the change without a new reference.
     */
    private List<CarFeeBean> carBeanList = new ArrayList<>();
    private MyPageAdapter adapter;
    /**
     * "0" gives the immediate-call layout; any other value gives the reservation layout.
     * setCarData overwrites it from the request, replacing the constructor's value.
     */
    private String orderType;
    /**
     * "0" while no other passenger is set and "1" once setSelectOtherInfo shows a passenger phone.
     * It is sent unchanged with an immediate 专车 order.
     */
    private String isCall;
    private CarFeeData mData;
    private String productType;
    private int selectPsition;//选中的是第几辆车
    private int seatNum;
    //是否支持拼车
    private boolean isSupportPc = true, isSetSelect = false;
    /**
     * Holds the pool fee estimates of the car being shown, indexed by seat count minus one, so
     * entry 0 is the fee for one rider.
     */
    private List<PcPredictFeeVoListBean> pcPredictFeeVoList;
    private MyCarPannelListenr myCarPannelListenr;
    private String passengerPhone, passengerName;
    /**
     * The car currently rendered. setFeeVoStyle reads its fees, so setFeeVoShow must assign it
     * before any style pass.
     */
    private CarFeeBean bean;
    private int maxSeats;// 最大同行人数

    /**
     * The orderType passed here only matters until setCarData replaces it with the request's order
     * type. initData(0) starts the seat count at 1.
     */
    public BottomChooseCarPanel(Context context, int orderType) {
        super(context);
        this.mContext = context;
        this.orderType = String.valueOf(orderType);
        pcPredictFeeVoList = new ArrayList<>();
        this.productType = "0";
        this.selectPsition = 0;
        this.maxSeats = 0;
        isSupportPc = true;
        initData(0);
        View view = inflate(context, R.layout.ui_bottom_choose_panel, this);
        viewPager = (ViewPager) view.findViewById(R.id.car_viewPager);
        price_layout = (LinearLayout) view.findViewById(R.id.price_layout);
        ll_info = (LinearLayout) view.findViewById(R.id.ll_info);
        rl_vip_fee = (RelativeLayout) view.findViewById(R.id.rl_vip_fee);
        tv_vip_tag = (TextView) view.findViewById(R.id.tv_vip_tag);
        tv_vip_fee = (TextView) view.findViewById(R.id.tv_vip_fee);
        tv_vip_rateInfo = (TextView) view.findViewById(R.id.tv_vip_rateInfo);
        tv_su_rateInfo = (TextView) view.findViewById(R.id.tv_su_rateInfo);
        rl_pc_fee = (RelativeLayout) view.findViewById(R.id.rl_pc_fee);
        tv_pc_tag = (TextView) view.findViewById(R.id.tv_pc_tag);
        tv_pc_fee = (TextView) view.findViewById(R.id.tv_pc_fee);
        tv_pc_rateInfo = (TextView) view.findViewById(R.id.tv_pc_rateInfo);
        tv_pcfee = (TextView) view.findViewById(R.id.tv_pcfee);
        tv_seatnum = (TextView) view.findViewById(R.id.tv_seatnum);
        tv_reserve_date = (TextView) view.findViewById(R.id.tv_reserve_date);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        view_line = (View) view.findViewById(R.id.view_line);
        v_car_bg = (View) view.findViewById(R.id.v_car_bg);
        rl_vip_fee.setOnClickListener(this);
        rl_pc_fee.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_seatnum.setOnClickListener(this);
        adapter = new MyPageAdapter(mContext, carBeanList);
        // Keeps up to three pages on each side of the current one alive, so nearby CarInfoViews
        // are not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(DensityUtil.dip2px(context, 20));
        viewPager.setPageTransformer(false, new ScrollOffsetTransformer());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //防止双回调
                if (!isSetSelect) {
                    // The flag makes this render only the first time onPageScrolled fires after
                    // new data. This lets the initially shown car get its fees even when no
                    // onPageSelected follows.
                    selectPsition = position;
                    setFeeVoShow(carBeanList.get(selectPsition));
                    isSetSelect = true;
                }

            }

            @Override
            public void onPageSelected(int position) {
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
     * type 0 resets only the seat count, type 1 clears only the call fields, and any other value
     * resets both. setFeeVoStyle picks 0 for 专车 and 1 for 拼车, so each mode clears the state the
     * other mode uses.
     */
    private void initData(int type) {
        if (type == 0) {
            this.seatNum = 1;
        } else if (type == 1) {
            this.isCall = "0";
            this.passengerPhone = "";
            this.passengerName = "";
        } else {
            //重置
            this.seatNum = 1;
            this.isCall = "0";
            this.passengerPhone = "";
            this.passengerName = "";
        }


    }


    /**
     * Reads carFeeData.getList() and getReqVo() directly, so both must be present. The pager
     * rebuilds its pages from the refilled list.
     */
    public void setCarData(CarFeeData carFeeData) {
        mData = carFeeData;
        carBeanList.clear();
        carBeanList.addAll(carFeeData.getList());
        adapter.notifyDataSetChanged();
        // Re-arms the one-shot render in onPageScrolled so the car shown after the refresh gets
        // its fees drawn.
        isSetSelect = false;
        orderType = mData.getReqVo().getOrderType();
        setCommitText();
    }

    private void setCommitText() {
        // In immediate mode the submit button says 立即叫车 and the passenger row shows. Otherwise the
        // row is hidden and the formatted apply time is shown beside 预约专车.
        if (TextUtils.equals(orderType, "0")) {
            ll_info.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);
            tv_reserve_date.setVisibility(View.GONE);
            tv_submit.setText("立即叫车");
        } else {
            ll_info.setVisibility(View.INVISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_reserve_date.setText(CalendarUtils.checkFormat(mData.getReqVo().getApplyTime()));
            tv_reserve_date.setVisibility(VISIBLE);
            tv_submit.setText("预约专车");
        }
    }

    /**
     * Called from the two fee blocks. It needs a non-empty car list, because it re-renders
     * carBeanList.get(selectPsition).
     */
    private void setProductType(String productType) {
        this.productType = productType;
        setFeeVoShow(carBeanList.get(selectPsition));
    }

    private void setFeeVoStyle() {
        if (TextUtils.equals(orderType, "0")) {
            //实时
            initData(TextUtils.equals(productType, "0") ? 0 : 1);
            price_layout.setSelected(false);
            rl_vip_fee.setEnabled(true);
            //有拼车费用列表时才可选拼车
            if (pcPredictFeeVoList != null && pcPredictFeeVoList.size() > 0) {
                this.isSupportPc = true;
                rl_pc_fee.setEnabled(true);
            } else {
                this.isSupportPc = false;
                rl_pc_fee.setEnabled(false);
            }


            ll_info.setVisibility(View.VISIBLE);
            tv_su_rateInfo.setVisibility(View.GONE);
            tv_reserve_date.setVisibility(View.GONE);
            tv_pc_tag.setVisibility(View.VISIBLE);
            tv_vip_rateInfo.setVisibility(View.VISIBLE);
            tv_pc_fee.setVisibility(View.VISIBLE);
            tv_pc_rateInfo.setVisibility(View.VISIBLE);
            rl_vip_fee.setSelected(TextUtils.equals(productType, "0"));
            rl_pc_fee.setSelected(!TextUtils.equals(productType, "0"));


            tv_vip_tag.setText("专车");
            tv_vip_tag.setSelected(TextUtils.equals(productType, "0"));
            tv_vip_tag.setTextColor(Color.parseColor(TextUtils.equals(productType, "0") ? "#04070C" : "#FFFFFF"));
            tv_pc_tag.setSelected(!TextUtils.equals(productType, "0"));
            tv_pc_tag.setTextColor(Color.parseColor(!TextUtils.equals(productType, "0") ? "#04070C" : "#FFFFFF"));
            tv_vip_fee.setTextColor(Color.parseColor(TextUtils.equals(productType, "0") ? "#04070C" : "#86888F"));
            tv_vip_rateInfo.setTextColor(Color.parseColor(TextUtils.equals(productType, "0") ? "#F7635F" : "#86888F"));
            tv_pc_fee.setTextColor(Color.parseColor(TextUtils.equals(productType, "0") ? "#86888F" : "#04070C"));
            tv_pc_rateInfo.setTextColor(Color.parseColor(TextUtils.equals(productType, "0") ? "#86888F" : "#F7635F"));

            // For a fee of 25 the text is "预估 25元". Characters 0–1 ("预估") and the final "元" are
            // drawn at half size, leaving the amount at full size.
            SpannableString ss = new SpannableString("预估 " + bean.getVipFeeVo().getPredictDiscountFee() + "元");
            ss.setSpan(new RelativeSizeSpan(0.5f), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.5f),
                    ss.length() - 1,
                    ss.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_vip_fee.setText(ss);

            //是否支持拼车
            if (isSupportPc) {
                // The seat count picks the estimate, so seatNum 2 reads entry 1. The list must
                // hold at least seatNum entries.
                SpannableString pc = new SpannableString("预估 "+pcPredictFeeVoList.get(seatNum - 1).getPcFeeVo().getPredictDiscountFee() + "元");
                pc.setSpan(new RelativeSizeSpan(0.5f), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                pc.setSpan(new RelativeSizeSpan(0.5f),
                        pc.length() - 1,
                        pc.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_pc_fee.setText(pc);
            } else {
                //自动选择到专车
                if (TextUtils.equals(productType, "1")) {
                    // Switches to 专车 and runs the whole render again through setFeeVoShow. The
                    // rest of this pass then repeats the rate-info lines for the same car.
                    productType = "0";
                    setFeeVoShow(carBeanList.get(selectPsition));
                } else {
                    SpannableString pc = new SpannableString("不支持拼车");
                    pc.setSpan(new RelativeSizeSpan(0.75f), 0, pc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_pc_fee.setText(pc);
                }
            }
            tv_vip_rateInfo.setText(!TextUtils.isEmpty(bean.getVipFeeVo().getRateInfo()) ? bean.getVipFeeVo().getRateInfo() : "暂无优惠抵扣");
            tv_pc_rateInfo.setText(!TextUtils.isEmpty(bean.getPcFeeVo().getRateInfo()) ? bean.getPcFeeVo().getRateInfo() : "暂无优惠抵扣");
        } else {
            //预约
            initData(2);
            rl_vip_fee.setEnabled(false);
            rl_pc_fee.setEnabled(false);

            price_layout.setSelected(true);
            rl_vip_fee.setSelected(true);
            rl_pc_fee.setSelected(true);
            ll_info.setVisibility(View.INVISIBLE);
            tv_reserve_date.setVisibility(VISIBLE);
            tv_pc_tag.setVisibility(View.GONE);
            tv_vip_rateInfo.setVisibility(View.GONE);
            tv_pc_fee.setVisibility(View.GONE);
            tv_pc_rateInfo.setVisibility(View.GONE);
            tv_vip_tag.setTextColor(Color.parseColor("#04070C"));
            tv_vip_tag.setSelected(true);
            tv_vip_tag.setText("预估");
            // Here only the unit "元" is shrunk, so "25元" shows the amount at full size. The
            // foreground span fixes the color regardless of the TextView's own color.
            SpannableString ss = new SpannableString(bean.getVipFeeVo().getPredictDiscountFee() + "元");
            ss.setSpan(new RelativeSizeSpan(0.5f), ss.length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //前景色
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#04070C")), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_vip_fee.setText(ss);
            tv_su_rateInfo.setVisibility(View.VISIBLE);
            tv_su_rateInfo.setTextColor(Color.parseColor("#F7635F"));
            tv_su_rateInfo.setText(!TextUtils.isEmpty(bean.getVipFeeVo().getRateInfo()) ? bean.getVipFeeVo().getRateInfo() : "暂无优惠抵扣");

        }

        // A car power type of "2" selects the background view's selected state. An empty or any
        // other value leaves it unselected.
        if (!TextUtils.isEmpty(bean.getCarPowerType())) {
            v_car_bg.setSelected(bean.getCarPowerType().equals("2"));
        } else {
            v_car_bg.setSelected(false);
        }
    }

    /**
     * Only changes the row in immediate mode; a reservation leaves it as is, since setCommitText
     * makes ll_info invisible there. In 专车 mode the row offers or cancels a third-party call, and
     * in 拼车 mode it shows the seat count.
     */
    private void setSelectOtherInfo() {
        if (TextUtils.equals(orderType, "0")) {
            if (TextUtils.equals(productType, "0")) {
                if (TextUtils.isEmpty(passengerPhone)) {
                    tv_pcfee.setText("代叫车,选乘车人");
                    tv_seatnum.setText("");
                    tv_seatnum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(mContext, R.mipmap.icon_goto), null);
                    isCall = "0";

                } else {
                    // An 11-digit number keeps its first 3 and last 4 digits with four asterisks
                    // between. Strings without such a run of digits are shown unchanged.
                    String phone = passengerPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    tv_pcfee.setText("乘车人：" + phone);
                    tv_seatnum.setText("取消代叫");
                    tv_seatnum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(mContext, R.mipmap.icon_close1), null);
                    // Marks the order as placed for someone else. The no-phone branch above sets
                    // it back to "0".
                    isCall = "1";

                }
            } else {
                tv_pcfee.setText("已接受拼车");
                tv_seatnum.setText(seatNum + " 乘车人");
                tv_seatnum.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(mContext, R.mipmap.icon_goto), null);

            }
        }
    }

    /**
     * Entry point for rendering a car. It must run before setFeeVoStyle can read bean, and it
     * refreshes the pool list and seat limit that the seat dialog and submit use.
     */
    private void setFeeVoShow(CarFeeBean carFeeBean) {
        bean = carFeeBean;
        pcPredictFeeVoList = bean.getPcPredictFeeVoList();
        this.maxSeats = bean.getMaxSeats();
        //判断当前拼车是否大于新的限制
        if (TextUtils.equals(orderType, "0")) {
            if (TextUtils.equals(productType, "1")) {
                // For example, 3 pool riders chosen on a car with maxSeats 2 drop back to 1. This
                // keeps the seatNum - 1 index used by setFeeVoStyle inside the smaller limit.
                if (seatNum > maxSeats) {
                    this.seatNum = 1;
                }
            }
        }
        setFeeVoStyle();
        setSelectOtherInfo();

    }

    //切换最终选定情况
    public void upSeatNums(int seat, String productType, int psition) {
        // Stores the choice and moves the pager. Fees and labels are redrawn through the
        // page-change listener, or directly when the pager already shows that car. The bounds
        // check keeps setCurrentItem inside the list; when it fails, the values are still kept.
        this.seatNum = seat;
        // The redraw runs initData, which resets seatNum to 1 for 专车 and for reservations. The
        // stored seat count therefore only survives in immediate 拼车 mode.
        this.productType = productType;
        this.selectPsition = psition;
        if (carBeanList != null && carBeanList.size() > 0
                && selectPsition < carBeanList.size()) {
            if (viewPager.getCurrentItem() == selectPsition) {
                setFeeVoShow(carBeanList.get(selectPsition));
            } else {
                viewPager.setCurrentItem(selectPsition);
            }
        }

    }

    //切换最终选定情况
    public void upCall(String productType, int psition, String passengerPhone, String passengerName) {
        // With productType "1" the redraw calls initData(1), which clears the phone and name
        // stored here. With "0" they are kept, and the row then shows the masked phone and sets
        // isCall to "1".
        this.productType = productType;
        this.selectPsition = psition;
        this.passengerPhone = passengerPhone;
        this.passengerName = passengerName;
        if (carBeanList != null && carBeanList.size() > 0
                && selectPsition < carBeanList.size()) {
            if (viewPager.getCurrentItem() == selectPsition) {
                setFeeVoShow(carBeanList.get(selectPsition));
            } else {
                viewPager.setCurrentItem(selectPsition);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The fee blocks only change the mode, the seat text opens a dialog or cancels a call, and
        // submit hands the collected values to the listener.
        switch (v.getId()) {
            //专车
            case R.id.rl_vip_fee:
                setProductType("0");
                break;
            //拼车
            case R.id.rl_pc_fee:
                setProductType("1");
                break;

            //选择人数
            case R.id.tv_seatnum:
                // In 专车 mode an empty phone opens the passenger picker. A set phone means the text
                // reads 取消代叫, so the click clears the passenger, and the redraw sets isCall back
                // to "0".
                if (productType.equals("0")) {
                    //代叫面板
                    if (TextUtils.isEmpty(passengerPhone)) {
                        if (null != myCarPannelListenr) {
                            myCarPannelListenr.onShowCallView(productType, selectPsition,passengerPhone,passengerName);
                        }
                    } else {
                        passengerPhone = "";
                        passengerName = "";
                        setSelectOtherInfo();
                    }

                } else {
                    //拼车选择人数面板
                    if (null != myCarPannelListenr) {
                        // Passes the current seat count in both of the first two int slots and the
                        // car's maxSeats in the third.
                        myCarPannelListenr.onShowChooseSeatNumView(pcPredictFeeVoList, seatNum, seatNum, maxSeats, productType, selectPsition);
                    }
                }
                break;
            //提交;
            case R.id.tv_submit:
                if (myCarPannelListenr != null) {
                    // Submitting needs loaded data and at least one car; otherwise the click does
                    // nothing.
                    if (mData == null||carBeanList==null||carBeanList.size()==0) {
                        return;
                    } else {
                        // Any exception ends the click silently. This includes a coordinate string
                        // that Double.parseDouble rejects, or one thrown inside the listener.
                        try {

                            // The car model comes from the pager's current item, not from
                            // selectPsition. Coordinates are parsed from the request's strings
                            // into LatLng pairs for pickup and drop-off.
                            if (TextUtils.equals(productType, "0")) {
                                myCarPannelListenr.onCarOrderInitCallback(v,
                                        carBeanList.get(viewPager.getCurrentItem()).getCarModelId(),
                                        mData.getReqVo().getOnAddress(),
                                        mData.getReqVo().getDownAddress(),
                                        mData.getReqVo().getApplyTime(),
                                        new LatLng(Double.parseDouble(mData.getReqVo().getOnLat()),
                                                Double.parseDouble(mData.getReqVo().getOnLgt())),
                                        new LatLng(Double.parseDouble(mData.getReqVo().getDownLat()),
                                                Double.parseDouble(mData.getReqVo().getDownLgt())),
                                        productType, String.valueOf(seatNum), isCall, passengerPhone, passengerName);
                            } else {
                                // In 拼车 mode submit does not place the order. It hands the seat
                                // data, passenger and trip details to the listener's seat-count
                                // panel.
                                myCarPannelListenr.onShowChooseSeatNumPCView(pcPredictFeeVoList, seatNum, seatNum, maxSeats,
                                        productType, selectPsition, passengerPhone, passengerName,
                                        carBeanList.get(viewPager.getCurrentItem()).getCarModelId(),
                                        mData.getReqVo().getOnAddress(),
                                        mData.getReqVo().getDownAddress(),
                                        mData.getReqVo().getApplyTime(),
                                        new LatLng(Double.parseDouble(mData.getReqVo().getOnLat()),
                                                Double.parseDouble(mData.getReqVo().getOnLgt())),
                                        new LatLng(Double.parseDouble(mData.getReqVo().getDownLat()),
                                                Double.parseDouble(mData.getReqVo().getDownLgt())));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;
        }

    }


    /**
     * Builds one CarInfoView per car from the shared list. getItemPosition returns POSITION_NONE,
     * so each notifyDataSetChanged destroys and recreates every page with the new beans.
     */
    class MyPageAdapter extends PagerAdapter {

        private Context mContext;
        private List<CarFeeBean> mData;

        public MyPageAdapter(Context mContext, List<CarFeeBean> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is created on each call. The view itself is the page key, which matches
            // isViewFromObject's identity check.
            CarInfoView carInfoView = new CarInfoView(mContext);
            carInfoView.setData(mData.get(position));
            container.addView(carInfoView);
            return carInfoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // 当调用notifyDataSetChanged时，getItemPosition会被调用以获取该方法重新显示其视图
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE; // 重新显示
        }
    }


    /**
     * Without a listener the seat text, the passenger picker and submit do nothing.
     */
    public void setMyCarPannelListenr(MyCarPannelListenr myCarPannelListenr) {
        this.myCarPannelListenr = myCarPannelListenr;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    /**
     * Callbacks for the host: two seat-count panels, a passenger picker and the immediate 专车
     * order. The panel fills the seat parameters with seatNum, seatNum and maxSeats in that order.
     */
    public interface MyCarPannelListenr {
        //选择拼车人数
        void onShowChooseSeatNumView(List<PcPredictFeeVoListBean> pcPredictFeeVoList, int maxSeats, int seatSize, int maxSeatSize
                , String productType, int selectPsition);
        //拼车选择人数面板
        void onShowChooseSeatNumPCView(List<PcPredictFeeVoListBean> pcPredictFeeVoList, int maxSeats, int seatSize, int maxSeatSize
                , String productType, int selectPsition, String phone, String name, String carModelId, String upAddress, String downAddress,
                                       String applyTime, LatLng upLatlng, LatLng downLatlng);

        //点下一步后回调到Activit调用接口
        void onCarOrderInitCallback(View view, String carModelId, String upAddress, String downAddress,
                                    String applyTime, LatLng upLatlng, LatLng downLatlng, String productType, String seatNum,
                                    String isCall, String passengerPhoneStr, String passengerNameStr);
        //代叫电话
        void onShowCallView(String productType,int selectPsition,String passengerPhone,String passengerName);
    }

}
