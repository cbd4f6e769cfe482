/*
 * Bottom panel where a passenger picks a carpool seat count from one to six checkboxes and sees
 * the estimated fee for that count. setCarData loads the fee list, the seat limit, the current and
 * previous counts and, for a direct call, the trip details, then redraws the panel. Checking a box
 * only changes the pending count; the confirm button commits it and reports it to the listener,
 * either as a seat update or as the data for starting an order. The close button reports the
 * previous count instead. setCarData must run before any box is checked, because every checkbox
 * path reads the fee list.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

/**
 * 选择座位数目
 */
public class BottomChooseSeatNumPanel extends LinearLayout implements View.OnClickListener {

    /**
     * Count to restore when the panel is dismissed with the close button; it is sent back
     * unchanged and never edited here.
     */
    private int beforeSeatNum;

    /**
     * seatNum is the committed count, checkBoxSeats is the pending choice that only becomes
     * seatNum on confirm, and maxSeats is the number of boxes shown.
     */
    private int seatNum, checkBoxSeats, maxSeats;

    private Context mContext;

    /**
     * Decides what confirm does: true starts an order through onCarOrderInitCallback, false sends
     * only the seat count.
     */
    private boolean isCallCar;
    // 预估费用info
    private List<PcPredictFeeVoListBean> pcPredictDiscountFeeList;

    /**
     * Returned to the listener unchanged, with position, so the caller can tell which item the
     * count belongs to.
     */
    private String productType;

    private int position;


    /** UI 控件 **/
    private ConstraintLayout clPc;
    private ImageView iv_pc_close;
    private LinearLayout ll_pc_seatsnum, ll_pc_seatsnum1;
    private CheckBox cb_pc_seatsnum1, cb_pc_seatsnum2, cb_pc_seatsnum3, cb_pc_seatsnum4, cb_pc_seatsnum5, cb_pc_seatsnum6;
    private TextView tv_pc_price, tv_pc_maxseats, tv_pc_seatsnum_ok;

    public interface SeatNumPanelListener {

        void onSeatNumInfoCallback(int seatNum, String productType, int position);

        void onCarOrderInitCallback(View view, String modelId, String productType, String userExpenseNorms, String beginAddress,
                                    String endAddress, String applyTime, LatLng beginLng, LatLng endLng, String cityCode);

    }

    /**
     * Optional receiver for every result; each call site checks it for null, so the panel works
     * without one and just reports nothing.
     */
    private SeatNumPanelListener mMySeatNumPannelListenr;

    /**
     * Both counts start at 1 so a first confirm without any tap reports one seat.
     */
    public BottomChooseSeatNumPanel(Context context) {
        super(context);
        this.mContext = context;
        seatNum = 1;
        checkBoxSeats = 1;
        // Inflates the layout directly into this LinearLayout, so the views found below are its
        // children.
        View view = inflate(context, R.layout.activity_sub_carpool_choose_seats, this);
        clPc = view.findViewById(R.id.cl_pc);
        iv_pc_close = view.findViewById(R.id.iv_pc_close);
        ll_pc_seatsnum = view.findViewById(R.id.ll_pc_seatsnum);
        ll_pc_seatsnum1 = view.findViewById(R.id.ll_pc_seatsnum1);
        cb_pc_seatsnum1 = view.findViewById(R.id.cb_pc_seatsnum1);
        cb_pc_seatsnum2 = view.findViewById(R.id.cb_pc_seatsnum2);
        cb_pc_seatsnum3 = view.findViewById(R.id.cb_pc_seatsnum3);
        cb_pc_seatsnum4 = view.findViewById(R.id.cb_pc_seatsnum4);
        cb_pc_seatsnum5 = view.findViewById(R.id.cb_pc_seatsnum5);
        cb_pc_seatsnum6 = view.findViewById(R.id.cb_pc_seatsnum6);
        tv_pc_price = view.findViewById(R.id.tv_pc_price);
        tv_pc_maxseats = view.findViewById(R.id.tv_pc_maxseats);
        tv_pc_seatsnum_ok = view.findViewById(R.id.tv_pc_seatsnum_ok);

        iv_pc_close.setOnClickListener(this);
        tv_pc_seatsnum_ok.setOnClickListener(this);
        // Box listeners are attached once here; later setChecked calls in setseatSnumCheckBox also
        // fire them.
        setPcCheckBoxListener();
    }


    /**
     * Each listener reacts only when its box becomes checked, storing that box's count and
     * redrawing, so the boxes act like a single-choice group; the unchecked events caused by the
     * redraw are ignored.
     */
    private void setPcCheckBoxListener() {

        cb_pc_seatsnum1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBoxSeats = 1;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });

        cb_pc_seatsnum2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBoxSeats = 2;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
        cb_pc_seatsnum3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBoxSeats = 3;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
        cb_pc_seatsnum4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBoxSeats = 4;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
        cb_pc_seatsnum5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBoxSeats = 5;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
        cb_pc_seatsnum6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBoxSeats = 6;
                    setseatSnumCheckBox(checkBoxSeats);
                }
            }
        });
    }


    /**
     * Shows box n only when maxSeats >= n, using INVISIBLE so hidden boxes keep their space; for
     * maxSeats 4, boxes 1 to 4 and both containers show, while 5 and 6 are hidden.
     */
    private void setPcSeatSnum() {
        tv_pc_maxseats.setText("该车型每个拼车单最多可选择" + maxSeats + "人乘车。");
        ll_pc_seatsnum.setVisibility(maxSeats > 0 ? View.VISIBLE : View.INVISIBLE);
        ll_pc_seatsnum1.setVisibility(maxSeats > 3 ? View.VISIBLE : View.INVISIBLE);
        cb_pc_seatsnum1.setVisibility(maxSeats >= 1 ? View.VISIBLE : View.INVISIBLE);
        cb_pc_seatsnum2.setVisibility(maxSeats >= 2 ? View.VISIBLE : View.INVISIBLE);
        cb_pc_seatsnum3.setVisibility(maxSeats >= 3 ? View.VISIBLE : View.INVISIBLE);
        cb_pc_seatsnum4.setVisibility(maxSeats >= 4 ? View.VISIBLE : View.INVISIBLE);
        cb_pc_seatsnum5.setVisibility(maxSeats >= 5 ? View.VISIBLE : View.INVISIBLE);
        cb_pc_seatsnum6.setVisibility(maxSeats >= 6 ? View.VISIBLE : View.INVISIBLE);
        // Restores the committed count as the checked box and its price.
        setseatSnumCheckBox(seatNum);
    }

    /**
     * seatNums is one-based and reads fee entry seatNums - 1, so the list needs at least seatNums
     * entries; for 2 seats it reads index 1.
     */
    private void setseatSnumCheckBox(int seatNums) {

        SpannableString string = new SpannableString(
                "预估" + pcPredictDiscountFeeList.get(seatNums - 1).getPcFeeVo().getPredictDiscountFee() + "元，拼车不成功按顺风车计价");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F7635F"));
        // The span starts after the two-character prefix and ends one past the fee, so it colours
        // the fee plus the following 元; for fee "23.5" (length 4) it covers indices 2 to 7.
        string.setSpan(span, 2, pcPredictDiscountFeeList.get(seatNums - 1).getPcFeeVo().getPredictDiscountFee().length() + 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_pc_price.setText(string);


        boolean b1 = seatNums == 1;
        // Checking box n fires its listener only if it was unchecked, which re-enters this method
        // with n once; that second pass finds n already checked and stops, so there is no loop.
        cb_pc_seatsnum1.setChecked(b1);
        boolean b2 = seatNums == 2;
        cb_pc_seatsnum2.setChecked(b2);
        boolean b3 = seatNums == 3;
        cb_pc_seatsnum3.setChecked(b3);
        boolean b4 = seatNums == 4;
        cb_pc_seatsnum4.setChecked(b4);
        boolean b5 = seatNums == 5;
        cb_pc_seatsnum5.setChecked(b5);
        boolean b6 = seatNums == 6;
        cb_pc_seatsnum6.setChecked(b6);
    }


    /**
     * Reports the committed seatNum, not the pending checkbox choice, so picks that were never
     * confirmed are dropped.
     */
    public void close() {
        if (null != mMySeatNumPannelListenr) {
            mMySeatNumPannelListenr.onSeatNumInfoCallback(seatNum, productType, position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Dismissing reports beforeSeatNum and leaves seatNum and checkBoxSeats as they are.
            case R.id.iv_pc_close:
                if (null != mMySeatNumPannelListenr) {
                    mMySeatNumPannelListenr.onSeatNumInfoCallback(beforeSeatNum, productType, position);
                }
                break;
            case R.id.tv_pc_seatsnum_ok:
                // Commit the pending choice before reporting, so close() afterwards reports the
                // same count.
                seatNum = checkBoxSeats;
                if (null != mMySeatNumPannelListenr) {
                    if (isCallCar) {
                        // The seat count goes out as a string in the parameter slot named
                        // userExpenseNorms; the trip fields are those stored by the last
                        // setCarData call that had isCallCar set.
                        mMySeatNumPannelListenr.onCarOrderInitCallback(v, carModelId, productType, String.valueOf(seatNum),
                                beginAddress,
                                endAddress, applyTime, beginLng, endLng, cityCode);
                    } else {
                        mMySeatNumPannelListenr.onSeatNumInfoCallback(seatNum, productType, position);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Trip details used only when confirm starts an order; they are written only when setCarData
     * is given isCallCar true.
     */
    private String carModelId;
    private String beginAddress;
    private String endAddress;
    private String applyTime;
    private LatLng beginLng;
    private LatLng endLng;
    private String cityCode;


    public void setCarData(List<PcPredictFeeVoListBean> pcPredictDiscountFeeList, int seatNum, int beforeSeatNum, int maxSeats,
                           String productType, int position,
                           String carModelId, String beginAddress, String endAddress, String applyTime,
                           LatLng beginLng, LatLng endLng, boolean isCallCar, String cityCode) {
        // mContext must be an Activity for this cast; once the Activity is destroyed the call
        // changes nothing and redraws nothing.
        if (mContext != null && !((Activity) mContext).isDestroyed()) {
            this.pcPredictDiscountFeeList = pcPredictDiscountFeeList;
            // 获取数据参数
            this.seatNum = seatNum;
            this.beforeSeatNum = beforeSeatNum;
            this.maxSeats = maxSeats;
            this.productType = productType;
            this.position = position;
            this.isCallCar = isCallCar;
            // When isCallCar is false the stored trip fields keep their earlier values instead of
            // being cleared.
            if (isCallCar) {
                this.carModelId = carModelId;
                this.beginAddress = beginAddress;
                this.endAddress = endAddress;
                this.applyTime = applyTime;
                this.beginLng = beginLng;
                this.endLng = endLng;
                this.cityCode = cityCode;
            }

            // Redraw after every field is set, since setPcSeatSnum reads maxSeats, seatNum and the
            // fee list.
            setPcSeatSnum();
            // The confirm label follows the same flag that picks the callback in onClick.
            tv_pc_seatsnum_ok.setText(isCallCar ? "确认叫车" : "确认");
        }

    }

    /**
     * Replaces any earlier listener; passing null turns all reporting off.
     */
    public void setMySeatNumPannelListenr(SeatNumPanelListener mMySeatNumPannelListenr) {
        this.mMySeatNumPannelListenr = mMySeatNumPannelListenr;
    }


}
