// Stands in for the AMap SDK class com.amap.api.services.route.WalkPath: a walking route's length and time.
package com.amap.api.services.route;

public class WalkPath {
    private final float distance;
    private final long duration;

    WalkPath(float distance, long duration) {
        this.distance = distance;
        this.duration = duration;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }
}
