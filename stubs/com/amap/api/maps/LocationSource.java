// Stand-in for the AMap map SDK's location source type; the app only declares a field of its listener type.
package com.amap.api.maps;

public interface LocationSource {
    interface OnLocationChangedListener {
    }
}
