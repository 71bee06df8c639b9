package com.nornedex.jfduser.Utils;

/**
 * 服务器主机（用户端服务和司机端服务）。取自系统属性 server.host，默认本机 127.0.0.1。
 */
public class IpUtils {
    public static String ALIIP = System.getProperty("server.host", "127.0.0.1");
    public static String DRIVER_IP = System.getProperty("server.host", "127.0.0.1");
}
