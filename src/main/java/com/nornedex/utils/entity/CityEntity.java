/*
 * Serializable bean for one open city as the server sends it, with every value, coordinates
 * included, kept as a string. Reflection sets the private fields directly, so fields without
 * getters are populated too, and Serializable lets it travel in an Intent extra.
 */
package com.nornedex.utils.entity;

import java.io.Serializable;

/**
 * 已开通城市（/config/city 的一项），字段名与服务器的 JSON 键一致，由 Gson 填充。
 */
public class CityEntity implements Serializable {
    private String name;
    private String code;
    private String serial;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSerial() {
        return serial;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
