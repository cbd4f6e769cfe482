/*
 * Models one pickable date entry: a Calendar, a display name and a list of hours, where each hour
 * holds its own list of minute strings. Choosing a time therefore walks from the day to the hour
 * to the minute. Null lists and null names read as empty values rather than null.
 */
package com.taotao.passenger.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PickTimeBean {


    private Calendar calendar;
    private List<PickHour> hourList;
    private String name;

    public Calendar getCalendar() {
        return calendar;
    }

    public List<PickHour> getHourList() {
        // The fresh list is not stored, so items added to it are lost. Use setHourList to attach a
        // list that keeps its changes; the same holds for getMinuteList in PickHour.
        return hourList == null ? new ArrayList<>() : hourList;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setHourList(List<PickHour> hourList) {
        this.hourList = hourList;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The calendar field is left out of this text.
        return "PickTimeBean{" +
                ", name='" + name + '\'' +
                ", hourList=" + hourList +
                '}';
    }

    public static class PickHour {
        private String hour;
        private List<String> minuteList;

        public String getHour() {
            return hour == null ? "" : hour;
        }

        public List<String> getMinuteList() {
            return minuteList == null ? new ArrayList<>() : minuteList;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public void setMinuteList(List<String> minuteList) {
            this.minuteList = minuteList;
        }

        @Override
        public String toString() {
            return "PickHour{" +
                    "hour='" + hour + '\'' +
                    ", minuteList=" + minuteList +
                    '}';
        }
    }
}
