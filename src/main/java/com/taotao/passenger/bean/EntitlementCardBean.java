/*
 * Holds one entitlement card as text fields: card number, owner id, active and invalid times, two
 * background image fields, a short explanation, a type name and an equity JSON string. All getters
 * return values as stored, null when unset.
 */
package com.taotao.passenger.bean;

public class EntitlementCardBean {

    private String activeTime;
    /**
     * Both image fields are kept and returned separately as given.
     */
    private String backgroundImage;
    private String backgroundImageURL;
    private String cardNo;
    private String customerId;
    private String equityJson;
    private String id;
    /**
     * Both times are stored as text; nothing here parses or compares them.
     */
    private String invalidTime;
    private String shortExplain;
    private String typeName;

    public String getActiveTime() {
        return activeTime;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getBackgroundImageURL() {
        return backgroundImageURL;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Holds raw JSON text; this class never decodes it.
     */
    public String getEquityJson() {
        return equityJson;
    }

    public String getId() {
        return id;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public String getShortExplain() {
        return shortExplain;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBackgroundImageURL(String backgroundImageURL) {
        this.backgroundImageURL = backgroundImageURL;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEquityJson(String equityJson) {
        this.equityJson = equityJson;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setShortExplain(String shortExplain) {
        this.shortExplain = shortExplain;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
