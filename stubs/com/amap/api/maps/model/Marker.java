// Stand-in for the AMap map SDK's marker: remembers its options and any pinned screen point.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private int pixelX = -1;
    private int pixelY = -1;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    /** Pins the marker to a screen point, so it stays there while the map moves. */
    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
    }
}
