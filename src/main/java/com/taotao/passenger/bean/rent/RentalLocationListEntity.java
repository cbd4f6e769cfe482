/*
 * Holds the details of one rental location as String and int fields, each with a getter and a
 * setter. Most String getters report a null field as "". getTimeShareState works differently: it
 * reports both null and empty text as "1". Setters store their arguments as given. The class
 * implements Serializable, and RentTimeOrderEntity holds an instance of it as its RentalLocation.
 */
package com.taotao.passenger.bean.rent;

import android.text.TextUtils;

import java.io.Serializable;

public class RentalLocationListEntity implements Serializable {
    /**
     * Coordinates are held as Strings, and their getters report an absent value as "", so callers
     * must check for empty text before parsing a number.
     */
    private String Latitude_AMap;
    private String Longitude_AMap;
    private String AreaCode;
    private String CityCode;
    /**
     * An int that defaults to 0, so a location whose count was never set reads as zero.
     */
    private int EVCNumber;
    private String AddressDescription;
    private String ProvinceCode;
    /**
     * The only field whose getter substitutes a non-empty value; see getTimeShareState.
     */
    private String timeShareState;
    private String RLAddress;
    private String RLGroupID;
    private String RLGroupShortName;
    private String RLID;
    private String RLName;
    private String imageUrl;
    private String isCharge;
    private String isActivity;
    private String fetchServerFeeStr;
    private String parkFeeType;
    private String UsableParkingSpace;
    private String OperType;
    private String OpState;
    private String PauseReasonType;
    private String PauseReasonContent;
    /**
     * The over-park fields are all text, even the count and the fee, so any arithmetic on them
     * needs parsing and a check for "".
     */
    private String longrentState;
    private String overParkCount;
    private String overParkFee;
    private String overParkFlag;

    public String getAddressDescription() {
        return AddressDescription==null ? "" :AddressDescription;
    }

    public String getAreaCode() {
        return AreaCode==null ? "" :AreaCode;
    }

    public String getCityCode() {
        return CityCode==null ? "" :CityCode;
    }

    public int getEVCNumber() {
        return EVCNumber;
    }

    public String getFetchServerFeeStr() {
        return fetchServerFeeStr==null ? "" :fetchServerFeeStr;
    }

    public String getImageUrl() {
        return imageUrl==null ? "" :imageUrl;
    }

    public String getIsActivity() {
        return isActivity==null ? "" :isActivity;
    }

    public String getIsCharge() {
        return isCharge==null ? "" :isCharge;
    }

    public String getLatitude_AMap() {
        return Latitude_AMap==null ? "" :Latitude_AMap;
    }

    public String getLongitude_AMap() {
        return Longitude_AMap==null ? "" :Longitude_AMap;
    }

    public String getLongrentState() {
        return longrentState==null ? "" :longrentState;
    }

    public String getOpState() {
        return OpState==null ? "" :OpState;
    }

    public String getOperType() {
        return OperType==null ? "" :OperType;
    }

    public String getOverParkCount() {
        return overParkCount==null ? "" :overParkCount;
    }

    public String getOverParkFee() {
        return overParkFee==null ? "" :overParkFee;
    }

    public String getOverParkFlag() {
        return overParkFlag==null ? "" :overParkFlag;
    }

    public String getParkFeeType() {
        return parkFeeType==null ? "" :parkFeeType;
    }

    public String getPauseReasonContent() {
        return PauseReasonContent==null ? "" :PauseReasonContent;
    }

    public String getPauseReasonType() {
        return PauseReasonType==null ? "" :PauseReasonType;
    }

    public String getProvinceCode() {
        return ProvinceCode==null ? "" :ProvinceCode;
    }

    public String getRLAddress() {
        return RLAddress==null ? "" :RLAddress;
    }

    public String getRLGroupID() {
        return RLGroupID==null ? "" :RLGroupID;
    }

    public String getRLGroupShortName() {
        return RLGroupShortName==null ? "" :RLGroupShortName;
    }

    public String getRLID() {
        return RLID==null ? "" :RLID;
    }

    public String getRLName() {
        return RLName==null ? "" :RLName;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so both read as "1". A
     * value made only of spaces, such as " ", is not empty and is returned unchanged, and a stored
     * "0" reads as "0". This differs from the other getters, which map only null: setOpState("")
     * reads back "", but setTimeShareState("") reads back "1".
     */
    public String getTimeShareState() {
        return TextUtils.isEmpty(timeShareState) ? "1" : timeShareState;
    }

    public String getUsableParkingSpace() {
        return UsableParkingSpace==null ? "" :UsableParkingSpace;
    }

    public void setAddressDescription(String addressDescription) {
        AddressDescription = addressDescription;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setEVCNumber(int EVCNumber) {
        this.EVCNumber = EVCNumber;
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

    public void setLatitude_AMap(String latitude_AMap) {
        Latitude_AMap = latitude_AMap;
    }

    public void setLongitude_AMap(String longitude_AMap) {
        Longitude_AMap = longitude_AMap;
    }

    public void setLongrentState(String longrentState) {
        this.longrentState = longrentState;
    }

    /**
     * The field is capitalized and the parameter is not, so the assignment needs no this.; the
     * same pattern is used for OperType, the pause-reason fields and UsableParkingSpace.
     */
    public void setOpState(String opState) {
        OpState = opState;
    }

    public void setOperType(String operType) {
        OperType = operType;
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

    public void setPauseReasonContent(String pauseReasonContent) {
        PauseReasonContent = pauseReasonContent;
    }

    public void setPauseReasonType(String pauseReasonType) {
        PauseReasonType = pauseReasonType;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field.
     */
    public void setRLAddress(String RLAddress) {
        this.RLAddress = RLAddress;
    }

    public void setRLGroupID(String RLGroupID) {
        this.RLGroupID = RLGroupID;
    }

    public void setRLGroupShortName(String RLGroupShortName) {
        this.RLGroupShortName = RLGroupShortName;
    }

    public void setRLID(String RLID) {
        this.RLID = RLID;
    }

    public void setRLName(String RLName) {
        this.RLName = RLName;
    }

    /**
     * The raw value is stored, so the field can hold null or "" while getTimeShareState reports
     * "1". Code that reads the field directly instead of through the getter will see a different
     * value.
     */
    public void setTimeShareState(String timeShareState) {
        this.timeShareState = timeShareState;
    }

    public void setUsableParkingSpace(String usableParkingSpace) {
        UsableParkingSpace = usableParkingSpace;
    }
}
