/*
 * Holds one rental listing entry as mutable fields, filled through setters and read through
 * getters that mostly replace null with a fallback so callers can use the strings directly. Most
 * getters return "" for null. The prepare and pick-up values fall back to "0", the minimum rent to
 * "1", and the power type to "0" when it is null or empty. The nested objects and the other lists
 * are returned as stored and can be null; only the holiday cost list has an empty-list fallback.
 */
package com.taotao.passenger.bean.rent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RentInfoListBean {

    /**
     * Every scalar value, including ones that read as counts, prices or limits, is kept as a
     * String, so any arithmetic needs the caller to parse it first.
     */
    private String brandName;
    private String carModelImg;
    private String cityNo;
    private String dayCost;
    private String deliveryServerFlag;
    private String deposit;
    private String fullMileage;
    private String id;
    private String isUsedCount;
    private String loadNum;
    private String longRentPriceId;
    private String maxRent;
    private String maxSubscribe;
    private String miniPrepare;
    private String miniRent;
    private String modelId;
    private String modelName;
    private String phrase;
    private String pickUpEnd;
    private String pickUpStart;
    private String powerType;
    private String returnBuffer;
    private String state;
    private String stock;
    /**
     * The m prefix makes this field's name differ from its accessor pair
     * getRentCustomConfigVO/setRentCustomConfigVO, so matching by field name and matching by
     * property name give different keys.
     */
    private RentCustomConfigVO mRentCustomConfigVO;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances; its
     * accessors are named RentManyDailyConfigVOS, not after the field.
     */
    private ArrayList<RentManyDailyConfigVOS> manyDailyConfigVOS;
    private RentWeekendCostVoBean weekendCostVo;
    private List<RentHolidayCostVosBean> holidayCostVos;
    private List<RentPackageTimeActivityVoListBean> packageTimeActivityVoList;

    public String getBrandName() {
        return brandName == null ? "" : brandName;
    }

    public String getCarModelImg() {
        return carModelImg == null ? "" : carModelImg;
    }

    public String getCityNo() {
        return cityNo == null ? "" : cityNo;
    }

    public String getDayCost() {
        return dayCost == null ? "" : dayCost;
    }

    public String getDeliveryServerFlag() {
        // Unlike most getters here this one has no fallback and returns null when the value was
        // never set.
        return deliveryServerFlag;
    }

    public String getDeposit() {
        return deposit == null ? "" : deposit;
    }

    public String getFullMileage() {
        return fullMileage == null ? "" : fullMileage;
    }

    public List<RentHolidayCostVosBean> getHolidayCostVos() {
        // The fallback is a fresh ArrayList made on each call and never stored, so items added to
        // it are lost. When the field is set, the stored list itself is returned and changes to it
        // show in this bean.
        return holidayCostVos == null ? new ArrayList<>() : holidayCostVos;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getIsUsedCount() {
        return isUsedCount == null ? "" : isUsedCount;
    }

    public String getLoadNum() {
        return loadNum == null ? "" : loadNum;
    }

    public String getLongRentPriceId() {
        return longRentPriceId == null ? "" : longRentPriceId;
    }

    public String getMaxRent() {
        return maxRent == null ? "" : maxRent;
    }

    public String getMaxSubscribe() {
        return maxSubscribe == null ? "" : maxSubscribe;
    }

    public String getMiniPrepare() {
        // Falls back to "0" rather than "", so the text still parses as a number when absent;
        // Integer.parseInt("") would throw NumberFormatException.
        return miniPrepare == null ? "0" : miniPrepare;
    }

    public String getMiniRent() {
        // An absent value reads as "1", so a minimum taken from it is one when nothing was set.
        return miniRent == null ? "1" : miniRent;
    }

    public String getModelId() {
        return modelId == null ? "" : modelId;
    }

    public String getModelName() {
        return modelName == null ? "" : modelName;
    }

    public List<RentPackageTimeActivityVoListBean> getPackageTimeActivityVoList() {
        // No fallback, unlike getHolidayCostVos: null when unset, so iterating it needs a check
        // first.
        return packageTimeActivityVoList;
    }

    public String getPhrase() {
        return phrase;
    }

    public String getPickUpEnd() {
        // Both pick-up bounds default to "0" independently, so with only one set the other still
        // reads as "0".
        return pickUpEnd == null ? "0" : pickUpEnd;
    }

    public String getPickUpStart() {
        return pickUpStart == null ? "0" : pickUpStart;
    }

    public String getPowerType() {
        // TextUtils.isEmpty is true for both null and "", so a stored empty string also reads as
        // "0"; other getters here replace only null and pass "" through.
        return TextUtils.isEmpty(powerType) ? "0" : powerType;
    }

    public RentCustomConfigVO getRentCustomConfigVO() {
        // This getter and those for the many-daily list and the weekend cost have no fallback and
        // return null when unset.
        return mRentCustomConfigVO;
    }

    public ArrayList<RentManyDailyConfigVOS> getRentManyDailyConfigVOS() {
        return manyDailyConfigVOS;
    }

    public String getReturnBuffer() {
        return returnBuffer == null ? "" : returnBuffer;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public String getStock() {
        return stock == null ? "" : stock;
    }

    public RentWeekendCostVoBean getWeekendCostVo() {
        return weekendCostVo;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCarModelImg(String carModelImg) {
        this.carModelImg = carModelImg;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public void setDayCost(String dayCost) {
        this.dayCost = dayCost;
    }

    public void setDeliveryServerFlag(String deliveryServerFlag) {
        this.deliveryServerFlag = deliveryServerFlag;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setFullMileage(String fullMileage) {
        this.fullMileage = fullMileage;
    }

    public void setHolidayCostVos(List<RentHolidayCostVosBean> holidayCostVos) {
        this.holidayCostVos = holidayCostVos;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUsedCount(String isUsedCount) {
        this.isUsedCount = isUsedCount;
    }

    public void setLoadNum(String loadNum) {
        this.loadNum = loadNum;
    }

    public void setLongRentPriceId(String longRentPriceId) {
        this.longRentPriceId = longRentPriceId;
    }

    public void setMaxRent(String maxRent) {
        this.maxRent = maxRent;
    }

    public void setMaxSubscribe(String maxSubscribe) {
        this.maxSubscribe = maxSubscribe;
    }

    public void setMiniPrepare(String miniPrepare) {
        this.miniPrepare = miniPrepare;
    }

    public void setMiniRent(String miniRent) {
        // Storing null here makes getMiniRent report "1" again.
        this.miniRent = miniRent;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPackageTimeActivityVoList(List<RentPackageTimeActivityVoListBean> packageTimeActivityVoList) {
        this.packageTimeActivityVoList = packageTimeActivityVoList;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setPickUpEnd(String pickUpEnd) {
        this.pickUpEnd = pickUpEnd;
    }

    public void setPickUpStart(String pickUpStart) {
        this.pickUpStart = pickUpStart;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public void setRentCustomConfigVO(RentCustomConfigVO mRentCustomConfigVO) {
        this.mRentCustomConfigVO = mRentCustomConfigVO;
    }

    public void setRentManyDailyConfigVOS(ArrayList<RentManyDailyConfigVOS> manyDailyConfigVOS) {
        this.manyDailyConfigVOS = manyDailyConfigVOS;
    }

    public void setReturnBuffer(String returnBuffer) {
        this.returnBuffer = returnBuffer;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setWeekendCostVo(RentWeekendCostVoBean weekendCostVo) {
        this.weekendCostVo = weekendCostVo;
    }
}
