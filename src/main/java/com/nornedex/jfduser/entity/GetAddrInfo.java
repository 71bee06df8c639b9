/*
 * Holds one Serializable address record as strings: a building name, lati and longi coordinates, a
 * type, the get_man name, phone and address, and a city code. The accessors only store and return
 * values, so coordinates stay text such as "30.5" and must be parsed by the caller. OrderEntity
 * keeps a list of these records.
 */
package com.nornedex.jfduser.entity;

import java.io.Serializable;

public class GetAddrInfo implements Serializable {
    /**
     * This is class-wide and not final, so reassigning it changes it for every instance. As a
     * static field it is not written when an instance is serialized, and setType never touches it.
     */
    public static String type_="destination";
    String buildingname;
    String lati;
    String longi;
    String type;
    String get_man;
    String get_man_phone;
    String get_man_addr;
    String citycode;

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getLati() {
        return lati;
    }

    public String getLongi() {
        return longi;
    }

    public void setLongi(String longi) {
        this.longi = longi;
    }

    public void setLati(String lati) {
        this.lati = lati;
    }

    public String getBuildingname() {
        return buildingname;
    }

    public void setBuildingname(String buildingname) {
        this.buildingname = buildingname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public void setGet_man(String get_man) {
        this.get_man = get_man;
    }

    public void setGet_man_addr(String get_man_addr) {
        this.get_man_addr = get_man_addr;
    }

    public String getGet_man_phone() {
        return get_man_phone;
    }

    public void setGet_man_phone(String get_man_phone) {
        this.get_man_phone = get_man_phone;
    }
    public String getGet_man() {
        return get_man;
    }

    public String getGet_man_addr() {
        return get_man_addr;
    }
}
