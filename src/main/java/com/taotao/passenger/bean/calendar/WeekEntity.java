/*
 * Holds one week entry for a calendar view: an int index and a money amount kept as text, filled
 * by setters or all at once by the two-argument constructor.
 */
package com.taotao.passenger.bean.calendar;

public class WeekEntity {

    private int weekIndex;
    private String weekMoney;

    public WeekEntity() {
    }

    public int getWeekIndex() {
        return weekIndex;
    }

    public String getWeekMoney() {
        return weekMoney;
    }

    public void setWeekIndex(int weekIndex) {
        this.weekIndex = weekIndex;
    }

    public void setWeekMoney(String weekMoney) {
        this.weekMoney = weekMoney;
    }

    public WeekEntity(int weekIndex, String weekMoney) {
        this.weekIndex = weekIndex;
        this.weekMoney = weekMoney;
    }

}
