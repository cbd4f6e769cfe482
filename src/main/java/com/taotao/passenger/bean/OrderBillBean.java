/*
 * Holds the billing breakdown of one order as strings: the amount, the payment method, the rate
 * type and several deductions. No field is derived from another, so a figure such as the amount
 * minus the deductions must be worked out by the caller after parsing. Four getters (activity
 * deduction, amount, coupon deduction and payment) map null to an empty string, and the others
 * pass null through.
 */
package com.taotao.passenger.bean;

public class OrderBillBean {

    private String activityDeduction;
    private String activityId;
    private String amount;//支付金额
    private String balanceDeduction;//余额支付多少现金（客户）
    private String chargeBalanceDeduction;//赠送余额抵扣
    private String couponDeduction;//优惠券抵扣金额
    private String couponId;//优惠券编号
    private String giveBalanceDeduction;//余额抵扣（给司机）
    private String payment;//支付方式
    private String rateType;//溢价类型
    private String walletDeduction;//余额账户金额

    public String getActivityDeduction() {
        return activityDeduction == null ? "" : activityDeduction;
    }

    public String getActivityId() {
        // Returns null when no activity id was set, unlike getActivityDeduction, which returns "".
        // A null check on one of them does not cover the other.
        return activityId;
    }

    public String getAmount() {
        // An empty result means the amount was never set. Double.parseDouble("") throws
        // NumberFormatException, so check for "" before parsing.
        return amount == null ? "" : amount;
    }

    public String getBalanceDeduction() {
        return balanceDeduction;
    }

    public String getChargeBalanceDeduction() {
        return chargeBalanceDeduction;
    }

    public String getCouponDeduction() {
        return couponDeduction == null ? "" : couponDeduction;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getGiveBalanceDeduction() {
        return giveBalanceDeduction;
    }

    public String getPayment() {
        return payment == null ? "" : payment;
    }

    public String getRateType() {
        return rateType;
    }

    public String getWalletDeduction() {
        return walletDeduction;
    }

    public void setActivityDeduction(String activityDeduction) {
        this.activityDeduction = activityDeduction;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBalanceDeduction(String balanceDeduction) {
        this.balanceDeduction = balanceDeduction;
    }

    public void setChargeBalanceDeduction(String chargeBalanceDeduction) {
        this.chargeBalanceDeduction = chargeBalanceDeduction;
    }

    public void setCouponDeduction(String couponDeduction) {
        this.couponDeduction = couponDeduction;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setGiveBalanceDeduction(String giveBalanceDeduction) {
        this.giveBalanceDeduction = giveBalanceDeduction;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public void setWalletDeduction(String walletDeduction) {
        this.walletDeduction = walletDeduction;
    }
}
