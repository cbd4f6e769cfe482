/*
 * Backs the car choice step of long rentals. It requests the nearest pickup point, the city's rent
 * packages, a price estimate, the customer's profile, membership card and real-name status, each
 * through the data source and each posting a RemoteData to its own LiveData. The two
 * location-based calls read the cached location and post an error RemoteData without contacting
 * the server when no valid location is cached. getDefaultTakeTime makes no request: it computes a
 * default pickup time from now, a lead time in minutes and a daily window given in whole hours.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.MembershipInfoBean;
import com.taotao.passenger.bean.RealNameBean;
import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentEstimateForMarketModel;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.datasource.rent.RentChooseCarDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.utils.CalendarUtils;
import com.taotao.passenger.utils.LocationCacheUtils;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.utils.log.GCLogger;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

import java.util.Calendar;
import java.util.List;

public class RentChooseCarViewModel extends BaseViewModel<RentChooseCarDataSource> {

    /**
     * One LiveData per request method; an observer sees only the latest RemoteData of that
     * request.
     */
    private MutableLiveData<RemoteData> nearestPointLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> cityLongRentInfoByCityNoLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> estimateTTLongrentForMarketLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JbCustomerInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> MembershipInfoLiveData = new MutableLiveData<>();
    private MutableLiveData<RemoteData> JBCustomerAuthInfoLiveData = new MutableLiveData<>();

    @Override
    public RentChooseCarDataSource initDataSource() {
        return new RentChooseCarDataSource();
    }

    public void getNearestPoint() {
        // The guard comes first because the location reads below need a valid cache; observers
        // then get HTTP_CODE.ERROR with a message instead of no value at all.
        if (!LocationCacheUtils.isValid()) {
            nearestPointLiveData.setValue(new RemoteData(HTTP_CODE.ERROR, null, "未获取到定位信息"));
            return;
        }

        // City code, latitude and longitude all come from the cached location, with the
        // coordinates converted to strings; the fourth argument is always an empty string.
        getDataSource().getNearestPoint(LocationCacheUtils.getLocation().getCityCode(),
                String.valueOf(LocationCacheUtils.getLocation().getLatitude()),
                String.valueOf(LocationCacheUtils.getLocation().getLongitude())
                , "", new ResultCallback<RentNearestPointBean>() {
                    @Override
                    public void onResponse(HTTP_CODE httpCode, RentNearestPointBean data, String errorMessage) {
                        nearestPointLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
                    }
                });
    }

    public MutableLiveData<RemoteData> getNearestLiveData() {
        return nearestPointLiveData;
    }

    public void getCityLongRentInfoByCityNo(String vehicleId) {
        if (!LocationCacheUtils.isValid()) {
            cityLongRentInfoByCityNoLiveData.setValue(new RemoteData(HTTP_CODE.ERROR, null, "未获取到定位信息"));
            return;
        }
        // Sends the cached city code together with the caller's vehicleId; the location guard
        // above mirrors getNearestPoint.
        getDataSource().getCityLongRentInfoByCityNo(LocationCacheUtils.getLocation().getCityCode(), vehicleId
                , new ResultCallback<List<RentInfoListBean>>() {
                    @Override
                    public void onResponse(HTTP_CODE httpCode, List<RentInfoListBean> data, String errorMessage) {
                        cityLongRentInfoByCityNoLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
                    }
                });
    }

    public MutableLiveData<RemoteData> getCityNoListLiveData() {
        return cityLongRentInfoByCityNoLiveData;
    }

    public void getEstimateTTLongrentForMarket(final String carModelId, final String takeTime, final String shouldReturnTime, final String cityNo, final String packageTimeId) {
        // All five parameters are forwarded unchanged, with no location guard or local validation.
        getDataSource().getEstimateTTLongrentForMarket(carModelId, takeTime, shouldReturnTime, cityNo, packageTimeId
                , new ResultCallback<RentEstimateForMarketModel>() {
                    @Override
                    public void onResponse(HTTP_CODE httpCode, RentEstimateForMarketModel data, String errorMessage) {
                        estimateTTLongrentForMarketLiveData.setValue(new RemoteData(httpCode, data, errorMessage));

                    }
                });

    }

    public MutableLiveData<RemoteData> getEstimateTTLongrentForMarketLiveData() {
        return estimateTTLongrentForMarketLiveData;
    }


    /**
     * 获取默认的预订时间
     *
     * @param startTime
     * @param endTime
     * @param minAheadMinute
     * @return
     */
    public Calendar getDefaultTakeTime(int startTime, int endTime, int minAheadMinute) {

        Calendar nowCalendar = Calendar.getInstance();//当前时间
        // The clone is moved forward by the lead time while nowCalendar stays at the present, so
        // the two can be compared by date.
        Calendar nowCalendarClone = (Calendar) nowCalendar.clone();

        GCLogger.debug("当前时间:" + CalendarUtils.printFullCalendar(nowCalendarClone));

        nowCalendarClone.add(Calendar.MINUTE, minAheadMinute);
        GCLogger.debug("当前时间+准备时间:" + CalendarUtils.printFullCalendar(nowCalendarClone));

        // True when adding the lead time does not cross midnight; for example 23:30 plus 60
        // minutes lands on the next day, so the result is false.
        boolean isSameDay = CalendarUtils.CalendarEqualsIgnoreTime(nowCalendar, nowCalendarClone);
        GCLogger.debug("isSameDay:" + isSameDay);

        //最早取车时间
        Calendar minCalendar = CalendarUtils.initLongRentCalendar(nowCalendarClone);
        // Every branch below compares minCalendar, as returned by initLongRentCalendar, against
        // bounds set in whole hours.
        GCLogger.debug("最早取车时间:" + CalendarUtils.printFullCalendar(minCalendar));

        if (isSameDay) {
            GCLogger.debug("同一天");
            //最早取车时间晚于当日结束时间时,当日无效
            Calendar endCalendar = (Calendar) nowCalendar.clone();
            // startTime and endTime are used as hours of day with minutes and seconds zeroed, so
            // the bookable window runs from startTime:00 to endTime:00.
            endCalendar.set(Calendar.HOUR_OF_DAY, endTime);
            endCalendar.set(Calendar.MINUTE, 0);
            endCalendar.set(Calendar.SECOND, 0);
            GCLogger.debug("今日结束时间:" + CalendarUtils.printFullCalendar(endCalendar));

            //当日可取
            if (!minCalendar.after(endCalendar)) {
                GCLogger.debug("当天还有效");
                Calendar startCalendar = (Calendar) nowCalendar.clone();
                startCalendar.set(Calendar.HOUR_OF_DAY, startTime);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                // With startTime 8, a minCalendar of 07:10 yields 08:00 today, while one of 10:30
                // is returned as is; equality with 08:00 returns the start calendar.
                if (!minCalendar.after(startCalendar)) {   //当日没过开始时间,则取当日开始时间
                    return startCalendar;
                } else {
                    return minCalendar;
                }
            }
            //当日无效
            else {
                GCLogger.debug("当天无效");
                //取的下一天
                Calendar nextCalendar = (Calendar) nowCalendar.clone();
                // Same day but past the end hour: the result is startTime on the next day, e.g.
                // endTime 20 and minCalendar 20:30 give 08:00 tomorrow for startTime 8; add on
                // DAY_OF_MONTH rolls over month and year.
                nextCalendar.add(Calendar.DAY_OF_MONTH, 1);

                nextCalendar.set(Calendar.HOUR_OF_DAY, startTime);
                nextCalendar.set(Calendar.MINUTE, 0);
                nextCalendar.set(Calendar.SECOND, 0);
                return nextCalendar;
            }
        }
        //不同天
        else {
            GCLogger.debug("不同天");
            //未来几天的准备开始时间
            Calendar future_min_calendar = (Calendar) nowCalendar.clone();
            // The lead time crossed midnight, so the window is built on minCalendar's date by
            // copying its year, month and day onto a clone of now.
            future_min_calendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR));
            future_min_calendar.set(Calendar.MONTH, minCalendar.get(Calendar.MONTH));
            future_min_calendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
            future_min_calendar.set(Calendar.HOUR_OF_DAY, startTime);
            future_min_calendar.set(Calendar.MINUTE, 0);
            future_min_calendar.set(Calendar.SECOND, 0);

            //未来几天的准备结束时间
            Calendar future_max_calendar = (Calendar) nowCalendar.clone();
            future_max_calendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR));
            future_max_calendar.set(Calendar.MONTH, minCalendar.get(Calendar.MONTH));
            future_max_calendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
            future_max_calendar.set(Calendar.HOUR_OF_DAY, endTime);
            future_max_calendar.set(Calendar.MINUTE, 0);
            future_max_calendar.set(Calendar.SECOND, 0);

            GCLogger.debug("未来最早取车时间" + CalendarUtils.printFullCalendar(future_min_calendar));
            GCLogger.debug("未来结束时间" + CalendarUtils.printFullCalendar(future_max_calendar));

            //计算出来的取车时间在预定范围内,返回计算出来的结果
            if (minCalendar.before(future_max_calendar) && minCalendar.after(future_min_calendar)) {
                // Strictly inside the window; equality with the start falls to the next branch,
                // which returns the same instant anyway.
                return minCalendar;
            } else {
                //计算出来的取车时间不晚于当天开始时间,取当天开始时间
                if (!minCalendar.after(future_min_calendar)) {
                    // minCalendar is at or before the start hour on its own date, so that start
                    // hour is returned.
                    return future_min_calendar;
                } else {
                    //往后延期一天
                    future_min_calendar.add(Calendar.DAY_OF_MONTH, 1);
                    future_min_calendar.set(Calendar.HOUR_OF_DAY, startTime);
                    future_min_calendar.set(Calendar.MINUTE, 0);
                    future_min_calendar.set(Calendar.SECOND, 0);
                    return future_min_calendar;
                }
            }
        }
    }

    /**
     * 获取当前登录用户的JB用户信息
     */
    public void getJbCustomerInfo() {
        // Without a valid cached user no request is made and the LiveData gets no value, unlike
        // the location guards above that post an error.
        if (UserCacheUtils.isValid()) {
            // The customer id is taken from the cached user's customer info.
            getDataSource().getJbCustomerInfo(UserCacheUtils.getUser().getCustomerInfo().getId(), new ResultCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(HTTP_CODE httpCode, JbUserInfoMDBaen data, String errorMessage) {
                    JbCustomerInfoLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
                }
            });
        }
    }

    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }

    /**
     * 获取客户绑定的会员卡
     */
    public void getMembershipInfo() {

        // Unlike getJbCustomerInfo, this call is not gated on UserCacheUtils.isValid() and passes
        // no customer id.
        getDataSource().getMembershipInfo(new ResultCallback<MembershipInfoBean>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, MembershipInfoBean data, String errorMessage) {
                MembershipInfoLiveData.setValue(new RemoteData(httpCode, data, errorMessage));

            }
        });
    }

    public MutableLiveData<RemoteData> getMembershipInfoLiveData() {
        return MembershipInfoLiveData;
    }


    public void getJBCustomerAuthInfo() {
        // Also ungated; the RealNameBean result is posted to JBCustomerAuthInfoLiveData.
        getDataSource().getJBCustomerAuthInfo(new ResultCallback<RealNameBean>() {
            @Override
            public void onResponse(HTTP_CODE httpCode, RealNameBean data, String errorMessage) {
                JBCustomerAuthInfoLiveData.setValue(new RemoteData(httpCode, data, errorMessage));
            }
        });

    }

    public MutableLiveData<RemoteData> getJBCustomerAuthInfoLiveData() {
        return JBCustomerAuthInfoLiveData;
    }

}
