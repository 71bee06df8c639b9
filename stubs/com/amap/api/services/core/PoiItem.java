// Stand-in for the AMap search SDK's place; toString() is its name.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final String cityName;
    private final String cityCode;
    private final String adName;
    private final LatLonPoint point;

    /** snippet is the street address; adName the district. */
    public PoiItem(String title, String snippet, String cityName, String cityCode, String adName, LatLonPoint point) {
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.adName = adName;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    /** The data file has no business areas: always "". */
    public String getBusinessArea() {
        return "";
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    @Override
    public String toString() {
        return title;
    }
}
