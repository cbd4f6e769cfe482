package com.taotao.passenger.util;

/**
 * The date helpers of DateUtils under the name the intercity order form uses.
 */
public class CalendarUtils extends DateUtils {
}
