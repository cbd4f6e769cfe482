/*
 * Carries one order activity as String fields plus an int selection flag. Each String stays null
 * until it is set, while isSelect, being a primitive, reads 0 and so counts as not chosen.
 */
package com.taotao.passenger.bean;

/**
 * One activity offered for an order. isSelect is 1 when chosen, 0 otherwise.
 */
public class ActivitiesBean {
    private String content;
    private String id;
    private String limitInfo;
    private String name;
    private String type;
    /**
     * This is an int, not a boolean, so callers compare it with 1 and 0; any other value is not
     * the chosen state.
     */
    private int isSelect;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public String getLimitInfo() {
        return limitInfo;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setLimitInfo(String limitInfo) {
        this.limitInfo = limitInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
