package com.nornedex.jfduser.entity;

import java.io.Serializable;

/**
 * 旧版发货人信息：com.nornedex.entity.SendAddrInfo 加上地址。
 */
public class SendAddrInfo extends com.nornedex.entity.SendAddrInfo implements Serializable {
    private String addr;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
