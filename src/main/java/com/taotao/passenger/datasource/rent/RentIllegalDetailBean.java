/*
 * Holds one violation record tied to a rental order as plain mutable state, with a getter and a
 * setter for each field and no other logic. RentIllegalDetailDataSource gives an instance of it to
 * its callback after casting the HTTP result, so whatever fills that result must produce this
 * type. Every field is a String, including the money, score, time and enable values, so callers
 * must parse and check the text themselves. Nothing here validates, trims or converts anything,
 * and a field stays null until its setter is called.
 */
package com.taotao.passenger.datasource.rent;

/**
 * The only constructor is the implicit no-argument one, so a new instance starts with every field
 * null and is filled through the setters.
 */
public class RentIllegalDetailBean {

    /**
     * 违章地点
     */
    private String place;
    /**
     * 图片地址
     */
    private String image;
    /**
     * 发动机号
     */
    private String engineNo;
    /**
     * 车牌号码开始字符
     */
    private String carNoType;
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 违章ID
     */
    private String lId;
    /**
     * 车牌号
     */
    private String carNumber;
    /**
     * 违章时间
     */
    private String illegaTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 服务费
     */
    private String serviceMoney;
    /**
     * 罚金
     */
    private String illegaMoney;
    /**
     * 车型
     */
    private String carModel;
    /**
     * 车架号
     */
    private String frameNo;
    /**
     * 违章行为
     */
    private String illegeBeharvior;
    /**
     * 是否有效
     */
    private String isEnable;
    /**
     * 归还地址
     */
    private String returnAddress;
    /**
     * 违章行为状态
     */
    private String beharviorState;
    /**
     * 客户ID
     */
    private String customerId;
    /**
     * 开始时间
     */
    private String startTime;
    /**
     * 罚分
     */
    private String illegaScore;
    /**
     * 取车地址
     */
    private String takeAddress;
    /**
     * 订单ID
     */
    private String orderId;

    public String getFrameNo() {
        return frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getIllegeBeharvior() {
        return illegeBeharvior;
    }

    public void setIllegeBeharvior(String illegeBeharvior) {
        this.illegeBeharvior = illegeBeharvior;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getIsEnable() {
        return isEnable;
    }

    /**
     * The flag is stored as text and no allowed values are enforced here, so any comparison
     * against it must use the exact strings that fill it.
     */
    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public String getBeharviorState() {
        return beharviorState;
    }

    public void setBeharviorState(String beharviorState) {
        this.beharviorState = beharviorState;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Start, end and violation times are plain text in no format fixed by this class, so ordering
     * them needs parsing first; comparing the strings directly only works if every value uses the
     * same zero-padded layout.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * The score comes back as raw text, which may be null or non-numeric because nothing checks it
     * on the way in, so parse it defensively.
     */
    public String getIllegaScore() {
        return illegaScore;
    }

    public void setIllegaScore(String illegaScore) {
        this.illegaScore = illegaScore;
    }

    public String getTakeAddress() {
        return takeAddress;
    }

    public void setTakeAddress(String takeAddress) {
        this.takeAddress = takeAddress;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getCarNoType() {
        return carNoType;
    }

    public void setCarNoType(String carNoType) {
        this.carNoType = carNoType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * The accessor names keep the field's lowercase l directly after get and set, so code that
     * finds properties by name must use lId exactly as spelled.
     */
    public String getlId() {
        return lId;
    }

    public void setlId(String lId) {
        this.lId = lId;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getIllegaTime() {
        return illegaTime;
    }

    public void setIllegaTime(String illegaTime) {
        this.illegaTime = illegaTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Amounts are kept as text, so totals need parsing first; for example, joining a service fee
     * of "20" and a fine of "200" as Strings gives "20200", not 220.
     */
    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getIllegaMoney() {
        return illegaMoney;
    }

    public void setIllegaMoney(String illegaMoney) {
        this.illegaMoney = illegaMoney;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }
}
