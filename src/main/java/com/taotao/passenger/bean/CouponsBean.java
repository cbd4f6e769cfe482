/*
 * Models one coupon whose value sits in one of three fields, chosen by type: money, mileage or
 * rate. All amounts, limits and dates are Strings, so readers parse them before doing any
 * arithmetic or comparison. Only isSelect is a primitive, so a coupon whose selection was never
 * set reads 0 and counts as not chosen.
 */
package com.taotao.passenger.bean;

/**
 * A coupon. type "0" is an amount (money), "2" a distance (mileage), otherwise a discount rate.
 * isSelect is 1 when chosen.
 */
public class CouponsBean {
    private String content;
    /**
     * effectDate and expiryDate are separate text values; nothing here checks that one comes
     * before the other.
     */
    private String effectDate;
    private String expiryDate;
    private String id;
    private String limitInfo;
    private String mileage;
    private String minConsumeMoney;
    /**
     * Read only when type is "0"; the other types keep their value in mileage or rate instead.
     */
    private String money;
    /**
     * The discount rate read for any type other than "0" and "2", kept as text.
     */
    private String rate;
    /**
     * Compared as a String, so only an exact "0" or "2" picks money or mileage. For example, "1"
     * or a null type both fall through to rate.
     */
    private String type;
    private int isSelect;

    public String getContent() {
        return content;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getId() {
        return id;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public String getLimitInfo() {
        return limitInfo;
    }

    public String getMileage() {
        return mileage;
    }

    public String getMinConsumeMoney() {
        return minConsumeMoney;
    }

    public String getMoney() {
        return money;
    }

    public String getRate() {
        return rate;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setLimitInfo(String limitInfo) {
        this.limitInfo = limitInfo;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public void setMinConsumeMoney(String minConsumeMoney) {
        this.minConsumeMoney = minConsumeMoney;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setType(String type) {
        this.type = type;
    }
}
