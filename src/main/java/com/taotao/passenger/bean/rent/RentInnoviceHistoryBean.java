/*
 * Holds the id of one issued invoice, set and read through its accessors.
 */
package com.taotao.passenger.bean.rent;

/**
 * An issued rent invoice.
 */
public class RentInnoviceHistoryBean {
    private String invoiceId;

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }
}
