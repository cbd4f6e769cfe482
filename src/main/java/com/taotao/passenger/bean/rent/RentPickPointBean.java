/*
 * Holds the data of one pick-up point as plain fields with accessors and no logic between them.
 * Most text getters turn null into "", but getAddress, getLatitude, getLongitute and getName
 * return null when unset. The four int fields default to 0 when never set, so an unset count
 * cannot be told apart from a real zero. Counts stored as text, such as initCount, parkTotal and
 * preReturnCarCount, must be parsed by the caller.
 */
package com.taotao.passenger.bean.rent;

public class RentPickPointBean {
    /**
     * CityCode and UsableParkingSpace differ in case from their setter parameters, so those
     * setters assign without this. If a parameter were renamed to match its field exactly, the
     * line would assign the parameter to itself and leave the field unset.
     */
    private String CityCode;
    private String RLGroupID;
    private String RLID;
    private String address;
    private String addressDescription;
    private String areaNo;
    private String areaType;
    private String dispatchFee;
    /**
     * EVCNumber and evcTotalNumber are set independently; nothing here relates one to the other.
     */
    private int EVCNumber;
    private int evcTotalNumber;
    private String imageUrl;
    private String initCount;
    private String isActivity;
    private String isCharge;
    private String isFastSlow;
    private String isWhistle;
    /**
     * The coordinates are text, and unlike most fields here their getters return null when unset.
     */
    private String latitude;
    private String longitute;
    private String longrentState;
    private String name;
    private int offCarCount;
    private String operateState;
    private String parkFeeType;
    private String parkTotal;
    private String payType;
    /**
     * polygon is kept as a single string that this class never parses; it reads as "" when unset,
     * so any parser of it must accept an empty string.
     */
    private String polygon;
    private String preReturnCarCount;
    private String provinceNo;
    /**
     * As an int, rentCarCount reads 0 before it is set, which is the same value as a point with no
     * cars.
     */
    private int rentCarCount;
    private String returnFee;
    private String timezone;
    private String type;
    private String UsableParkingSpace;

    public String getAddress() {
        return address;
    }

    public String getAddressDescription() {
        return addressDescription==null?"":addressDescription;
    }

    public String getAreaNo() {
        return areaNo==null?"":areaNo;
    }

    public String getAreaType() {
        return areaType==null?"":areaType;
    }

    public String getCityCode() {
        return CityCode==null?"":CityCode;
    }

    /**
     * Fee values are kept as text and read as "" when unset, so parsing an unset fee throws
     * NumberFormatException.
     */
    public String getDispatchFee() {
        return dispatchFee==null?"":dispatchFee;
    }

    public int getEVCNumber() {
        return EVCNumber;
    }

    public int getEvcTotalNumber() {
        return evcTotalNumber;
    }

    public String getImageUrl() {
        return imageUrl==null?"":imageUrl;
    }

    public String getInitCount() {
        return initCount==null?"":initCount;
    }

    public String getIsActivity() {
        return isActivity==null?"":isActivity;
    }

    public String getIsCharge() {
        return isCharge==null?"":isCharge;
    }

    public String getIsFastSlow() {
        return isFastSlow==null?"":isFastSlow;
    }

    public String getIsWhistle() {
        return isWhistle==null?"":isWhistle;
    }

    /**
     * Returns null when unset, so Double.parseDouble(getLatitude()) throws NullPointerException
     * here, whereas the "" returned by most other getters would throw NumberFormatException
     * instead.
     */
    public String getLatitude() {
        return latitude;
    }

    public String getLongitute() {
        return longitute;
    }

    public String getLongrentState() {
        return longrentState==null?"":longrentState;
    }

    /**
     * Returns null when unset, unlike getAddressDescription, so displaying the name needs a null
     * check.
     */
    public String getName() {
        return name;
    }

    public int getOffCarCount() {
        return offCarCount;
    }

    public String getOperateState() {
        return operateState==null?"":operateState;
    }

    public String getParkFeeType() {
        return parkFeeType==null?"":parkFeeType;
    }

    public String getParkTotal() {
        return parkTotal==null?"":parkTotal;
    }

    public String getPayType() {
        return payType==null?"":payType;
    }

    public String getPolygon() {
        return polygon==null?"":polygon;
    }

    /**
     * A count stored as text: Integer.parseInt(getPreReturnCarCount()) throws
     * NumberFormatException when the field is unset, because the getter returns "".
     */
    public String getPreReturnCarCount() {
        return preReturnCarCount==null?"":preReturnCarCount;
    }

    public String getProvinceNo() {
        return provinceNo==null?"":provinceNo;
    }

    public String getRLGroupID() {
        return RLGroupID==null?"":RLGroupID;
    }

    public String getRLID() {
        return RLID==null?"":RLID;
    }

    public int getRentCarCount() {
        return rentCarCount;
    }

    public String getReturnFee() {
        return returnFee==null?"":returnFee;
    }

    public String getTimezone() {
        return timezone==null?"":timezone;
    }

    public String getType() {
        return type==null?"":type;
    }

    /**
     * Returns "" when unset, so a caller that needs a number must check isEmpty() before parsing.
     */
    public String getUsableParkingSpace() {
        return UsableParkingSpace==null?"":UsableParkingSpace;
    }

    /**
     * Setters store null as null; the empty-string defaults are applied only by the getters.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressDescription(String addressDescription) {
        this.addressDescription = addressDescription;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setDispatchFee(String dispatchFee) {
        this.dispatchFee = dispatchFee;
    }

    public void setEVCNumber(int EVCNumber) {
        this.EVCNumber = EVCNumber;
    }

    public void setEvcTotalNumber(int evcTotalNumber) {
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

    public void setRLGroupID(String RLGroupID) {
        this.RLGroupID = RLGroupID;
    }

    public void setRLID(String RLID) {
        this.RLID = RLID;
    }

    public void setRentCarCount(int rentCarCount) {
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

    /**
     * Assigns without this, for the reason given on the CityCode field.
     */
    public void setUsableParkingSpace(String usableParkingSpace) {
        UsableParkingSpace = usableParkingSpace;
    }
}
