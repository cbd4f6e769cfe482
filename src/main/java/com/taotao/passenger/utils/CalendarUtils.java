/*
 * Static helpers that turn Calendar, Date, epoch milliseconds and date strings into each other,
 * compare days, shift dates and build Chinese display text. Most methods create a fresh
 * SimpleDateFormat per call in the default time zone and clone or copy the caller's Calendar
 * before changing it, so inputs stay as they were. Strings move through the pattern constants
 * below: DATE_FORMAT text is parsed by getCalendarFromStr, checkFormat and the interval methods,
 * and is produced by getCalendarToDateAll and getAfterTime. The only shared mutable state is the
 * lazily filled track-time list and its formatter.
 */
package com.taotao.passenger.utils;

import com.taotao.passenger.utils.log.GCLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Calendar工具类.
 * 
 */
public class CalendarUtils {
    private static final String TAG = CalendarUtils.class.getSimpleName();
    /**
     * DATE_FORMAT and CALENDAR_ALL_FORMAT hold the same pattern, so text made with either parses
     * with the other.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String CALENDAR_FORMAT = "yyyy-MM-dd";
    public static final String CALENDAR_TIME_FORMAT = "HH:mm";
    public static final String CALENDAR_ALL_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 比较时间忽略时间
     */
    public static boolean CalendarEqualsIgnoreTime(Calendar c1, Calendar c2) {
        // Both sides are formatted to year, month and day only, so any two instants on the same
        // local day match regardless of hour.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        return fmt.format(c1.getTime()).equals(fmt.format(c2.getTime()));
    }

    public static boolean DateEqualsIgnoreTime(Date date, Date date2) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        return fmt.format(date).equals(fmt.format(date2));
    }


    public static String getCalendarToDateStr_CH(Calendar c) {

        Date date = c.getTime();
        // The seconds field is the literal text 00, not a pattern letter, so 10:30:45 prints as
        // 10:30:00.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        String dateStr = sdf.format(date);
        return dateStr;

    }

    public static boolean CalendarEqualsIgnoreTimeString(String c1, String c2) {

        // Plain text equality, so a zero-padded and an unpadded spelling of the same day do not
        // match.
        return (c1.equals(c2));

    }


    /**
     * 比较时间忽略时间 c1 是否在 c2 之前
     * c1 after c2 -->false
     * c1 = c2 ->false
     * c1 before c2 -->true
     */
    public static boolean CalendarBeforeIgnoreTime(Calendar c1, Calendar c2) {
        // Clones keep the caller's calendars unchanged when setTime is applied below.
        Calendar cal1 = (Calendar) c1.clone();
        Calendar cal2 = (Calendar) c2.clone();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
        String str1 = fmt.format(cal1.getTime());
        String str2 = fmt.format(cal2.getTime());
        try {
            // Formatting to yyyyMMdd and parsing back yields local midnight of each day, so
            // before() compares whole days and the same day gives false.
            Date date1 = fmt.parse(str1);
            Date date2 = fmt.parse(str2);
            cal1.setTime(date1);
            cal2.setTime(date2);
            if (cal1.before(cal2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    //增加字符串比较
    public static boolean CalendarBeforeIgnoreTimeString(String c1, String c2){
		// Expects at least three dash-separated numeric parts; fewer throws
		// ArrayIndexOutOfBoundsException, and a part with extra text such as a trailing time
		// throws NumberFormatException.
		String[] calendar1 = c1.split("-");
		String[] calendar2 = c2.split("-");
		int year1 = Integer.parseInt(calendar1[0]);
		int month1 = Integer.parseInt(calendar1[1]);
		int day1 = Integer.parseInt(calendar1[2]);
		int year2 = Integer.parseInt(calendar2[0]);
		int month2 = Integer.parseInt(calendar2[1]);
		int day2 = Integer.parseInt(calendar2[2]);
		// Fields are compared numerically from year down to day, so padded and unpadded strings,
		// such as those from checkCalendarToStr, compare correctly; equal days return false.
		if(year1 < year2){
			return true;
		}else if(year1 == year2){
			if(month1 < month2){
				return true;
			}else if(month1 == month2){
				if(day1 < day2){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

    /**
     * 比较时间（精确到秒） c1 是否在 c2 之后
     * c1 after c2 ->true
     * c1 = c2 ->false
     * c1 before c2 ->false
     */
    public static boolean CalendarAfterIgnoreTime(Calendar c1, Calendar c2) {
        Calendar cal1 = (Calendar) c1.clone();
        Calendar cal2 = (Calendar) c2.clone();
        // Unlike the day-level before check, this pattern keeps seconds, so the round trip below
        // only drops milliseconds and two times one second apart on the same day still compare as
        // after.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str1 = fmt.format(cal1.getTime());
        String str2 = fmt.format(cal2.getTime());
        try {
            Date date1 = fmt.parse(str1);
            Date date2 = fmt.parse(str2);
            cal1.setTime(date1);
            cal2.setTime(date2);
            if (cal1.after(cal2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    //增加字符串比较
    public static boolean CalendarAfterIgnoreTimeString(String c1, String c2){
		// Same parsing rules as the before variant: three numeric parts are required and anything
		// past the day part is ignored.
		String[] calendar1 = c1.split("-");
		String[] calendar2 = c2.split("-");
		int year1 = Integer.parseInt(calendar1[0]);
		int month1 = Integer.parseInt(calendar1[1]);
		int day1 = Integer.parseInt(calendar1[2]);
		int year2 = Integer.parseInt(calendar2[0]);
		int month2 = Integer.parseInt(calendar2[1]);
		int day2 = Integer.parseInt(calendar2[2]);
		// Mirror of the before comparison with the inequalities reversed; equal days return false.
		if(year1 > year2){
			return true;
		}else if(year1 == year2){
			if(month1 > month2){
				return true;
			}else if(month1 == month2){
				if(day1 > day2){
					return true;
				}else{
					return false;
				}
			}else{
				return false;
			}
		}else{
			return false;
		}
	}

    public static String printCalendar(Calendar c) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
        return fmt.format(c.getTime());
    }

    public static String printCalendar(Date c) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
        return fmt.format(c);
    }

    public static String printFullCalendar(Calendar c) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return fmt.format(c.getTime());
    }
    
    public static  String printFullTimeInMillis (long durantion) {
        // Durations are in milliseconds; each unit below is derived from the remainder left after
        // the larger units.
        long nd = 1000 * 24 * 60 * 60; // 天
        long nh = 1000 * 60 * 60;      // 小时
        long nm = 1000 * 60;           // 分钟
        long ns = 1000;                // 秒
        long day = durantion / nd;
        long hour = durantion % nd / nh;
        long min = durantion % nd % nh / nm;
        long sec = durantion % nd % nh % nm / ns;
        // Only the two largest non-zero units are shown, e.g. 90061000 ms is 1 day, 1 hour, 1
        // minute, 1 second and prints 1天1小时; under one minute prints 0分 and the seconds.
        if (day > 0) {
            return day + "天" + hour + "小时";
        } else if (hour > 0) {
            return hour + "小时" + min + "分";
        } else {
            return min + "分" + sec + "秒";
        }
    }

    /**
     * Calendar日期转为 年-月-日 字符串（不补零）
     * 
     * @param c
     * @return
     */
    public static String checkCalendarToStr(Calendar c) {
        // MONTH is zero-based, hence +1; no zero padding, so the ninth day of the first month
        // prints its month as 1 and day as 9.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);
    }

    /**
     * Shared across calls and used with the lazily built list below.
     */
    private static SimpleDateFormat trackFormat = new SimpleDateFormat("HH:mm");
    private static List<String> dateList;
    /**
     * Exact HH:mm values a time must match to count as a check moment.
     */
    private static String[] dateTrace = { "00:00", "05:00", "09:00", "11:00", "13:00", "17:00", "19:00", "22:00" };

    /**
     * 判断时间（时:分）是否为轨迹检查时刻之一
     * 
     * @param c
     * @return
     */
    public static boolean checkCalendarCanTrack(Calendar c) {
        GCLogger.debug("trace  check trace");
        Date date = c.getTime();
        // Only hour and minute are kept, so 09:00:59 matches 09:00 while 09:01 does not.
        String dateString = trackFormat.format(date);

        // The list is built once from the array on first use and reused afterwards.
        if (dateList == null || dateList.size() == 0) {
            dateList = Arrays.asList(dateTrace);
        }

        if (dateList.contains(dateString)) {
            return true;
        }

        return false;
    }

    // 获取日期后offset天,负数为前offset天
    public static Calendar getDateAfter(Calendar c, int offset) {
        // Returns a new instance; add() rolls over month and year ends, and a negative offset
        // moves backwards.
        Calendar ci = (Calendar) c.clone();
        ci.add(Calendar.DATE, offset);
        return ci;
    }

    /**
     * 根据最小时间推算 15 30 45 00
     * 
     * @param init
     * @return
     */
    public static Calendar initLongRentCalendar(Calendar init) {

        // Works on a clone; seconds and milliseconds are left as they were.
        Calendar c = (Calendar) init.clone();

        GCLogger.debug("initCalendar start:" + printFullCalendar(c));
        int minuteTemp = c.get(Calendar.MINUTE);
        // Rounds up to the next quarter hour: 10:07 becomes 10:15, 10:30 becomes 10:45, and 10:45
        // or 10:59 become 11:00 through the hour increment. An exact quarter is still pushed
        // forward, so 10:00 becomes 10:15.
        if (minuteTemp >= 0 && minuteTemp < 15) {
            c.set(Calendar.MINUTE, 15);
        } else if (minuteTemp >= 15 && minuteTemp < 30) {
            c.set(Calendar.MINUTE, 30);
        } else if (minuteTemp >= 30 && minuteTemp < 45) {
            c.set(Calendar.MINUTE, 45);
        } else {
            c.set(Calendar.MINUTE, 0);
            c.add(Calendar.HOUR_OF_DAY, 1);
        }
        GCLogger.debug("initCalendar end:" + printFullCalendar(c));
        return c;

    }

    /**
     * calendar日期转字符串
     * 
     * @param c
     * @return
     */
    public static String getCalendarToStr(Calendar c) {
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(CALENDAR_FORMAT);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * calendar日期转字符串
     * 
     * @param c
     * @return
     */
    public static String getCalendarToStrYMDHM(Calendar c) {
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateStr = sdf.format(date);
        return dateStr;
    }

    public static String getCalendarToDateStr(Calendar c) {
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(CALENDAR_FORMAT);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    public static String getCalendarToDateTime(Calendar c) {
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(CALENDAR_TIME_FORMAT);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    public static String getCalendarToDateAll(Calendar c) {
        if (c == null)
            return "";
        Date date = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    public static String getCalendarToDateAll(long time) {
        // time is epoch milliseconds, rendered in the default time zone.
        Date date = new Date();
        date.setTime(time);
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 返回两时间相差的天数
     * @param cal1
     * @param cal2
     * @return
     */
    public static long getValiday(Calendar cal1, Calendar cal2) {
        // Both bounds start from the same current instant, so the leftover millisecond field is
        // identical and cancels out in the subtraction.
        Calendar calendar = Calendar.getInstance();
        Calendar min = (Calendar) calendar.clone();
        Calendar max = (Calendar) calendar.clone();
        min.set(Calendar.YEAR, cal1.get(Calendar.YEAR));
        min.set(Calendar.MONTH, cal1.get(Calendar.MONTH));
        min.set(Calendar.DAY_OF_MONTH, cal1.get(Calendar.DAY_OF_MONTH));
        min.set(Calendar.HOUR_OF_DAY, 0);
        min.set(Calendar.MINUTE, 0);
        min.set(Calendar.SECOND, 0);

        max.set(Calendar.YEAR, cal2.get(Calendar.YEAR));
        max.set(Calendar.MONTH, cal2.get(Calendar.MONTH));
        max.set(Calendar.DAY_OF_MONTH, cal2.get(Calendar.DAY_OF_MONTH));
        max.set(Calendar.HOUR_OF_DAY, 0);
        max.set(Calendar.MINUTE, 0);
        max.set(Calendar.SECOND, 0);

        // Both are at midnight, so cal1 at 23:00 and cal2 at 01:00 the next day give 1, and the
        // other way round -1.
        int days = (int) ((max.getTimeInMillis() - min.getTimeInMillis()) / (1000 * 60 * 60 * 24));
        return days;
    }

    public static Calendar getCalendarFromStr(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            // Returns null when the text does not parse, so callers must check before use.
            Date date = sdf.parse(timeStr);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Calendar getCalendarFromStrYMD(String timeStr) {
        // Parses day-only text; the resulting Calendar sits at local midnight of that day.
        SimpleDateFormat sdf = new SimpleDateFormat(CALENDAR_FORMAT);
        try {
            Date date = sdf.parse(timeStr);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getCalendarFromNowInterval(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            Date startDate = sdf.parse(timeStr);
            // Milliseconds elapsed since the parsed time; a future time is clamped to 0, which a
            // parse failure also returns, so the two cannot be told apart.
            long interval = (System.currentTimeMillis() - startDate.getTime()) > 0 ? (System.currentTimeMillis() - startDate
                    .getTime()) : 0;
            return interval;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 计算给定时间与现在的时间差，返回的是秒s
     * @return long 秒
     */
    public static long caculatorTime(String createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            // 将字符串形式的时间转化为Date类型的时间
            Date dateCreate = sdf.parse(createTime);
            Date date = new Date();
            // Date类的一个方法，将时间转化为距离1970年1月1日0时0分0秒的毫秒数
            long time_create = dateCreate.getTime();
            long time_now = date.getTime();
            // 用现在距离1970年的时间间隔new
            // Date().getTime()减去以前的时间距离1970年的时间间隔sdf.parse(insert_time).getTime()，得出的就是以前的时间与现在时间的时间差
            return (time_now - time_create) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatTime(long time) {
        long day = time % 86400 / 3600;
        long hour = time % 3600 / 60;
        long min = time % 60;
        long sec = min <= 0 ? 0 : min;
        return (String.format("%02d:", day).equals("00:") ? "" : String.format("%02d:", day)) + String.format("%02d:", hour)
                + String.format("%02d", sec);
    }


    public static String checkFormat(String createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            // 将字符串形式的时间转化为Date类型的时间
            Date date = sdf.parse(createTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Month is shifted from zero-based, and hour and minute are not padded, so 09:05 reads
            // as 9点5分.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // The day label comes from checkDayWeeks: 今天 when the parsed time falls on today's
            // date, otherwise the weekday name.
            String result = month + "月" + day + "日" + checkDayWeeks(calendar) + " " + hour + "点" + minute + "分 出发";
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String checkFormat1(String createTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        try {
            // 将字符串形式的时间转化为Date类型的时间
            Date date = sdf.parse(createTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            // Same text as checkFormat with an extra sentence appended.
            String result = month + "月" + day + "日" + checkDayWeeks(calendar) + " " + hour + "点" + minute + "分 出发，司机将在出发前30分钟赶往上车点。";
            return result;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String checkDayWeeks(Calendar calendar) {
        Calendar calendarToday = Calendar.getInstance();
        // Compared against the current time by local day only, so any hour today gives 今天.
        if (CalendarEqualsIgnoreTime(calendarToday, calendar)) {
            return "今天";
        } else {
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            switch (week) {
            case Calendar.SUNDAY:
                return "星期日";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
            }
        }
        return "";
    }

    public static String getAfterTime(Calendar c, int day) {
        SimpleDateFormat dft = new SimpleDateFormat(DATE_FORMAT);
        Calendar dealCalendar = Calendar.getInstance();
        dealCalendar.setTime(c.getTime());
        // Adds whole days with rollover; a negative count moves backwards. The result is formatted
        // with DATE_FORMAT.
        dealCalendar.add(Calendar.DATE, day);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(dealCalendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    public static String getAfterHour(Calendar c, int hour) {
        SimpleDateFormat dft = new SimpleDateFormat(DATE_FORMAT);
        Calendar dealCalendar = Calendar.getInstance();
        dealCalendar.setTime(c.getTime());
        // For add(), HOUR and HOUR_OF_DAY move the time by the same number of hours, so 23:00 plus
        // 2 becomes 01:00 on the next day.
        dealCalendar.add(Calendar.HOUR, hour);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(dealCalendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    public static int getWeekDay(Calendar c) {
        // When the week starts on Sunday, the result is remapped so Monday is 1 and Sunday is 7;
        // otherwise the raw DAY_OF_WEEK value is returned, where Sunday is 1.
        boolean isFirstSunday = (c.getFirstDayOfWeek() == Calendar.SUNDAY);
        // 获得当前日期是一个星期的第几天
        int weekDay;
        if (isFirstSunday) {
            weekDay = c.get(Calendar.DAY_OF_WEEK) - 1;
            if (weekDay == 0) {
                weekDay = 7;
            }
        } else {
            weekDay = c.get(Calendar.DAY_OF_WEEK);
        }
        return weekDay;
    }

    public static String getOldDate(Calendar c, int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("dd");
        Calendar date = Calendar.getInstance();
        date.setTime(c.getTime());
        // Setting DATE beyond the month relies on the default lenient Calendar to roll over, e.g.
        // the 30th of a 31-day month plus 3 becomes the 2nd of the next month, returned as the
        // two-digit day 02.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }
    /**
     * 获取剩余的天数
     * @param cal1
     * @param cal2
     * @return
     */
    public static int differentDaysAddOneDay(Calendar cal1, Calendar cal2) {
        // Day-of-year values are combined with the full lengths of the years in between, and the
        // +1 counts both end days, so the same day returns 1.
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 != year2) { // 不同年
            int timeDistance = 0;
            // Adds the length of each year from year1 up to but not including year2, using the
            // Gregorian leap rule. Example: from day 365 of a non-leap year to day 1 of the next
            // year gives 1 - 365 + 365 + 1 = 2. When year2 is before year1, the loop adds nothing.
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
                {
                    timeDistance += 366;
                } else
                // 不是闰年
                {
                    timeDistance += 365;
                }
            }

            return day2 - day1 + timeDistance + 1;
        } else { // 同年
            GCLogger.debug("天数差 判断day2 - day1 : " + (day2 - day1 + 1));
            return day2 - day1 + 1;
        }
    }

}
