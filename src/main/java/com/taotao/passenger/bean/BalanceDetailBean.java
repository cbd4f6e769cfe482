/*
 * Holds one balance record: an amount as text, related ids, a creation time, and an int type with
 * a separate text label.
 */
package com.taotao.passenger.bean;

public class BalanceDetailBean {

    /**
     * Kept as text; arithmetic needs parsing, which fails on null.
     */
    private String amount;
    private String businessId;
    private String createTime;
    private String customerId;
    private String id;
    /**
     * Stays 0 when unset.
     */
    private int type;
    private String typeStr;

    public String getAmount() {
        return amount;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }
}
