/*
 * Holds a map point as two double coordinates and a string id, with plain getters and setters; it
 * is Serializable, and unset coordinates read as 0.0 while an unset id reads as null.
 */
package com.taotao.passenger.bean.rent;

import java.io.Serializable;

public class RentPoint implements Serializable {
    private double Latitude_AMap;
    private String RLID;
    private double Longitude_AMap;

    public double getLatitude_AMap() {
        return this.Latitude_AMap;
    }

    public double getLongitude_AMap() {
        return this.Longitude_AMap;
    }

    public String getRLID() {
        return this.RLID;
    }

    public void setLatitude_AMap(double latitude_AMap) {
        this.Latitude_AMap = latitude_AMap;
    }

    public void setLongitude_AMap(double longitude_AMap) {
        this.Longitude_AMap = longitude_AMap;
    }

    public void setRLID(String rLID) {
        this.RLID = rLID;
    }
}
