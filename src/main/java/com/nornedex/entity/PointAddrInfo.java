/*
 * Describes one address point as eight Strings: contact man and phone, address, building name,
 * city code and coordinates. It implements Serializable, and because every field is a String, the
 * whole object can go through Java serialization.
 */
package com.nornedex.entity;

import java.io.Serializable;

public class PointAddrInfo implements Serializable {

    String man;
    String phone;
    String addr;
    String buildingname;
    String lati;

    public void setCitycode( String citycode ) {
        this.citycode = citycode;
    }

    /**
     * Declared after setCitycode; where a field sits in the class body does not affect the setter
     * that assigns it.
     */
    String citycode;
    String longi;
    /**
     * lati_longi is a third coordinate field, separate from lati and longi. setLati and setLongi
     * do not update it, and setLati_longi does not fill them in.
     */
    String lati_longi;

    public void setMan( String man ) {
        this.man = man;
    }

    public void setPhone( String phone ) {
        this.phone = phone;
    }

    public String getMan() {
        return man;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getPhone() {
        return phone;
    }

    public void setBuildingname( String buildingname ) {
        this.buildingname = buildingname;
    }

    public void setAddr( String addr ) {
        this.addr = addr;
    }

    public void setLati_longi( String lati_longi ) {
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

    public void setLati( String lati ) {
        this.lati = lati;
    }

    public void setLongi( String longi ) {
        this.longi = longi;
    }

    public String getLati_longi() {
        return lati_longi;
    }
}
