/*
 * The properties are read on every call, so a change at run time affects the next URL built.
 */
package com.nornedex.utils;

/**
 * 服务器地址。主机与端口取自系统属性 server.host、server.port（默认本机 127.0.0.1:8080）。
 */
public class IpUtils {

    public static String getUrl() {
        return "http://" + System.getProperty("server.host", "127.0.0.1") + ":" + System.getProperty("server.port", "8080") + "/JFDService";
    }
}
