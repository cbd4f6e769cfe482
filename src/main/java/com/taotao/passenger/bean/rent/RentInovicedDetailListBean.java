/*
 * Wraps one order record for use as an element of RentInovicedDetailBean's order list. The outer
 * class holds a single OrderVoBean, and the nested class carries the order's own values. Every
 * value, including amounts, mileages and times, is a String with a plain getter and setter, and
 * none has a fallback. The outer getter also returns null until setOrderVo is called, so reaching
 * any order field needs a null check at both levels.
 */
package com.taotao.passenger.bean.rent;

public class RentInovicedDetailListBean {

    /**
     * The only link between wrapper and order; setOrderVo replaces the whole order rather than
     * merging fields.
     */
    private OrderVoBean orderVo;

    public OrderVoBean getOrderVo() {
        return orderVo;
    }

    public void setOrderVo(OrderVoBean orderVo) {
        this.orderVo = orderVo;
    }

    /**
     * Static nested, so it can be created with new RentInovicedDetailListBean.OrderVoBean()
     * without an outer instance, and it keeps no reference to one.
     */
    public static class OrderVoBean {

        /**
         * The money fields (this, amountInTax and disDeductionAmount) are text, so any arithmetic
         * among them needs parsing, and nothing checks that they agree with each other.
         */
        private String actualPayAmount;
        private String amountInTax;
        private String application;
        private String applyTime;
        /**
         * Remaining miles are kept as separate begin and end strings, like startMileage and
         * endMileage. A difference has to be computed by the caller from two parsed values, either
         * of which may be null.
         */
        private String beginRemainMiles;
        private String businessType;
        private String carId;
        private String checkDeductible;
        private String customerId;
        private String disActivityId;
        private String disDeductionAmount;
        private String enableLimit;
        private String endMileage;
        private String endRemainMiles;
        /**
         * Times are stored as strings in whatever form they were set; nothing here parses them or
         * checks startTime against endTime.
         */
        private String endTime;
        private String id;
        /**
         * Flags such as isPay, checkDeductible and enableLimit are strings, not booleans, so tests
         * on them are string comparisons and null is a possible third state.
         */
        private String isPay;
        private String mobile;
        private String name;
        private String orderNo;
        private String pickName;
        /**
         * The pick-up and return points are each held as an id with a separate name field; nothing
         * keeps a pair in step when one of them is changed.
         */
        private String pickUpId;
        private String returnChanncel;
        private String returnEvcTime;
        private String returnId;
        private String returnName;
        private String startMileage;
        private String startTime;
        private String state;

        public String getActualPayAmount() {
            return actualPayAmount;
        }

        public String getAmountInTax() {
            return amountInTax;
        }

        public String getApplication() {
            return application;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getBeginRemainMiles() {
            return beginRemainMiles;
        }

        public String getBusinessType() {
            return businessType;
        }

        public String getCarId() {
            return carId;
        }

        public String getCheckDeductible() {
            return checkDeductible;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getDisActivityId() {
            return disActivityId;
        }

        public String getDisDeductionAmount() {
            return disDeductionAmount;
        }

        public String getEnableLimit() {
            return enableLimit;
        }

        public String getEndMileage() {
            return endMileage;
        }

        public String getEndRemainMiles() {
            return endRemainMiles;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getIsPay() {
            return isPay;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPickName() {
            return pickName;
        }

        public String getPickUpId() {
            return pickUpId;
        }

        public String getReturnChanncel() {
            return returnChanncel;
        }

        public String getReturnEvcTime() {
            return returnEvcTime;
        }

        public String getReturnId() {
            return returnId;
        }

        public String getReturnName() {
            return returnName;
        }

        public String getStartMileage() {
            return startMileage;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getState() {
            return state;
        }

        public void setActualPayAmount(String actualPayAmount) {
            // Setters store the value as given, including null or empty text, with no validation.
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

        public void setBeginRemainMiles(String beginRemainMiles) {
            this.beginRemainMiles = beginRemainMiles;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setCarId(String carId) {
            this.carId = carId;
        }

        public void setCheckDeductible(String checkDeductible) {
            this.checkDeductible = checkDeductible;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setDisActivityId(String disActivityId) {
            this.disActivityId = disActivityId;
        }

        public void setDisDeductionAmount(String disDeductionAmount) {
            this.disDeductionAmount = disDeductionAmount;
        }

        public void setEnableLimit(String enableLimit) {
            this.enableLimit = enableLimit;
        }

        public void setEndMileage(String endMileage) {
            this.endMileage = endMileage;
        }

        public void setEndRemainMiles(String endRemainMiles) {
            this.endRemainMiles = endRemainMiles;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPickName(String pickName) {
            this.pickName = pickName;
        }

        public void setPickUpId(String pickUpId) {
            this.pickUpId = pickUpId;
        }

        public void setReturnChanncel(String returnChanncel) {
            this.returnChanncel = returnChanncel;
        }

        public void setReturnEvcTime(String returnEvcTime) {
            this.returnEvcTime = returnEvcTime;
        }

        public void setReturnId(String returnId) {
            this.returnId = returnId;
        }

        public void setReturnName(String returnName) {
            this.returnName = returnName;
        }

        public void setStartMileage(String startMileage) {
            this.startMileage = startMileage;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
