/*
 * Holds a prepaid account record as strings: balance, given balance, total amount, coupon count,
 * id, mobile and sex. The getters return the fields unchanged, so an unset field reads as null.
 * Numeric fields such as the coupon count must be parsed before any comparison or arithmetic, and
 * no field is computed from another.
 */
package com.taotao.passenger.bean;

public class PrepayCardBean {
    private String balance;
    private String couponCount;
    private String giveBalance;
    private String id;
    private String mobile;
    private String sex;
    private String totalAmount;

    public String getBalance() {
        return balance;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public String getGiveBalance() {
        return giveBalance;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public void setGiveBalance(String giveBalance) {
        this.giveBalance = giveBalance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
