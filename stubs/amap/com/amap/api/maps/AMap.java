// Stands in for the AMap SDK class com.amap.api.maps.AMap: keeps camera, markers, lines, areas and listeners in memory and draws nothing.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private static final long DEFAULT_ANIMATION_MS = 250;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    /**
     * A fixed 1080 by 1920 view until setViewSize is called, whereas the SDK uses the real size of
     * its map view for projection and bounds fitting.
     */
    private int viewWidth = 1080;
    private int viewHeight = 1920;
    private int cameraGeneration;
    private boolean loadedPosted;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private CustomMapStyleOptions customMapStyle;
    private String customMapStylePath;
    private boolean mapCustomEnabled;

    AMap() {
    }

    void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, viewWidth, viewHeight);
    }

    /** Not called by the app; lets tests and the host read where the camera is. */
    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Not called by the app; lets tests and the host read the markers on the map. */
    public List<Marker> getMapScreenMarkers() {
        // Returns every marker, off-screen ones included, while the SDK lists only markers in the
        // visible area.
        return new ArrayList<>(markers);
    }

    /**
     * Not in the SDK: a tap on a marker, as the map reports it. The click listener is asked first;
     * when it does not consume the tap, the marker's info window is shown.
     */
    public boolean performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        marker.showInfoWindow();
        return false;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, this::showInfoWindow);
        markers.add(marker);
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (MarkerOptions option : options) {
            Marker marker = addMarker(option);
            added.add(marker);
            bounds.include(marker.getPosition());
        }
        if (moveToCenter && !added.isEmpty()) {
            animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
        infoWindowMarker = null;
        infoWindowView = null;
    }

    /** The stand-in draws no my-location dot, so there is nothing to keep either way. */
    public void clear(boolean isKeepMyLocationOverlay) {
        clear();
    }

    /**
     * Empty here; the SDK method deletes the map's cached data.
     */
    public void removecache() {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    private void showInfoWindow(Marker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            infoWindowMarker.hideInfoWindow();
        }
        infoWindowMarker = marker;
        infoWindowView = null;
        // With no adapter no view is kept, where the SDK would show its default window with the
        // marker's title and snippet.
        if (infoWindowAdapter != null) {
            infoWindowView = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindowView == null) {
                infoWindowView = infoWindowAdapter.getInfoContents(marker);
            }
        }
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only stored here; the SDK also draws the my-location layer when enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /**
     * The style options, path and enable flag below are only stored; the SDK restyles the drawn
     * map with them.
     */
    public void setCustomMapStyle(CustomMapStyleOptions options) {
        this.customMapStyle = options;
    }

    public void setCustomMapStylePath(String path) {
        this.customMapStylePath = path;
    }

    public void setMapCustomEnable(boolean enabled) {
        this.mapCustomEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /** The map "loads" once: the first listener set is called from the main looper. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.mapLoadedListener = listener;
        if (!loadedPosted) {
            loadedPosted = true;
            mainHandler.post(() -> {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            });
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    /**
     * The camera takes its new place at once and onCameraChange is called; after the duration
     * onCameraChangeFinish and the callback's onFinish follow, unless a later move cancelled it.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        camera = resolve(update);
        final int generation = ++cameraGeneration;
        final CameraPosition target = camera;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(target);
        }
        mainHandler.postDelayed(() -> {
            if (generation != cameraGeneration) {
                if (callback != null) {
                    callback.onCancel();
                }
                return;
            }
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(target);
            }
            if (callback != null) {
                callback.onFinish();
            }
        }, Math.max(0, durationMs));
    }

    /** Bounds are fitted into the view less the padding, with the same linear scale as Projection. */
    private CameraPosition resolve(CameraUpdate update) {
        if (update.position != null) {
            return update.position;
        }
        LatLngBounds b = update.bounds;
        double spanLat = b.northeast.latitude - b.southwest.latitude;
        double spanLng = b.northeast.longitude - b.southwest.longitude;
        int freeWidth = Math.max(1, viewWidth - update.paddingLeft - update.paddingRight);
        int freeHeight = Math.max(1, viewHeight - update.paddingTop - update.paddingBottom);
        double zoom = 19;
        if (spanLat > 0 || spanLng > 0) {
            // Zoom comes from a plain 256 pixels per 360 degrees scale with no Mercator stretch of
            // latitude, so the fitted zoom and centre can differ from the SDK's, above all far
            // from the equator.
            double byWidth = spanLng > 0 ? log2(freeWidth * 360.0 / (256.0 * spanLng)) : 19;
            double byHeight = spanLat > 0 ? log2(freeHeight * 360.0 / (256.0 * spanLat)) : 19;
            zoom = Math.max(3, Math.min(19, Math.min(byWidth, byHeight)));
        }
        double scale = Projection.degreesPerPixel((float) zoom);
        double centerLat = (b.northeast.latitude + b.southwest.latitude) / 2;
        double centerLng = (b.northeast.longitude + b.southwest.longitude) / 2;
        double shiftX = (update.paddingLeft - update.paddingRight) / 2.0;
        double shiftY = (update.paddingTop - update.paddingBottom) / 2.0;
        LatLng target = new LatLng(centerLat + shiftY * scale, centerLng - shiftX * scale);
        return new CameraPosition(target, (float) zoom, camera.tilt, camera.bearing);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
