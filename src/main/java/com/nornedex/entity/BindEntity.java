package com.nornedex.entity;

/**
 * 第三方账号绑定信息：与登录模块的绑定信息是同一份数据，type 为 "qq"/"weixin"，id 为 openid，token 为 access_token。
 */
public class BindEntity extends com.qualalia.userlogin.BindEntity {
}
