/*
 * Driver details parsed by Gson into private fields with getters only; any key missing from the
 * response leaves its field null.
 */
package com.nornedex.entity;

/**
 * 司机信息（/order/details 返回的 driver），字段名与服务器的 JSON 键一致，由 Gson 填充。
 */
public class DriverInfoEntity {
    private String name;
    private String phone;
    private String number;
    private String photo_url;
    private String model;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getModel() {
        return model;
    }
}
