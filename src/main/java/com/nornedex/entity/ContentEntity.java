/*
 * Feedback form data: the page sets content, name and phone through setters, then hands the object
 * on. Any field never set stays null.
 */
package com.nornedex.entity;

/**
 * 意见反馈的内容，由反馈页填好传给 presenter 和 model；name、phone 取自 /info/query。
 */
public class ContentEntity {

    private String content;
    private String name;
    private String phone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
