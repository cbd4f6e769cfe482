/*
 * Pairs an invoiceable order's id and amount with the user's checkbox state.
 */
package com.taotao.passenger.bean.rent;

/**
 * A rent order that can be invoiced; check is the user's selection.
 */
public class RentInnoviceBean {
    private String carOrderId;
    /**
     * A string amount; totalling the checked rows needs parsing by the caller.
     */
    private String invoiceMoney;
    /**
     * Defaults to false, so every new row starts unchecked.
     */
    private boolean check;

    public String getCarOrderId() {
        return carOrderId;
    }

    public boolean isCheck() {
        return check;
    }

    public String getInvoiceMoney() {
        return invoiceMoney;
    }

    public void setCarOrderId(String carOrderId) {
        this.carOrderId = carOrderId;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setInvoiceMoney(String invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }
}
