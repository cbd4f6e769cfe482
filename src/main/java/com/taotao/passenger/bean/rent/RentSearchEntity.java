/*
 * Extends RentPoint, so one object carries the double coordinates and RLID from the parent plus
 * the search-result details declared here, and is Serializable through the parent. Its own String
 * getters map null to "", while the inherited getRLID returns null when unset. getTimeShareState
 * is the one getter that supplies a non-empty default, "1", for a null or empty field, using
 * Android's TextUtils.isEmpty. Counts are ints defaulting to 0, and isLandmark is a boolean
 * defaulting to false.
 */
package com.taotao.passenger.bean.rent;

import android.text.TextUtils;

/**
 * No serialVersionUID is declared here or in RentPoint, so Java derives one from the class
 * structure; adding or removing fields changes it and stops older serialized instances from being
 * read back.
 */
public class RentSearchEntity extends RentPoint {
    /**
     * Latitude, longitude and RLID are not redeclared; they live in RentPoint and are reached
     * through its accessors.
     */
    private String AddressDescription;
    private String CityCode;
    /**
     * Held as text; the getter returns "" when unset, so a caller parsing it as a number must
     * check for empty first.
     */
    private String Distance;
    private int EVCNumber;
    private String RLAddress;
    private String RLGroupID;
    private String RLName;
    private String UsableParkingSpace;
    private String areaNo;
    private String areaType;
    private String dispatchFee;
    /**
     * An int, like offCarCount and rentCarCount; unset means 0.
     */
    private int evcTotalNumber;
    /**
     * Named without the Str suffix used by RentPointInfoBean for its fee string, and masked to ""
     * when null, whereas that bean's getter returns null.
     */
    private String fetchServerFee;
    private String imageUrl;
    private String isActivity;
    private String isCharge;
    private String isFastSlow;
    /**
     * Primitive boolean, so it is false until setLandmark(true) is called; the getter is
     * isLandmark() and the setter setLandmark().
     */
    private boolean isLandmark;
    private String isWhistle;
    private String longrentState;
    private int offCarCount;
    private String operateState;
    private String overParkFee;
    private String overParkFlag;
    private String parkFeeType;
    private String parkTotal;
    private String payType;
    private String polygon;
    private String preReturnCarCount;
    private String provinceNo;
    private int rentCarCount;
    private String returnFee;
    /**
     * May be null or empty in storage; getTimeShareState replaces both with "1".
     */
    private String timeShareState;
    private String timezone;
    private String type;

    public String getAddressDescription() {
        // Standard getter pattern here: null reads as "", so callers never receive null from this
        // class's own String getters.
        return this.AddressDescription == null ? "" : this.AddressDescription;
    }

    public String getAreaNo() {
        return this.areaNo == null ? "" : this.areaNo;
    }

    public String getAreaType() {
        return this.areaType == null ? "" : this.areaType;
    }

    public String getCityCode() {
        return this.CityCode == null ? "" : this.CityCode;
    }

    public String getDispatchFee() {
        return this.dispatchFee == null ? "" : this.dispatchFee;
    }

    public String getDistance() {
        // Example: setDistance(null) then getDistance() gives ""; setDistance("1.2") gives "1.2"
        // back unchanged, with no unit added.
        return this.Distance == null ? "" : this.Distance;
    }

    public int getEVCNumber() {
        return this.EVCNumber;
    }

    public int getEvcTotalNumber() {
        return this.evcTotalNumber;
    }

    public String getFetchServerFee() {
        return this.fetchServerFee == null ? "" : this.fetchServerFee;
    }

    public String getImageUrl() {
        return this.imageUrl == null ? "" : this.imageUrl;
    }

    public String getIsActivity() {
        return this.isActivity == null ? "" : this.isActivity;
    }

    public String getIsCharge() {
        return this.isCharge == null ? "" : this.isCharge;
    }

    public String getIsFastSlow() {
        return this.isFastSlow == null ? "" : this.isFastSlow;
    }

    public String getIsWhistle() {
        return this.isWhistle == null ? "" : this.isWhistle;
    }

    public String getLongrentState() {
        return this.longrentState == null ? "" : this.longrentState;
    }

    public int getOffCarCount() {
        return this.offCarCount;
    }

    public String getOperateState() {
        return this.operateState == null ? "" : this.operateState;
    }

    public String getOverParkFee() {
        return this.overParkFee == null ? "" : this.overParkFee;
    }

    public String getOverParkFlag() {
        // Masks null as "", unlike RentPointInfoBean's getter of the same name, which returns
        // null.
        return this.overParkFlag == null ? "" : this.overParkFlag;
    }

    public String getParkFeeType() {
        return this.parkFeeType == null ? "" : this.parkFeeType;
    }

    public String getParkTotal() {
        return this.parkTotal == null ? "" : this.parkTotal;
    }

    public String getPayType() {
        return this.payType == null ? "" : this.payType;
    }

    public String getPolygon() {
        return this.polygon == null ? "" : this.polygon;
    }

    public String getPreReturnCarCount() {
        return this.preReturnCarCount == null ? "" : this.preReturnCarCount;
    }

    public String getProvinceNo() {
        return this.provinceNo == null ? "" : this.provinceNo;
    }

    public String getRLAddress() {
        return this.RLAddress == null ? "" : this.RLAddress;
    }

    public String getRLGroupID() {
        return this.RLGroupID == null ? "" : this.RLGroupID;
    }

    public String getRLName() {
        return this.RLName == null ? "" : this.RLName;
    }

    public int getRentCarCount() {
        return this.rentCarCount;
    }

    public String getReturnFee() {
        return this.returnFee == null ? "" : this.returnFee;
    }

    public String getTimeShareState() {
        // TextUtils.isEmpty is true for null and for length 0, so both cases yield "1"; a blank
        // string such as " " is not empty and is returned as is, as is "0".
        return TextUtils.isEmpty(this.timeShareState) ? "1" : this.timeShareState;
    }

    public String getTimezone() {
        return this.timezone == null ? "" : this.timezone;
    }

    public String getType() {
        return this.type == null ? "" : this.type;
    }

    public String getUsableParkingSpace() {
        return this.UsableParkingSpace == null ? "" : this.UsableParkingSpace;
    }

    public boolean isLandmark() {
        // Reads the boolean flag directly; no null case exists.
        return this.isLandmark;
    }

    public void setAddressDescription(String addressDescription) {
        // Setters store the argument as given; null is allowed and is masked only on the way out.
        this.AddressDescription = addressDescription;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setCityCode(String cityCode) {
        this.CityCode = cityCode;
    }

    public void setDispatchFee(String dispatchFee) {
        this.dispatchFee = dispatchFee;
    }

    public void setDistance(String distance) {
        this.Distance = distance;
    }

    public void setEVCNumber(int eVCNumber) {
        this.EVCNumber = eVCNumber;
    }

    public void setEvcTotalNumber(int evcTotalNumber) {
        this.evcTotalNumber = evcTotalNumber;
    }

    public void setFetchServerFee(String fetchServerFee) {
        this.fetchServerFee = fetchServerFee;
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

    public void setIsWhistle(String isWhistle) {
        this.isWhistle = isWhistle;
    }

    public void setLandmark(boolean isLandmark) {
        // Writes the isLandmark field; the parameter shares its name, hence the this qualifier.
        this.isLandmark = isLandmark;
    }

    public void setLongrentState(String longrentState) {
        this.longrentState = longrentState;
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

    public void setProvinceNo(String provinceNo) {
        this.provinceNo = provinceNo;
    }

    public void setRLAddress(String rLAddress) {
        this.RLAddress = rLAddress;
    }

    public void setRLGroupID(String rLGroupID) {
        this.RLGroupID = rLGroupID;
    }

    public void setRLName(String rLName) {
        this.RLName = rLName;
    }

    public void setRentCarCount(int rentCarCount) {
        this.rentCarCount = rentCarCount;
    }

    public void setReturnFee(String returnFee) {
        this.returnFee = returnFee;
    }

    public void setTimeShareState(String timeShareState) {
        // Storing "" or null here makes getTimeShareState report "1", so setting an empty value
        // cannot clear it to empty.
        this.timeShareState = timeShareState;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsableParkingSpace(String usableParkingSpace) {
        // Last setter; there is no copy or validation, and nothing here touches the inherited
        // RentPoint fields.
        this.UsableParkingSpace = usableParkingSpace;
    }
}
