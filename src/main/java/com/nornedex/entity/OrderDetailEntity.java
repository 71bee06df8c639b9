/*
 * Holds one order's data as private fields, each with a getter and a setter: identifiers, an int
 * state, type, driver, creation date, send address, destination views, distance, goods, several
 * money and fee Strings, and section data. Setters assign directly, so lists and nested objects
 * are shared with the caller rather than copied. String and object fields that were never set read
 * as null, while state reads as 0.
 */
package com.nornedex.entity;

import android.view.View;

import java.util.List;

/**
 * 订单信息实体类
 * 
 */
public class OrderDetailEntity {

    private String code;
    /**
     * A plain int, so an order whose state was never set reports 0 rather than null. What each
     * number means is decided by callers.
     */
    private int state;
    /**
     * ordertype and orderType below are two distinct fields with separate accessors. Writing one
     * leaves the other as it was, so callers must use the same pair consistently.
     */
    private String ordertype;
    private String emptyCoast;// 空驶费
    private String orderMoney;// 运费
    private String orderType;
    private DriverInfoEntity driverInfoEntity;
    private String modelid;
    /**
     * Capitalised field name. setCreateDate can assign it without "this." because its parameter
     * createDate differs in case.
     */
    private String CreateDate;
    /**
     * Typed as OrderEntity.SendAddr, while the destination side is kept only as the list of View
     * objects in getAddrViews.
     */
    private OrderEntity.SendAddr sendAddrInfo;
    /**
     * Holds Android View objects, so this entity keeps those views and their Context reachable
     * while it lives.
     */
    private List<View> getAddrViews;
    private String allKms;
    /**
     * No arithmetic links these amounts: actuallyPayMoney is stored as given, not derived from
     * orderMoney, ticketMoney or serviceMoney.
     */
    private String actuallyPayMoney;
    private String ticketMoney;// 优惠券
    private String serviceMoney;// 服务
    private String goodsName;
    private String jamCoast;
    private String gapData;// 间隔
    private String sectionType;
    private String startKMHint;// 起始公里数
    private String startPrice;//起始值
    /**
     * Section data comes in two independent forms: these SectionEntity objects and the
     * sectionViews list declared further down. Neither setter updates the other.
     */
    private List<SectionEntity> sectionEntities;

    public List<SectionEntity> getSectionEntities() {
        return sectionEntities;
    }

    public void setSectionEntities( List<SectionEntity> sectionEntities ) {
        this.sectionEntities = sectionEntities;
    }
    public String getModelid() {
        return modelid;
    }

    public void setModelid( String modelid ) {
        this.modelid = modelid;
    }
    public int getState() {
        return state;
    }

    public void setState( int state ) {
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public void setCode( String code ) {
        this.code = code;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public void setOrdertype( String ordertype ) {
        this.ordertype = ordertype;
    }

    public String getEmptyCoast() {
        return emptyCoast;
    }

    public void setEmptyCoast( String emptyCoast ) {
        this.emptyCoast = emptyCoast;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney( String orderMoney ) {
        this.orderMoney = orderMoney;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType( String orderType ) {
        this.orderType = orderType;
    }

    public DriverInfoEntity getDriverInfoEntity() {
        return driverInfoEntity;
    }

    public void setDriverInfoEntity( DriverInfoEntity driverInfoEntity ) {
        this.driverInfoEntity = driverInfoEntity;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate( String createDate ) {
        CreateDate = createDate;
    }

    public OrderEntity.SendAddr getSendAddrInfo() {
        return sendAddrInfo;
    }

    public void setSendAddrInfo( OrderEntity.SendAddr sendAddrInfo ) {
        this.sendAddrInfo = sendAddrInfo;
    }

    public List<View> getGetAddrViews() {
        return getAddrViews;
    }

    public void setGetAddrViews( List<View> getAddrViews ) {
        this.getAddrViews = getAddrViews;
    }

    public String getAllKms() {
        return allKms;
    }

    public void setAllKms( String allKms ) {
        this.allKms = allKms;
    }

    public String getActuallyPayMoney() {
        return actuallyPayMoney;
    }

    public void setActuallyPayMoney( String actuallyPayMoney ) {
        this.actuallyPayMoney = actuallyPayMoney;
    }

    public String getTicketMoney() {
        return ticketMoney;
    }

    public void setTicketMoney( String ticketMoney ) {
        this.ticketMoney = ticketMoney;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName( String goodsName ) {
        this.goodsName = goodsName;
    }

    public String getJamCoast() {
        return jamCoast;
    }

    public void setJamCoast( String jamCoast ) {
        this.jamCoast = jamCoast;
    }

    public String getGapData() {
        return gapData;
    }

    public void setGapData( String gapData ) {
        this.gapData = gapData;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType( String sectionType ) {
        this.sectionType = sectionType;
    }

    public String getStartKMHint() {
        return startKMHint;
    }

    public void setStartKMHint( String startKMHint ) {
        this.startKMHint = startKMHint;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice( String startPrice ) {
        this.startPrice = startPrice;
    }
    /**
     * Declared after the methods but still an ordinary instance field; it stays null until
     * setSectionViews runs.
     */
    private List<View> sectionViews;

    public List<View> getSectionViews() {
        return sectionViews;
    }

    public void setSectionViews( List<View> sectionViews ) {
        this.sectionViews = sectionViews;
    }
    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney( String serviceMoney ) {
        this.serviceMoney = serviceMoney;
    }

}
