/*
 * Serves long-rental booking screens. It computes a default pick-up time locally and fetches city
 * rental info, market estimates, the nearest pick-up point, customer, membership and auth info
 * from a RentApi. Each fetch hands a callback to getDataSource(), and that callback wraps state,
 * payload and error code in a RemoteData set on the fetch's own LiveData, which the screen reads
 * through a getter. The two location-based fetches check LocationCache first and post an ERROR
 * result themselves when no location is cached. getJbCustomerInfo does nothing without a valid
 * UserCache.
 */
package com.taotao.passenger.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.api2.RentApi;
import com.taotao.passenger.bean.MembershipInfoBean;
import com.taotao.passenger.bean.RealNameBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateForMarketModel;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.network.callback.ResponseCallback;
import com.taotao.passenger.api3.ResultState;
import com.taotao.passenger.util.log.Logger;
import com.taotao.passenger.util.DateUtils;
import com.taotao.passenger.util.LocationCache;
import com.taotao.passenger.util.UserCache;
import com.taotao.passenger.viewmodel.provider.BasePresenter;

import java.util.Calendar;
import java.util.List;

public class LongRentInfoPresenter extends BasePresenter<RentApi> {
    private MutableLiveData<RemoteData> nearestPointLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> cityLongRentInfoByCityNoLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> estimateTTLongrentForMarketLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JbCustomerInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> MembershipInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JBCustomerAuthInfoLiveData = new MutableLiveData<>();

    /**
     * Sends the cached location's city code plus the given address. With no cached location, the
     * fixed message travels in the errorCode slot and no request is made.
     */
    public void getCityLongRentInfoByCityNo(String address) {
        if (!LocationCache.isValid()) {
            cityLongRentInfoByCityNoLiveData.setValue(new RemoteData(ResultState.ERROR, null, "未获取到定位信息"));
            return;
        }
        getDataSource().getCityLongRentInfoByCityNo(LocationCache.getLocation().getCityCode(), address, new ResponseCallback<List<RentInfoListBean>>() {
            @Override
            public void onResponse(ResultState resultState, List<RentInfoListBean> rentCityBeanList, String errorCode) {
                cityLongRentInfoByCityNoLiveData.setValue(new RemoteData(resultState, rentCityBeanList, errorCode));
            }
        });
    }

    public MutableLiveData<RemoteData> getCityNoListLiveData() {
        return cityLongRentInfoByCityNoLiveData;
    }

    /**
     * <p> 1. 加上准备时间后如果已经出了营业时间就顺延到第二天</p>
     * <p> 2. 加上准备时间后如果在营业时间内 则往后顺延</p>
     */
    public Calendar getDefaultTakeTime(int startAmPm, int endAmPm, int delayTime) {
        Calendar currentCalendar = Calendar.getInstance();

        //当前时间加客户准备的时间
        Calendar takeCalendar = (Calendar) currentCalendar.clone();
        Logger.debug("当前时间:" + DateUtils.printFullCalendar(takeCalendar));
        takeCalendar.add(Calendar.MINUTE, delayTime);
        Logger.debug("当前时间+准备时间:" + DateUtils.printFullCalendar(takeCalendar));

        // Compares dates only. A delay crossing midnight, such as 23:30 plus 60 minutes, makes
        // this false and sends control to the later-day branch.
        boolean isSameDay = DateUtils.CalendarEqualsIgnoreTime(currentCalendar, takeCalendar);
        Logger.debug("isSameDay:" + isSameDay);

        //系统给出的最早取车时间
        Calendar initLongRentCalendar = DateUtils.initLongRentCalendar(takeCalendar);
        Logger.debug("最早取车时间:" + DateUtils.printFullCalendar(initLongRentCalendar));

        //加上准备时间后和当前时间是同一天
        if (isSameDay) {
            Logger.debug("同一天");
            // Despite its name, currentStart holds today's closing time (hour endAmPm), and
            // currentEnd below holds today's opening time (hour startAmPm); both dates come from
            // now, not from I.
            Calendar currentStart = (Calendar) currentCalendar.clone();
            currentStart.set(Calendar.HOUR_OF_DAY, endAmPm);
            currentStart.set(Calendar.MINUTE, 0);
            currentStart.set(Calendar.SECOND, 0);
            Logger.debug("今日结束时间:" + DateUtils.printFullCalendar(currentStart));

            if (!initLongRentCalendar.after(currentStart)) {
                Logger.debug("当天还有效");
                Calendar currentEnd = (Calendar) currentCalendar.clone();
                currentEnd.set(Calendar.HOUR_OF_DAY, startAmPm);
                currentEnd.set(Calendar.MINUTE, 0);
                currentEnd.set(Calendar.SECOND, 0);

                return !initLongRentCalendar.after(currentEnd) ? currentEnd : initLongRentCalendar;

            } else {
                Logger.debug("当天无效");
                // Tomorrow is derived from now's date, not from I, so this is the calendar day
                // after the current one.
                Calendar calCurrDatePlusOne = (Calendar) currentCalendar.clone();
                calCurrDatePlusOne.add(Calendar.DATE, 1);
                calCurrDatePlusOne.set(Calendar.HOUR_OF_DAY, startAmPm);
                calCurrDatePlusOne.set(Calendar.MINUTE, 0);
                calCurrDatePlusOne.set(Calendar.SECOND, 0);
                return calCurrDatePlusOne;
            }

        } else {
            Logger.debug("不同天");
            //如果加上准备时间后和当前手机时间不是同一天，
            //1.选择系统给出的时间，或者最早营业时间
            //2.再次判断 是否有效
            Calendar currentStart = (Calendar) currentCalendar.clone();
            // Later-day case: both window bounds are placed on I's own date rather than today's,
            // with opening hour startAmPm here and closing hour endAmPm in currentEnd.
            currentStart.set(Calendar.YEAR, initLongRentCalendar.get(Calendar.YEAR));
            currentStart.set(Calendar.MONTH, initLongRentCalendar.get(Calendar.MONTH));
            currentStart.set(Calendar.DAY_OF_MONTH, initLongRentCalendar.get(Calendar.DAY_OF_MONTH));
            currentStart.set(Calendar.HOUR_OF_DAY, startAmPm);
            currentStart.set(Calendar.MINUTE, 0);
            currentStart.set(Calendar.SECOND, 0);

            Calendar currentEnd = (Calendar) currentCalendar.clone();
            currentEnd.set(Calendar.YEAR, initLongRentCalendar.get(Calendar.YEAR));
            currentEnd.set(Calendar.MONTH, initLongRentCalendar.get(Calendar.MONTH));
            currentEnd.set(Calendar.DAY_OF_MONTH, initLongRentCalendar.get(Calendar.DAY_OF_MONTH));
            currentEnd.set(Calendar.HOUR_OF_DAY, endAmPm);
            currentEnd.set(Calendar.MINUTE, 0);
            currentEnd.set(Calendar.SECOND, 0);

            Logger.debug("未来最早取车时间" + DateUtils.printFullCalendar(currentStart));
            Logger.debug("未来结束时间" + DateUtils.printFullCalendar(currentEnd));

            if (initLongRentCalendar.before(currentEnd) && initLongRentCalendar.after(currentStart)) {
                return initLongRentCalendar;
            } else {
                if (!initLongRentCalendar.after(currentStart)) {
                    return currentStart;
                } else {
                    currentStart.add(Calendar.DAY_OF_MONTH, 1);
                    currentStart.set(Calendar.HOUR_OF_DAY, startAmPm);
                    currentStart.set(Calendar.MINUTE, 0);
                    currentStart.set(Calendar.SECOND, 0);
                    return currentStart;
                }
            }
        }

    }

    /**
     * 长租车型估价
     */
    public void getEstimateTTLongrentForMarket(String activityId, String marketId, String startCityNo, String endTime, String channelCode) {
        // Arguments go to the model unchanged; each response replaces the previous value in
        // estimateTTLongrentForMarketLiveData.
        getDataSource().getEstimateTTLongrentForMarket(activityId, marketId, startCityNo, endTime, channelCode, new ResponseCallback<RentEstimateForMarketModel>() {
            @Override
            public void onResponse(ResultState resultState, RentEstimateForMarketModel cataLogModel, String errorCode) {
                estimateTTLongrentForMarketLiveData.setValue(new RemoteData(resultState, cataLogModel, errorCode));
            }
        });
    }

    public MutableLiveData<RemoteData> getEstimateTTLongrentForMarketLiveData() {
        return estimateTTLongrentForMarketLiveData;
    }

    public void getJbCustomerInfo() {
        // Without a valid UserCache nothing is requested and JbCustomerInfoLiveData is left
        // unchanged, so an observer gets no error value. The customer id comes from the cached
        // user's customer info.
        if (UserCache.isValid()) {
            getDataSource().getJbCustomerInfo(UserCache.getUser().getCustomerInfo().getId(), new ResponseCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(ResultState resultState, JbUserInfoMDBaen baen, String errorCode) {
                    JbCustomerInfoLiveData.setValue(new RemoteData(resultState, baen, errorCode));
                }
            });
        }
    }

    public void getMembershipInfo() {
        getDataSource().getMembershipInfo(new ResponseCallback<MembershipInfoBean>() {

            @Override
            public void onResponse(ResultState resultState, MembershipInfoBean membershipInfoBean, String errorCode) {
                MembershipInfoLiveData.setValue(new RemoteData(resultState, membershipInfoBean, errorCode));
            }
        });
    }

    public MutableLiveData<RemoteData> getMembershipInfoLiveData() {
        return MembershipInfoLiveData;
    }

    public MutableLiveData<RemoteData> getNearestLiveData() {
        return nearestPointLiveData;
    }

    public void getNearestPoint() {
        if (!LocationCache.isValid()) {
            nearestPointLiveData.setValue(new RemoteData(ResultState.ERROR, null, "未获取到定位信息"));
            return;
        }
        // City code, latitude and longitude all come from the same cached location, with the
        // coordinates turned into strings by String.valueOf.
        getDataSource().getNearestPoint(LocationCache.getLocation().getCityCode(), String.valueOf(LocationCache.getLocation().getLatitude()), String.valueOf(LocationCache.getLocation().getLongitude()), "", new ResponseCallback<RentNearestPointBean>() {
            @Override
            public void onResponse(ResultState resultState, RentNearestPointBean cataLogModel, String errorCode) {
                nearestPointLiveData.setValue(new RemoteData(resultState, cataLogModel, errorCode));
            }
        });
    }

    @Override
    public RentApi initDataSource() {
        return new RentApi();
    }

    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }

    public void getJBCustomerAuthInfo() {
        // Posts a RealNameBean response to JBCustomerAuthInfoLiveData. Unlike getJbCustomerInfo,
        // this makes no UserCache check.
        getDataSource().getJBCustomerAuthInfo(new ResponseCallback<RealNameBean>() {
            @Override
            public void onResponse(ResultState resultState, RealNameBean realNameBean, String errorCode) {
                JBCustomerAuthInfoLiveData.setValue(new RemoteData(resultState, realNameBean, errorCode));
            }
        });
    }

    public MutableLiveData<RemoteData> getJBCustomerAuthInfoLiveData() {
        return JBCustomerAuthInfoLiveData;
    }
}
