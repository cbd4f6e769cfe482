/*
 * Bottom panel on the map screen for choosing between a real-time and a reservation order and for
 * showing the pick-up point. The radio group switches between the two modes and shows the time row
 * only for reservations; tapping that row hides the panel and opens a SubscribeTimePicker inside
 * the parent view group. caculatorAddress starts an asynchronous reverse-geocode of the camera
 * target, and onRegeocodeSearched later fills the three-part start address text and the adCode and
 * cityCode that callers read through the getters. The end-address row opens the destination screen
 * only once a start address exists and, for reservations, a time has been picked.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.taotao.passenger.R;
import com.taotao.passenger.uiwidget.SubscribeTimePicker;
import com.taotao.passenger.util.ToastUtils;
import com.taotao.passenger.view.taxi.activity.DestinationActivity;

import java.util.Collections;
import java.util.Comparator;

public class BottomNormalPanel extends LinearLayout implements GeocodeSearch.OnGeocodeSearchListener {
    private RadioGroup rgContainer;

    //预约下单按钮
    private LinearLayout layoutTime;
    //起始点左侧文本
    private TextView tv_start_address1;
    //起始点中间文本
    private TextView tvStartAddress;
    //起始点右侧文本
    private TextView tv_start_address2;
    //选择目的地layout
    private LinearLayout layoutEndAddress;
    //起始点点击选择layout
    private RelativeLayout layoutStartAddress;
    /**
     * Package-private and never assigned in this class; getTime returns it as is, so it stays null
     * until code outside this class sets it.
     */
    String mOriginalTime;
    //选择预约时间
    TextView tvTime;
    //预约弹框
    private SubscribeTimePicker mPickTime;

    /**
     * True means real-time order; select() keeps it in step with the radio group, and getOrderType
     * maps true to 0 and false to 1.
     */
    private boolean isRealOrder = true;
    private GeocodeSearch geocodeSearch;
    private RegeocodeQuery query;
    /**
     * Set from the query point in caculatorAddress before the geocode result arrives, or directly
     * through setBegin.
     */
    private LatLng beginLng;
    private String adCode;
    private String cityCode;
    /**
     * When false, tapping the end-address row only shows a toast; changed through
     * setIsCanChooseReturnCar.
     */
    private boolean isCanChooseReturnCar = true;

    public BottomNormalPanel(final Context context, ViewGroup parentViewGroup) {
        super(context);
        // Attached to this panel as root, so every looked-up view is a child of this LinearLayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.bottom_normal_pannel, this, true);
        rgContainer = (RadioGroup) inflate.findViewById(R.id.rg_container);
        layoutTime = (LinearLayout) inflate.findViewById(R.id.layout_time);
        layoutStartAddress = (RelativeLayout) inflate.findViewById(R.id.layout_start_address);
        layoutEndAddress = (LinearLayout) inflate.findViewById(R.id.layout_end_address);
        tvTime = (TextView) inflate.findViewById(R.id.tv_time);
        tv_start_address1 = (TextView) inflate.findViewById(R.id.tv_start_address1);
        tvStartAddress = (TextView) inflate.findViewById(R.id.tv_start_address);
        tv_start_address2 = (TextView) inflate.findViewById(R.id.tv_start_address2);
        // An empty middle part hides the middle view, so only the placeholder in the left text is
        // shown.
        setStartAddressView("未获取到上车地点", "", "");
        // Must run after the findViewById calls, since checking the first radio button ends in
        // select(), which touches layoutTime.
        initData();

        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);

        layoutStartAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the destination screen with 0, whereas the end-address row passes -1.
                DestinationActivity.Companion.newInstance(context, 0);
            }
        });
        layoutEndAddress.setOnClickListener(view -> {
            if (!isCanChooseReturnCar) {
                ToastUtils.show(context, "您有未结束的订单，请处理后继续操作");
                return;
            }
            // A middle text that is empty or exactly "-" counts as no start address; every failed
            // lookup clears it to "".
            if (!TextUtils.isEmpty(tvStartAddress.getText().toString()) && !tvStartAddress.getText().toString().equals("-")) {
                // In reservation mode, an empty time text or the prompt text "选择预约时间" means no
                // time has been picked yet.
                if (!isRealOrder && (TextUtils.isEmpty(tvTime.getText().toString()) || "选择预约时间".equals(tvTime.getText().toString()))) {
                    ToastUtils.show(context, "请选择预约时间");
                } else {
                    DestinationActivity.Companion.newInstance(context, -1);
                }
            } else {
                ToastUtils.show(context, "未获取到正确的位置信息，请重新选取上车点");
            }
        });
        layoutTime.setOnClickListener(v -> {
            // The panel hides itself, and each tap builds a new picker whose callback wraps this
            // panel.
            setVisibility(GONE);
            mPickTime = new SubscribeTimePicker();
            mPickTime.initData(context, parentViewGroup);
            mPickTime.setOnSubscribeTimeListener(new BottomNormalPanelCallback(BottomNormalPanel.this));
        });
    }

    private void initData() {
        rgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_real_order:
                        select(0);
                        break;
                    case R.id.rb_reservation_order:
                        select(1);
                        break;
                }
            }
        });
        // The group starts with nothing checked, so this fires the listener above, select(0) runs
        // and the time row starts hidden.
        rgContainer.check(R.id.rb_real_order);
    }

    private void select(int type) {
        // Only 0 counts as real-time; any other value switches to reservation, though the switch
        // below changes visibility only for 0 and 1.
        isRealOrder = type == 0;
        switch (type) {
            case 0:
                layoutTime.setVisibility(GONE);
                break;
            case 1:
                layoutTime.setVisibility(VISIBLE);
                break;
        }
    }

    private void setStartAddressView(String tvSa1, String tvSa, String tvSa2) {
        // With an empty middle part the view is hidden and its text cleared, so getBeginAddress
        // then returns "".
        if (tvSa.isEmpty()) {
            tv_start_address1.setText(tvSa1);
            tvStartAddress.setVisibility(GONE);
            tvStartAddress.setText("");
            tv_start_address2.setText(tvSa2);
        } else {
            tv_start_address1.setText(tvSa1);
            tvStartAddress.setVisibility(VISIBLE);
            tvStartAddress.setText(tvSa);
            tv_start_address2.setText(tvSa2);
        }
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Every failure branch below shows the same placeholder (with a trailing space) and resets
        // both adCode and cityCode to "".
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            if (regeocodeAddress != null) {
                // A building name takes priority over the POI list.
                if (!TextUtils.isEmpty(regeocodeAddress.getBuilding())) {
                    setStartAddressView("您将从 ", regeocodeAddress.getBuilding(), " 上车");
                    adCode = regeocodeAddress.getAdCode();
                    // The city code is the first four characters of the adCode, e.g. "123456"
                    // gives "1234".
                    cityCode = adCode.substring(0, 4);

                } else {
                    if (regeocodeAddress.getPois() != null && regeocodeAddress.getPois().size() > 0) {
                        // The title check runs on the first POI before sorting; after the sort,
                        // the title of the nearest POI is shown.
                        if (!TextUtils.isEmpty(regeocodeAddress.getPois().get(0).getTitle())) {
                            Collections.sort(regeocodeAddress.getPois(), new Comparator<PoiItem>() {
                                @Override
                                public int compare(PoiItem o1, PoiItem o2) {
                                    // Sorts by ascending distance, so index 0 becomes the closest
                                    // POI.
                                    return o1.getDistance() -o2.getDistance();
                                }
                            });
                            setStartAddressView("您将从 ", regeocodeAddress.getPois().get(0).getTitle(), " 上车");
                            adCode = regeocodeAddress.getAdCode();
                            cityCode = adCode.substring(0, 4);
                        } else {

                            setStartAddressView("未获取到上车地点 ", "", "");
                            adCode = "";
                            cityCode = "";
                        }
                    } else {
                        setStartAddressView("未获取到上车地点 ", "", "");
                        adCode = "";
                        cityCode = "";
                    }
                }
            } else {
                setStartAddressView("未获取到上车地点 ", "", "");
                adCode = "";
                cityCode = "";
            }
        } else {
            setStartAddressView("未获取到上车地点 ", "", "");
            adCode = "";
            cityCode = "";
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 计算位置信息
     */
    public void caculatorAddress(CameraPosition cameraPosition, boolean isTouched) {
        // Only touch-driven camera moves start a lookup; other moves just reset the text while
        // waiting.
        if (isTouched) {
            // Searches within a 1000-metre radius of the camera target, in AMap coordinates.
            query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 1000, GeocodeSearch.AMAP);
            // beginLng is updated at once, before the address for this point comes back.
            beginLng = new LatLng(query.getPoint().getLatitude(), query.getPoint().getLongitude());
            // Asks for the extended result, which carries the POI list read in
            // onRegeocodeSearched.
            query.setExtensions("all");
            // The answer arrives in onRegeocodeSearched through the listener registered in the
            // constructor.
            geocodeSearch.getFromLocationAsyn(query);
        } else {
            //重置地址文本为获取中
            setStartAddressView("正在获取上车地点", "", "");
        }
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
    }

    public LatLng getBegin() {
        return beginLng;
    }

    public String getBeginAddress() {
        // Returns only the middle part, i.e. the place name, without the surrounding "您将从"/"上车"
        // text.
        return tvStartAddress.getText().toString();
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setBegin(LatLng begin) {
        this.beginLng = begin;
    }

    public void setBeginAddress(String startAdress, String adCode) {
        // If either value is empty the placeholder is shown and cityCode is cleared, but the
        // adCode field keeps its previous value.
        if (startAdress.isEmpty() || adCode.isEmpty()) {
            setStartAddressView("未获取到上车地点 ", "", "");
            cityCode = "";
        } else {
            setStartAddressView("您将从 ", startAdress, " 上车");
            this.adCode = adCode;
            // Same rule as in onRegeocodeSearched: city code is the first four characters of
            // adCode.
            cityCode = adCode.substring(0, 4);
        }
    }

    public void setIsCanChooseReturnCar(boolean isCanChooseReturnCar) {
        this.isCanChooseReturnCar = isCanChooseReturnCar;
    }

    public int getOrderType() {
        return isRealOrder ? 0 : 1;
    }

    /**
     * 获取预约时间
     */
    public String getTime() {
        return mOriginalTime;
    }


}
