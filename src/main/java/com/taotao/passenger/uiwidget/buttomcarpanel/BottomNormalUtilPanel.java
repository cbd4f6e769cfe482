/*
 * Runs the bottom booking panel over the map. It binds views from a parent layout and switches
 * between real-time and scheduled orders. It turns the map centre into a pickup address through
 * AMap reverse geocoding and checks conditions before it lets an end-address tap through. State
 * shared across the methods includes the order mode, the pickup point, adCode/cityCode and the
 * pickup text shown in tvStartAddress. Clicks reach the host only after setMyPannelListenr is
 * called. Any selectType fired by the constructor's initial radio check happens while the listener
 * is still null.
 */
package com.taotao.passenger.uiwidget.buttomcarpanel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.core.AMapException;
import com.taotao.passenger.R;
import com.taotao.passenger.uiwidget.SubscribeTimePicker;
import com.taotao.passenger.util.ToastUtils;
import com.taotao.passenger.view.taxi.activity.DestinationActivity;

import java.util.Collections;
import java.util.Comparator;

public class BottomNormalUtilPanel implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Server-format time from setPickTimeData, returned by getTime; tvTime shows a separate
     * display string.
     */
    private String mOriginalTime;
    private RadioGroup rgContainer;
    private LinearLayout layoutTime;
    private LinearLayout layoutEndAddress;
    private TextView tvTime;
    private TextView tv_start_address1, tv_start_address2, tvStartAddress;
    private RelativeLayout rl_bottom_sheet_safe;
    private SubscribeTimePicker mPickTime;
    private PanelListener myPannelListenr;
    /**
     * True means a real-time order (type 0), false means scheduled (type 1); only select changes
     * it.
     */
    private boolean isRealOrder = true;
    /**
     * When false, a tap on the end address is refused with a toast before any other check.
     */
    private boolean isCanChooseReturnCar = true;
    private GeocodeSearch geocodeSearch;
    private RegeocodeQuery query;
    /**
     * Pickup point, set as soon as a geocode query starts or through setBegin, even if the lookup
     * later fails.
     */
    private LatLng beginLng;
    /**
     * cityCode is always derived as the first four characters of adCode; a failed lookup sets both
     * to empty.
     */
    private String adCode;
    private RelativeLayout layoutStartAddress;
    private ImageView iv_bottom_sheet_location;
    private String cityCode;

    public BottomNormalUtilPanel(Context context, ViewGroup areaParent) {
        rgContainer = areaParent.findViewById(R.id.rg_container);
        layoutTime = areaParent.findViewById(R.id.layout_time);
        layoutStartAddress = areaParent.findViewById(R.id.layout_start_address);
        layoutEndAddress = areaParent.findViewById(R.id.layout_end_address);
        tvTime = areaParent.findViewById(R.id.tv_time);
        tv_start_address1 = areaParent.findViewById(R.id.tv_start_address1);
        tvStartAddress = areaParent.findViewById(R.id.tv_start_address);
        tv_start_address2 = areaParent.findViewById(R.id.tv_start_address2);
        rl_bottom_sheet_safe = areaParent.findViewById(R.id.rl_bottom_sheet_safe);
        iv_bottom_sheet_location = areaParent.findViewById(R.id.iv_bottom_sheet_location);

        // Empty middle text hides tvStartAddress, so getBeginAddress returns "" and the
        // end-address tap is blocked until a lookup succeeds.
        setStartAddressView("未获取到上车地点", "", "");
        // Runs before geocodeSearch exists and before any listener is set, so the default mode
        // only updates the views.
        initData();

        /*高德地理搜索*/
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);

        layoutStartAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DestinationActivity.Companion.newInstance(context, 0);
            }
        });

        // The checks run in a fixed order: unfinished order, then pickup text, then time in
        // scheduled mode. The host's endAddressOnClick runs only if all three pass.
        layoutEndAddress.setOnClickListener(v -> {
            if (!isCanChooseReturnCar) {
                ToastUtils.show(context, "您有未结束的订单，请处理后继续操作");
                return;
            }
            // tvStartAddress is emptied on every failed lookup; "-" is also treated as having no
            // usable pickup.
            if (TextUtils.isEmpty(tvStartAddress.getText().toString()) || tvStartAddress.getText().toString().equals("-")) {
                ToastUtils.show(context, "未获取到正确的位置信息，请重新选取上车点");
                return;
            }
            if (!isRealOrder) {
                // tvTime holds the placeholder text until setPickTimeData replaces it, so a
                // scheduled order needs a picked time first.
                if (TextUtils.isEmpty(tvTime.getText().toString()) || "选择预约时间".equals(tvTime.getText().toString())) {
                    ToastUtils.show(context, "请选择预约时间");
                    return;
                }
            }
            if (myPannelListenr != null) {
                myPannelListenr.endAddressOnClick();
            }
        });
        // The panel does not show a picker itself; the host must open it and report back through
        // setPickTimeData.
        layoutTime.setOnClickListener(v -> {
            if (myPannelListenr != null) {
                myPannelListenr.showPickTime();
            }
        });
        rl_bottom_sheet_safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myPannelListenr != null) {
                    myPannelListenr.gotoSafeOnClick();
                }
            }
        });
        iv_bottom_sheet_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myPannelListenr != null) {
                    myPannelListenr.backToMeOnClick();
                }
            }
        });
    }

    private void initData() {
        rgContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_real://实时
                        select(0);
                        break;
                    case R.id.rb_subscribe://预约
                        select(1);
                        break;
                }
            }
        });
        // Selects real-time by default; the change listener maps this to select(0), which hides
        // the time row.
        rgContainer.check(R.id.rb_real);
    }

    private void select(int pos) {
        // Tells the host first, then shows the time row only for scheduled orders.
        isRealOrder = pos == 0;
        if (myPannelListenr != null) {
            myPannelListenr.selectType(isRealOrder ? 0 : 1);
        }
        switch (pos) {
            case 0://实时
                layoutTime.setVisibility(View.GONE);
                break;
            case 1://预约
                layoutTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Lays out the pickup line as prefix, place name and suffix. With an empty middle part the
     * name view is hidden and cleared, which marks the pickup as unknown to the other methods.
     */
    private void setStartAddressView(String add1, String add2, String add3) {
        if (add2.isEmpty()) {
            tv_start_address1.setText(add1);
            tvStartAddress.setVisibility(View.GONE);
            tvStartAddress.setText("");
            tv_start_address2.setText(add3);
        } else {
            tv_start_address1.setText(add1);
            tvStartAddress.setVisibility(View.VISIBLE);
            tvStartAddress.setText(add2);
            tv_start_address2.setText(add3);
        }
    }


    /*
     *根据地图中心点获取上车地点
     * */
    public void caculatorAddress(CameraPosition cameraPosition, boolean isStartAddress) {
        // Only a start-address request queries AMap, with a 1000 m radius. The answer arrives
        // asynchronously in onRegeocodeSearched. Otherwise just the "fetching" text is shown and
        // no query is sent.
        if (isStartAddress) {
            query = new RegeocodeQuery(new LatLonPoint(
                    cameraPosition.target.latitude,
                    cameraPosition.target.longitude),
                    1000,
                    "autonavi");
            beginLng = new LatLng(query.getPoint().getLatitude(),
                    query.getPoint().getLongitude());
            // "all" asks for POIs as well, which the nearest-POI fallback in onRegeocodeSearched
            // needs.
            query.setExtensions("all");
            geocodeSearch.getFromLocationAsyn(query);
        } else {
            setStartAddressView("正在获取上车地点", "", "");
        }
    }


    /*
     * 高德api的回调
     * */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The building name comes first, then the nearest POI, then the not-found text with
        // cleared codes; a failed rCode or a null address gets that last treatment too.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            if (regeocodeAddress != null) {
                if (!TextUtils.isEmpty(regeocodeAddress.getBuilding())) {
                    setStartAddressView("您将从 ", regeocodeAddress.getBuilding(), " 上车");
                    adCode = regeocodeAddress.getAdCode();
                    // For example, an adCode of "110105" gives a cityCode of "1101".
                    cityCode = adCode.substring(0, 4);
                } else if (regeocodeAddress.getPois() != null && regeocodeAddress.getPois().size() > 0) {
                    // Sorts the result's own POI list in place by ascending distance, so get(0)
                    // below is the closest one.
                    Collections.sort(regeocodeAddress.getPois(), new Comparator<PoiItem>() {
                        @Override
                        public int compare(PoiItem poiItem, PoiItem t1) {
                            return poiItem.getDistance() - t1.getDistance();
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
        } else {
            setStartAddressView("未获取到上车地点 ", "", "");
            adCode = "";
            cityCode = "";
        }
    }

    public void setAdCode(String adCode) {
    }

    public String getAdCode() {
        return adCode;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Sets the pickup text directly, without geocoding. If either argument is empty it shows the
     * not-found text and clears cityCode but keeps the earlier adCode.
     */
    public void setBeginAddress(String building, String adCode) {
        if (!building.isEmpty() && !adCode.isEmpty()) {
            setStartAddressView("您将从 ", building, " 上车");
            this.adCode = adCode;
            cityCode = adCode.substring(0, 4);
        } else {
            setStartAddressView("未获取到上车地点 ", "", "");
            cityCode = "";
        }
    }

    /**
     * Replaces the pickup point only; the shown text and the codes stay as they are.
     */
    public void setBegin(LatLng latLng) {
        beginLng = latLng;
    }


    /*
     * 全局对外的方法
     * */
    public String getBeginAddress() {
        return tvStartAddress.getText().toString();
    }

    public LatLng getBegin() {
        return beginLng;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setIsCanChooseReturnCar(boolean canChooseCar) {
        this.isCanChooseReturnCar = canChooseCar;
    }

    /**
     * Uses the same 0/1 encoding that select passes to selectType.
     */
    public int getOrderType() {
        return isRealOrder ? 0 : 1;
    }

    /**
     * Stores serverTime for getTime and shows timeTest in a dark colour, replacing the placeholder
     * that the scheduled-order check looks for.
     */
    public void setPickTimeData(String serverTime, String timeTest) {

        mOriginalTime = serverTime;
        /* 更换时间*/
        tvTime.setTextColor(Color.parseColor("#04070C"));
        tvTime.setText("" + timeTest);
    }

    public String getTime() {
        return mOriginalTime;
    }

    public void setMyPannelListenr(PanelListener myPannelListenr) {
        this.myPannelListenr = myPannelListenr;
    }

    /**
     * Host callbacks for the panel; every call site checks for null first.
     */
    public interface PanelListener {
        void selectType(int pos);

        void showPickTime();

        void endAddressOnClick();

        void gotoSafeOnClick();

        void backToMeOnClick();
    }
}
