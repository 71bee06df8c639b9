package com.nornedex.entity;

/**
 * 第三方账号绑定信息：type 为 "qq"/"weixin"，id 为 openid，token 为 access_token，iconUrl 为头像。
 */
public class BindEntity {
    private String type;
    private String id;
    private String token;
    private String name;
    private String iconUrl;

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

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
