/*
 * Carries the settings of one intercity line: area and driver-group ids, seat limit, rate, a time
 * limit and several prices. Prices stay as text, and priceJson is an unparsed string. It is
 * Serializable, so it can travel inside IntercityTraverTimeListBean when that container is
 * serialized.
 */
package com.taotao.passenger.bean.intercity;

import java.io.Serializable;

/**
 * Serializable is needed here because IntercityTraverTimeListBean holds this type in a field; a
 * field that cannot be serialized would make writing the container fail.
 */
public class IntercityLineInfoBean implements Serializable{

    /**
     * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int driverGroupId;
    private int endAreaId;
    /**
     * 拼团价格
     */
    private String fullSeatPrice;
    private int lineBaseId;
    /**
     * A String, unlike the int ids around it, and the same type as the lineInfoId fields of the
     * other intercity beans, so they are compared with equals.
     */
    private String lineInfoId;
    private int maxLangSubTime;
    /**
     * 散拼价格
     */
    private String notFullSeatPrice;
    /**
     * All three prices are Strings returned as stored; a caller has to parse them to do
     * arithmetic, and they are null if unset.
     */
    private String price;
    /**
     * Kept as raw text, and no code in this bean parses or checks it.
     */
    private String priceJson;
    private int rate;
    /**
     * Plain int with no bounds check in the setter.
     */
    private int seatMax;
    private int startAreaId;

    /**
     * 司机组
     */
    public int getDriverGroupId() {
        return driverGroupId;
    }

    /**
     * 到达地id
     */
    public int getEndAreaId() {
        return endAreaId;
    }

    public String getFullSeatPrice() {
        return fullSeatPrice;
    }

    public int getLineBaseId() {
        return lineBaseId;
    }

    public String getLineInfoId() {
        return lineInfoId;
    }

    /**
     * 最大可用时间
     */
    public int getMaxLangSubTime() {
        return maxLangSubTime;
    }

    public String getNotFullSeatPrice() {
        return notFullSeatPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceJson() {
        return priceJson;
    }

    public int getRate() {
        return rate;
    }

    public int getSeatMax() {
        return seatMax;
    }

    /**
     *起始地id
     */
    public int getStartAreaId() {
        return startAreaId;
    }

    public void setDriverGroupId(int driverGroupId) {
        this.driverGroupId = driverGroupId;
    }

    public void setEndAreaId(int endAreaId) {
        this.endAreaId = endAreaId;
    }

    public void setFullSeatPrice(String fullSeatPrice) {
        this.fullSeatPrice = fullSeatPrice;
    }

    public void setLineBaseId(int lineBaseId) {
        this.lineBaseId = lineBaseId;
    }

    public void setLineInfoId(String lineInfoId) {
        this.lineInfoId = lineInfoId;
    }

    public void setMaxLangSubTime(int maxLangSubTime) {
        this.maxLangSubTime = maxLangSubTime;
    }

    public void setNotFullSeatPrice(String notFullSeatPrice) {
        this.notFullSeatPrice = notFullSeatPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceJson(String priceJson) {
        this.priceJson = priceJson;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setSeatMax(int seatMax) {
        this.seatMax = seatMax;
    }

    public void setStartAreaId(int startAreaId) {
        this.startAreaId = startAreaId;
    }
}
