/*
 * A vehicle model read from JSON. Gson fills the private fields by name, and since only getters
 * exist, instances are read-only after parsing.
 */
package com.nornedex.entity;

/**
 * 车型（/vehicle/model 的一项），字段名与服务器的 JSON 键一致，由 Gson 填充。
 */
public class CarEntity {
    private String id;
    private String model;
    private String photo_url;
    /**
     * Dimensions, volume and capacity stay strings exactly as sent; callers must parse them before
     * doing any arithmetic.
     */
    private String length;
    private String width;
    private String height;
    private String volume;
    private String capacity;

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getLength() {
        return length;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getVolume() {
        return volume;
    }

    public String getCapacity() {
        return capacity;
    }
}
