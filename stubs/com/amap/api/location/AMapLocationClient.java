// Stand-in for the AMap location client (no device positioning here): each startLocation() reports one fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The fix is read from the system properties amap.latitude, amap.longitude, amap.city,
 * amap.citycode and amap.address (default: 临沂市, 0539, 35.103774, 118.356460).
 */
public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    /** Posts one fix (error code 0) to the listener on the main thread. */
    public void startLocation() {
        AMapLocationListener l = listener;
        if (l != null) main.post(() -> l.onLocationChanged(new AMapLocation()));
    }

    /** Drops a fix not yet delivered. */
    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
