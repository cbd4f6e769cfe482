/*
 * Holds the details of one rentable vehicle as a serializable bean: identity, model, battery and
 * mileage figures, location, pricing and promotion text, plus two nested list types for
 * time-tiered charges and time package offers. Every value is kept as a String or a list of
 * Strings as received, so numeric fields such as power or prices must be parsed by whoever uses
 * them. Most getters hide absent data by returning an empty string or a new empty list in place of
 * null. getPhrase, getElectronDriveImageUrl and the nested getValid instead return the stored
 * value unchanged. getPowerType alone supplies a non-empty default, "0". Setters store their
 * argument directly without checks, so the getters are the only place where defaults are applied.
 */
package com.taotao.passenger.bean.rent;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, and so do both nested classes, because Java serialization of this
 * object also writes the strata and package lists; any object stored in a new field must be
 * serializable too, or writeObject throws NotSerializableException. No serialVersionUID is
 * declared, so the runtime computes one from the class structure. Adding, removing or retyping a
 * field or a non-private method changes that value, and previously serialized copies then fail to
 * read back with InvalidClassException.
 */
public class RentEVCInfoEntity implements Serializable {

    /**
     * 电池续航
     */
    private String BatteryLife;
    /**
     * 箱体类型
     */
    private String BoxType;
    /**
     * 车品牌ＩＤ
     */
    private String brandId;
    /**
     * 车身颜色
     */
    private String CarColorName;
    /**
     * 车模图片地址
     */
    private String CarModelImg;
    /**
     * 城市ｎｏ
     */
    private String cityNo;
    /**
     * 车载台编号
     */
    private String EVCBNAME;
    /**
     * 车内部编号
     */
    private String EVCENo;
    /**
     * 车载台id
     */
    private String EVCID;
    /**
     * 车牌
     */
    private String EVCLicense;
    /**
     * 车模名称
     */
    private String EVCModelName;
    /**
     * 有效
     */
    private String Enable;
    /**
     * 预约限制
     */
    private String EnableLimit;
    /**
     * 电量格数（100即满格）
     */
    private String Power;
    /**
     * 满续航里程（km）
     */
    private String FullMileage;

    private String maker;

    /**
     * 装载器数量
     */
    private String LoadNum;
    /**
     * 整备里程（指租车出车前的估算可行驶里程）
     */
    private String lowPowerMil;
    /**
     * 小时限制价格
     */
    private String LimitPrice;
    /**
     * 公里价
     */
    private String milPrice;
    /**
     * "powerType": 电量类型 0燃油车 1电车，为空时按0处理
     */
    private String powerType;

    private String limitMilPrice;

    /**
     * 定标点组ＩＤ
     */
    private String pointGroupId;
    /**
     * 定标点名字
     */
    private String pointName;
    /**
     * 车载台ID
     */
    private String RLID;
    /**
     * 轮毂 尚未实现
     */
    private String SplitLength;
    /**
     * 长租提前号时长（分钟）
     */
    private String RegretTime;
    /**
     * 短租车型使用状态，启用：0，停用：1，检修：2
     */
    private String UseFlag;
    /**
     * 车型ID
     */
    private String eVCModelID;

    /**
     * 车牌前缀（7座小车专用）
     */
    private String phrase;

    /**
     * 长租率（较大值）（预留）租实时出车车辆最多的车型/（增益车辆数+停运车辆数+可出租车辆数-长租车辆数）*（各车型增益系数）--只适用于B
     */
    private String lpRadio;

    /**
     * 车的蓝牙id
     */
    private String bluetoothModuleId;

    /**
     *车的帧号 一般都是空
     */
    private String frameNo;

    /**
     * Package offers for this vehicle, each a PackageTimeActivityVoListBean; may be null, in which
     * case getPackageTimeActivityVoList hands out an empty list instead.
     */
    private List<PackageTimeActivityVoListBean> packageTimeActivityVoList;

    /**
     * "TaxInShortPrice": 短租包月的活动金额
     * "isActivity": 0 或者 1,优惠标识
     * "limitPriceOriginal": 短租小时费活动前金额
     * "taxInShortPriceOriginal": 短租包月活动前金额
     * "limitPriceView":优惠文案后台返回
     * "timePriceView":优惠文案后台返回
     * 活动车费提示
     */
    private String isActivity;// "isActivity": 0 或者 1,优惠标识
    private String TaxInShortPrice;// "TaxInShortPrice": 短租包月的活动金额
    private String limitPriceOriginal;// "limitPriceOriginal": 短租小时费活动前金额
    private String taxInShortPriceOriginal;// "taxInShortPriceOriginal": 短租包月活动前金额
    private List<String> limitPriceView;// "limitPriceView":优惠文案后台返回
    private List<String> timePriceView;// "timePriceView":优惠文案后台返回
    private List<String> timePriceViewV350;// "timePriceViewV350":优惠文案后台返回


    private String lengthPriceId;

    /**
     * Charge tiers, each a StrataBean with a charge and a timeFrom/timeTo pair kept as strings;
     * the order and format of those strings are not checked anywhere in this class.
     */
    private List<StrataBean> strata;

    private String TaxInLongPrice;

    /**
     * 经度
     */
    private String Longitude_AMap;
    /**
     * 纬度
     */
    private String Latitude_AMap;
    private String electronDriveImageUrl;
    /**
     *添加try车的用车说明节点
     */
    private String vehicleGuideUrl;

    /**
     * Returns an empty string for a missing value, the pattern most getters in this class follow.
     * As a result a caller cannot tell an absent value from one that was sent empty, and code that
     * parses the result must handle "" (Integer.parseInt("") throws NumberFormatException).
     */
    public String getBatteryLife() {
        return BatteryLife == null ? "" : BatteryLife;
    }

    public String getBluetoothModuleId() {
        return bluetoothModuleId == null ? "" : bluetoothModuleId;
    }

    public String getBoxType() {
        return BoxType == null ? "" : BoxType;
    }

    public String getBrandId() {
        return brandId == null ? "" : brandId;
    }

    public String getCarColorName() {
        return CarColorName == null ? "" : CarColorName;
    }

    public String getCarModelImg() {
        return CarModelImg == null ? "" : CarModelImg;
    }

    public String getCityNo() {
        return cityNo == null ? "" : cityNo;
    }

    public String getEVCBNAME() {
        return EVCBNAME == null ? "" : EVCBNAME;
    }

    public String getEVCENo() {
        return EVCENo == null ? "" : EVCENo;
    }

    public String getEVCID() {
        return EVCID == null ? "" : EVCID;
    }

    public String getEVCLicense() {
        return EVCLicense == null ? "" : EVCLicense;
    }

    public String getEVCModelName() {
        return EVCModelName == null ? "" : EVCModelName;
    }

    public String getEnable() {
        return Enable == null ? "" : Enable;
    }

    public String getEnableLimit() {
        return EnableLimit == null ? "" : EnableLimit;
    }

    public String getFrameNo() {
        return frameNo == null ? "" : frameNo;
    }

    public String getFullMileage() {
        return FullMileage == null ? "" : FullMileage;
    }

    public String getIsActivity() {
        return isActivity == null ? "" : isActivity;
    }

    public String getLatitude_AMap() {
        return Latitude_AMap == null ? "" : Latitude_AMap;
    }

    public String getLengthPriceId() {
        return lengthPriceId == null ? "" : lengthPriceId;
    }

    public String getLimitMilPrice() {
        return limitMilPrice == null ? "" : limitMilPrice;
    }

    public String getLimitPrice() {
        return LimitPrice == null ? "" : LimitPrice;
    }

    public String getLimitPriceOriginal() {
        return limitPriceOriginal == null ? "" : limitPriceOriginal;
    }

    /**
     * The empty list returned for a null field is a new, unstored ArrayList on each call, so
     * adding to it does not change this object; use setLimitPriceView to store items. The same
     * holds for the other list getters here.
     */
    public List<String> getLimitPriceView() {
        return limitPriceView == null ? new ArrayList<>() : limitPriceView;
    }

    public String getLoadNum() {
        return LoadNum == null ? "" : LoadNum;
    }

    public String getLongitude_AMap() {
        return Longitude_AMap == null ? "" : Longitude_AMap;
    }

    public String getLowPowerMil() {
        return lowPowerMil == null ? "" : lowPowerMil;
    }

    public String getLpRadio() {
        return lpRadio == null ? "" : lpRadio;
    }

    public String getMaker() {
        return maker == null ? "" : maker;
    }

    public String getMilPrice() {
        return milPrice == null ? "" : milPrice;
    }

    public List<PackageTimeActivityVoListBean> getPackageTimeActivityVoList() {
        return packageTimeActivityVoList == null ? new ArrayList<>() : packageTimeActivityVoList;
    }

    /**
     * Returns the stored value as is, so it may be null, unlike the neighbouring getters that fall
     * back to an empty string.
     */
    public String getPhrase() {
        return phrase;
    }

    public String getPointGroupId() {
        return pointGroupId == null ? "" : pointGroupId;
    }

    public String getPointName() {
        return pointName == null ? "" : pointName;
    }

    /**
     * Held as text; per the field comment 100 means a full gauge, but nothing here bounds or
     * converts the value, so a caller doing arithmetic must parse it and handle "" when absent.
     */
    public String getPower() {
        return Power == null ? "" : Power;
    }

    /**
     * Worked cases: null gives "0", "" gives "0", and "1" comes back as "1"; any other stored
     * text, such as "2", is returned unchanged, so callers cannot rely on receiving only 0 or 1.
     */
    public String getPowerType() {
        // TextUtils.isEmpty is true only for null or zero length, so a blank string such as " " is
        // not replaced by "0".
        if(TextUtils.isEmpty(powerType)){
            return "0";
        }
        return powerType;
    }

    public String getRLID() {
        return RLID == null ? "" : RLID;
    }

    public String getRegretTime() {
        return RegretTime == null ? "" : RegretTime;
    }

    public String getSplitLength() {
        return SplitLength == null ? "" : SplitLength;
    }

    /**
     * Returns the stored list itself when present, so editing the returned list changes this
     * object's tiers; only the null case yields a detached empty list.
     */
    public List<StrataBean> getStrata() {
        return strata == null ? new ArrayList<>() : strata;
    }

    public String getTaxInLongPrice() {
        return TaxInLongPrice == null ? "" : TaxInLongPrice;
    }

    public String getTaxInShortPrice() {
        return TaxInShortPrice == null ? "" : TaxInShortPrice;
    }

    public String getTaxInShortPriceOriginal() {
        return taxInShortPriceOriginal == null ? "" : taxInShortPriceOriginal;
    }

    public List<String> getTimePriceView() {
        return timePriceView == null ? new ArrayList<>() : timePriceView;
    }

    public List<String> getTimePriceViewV350() {
        return timePriceViewV350 == null ? new ArrayList<>() : timePriceViewV350;
    }

    public String getUseFlag() {
        return UseFlag == null ? "" : UseFlag;
    }

    public String getVehicleGuideUrl() {
        return vehicleGuideUrl == null ? "" : vehicleGuideUrl;
    }

    public String geteVCModelID() {
        return eVCModelID == null ? "" : eVCModelID;
    }

    /**
     * Setters assign the argument directly, null included, with no trimming or validation; any
     * default a reader sees comes from the matching getter.
     */
    public void setBatteryLife(String batteryLife) {
        BatteryLife = batteryLife;
    }

    public void setBluetoothModuleId(String bluetoothModuleId) {
        this.bluetoothModuleId = bluetoothModuleId;
    }

    public void setBoxType(String boxType) {
        BoxType = boxType;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCarColorName(String carColorName) {
        CarColorName = carColorName;
    }

    public void setCarModelImg(String carModelImg) {
        CarModelImg = carModelImg;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public void setEVCBNAME(String EVCBNAME) {
        this.EVCBNAME = EVCBNAME;
    }

    public void setEVCENo(String EVCENo) {
        this.EVCENo = EVCENo;
    }

    public void setEVCID(String EVCID) {
        this.EVCID = EVCID;
    }

    public void setEVCLicense(String EVCLicense) {
        this.EVCLicense = EVCLicense;
    }

    public void setEVCModelName(String EVCModelName) {
        this.EVCModelName = EVCModelName;
    }

    public void setEnable(String enable) {
        Enable = enable;
    }

    public void setEnableLimit(String enableLimit) {
        EnableLimit = enableLimit;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public void setFullMileage(String fullMileage) {
        FullMileage = fullMileage;
    }

    public void setIsActivity(String isActivity) {
        this.isActivity = isActivity;
    }

    public void setLatitude_AMap(String latitude_AMap) {
        Latitude_AMap = latitude_AMap;
    }

    public void setLengthPriceId(String lengthPriceId) {
        this.lengthPriceId = lengthPriceId;
    }

    public void setLimitMilPrice(String limitMilPrice) {
        this.limitMilPrice = limitMilPrice;
    }

    public void setLimitPrice(String limitPrice) {
        LimitPrice = limitPrice;
    }

    public void setLimitPriceOriginal(String limitPriceOriginal) {
        this.limitPriceOriginal = limitPriceOriginal;
    }

    public void setLimitPriceView(List<String> limitPriceView) {
        this.limitPriceView = limitPriceView;
    }

    public void setLoadNum(String loadNum) {
        LoadNum = loadNum;
    }

    public void setLongitude_AMap(String longitude_AMap) {
        Longitude_AMap = longitude_AMap;
    }

    public void setLowPowerMil(String lowPowerMil) {
        this.lowPowerMil = lowPowerMil;
    }

    public void setLpRadio(String lpRadio) {
        this.lpRadio = lpRadio;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public void setMilPrice(String milPrice) {
        this.milPrice = milPrice;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show through this object and through getPackageTimeActivityVoList.
     */
    public void setPackageTimeActivityVoList(List<PackageTimeActivityVoListBean> packageTimeActivityVoList) {
        this.packageTimeActivityVoList = packageTimeActivityVoList;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setPointGroupId(String pointGroupId) {
        this.pointGroupId = pointGroupId;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public void setPower(String power) {
        Power = power;
    }

    /**
     * Storing null or "" here is read back as "0" by getPowerType.
     */
    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public void setRLID(String RLID) {
        this.RLID = RLID;
    }

    public void setRegretTime(String regretTime) {
        RegretTime = regretTime;
    }

    public void setSplitLength(String splitLength) {
        SplitLength = splitLength;
    }

    public void setStrata(List<StrataBean> strata) {
        this.strata = strata;
    }

    public void setTaxInLongPrice(String taxInLongPrice) {
        TaxInLongPrice = taxInLongPrice;
    }

    public void setTaxInShortPrice(String taxInShortPrice) {
        TaxInShortPrice = taxInShortPrice;
    }

    public void setTaxInShortPriceOriginal(String taxInShortPriceOriginal) {
        this.taxInShortPriceOriginal = taxInShortPriceOriginal;
    }

    public void setTimePriceView(List<String> timePriceView) {
        this.timePriceView = timePriceView;
    }

    public void setTimePriceViewV350(List<String> timePriceViewV350) {
        this.timePriceViewV350 = timePriceViewV350;
    }

    public void setUseFlag(String useFlag) {
        UseFlag = useFlag;
    }

    public void setVehicleGuideUrl(String vehicleGuideUrl) {
        this.vehicleGuideUrl = vehicleGuideUrl;
    }

    public void seteVCModelID(String eVCModelID) {
        this.eVCModelID = eVCModelID;
    }

    /**
     * Returns the raw field, possibly null; it does not follow the empty-string fallback used by
     * most other string getters.
     */
    public String getElectronDriveImageUrl() {
        return electronDriveImageUrl;
    }

    public void setElectronDriveImageUrl(String electronDriveImageUrl) {
        this.electronDriveImageUrl = electronDriveImageUrl;
    }

    /**
     * One charge tier, holding a charge and the timeFrom and timeTo bounds as strings; each getter
     * returns an empty string when its value is missing. It is Serializable because the outer
     * class holds a list of these and serializes it together with itself.
     */
    public static class StrataBean implements Serializable {

        private String charge;
        private String timeFrom;
        private String timeTo;

        public String getCharge() {
            return charge == null ? "" : charge;
        }

        public String getTimeFrom() {
            return timeFrom == null ? "" : timeFrom;
        }

        public String getTimeTo() {
            return timeTo == null ? "" : timeTo;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public void setTimeFrom(String timeFrom) {
            this.timeFrom = timeFrom;
        }

        public void setTimeTo(String timeTo) {
            this.timeTo = timeTo;
        }
    }

    /**
     * One time package offer for the vehicle. All text fields fall back to an empty string and
     * packTimePriceView to a new empty list, but valid is a Boolean that is handed back unchanged.
     * It is Serializable so the outer object's package list can be serialized.
     */
    public static class PackageTimeActivityVoListBean implements Serializable {
        /**
         * "id":唯一标识，
         * "title":标题,
         * "content":描述,
         * "period":套餐时长(单位YY年MM月DD天HH时mm分),
         * "points":套餐积分,
         * "price":套餐原先价格(单位元),
         * "cycleType":活动周期类型(0,1):0 表示日期型,1表示时间型
         * "days":开始时间,
         * "packetTimeType":套餐类型（0,1,2,3）:0表示包月,1表示包年,2表示包日,3表示包时,
         * "activityCityNo":适用于的城市
         * "carModels":适用的车型ID
         * "valid": 是否行使的日期
         * 套餐优惠提示
         */
        private String id;
        private String title;
        private String content;
        private String period;
        private String points;
        private String price;
        private String cycleType;
        private String days;
        private String packetTimeType;
        private String activityCityNo;
        private String carModels;
        private String state;
        private List<String> packTimePriceView;
        /**
         * A boxed Boolean with three states: true, false, or null when the value was never set.
         */
        private Boolean valid;
        /**
         * startDate and endDate are plain strings; no date parsing or ordering check between them
         * happens in this class.
         */
        private String startDate;
        private String endDate;

        public String getActivityCityNo() {
            return activityCityNo == null ? "" : activityCityNo;
        }

        public String getCarModels() {
            return carModels == null ? "" : carModels;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public String getCycleType() {
            return cycleType == null ? "" : cycleType;
        }

        public String getDays() {
            return days == null ? "" : days;
        }

        public String getEndDate() {
            return endDate == null ? "" : endDate;
        }

        public String getId() {
            return id == null ? "" : id;
        }

        /**
         * Like the outer class's list getters, returns a fresh empty list when none is stored, so
         * additions to that list are not kept.
         */
        public List<String> getPackTimePriceView() {
            return packTimePriceView == null ? new ArrayList<>() : packTimePriceView;
        }

        public String getPacketTimeType() {
            return packetTimeType == null ? "" : packetTimeType;
        }

        public String getPeriod() {
            return period == null ? "" : period;
        }

        public String getPoints() {
            return points == null ? "" : points;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public String getStartDate() {
            return startDate == null ? "" : startDate;
        }

        public String getState() {
            return state == null ? "" : state;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        /**
         * May return null. Auto-unboxing it, as in if (bean.getValid()), then throws
         * NullPointerException, while Boolean.TRUE.equals(bean.getValid()) reads null as false
         * without that risk.
         */
        public Boolean getValid() {
            return valid;
        }

        public void setActivityCityNo(String activityCityNo) {
            this.activityCityNo = activityCityNo;
        }

        public void setCarModels(String carModels) {
            this.carModels = carModels;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCycleType(String cycleType) {
            this.cycleType = cycleType;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPackTimePriceView(List<String> packTimePriceView) {
            this.packTimePriceView = packTimePriceView;
        }

        public void setPacketTimeType(String packetTimeType) {
            this.packetTimeType = packetTimeType;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Passing null restores the unset state that getValid reports as null.
         */
        public void setValid(Boolean valid) {
            this.valid = valid;
        }
    }

}
