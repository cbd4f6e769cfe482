/*
 * Shows a bottom panel for picking how many seats a carpool ride needs, from 1 up to a per-model
 * maximum, and reports the choice through a listener. A caller first registers the listener and
 * calls setCarData, which stores the fare list and ride details, shows only the allowed seat boxes
 * and checks the current seat count. Tapping a box only changes a pending count and the shown
 * fare. The confirm button commits the pending count and either passes the ride data on to place
 * an order or just reports the new count; the close icon reports the count from before the panel
 * opened.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.model.LatLng;
import com.taotao.passenger.R;
import com.taotao.passenger.bean.PcPredictFeeVoListBean;

import java.util.List;

public class BottomChooseSeatNumPanel extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private ConstraintLayout clPc;
    private ImageView iv_pc_close;
    private LinearLayout ll_pc_seatsnum, ll_pc_seatsnum1;
    private CheckBox cb_pc_seatsnum1, cb_pc_seatsnum2, cb_pc_seatsnum3, cb_pc_seatsnum4, cb_pc_seatsnum5, cb_pc_seatsnum6;
    private TextView tv_pc_price, tv_pc_maxseats;
    private TextView tv_pc_seatsnum_ok;

    /**
     * Starts at 1 to match seatNum. Unchecking a box is ignored by the listeners, so this keeps
     * the last checked value until another box is checked.
     */
    private int checkBoxSeats; // 临时属性，用于点击CheckBox的时候更新, 点击确认按钮的时候赋值给seatNum
    /**
     * Entry i holds the fare for i + 1 seats, so it must have at least as many entries as any seat
     * count that gets shown.
     */
    private List<PcPredictFeeVoListBean> pcPredictDiscountFeeList;
    /**
     * Together with checkBoxSeats this gives two levels: a pending tap, a confirmed value in
     * seatNum, and beforeSeatNum as the value to restore when the panel is dismissed.
     */
    private int seatNum, beforeSeatNum; // seatNum是切换确认后的人数， beforeSeatNum是切换确认之前的人数
    private int maxSeats;
    private String productType;
    private int position;
    private boolean isCallCar;
    /**
     * These and the two LatLng fields are only overwritten when setCarData gets isCallCar true;
     * otherwise they keep whatever an earlier call stored.
     */
    private String carModelId, beginAddress, endAddress, applyTime; // 临时属性, 点击确认按钮的时候通过叫车回调传出
    private LatLng beginLng, endLng;

    public BottomChooseSeatNumPanel(Context context) {
        super(context);
        mContext = context;
        // Matches checkBoxSeats so that confirming before setCarData is ever called reports one
        // seat.
        seatNum = 1; // 默认一个人乘车
        checkBoxSeats = 1;

        View view = View.inflate(context, R.layout.ui_bottom_choose_seatnum_panel, this);
        clPc = (ConstraintLayout) view.findViewById(R.id.cl_pc);
        iv_pc_close = (ImageView) view.findViewById(R.id.iv_pc_close);
        ll_pc_seatsnum = (LinearLayout) view.findViewById(R.id.ll_pc_seatsnum);
        ll_pc_seatsnum1 = (LinearLayout) view.findViewById(R.id.ll_pc_seatsnum1);
        cb_pc_seatsnum1 = (CheckBox) view.findViewById(R.id.cb_pc_seatsnum1);
        cb_pc_seatsnum2 = (CheckBox) view.findViewById(R.id.cb_pc_seatsnum2);
        cb_pc_seatsnum3 = (CheckBox) view.findViewById(R.id.cb_pc_seatsnum3);
        cb_pc_seatsnum4 = (CheckBox) view.findViewById(R.id.cb_pc_seatsnum4);
        cb_pc_seatsnum5 = (CheckBox) view.findViewById(R.id.cb_pc_seatsnum5);
        cb_pc_seatsnum6 = (CheckBox) view.findViewById(R.id.cb_pc_seatsnum6);
        tv_pc_price = (TextView) view.findViewById(R.id.tv_pc_price);
        tv_pc_maxseats = (TextView) view.findViewById(R.id.tv_pc_maxseats);
        tv_pc_seatsnum_ok = (TextView) view.findViewById(R.id.tv_pc_seatsnum_ok);

        iv_pc_close.setOnClickListener(this);
        tv_pc_seatsnum_ok.setOnClickListener(this);

        // Listeners are attached after every view is looked up, because each one calls
        // setseatSnumCheckBox, which touches all six boxes.
        setPcCheckBoxListener();
    }

    /**
     * Each of the six boxes reacts only to becoming checked: it records its own seat count as
     * pending and redraws the price and check marks. Being unchecked does nothing.
     */
    private void setPcCheckBoxListener() {
        cb_pc_seatsnum1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxSeats = 1;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
        cb_pc_seatsnum2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxSeats = 2;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
        cb_pc_seatsnum3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxSeats = 3;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
        cb_pc_seatsnum4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxSeats = 4;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
        cb_pc_seatsnum5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxSeats = 5;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
        cb_pc_seatsnum6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBoxSeats = 6;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
    }

    /**
     * 设置底部选座界面的数据
     *
     * @param pcPredictDiscountFeeList
     * @param seatNum
     * @param beforeSeatNum
     * @param maxSeats
     * @param productType
     * @param position 列表位置
     * @param carModelId 用于叫车回调
     * @param beginAddress 用于叫车回调
     * @param endAddress 用于叫车回调
     * @param applyTime 用于叫车回调
     * @param beginLng 用于叫车回调
     * @param endLng 用于叫车回调
     * @param isCallCar true = 叫车，false = 只是重新选择人数
     */
    public void setCarData(List<PcPredictFeeVoListBean> pcPredictDiscountFeeList, int seatNum, int beforeSeatNum, int maxSeats,
                                  String productType, int position, String carModelId, String beginAddress, String endAddress, String applyTime, LatLng beginLng, LatLng endLng,
                                  boolean isCallCar) {
        // Every field is replaced before setPcSeatSnum runs, because it reads maxSeats, seatNum
        // and the fare list.
        this.pcPredictDiscountFeeList = pcPredictDiscountFeeList;
        this.seatNum = seatNum;
        this.beforeSeatNum = beforeSeatNum;
        this.maxSeats = maxSeats;
        this.productType = productType;
        this.position = position;
        this.isCallCar = isCallCar;

        if (isCallCar) {
            this.carModelId = carModelId;
            this.beginAddress = beginAddress;
            this.endAddress = endAddress;
            this.applyTime = applyTime;
            this.beginLng = beginLng;
            this.endLng = endLng;
        }

        // Redraws the boxes and price. If the box for seatNum was unchecked, its listener fires
        // here and copies seatNum into checkBoxSeats.
        setPcSeatSnum();
        // The button text tells the user whether confirming will place the order or only change
        // the seat count.
        tv_pc_seatsnum_ok.setText(isCallCar ? "确认叫车" : "确认");
    }

    /**
     * Box n is visible only when maxSeats is at least n. With maxSeats 4, both rows are visible,
     * boxes 1 to 4 are shown and boxes 5 and 6 are hidden. INVISIBLE keeps their space in the
     * layout.
     */
    private void setPcSeatSnum() {
        tv_pc_maxseats.setText("该车型每个拼车单最多可选择" + maxSeats + "人乘车。");
        ll_pc_seatsnum.setVisibility(maxSeats > 0 ? VISIBLE : INVISIBLE);
        ll_pc_seatsnum1.setVisibility(maxSeats > 3 ? VISIBLE : INVISIBLE);
        cb_pc_seatsnum1.setVisibility(maxSeats >= 1 ? VISIBLE : INVISIBLE);
        cb_pc_seatsnum2.setVisibility(maxSeats >= 2 ? VISIBLE : INVISIBLE);
        cb_pc_seatsnum3.setVisibility(maxSeats >= 3 ? VISIBLE : INVISIBLE);
        cb_pc_seatsnum4.setVisibility(maxSeats >= 4 ? VISIBLE : INVISIBLE);
        cb_pc_seatsnum5.setVisibility(maxSeats >= 5 ? VISIBLE : INVISIBLE);
        cb_pc_seatsnum6.setVisibility(maxSeats >= 6 ? VISIBLE : INVISIBLE);

        // Checks the confirmed count, not the pending one, so taps left unconfirmed from an
        // earlier showing are dropped.
        setseatSnumCheckBox(seatNum);
    }

    /**
     * Takes a seat count from 1 to 6 and reads that count's fare at list index count minus one.
     */
    private void setseatSnumCheckBox(int checkbox) {
        SpannableString spannableString2 = new SpannableString("预估" + pcPredictDiscountFeeList.get(checkbox - 1).getPcFeeVo().getPredictDiscountFee() + "元，拼车不成功按专车计价");
        // The colour span starts after the two-character prefix and ends one past the fare, so it
        // also covers 元. With a fare of "25.5" it covers indices 2 to 6, which is "25.5元".
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#F7635F")), 2, 3 + pcPredictDiscountFeeList.get(checkbox - 1).getPcFeeVo().getPredictDiscountFee().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_pc_price.setText(spannableString2);

        // Makes the boxes act like radio buttons. Checking a box that was unchecked fires its
        // listener, which calls back into this method once. The second call changes nothing more,
        // so it does not repeat.
        cb_pc_seatsnum1.setChecked(checkbox == 1 ? true : false);
        cb_pc_seatsnum2.setChecked(checkbox == 2 ? true : false);
        cb_pc_seatsnum3.setChecked(checkbox == 3 ? true : false);
        cb_pc_seatsnum4.setChecked(checkbox == 4 ? true : false);
        cb_pc_seatsnum5.setChecked(checkbox == 5 ? true : false);
        cb_pc_seatsnum6.setChecked(checkbox == 6 ? true : false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pc_close) {
            // Dismissing the panel reports the count from before it opened and drops any pending
            // tap.
            if (mMySeatNumPannelListenr != null) mMySeatNumPannelListenr.onSeatNumInfoCallback(beforeSeatNum, productType, position);
        } else if (id == R.id.tv_pc_seatsnum_ok) {
            // Only here does the pending tap become the confirmed count that close() and later
            // showings use.
            seatNum = checkBoxSeats;
            if (mMySeatNumPannelListenr != null) {
                if (isCallCar) {
                    // The seat count is passed as a string here, while the other callback gets an
                    // int.
                    mMySeatNumPannelListenr.onCarOrderInitCallback(v, carModelId, productType, String.valueOf(seatNum), beginAddress, endAddress, applyTime, beginLng, endLng);
                } else {
                    mMySeatNumPannelListenr.onSeatNumInfoCallback(seatNum, productType, position);
                }
            }
        }
    }

    /**
     * One callback places an order with the stored ride data. The other reports a seat count
     * together with the product type and list position given to setCarData.
     */
    public interface MySeatNumPannelListenr {
        void onCarOrderInitCallback(View view, String carModelId, String productType, String seatNum, String beginAddress, String endAddress, String applyTime, LatLng beginLng, LatLng endLng);

        void onSeatNumInfoCallback(int seatNum, String productType, int position);
    }

    private MySeatNumPannelListenr mMySeatNumPannelListenr;

    public void setMySeatNumPannelListenr(MySeatNumPannelListenr mySeatNumPannelListenr) {
        this.mMySeatNumPannelListenr = mySeatNumPannelListenr;
    }

    /**
     * 关闭时回调当前确认的人数
     */
    public void close() {
        // Reports the last confirmed count rather than beforeSeatNum, so a confirmed change
        // survives closing this way. Before setCarData is called, productType is null and position
        // is 0.
        if (mMySeatNumPannelListenr != null) mMySeatNumPannelListenr.onSeatNumInfoCallback(seatNum, productType, position);
    }
}
