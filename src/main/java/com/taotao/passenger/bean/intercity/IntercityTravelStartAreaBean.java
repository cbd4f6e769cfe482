/*
 * Describes a start area of an intercity trip: ids, city number and name, area name, its polygon
 * kept as text, and a list of minor areas of the same type, which makes the structure a tree.
 * Every getter returns the stored value, so unset fields come back null. It is Serializable, and
 * because the list holds the same class, a whole nested tree is written out with its root.
 */
package com.taotao.passenger.bean.intercity;

import java.io.Serializable;
import java.util.ArrayList;

public class IntercityTravelStartAreaBean implements Serializable {
    private String id;
    private String cityNo;
    private String areaName;
    /**
     * Unlike IntercityCostomAreaBean, the outline is stored here as a String rather than a map
     * object, and this class does no conversion between the two.
     */
    private String polygon;
    private String lineId;
    private String cityName;
    private String lineInfoId;
    /**
     * Nested areas of this same type, which may hold further minorAreas in turn. It is null until
     * set, so callers must check for null before iterating.
     */
    private ArrayList<IntercityTravelStartAreaBean>  minorAreas;
    /**
     * A single String held apart from minorAreas; nothing here keeps it in step with that list.
     */
    private String minorIds;

    public String getAreaName() {
        return areaName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityNo() {
        return cityNo;
    }

    public String getId() {
        return id;
    }

    public String getLineId() {
        return lineId;
    }

    public String getLineInfoId() {
        return lineInfoId;
    }

    public ArrayList<IntercityTravelStartAreaBean>  getMinorAreas() {
        return minorAreas;
    }

    public String getMinorIds() {
        return minorIds;
    }

    public String getPolygon() {
        return polygon;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setLineInfoId(String lineInfoId) {
        this.lineInfoId = lineInfoId;
    }

    public void setMinorAreas(ArrayList<IntercityTravelStartAreaBean>  minorAreas) {
        this.minorAreas = minorAreas;
    }

    public void setMinorIds(String minorIds) {
        this.minorIds = minorIds;
    }

    public void setPolygon(String polygon) {
        this.polygon = polygon;
    }

    /**
     * Leaves out minorAreas and minorIds, so a nested tree prints as only its root fields, for
     * example IntercityTravelStartAreaBean{id='1', ..., lineInfoId='7'}.
     */
    @Override
    public String toString() {
        return "IntercityTravelStartAreaBean{" +
                "id='" + id + '\'' +
                ", cityNo='" + cityNo + '\'' +
                ", areaName='" + areaName + '\'' +
                ", polygon='" + polygon + '\'' +
                ", lineId='" + lineId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", lineInfoId='" + lineInfoId + '\'' +
                '}';
    }
}
