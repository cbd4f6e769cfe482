/*
 * Carries a chosen boarding point as five independent strings (name, id, coordinates and two
 * codes), filled through setters and read back through getters.
 */
package com.taotao.passenger.bean.eventbus;

/**
 * A chosen intercity boarding point. location is "lat,lng".
 */
public class LocationAdressEvent {
    private String adressName;
    private String id;
    /**
     * Kept as one string; nothing here splits it into numbers or checks its format, so readers
     * parse it themselves.
     */
    private String location;
    private String starAdCode;
    private String starCityNo;

    public String getAdressName() {
        return adressName;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getStarAdCode() {
        return starAdCode;
    }

    public String getStarCityNo() {
        return starCityNo;
    }

    public void setAdressName(String adressName) {
        this.adressName = adressName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStarAdCode(String starAdCode) {
        this.starAdCode = starAdCode;
    }

    public void setStarCityNo(String starCityNo) {
        this.starCityNo = starCityNo;
    }
}
