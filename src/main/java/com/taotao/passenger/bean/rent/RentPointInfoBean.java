/*
 * Carries the details of one rental location as mutable properties, set through setters and read
 * through getters. Almost every value is held as a String, including counts, fees and coordinates,
 * with EVCNumber as the single int. Most getters turn a null field into the empty string, so
 * callers can display or compare them without null checks; six getters return the raw field
 * instead. Nothing is validated or converted on the way in or out, and the class is not
 * Serializable, unlike RentPoint.
 */
package com.taotao.passenger.bean.rent;

public class RentPointInfoBean {
    private String AddressDescription;
    private String CityCode;
    /**
     * The only numeric field; when never set it stays 0, so 0 cannot be told apart from a missing
     * value.
     */
    private int EVCNumber;
    /**
     * Coordinates are kept as text here, unlike the double fields in RentPoint, so any numeric use
     * needs parsing by the caller.
     */
    private String Latitude_AMap;
    private String Longitude_AMap;
    private String RLAddress;
    private String RLGroupID;
    private String RLID;
    private String RLName;
    private String UsableParkingSpace;
    private String areaNo;
    private String areaType;
    private String dispatchFee;
    /**
     * Held as a String although EVCNumber is an int; RentReturnPointBean and RentSearchEntity keep
     * this same property as an int, so values cannot be copied across without conversion.
     */
    private String evcTotalNumber;
    private String fetchServerFeeStr;
    private String imageUrl;
    private String isActivity;

    /**
     * The flag-like properties from here on are plain Strings; the class attaches no meaning or
     * allowed set to their values.
     */
    private String isCharge;
    private String isFastSlow;
    private String isWhistle;
    private String longrentState;
    private String offCarCount;
    private String operateState;
    private String overParkCount;
    private String overParkFee;
    private String overParkFlag;
    private String parkFeeType;
    private String parkTotal;
    private String payType;
    private String polygon;
    private String preReturnCarCount;
    private String provinceNo;
    private String rentCarCount;
    private String returnFee;
    private String timeShareState;
    private String timezone;
    private String type;
    /**
     * Declared apart from the block above; its getter returns null when unset.
     */
    private String OperType;

    public String getAddressDescription() {
        // Pattern shared by most getters: a null field reads as "", so an unset value and an
        // explicitly empty one look the same to callers.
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

    public int getEVCNumber() {
        // Returns the primitive directly; there is no null case to mask.
        return this.EVCNumber;
    }

    public String getEvcTotalNumber() {
        return this.evcTotalNumber == null ? "" : this.evcTotalNumber;
    }

    public String getFetchServerFeeStr() {
        // Returns the field as stored, so it can be null, unlike the neighbouring getters; callers
        // must check before calling methods on it.
        return this.fetchServerFeeStr;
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

    public String getLatitude_AMap() {
        // Example: with the field unset this returns "", and Double.parseDouble("") throws
        // NumberFormatException, so parsing callers should test for empty first.
        return this.Latitude_AMap == null ? "" : this.Latitude_AMap;
    }

    public String getLongitude_AMap() {
        return this.Longitude_AMap == null ? "" : this.Longitude_AMap;
    }

    public String getLongrentState() {
        return this.longrentState == null ? "" : this.longrentState;
    }

    public String getOffCarCount() {
        return this.offCarCount == null ? "" : this.offCarCount;
    }

    public String getOperType() {
        // No null mask: an unset OperType comes back as null.
        return this.OperType;
    }

    public String getOperateState() {
        return this.operateState == null ? "" : this.operateState;
    }

    public String getOverParkCount() {
        // This getter and the two after it return null when unset; RentSearchEntity's
        // getOverParkFee and getOverParkFlag return "" instead for the same names.
        return this.overParkCount;
    }

    public String getOverParkFee() {
        return this.overParkFee;
    }

    public String getOverParkFlag() {
        return this.overParkFlag;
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

    public String getRLID() {
        return this.RLID == null ? "" : this.RLID;
    }

    public String getRLName() {
        return this.RLName == null ? "" : this.RLName;
    }

    public String getRentCarCount() {
        return this.rentCarCount == null ? "" : this.rentCarCount;
    }

    public String getReturnFee() {
        return this.returnFee == null ? "" : this.returnFee;
    }

    public String getTimeShareState() {
        // Returns null when unset, whereas RentSearchEntity substitutes "1" for a null or empty
        // value of the same name.
        return this.timeShareState;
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

    public void setAddressDescription(String addressDescription) {
        // Setters store the argument unchanged, null included; a null set here later reads back as
        // "" through the matching getter.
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

    public void setEVCNumber(int eVCNumber) {
        // Stores any int, negatives included; no range is enforced.
        this.EVCNumber = eVCNumber;
    }

    public void setEvcTotalNumber(String evcTotalNumber) {
        this.evcTotalNumber = evcTotalNumber;
    }

    public void setFetchServerFeeStr(String fetchServerFeeStr) {
        this.fetchServerFeeStr = fetchServerFeeStr;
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

    public void setLatitude_AMap(String latitude_AMap) {
        // Accepts any text, including values that are not numbers; nothing checks the format.
        this.Latitude_AMap = latitude_AMap;
    }

    public void setLongitude_AMap(String longitude_AMap) {
        this.Longitude_AMap = longitude_AMap;
    }

    public void setLongrentState(String longrentState) {
        this.longrentState = longrentState;
    }

    public void setOffCarCount(String offCarCount) {
        this.offCarCount = offCarCount;
    }

    public void setOperType(String operType) {
        // Setting null here is visible to readers as null, since getOperType does not mask it.
        this.OperType = operType;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
    }

    public void setOverParkCount(String overParkCount) {
        this.overParkCount = overParkCount;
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

    public void setRLID(String rLID) {
        this.RLID = rLID;
    }

    public void setRLName(String rLName) {
        this.RLName = rLName;
    }

    public void setRentCarCount(String rentCarCount) {
        this.rentCarCount = rentCarCount;
    }

    public void setReturnFee(String returnFee) {
        this.returnFee = returnFee;
    }

    public void setTimeShareState(String timeShareState) {
        this.timeShareState = timeShareState;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsableParkingSpace(String usableParkingSpace) {
        // Last setter; like the rest it performs no copying or validation, so the bean holds
        // exactly what was last passed in.
        this.UsableParkingSpace = usableParkingSpace;
    }
}
