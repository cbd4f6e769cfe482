/*
 * Drives the long-rent booking screens. It requests city packages, the rider's customer info, the
 * nearest pickup point, any running long-rent order and travel guides from RentOrderApi, and
 * publishes each response to its own LiveData as a RemoteData. Only the package request reshapes
 * data: it flattens each city entry's daily configurations and timed activities into one list of
 * RentCustomPackageBean. The static LocationCache and UserCache supply location and login, and
 * they decide whether some requests run at all. getDefaultTakeTime is a local calculation of the
 * earliest pickup time inside a daily service window; it only logs and touches no LiveData.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api2.RentOrderApi;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentCustomPackageBean;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.bean.rent.RentManyDailyConfigVOS;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.bean.rent.RentPackageTimeActivityVoListBean;
import com.taotao.passenger.bean.rent.RentTravelGuideListBean;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.util.DateUtils;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.LogUtils;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 包月ViewModel
 */
public class LongRentViewModel extends BasePresenter<RentOrderApi> {

    /**
     * Holds the flattened package list rather than the raw server list; it is read through
     * getCityNoListLiveData.
     */
    private MutableLiveData<RemoteData> cityLongRentInfoByCityNoLiveData = new MutableLiveData<>();

    private MutableLiveData<RemoteData> runningLongRentOrderLiveData = new MutableLiveData<>();

    private MutableLiveData<RemoteData> travelGuideListLiveData = new MutableLiveData<>();

    private MutableLiveData<RemoteData> JbCustomerInfoLiveData = new MutableLiveData<>();

    private MutableLiveData<RemoteData> nearestPointLiveData = new MutableLiveData<>();


    /**
     * 按城市获取长租套餐信息
     */
    public void getCityLongRentInfoByCityNo(String cityNo) {

        // Without a valid cached location the city code is sent as an empty string rather than
        // skipping the request, so the server still receives cityNo.
        String cityCodeParam = "";

        if (LocationCache.isValid())
            cityCodeParam = LocationCache.getLocation().getCityCode();

        getDataSource().getCityLongRentInfoByCityNo(cityCodeParam, cityNo, new ResponseCallback<List<RentInfoListBean>>() {
            @Override
            public void onResponse(ResultState state, List<RentInfoListBean> o, String message) {

                // Only SUCCESS and ERROR publish a value; any other state leaves this LiveData
                // unchanged.
                switch (state) {
                    case SUCCESS:
                        // On SUCCESS the list is never null: a null or empty response gives an
                        // empty list. Within each bean, daily configs come first and timed
                        // activities after them. For example, a bean with two daily configs and
                        // one activity adds three items in that order, each pointing back to that
                        // bean.
                        List<RentCustomPackageBean> resultList = new ArrayList<>();
                        if (o != null && o.size() > 0)
                            for (RentInfoListBean bean : o) {

                                if (bean.getRentManyDailyConfigVOS() != null && bean.getRentManyDailyConfigVOS().size() > 0) {

                                    for (RentManyDailyConfigVOS vos : bean.getRentManyDailyConfigVOS()) {
                                        RentCustomPackageBean rentCustomPackageBean = new RentCustomPackageBean();
                                        rentCustomPackageBean.setName(vos.getName());
                                        rentCustomPackageBean.setPrice(vos.getPrice());
                                        // Daily configs are marked as not timed and get empty
                                        // points, which sets them apart from the activity entries
                                        // built below.
                                        rentCustomPackageBean.setTime(false);
                                        rentCustomPackageBean.setRentInfoListBean(bean);
                                        rentCustomPackageBean.setPoints("");
                                        resultList.add(rentCustomPackageBean);
                                    }
                                }

                                if (bean.getPackageTimeActivityVoList() != null && bean.getPackageTimeActivityVoList().size() > 0) {

                                    for (RentPackageTimeActivityVoListBean vos : bean.getPackageTimeActivityVoList()) {
                                        RentCustomPackageBean rentCustomPackageBean = new RentCustomPackageBean();
                                        rentCustomPackageBean.setName(vos.getTitle());
                                        rentCustomPackageBean.setPrice(vos.getPrice());
                                        rentCustomPackageBean.setTime(true);
                                        rentCustomPackageBean.setPoints(vos.getPoints());
                                        rentCustomPackageBean.setRentInfoListBean(bean);
                                        resultList.add(rentCustomPackageBean);
                                    }
                                }
                            }

                        cityLongRentInfoByCityNoLiveData.setValue(new RemoteData<>(state, resultList, message));
                        break;
                    case ERROR:
                        // The error path publishes a null payload even if the response carried
                        // data.
                        cityLongRentInfoByCityNoLiveData.setValue(new RemoteData<>(state, null, message));
                        break;
                }
            }
        });
    }

    public MutableLiveData<RemoteData> getCityNoListLiveData() {
        return cityLongRentInfoByCityNoLiveData;
    }

    /**
     * Returns the default pickup time. It starts from now plus goodCarTime minutes, takes the
     * value returned by DateUtils.initLongRentCalendar, and then pulls it into the window from
     * hour dayStartTime to hour dayEndTime. Both hours are set with HOUR_OF_DAY, so they are 0–23
     * values.
     */
    public Calendar getDefaultTakeTime(int dayStartTime, int dayEndTime, int goodCarTime) {

        //当前时间
        Calendar preSelect = Calendar.getInstance();

        //结束时间
        Calendar endSelect = (Calendar) preSelect.clone();

        LogUtils.Logger.debug("当前时间:" + DateUtils.printFullCalendar(endSelect));

        //加上缓冲时间
        endSelect.add(Calendar.MINUTE, goodCarTime);
        LogUtils.Logger.debug("当前时间+准备时间:" + DateUtils.printFullCalendar(endSelect));
        //是否同一天
        boolean isSameDay = DateUtils.CalendarEqualsIgnoreTime(preSelect, endSelect);
        LogUtils.Logger.debug("isSameDay:" + isSameDay);


        //计算出系统最早可取时间
        endSelect = DateUtils.initLongRentCalendar(endSelect);
        LogUtils.Logger.debug("最早取车时间:" + DateUtils.printFullCalendar(endSelect));

        //若是同一天，在时间段外，则返回第二天开始时间
        if (isSameDay) {
            LogUtils.Logger.debug("同一天");
            Calendar tempCalendar = (Calendar) preSelect.clone();
            tempCalendar.set(Calendar.HOUR_OF_DAY, dayEndTime);
            tempCalendar.set(Calendar.MINUTE, 0);
            tempCalendar.set(Calendar.SECOND, 0);

            LogUtils.Logger.debug("今日结束时间:" + DateUtils.printFullCalendar(tempCalendar));


            //如果不晚于当天结束时间,取计算出的最早时间，否则取第二天开始时间
            if (!endSelect.after(tempCalendar)) {
                LogUtils.Logger.debug("当天还有效");
                //计算出的最早时间，若不晚于当天开始时间，则取开始时间
                tempCalendar = (Calendar) preSelect.clone();
                tempCalendar.set(Calendar.HOUR_OF_DAY, dayStartTime);
                tempCalendar.set(Calendar.MINUTE, 0);
                tempCalendar.set(Calendar.SECOND, 0);

                // A result at or before today's start, such as 06:40 with start 8, becomes 08:00
                // today.
                return !endSelect.after(tempCalendar) ? tempCalendar : endSelect;
            } else {
                LogUtils.Logger.debug("当天无效");
                tempCalendar = (Calendar) preSelect.clone();
                tempCalendar.add(Calendar.DATE, 1);
                tempCalendar.set(Calendar.HOUR_OF_DAY, dayStartTime);
                tempCalendar.set(Calendar.MINUTE, 0);
                tempCalendar.set(Calendar.SECOND, 0);
                return tempCalendar;
            }
        } else {
            LogUtils.Logger.debug("不同天");
            // The window's start and end are placed on the computed time's date. For example, at
            // 23:50 with a 30-minute buffer, that date is tomorrow's.
            Calendar futureTodayStart = (Calendar) preSelect.clone();
            futureTodayStart.set(Calendar.YEAR, endSelect.get(Calendar.YEAR));
            futureTodayStart.set(Calendar.MONTH, endSelect.get(Calendar.MONTH));
            futureTodayStart.set(Calendar.DATE, endSelect.get(Calendar.DATE));
            futureTodayStart.set(Calendar.HOUR_OF_DAY, dayStartTime);
            futureTodayStart.set(Calendar.MINUTE, 0);
            futureTodayStart.set(Calendar.SECOND, 0);


            Calendar futureTodayEnd = (Calendar) preSelect.clone();
            futureTodayEnd.set(Calendar.YEAR, endSelect.get(Calendar.YEAR));
            futureTodayEnd.set(Calendar.MONTH, endSelect.get(Calendar.MONTH));
            futureTodayEnd.set(Calendar.DATE, endSelect.get(Calendar.DATE));
            futureTodayEnd.set(Calendar.HOUR_OF_DAY, dayEndTime);
            futureTodayEnd.set(Calendar.MINUTE, 0);
            futureTodayEnd.set(Calendar.SECOND, 0);

            LogUtils.Logger.debug("未来最早取车时间" + DateUtils.printFullCalendar(futureTodayStart));
            LogUtils.Logger.debug("未来结束时间" + DateUtils.printFullCalendar(futureTodayEnd));


            //若在当天开始时间后和结束时间前，则直接显示计算值
            //若不晚于开始时间，显示当天开始时间
            //否则显示次日开始时间

            if (endSelect.before(futureTodayEnd) && endSelect.after(futureTodayStart)) {
                return endSelect;
            } else if (!endSelect.after(futureTodayStart)) {
                return futureTodayStart;
            } else {
                // Moves the window start one day on. For example, a computed 22:30 with end 22
                // gives 08:00 on the day after that date.
                futureTodayStart.add(Calendar.DATE, 1);
                futureTodayStart.set(Calendar.HOUR_OF_DAY, dayStartTime);
                futureTodayStart.set(Calendar.MINUTE, 0);
                futureTodayStart.set(Calendar.SECOND, 0);
                return futureTodayStart;
            }
        }
    }


    /**
     * 获取用户信息
     */
    public void getJbCustomerInfo() {
        // If no valid user is cached, nothing is requested and no value is posted, so observers
        // get nothing.
        if (UserCache.isValid()) {
            // Sends the cached customer id. The later setValue depends on the callback arriving on
            // the main thread.
            getDataSource().getJbCustomerInfo(UserCache.getUser().getCustomerInfo().getId(), new ResponseCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(ResultState state, JbUserInfoMDBaen o, String message) {
                    JbCustomerInfoLiveData.setValue(new RemoteData<>(state, o, message));
                }
            });
        }
    }

    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }

    /**
     * 检查最近网点
     */
    public void getNearestPoint(String carBrand) {
        if (!LocationCache.isValid()) {
            // Missing location is reported at once as an ERROR with a fixed message instead of
            // calling the server, so the observer handles it like a failed request.
            nearestPointLiveData.setValue(new RemoteData<>(ResultState.ERROR, null, "未获取到定位信息"));
            return;
        }

        // Latitude and longitude are sent as their String.valueOf text, e.g. 31.2 becomes "31.2".
        // City code and both coordinates come from the same cached location.
        getDataSource().getNearestPoint(LocationCache.getLocation().getCityCode(),
                String.valueOf(LocationCache.getLocation().getLatitude()),
                String.valueOf(LocationCache.getLocation().getLongitude()),
                carBrand,
                new ResponseCallback<RentNearestPointBean>() {
                    @Override
                    public void onResponse(ResultState state, RentNearestPointBean o, String message) {
                        nearestPointLiveData.setValue(new RemoteData<>(state, o, message));
                    }
                });
    }

    public MutableLiveData<RemoteData> getNearestLiveData() {
        return nearestPointLiveData;
    }

    /**
     * 检查是否正在用车
     */
    public void getRunningLongRentOrder(String customerId) {

        // Forwards the response unchanged; observers read from the payload whether a running order
        // exists.
        getDataSource().getRunningLongRentOrder(customerId, new ResponseCallback<RentOrderEntity>() {
            @Override
            public void onResponse(ResultState state, RentOrderEntity o, String message) {
                runningLongRentOrderLiveData.setValue(new RemoteData<>(state, o, message));
            }
        });
    }

    public MutableLiveData<RemoteData> getRunningLongRentOrderLiveData() {
        return runningLongRentOrderLiveData;
    }

    /**
     * Passes cityCode and unlockType as given and publishes the travel guides unchanged.
     */
    public void getTravelGuideList(String cityCode, String unlockType) {

        getDataSource().getTravelGuideList(cityCode, unlockType, new ResponseCallback<RentTravelGuideListBean>() {
            @Override
            public void onResponse(ResultState state, RentTravelGuideListBean o, String message) {
                travelGuideListLiveData.setValue(new RemoteData<>(state, o, message));
            }
        });
    }

    public MutableLiveData<RemoteData> getTravelGuideListLiveData() {
        return travelGuideListLiveData;
    }

    /**
     * Creates the RentOrderApi that this presenter's base type is parameterized with.
     */
    @Override
    public RentOrderApi initDataSource() {
        return new RentOrderApi();
    }
}
