package com.taotao.passenger.bean.rent;

/**
 * Day price of a holiday; time holds the dates it covers.
 */
public class RentHolidayCostVosBean {
    private String cost;
    private String time;

    public String getCost() {
        return cost;
    }

    public String getTime() {
        return time;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
