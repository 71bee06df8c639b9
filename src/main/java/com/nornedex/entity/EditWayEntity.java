/*
 * Mutable bean for one edited route: the caller fills each field through a setter before
 * submitting, and the matching getters read the values back.
 */
package com.nornedex.entity;

/**
 * 修改常用路线时提交的数据
 */
public class EditWayEntity {
    /**
     * Every field is a plain string with no validation here, and a field never set stays null.
     */
    private String id;
    private String title;
    private String description;
    private String serial;
    private String origin;
    private String destination;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
