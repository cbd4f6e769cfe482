/*
 * Holds the description and pricing data of one rentable car as plain fields with getters and
 * setters, plus the nested StrataBean for one time band of the time-based fee. Most getters turn a
 * null field into an empty string, and the three list getters turn a null list into a new empty
 * list, so callers can read unset values without null checks. The getters for brandName,
 * electronDriveImageUrl, engineNumber, latitude, longitude, modelId, modelName, number and
 * vehicleGuideUrl return the field as stored, so these can yield null. No method calls another,
 * and fields may be set and read in any order.
 */
package com.taotao.passenger.bean.rent;

import java.util.ArrayList;
import java.util.List;

/**
 * All values except calPrice and the lists are Strings, including prices, counts and coordinates,
 * so a caller needing a number must parse it and handle the empty string that unset guarded fields
 * return.
 */
public class RentCarInfoBean {
    private String BoxType;//	车位类型	string	否
    private String CarColorName;//	车身颜色	string	否
    private String CarModelImg;//	租赁车型图片	string	否
    private String EVCID;//	车位总费率ID	string	否
    private String EnableLimit;//	是否有限行	string	否
    private String LimitPrice;//	限行费用	string	否
    private String LoadNum;//	乘坐人数
    private String Power;//	车辆动力(能源)类型	string	否
    private String RLID;//	租赁包ID	string	否
    private String RegretTime;//	后台配置的延时提车时间	string	否
    private String SplitLength;//	半小时时长	string	否
    private String TaxInLongPrice;//	车税费计算时的长租价格
    private String TaxInShortPrice;//	车税费计算时的短租价格
    private String UseFlag;//	使用标志	string	否
    private String batteryLife;//	电池续航
    private String bluetoothModuleId;//	蓝牙模块编号	string	N	否
    private String brandId;//	车辆品牌ID
    private String brandName;//	车辆品牌
    /**
     * The only primitive field: it reads false until setCalPrice is called, with no way to tell an
     * unset value from an explicit false.
     */
    private boolean calPrice;//	E打表必填	boolean	否
    private String cityNo;//	城市编号
    private String electronDriveImageUrl;//	电子行驶证图片
    private String engineNumber;//	发动机号
    private String frameNo;//	车架号
    private String fullMileage;//	满电续航
    private String isActivity;//	活动期间是否免费用车
    private String latitude;//	纬度
    private String lengthPriceId;//	长租费率包ID
    private String limitMilPrice;//	单分钟担保费用	string	否
    /**
     * The three list fields hold whatever list the setter was given, so a change the caller later
     * makes to that list shows through the getter.
     */
    private List<String> limitPriceView;//	限行费用时段
    private List<StrataBean> strata;//	分时费用
    private List<String> timePriceView;//	时长费用
    private String longitude;// 经度
    private String lowPowerMil;//低电续航
    private String lpRadio;//底盘号
    private String maker;//车型
    private String milPrice;//	超公里价格	string	否
    private String modelId;//	车型编号	string	N	否
    private String modelName;//	车辆名称	string	否
    private String number;//	剩余坐席	string	否
    private String pointGroupId;//	双方停车点组ID
    private String pointName;//	双方停车点名称
    private String vehicleGuideUrl;//	车机推荐路线url
    private String Enable;//	即刻存租标志(1:即刻存租车型)	string	否

    public String getBatteryLife() {
        // Null becomes "", so a blank value and an unset value look the same to callers; the other
        // null-guarded getters follow the same rule.
        return batteryLife == null?"":batteryLife;
    }
    public String getFullMileage() {
        return fullMileage == null?"":fullMileage;
    }

    public void setBatteryLife(String batteryLife) {
        // Setters store the value as given, including null, which the matching guarded getter
        // later turns into "".
        this.batteryLife = batteryLife;
    }

    public void setFullMileage(String fullMileage) {
        this.fullMileage = fullMileage;
    }

    public String getBluetoothModuleId() {
        return bluetoothModuleId == null ? "" : bluetoothModuleId;
    }

    public void setBluetoothModuleId(String bluetoothModuleId) {
        this.bluetoothModuleId = bluetoothModuleId;
    }

    public String getBoxType() {
        return BoxType == null ? "" : BoxType;
    }

    public void setBoxType(String boxType) {
        // BoxType and the other upper-case fields can be assigned without this. because the
        // lower-case parameter name differs in case and so does not hide the field.
        BoxType = boxType;
    }

    public String getBrandId() {
        return brandId == null ? "" : brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        // Returns the field unguarded, so this yields null until setBrandName is called with a
        // value.
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarColorName() {
        return CarColorName == null ? "" : CarColorName;
    }

    public void setCarColorName(String carColorName) {
        CarColorName = carColorName;
    }

    public String getCarModelImg() {
        return CarModelImg == null ? "" : CarModelImg;
    }

    public void setCarModelImg(String carModelImg) {
        CarModelImg = carModelImg;
    }

    public String getCityNo() {
        return cityNo == null ? "" : cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public boolean isCalPrice() {
        return calPrice;
    }

    public void setCalPrice(boolean calPrice) {
        this.calPrice = calPrice;
    }

    public String getEVCID() {
        return EVCID == null ? "" : EVCID;
    }

    public void setEVCID(String EVCID) {
        // Here the parameter has the same name as the field, so this. is required; without it the
        // parameter would be assigned to itself and the field would stay null.
        this.EVCID = EVCID;
    }

    public String getElectronDriveImageUrl() {
        return electronDriveImageUrl;
    }

    public void setElectronDriveImageUrl(String electronDriveImageUrl) {
        this.electronDriveImageUrl = electronDriveImageUrl;
    }

    public String getEnable() {
        return Enable == null ? "" : Enable;
    }

    public void setEnable(String enable) {
        Enable = enable;
    }

    public String getEnableLimit() {
        return EnableLimit == null ? "" : EnableLimit;
    }

    public void setEnableLimit(String enableLimit) {
        EnableLimit = enableLimit;
    }

    public String getEngineNumber() {
        // engineNumber, like electronDriveImageUrl above, is returned unguarded and may be null.
        return engineNumber;
    }

    public void setEngineNumber(String engineNumber) {
        this.engineNumber = engineNumber;
    }

    public String getFrameNo() {
        return frameNo == null ? "" : frameNo;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public String getIsActivity() {
        return isActivity == null ? "" : isActivity;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public String getLatitude() {
        // Latitude and longitude come back unguarded as strings; a caller parsing them, e.g. with
        // Double.parseDouble, must check for null first, since that call throws on null.
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLengthPriceId() {
        return lengthPriceId == null ? "" : lengthPriceId;
    }

    public void setLengthPriceId(String lengthPriceId) {
        this.lengthPriceId = lengthPriceId;
    }

    public String getLimitMilPrice() {
        return limitMilPrice == null ? "" : limitMilPrice;
    }

    public void setLimitMilPrice(String limitMilPrice) {
        this.limitMilPrice = limitMilPrice;
    }

    public String getLimitPrice() {
        return LimitPrice == null ? "" : LimitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        LimitPrice = limitPrice;
    }

    public List<String> getLimitPriceView() {
        // The empty list made for a null field is not stored, so each such call returns a fresh
        // list and anything added to it is lost; call setLimitPriceView to keep entries.
        return limitPriceView == null ? new ArrayList<>() : limitPriceView;
    }

    public void setLimitPriceView(List<String> limitPriceView) {
        // Keeps the caller's list reference itself rather than a copy, and accepts null.
        this.limitPriceView = limitPriceView;
    }

    public String getLoadNum() {
        return LoadNum == null ? "" : LoadNum;
    }

    public void setLoadNum(String loadNum) {
        LoadNum = loadNum;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLowPowerMil() {
        return lowPowerMil == null ? "" : lowPowerMil;
    }

    public void setLowPowerMil(String lowPowerMil) {
        this.lowPowerMil = lowPowerMil;
    }

    public String getLpRadio() {
        return lpRadio == null ? "" : lpRadio;
    }

    public void setLpRadio(String lpRadio) {
        this.lpRadio = lpRadio;
    }

    public String getMaker() {
        return maker == null ? "" : maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getMilPrice() {
        return milPrice == null ? "" : milPrice;
    }

    public void setMilPrice(String milPrice) {
        this.milPrice = milPrice;
    }

    public String getModelId() {
        // Unguarded like getModelName and getNumber below, so each can return null.
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPointGroupId() {
        return pointGroupId == null ? "" : pointGroupId;
    }

    public void setPointGroupId(String pointGroupId) {
        this.pointGroupId = pointGroupId;
    }

    public String getPointName() {
        return pointName == null ? "" : pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPower() {
        return Power == null ? "" : Power;
    }

    public void setPower(String power) {
        Power = power;
    }

    public String getRLID() {
        return RLID == null ? "" : RLID;
    }

    public void setRLID(String RLID) {
        this.RLID = RLID;
    }

    public String getRegretTime() {
        return RegretTime == null ? "" : RegretTime;
    }

    public void setRegretTime(String regretTime) {
        RegretTime = regretTime;
    }

    public String getSplitLength() {
        return SplitLength == null ? "" : SplitLength;
    }

    public void setSplitLength(String splitLength) {
        SplitLength = splitLength;
    }

    public List<StrataBean> getStrata() {
        // Same rule as getLimitPriceView: with strata unset, a new empty list comes back on each
        // call and is never kept in the bean.
        return strata == null ? new ArrayList<>() : strata;
    }

    public void setStrata(List<StrataBean> strata) {
        this.strata = strata;
    }

    public String getTaxInLongPrice() {
        return TaxInLongPrice == null ? "" : TaxInLongPrice;
    }

    public void setTaxInLongPrice(String taxInLongPrice) {
        TaxInLongPrice = taxInLongPrice;
    }

    public String getTaxInShortPrice() {
        return TaxInShortPrice == null ? "" : TaxInShortPrice;
    }

    public void setTaxInShortPrice(String taxInShortPrice) {
        TaxInShortPrice = taxInShortPrice;
    }

    public List<String> getTimePriceView() {
        return timePriceView == null ? new ArrayList<>() : timePriceView;
    }

    public void setTimePriceView(List<String> timePriceView) {
        this.timePriceView = timePriceView;
    }

    public String getUseFlag() {
        return UseFlag == null ? "" : UseFlag;
    }

    public void setUseFlag(String useFlag) {
        UseFlag = useFlag;
    }

    public String getVehicleGuideUrl() {
        // Returns null when no URL was set, unlike the empty string most getters give.
        return vehicleGuideUrl;
    }

    public void setVehicleGuideUrl(String vehicleGuideUrl) {
        this.vehicleGuideUrl = vehicleGuideUrl;
    }


    /**
     * One band of the time-based fee, held in the strata list; being a static nested class it can
     * be created without a RentCarInfoBean instance.
     */
    public static class StrataBean{
        private String charge;
        private String timeFrom;
        private String timeTo;

        public String getCharge() {
            // Each StrataBean getter maps null to "", so a band with missing bounds reads as empty
            // strings rather than failing.
            return charge == null? "":charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public String getTimeFrom() {
            return timeFrom == null? "":timeFrom;
        }

        public void setTimeFrom(String timeFrom) {
            this.timeFrom = timeFrom;
        }

        public String getTimeTo() {
            return timeTo == null?"":timeTo;
        }

        public void setTimeTo(String timeTo) {
            this.timeTo = timeTo;
        }
    }
}
