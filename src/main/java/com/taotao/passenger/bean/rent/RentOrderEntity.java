/*
 * Groups one rental order's car, configuration, order and pick-up and return point data into a
 * single mutable holder whose setters store references as given. Only getIsNeedFreeze replaces
 * null with an empty string; every other getter can return null.
 */
package com.taotao.passenger.bean.rent;

public class RentOrderEntity {
    private RentCarInfoBean carInfo;
    private String isNeedFreeze;
    private RentConfigBean longrentConfig;
    private RentOrderInfoBean orderInfo;
    private RentNearestPointBean pickPoint;
    /**
     * pickPoint and returnPoint share one type, so the same point object may be assigned to both;
     * nothing here keeps them distinct.
     */
    private RentNearestPointBean returnPoint;

    public RentCarInfoBean getCarInfo() {
        return carInfo;
    }

    /**
     * Returning "" for null lets a caller call equals on the result directly, without a null
     * check.
     */
    public String getIsNeedFreeze() {
        return isNeedFreeze==null?"":isNeedFreeze;
    }

    public RentConfigBean getLongrentConfig() {
        return longrentConfig;
    }

    public RentOrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public RentNearestPointBean getPickPoint() {
        return pickPoint;
    }

    public RentNearestPointBean getReturnPoint() {
        return returnPoint;
    }

    public void setCarInfo(RentCarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    public void setIsNeedFreeze(String isNeedFreeze) {
        this.isNeedFreeze = isNeedFreeze;
    }

    public void setLongrentConfig(RentConfigBean longrentConfig) {
        this.longrentConfig = longrentConfig;
    }

    public void setOrderInfo(RentOrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPickPoint(RentNearestPointBean pickPoint) {
        this.pickPoint = pickPoint;
    }

    public void setReturnPoint(RentNearestPointBean returnPoint) {
        this.returnPoint = returnPoint;
    }
}
