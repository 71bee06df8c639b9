// Stand-in for the AMap location SDK's fix; the position comes from system properties (see AMapLocationClient).
package com.amap.api.location;

public class AMapLocation {
    private final double latitude = Double.parseDouble(System.getProperty("amap.latitude", "35.103774"));
    private final double longitude = Double.parseDouble(System.getProperty("amap.longitude", "118.356460"));
    private final String city = System.getProperty("amap.city", "临沂市");
    private final String cityCode = System.getProperty("amap.citycode", "0539");
    private final String address = System.getProperty("amap.address", "山东省临沂市兰山区北京路");

    AMapLocation() {
    }

    /** 0: success. */
    public int getErrorCode() {
        // Always 0 in this stub, so callers never reach their failure path; the AMap SDK gives
        // nonzero codes when a fix fails.
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }
}
