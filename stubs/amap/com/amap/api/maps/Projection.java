// Stands in for the AMap SDK class com.amap.api.maps.Projection: screen pixels to and from coordinates, linear around the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** Degrees per pixel at a zoom level: the world is 256 * 2^zoom pixels wide. */
    static double degreesPerPixel(float zoom) {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = degreesPerPixel(camera.zoom);
        int x = (int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) / scale);
        int y = (int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) / scale);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = degreesPerPixel(camera.zoom);
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) * scale,
                camera.target.longitude + (point.x - width / 2.0) * scale);
    }
}
