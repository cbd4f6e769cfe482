/*
 * Carries the details of one return location as mutable properties filled through setters.
 * Compared with RentPointInfoBean, it has initCount and name, keeps evcTotalNumber, offCarCount
 * and rentCarCount as ints, and has no fetch-fee, over-park, time-share or OperType fields. Each
 * String getter except getName maps null to the empty string, and the four int getters return the
 * stored value, 0 when unset. Values pass through unchanged in both directions, and the class is
 * not Serializable.
 */
package com.taotao.passenger.bean.rent;

public class RentReturnPointBean {
    private String AddressDescription;
    private String CityCode;
    /**
     * EVCNumber and the three other int counts below default to 0 when never set, so a zero count
     * and a missing one look alike.
     */
    private int EVCNumber;
    /**
     * Coordinates are text, as in RentPointInfoBean; callers parse them, and an unset value reads
     * as "" which Double.parseDouble rejects with NumberFormatException.
     */
    private String Latitude_AMap;
    private String Longitude_AMap;
    private String RLAddress;
    private String RLGroupID;
    private String RLID;
    private String UsableParkingSpace;
    private String areaNo;
    private String areaType;
    private String dispatchFee;
    /**
     * An int here, while RentPointInfoBean stores the same property as a String; moving values
     * between the two needs Integer.parseInt or String.valueOf.
     */
    private int evcTotalNumber;
    private String imageUrl;
    /**
     * A String field; its getter reads null as "" like most others.
     */
    private String initCount;
    private String isActivity;
    private String isCharge;
    private String isFastSlow;
    private String isWhistle;
    private String longrentState;
    /**
     * This bean has no RLName field, only this one; unlike every other String getter here, getName
     * returns null when unset.
     */
    private String name;
    private int offCarCount;
    private String operateState;
    private String parkFeeType;
    private String parkTotal;
    private String payType;
    private String polygon;
    private String preReturnCarCount;
    private String provinceNo;
    private int rentCarCount;
    private String returnFee;
    private String timezone;
    private String type;

    public String getAddressDescription() {
        // Shared getter pattern: null becomes "", so an explicit empty value and an unset one are
        // indistinguishable to callers.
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
        return this.EVCNumber;
    }

    public int getEvcTotalNumber() {
        // Returns the primitive as stored; 0 when the setter was never called.
        return this.evcTotalNumber;
    }

    public String getImageUrl() {
        return this.imageUrl == null ? "" : this.imageUrl;
    }

    public String getInitCount() {
        return this.initCount == null ? "" : this.initCount;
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
        // Example: unset returns "", and passing that to Double.parseDouble throws, so check
        // isEmpty before parsing.
        return this.Latitude_AMap == null ? "" : this.Latitude_AMap;
    }

    public String getLongitude_AMap() {
        return this.Longitude_AMap == null ? "" : this.Longitude_AMap;
    }

    public String getLongrentState() {
        return this.longrentState == null ? "" : this.longrentState;
    }

    public String getName() {
        // No null mask here: callers showing or comparing the name must handle null themselves.
        return this.name;
    }

    public int getOffCarCount() {
        // Int count; a negative value passed to setOffCarCount is returned unchanged since no
        // range is enforced.
        return this.offCarCount;
    }

    public String getOperateState() {
        return this.operateState == null ? "" : this.operateState;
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

    public int getRentCarCount() {
        return this.rentCarCount;
    }

    public String getReturnFee() {
        return this.returnFee == null ? "" : this.returnFee;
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
        // Setters assign the argument unchanged, null included; the matching getter later turns a
        // null into "" except for name.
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
        this.EVCNumber = eVCNumber;
    }

    public void setEvcTotalNumber(int evcTotalNumber) {
        // Accepts any int; nothing here keeps it consistent with EVCNumber or the other counts.
        this.evcTotalNumber = evcTotalNumber;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInitCount(String initCount) {
        this.initCount = initCount;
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
        // Takes any text; the format of the coordinate is not checked.
        this.Latitude_AMap = latitude_AMap;
    }

    public void setLongitude_AMap(String longitude_AMap) {
        this.Longitude_AMap = longitude_AMap;
    }

    public void setLongrentState(String longrentState) {
        this.longrentState = longrentState;
    }

    public void setName(String name) {
        // A null stored here reaches callers as null through getName.
        this.name = name;
    }

    public void setOffCarCount(int offCarCount) {
        this.offCarCount = offCarCount;
    }

    public void setOperateState(String operateState) {
        this.operateState = operateState;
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

    public void setRentCarCount(int rentCarCount) {
        // Stores the count as given, with no lower or upper bound.
        this.rentCarCount = rentCarCount;
    }

    public void setReturnFee(String returnFee) {
        this.returnFee = returnFee;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsableParkingSpace(String usableParkingSpace) {
        // Last setter; as with all others, a later call simply overwrites the earlier value.
        this.UsableParkingSpace = usableParkingSpace;
    }
}
