/*
 * Holds a customer's driver record: ids, a file number, real name, card and licence numbers, image
 * references, licence dates and an ocr code. Every field except ocr is a String and every getter
 * returns the stored value unchanged, so unset fields read as null rather than empty. Unlike the
 * intercity beans it is not Serializable.
 */
package com.taotao.passenger.bean.rent;

public class DriverInfoEntity {

    /**
     * id and customerId are separate fields, and nothing here ties one to the other.
     */
    private String id;
    private String customerId;
    private String fileNo;
    private String realName;
    private String cardNo;
    /**
     * The image fields are all Strings; nothing here loads or checks what they refer to.
     */
    private String cardPositiveImg;
    private String relativeDriverImg;
    private String driveNo;
    private String drive;
    /**
     * Both dates are kept as Strings with no parsing, so any comparison needs the caller to parse
     * them first.
     */
    private String firstReceiveTime;
    private String validityTime;
    private String faceImg;
    private String driverImg;
    /**
     * The only primitive field, so it reads 0 when never set, while every other field reads null.
     */
    private int ocr;
    /**
     * A String even though it looks like a category, so any check against it needs equals.
     */
    private String driverType;

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPositiveImg() {
        return cardPositiveImg;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDrive() {
        return drive;
    }

    public String getDriveNo() {
        return driveNo;
    }

    public String getDriverImg() {
        return driverImg;
    }

    public String getDriverType() {
        return driverType;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public String getFileNo() {
        return fileNo;
    }

    public String getFirstReceiveTime() {
        return firstReceiveTime;
    }

    public String getId() {
        return id;
    }

    public int getOcr() {
        return ocr;
    }

    public String getRealName() {
        return realName;
    }

    public String getRelativeDriverImg() {
        return relativeDriverImg;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardPositiveImg(String cardPositiveImg) {
        this.cardPositiveImg = cardPositiveImg;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public void setDriveNo(String driveNo) {
        this.driveNo = driveNo;
    }

    public void setDriverImg(String driverImg) {
        this.driverImg = driverImg;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public void setFirstReceiveTime(String firstReceiveTime) {
        this.firstReceiveTime = firstReceiveTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOcr(int ocr) {
        this.ocr = ocr;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRelativeDriverImg(String relativeDriverImg) {
        this.relativeDriverImg = relativeDriverImg;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }
}
