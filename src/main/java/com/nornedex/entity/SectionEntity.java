/*
 * One band of distance-tiered pricing, held as strings: start and end kilometre, unit price per
 * kilometre, the kilometres charged in this band and the band's amount. Nothing here computes or
 * checks the amount, so whoever fills the fields must keep them consistent.
 */
package com.nornedex.entity;

/**
 * 分段计费的一段：起止公里、每公里单价、本段公里数和金额。
 */
public class SectionEntity {
    private String startKm;
    private String endKm;
    private String price;
    private String overKm;
    private String money;

    public String getStartKm() {
        return startKm;
    }

    public void setStartKm(String startKm) {
        this.startKm = startKm;
    }

    public String getEndKm() {
        return endKm;
    }

    public void setEndKm(String endKm) {
        this.endKm = endKm;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOverKm() {
        return overKm;
    }

    public void setOverKm(String overKm) {
        this.overKm = overKm;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
