/*
 * Holds the data for one time-based rental order as plain fields with getters and setters, plus
 * two nested Serializable holder types: a return-feedback record and a return rental location.
 * Every String getter in the file turns a null field into "", so callers never see null text,
 * while the object getters (EVCInfo, RentalLocation, lastReturnFeedbackVO, rtRentalLocation)
 * return exactly what was stored, null included. Setters store their argument unchanged and do no
 * checks, and no method depends on another having run first. The flat rtRL* fields and the nested
 * rtRentalLocation are set independently, so nothing here keeps them in agreement.
 */
package com.taotao.passenger.bean.rent;

import java.io.Serializable;

public class RentTimeOrderEntity implements Serializable {
   /**
    * Returned as stored by getEVCInfo, so it reads as null until setEVCInfo is called with a
    * value.
    */
   private RentEVCInfoEntity EVCInfo;
    /**
     * The String fields from here down all follow one rule: the field itself can hold null,
     * because setters store null as given, but its getter reports null as "".
     */
    private String OrderApplyTime;
    private String OrderCode;
    private String OrderID;
    private String OrderSort;
    private String OrderStartTime;
    private String OrderState;
    private RentalLocationListEntity RentalLocation;
    private String ReturnEvcTime;
    /**
     * SeekEVCTime, CalPriceTime and DurationTime are ints and default to 0 when never set, so a
     * caller cannot tell an absent value from a real zero.
     */
    private int SeekEVCTime;
    private String SercheEvcTime;
    private int CalPriceTime;
    private String TimeRuns;
    private int DurationTime;
    /**
     * The amount is kept as text, not as a number; since getBillAmount turns null into "", a
     * caller that parses it must test for empty first, because Double.parseDouble("") throws
     * NumberFormatException.
     */
    private String billAmount;
    private String indemnityFree;
    private LastReturnFeedbackEntity lastReturnFeedbackVO;
    /**
     * The rtRL* fields describe a location in flat form beside the nested rtRentalLocation object,
     * and each has its own setter, so writing one never changes the other.
     */
    private String rtRLAddress;
    private String rtRLId;
    /**
     * Latitude and longitude here are doubles that default to 0.0, so an order whose position was
     * never set reads as 0.0, 0.0 rather than as missing.
     */
    private double rtRLLatitude;
    private double rtRLLongitude;
    private String rtRLName;
    private int rtRLDistance;
    private RtRentalLocationBean rtRentalLocation;
    private String useEvcTime;

    /**
     * For example, an order whose amount was never set returns "", and one set to "12.50" returns
     * "12.50" unchanged.
     */
    public String getBillAmount() {
        return billAmount==null ? "" :billAmount;
    }

    public int getCalPriceTime() {
        return CalPriceTime;
    }

    public int getDurationTime() {
        return DurationTime;
    }

    /**
     * Unlike the String getters this does no null substitution, so callers must handle null.
     */
    public RentEVCInfoEntity getEVCInfo() {
        return EVCInfo;
    }

    public String getIndemnityFree() {
        return indemnityFree==null ? "" :indemnityFree;
    }

    /**
     * Returns null until setLastReturnFeedbackVO has stored an entity, so callers must check
     * before reading its fields.
     */
    public LastReturnFeedbackEntity getLastReturnFeedbackVO() {
        return lastReturnFeedbackVO;
    }

    public String getOrderApplyTime() {
        return OrderApplyTime==null ? "" :OrderApplyTime;
    }

    public String getOrderCode() {
        return OrderCode==null ? "" :OrderCode;
    }

    public String getOrderID() {
        return OrderID==null ? "" :OrderID;
    }

    public String getOrderSort() {
        return OrderSort==null ? "" :OrderSort;
    }

    public String getOrderStartTime() {
        return OrderStartTime==null ? "" :OrderStartTime;
    }

    public String getOrderState() {
        return OrderState==null ? "" :OrderState;
    }

    /**
     * Returns the stored RentalLocationListEntity or null, and does not fall back to the
     * rtRentalLocation data.
     */
    public RentalLocationListEntity getRentalLocation() {
        return RentalLocation;
    }

    public String getReturnEvcTime() {
        return ReturnEvcTime==null ? "" :ReturnEvcTime;
    }

    public String getRtRLAddress() {
        return rtRLAddress==null ? "" :rtRLAddress;
    }

    /**
     * Reports 0 both for a distance of zero and for one that was never set.
     */
    public int getRtRLDistance() {
        return rtRLDistance;
    }

    public String getRtRLId() {
        return rtRLId==null ? "" :rtRLId;
    }

    public double getRtRLLatitude() {
        return rtRLLatitude;
    }

    public double getRtRLLongitude() {
        return rtRLLongitude;
    }

    public String getRtRLName() {
        return rtRLName==null ? "" :rtRLName;
    }

    /**
     * May return null even when the flat rtRL* fields hold values, since the two are filled
     * separately.
     */
    public RtRentalLocationBean getRtRentalLocation() {
        return rtRentalLocation;
    }

    public int getSeekEVCTime() {
        return SeekEVCTime;
    }

    public String getSercheEvcTime() {
        return SercheEvcTime==null ? "" :SercheEvcTime;
    }

    public String getTimeRuns() {
        return TimeRuns==null ? "" :TimeRuns;
    }

    public String getUseEvcTime() {
        return useEvcTime==null ? "" :useEvcTime;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * The parameter is spelled in lower case while the field starts with a capital, so the plain
     * assignment below reaches the field; if the parameter were renamed to match the field
     * exactly, the line would assign the parameter to itself and this. would be needed.
     */
    public void setCalPriceTime(int calPriceTime) {
        CalPriceTime = calPriceTime;
    }

    public void setDurationTime(int durationTime) {
        DurationTime = durationTime;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field.
     */
    public void setEVCInfo(RentEVCInfoEntity EVCInfo) {
        this.EVCInfo = EVCInfo;
    }

    public void setIndemnityFree(String indemnityFree) {
        this.indemnityFree = indemnityFree;
    }

    public void setLastReturnFeedbackVO(LastReturnFeedbackEntity lastReturnFeedbackVO) {
        this.lastReturnFeedbackVO = lastReturnFeedbackVO;
    }

    public void setOrderApplyTime(String orderApplyTime) {
        OrderApplyTime = orderApplyTime;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public void setOrderSort(String orderSort) {
        OrderSort = orderSort;
    }

    public void setOrderStartTime(String orderStartTime) {
        OrderStartTime = orderStartTime;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public void setRentalLocation(RentalLocationListEntity rentalLocation) {
        RentalLocation = rentalLocation;
    }

    public void setReturnEvcTime(String returnEvcTime) {
        ReturnEvcTime = returnEvcTime;
    }

    public void setRtRLAddress(String rtRLAddress) {
        this.rtRLAddress = rtRLAddress;
    }

    public void setRtRLDistance(int rtRLDistance) {
        this.rtRLDistance = rtRLDistance;
    }

    public void setRtRLId(String rtRLId) {
        this.rtRLId = rtRLId;
    }

    public void setRtRLLatitude(double rtRLLatitude) {
        this.rtRLLatitude = rtRLLatitude;
    }

    public void setRtRLLongitude(double rtRLLongitude) {
        this.rtRLLongitude = rtRLLongitude;
    }

    public void setRtRLName(String rtRLName) {
        this.rtRLName = rtRLName;
    }

    public void setRtRentalLocation(RtRentalLocationBean rtRentalLocation) {
        this.rtRentalLocation = rtRentalLocation;
    }

    public void setSeekEVCTime(int seekEVCTime) {
        SeekEVCTime = seekEVCTime;
    }

    public void setSercheEvcTime(String sercheEvcTime) {
        SercheEvcTime = sercheEvcTime;
    }

    public void setTimeRuns(String timeRuns) {
        TimeRuns = timeRuns;
    }

    public void setUseEvcTime(String useEvcTime) {
        this.useEvcTime = useEvcTime;
    }


    /**
     * Static nested type, so it can be created and filled without an order instance; its three
     * getters each report null as "".
     */
    public static class LastReturnFeedbackEntity implements Serializable{
        private String id;
        private String locationPhotos;
        private String remark;

        public String getId() {
            return id==null ? "" :id;
        }

        /**
         * The photo data is one String and is returned as stored, with null reported as "".
         */
        public String getLocationPhotos() {
            return locationPhotos==null ? "" :locationPhotos;
        }

        public String getRemark() {
            return remark==null ? "" :remark;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocationPhotos(String locationPhotos) {
            this.locationPhotos = locationPhotos;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
    /**
     * Static nested holder for a location's details. Its String getters report null as "", and its
     * int counts default to 0, so unset and zero read the same.
     */
    public static class RtRentalLocationBean implements Serializable{
        private String AddressDescription;
        private String areaNo;
        private String areaType;
        private String CityCode;
        private String dispatchFee;
        private int EVCNumber;
        private int evcTotalNumber;
        private String imageUrl;
        private String isActivity;
        private String isCharge;
        private String isDel;
        private String isFastSlow;
        private String isWhistle;
        /**
         * The coordinates are kept as Strings, unlike the double rtRLLatitude and rtRLLongitude on
         * the order, so callers must parse them and handle the "" that the getters return when a
         * value is absent.
         */
        private String Latitude_AMap;
        private String Longitude_AMap;
        /**
         * offCarCount, rentCarCount, EVCNumber and evcTotalNumber are ints with a default of 0,
         * and nothing here checks that they are non-negative or keeps them consistent with each
         * other.
         */
        private int offCarCount;
        private String operateState;
        private String parkFeeType;
        private String parkTotal;
        private String payType;
        private String polygon;
        private String provinceNo;
        private String RLAddress;
        private String RLGroupID;
        private String RLID;
        private String RLName;
        private int rentCarCount;
        private String returnFee;
        private String timezone;
        private String type;

        public String getAddressDescription() {
            return AddressDescription==null ? "" :AddressDescription;
        }

        public String getAreaNo() {
            return areaNo==null ? "" :areaNo;
        }

        public String getAreaType() {
            return areaType==null ? "" :areaType;
        }

        public String getCityCode() {
            return CityCode==null ? "" :CityCode;
        }

        public String getDispatchFee() {
            return dispatchFee==null ? "" :dispatchFee;
        }

        public int getEVCNumber() {
            return EVCNumber;
        }

        public int getEvcTotalNumber() {
            return evcTotalNumber;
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

        public String getIsDel() {
            return isDel==null ? "" :isDel;
        }

        public String getIsFastSlow() {
            return isFastSlow==null ? "" :isFastSlow;
        }

        public String getIsWhistle() {
            return isWhistle==null ? "" :isWhistle;
        }

        public String getLatitude_AMap() {
            return Latitude_AMap==null ? "" :Latitude_AMap;
        }

        public String getLongitude_AMap() {
            return Longitude_AMap==null ? "" :Longitude_AMap;
        }

        public int getOffCarCount() {
            return offCarCount;
        }

        public String getOperateState() {
            return operateState==null ? "" :operateState;
        }

        public String getParkFeeType() {
            return parkFeeType==null ? "" :parkFeeType;
        }

        public String getParkTotal() {
            return parkTotal==null ? "" :parkTotal;
        }

        public String getPayType() {
            return payType==null ? "" :payType;
        }

        public String getPolygon() {
            return polygon==null ? "" :polygon;
        }

        public String getProvinceNo() {
            return provinceNo==null ? "" :provinceNo;
        }

        public String getRLAddress() {
            return RLAddress==null ? "" :RLAddress;
        }

        public String getRLGroupID() {
            return RLGroupID==null ? "" :RLGroupID;
        }

        public String getRLID() {
            return RLID==null ? "" :RLID;
        }

        public String getRLName() {
            return RLName==null ? "" :RLName;
        }

        public int getRentCarCount() {
            return rentCarCount;
        }

        public String getReturnFee() {
            return returnFee==null ? "" :returnFee;
        }

        public String getTimezone() {
            return timezone==null ? "" :timezone;
        }

        public String getType() {
            return type==null ? "" :type;
        }

        /**
         * The field starts with a capital and the parameter does not, so no this. is needed; the
         * same holds for setCityCode, setLatitude_AMap and setLongitude_AMap.
         */
        public void setAddressDescription(String addressDescription) {
            AddressDescription = addressDescription;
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

        /**
         * The parameter shares the field's exact name, so this. is required here.
         */
        public void setEVCNumber(int EVCNumber) {
            this.EVCNumber = EVCNumber;
        }

        public void setEvcTotalNumber(int evcTotalNumber) {
            this.evcTotalNumber = evcTotalNumber;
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

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public void setIsFastSlow(String isFastSlow) {
            this.isFastSlow = isFastSlow;
        }

        public void setIsWhistle(String isWhistle) {
            this.isWhistle = isWhistle;
        }

        /**
         * Stores the text as given with no format check, so a value that is not a number is kept
         * and only fails when a caller parses it.
         */
        public void setLatitude_AMap(String latitude_AMap) {
            Latitude_AMap = latitude_AMap;
        }

        public void setLongitude_AMap(String longitude_AMap) {
            Longitude_AMap = longitude_AMap;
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

        public void setProvinceNo(String provinceNo) {
            this.provinceNo = provinceNo;
        }

        public void setRLAddress(String RLAddress) {
            this.RLAddress = RLAddress;
        }

        public void setRLGroupID(String RLGroupID) {
            this.RLGroupID = RLGroupID;
        }

        public void setRLID(String RLID) {
            this.RLID = RLID;
        }

        public void setRLName(String RLName) {
            this.RLName = RLName;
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
    }

}
