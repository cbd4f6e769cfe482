/*
 * Holds one traffic-violation detail record as plain string properties, filled through setters and
 * read back through getters; IllegalDetailApi delivers an instance of it on success. Every field
 * is a String with no initial value, so anything not set stays null. Amounts, scores and times
 * arrive as text that callers must parse themselves.
 */
package com.taotao.passenger.api2;

/**
 * 违章--违章详单列表
 *
 */

public class IllegalDetailBean {

    /**
     * beharviorState :
     * carModel :
     * carNoType :
     * carNumber :
     * customerId :
     * endTime :
     * engineNo :
     * frameNo :
     * illegaMoney :
     * illegaScore :
     * illegaTime :
     * illegeBeharvior :
     * image :
     * isEnable :
     * orderId :
     * orderNo :
     * place :
     * returnAddress :
     * serviceMoney :
     * startTime :
     * takeAddress :
     * lId:
     */

    private String beharviorState;         //违法处理状态
    private String carModel;               //车型
    private String carNoType;              //号牌种类
    private String carNumber;              //车牌号
    private String customerId;             //发起人ID
    /**
     * Times are kept as text in whatever form the source supplied; nothing here parses them or
     * checks that this one comes after startTime.
     */
    private String endTime;                //回车开始时间
    private String engineNo;               //发动机号
    private String frameNo;                //车辆识别代号
    /**
     * Kept as text and not checked to be numeric, so parse defensively: Double.parseDouble(null)
     * throws, for example.
     */
    private String illegaMoney;            //违章金额
    private String illegaScore;            //违章扣分
    private String illegaTime;             //违章时间
    private String illegeBeharvior;        //违章行为
    /**
     * To get the individual entries, check for null first and then split on ','; a single entry
     * gives a one-element array.
     */
    private String image;                  //证据图片（多张以,为分隔符）
    /**
     * A String rather than a boolean, so callers compare its text; this class defines no accepted
     * values for it.
     */
    private String isEnable;               //是否追缴
    private String orderId;                //订单号
    private String orderNo;                //子订单号
    private String place;                  //违章地点
    private String returnAddress;          //回车地点
    private String serviceMoney;           //服务费
    private String startTime;              //取车开始时间
    private String takeAddress;            //取车地点
    /**
     * Its accessors keep the lowercase first letter, getlId and setlId, not getLId and setLId.
     */
    private String lId;                    //网点id

    /**
     * Getters return the stored reference as is, with no defaulting or trimming, so any of them
     * may return null.
     */
    public String getBeharviorState() {
        return beharviorState;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarNoType() {
        return carNoType;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public String getIllegaMoney() {
        return illegaMoney;
    }

    public String getIllegaScore() {
        return illegaScore;
    }

    public String getIllegaTime() {
        return illegaTime;
    }

    public String getIllegeBeharvior() {
        return illegeBeharvior;
    }

    public String getImage() {
        return image;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlace() {
        return place;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public String getlId() {
        return lId;
    }

    /**
     * Setters store the argument directly, accept null and do no validation or parsing.
     */
    public void setBeharviorState(String beharviorState) {
        this.beharviorState = beharviorState;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarNoType(String carNoType) {
        this.carNoType = carNoType;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public void setIllegaMoney(String illegaMoney) {
        this.illegaMoney = illegaMoney;
    }

    public void setIllegaScore(String illegaScore) {
        this.illegaScore = illegaScore;
    }

    public void setIllegaTime(String illegaTime) {
        this.illegaTime = illegaTime;
    }

    public void setIllegeBeharvior(String illegeBeharvior) {
        this.illegeBeharvior = illegeBeharvior;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public void setlId(String lId) {
        this.lId = lId;
    }
}
