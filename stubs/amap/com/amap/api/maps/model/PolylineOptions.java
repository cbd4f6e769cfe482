// Stands in for the AMap SDK class com.amap.api.maps.model.PolylineOptions: the settings of a line to add.
package com.amap.api.maps.model;

public final class PolylineOptions {
}
