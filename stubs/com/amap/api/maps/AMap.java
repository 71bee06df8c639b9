// Stand-in for the AMap map controller (no renderer here): keeps the camera, markers and camera listener.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90865, 116.39751), 10);
    private OnCameraChangeListener cameraListener;
    private int centerX = -1;
    private int centerY = -1;

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The screen point that shows the camera target. */
    public void setPointToCenter(int x, int y) {
        // Only stored, and nothing here reads it, whereas AMap then draws the camera target at
        // this screen point.
        centerX = x;
        centerY = y;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** Moves at once and reports the move to the camera listener. */
    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera);
        OnCameraChangeListener l = cameraListener;
        if (l != null) {
            l.onCameraChange(camera);
            l.onCameraChangeFinish(camera);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        // Copies every marker added, wherever it lies, while AMap returns only those on the
        // current screen.
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }
}
