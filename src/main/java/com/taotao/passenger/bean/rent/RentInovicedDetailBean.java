/*
 * Holds an invoice record as plain mutable String fields plus one list of orders, each element a
 * RentInovicedDetailListBean wrapping one OrderVoBean. No getter supplies a fallback, so any value
 * never set reads as null and callers must check before use.
 */
package com.taotao.passenger.bean.rent;

import java.util.List;

public class RentInovicedDetailBean {

    private String companyName;
    private String contextType;
    private String createTime;
    private String customerId;
    private String detailType;
    private String email;
    private String id;
    /**
     * The amount is stored as text, so summing or comparing needs parsing first, and a null or
     * malformed value surfaces only at that point.
     */
    private String invoiceAmount;
    private String invoiceResult;
    private String invoiceState;
    private String invoiceTime;
    private String invoiceType;
    private String requestCode;
    private String taxpayerCode;
    /**
     * Each element wraps one OrderVoBean; the list may be null or empty.
     */
    private List<RentInovicedDetailListBean> orderArray;

    public String getCompanyName() {
        return companyName;
    }

    public String getContextType() {
        return contextType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDetailType() {
        return detailType;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceResult() {
        return invoiceResult;
    }

    public String getInvoiceState() {
        return invoiceState;
    }

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public List<RentInovicedDetailListBean> getOrderArray() {
        // Returns the stored list itself, not a copy, so changes made through the result change
        // this bean; null when never set.
        return orderArray;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getTaxpayerCode() {
        return taxpayerCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceResult(String invoiceResult) {
        this.invoiceResult = invoiceResult;
    }

    public void setInvoiceState(String invoiceState) {
        this.invoiceState = invoiceState;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setOrderArray(List<RentInovicedDetailListBean> orderArray) {
        // Keeps the reference passed in without copying, so later changes to that list by the
        // caller show here too.
        this.orderArray = orderArray;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setTaxpayerCode(String taxpayerCode) {
        this.taxpayerCode = taxpayerCode;
    }


}
