// Stands in for the AMap SDK class com.amap.api.maps.model.Polyline: a line kept in the map's memory.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;

    /** Made by the map: owner is the map's line list. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
