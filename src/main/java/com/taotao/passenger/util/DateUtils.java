/*
 * Static helpers that convert between Calendar, Date, millisecond counts and date strings, compare
 * calendar days while ignoring time of day, compute day and second differences, and build display
 * text in Chinese. Most methods create a new SimpleDateFormat per call; trackFormat and dateList
 * are the only static state, and only checkCalendarCanTrack uses them. Several helpers build on
 * each other: getCalendarTx uses the today, tomorrow and day-after checks and then
 * getCalendarToDateStr_MD, while checkFormat and checkFormat1 use checkDayWeeks, which uses
 * CalendarEqualsIgnoreTime. Most parse failures are caught and printed, with a fallback of false,
 * 0, "" or null, though timeCalculate rethrows them.
 */
package com.taotao.passenger.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;

/**
 * @desc  Date 解析帮助类
 */
public class DateUtils {

    /**
     * Same pattern as CALENDAR_ALL_FORMAT; getCalendarFromStr, checkFormat, checkFormat1 and
     * getCalendarFromNowInterval parse with it.
     */
    public  static final  String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Date-only pattern used by getCalendarFromStrYMD.
     */
    public  static final  String CALENDAR_FORMAT = "yyyy-MM-dd" ;

    public  static final  String CALENDAR_TIME_FORMAT = "HH:mm" ;

    public  static final  String CALENDAR_ALL_FORMAT = "yyyy-MM-dd HH:mm:ss" ;

    private static  final  String TAG = "g" ;

    /**
     * The only HH:mm values for which checkCalendarCanTrack returns true; they are wrapped into
     * dateList on first use.
     */
    private static String[] dateTrace = {"00:00", "05:00", "09:00", "11:00", "13:00", "17:00","19:00", "22:00"};
    /**
     * Filled lazily by checkCalendarCanTrack as a fixed-size list view over dateTrace.
     */
    private static List<String> dateList;


    /**
     * One formatter shared by every checkCalendarCanTrack call.
     */
    private static SimpleDateFormat trackFormat = new SimpleDateFormat("HH:mm");


    /**
     * Clones both inputs so the callers' Calendars stay unchanged, then truncates each to midnight
     * by formatting as yyyyMMdd and parsing back in the default time zone; returns true only when
     * the source day is strictly later, so two times on the same day give false.
     */
    public static boolean CalendarAfterIgnoreTime(Calendar sourceCalendar , Calendar targetCalendar){

        Calendar a = (Calendar)sourceCalendar.clone();
        Calendar b = (Calendar)targetCalendar.clone();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        String initString = sdf.format(a.getTime());
        String finalString = sdf.format(b.getTime());

        try {
            Date now = sdf.parse(initString);
            Date end = sdf.parse(finalString);
            a.setTime(now);
            b.setTime(end);

            return a.after(b);
        } catch (ParseException e) {
            // The parsed text was just produced by the same formatter; on failure the method falls
            // through to false.
            e.printStackTrace();
        }
        return  false ;
    }

    /**
     * Compares dash-separated year-month-day strings numerically, field by field, so a month
     * written as 1 or 01 parses to the same int, which matches the unpadded output of
     * checkCalendarToStr. Each string needs at least three dash parts made only of digits; a time
     * suffix after the day puts a space into the third part and Integer.parseInt throws
     * NumberFormatException. Returns true only for a strictly later day.
     */
    public static boolean CalendarAfterIgnoreTimeString( String sourceCalendarStr , String targetCalendarStr ){
        String[] sourceArray = sourceCalendarStr.split("-");
        String[] targetArray = targetCalendarStr.split("-");

        int sourceYear = Integer.parseInt(sourceArray[0]);
        int sourceMonth = Integer.parseInt(sourceArray[1]);
        int sourceDay = Integer.parseInt(sourceArray[2]);

        int targetYear = Integer.parseInt(targetArray[0]);
        int targetMonth = Integer.parseInt(targetArray[1]);
        int targetDay = Integer.parseInt(targetArray[2]);

        if(sourceYear > targetYear){
            return  true ;
        }else if(sourceYear == targetYear){
            if(sourceMonth > targetMonth ){
                return  true ;
            }else if(sourceMonth == targetMonth){
                if ( sourceDay > targetDay ) {
                    return  true ;
                }
            }
        }

        return false ;
    }

    /**
     * Mirror of CalendarAfterIgnoreTime: the same truncation to midnight, but true only when the
     * source day is strictly earlier.
     */
    public static boolean CalendarBeforeIgnoreTime(Calendar sourceCalendar , Calendar targetCalendar){
        Calendar a = (Calendar)sourceCalendar.clone();
        Calendar b = (Calendar)targetCalendar.clone();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        String initString = sdf.format(a.getTime());
        String finalString = sdf.format(b.getTime());

        try {
            Date now = sdf.parse(initString);
            Date end = sdf.parse(finalString);
            a.setTime(now);
            b.setTime(end);

            return a.before(b);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  false ;
    }

    /**
     * Same parsing rules and exceptions as CalendarAfterIgnoreTimeString, but true only for a
     * strictly earlier day; equal days give false.
     */
    public static boolean CalendarBeforeIgnoreTimeString ( String sourceCalendarStr , String targetCalendarStr ){
        String[] sourceArray = sourceCalendarStr.split("-");
        String[] targetArray = targetCalendarStr.split("-");

        int sourceYear = Integer.parseInt(sourceArray[0]);
        int sourceMonth = Integer.parseInt(sourceArray[1]);
        int sourceDay = Integer.parseInt(sourceArray[2]);

        int targetYear = Integer.parseInt(targetArray[0]);
        int targetMonth = Integer.parseInt(targetArray[1]);
        int targetDay = Integer.parseInt(targetArray[2]);

        if(sourceYear < targetYear){
            return  true ;
        }else if(sourceYear == targetYear){
            if(sourceMonth < targetMonth){
                return  true ;
            }else if(sourceMonth == targetMonth){
                if ( sourceDay < targetDay){
                    return  true ;
                }
            }
        }
        return false ;

    }


    /** 判断两个时间是否为同一天（忽略时分秒）
     * @param sourceCalendar
     * @param targetCalendar
     * @return
     */
    public static boolean CalendarEqualsIgnoreTime(Calendar sourceCalendar , Calendar targetCalendar ){
        // Compares the yyyyMMdd text of each instant in the default time zone, so any two times on
        // the same calendar day match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

        String in = sdf.format(sourceCalendar.getTime());
        String out = sdf.format(targetCalendar.getTime());

        if(in.equals(out)){
            return true ;
        }else {
            return  false;
        }
    }


    /**
     * Plain text equality, unlike the numeric string comparisons above: one day written with and
     * without leading zeros counts as two different days.
     */
    public static boolean CalendarEqualsIgnoreTimeString ( String sourceCalendarStr , String targetCalendarStr ){
        if(sourceCalendarStr.equals(targetCalendarStr)){
            return true ;
        }else {
            return  false;
        }
    }

    /**
     * 判断是否是今天
     *
     * @param src
     * @return
     */
    public static boolean CalendarEqualsToDayTime(Calendar src) {
        // Compares against the clock at call time, so the answer for the same input changes after
        // midnight.
        Calendar today = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String todayStr = sdf.format(today.getTime());
        String srcStr = sdf.format(src.getTime());
        boolean result = todayStr.equals(srcStr);
        return result;
    }

    /**
     * 判断是否是明天
     *
     * @param src
     * @return
     */
    public static boolean CalendarEqualsTomorrowTime(Calendar src) {
        Calendar today = Calendar.getInstance();
        // Calendar is lenient by default, so setting day-of-month past the month's end rolls into
        // the next month, e.g. day 31 plus 1 becomes day 1 of the following month.
        today.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH) + 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String todayStr = sdf.format(today.getTime());
        String srcStr = sdf.format(src.getTime());
        boolean result = todayStr.equals(srcStr);
        return result;
    }
    /**
     * 判断是否是后天
     * @param src
     * @return
     */
    public static boolean CalendarEqualsAayAfterTomorrowTime(Calendar src){
        Calendar today = Calendar.getInstance();
        // Same rollover as the tomorrow check, two days ahead.
        today.set(Calendar.DAY_OF_MONTH , today.get(Calendar.DAY_OF_MONTH)+2);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String todayStr = sdf.format(today.getTime());
        String srcStr = sdf.format(src.getTime());
        boolean result = todayStr.equals(srcStr);
        return result;
    }

    /**
     * 时间判断
     *
     * @param d11
     * @param d12
     * @return
     */
    public static boolean DateEqualsIgnoreTime(Date d11, Date d12) {
        // Same-day test for Date values, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String in = sdf.format(d11);
        String out = sdf.format(d12);
        return in.equals(out);
    }
    /**
     * Shifts a copy of the given time by distanceDay days (negative goes back) and returns only
     * the two-digit day of month, e.g. a shift that lands on the 3rd returns "03", with no month
     * or year.
     */
    public static String getOldDate(Calendar calendar, int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("dd");
        Date beginDate = null;
        Calendar date = Calendar.getInstance();
        //设置成传入的时间
        date.setTime(calendar.getTime());
        //如果传入的参数是正数则输出该天之后的日期，如果传入的是负数则输出该天之前的日期
        date.set(Calendar.DATE, date.get(Calendar.DATE)+distanceDay);
        try {
            // Formatting and parsing "dd" round-trips to the same day text; the parsed Date is
            // only used to format again.
            beginDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String beginDateStr = dft.format(beginDate);
        return beginDateStr;
    }
    /**
     * 根据传入时间得到指定小时数以后的字符串
     * @param calendar
     * @param distanceHour
     */
    public static String getAfterHour(Calendar calendar,int distanceHour) {
        // Returns the time shifted by distanceHour hours as "yyyy-MM-dd HH:mm:ss"; add carries
        // into the date, so 23:30 plus 2 hours gives 01:30 on the next day.
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = null;
        Calendar date = Calendar.getInstance();
        //设置成传入的时间
        date.setTime(calendar.getTime());
        //如果传入的参数是正数则输出之后的时间，如果传入的是负数则输出之前的时间
        date.add(Calendar.HOUR, distanceHour);
        try {
            beginDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String beginDateStr = dft.format(beginDate);
        return beginDateStr;
    }
    /**
     * 按照传入日期获取之后的日期
     * @param distanceDay
     * @return
     */
    public static String getAfterDay(Calendar calendar,int distanceDay) {
        // Shifts by whole days with add, which carries across months and years, and returns only
        // "yyyy-MM-dd".
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = null;
        Calendar date = Calendar.getInstance();
        //设置成传入的时间
        date.setTime(calendar.getTime());
        //如果传入的参数是正数则输出该天之后的日期，如果传入的是负数则输出该天之前的日期
        date.add(Calendar.DATE, distanceDay);
        try {
            beginDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String beginDateStr = dft.format(beginDate);
        return beginDateStr;
    }
    /**
     * Same day shift as getAfterDay, but the result keeps the time of day.
     */
    public static String getAfterTime(Calendar calendar,int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = null;
        Calendar date = Calendar.getInstance();
        //设置成传入的时间
        date.setTime(calendar.getTime());
        //如果传入的参数是正数则输出该天之后的日期，如果传入的是负数则输出该天之前的日期
        date.add(Calendar.DATE, distanceDay);
        try {
            beginDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String beginDateStr = dft.format(beginDate);
        return beginDateStr;
    }
    /**
     * 获取当前日期字符串
     *
     * @return
     */
    public static String getToDayDate() {
        Date dt = Calendar.getInstance().getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(dt);
    }
    /**
     * 获取两个时间相差的天数（忽略时分秒）
     *
     * @param originCalendar
     * @param endCalendar
     * @return
     */
    public static long getValiday(Calendar originCalendar, Calendar endCalendar) {
        // Both day starts are cloned from this one instance, so their leftover milliseconds are
        // equal and cancel out in the subtraction.
        Calendar todayCal = Calendar.getInstance();
        //将起始时间设置成当天零点
        Calendar originTodayCalendar = (Calendar) todayCal.clone();
        originTodayCalendar.set(Calendar.YEAR, originCalendar.get(Calendar.YEAR));
        originTodayCalendar.set(Calendar.MONTH, originCalendar.get(Calendar.MONTH));
        originTodayCalendar.set(Calendar.DAY_OF_MONTH, originCalendar.get(Calendar.DAY_OF_MONTH));
        originTodayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        originTodayCalendar.set(Calendar.MINUTE, 0);
        originTodayCalendar.set(Calendar.SECOND, 0);
        //将结束时间设置成当天零点
        Calendar endTodayCalendar = (Calendar) todayCal.clone();
        endTodayCalendar.set(Calendar.YEAR, endCalendar.get(Calendar.YEAR));
        endTodayCalendar.set(Calendar.MONTH, endCalendar.get(Calendar.MONTH));
        endTodayCalendar.set(Calendar.DAY_OF_MONTH, endCalendar.get(Calendar.DAY_OF_MONTH));
        endTodayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endTodayCalendar.set(Calendar.MINUTE, 0);
        endTodayCalendar.set(Calendar.SECOND, 0);
        // Milliseconds between the two midnights; dividing by 86,400,000 gives whole days,
        // positive when endCalendar is later, e.g. midnights three days apart give 3, with integer
        // division truncating toward zero.
        long millisecondCha = endTodayCalendar.getTimeInMillis() - originTodayCalendar.getTimeInMillis();
        return (int) (millisecondCha / 86400000);
    }
    /**
     * Formats the start time as HH:mm and returns true only when that text equals one listed time;
     * seconds are not in the pattern, so 09:00:45 matches but 09:01 does not.
     */
    public static  boolean checkCalendarCanTrack(Calendar startCalendarDate) {
        LogUtils.Logger.debug("trace  check trace");
        Date startDate = startCalendarDate.getTime();
        String currentTime = trackFormat.format(startDate);
        // Filled once on first use; later calls reuse the same list.
        if (dateList == null || dateList.size() ==0) {
            dateList = Arrays.asList(dateTrace );
        }
        if (dateList.contains(currentTime)) {
            return true;
        }
        return false;
    }

    /**
     * 转换为 年-月-日 字符串（月、日不补零）
     */
    public static String checkCalendarToStr(Calendar calendar) {
        // MONTH is zero-based, hence the +1; nothing is padded, so the fifth day of the first
        // month ends in "-1-5".
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" and returns a new Calendar in the default time zone, or null
     * when parsing fails, so callers must check for null.
     */
    public static Calendar getCalendarFromStr(String calendarStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.DATE_FORMAT);
        try {
            Date srcTime = sdf.parse(calendarStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(srcTime);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Date-only text, the same output as getCalendarToStr.
     */
    public static String getCalendarToDateStr(Calendar startCalendarDate) {
        Date startTime = startCalendarDate.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(startTime);
    }
    /**
     * 计算从传入时间到现在经过的秒数
     * @param startTime
     * @return
     */
    public static long caculatorTime(String startTime) {
        // Whole seconds elapsed from startTime to now, truncated; negative when startTime lies in
        // the future and 0 when it cannot be parsed.
        long returnTime = 0 ;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date start_Date = formatter.parse(startTime);

            Date ends_Date = new Date();
            long start_time = start_Date.getTime();
            long over_time = ends_Date.getTime();
            //时间差 秒
            returnTime = (over_time-start_time)/1000 ;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnTime;
    }
    // 格式化时间
    public static  String formatTime(long spareTime) {
        // Splits a second count into hours within the day, minutes and seconds, with whole days
        // dropped by the modulo; e.g. 3725 gives "01:02:05", and 125 gives "02:05" because a zero
        // hour part is left out.
        long hours = spareTime % (3600 * 24) / 3600;
        long minutes = spareTime % 3600 / 60;
        long seconds = spareTime % 60;
        // Only the seconds are floored at zero.
        if (seconds <= 0) {
            seconds = 0;
        }
        String hoursPart =  String.format("%02d:", hours).equals("00:") ? "" :  String.format("%02d:", hours) ;
        return hoursPart
                + String.format ("%02d:", minutes)
                + String.format("%02d", seconds);
    }


    /**
     *获取当前的日期
     *
     * @return
     */
    public static String getNowTimeStr() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = System.currentTimeMillis();
        // DateFormat.format(Object) accepts a Number and reads it as epoch milliseconds.
        String nowTimeStr = formatter.format(time);
        return nowTimeStr;
    }
    /**
     * 计算当前时间与传入时间相差的天数
     *
     * @return
     */
    @SneakyThrows
    public static long timeCalculate(String time) {
        // nd is one day in milliseconds, made long by the L suffix; @SneakyThrows lets a
        // ParseException from an unparsable time escape unchecked.
        long nd = 1000 * 24 * 60 * 60L;
        long nh = 1000 * 60 * 60;
        long nm = 1000 * 60L;

        /**
         * 获取当前时间
         */
        Date curDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(curDate);
        // The format-then-parse round trip drops the current milliseconds, so both instants have
        // second precision.
        Date curDate2 = formatter.parse(date);

        Date fullDate = formatter.parse(time);
        long diff = curDate2.getTime() - fullDate.getTime();
        // Whole days elapsed since time, truncated toward zero, e.g. 36 hours ago gives 1 and 36
        // hours ahead gives -1.
        long day = diff / nd;
        long hour = diff % nd / nh;
        long min = diff % nd % nh / nm;
        return day;
    }

    /**
     * 计算两个Calendar的天数差
     *
     * @param c1
     * @param c2
     * @return
     */
    public static int differentDaysAddOneDay(Calendar c1 , Calendar c2 ) {
        // DAY_OF_YEAR runs from 1 up to 365 or 366.
        int day1 = c1.get(Calendar.DAY_OF_YEAR);
        int day2 = c2.get(Calendar.DAY_OF_YEAR);
        int year1 = c1.get(Calendar.YEAR);
        int year2 = c2.get(Calendar.YEAR);
        // Across years, adds 365 or 366 for each year from year1 up to but excluding year2, then
        // the day-of-year difference, e.g. day 360 of a common year to day 5 of the next gives 365
        // + (5 - 360) = 10; if year2 is earlier the loop adds nothing.
        if(year1 != year2) //不同年
        {
            int timeDistance = 0 ;
            for(int i = year1 ; i < year2 ; i ++)
            {
                // Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by 400.
                if(i%4==0 && i%100!=0 || i%400==0) //闰年
                {
                    timeDistance += 366;
                }
                else //不是闰年
                {
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2-day1) ;
        }
        else //同一年
        {
            // Within one year both end days are counted, so the same day gives 1 and day 10 to day
            // 12 gives 3.
            int dayPara = day2 - day1 + 1 ;
            LogUtils.Logger.debug( "天数差 判断day2 - day1 : " + dayPara );
            return dayPara ;
        }
    }

     /**
     * 打印日历
     */
    public static String printCalendar(Calendar calendar) {
         // Slash-separated date only, used for log output.
         return  new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime()) ;
    }

    public static String printCalendar(Date date) {
        return  new SimpleDateFormat("yyyy/MM/dd").format(date) ;
    }

    /**
     * 打印日历全部
     */
    public static String printFullCalendar(Calendar calendar) {
        return  new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(calendar.getTime()) ;
    }

    /**
     * Parses "yyyy-MM-dd" to midnight of that day in the default time zone; returns null if
     * parsing fails.
     */
    public static Calendar getCalendarFromStrYMD(String calendarStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(DateUtils.CALENDAR_FORMAT);
        try {
            Date srcTime = sdf.parse(calendarStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(srcTime);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取格式化时间 例：1小时24分
     * @param time
     * @return
     */
    public static String printFullTimeInMillis(long time){
        // Only the two largest units are shown: days win over hours and hours over minutes, e.g.
        // 5,040,000 ms is 1 hour 24 minutes and gives "1小时24分".
        long days = time / (1000 * 60 * 60 * 24);
        long hours = (time % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (time % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (time % (1000 * 60)) / 1000;
        if(days > 0){
            return days + "天" + hours + "小时" ;
        }else if(hours > 0){
            return hours + "小时" + minutes + "分" ;
        }else{
            return minutes + "分" + seconds + "秒";
        }
    }

    public static String getCalendarToStrYMDHM(Calendar calendar){
        Date date = calendar.getTime();
        return  new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date) ;
    }

    /**
     * 获得周几
     * @param  calendar
     * @return
     */
    public static int getWeekDay(Calendar calendar) {
        // DAY_OF_WEEK is Sunday=1 through Saturday=7 whatever the first day of the week is.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // 周日为一周第一天时，转换为 周一=1 ... 周日=7
        if (calendar.getFirstDayOfWeek() == Calendar.SUNDAY) {
            // Only this branch remaps, so Monday 2 becomes 1 and Sunday 1 becomes 0 and then 7; a
            // calendar whose week starts on another day returns the raw value, with Monday as 2.
            weekDay = weekDay - 1;
            if (weekDay == 0) {
                weekDay = 7;
            }
        }
        return weekDay;

    }
    public static String getCalendarToDateAll(Calendar startCalendarDate) {
        // A null Calendar gives an empty string instead of an exception.
        if(startCalendarDate == null){
            return "" ;
        }
        Date startTime = startCalendarDate.getTime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startTime);
    }
    public static String getCalendarToDateAll(long time) {
        // The long is read as epoch milliseconds and rendered in the default time zone.
        Date date = new Date();
        date.setTime(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
    /**
     * 格式化为 yyyy-MM-dd
     */
    public static String getCalendarToStr (Calendar calendar){
        Date date = calendar.getTime();
        return  new SimpleDateFormat("yyyy-MM-dd").format(date) ;
    }

    /**
     * 截取时间的时分
     */
    public static String getCalendarToDateTime (Calendar calendar){
        Date date = calendar.getTime();
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * 初始化长租车时间
     */
    public static Calendar initLongRentCalendar(Calendar pickUpCalendar) {
        // Works on a clone so the pickup time passed in is not changed.
        Calendar defaultCal = (Calendar) pickUpCalendar.clone();
        LogUtils.Logger.debug("initCalendar start:" + DateUtils.printFullCalendar(defaultCal));
        int min = defaultCal.get(Calendar.MINUTE);
        // Rounds strictly up to the next quarter hour: 10:07 becomes 10:15, 10:15 becomes 10:30
        // and 10:50 becomes 11:00, with seconds and milliseconds kept; the hour add carries into
        // the next day after 23:45.
        if (min >= 0 && min < 15) {
            defaultCal.set(Calendar.MINUTE, 15);
        } else if (min >= 15 && min < 30) {
            defaultCal.set(Calendar.MINUTE, 30);
        } else if (min >= 30 && min < 45) {
            defaultCal.set(Calendar.MINUTE, 45);
        } else {
            defaultCal.set(Calendar.MINUTE, 0);
            defaultCal.add(Calendar.HOUR_OF_DAY, 1);
        }
        LogUtils.Logger.debug("initCalendar end:" + DateUtils.printFullCalendar(defaultCal));
        return defaultCal;
    }

    /**
     * 获取传入时间之后 pos 天的日期
     */
    public static Calendar getDateAfter(Calendar calendar,int pos) {
        // Works on a clone; add carries across month and year boundaries.
        Calendar calendar2=(Calendar)calendar.clone();
        calendar2.add(Calendar.DATE, pos);
        return calendar2;
    }

    public static String getCalendarTx(Calendar calendar){
        // Relative label for today, tomorrow or the day after, otherwise zero-padded "MM-dd".
        if( DateUtils.CalendarEqualsToDayTime(calendar) ) {
            return "今天";
        }else if ( DateUtils.CalendarEqualsTomorrowTime(calendar) )  {
            return "明天";
        }else if( DateUtils.CalendarEqualsAayAfterTomorrowTime(calendar)) {
            return "后天";
        }
        else {
            return DateUtils.getCalendarToDateStr_MD(calendar);
        }
    }

    /**
     * 时间转换为 星期五
     * @param calendar
     * @return
     */
    public static String checkDayWeeks( Calendar calendar ){
        Calendar currentCalendar = Calendar.getInstance();
        // 显示今天
        if(DateUtils.CalendarEqualsIgnoreTime(currentCalendar,calendar)){
            return  "今天" ;
        }
        switch (calendar.get(Calendar.DAY_OF_WEEK)){
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return   "星期四";
            case Calendar.FRIDAY:
                return  "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            case Calendar.SUNDAY:
                return "星期日";
        }
        // Reached only if DAY_OF_WEEK falls outside the seven constants.
        return  "" ;
    }
    /**
     * 格式化为 yyyy-MM-dd HH:mm:00
     * @param startCalendarDate
     * @return
     */
    public static String getCalendarToDateStr_CH(Calendar startCalendarDate){
        Date startTime = startCalendarDate.getTime();
        // Seconds are a literal 00 in the pattern, so any seconds are replaced, not rounded.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(startTime);
    }


    /**
     * 时间转换为 11月8日星期五 21点30分 出发，车主将在出发前30分钟赶往上车点。
     * @param time
     * @return
     */
    public static String  checkFormat1(String time) {
        // Month, day, hour and minute are not zero-padded, so a Friday departure at 21:05 reads
        // "...星期五 21点5分 出发..."; returns "" if parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            Date date = sdf.parse(time);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(date);

            int month = c1.get(Calendar.MONTH) + 1;
            int day = c1.get(Calendar.DAY_OF_MONTH);
            int hour = c1.get(Calendar.HOUR_OF_DAY);
            int minute = c1.get(Calendar.MINUTE);

            return month + "月" + day + "日" + checkDayWeeks(c1) + " " + hour + "点" + minute + "分 出发，车主将在出发前30分钟赶往上车点。";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
            * 时间转换为 11月8日星期五 21点30分 出发
     * @param time
     * @return
     */
    public static String checkFormat(String time) {
        // Same text as checkFormat1 without the trailing notice; a departure today shows "今天" in
        // place of the weekday.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            Date date = sdf.parse(time);
            Calendar c1 = Calendar.getInstance();
            c1.setTime(date);

            int month = c1.get(Calendar.MONTH) + 1;
            int day = c1.get(Calendar.DAY_OF_MONTH);
            int hour = c1.get(Calendar.HOUR_OF_DAY);
            int minute = c1.get(Calendar.MINUTE);

            return month + "月" + day + "日" + checkDayWeeks(c1) + " " + hour + "点" + minute + "分 出发";

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getCalendarToDateStr_CH1( Calendar calendar   ){
        Date date = calendar.getTime();
        // Zero-padded month and day with 24-hour time.
        return  new SimpleDateFormat("MM月dd日 HH:mm").format(date) ;
    }

    public static String getCalendarToDateStr_MD(Calendar startCalendarDate){
        Date startTime = startCalendarDate.getTime();
        return new SimpleDateFormat("MM-dd").format(startTime);
    }


    /**
     * @param   goTime  时间字符串
     * @return  距离现在经过的毫秒数，未到则为 0
     */
    public static long getCalendarFromNowInterval(String goTime){
        // Returns positive elapsed milliseconds since goTime; parse failure gives 0.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            Date goDate = sdf.parse(goTime);
            long timeInterval = System.currentTimeMillis()  - goDate.getTime();
            // A goTime equal to or later than now is clamped to 0.
            if ((System.currentTimeMillis()  - goDate.getTime()) > 0){
                timeInterval =  System.currentTimeMillis()  - goDate.getTime();
            }else {
                timeInterval = 0;
            }
            return  timeInterval ;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return  0L ;
    }





}
