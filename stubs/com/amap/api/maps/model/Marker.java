// Stand-in for the AMap map SDK's marker: remembers its options and any pinned screen point, and can leave its map.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> map;
    private int pixelX = -1;
    private int pixelY = -1;

    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    /** Takes the marker off its map. */
    public void remove() {
        map.remove(this);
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
