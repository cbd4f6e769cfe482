/*
 * Holds one order as string fields plus two call flags, read and written only through plain
 * getters and setters with no checks or conversion. Coordinates, times, states and amounts all
 * stay strings, so callers parse them themselves. Four getters (apply time, create time,
 * free-cancel time and order type) turn a null field into an empty string, and the rest return
 * null when the field is unset.
 */
package com.taotao.passenger.bean;

public class OrderBean {

    private String applyTime;//申请用车时间
    /**
     * Defaults to false and changes only through setCallable. It is stored apart from isCall, so
     * setting one never updates the other.
     */
    private boolean callable;
    private String carId;//车辆ID
    private String carpoolEndTime;//超级拼车行程预计结束时间
    private String createTime;
    private String downAddress;//下车地点
    /**
     * The drop-off latitude and longitude are kept as separate strings beside downAddress, and
     * nothing here keeps the three in step.
     */
    private String downLat;
    private String downLgt;
    private String driverId;//司机ID
    private String freeCancelTime;
    private String id;//订单ID
    /**
     * Being an int, it reads 0 until setIsCall is called.
     */
    private int isCall;//乘客是否授权电话给司机0 否；1 是
    private String onAddress;//上车地点
    private String onLat;
    private String onLgt;
    /**
     * This is a String, while OrderType's constants are ints (0 and 1), so comparing the two needs
     * a conversion such as String.valueOf(OrderType.ORDER_SUBSCRIBE).equals(orderType).
     */
    private String orderType;
    private String payState;//支付状态 1 待支付；2 已支付
    private String productType;//产品类型1 快车；2 机场；3 拼车；4 超级拼车；5 包车；6租车（字典）
    private String realTimeCharge;//未支付金额
    private String relationPhone;
    private String routTimePeriod;
    private String state;//订单状态( 订单生命周期)1 已申请；2 到达接驾地点；3已抢单；4赶往已提交；5 行程中；6 待支付；7 已支付；8 已取消；9 待赶往

    public String getApplyTime() {
        // Null becomes "" so callers can use the text directly. An empty string that was set
        // explicitly also comes back as "", so an empty result means either unset or empty.
        return applyTime == null ? "" : applyTime;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarpoolEndTime() {
        return carpoolEndTime;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public String getDownAddress() {
        return downAddress;
    }

    public String getDownLat() {
        return downLat;
    }

    public String getDownLgt() {
        return downLgt;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getFreeCancelTime() {
        return freeCancelTime == null ? "" : freeCancelTime;
    }

    public String getId() {
        return id;
    }

    public int getIsCall() {
        return isCall;
    }

    public String getOnAddress() {
        return onAddress;
    }

    public String getOnLat() {
        return onLat;
    }

    public String getOnLgt() {
        return onLgt;
    }

    public String getOrderType() {
        // Returns "" when unset, so a caller parsing this with Integer.parseInt must handle the
        // empty case first, because parseInt throws NumberFormatException on "".
        return orderType == null ? "" : orderType;
    }

    public String getPayState() {
        return payState;
    }

    public String getProductType() {
        return productType;
    }

    public String getRealTimeCharge() {
        // Unlike the time getters, this returns null when unset, so callers that format the charge
        // must check for null.
        return realTimeCharge;
    }

    public String getRelationPhone() {
        return relationPhone;
    }

    public String getRoutTimePeriod() {
        return routTimePeriod;
    }

    public String getState() {
        return state;
    }

    public boolean isCallable() {
        return callable;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setCallable(boolean callable) {
        this.callable = callable;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarpoolEndTime(String carpoolEndTime) {
        this.carpoolEndTime = carpoolEndTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownAddress(String downAddress) {
        this.downAddress = downAddress;
    }

    public void setDownLat(String downLat) {
        this.downLat = downLat;
    }

    public void setDownLgt(String downLgt) {
        this.downLgt = downLgt;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setFreeCancelTime(String freeCancelTime) {
        this.freeCancelTime = freeCancelTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCall(int isCall) {
        this.isCall = isCall;
    }

    public void setOnAddress(String onAddress) {
        this.onAddress = onAddress;
    }

    public void setOnLat(String onLat) {
        this.onLat = onLat;
    }

    public void setOnLgt(String onLgt) {
        this.onLgt = onLgt;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRealTimeCharge(String realTimeCharge) {
        this.realTimeCharge = realTimeCharge;
    }

    public void setRelationPhone(String relationPhone) {
        this.relationPhone = relationPhone;
    }

    public void setRoutTimePeriod(String routTimePeriod) {
        this.routTimePeriod = routTimePeriod;
    }

    public void setState(String state) {
        this.state = state;
    }
}
