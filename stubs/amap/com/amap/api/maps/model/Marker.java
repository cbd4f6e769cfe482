// Stands in for the AMap SDK class com.amap.api.maps.model.Marker: a point on the map, kept in memory.
package com.amap.api.maps.model;

import java.util.List;
import java.util.function.Consumer;

/**
 * Setters only store values in this stub; unlike AMap, no marker is drawn or redrawn on the map.
 */
public final class Marker {
    private final List<Marker> owner;
    private final Consumer<Marker> infoWindowShower;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private float rotateAngle;
    private Object object;
    private boolean visible = true;
    private boolean infoWindowShown;

    /** Made by the map: owner is the map's marker list, infoWindowShower asks the map's InfoWindowAdapter for a view. */
    public Marker(MarkerOptions options, List<Marker> owner, Consumer<Marker> infoWindowShower) {
        this.owner = owner;
        this.infoWindowShower = infoWindowShower;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.rotateAngle = options.rotateAngle;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showInfoWindow() {
        if (owner.contains(this)) {
            infoWindowShown = true;
            infoWindowShower.accept(this);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        owner.remove(this);
        infoWindowShown = false;
    }
}
