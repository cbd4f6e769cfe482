/*
 * Holds one advert or promotion entry: ids, type codes, title, a picture, share texts, a turn
 * target, a validity window, show counts, a date and a sort value. Its String getters swap null
 * for an empty string, so callers can use them without null checks. The Date, Integer and Object
 * getters still return null when unset.
 */
package com.taotao.passenger.bean.rent;

import java.util.Date;

public class RentAdviseBean {

    private String applyType;
    private Date date;
    private String id;
    private String picture;
    private String shareContent;
    private String shareIcon;
    private String shareTitle;
    private int showCount;
    /**
     * An Integer, unlike showCount, so a missing total stays null and can be told apart from 0;
     * unboxing it into an int while it is null throws a NullPointerException.
     */
    private Integer showTotal;
    /**
     * Typed as Object, so it holds whatever value was set; callers must check its type before
     * casting.
     */
    private Object sort;
    private String state;
    private String title;
    private String turnType;
    private String turnUrl;
    private String type;
    private String validEndTime;
    private String validStartTime;

    public String getApplyType() {
        // For example, with applyType never set this returns "" rather than null; the setters
        // still store null as given, and only the getters map it.
        return applyType == null ? "" : applyType;
    }

    public Date getDate() {
        // Returned as stored, with no defaulting, unlike the String getters.
        return date;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getPicture() {
        return picture == null ? "" : picture;
    }

    public String getShareContent() {
        return shareContent == null ? "" : shareContent;
    }

    public String getShareIcon() {
        return shareIcon == null ? "" : shareIcon;
    }

    public String getShareTitle() {
        return shareTitle == null ? "" : shareTitle;
    }

    public int getShowCount() {
        // A primitive int, so it reads 0 when never set.
        return showCount;
    }

    public Integer getShowTotal() {
        return showTotal;
    }

    public Object getSort() {
        return sort;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getTurnType() {
        return turnType == null ? "" : turnType;
    }

    public String getTurnUrl() {
        return turnUrl == null ? "" : turnUrl;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public String getValidEndTime() {
        // Both validity times come back as "" when unset, so a caller cannot tell a missing bound
        // from an empty one and has to handle "" before parsing.
        return validEndTime == null ? "" : validEndTime;
    }

    public String getValidStartTime() {
        return validStartTime == null ? "" : validStartTime;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicture(String picture) {
        this.picture = picture;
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

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setShowTotal(Integer showTotal) {
        this.showTotal = showTotal;
    }

    public void setSort(Object sort) {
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
