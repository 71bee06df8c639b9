/*
 * Carries one order as a Serializable bean: identity and status strings, cost breakdown strings,
 * one SendAddrInfo, a list of GetAddrInfo records, a support flag and free-text details. Every
 * member is a plain getter or setter with no validation, parsing or cross-field logic. Amounts
 * such as orderMoney, nightCost or actuallPay therefore stay strings, and any total has to be
 * computed by the caller after parsing them. Unset fields read as null, and isSupport reads as
 * false.
 */
package com.nornedex.jfduser.entity;

import java.io.Serializable;
import java.util.List;

public class OrderEntity implements Serializable {
    String type;
    String status;
    String id;
    /**
     * Kept as text like the other amounts. No code here ties it to orderMoney or actuallPay, so
     * each one has to be set separately and nothing keeps them consistent.
     */
    String money;
    String name;
    String createdate;

    String userID;//用户id
    String driverInfo;//司机信息
    String modelId;
    String mode;
    String orderMoney;//订单预估金额
    String kilometer;//订单里程
    String nightCost;//夜间费用
    String jamCost;//拥堵费用
    String emtyCost;//空驶里程费
    String gap;//时间差
    String actuallPay;
    String payment;
    /**
     * Being primitive, it reads false until setSupport is called. The accessor pair isSupport and
     * setSupport exposes it as a bean property named support rather than isSupport.
     */
    boolean isSupport;//是不是支持
    /**
     * Sent and received as one object, whereas the GetAddrInfo records below form a list, so an
     * order holds one SendAddrInfo and any number of GetAddrInfo entries.
     */
    SendAddrInfo sendAddrInfo;
    List<GetAddrInfo> getAddrInfoList;
    String details;

    String discription;
    /**
     * Stored beside id with nothing linking the two, so setting one never fills in the other.
     */
    String order_code;
    String redpack;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getRedpack() {
        return redpack;
    }

    public void setRedpack(String redpack) {
        this.redpack = redpack;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public String getActuallPay() {
        return actuallPay;
    }

    public void setActuallPay(String actuallPay) {
        this.actuallPay = actuallPay;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setDriverInfo(String driverInfo) {
        this.driverInfo = driverInfo;
    }

    public String getUserID() {
        return userID;
    }

    public String getDriverInfo() {
        return driverInfo;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getKilometer() {
        return kilometer;
    }

    public String getGap() {
        return gap;
    }

    public String getNightCost() {
        return nightCost;
    }

    public String getJamCost() {
        return jamCost;
    }

    public String getEmtyCost() {
        return emtyCost;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setKilometer(String kilometer) {
        this.kilometer = kilometer;
    }

    public void setGap(String gap) {
        this.gap = gap;
    }

    public void setNightCost(String nightCost) {
        this.nightCost = nightCost;
    }

    public void setJamCost(String jamCost) {
        this.jamCost = jamCost;
    }

    public void setEmtyCost(String emtyCost) {
        this.emtyCost = emtyCost;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setSendAddrInfo(SendAddrInfo sendAddrInfo) {
        this.sendAddrInfo = sendAddrInfo;
    }

    public SendAddrInfo getSendAddrInfo() {
        return sendAddrInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getId() {
        return id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Returns the stored string unchanged; for example "12.50" comes back as "12.50", not as a
     * number, and it is null if setMoney was never called.
     */
    public String getMoney() {
        return money;
    }

    public List<GetAddrInfo> getGetAddrInfoList() {
        return getAddrInfoList;
    }

    /**
     * Stores the caller's list reference itself rather than a copy, so adding to that list later
     * also changes this order's entries. getGetAddrInfoList hands out that same list.
     */
    public void setGetAddrInfoList(List<GetAddrInfo> getAddrInfoList) {
        this.getAddrInfoList = getAddrInfoList;
    }

    public void setOrder_code(String order_code){
        this.order_code = order_code;
    }

    public String getOrder_code(){
        return order_code;
    }


}
