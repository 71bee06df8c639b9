/*
 * Order message bean with settable type, date and text. The fields are package-private, so classes
 * in this package can also reach them directly.
 */
package com.nornedex.jfduser.entity;

/**
 * 订单消息：类型、日期和内容。
 */
public class OrderMessageEntity {
    String orderType;
    String date;
    String messge;

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessge(String messge) {
        this.messge = messge;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getDate() {
        return date;
    }

    public String getMessge() {
        return messge;
    }
}
