/*
 * Pairs the session token with a nested CustomerInfo that carries the customer's profile and
 * wallet figures. The two parts are set separately, so either can be null until its setter runs.
 * Nothing here validates or links them.
 */
package com.taotao.passenger.bean;

/**
 * The logged-in user: session token and customer info.
 */
public class User {
    /**
     * Stored as given: an empty or null token is kept, and nothing here checks it.
     */
    private String token;
    private CustomerInfo customerInfo;

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public String getToken() {
        return token;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The customer's profile and wallet amounts. sex "1" is male, "2" female.
     */
    public static class CustomerInfo {
        /**
         * All wallet amounts are strings kept exactly as set; nothing here parses them or checks
         * that balance, chargeBalance, giveBalance and totalAmount agree, so any arithmetic must
         * parse them first.
         */
        private String balance;
        /**
         * A plain string with no date parsing or format check here.
         */
        private String birthDay;
        private String chargeBalance;
        private String giveBalance;
        private String id;
        private String mobile;
        /**
         * Kept as the raw string; any other value passes through unchanged, so readers must handle
         * codes besides the two described.
         */
        private String sex;
        private String totalAmount;

        public String getBalance() {
            return balance;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getChargeBalance() {
            return chargeBalance;
        }

        public String getGiveBalance() {
            return giveBalance;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSex() {
            return sex;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public void setChargeBalance(String chargeBalance) {
            this.chargeBalance = chargeBalance;
        }

        public void setGiveBalance(String giveBalance) {
            this.giveBalance = giveBalance;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }
    }
}
