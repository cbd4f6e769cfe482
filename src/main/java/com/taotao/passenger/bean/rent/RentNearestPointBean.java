/*
 * Holds one location point's values as mutable fields with plain getters and setters and no
 * fallbacks. Most values, including coordinates, fees and the polygon, are Strings that read as
 * null when unset. The four int counts read as 0 instead, so for them an unset value cannot be
 * told apart from a real zero.
 */
package com.taotao.passenger.bean.rent;

public class RentNearestPointBean {

    private String address;
    private String addressDescription;
    private String appType;
    private String areaType;
    private String cityNo;
    /**
     * The fee values (this, overParkFee and returnFee) are strings, so totals need parsing, and a
     * null fee has to be handled apart from "0".
     */
    private String dispatchFee;
    /**
     * Distance is stored as text in whatever form it was set; nothing here computes it from, or
     * checks it against, the coordinates.
     */
    private String distance;
    private String groupId;
    private String id;
    private String imageUrl;
    private String isActivity;
    private String isCharge;
    private String isFastSlow;
    /**
     * Coordinates are kept as text, so placing the point needs both parsed as numbers; a null or
     * malformed value fails only at parse time.
     */
    private String latitude;
    /**
     * The field and its accessors use the spelling longitute, so anything matching by name must
     * use that spelling.
     */
    private String longitute;
    private String longrentState;
    private String name;
    /**
     * An int, so it starts at 0 and stays 0 unless setOffCarCount is called. Compare
     * preReturnCarCount, a count kept as a String that starts as null.
     */
    private int offCarCount;
    private String operateState;
    /**
     * The overpark flag and fee are separate fields with no link enforced, so a fee can be present
     * whatever the flag holds.
     */
    private String overParkFee;
    private String overParkFlag;
    private String parkFeeType;
    private String parkTotal;
    private String payType;
    /**
     * The polygon is a single string; nothing here parses it into vertices, so its format is fixed
     * only by the code that reads it.
     */
    private String polygon;
    private String preReturnCarCount;
    private String returnFee;
    private String type;
    private String usableParkingSpace;
    /**
     * evcNumber is not bounded by evcTotalNumber here; each is set independently.
     */
    private int evcNumber;
    private int evcTotalNumber;
    private int rentCarCount;

    public String getAddress() {
        return address;
    }

    public String getAddressDescription() {
        return addressDescription;
    }

    public String getAppType() {
        return appType;
    }

    public String getAreaType() {
        return areaType;
    }

    public String getCityNo() {
        return cityNo;
    }

    public String getDispatchFee() {
        return dispatchFee;
    }

    public String getDistance() {
        return distance;
    }

    public int getEvcNumber() {
        return evcNumber;
    }

    public int getEvcTotalNumber() {
        return evcTotalNumber;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsActivity() {
        return isActivity;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public String getIsFastSlow() {
        return isFastSlow;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitute() {
        return longitute;
    }

    public String getLongrentState() {
        return longrentState;
    }

    public String getName() {
        return name;
    }

    public int getOffCarCount() {
        return offCarCount;
    }

    public String getOperateState() {
        return operateState;
    }

    public String getOverParkFee() {
        return overParkFee;
    }

    public String getOverParkFlag() {
        return overParkFlag;
    }

    public String getParkFeeType() {
        return parkFeeType;
    }

    public String getParkTotal() {
        return parkTotal;
    }

    public String getPayType() {
        return payType;
    }

    public String getPolygon() {
        return polygon;
    }

    public String getPreReturnCarCount() {
        return preReturnCarCount;
    }

    public int getRentCarCount() {
        return rentCarCount;
    }

    public String getReturnFee() {
        return returnFee;
    }

    public String getType() {
        return type;
    }

    public String getUsableParkingSpace() {
        return usableParkingSpace;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDescription(String addressDescription) {
        this.addressDescription = addressDescription;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public void setDispatchFee(String dispatchFee) {
        this.dispatchFee = dispatchFee;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEvcNumber(int evcNumber) {
        this.evcNumber = evcNumber;
    }

    public void setEvcTotalNumber(int evcTotalNumber) {
        this.evcTotalNumber = evcTotalNumber;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public void setIsCharge(String isCharge) {
        this.isCharge = isCharge;
    }

    public void setIsFastSlow(String isFastSlow) {
        this.isFastSlow = isFastSlow;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitute(String longitute) {
        this.longitute = longitute;
    }

    public void setLongrentState(String longrentState) {
        this.longrentState = longrentState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffCarCount(int offCarCount) {
        this.offCarCount = offCarCount;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    public void setOverParkFee(String overParkFee) {
        this.overParkFee = overParkFee;
    }

    public void setOverParkFlag(String overParkFlag) {
        this.overParkFlag = overParkFlag;
    }

    public void setParkFeeType(String parkFeeType) {
        this.parkFeeType = parkFeeType;
    }

    public void setParkTotal(String parkTotal) {
        this.parkTotal = parkTotal;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPolygon(String polygon) {
        this.polygon = polygon;
    }

    public void setPreReturnCarCount(String preReturnCarCount) {
        this.preReturnCarCount = preReturnCarCount;
    }

    public void setRentCarCount(int rentCarCount) {
        // Int setters accept any value, negative included, with no validation.
        this.rentCarCount = rentCarCount;
    }

    public void setReturnFee(String returnFee) {
        this.returnFee = returnFee;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsableParkingSpace(String usableParkingSpace) {
        this.usableParkingSpace = usableParkingSpace;
    }
}
