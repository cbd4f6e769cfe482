/*
 * Carries a fare estimate with the same six string fields as PcFeeVoBean, but its two rise-rate
 * getters never return null. The other four getters return their fields as stored.
 */
package com.taotao.passenger.bean;

import android.text.TextUtils;

public class VipFeeVoBean {
    private String baseTotalFee;
    private String predictDiscountFee;
    private String predictTotalFee;
    private String rateInfo;
    private String riseRate;
    private String riseRateFee;

    public String getBaseTotalFee() {
        return baseTotalFee;
    }

    public String getPredictDiscountFee() {
        return predictDiscountFee;
    }

    public String getPredictTotalFee() {
        return predictTotalFee;
    }

    public String getRateInfo() {
        return rateInfo;
    }

    public String getRiseRate() {
        // TextUtils.isEmpty is true both for null and for a zero-length string, so both come back
        // as "". For example, null gives "" and "1.2" gives "1.2", and getRiseRateFee behaves the
        // same way.
        return TextUtils.isEmpty(riseRate) ? "" : riseRate;
    }

    public String getRiseRateFee() {
        return TextUtils.isEmpty(riseRateFee) ? "" : riseRateFee;
    }

    public void setBaseTotalFee(String baseTotalFee) {
        this.baseTotalFee = baseTotalFee;
    }

    public void setPredictDiscountFee(String predictDiscountFee) {
        this.predictDiscountFee = predictDiscountFee;
    }

    public void setPredictTotalFee(String predictTotalFee) {
        this.predictTotalFee = predictTotalFee;
    }

    public void setRateInfo(String rateInfo) {
        this.rateInfo = rateInfo;
    }

    public void setRiseRate(String riseRate) {
        this.riseRate = riseRate;
    }

    public void setRiseRateFee(String riseRateFee) {
        this.riseRateFee = riseRateFee;
    }
}
