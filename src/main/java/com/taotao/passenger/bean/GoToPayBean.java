/*
 * Bundles the passenger's payment choices into one object of four Strings so they travel together.
 * A field that is never set stays null, so a caller that skips a choice passes null for it.
 */
package com.taotao.passenger.bean;

/**
 * Payment choices carried to the ride screen: coupon id, balance to use and activity id/type.
 */
public class GoToPayBean {
    private String ccid;
    /**
     * rateId and rateType are read together, as the activity's id and its type.
     */
    private String rateId;
    private String rateType;
    private String useBalance;

    public String getCcid() {
        return ccid;
    }

    public String getRateId() {
        return rateId;
    }

    public String getRateType() {
        return rateType;
    }

    public String getUseBalance() {
        return useBalance;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public void setUseBalance(String useBalance) {
        this.useBalance = useBalance;
    }
}
