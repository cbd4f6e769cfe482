/*
 * Describes the car serving an order: license, brandName, modelId and color as its particulars,
 * carPowerType, and position and heading as text. carPowerType, direction, lat and lgt have the
 * same names and String types as in CarBean, so code that reads them from one reads the other the
 * same way. It shares no type with CarBean, though, so each class is handled separately.
 */
package com.taotao.passenger.bean;

/**
 * The car of an order: plate, model, looks, power type, and its position and heading as text.
 */
public class OrderCarBean {
    private String brandName;
    private String carPowerType;
    private String color;
    /**
     * direction is also text and is parsed separately from the coordinates.
     */
    private String direction;
    /**
     * lat and lgt must both be parsed before a coordinate can be built; a null value throws
     * NullPointerException and a blank one NumberFormatException.
     */
    private String lat;
    private String lgt;
    private String license;
    private String modelId;

    public String getBrandName() {
        return brandName;
    }

    public String getCarPowerType() {
        return carPowerType;
    }

    public String getColor() {
        return color;
    }

    public String getDirection() {
        return direction;
    }

    public String getLat() {
        return lat;
    }

    public String getLgt() {
        return lgt;
    }

    public String getLicense() {
        return license;
    }

    public String getModelId() {
        return modelId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCarPowerType(String carPowerType) {
        this.carPowerType = carPowerType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLgt(String lgt) {
        this.lgt = lgt;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
