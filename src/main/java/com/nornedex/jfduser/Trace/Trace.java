/*
 * Mutable value holding one tracking step as three strings: the date, the time and the place where
 * the order arrived. TraceListAdapter reads them through the getters to fill one timeline row.
 */
package com.nornedex.jfduser.Trace;

public class Trace {

    private String acceptDate;  //订单到达日期
    private String acceptTime;  //订单到达时间
    private String acceptStation;   //订单到达地点

    /**
     * Values are stored exactly as given, with no parsing or null check.
     */
    public Trace(String acceptDate, String acceptTime, String acceptStation) {
        this.acceptDate = acceptDate;
        this.acceptTime = acceptTime;
        this.acceptStation = acceptStation;
    }

    public void setAcceptDate(String acceptDate) {
        this.acceptDate = acceptDate;
    }

    public String getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptStation(String acceptStation) {
        this.acceptStation = acceptStation;
    }

    public String getAcceptStation() {
        return acceptStation;
    }
}
