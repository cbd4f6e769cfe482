/*
 * Holds the short form of one rental order (id, pick-up and return names, start time, amount and
 * state) as text fields with plain accessors. Every getter returns the stored value, null
 * included, so code that displays these fields must handle missing values itself.
 */
package com.taotao.passenger.bean.rent;

public class RentOrderPageBean {
    private String actualPayAmount;
    private String id;
    private String pickName;
    private String returnName;
    private String startTime;
    private String state;

    /**
     * Returns null when unset; unlike the detailed order record, this class gives no empty-string
     * default.
     */
    public String getActualPayAmount() {
        return actualPayAmount;
    }

    public String getId() {
        return id;
    }

    public String getPickName() {
        return pickName;
    }

    public String getReturnName() {
        return returnName;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns null when unset, so comparisons should null-check or call equals on the constant.
     */
    public String getState() {
        return state;
    }

    public void setActualPayAmount(String actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPickName(String pickName) {
        this.pickName = pickName;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }
}
