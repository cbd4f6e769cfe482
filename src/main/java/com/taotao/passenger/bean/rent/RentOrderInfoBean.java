/*
 * Carries the full record of one rental order as text fields with plain getters and setters;
 * nothing is parsed, validated or derived from other fields. Some getters replace a null field
 * with an empty string and the rest return null. The setters store whatever they receive, so the
 * default applies only when a value is read: setName(null) then getName() gives "", while
 * setCarBrand(null) then getCarBrand() gives null. Money, times, coordinates and flags all stay
 * strings, so any conversion is left to the caller.
 */
package com.taotao.passenger.bean.rent;

public class RentOrderInfoBean {
    //实际支付金额
    private String actualPayAmount;
    /**
     * amountInTax, needPayAmountInTax and actualPayAmount are separate fields with no link here,
     * so setting one never updates another.
     */
    private String amountInTax;
    private String application;
    private String applyTime;
    //业务类型
    private String businessType;
    private String carBrand;
    //车辆ID
    private String carId;
    private String carModel;
    /**
     * CarModelImg, CheckDeductible, CusID, OrderCode, OrderDuration and ReturnEvcTime start with a
     * capital letter, unlike their setter parameters, so those setters assign without this. If a
     * parameter were renamed to match its field exactly, the line would assign the parameter to
     * itself and leave the field unchanged.
     */
    private String CarModelImg;
    private String carNumber;
    private String CheckDeductible;
    private String cityNo;
    /**
     * CusID and customerId are independent fields; setting one leaves the other as it was, and
     * only getCusID turns null into "".
     */
    private String CusID;
    private String customerId;
    private String depositMoney;
    private String depositState;
    //预计还车时间
    private String endTime;
    private String examSate;
    private String id;
    private String isFreeze;
    private String isPay;
    private String mobile;
    //用户姓名
    private String name;
    private String needPayAmountInTax;
    //订单编号
    private String orderNo;
    /**
     * OrderCode and orderNo are stored separately with no link between them; getOrderCode returns
     * "" when unset while getOrderNo returns null.
     */
    private String OrderCode;
    private String OrderDuration;
    //取车点纬度
    private String pickLatitude;
    //取车点经度
    private String pickLongitute;
    private String pickName;
    private String pickUpId;
    private String realMoney;
    private String reduceEmissions;
    private String reimMoney;
    private String reimState;
    private String ReturnEvcTime;
    private String returnId;
    /**
     * The return point coordinates are strings with no empty default, so a caller that needs
     * numbers must handle null and non-numeric text itself.
     */
    private String returnLatitude;
    private String returnLongitute;
    private String returnName;
    private String runMileage;
    //最迟还车时间
    private String shouldReturnTime;
    //取车时间
    private String startTime;
    //订单状态
    private String state;
    /**
     * isUseLine follows the same rule as isPay: its getter returns "" when the field was never
     * set.
     */
    private String isUseLine;

    public String getActualPayAmount() {
        return actualPayAmount;
    }

    public String getAmountInTax() {
        return amountInTax;
    }

    public String getApplication() {
        return application==null?"":application;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getBusinessType() {
        return businessType==null?"":businessType;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getCarId() {
        return carId;
    }

    /**
     * Returns "" when unset, whereas getCustomerId returns null for the same situation.
     */
    public String getCusID() {
        return CusID==null?"":CusID;
    }

    public String getCarModel() {
        return carModel;
    }

    public String getCarModelImg() {
        return CarModelImg;
    }

    public String getCarNumber() {
        return carNumber;
    }

    /**
     * Because null becomes "", a caller can compare this flag by calling equals on the result
     * directly.
     */
    public String getCheckDeductible() {
        return CheckDeductible==null?"":CheckDeductible;
    }

    public String getCityNo() {
        return cityNo==null?"":cityNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public String getDepositState() {
        return depositState;
    }

    /**
     * Returns null when unset, unlike getShouldReturnTime, which returns "".
     */
    public String getEndTime() {
        return endTime;
    }

    public String getExamSate() {
        return examSate;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns null when unset, unlike getIsPay, so a flag comparison here must null-check or call
     * equals on the constant.
     */
    public String getIsFreeze() {
        return isFreeze;
    }

    public String getIsPay() {
        return isPay==null?"":isPay;
    }

    public String getIsUseLine() {
        return isUseLine==null?"":isUseLine;
    }

    public String getMobile() {
        return mobile==null?"":mobile;
    }

    public String getName() {
        return name==null?"":name;
    }

    public String getNeedPayAmountInTax() {
        return needPayAmountInTax;
    }

    /**
     * Never returns null, so a caller can test for a missing code with isEmpty().
     */
    public String getOrderCode() {
        return OrderCode==null?"":OrderCode;
    }

    public String getOrderDuration() {
        return OrderDuration==null?"":OrderDuration;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPickLatitude() {
        return pickLatitude;
    }

    public String getPickLongitute() {
        return pickLongitute;
    }

    public String getPickName() {
        return pickName;
    }

    public String getPickUpId() {
        return pickUpId==null?"":pickUpId;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public String getReduceEmissions() {
        return reduceEmissions==null?"":reduceEmissions;
    }

    /**
     * The reimbursement amount and state are plain text with no default, so both can come back
     * null.
     */
    public String getReimMoney() {
        return reimMoney;
    }

    public String getReimState() {
        return reimState;
    }

    public String getReturnEvcTime() {
        return ReturnEvcTime==null?"":ReturnEvcTime;
    }

    public String getReturnId() {
        return returnId==null?"":returnId;
    }

    public String getReturnLatitude() {
        return returnLatitude;
    }

    public String getReturnLongitute() {
        return returnLongitute;
    }

    public String getReturnName() {
        return returnName;
    }

    /**
     * Returns "" when unset, so Double.parseDouble(getRunMileage()) throws NumberFormatException
     * for an order with no mileage. The caller must check isEmpty() first.
     */
    public String getRunMileage() {
        return runMileage==null?"":runMileage;
    }

    public String getShouldReturnTime() {
        return shouldReturnTime==null?"":shouldReturnTime;
    }

    /**
     * Returns null when unset; any date parsing done by the caller must guard against null.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Returns null when unset, and a switch statement on a null String throws
     * NullPointerException, so callers must null-check before switching.
     */
    public String getState() {
        return state;
    }

    /**
     * Setters perform no conversion: a null passed in is kept as null, and it reaches callers as
     * "" only through the getters that apply that default.
     */
    public void setActualPayAmount(String actualPayAmount) {
        this.actualPayAmount = actualPayAmount;
    }

    public void setAmountInTax(String amountInTax) {
        this.amountInTax = amountInTax;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    /**
     * Assigns without this because the parameter name differs from the field in case; see the note
     * on the capitalised fields.
     */
    public void setCusID(String cusID) {
        CusID = cusID;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public void setCarModelImg(String carModelImg) {
        CarModelImg = carModelImg;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCheckDeductible(String checkDeductible) {
        CheckDeductible = checkDeductible;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }

    public void setDepositState(String depositState) {
        this.depositState = depositState;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamSate(String examSate) {
        this.examSate = examSate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsFreeze(String isFreeze) {
        this.isFreeze = isFreeze;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setIsUseLine(String isUseLine) {
        this.isUseLine = isUseLine;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedPayAmountInTax(String needPayAmountInTax) {
        this.needPayAmountInTax = needPayAmountInTax;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    /**
     * The duration is stored as given; nothing here computes it from startTime and endTime.
     */
    public void setOrderDuration(String orderDuration) {
        OrderDuration = orderDuration;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPickLatitude(String pickLatitude) {
        this.pickLatitude = pickLatitude;
    }

    public void setPickLongitute(String pickLongitute) {
        this.pickLongitute = pickLongitute;
    }

    public void setPickName(String pickName) {
        this.pickName = pickName;
    }

    public void setPickUpId(String pickUpId) {
        this.pickUpId = pickUpId;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public void setReduceEmissions(String reduceEmissions) {
        this.reduceEmissions = reduceEmissions;
    }

    public void setReimMoney(String reimMoney) {
        this.reimMoney = reimMoney;
    }

    public void setReimState(String reimState) {
        this.reimState = reimState;
    }

    public void setReturnEvcTime(String returnEvcTime) {
        ReturnEvcTime = returnEvcTime;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public void setReturnLatitude(String returnLatitude) {
        this.returnLatitude = returnLatitude;
    }

    public void setReturnLongitute(String returnLongitute) {
        this.returnLongitute = returnLongitute;
    }

    public void setReturnName(String returnName) {
        this.returnName = returnName;
    }

    public void setRunMileage(String runMileage) {
        this.runMileage = runMileage;
    }

    /**
     * Storing a latest return time never changes endTime; the two fields are set independently.
     */
    public void setShouldReturnTime(String shouldReturnTime) {
        this.shouldReturnTime = shouldReturnTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }
}
