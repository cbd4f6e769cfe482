/*
 * Carries app version and update details: int codes for type, use, publish state and update type,
 * text version identifiers, a message and a download URL. All fields have plain getters and
 * setters with no defaults or checks.
 */
package com.taotao.passenger.bean;

public class AppVersionInfoBean {

    /**
     * Unset int fields stay 0, so 0 cannot be told apart from a missing value.
     */
    private int appType;
    private int appUseType;
    private int createBy;
    private String createTime;
    /**
     * Returned as stored, so this is null when the data had no URL.
     */
    private String downloadUrl;
    private int id;
    private String msg;
    private int publishState;
    private String publishTime;
    private int updateType;
    /**
     * Both version fields are text; ordering them without parsing puts "10" before "9".
     */
    private String versionCode;
    private String versionNo;

    public int getAppType() {
        return appType;
    }

    public int getAppUseType() {
        return appUseType;
    }

    public int getCreateBy() {
        return createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public int getPublishState() {
        return publishState;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setAppUseType(int appUseType) {
        this.appUseType = appUseType;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPublishState(int publishState) {
        this.publishState = publishState;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
