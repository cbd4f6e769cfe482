/*
 * Stores the user's last located position as doubles and its area codes as Strings. cityCode is
 * its own field, not derived inside this class, so whoever sets adCode must also set cityCode to
 * keep the two in step.
 */
package com.taotao.passenger.bean;

/**
 * The user's last located position and its area codes (cityCode is the first four digits of
 * adCode).
 */
public class MyLocation {
    /**
     * Primitive doubles read 0.0 before they are set, which is a valid coordinate, so an unset
     * location looks like a real point.
     */
    private double latitude;
    private double longitude;
    private String adCode;
    /**
     * Per the four-digit rule, an adCode of "110105" gives a cityCode of "1101".
     */
    private String cityCode;
    private String cityName;
    /**
     * A separate code from cityCode; nothing here links the two.
     */
    private String originCityCode;

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getOriginCityCode() {
        return originCityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOriginCityCode(String originCityCode) {
        this.originCityCode = originCityCode;
    }
}
