package com.nornedex.utils;

/**
 * 服务器地址。主机取自系统属性 server.host（默认本机 127.0.0.1）。
 */
public class IpUtils {

    public static String getUrl() {
        return "http://" + System.getProperty("server.host", "127.0.0.1") + ":8080/JFDService";
    }
}
