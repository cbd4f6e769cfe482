/*
 * Stores rental configuration values as plain String fields, and each getter returns an empty
 * string in place of null, so callers never receive null from this class.
 */
package com.taotao.passenger.bean.rent;

/**
 * Limits and times such as maxRent or pickUpEnd are Strings, so any comparison or arithmetic needs
 * parsing first, and parsing the "" of an unset field with Integer.parseInt throws
 * NumberFormatException.
 */
public class RentConfigBean {
    private String deposit;// 保证金
    private String id;// ID ,
    private String maxRent;// Max最大连续租车数 ,
    private String maxSubscribe;// 最大预约数 Max 最大预约数 。
    private String miniPrepare;// Mini 最小提车距离 ;
    private String miniRent;// 最小租车剩余时间 ;
    private String paymentReserve;// 预控交易费比例 ;
    private String pickUpEnd;// 最大提车时间，单位（小时）;
    private String pickUpStart;// 最小提车时间，单位（小时）;
    private String returnBuffer;// 还车缓冲时间 ;
    private String updateBy;// 操作人 ,
    private String updateTime;// 更新时间

    public String getDeposit() {
        // An unset deposit and one sent as an empty string both read as "", so callers cannot tell
        // them apart.
        return deposit == null ? "" : deposit;
    }

    public void setDeposit(String deposit) {
        // Stores null as given; the getter masks it later rather than the setter rejecting it.
        this.deposit = deposit;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMaxRent() {
        return maxRent == null ? "" : maxRent;
    }

    public void setMaxRent(String maxRent) {
        this.maxRent = maxRent;
    }

    public String getMaxSubscribe() {
        return maxSubscribe == null ? "" : maxSubscribe;
    }

    public void setMaxSubscribe(String maxSubscribe) {
        this.maxSubscribe = maxSubscribe;
    }

    public String getMiniPrepare() {
        return miniPrepare == null ? "" : miniPrepare;
    }

    public void setMiniPrepare(String miniPrepare) {
        this.miniPrepare = miniPrepare;
    }

    public String getMiniRent() {
        return miniRent == null ? "" : miniRent;
    }

    public void setMiniRent(String miniRent) {
        this.miniRent = miniRent;
    }

    public String getPaymentReserve() {
        return paymentReserve == null ? "" : paymentReserve;
    }

    public void setPaymentReserve(String paymentReserve) {
        this.paymentReserve = paymentReserve;
    }

    public String getPickUpEnd() {
        return pickUpEnd == null ? "" : pickUpEnd;
    }

    public void setPickUpEnd(String pickUpEnd) {
        this.pickUpEnd = pickUpEnd;
    }

    public String getPickUpStart() {
        // pickUpStart and pickUpEnd are independent fields; nothing here checks that start is not
        // after end.
        return pickUpStart == null ? "" : pickUpStart;
    }

    public void setPickUpStart(String pickUpStart) {
        this.pickUpStart = pickUpStart;
    }

    public String getReturnBuffer() {
        return returnBuffer == null ? "" : returnBuffer;
    }

    public void setReturnBuffer(String returnBuffer) {
        this.returnBuffer = returnBuffer;
    }

    public String getUpdateBy() {
        return updateBy == null ? "" : updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        // updateTime is kept as the raw string given to the setter; no format is checked or parsed
        // here.
        return updateTime == null ? "" : updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
