/*
 * Holds one membership plan as text fields: description, expiry date, fee, lease fee, energy and
 * mileage limits, period and state. Unlike LineCredit, its getters do no null-to-empty mapping, so
 * any unset field comes back as null.
 */
package com.taotao.passenger.bean;

public class MembershipInfoBean {

    private String describe;
    private String expireDate;
    /**
     * Both fees are text and must be parsed before use in arithmetic.
     */
    private String fee;
    private String id;
    private String leaseFee;
    /**
     * The limits are text as well and carry no unit.
     */
    private String limitEnergy;
    private String limitMileage;
    private String period;
    private String state;

    public String getDescribe() {
        return describe;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getLeaseFee() {
        return leaseFee;
    }

    public String getLimitEnergy() {
        return limitEnergy;
    }

    public String getLimitMileage() {
        return limitMileage;
    }

    public String getPeriod() {
        return period;
    }

    public String getState() {
        return state;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLeaseFee(String leaseFee) {
        this.leaseFee = leaseFee;
    }

    public void setLimitEnergy(String limitEnergy) {
        this.limitEnergy = limitEnergy;
    }

    public void setLimitMileage(String limitMileage) {
        this.limitMileage = limitMileage;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setState(String state) {
        this.state = state;
    }
}
