/*
 * Mutable, Serializable holder that gathers a third-party sign-in's identity and the phone-binding
 * inputs step by step; every field starts null, is set only through its setter, and nothing is
 * validated here.
 */
package com.qualalia.userlogin;

import java.io.Serializable;

/**
 * 第三方登录后绑定手机号所需的信息：type 为 "qq"/"weixin"/"ali"，id 为第三方标识，
 * token 为 access_token，iconUrl 为头像，phone 和 code 为绑定的手机号和短信验证码。
 */
public class BindEntity implements Serializable {
    private String type;
    private String id;
    private String token;
    private String name;
    private String iconUrl;
    /**
     * phone and code are independent of the third-party fields; any getter returns null until its
     * setter has run.
     */
    private String phone;
    private String code;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
