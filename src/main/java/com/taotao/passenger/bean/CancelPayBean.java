/*
 * Holds a payment amount and a nullable paying flag.
 */
package com.taotao.passenger.bean;

public class CancelPayBean {
    private String amount;//金额
    private Boolean isPaying;//是否正在支付

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    /**
     * The Boolean may be null, and unboxing it in a condition throws NullPointerException.
     */
    public Boolean getPaying() {
        return isPaying;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPaying(Boolean paying) {
        isPaying = paying;
    }
}
