/*
 * Describes a nearby car with four String fields. A caller must parse lat, lgt and direction into
 * numbers before it can build a position or a rotation.
 */
package com.taotao.passenger.bean;

/**
 * A nearby car: position and heading as text, and its power type.
 */
public class CarBean {
    private String carPowerType;
    private String direction;
    /**
     * lat pairs with lgt, and both must be set to place the car.
     */
    private String lat;
    private String lgt;

    public String getCarPowerType() {
        return carPowerType;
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

    public void setCarPowerType(String carPowerType) {
        this.carPowerType = carPowerType;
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
}
