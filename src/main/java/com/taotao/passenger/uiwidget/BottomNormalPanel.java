/*
 * Shows the bottom panel of the ride-request screen and collects what a new order needs: the order
 * type, an optional appointment time, and the pickup point with its address. The host passes map
 * camera moves to caculatorAddress, which starts an asynchronous reverse-geocode query; the AMap
 * callback onRegeocodeSearched later writes the address into tvStartAddress. Taps on the pickup
 * and destination rows open DestinationActivity, and the destination tap is first checked against
 * the panel's state. The host reads the chosen values back through getBegin, getBeginAddress,
 * getTime and getOrderType.
 */
package com.taotao.passenger.uiwidget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.taotao.passenger.R;
import com.taotao.passenger.utils.ToastUtils;
import com.taotao.passenger.utils.log.GCLogger;
import com.taotao.passenger.view.taxi.activity.DestinationActivity;

public class BottomNormalPanel extends LinearLayout implements GeocodeSearch.OnGeocodeSearchListener {
    private static final String TAG = BottomNormalPanel.class.getSimpleName();
    private RegeocodeQuery query;
    private GeocodeSearch geocodeSearch;
    /**
     * True while the "now" radio button is checked. select keeps it in step with the radio group,
     * and getOrderType turns it into 0 or 1.
     */
    private boolean isRealOrder = true;
    /**
     * Pickup coordinate. caculatorAddress sets it when a query starts, before any address comes
     * back, so it can briefly point somewhere the address text does not yet describe.
     */
    private LatLng beginLng;
    private RadioGroup rgContainer;
    private LinearLayout layoutTime, layoutStartAddress, layoutEndAddress;
    private TextView tvTime, tvStartAddress;
    private PickTimeUtils mPickTime;
    /**
     * Raw time value from the picker, kept apart from the formatted text shown in tvTime. It stays
     * null until a time is picked.
     */
    private String mOriginalTime;
    /**
     * When false, the destination row only shows a toast and opens nothing. The host sets it
     * through setIsCanChooseReturnCar.
     */
    private boolean isCanChooseReturnCar = true;//是否可以开放上车

    public BottomNormalPanel(final Context context, final ViewGroup viewGroup) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.ui_bottom_normal_panel, this, true);
        rgContainer = view.findViewById(R.id.rg_container);
        layoutTime = view.findViewById(R.id.layout_time);
        layoutStartAddress = view.findViewById(R.id.layout_start_address);
        layoutEndAddress = view.findViewById(R.id.layout_end_address);
        tvTime = view.findViewById(R.id.tv_time);
        tvStartAddress = view.findViewById(R.id.tv_start_address);

        // Checking rb_now inside initData fires the change listener, so the time row starts hidden
        // and isRealOrder starts true.
        initData();
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        layoutStartAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the destination screen with argument 0. The destination row uses -1.
                DestinationActivity.Companion.newInstance(context, 0);
            }
        });
        layoutEndAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: the order gate, then a usable pickup address, then
                // (for reservations only) a chosen time. Only the first check that fails shows its
                // toast.
                if (!isCanChooseReturnCar) {
                    ToastUtils.show(context, "您有未结束的订单，请处理后继续操作");
                    return;
                }
                // An empty text or "-" counts as having no pickup address, and the destination
                // screen is not opened.
                if (TextUtils.isEmpty(tvStartAddress.getText().toString())
                        || tvStartAddress.getText().toString().equals("-")) {
                    ToastUtils.show(context, "未获取到正确的位置信息，请重新选取上车点");
                } else {
                    // A real-time order skips the time check. A reservation also fails while
                    // tvTime still shows its placeholder text.
                    if (!isRealOrder && (TextUtils.isEmpty(tvTime.getText().toString())
                            || "选择预约时间".equals(tvTime.getText().toString()))) {
                        ToastUtils.show(context, "请选择预约时间");
                    } else {
                        DestinationActivity.Companion.newInstance(context, -1);
                    }
                }
            }
        });
        layoutTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel hides itself while the picker is on screen. Both callbacks below make
                // it visible again, whether a time was picked or the picker was dismissed.
                setVisibility(GONE);
                mPickTime = new PickTimeUtils();
                mPickTime.initData(context, viewGroup);
                mPickTime.setOnSubscribeTimeListener(new PickTimeUtils.OnSubscribeTimeListener() {
                    @Override
                    public void onSubscribeTimeCallback(String originalTime, String dateFormat) {
                        setVisibility(VISIBLE);
                        mOriginalTime = originalTime;
                        // Changes the text color once a real time is shown, instead of the
                        // placeholder color.
                        tvTime.setTextColor(Color.parseColor("#04070C"));
                        tvTime.setText("" + dateFormat);
                    }

                    @Override
                    public void onNotingDismiss() {
                        setVisibility(VISIBLE);
                    }
                });
            }
        });
    }

    private void initData() {
        rgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checkedId, such as -1 when the group is cleared, is ignored and leaves
                // isRealOrder unchanged.
                switch (checkedId) {
                    case R.id.rb_now:
                        select(0);
                        break;
                    case R.id.rb_subscribe:
                        select(1);
                        break;
                }
            }
        });
        rgContainer.check(R.id.rb_now);
    }

    /**
     * Status 0 means a real-time order and hides the time row. Status 1 means a reservation and
     * shows it. Any other value sets isRealOrder to false but leaves the row's visibility as it
     * was.
     */
    private void select(int status) {
        isRealOrder = status == 0;
        switch (status) {
            case 0: //实时单
                layoutTime.setVisibility(GONE);
                break;
            case 1:
                layoutTime.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * With isRefreshAddress false, only a placeholder text is shown, and beginLng and the query
     * are left unchanged.
     */
    public void caculatorAddress(CameraPosition param, boolean isRefreshAddress) {

        if (isRefreshAddress) {
            // Reverse-geocodes the camera target with a search radius argument of 1000 and AMap
            // coordinates. The result arrives later in onRegeocodeSearched.
            query = new RegeocodeQuery(new LatLonPoint(param.target.latitude, param.target.longitude), 1000, GeocodeSearch.AMAP);
            beginLng = new LatLng(query.getPoint().getLatitude(), query.getPoint().getLongitude());
            geocodeSearch.getFromLocationAsyn(query);
        } else {
            tvStartAddress.setText("正在获取上车地点");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // Only result code 1000 is used as an address. Any other code clears the pickup text and
        // shows a toast.
        if (i == 1000) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            if (address != null) {
                // Fallback order: building name first, then the name of the first AOI, else an
                // empty string. The empty string later blocks the destination tap.
                if (!TextUtils.isEmpty(address.getBuilding())) {
                    tvStartAddress.setText(address.getBuilding());
                } else {
                    if (address.getAois() != null && address.getAois().size() > 0) {
                        if (!TextUtils.isEmpty(address.getAois().get(0).getAoiName())) {
                            tvStartAddress.setText(address.getAois().get(0).getAoiName());
                        } else {
                            tvStartAddress.setText("");
                        }
                    } else {
                        tvStartAddress.setText("");
                    }
                }

            } else {
                tvStartAddress.setText("");
            }
        } else {
            tvStartAddress.setText("");
            ToastUtils.show(getContext(), "未获取到上车地点");
        }

    }

    private void print(RegeocodeAddress result) {
        GCLogger.debug("逆地理编码 getAois：" + result.getAois().get(0).getAoiName() + "\n");
        GCLogger.debug("逆地理编码 getBuilding：" + result.getBuilding() + "\n");
        GCLogger.debug("逆地理编码 getPois：" + result.getPois().get(0) + "\n");
    }

    public void setBegin(LatLng latlng) {
        this.beginLng = latlng;
    }

    public void setBeginAddress(String beginAddress) {
        this.tvStartAddress.setText(beginAddress);
    }

    public LatLng getBegin() {
        return this.beginLng;
    }

    public String getBeginAddress() {
        return this.tvStartAddress.getText().toString();
    }

    public String getTime() {
        return this.mOriginalTime;
    }

    public int getOrderType() {
        // Returns 0 for a real-time order and 1 for a reservation, the same numbering that select
        // uses.
        return isRealOrder ? 0 : 1;
    }

    public void setIsCanChooseReturnCar(boolean isCan) {
        isCanChooseReturnCar = isCan;
    }
}
