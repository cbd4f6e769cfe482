/*
 * Holds one advertisement record as plain string fields with getters and setters. It covers
 * pictures, share text, a jump type and URL, and a start and end time. No getter substitutes a
 * default, so any unset field comes back as null.
 */
package com.taotao.passenger.bean;

public class AdsBean {

    private String applyType;
    private String id;
    private String picture;
    private String picture1;
    private String shareContent;
    private String shareIcon;
    private String shareTitle;
    private String showTotal;
    /**
     * Kept as text, so comparing values without parsing puts "10" before "9".
     */
    private String sort;
    private String state;
    private String title;
    private String turnType;
    private String turnUrl;
    private String type;
    /**
     * Both validity times are stored as given; nothing here parses them or checks their order.
     */
    private String validEndTime;
    private String validStartTime;

    public String getApplyType() {
        return applyType;
    }

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Declared to return Object, so callers get the String value typed as Object and must cast it
     * to use it as text.
     */
    public Object getPicture1() {
        return picture1;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * Also returns the String field typed as Object.
     */
    public Object getShowTotal() {
        return showTotal;
    }

    public String getSort() {
        return sort;
    }

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getTurnType() {
        return turnType;
    }

    public String getTurnUrl() {
        return turnUrl;
    }

    public String getType() {
        return type;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPicture1(String picture1) {
        this.picture1 = picture1;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShowTotal(String showTotal) {
        this.showTotal = showTotal;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTurnType(String turnType) {
        this.turnType = turnType;
    }

    public void setTurnUrl(String turnUrl) {
        this.turnUrl = turnUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }
}
