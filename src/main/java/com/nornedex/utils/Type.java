package com.nornedex.utils;

/**
 * 意见反馈的类型（如“功能建议”），由反馈页传给 presenter 和 model，提交时作为 type 字段。
 */
public class Type {

    private String name;

    public Type(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
