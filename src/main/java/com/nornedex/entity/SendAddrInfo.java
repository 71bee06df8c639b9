/*
 * Sender address as a mutable bean: contact name and phone, building name, latitude, longitude and
 * full address, all strings set by the caller. It is not Serializable itself; the jfduser.entity
 * subclass of the same name adds that interface.
 */
package com.nornedex.entity;

/**
 * 发货地址：联系人、电话、楼宇名、详细地址和经纬度。
 */
public class SendAddrInfo {
    private String name;
    private String phone;
    private String buidingname;
    /**
     * Coordinates are strings, so callers must parse them before any map or distance use.
     */
    private String lati;
    private String longi;
    private String addr;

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

    public String getBuidingname() {
        return buidingname;
    }

    public void setBuidingname(String buidingname) {
        this.buidingname = buidingname;
    }

    public String getLati() {
        return lati;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
