package com.taotao.passenger.bean.calendar;

import java.util.Calendar;
import java.util.List;

/**
 * One day offered for a long rent: the date, its day price, and its pick-up times as "HH:mm".
 */
public class LongRentDay {
    private Calendar calendar;
    private String price;
    private List<String> timeList;

    public Calendar getCalendar() {
        return calendar;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }
}
