/*
 * Describes one time-package activity as mutable fields that can be written with Java
 * serialization. Serialization succeeds only if the list held in packTimePriceView is itself
 * serializable at that moment. Most getters replace null with "" and the list getter returns an
 * empty list, while getTimeLength and getValid return null when unset.
 */
package com.taotao.passenger.bean.rent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RentPackageTimeActivityVoListBean implements Serializable {
    private String activityCityNo;
    private String carModels;
    private String content;
    private String cycleType;
    private String days;
    private String endDate;
    private String id;
    /**
     * The only collection field; its getter never returns null, but it also never stores the list
     * it creates.
     */
    private List<String> packTimePriceView;
    private String packetTimeType;
    private String period;
    private String points;
    private String price;
    private String startDate;
    private String state;
    private String timeLength;
    private String title;
    private Boolean valid;

    public String getActivityCityNo() {
        return activityCityNo==null?"":activityCityNo;
    }

    public String getCarModels() {
        return carModels==null?"":carModels;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public String getCycleType() {
        return cycleType==null?"":cycleType;
    }

    public String getDays() {
        return days==null?"":days;
    }

    public String getEndDate() {
        return endDate==null?"":endDate;
    }

    public String getId() {
        return id==null?"":id;
    }

    /**
     * When the field is null, each call returns a new ArrayList that is never stored, so additions
     * to it are lost. For example, getPackTimePriceView().add("x") followed by
     * getPackTimePriceView().size() gives 0. To keep entries, build the list and pass it to
     * setPackTimePriceView.
     */
    public List<String> getPackTimePriceView() {
        return packTimePriceView==null?new ArrayList<>():packTimePriceView;
    }

    public String getPacketTimeType() {
        return packetTimeType==null?"":packetTimeType;
    }

    public String getPeriod() {
        return period==null?"":period;
    }

    public String getPoints() {
        return points==null?"":points;
    }

    public String getPrice() {
        return price==null?"":price;
    }

    public String getStartDate() {
        return startDate==null?"":startDate;
    }

    public String getState() {
        return state==null?"":state;
    }

    /**
     * Unlike the other String getters here, this returns null when unset.
     */
    public String getTimeLength() {
        return timeLength;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    /**
     * valid is a Boolean object and may be null, so if (getValid()) unboxes and throws
     * NullPointerException when unset, whereas Boolean.TRUE.equals(getValid()) gives false.
     */
    public Boolean getValid() {
        return valid;
    }

    public void setActivityCityNo(String activityCityNo) {
        this.activityCityNo = activityCityNo;
    }

    public void setCarModels(String carModels) {
        this.carModels = carModels;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCycleType(String cycleType) {
        this.cycleType = cycleType;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through the getter.
     */
    public void setPackTimePriceView(List<String> packTimePriceView) {
        this.packTimePriceView = packTimePriceView;
    }

    public void setPacketTimeType(String packetTimeType) {
        this.packetTimeType = packetTimeType;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }
}
