/*
 * Backs the long-rent home screen: each request method reads cached location or user data where
 * needed, calls the RentMainDataSource via getDataSource(), and posts the result as a RemoteData
 * on its own MutableLiveData, which the screen reads through the matching getter. The request
 * methods return nothing, so results reach the screen only through those LiveData getters. Only
 * the package-list request reshapes the reply, flattening every rent item's daily configs and
 * timed activities into one RentCustomPackageBean list. getDefaultTakeTime is local calendar
 * arithmetic that picks the earliest pickup time inside a daily start-to-end hour window.
 */
package com.taotao.passenger.viewmodel.rent;

import androidx.lifecycle.MutableLiveData;

import com.taotao.passenger.bean.RemoteData;
import com.taotao.passenger.bean.rent.JbUserInfoMDBaen;
import com.taotao.passenger.bean.rent.RentCustomPackageBean;
import com.taotao.passenger.bean.rent.RentInfoListBean;
import com.taotao.passenger.bean.rent.RentManyDailyConfigVOS;
import com.taotao.passenger.bean.rent.RentNearestPointBean;
import com.taotao.passenger.bean.rent.RentOrderEntity;
import com.taotao.passenger.bean.rent.RentPackageTimeActivityVoListBean;
import com.taotao.passenger.bean.rent.RentTravelGuideListBean;
import com.taotao.passenger.datasource.rent.RentMainDataSource;
import com.taotao.passenger.http.HTTP_CODE;
import com.taotao.passenger.http.callback.ResultCallback;
import com.taotao.passenger.utils.CalendarUtils;
import com.taotao.passenger.utils.LocationCacheUtils;
import com.taotao.passenger.utils.UserCacheUtils;
import com.taotao.passenger.utils.log.GCLogger;
import com.taotao.passenger.viewmodel.base.BaseViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * <p>
 * 长租首页viewmodel
 * </p>
 */
public class RentMainViewModel extends BaseViewModel<RentMainDataSource> {

    /**
     * 根据城市获取租车城市列表
     */
    private MutableLiveData<RemoteData> cityLongRentInfoByCityNoLiveData = new MutableLiveData<>();

    /**
     * 获取长租当前订单
     */
    private MutableLiveData<RemoteData> runningLongRentOrderLiveData = new MutableLiveData<>();

    /**
     * 获取租车指南列表
     */
    private MutableLiveData<RemoteData> travelGuideListLiveData = new MutableLiveData<>();

    /**
     * 查询客户信息
     */
    private MutableLiveData<RemoteData> JbCustomerInfoLiveData = new MutableLiveData<>();

    /**
     * 根据定位获取最近的网点
     */
    private MutableLiveData<RemoteData> nearestPointLiveData = new MutableLiveData<>();


    /**
     * 初始化远程数据仓库
     */
    @Override
    public RentMainDataSource initDataSource() {

        // Created for BaseViewModel; the request methods below reach it through getDataSource().
        return new RentMainDataSource();
    }

    /**
     * 根据城市获取租车城市列表
     */
    public void getCityLongRentInfoByCityNo(String pointId) {

        // Stays an empty string when the location cache is not valid, so the request is still sent
        // instead of being skipped.
        String cityCode = "";

        if (LocationCacheUtils.isValid()) {
            cityCode = LocationCacheUtils.getLocation().getCityCode();
        }

        // The result is posted from inside this callback with setValue, which LiveData only allows
        // on the main thread, so the data source must deliver the callback there.
        getDataSource().getCityLongRentInfoByCityNo(cityCode, pointId, new ResultCallback<List<RentInfoListBean>>() {
            @Override
            public void onResponse(HTTP_CODE code, List<RentInfoListBean> data, String errorMessage) {
                // Only SUCCESS and ERROR post a value; any other code leaves the LiveData
                // unchanged, so observers keep the previous result.
                switch (code) {
                    case SUCCESS:
                        List<RentInfoListBean> mLongRentCarList = data;
                        //现计费包，时间计费包总和
                        List<RentCustomPackageBean> mCustomPackageList = new ArrayList<>();
                        // A null or empty reply still posts SUCCESS with an empty list through the
                        // else branch, never null, so observers can iterate the success data
                        // directly.
                        if (mLongRentCarList != null && mLongRentCarList.size() > 0) {

                            // For each rent item, daily configs are added before timed activities,
                            // keeping server order. Example: item A with two daily configs and one
                            // activity, then item B with one activity, gives A-daily, A-daily,
                            // A-timed, B-timed.
                            for (RentInfoListBean bean : mLongRentCarList) {
                                if (bean.getRentManyDailyConfigVOS() != null && bean.getRentManyDailyConfigVOS().size() > 0) {

                                    for (RentManyDailyConfigVOS manyDailyBean : bean.getRentManyDailyConfigVOS()) {

                                        // Daily configs become non-time packages with an empty
                                        // points value; each keeps a reference to its parent rent
                                        // item so a chosen package can be traced back.
                                        RentCustomPackageBean mCustomPackage = new RentCustomPackageBean();
                                        mCustomPackage.setName(manyDailyBean.getName());
                                        mCustomPackage.setPrice(manyDailyBean.getPrice());
                                        mCustomPackage.setTime(false);
                                        mCustomPackage.setRentInfoListBean(bean);
                                        mCustomPackage.setPoints("");
                                        mCustomPackageList.add(mCustomPackage);
                                    }
                                }
                                if (bean.getPackageTimeActivityVoList() != null && bean.getPackageTimeActivityVoList().size() > 0) {
                                    for (RentPackageTimeActivityVoListBean packageTimeBean : bean.getPackageTimeActivityVoList()) {
                                        // Timed activities use the activity title as name, carry
                                        // its points and set the time flag, which is how consumers
                                        // tell the two kinds apart in the merged list.
                                        RentCustomPackageBean mCustomPackage = new RentCustomPackageBean();
                                        mCustomPackage.setName(packageTimeBean.getTitle());
                                        mCustomPackage.setPrice(packageTimeBean.getPrice());
                                        mCustomPackage.setTime(true);
                                        mCustomPackage.setPoints(packageTimeBean.getPoints());
                                        mCustomPackage.setRentInfoListBean(bean);
                                        mCustomPackageList.add(mCustomPackage);
                                    }
                                }
                            }
                            cityLongRentInfoByCityNoLiveData.setValue(new RemoteData(code, mCustomPackageList, errorMessage));
                        } else {
                            cityLongRentInfoByCityNoLiveData.setValue(new RemoteData(code, mCustomPackageList, errorMessage));
                        }
                        break;
                    case ERROR:
                        // On failure the data is null and only the server message is carried,
                        // unlike the success path.
                        cityLongRentInfoByCityNoLiveData.setValue(new RemoteData(code, null, errorMessage));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 根据城市获取租车城市列表
     */
    public MutableLiveData<RemoteData> getCityNoListLiveData() {
        return cityLongRentInfoByCityNoLiveData;
    }

    /**
     * 获取长租当前订单
     */
    public void getRunningLongRentOrder(String jbCusId) {

        // Code, data and message are wrapped as received, so ERROR replies reach observers too.
        getDataSource().getRunningLongRentOrder(jbCusId, new ResultCallback<RentOrderEntity>() {
            @Override
            public void onResponse(HTTP_CODE code, RentOrderEntity data, String errorMessage) {
                runningLongRentOrderLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 获取长租当前订单
     */
    public MutableLiveData<RemoteData> getRunningLongRentOrderLiveData() {
        return runningLongRentOrderLiveData;
    }

    /**
     * 获取租车指南列表
     */
    public void getTravelGuideList(String pageNum, String pageSize) {

        // Page number and size are passed through as strings; each reply replaces the previous
        // value rather than being appended to it.
        getDataSource().getTravelGuideList(pageNum, pageSize, new ResultCallback<RentTravelGuideListBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentTravelGuideListBean data, String errorMessage) {
                travelGuideListLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 获取租车指南列表
     */
    public MutableLiveData<RemoteData> getTravelGuideListLiveData() {
        return travelGuideListLiveData;
    }

    /**
     * 查询客户信息
     */
    public void getJbCustomerInfo() {

        // When the user cache is not valid no request is made and nothing is posted, so observers
        // get no update for this call.
        if (UserCacheUtils.isValid()) {
            getDataSource().getJbCustomerInfo(UserCacheUtils.getUser().getCustomerInfo().getId(), new ResultCallback<JbUserInfoMDBaen>() {
                @Override
                public void onResponse(HTTP_CODE code, JbUserInfoMDBaen data, String errorMessage) {
                    JbCustomerInfoLiveData.setValue(new RemoteData(code, data, errorMessage));
                }
            });
        }
    }

    /**
     * 查询客户信息
     */
    public MutableLiveData<RemoteData> getJbCustomerInfoLiveData() {
        return JbCustomerInfoLiveData;
    }


    /**
     * 根据定位获取最近的网点
     */
    public void getNearestPoint(String pointId) {

        // Without a valid cached location the method posts ERROR at once with a fixed message and
        // makes no network call.
        if (!LocationCacheUtils.isValid()) {
            nearestPointLiveData.setValue(new RemoteData(HTTP_CODE.ERROR, null, "未获取到定位信息"));
            return;
        }

        String cityCode = LocationCacheUtils.getLocation().getCityCode();
        // Latitude and longitude are sent as their String.valueOf text, read from the cache at
        // call time.
        String la = String.valueOf(LocationCacheUtils.getLocation().getLatitude());
        String lo = String.valueOf(LocationCacheUtils.getLocation().getLongitude());

        getDataSource().getNearestPoint(cityCode, la, lo, pointId, new ResultCallback<RentNearestPointBean>() {
            @Override
            public void onResponse(HTTP_CODE code, RentNearestPointBean data, String errorMessage) {
                nearestPointLiveData.setValue(new RemoteData(code, data, errorMessage));
            }
        });
    }

    /**
     * 根据定位获取最近的网点
     */
    public MutableLiveData<RemoteData> getNearestLiveData() {
        return nearestPointLiveData;
    }

    /**
     * 获取默认取车时间
     *
     * @param startTime    计费起始时间 例如:"早8点"为 8
     * @param endTime      收费结束时间 例如:"晚23点"为 23
     * @param prepareTime  离当前时间的准备时间
     * @return 返回默认取车时间
     */
    public Calendar getDefaultTakeTime(int startTime, int endTime, int prepareTime) {
        //当前时间
        Calendar calendar = Calendar.getInstance();

        //获取当前时间+准备时间
        Calendar mCurrentCalendar = (Calendar) calendar.clone();
        // Uses three calendars: now, now plus prepareTime, and the candidate N that
        // CalendarUtils.initLongRentCalendar derives from the shifted time; N is returned if it
        // lies within its day's allowed hours, otherwise the window start of the same or next day.
        GCLogger.debug( "当前时间:" + CalendarUtils.printFullCalendar(mCurrentCalendar));
        // prepareTime is counted in minutes, so 90 moves 10:00 to 11:30.
        mCurrentCalendar.add(Calendar.MINUTE, prepareTime);
        GCLogger.debug( "当前时间+准备时间:" + CalendarUtils.printFullCalendar(mCurrentCalendar));
        //判断是否是同一天
        boolean isSameDay = CalendarUtils.CalendarEqualsIgnoreTime(calendar, mCurrentCalendar);
        GCLogger.debug("isSameDay:" + isSameDay);
        //向上取整获取最接近的时间
        Calendar mNearestCalendar = CalendarUtils.initLongRentCalendar(mCurrentCalendar);
        GCLogger.debug("最早取车时间:" + CalendarUtils.printFullCalendar(mNearestCalendar));

        // The day test compares now with the shifted time, not with N, so it only tells whether
        // the prepare time crossed midnight.
        if (isSameDay) {
            GCLogger.debug( "同一天");

            //获取今天可预约时间
            Calendar mCurrentDayEndCalendar = (Calendar) calendar.clone();
            // Today's window end is built from a clone of now with minutes and seconds zeroed, so
            // endTime 23 gives 23:00:00 today.
            mCurrentDayEndCalendar.set(Calendar.HOUR_OF_DAY, endTime);
            mCurrentDayEndCalendar.set(Calendar.MINUTE, 0);
            mCurrentDayEndCalendar.set(Calendar.SECOND, 0);
            GCLogger.debug( "今日结束时间:" + CalendarUtils.printFullCalendar(mCurrentDayEndCalendar));

            //判断可取车时间 是否大于 当日可预约时间，如果大于则为无效时间
            if (!mNearestCalendar.after(mCurrentDayEndCalendar)) {
                // Reached when N is at or before the window end; a candidate exactly at 23:00
                // still counts as today here.
                GCLogger.debug( "当天还有效");

                //判断是否大于当天可取车开始时间
                Calendar mCurrentStartCalendar = (Calendar) calendar.clone();
                mCurrentStartCalendar.set(Calendar.HOUR_OF_DAY, startTime);
                mCurrentStartCalendar.set(Calendar.MINUTE, 0);
                mCurrentStartCalendar.set(Calendar.SECOND, 0);

                // Candidates at or before the window start snap to it. Example with start 8: now
                // 06:30 plus 30 minutes gives 07:00, so today 08:00 is returned; now 10:20 plus 60
                // gives 11:20, and if N is then 11:30 it is returned as is.
                if (!mNearestCalendar.after(mCurrentStartCalendar)) {
                    return mCurrentStartCalendar;
                } else {
                    return mNearestCalendar;
                }
            } else {
                GCLogger.debug( "当天无效");
                // Past today's end the pickup moves to tomorrow's start hour. Example with end 23
                // and start 8: now 22:50 plus 30 minutes gives a candidate around 23:20, after
                // 23:00, so tomorrow 08:00 is returned.
                Calendar mFutureCalendar = (Calendar) calendar.clone();
                mFutureCalendar.add(Calendar.DAY_OF_MONTH, 1);
                mFutureCalendar.set(Calendar.HOUR_OF_DAY, startTime);
                mFutureCalendar.set(Calendar.MINUTE, 0);
                mFutureCalendar.set(Calendar.SECOND, 0);
                return mFutureCalendar;
            }
        } else {
            GCLogger.debug( "不同天");

            // The prepare time crossed midnight, so the window is rebuilt on N's date by copying
            // its year, month and day onto a clone of now, then setting startTime or endTime as
            // the hour.
            Calendar startFutureCalendar = (Calendar) calendar.clone();
            startFutureCalendar.set(Calendar.YEAR, mNearestCalendar.get(Calendar.YEAR));
            startFutureCalendar.set(Calendar.MONTH, mNearestCalendar.get(Calendar.MONTH));
            startFutureCalendar.set(Calendar.DAY_OF_MONTH, mNearestCalendar.get(Calendar.DAY_OF_MONTH));
            startFutureCalendar.set(Calendar.HOUR_OF_DAY, startTime);
            startFutureCalendar.set(Calendar.MINUTE, 0);
            startFutureCalendar.set(Calendar.SECOND, 0);

            Calendar endFutureCalendar = (Calendar) calendar.clone();
            endFutureCalendar.set(Calendar.YEAR, mNearestCalendar.get(Calendar.YEAR));
            endFutureCalendar.set(Calendar.MONTH, mNearestCalendar.get(Calendar.MONTH));
            endFutureCalendar.set(Calendar.DAY_OF_MONTH, mNearestCalendar.get(Calendar.DAY_OF_MONTH));
            endFutureCalendar.set(Calendar.HOUR_OF_DAY, endTime);
            endFutureCalendar.set(Calendar.MINUTE, 0);
            endFutureCalendar.set(Calendar.SECOND, 0);
            GCLogger.debug("未来最早取车时间" + CalendarUtils.printFullCalendar(startFutureCalendar));
            GCLogger.debug("未来结束时间" + CalendarUtils.printFullCalendar(endFutureCalendar));

            //判断最早可取车时间 是否在当日最早可取车时间 和 结束可取车时间之间
            if(mNearestCalendar.before(endFutureCalendar) && mNearestCalendar.after(startFutureCalendar)){
                // Strictly inside the window, N is returned. Unlike the same-day branch, a
                // candidate exactly at the window end fails both tests and falls through to the
                // next day.
                return mNearestCalendar;
            }else if(!mNearestCalendar.after(startFutureCalendar)){
                // At or before the window start, that start is returned. Example: now 23:30 plus
                // 60 minutes gives 00:30 tomorrow, so with start 8 the result is tomorrow 08:00.
                return startFutureCalendar;
            }else{
                // Only a candidate at or after the window end gets here; the pickup moves to the
                // start hour of the following day.
                startFutureCalendar.add(Calendar.DAY_OF_MONTH,1);
                startFutureCalendar.set(Calendar.HOUR_OF_DAY, startTime);
                startFutureCalendar.set(Calendar.MINUTE, 0);
                startFutureCalendar.set(Calendar.SECOND, 0);
                return startFutureCalendar;
            }
        }
    }
}
