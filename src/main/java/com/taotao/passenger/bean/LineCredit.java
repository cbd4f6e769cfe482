/*
 * Holds a user's credit-line snapshot: authorization state, limit, phone, order and repayment
 * amounts, repayment result, user id and balance. It is Serializable, so it can be passed where
 * Java serialization is used. Every getter returns "" instead of null.
 */
package com.taotao.passenger.bean;

import java.io.Serializable;

public class LineCredit implements Serializable {
    private String fundAuthState; //资金资质认证状态
    /**
     * The money fields are all text; after a null becomes "", Double.parseDouble("") throws
     * NumberFormatException, so callers must check for empty before parsing.
     */
    private String limit; //用户的授信额度
    private String mobile; //用户手机号
    private String orderMoney; //用户的订单消费的金额
    private String rechargeMoney; //用户的授信额度还款充值的时候的还款金额
    private String rechargeMsg; //授信额度还款充值失败后的失败原因
    private String rechargeState; //授信额度还款充值状态
    /**
     * The field name starts with a capital letter, but it is still accessed through getUserId and
     * setUserId.
     */
    private String UserId; //用户ID
    private String userMoney; //用户余额

    public String getFundAuthState() {
        return fundAuthState == null ? "" : fundAuthState;
    }

    public String getLimit() {
        return limit == null ? "" : limit;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public String getOrderMoney() {
        return orderMoney == null ? "" : orderMoney;
    }

    public String getRechargeMoney() {
        return rechargeMoney == null ? "" : rechargeMoney;
    }

    public String getRechargeMsg() {
        return rechargeMsg == null ? "" : rechargeMsg;
    }

    public String getRechargeState() {
        return rechargeState == null ? "" : rechargeState;
    }

    public String getUserId() {
        return UserId == null ? "" : UserId;
    }

    public String getUserMoney() {
        return userMoney == null ? "" : userMoney;
    }

    public void setFundAuthState(String fundAuthState) {
        this.fundAuthState = fundAuthState;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public void setRechargeMsg(String rechargeMsg) {
        this.rechargeMsg = rechargeMsg;
    }

    public void setRechargeState(String rechargeState) {
        this.rechargeState = rechargeState;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }
}
