/*
 * Holds one Serializable map point as strings: lati, longi, a combined lati_longi, building name,
 * address, city code, and a man and phone pair. The accessors only store and return values, with
 * no parsing or checks.
 */
package com.nornedex.jfduser.entity;

import java.io.Serializable;

public class PointAddrInfo implements Serializable {
    String lati;
    String longi;
    String buildingname;
    String addr;
    /**
     * Set only through setLati_longi and never derived from lati and longi, so setLati("30.1")
     * leaves getLati_longi() unchanged. Callers that change one must update the other themselves.
     */
    String lati_longi;
    String citycode;
    String man;
    String phone;

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMan() {
        return man;
    }

    public String getPhone() {
        return phone;
    }

    public void setBuildingname(String buildingname) {
        this.buildingname = buildingname;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setLati_longi(String lati_longi) {
        this.lati_longi = lati_longi;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public String getAddr() {
        return addr;
    }

    public String getLati() {
        return lati;
    }

    public String getLongi() {
        return longi;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public String getLati_longi() {
        return lati_longi;
    }
}
