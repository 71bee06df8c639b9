/*
 * Both hosts read the same system property, so they hold the same value unless one is reassigned
 * at runtime.
 */
package com.nornedex.jfduser.Utils;

/**
 * 服务器主机和端口（用户端服务和司机端服务）。取自系统属性 server.host、server.port，默认本机 127.0.0.1:8080。
 */
public class IpUtils {
    public static String ALIIP = System.getProperty("server.host", "127.0.0.1");
    public static String DRIVER_IP = System.getProperty("server.host", "127.0.0.1");
    public static String PORT = System.getProperty("server.port", "8080");
}
