/*
 * Bundles the fields of a trip request into one object of strings: city and area codes, auth id,
 * pick-up and drop-off addresses with their coordinates, mileage, order type and apply time.
 * Nothing is validated or converted. Every getter returns null when its field was not set, so a
 * field left unset stays null for whoever reads the request.
 */
package com.taotao.passenger.bean;

public class ReqVoBean {
    private String adCode;
    private String applyTime;
    private String authId;
    private String cityNo;
    private String downAddress;
    private String downLat;
    private String downLgt;
    /**
     * Mileage is plain text with no unit fixed here, so callers convert any number themselves; for
     * example, String.valueOf(12.5) gives "12.5".
     */
    private String mileage;
    private String onAddress;
    private String onLat;
    private String onLgt;
    /**
     * This is a String, while OrderType defines the ints 0 and 1, so setting it from those
     * constants needs String.valueOf.
     */
    private String orderType;

    public String getAdCode() {
        return adCode;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getAuthId() {
        return authId;
    }

    public String getCityNo() {
        return cityNo;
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

    public String getMileage() {
        return mileage;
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
        return orderType;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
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

    public void setMileage(String mileage) {
        this.mileage = mileage;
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
}
