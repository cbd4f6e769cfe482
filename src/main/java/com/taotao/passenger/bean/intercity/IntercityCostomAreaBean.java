/*
 * Describes one custom area of an intercity line: its id, the id of the line info it belongs to, a
 * display name and the map Polygon drawn for it. Unlike the string-based area beans it holds a
 * live AMap object and is not Serializable.
 */
package com.taotao.passenger.bean.intercity;

import com.amap.api.maps.model.Polygon;

public class IntercityCostomAreaBean {
    /**
     * id and lineInfoId are declared together, and both are Strings that stay null until set.
     */
    private String id,lineInfoId;
    private String areaName;
    /**
     * An AMap map overlay object rather than coordinate text, so this bean holds only client-side
     * state.
     */
    private Polygon polygon;

    public String getAreaName() {
        return areaName;
    }

    public String getId() {
        return id;
    }

    public String getLineInfoId() {
        return lineInfoId;
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLineInfoId(String lineInfoId) {
        this.lineInfoId = lineInfoId;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }
}
