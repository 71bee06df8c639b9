/*
 * An order or saved route, parsed by Gson into private fields and exposed through getters only. It
 * is Serializable, so a whole order can travel in an Intent or Bundle between screens. Both nested
 * address classes are Serializable as well, with public fields plus setters, so addresses built
 * from origin and destination can be passed the same way. SendAddr adds nothing to GetAddr, so it
 * can be used wherever a GetAddr is expected.
 */
package com.nornedex.entity;

import java.io.Serializable;

/**
 * 订单（也用于常用路线）。字段名与服务器的 JSON 键一致，由 Gson 填充；origin 和 destination 是
 * JSON 字符串（发货地址对象、收货地址数组）。
 */
public class OrderEntity implements Serializable {
    private String id;
    private String code;
    private String name;
    private String status;
    private String origin;
    private String destination;
    /**
     * Money values are strings as the server sends them; parse them before comparing or summing.
     */
    private String order_money;
    private String actually_paid;
    private String payment;
    /**
     * Gson leaves this false when the key is absent, so a missing flag cannot be told apart from
     * false.
     */
    private boolean is_evaluate;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getOrder_money() {
        return order_money;
    }

    public String getActually_paid() {
        return actually_paid;
    }

    public String getPayment() {
        return payment;
    }

    public boolean getIs_evaluate() {
        return is_evaluate;
    }

    /**
     * 收货地址：楼宇名（name）、详细地址、经纬度和联系人。
     */
    public static class GetAddr implements Serializable {
        /**
         * These fields are public and also have setters, so code may write them either way; Gson
         * fills them by these names.
         */
        public String name;
        public String description;
        public String latitude;
        public String longitude;
        public String contacts_name;
        public String contacts_phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public String getContacts_name() {
            return contacts_name;
        }

        public void setContacts_name(String contacts_name) {
            this.contacts_name = contacts_name;
        }

        public String getContacts_phone() {
            return contacts_phone;
        }

        public void setContacts_phone(String contacts_phone) {
            this.contacts_phone = contacts_phone;
        }
    }

    /**
     * 发货地址：字段与收货地址相同
     */
    public static class SendAddr extends GetAddr {
    }
}
