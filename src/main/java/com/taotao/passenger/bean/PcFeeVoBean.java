/*
 * Carries a fare estimate as six strings: base total, predicted discount, predicted total, rate
 * info, rise rate and rise-rate fee. Its getters return the fields as stored, null included,
 * unlike VipFeeVoBean, whose rise-rate getters map null or empty to "".
 */
package com.taotao.passenger.bean;

public class PcFeeVoBean {

    /**
     * Every amount is text, so arithmetic between them, such as the base total plus the rise-rate
     * fee, needs parsing first. Nothing here checks that the predicted total matches the other
     * figures.
     */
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
        return riseRate;
    }

    public String getRiseRateFee() {
        return riseRateFee;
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
