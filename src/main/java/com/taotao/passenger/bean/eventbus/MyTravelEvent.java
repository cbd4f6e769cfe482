/*
 * Event payload for trip-related notices: an int type code with an order id, an illegal id, an
 * illegal type code and a parking amount kept as text. It is built empty and filled by setters, or
 * built fully by the five-argument constructor.
 */
package com.taotao.passenger.bean.eventbus;

public class MyTravelEvent {
    /**
     * The four constants are the intended values of type; neither setType nor the constructor
     * checks that a given value is one of them.
     */
    public final static int PARKING_CHANGE_STATE_MESSAGE=1;//停车费用支付提醒
    public final static int ILLEGAL_CHANGE_STATE_MESSAGE=2;//违章罚金支付提醒
    public final static int IllEGAL_CHANGE_STATE_BY_JB=3;//她处违章
    public final static int ILLEGAL_CHANGE_STATE_BY_SELF=4;//当前行程违章
    private int type;
    private String orderID;
    private String illegalID;
    /**
     * Separate from type: type picks which kind of event this is, while illegalType is its own int
     * code; both default to 0 when unset.
     */
    private int illegalType;
    private String parkMoney;

    public MyTravelEvent() {
    }

    public String getIllegalID() {
        return illegalID;
    }

    public int getIllegalType() {
        return illegalType;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getParkMoney() {
        return parkMoney;
    }

    public int getType() {
        return type;
    }

    public void setIllegalID(String illegalID) {
        this.illegalID = illegalID;
    }

    public void setIllegalType(int illegalType) {
        this.illegalType = illegalType;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setParkMoney(String parkMoney) {
        this.parkMoney = parkMoney;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Argument order is type, orderID, illegalID, illegalType, parkMoney; type and illegalType are
     * both int, so swapping them still compiles and goes unnoticed.
     */
    public MyTravelEvent(int type, String orderID, String illegalID, int illegalType, String parkMoney) {
        this.type = type;
        this.orderID = orderID;
        this.illegalID = illegalID;
        this.illegalType = illegalType;
        this.parkMoney = parkMoney;
    }

}
