/*
 * Gathers addresses, goods, model, distance, the separate fees and several money totals into one
 * mutable holder, along with two lists of Android View objects. Every field is package-private and
 * has a matching getter and setter. Each setter stores the given reference as it is, so a List
 * passed in stays shared with the caller. Amounts and distances are Strings, and nothing here
 * computes a total: allmoney, realmoney, money and ordermoney hold only what callers set.
 */
package com.nornedex.entity;

import android.view.View;

import java.util.List;

/**
 * 订单提交bean类，用于订单信息展示 ，未创建订单。
 * 
 */
public class ConfirmOrderEntity {
	SendAddrInfo sendAddrInfo;
	/**
	 * Holds the Android View objects themselves rather than data. The entity therefore keeps those
	 * views, and the Context each view refers to, reachable for as long as it lives.
	 */
	List<View> getAddrInfoviews;
	String allmoney;
	String realmoney;
	String goodname;
	String money;
	String modelid;
	String type;
	String detail;
	String mode;
	String kilometer;
	String jamCoast;// 堵车费
	String nightCoast;//夜间费
	String emptyCoast;//空驶费
	String gap;//间隔

	String startprice;// 起始值
	/**
	 * A second View list, kept apart from getAddrInfoviews. The two lists are set and read
	 * independently.
	 */
	List<View> sectionviews;

	String city;// 城市
	String startkm;// 起始公里数
	
	/**
	 * ordermoney is a field of its own, apart from money, allmoney and realmoney. No setter
	 * updates any other field, so each total has to be set separately.
	 */
	String ordermoney;  // 总价
	String serviceCoast;//附加费

	public String getOrdermoney() {
		return ordermoney;
	}

	public void setOrdermoney(String ordermoney) {
		this.ordermoney = ordermoney;
	}

	public String getGap() {
		return gap;
	}

	public void setGap(String gap) {
		this.gap = gap;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getGoodname() {
		return goodname;
	}

	public void setGoodname(String goodname) {
		this.goodname = goodname;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getNightCoast() {
		return nightCoast;
	}

	public void setNightCoast(String nightCoast) {
		this.nightCoast = nightCoast;
	}

	public String getEmptyCoast() {
		return emptyCoast;
	}

	public void setEmptyCoast(String emptyCoast) {
		this.emptyCoast = emptyCoast;
	}

	public String getAllmoney() {
		return allmoney;
	}

	public void setAllmoney(String allmoney) {
		this.allmoney = allmoney;
	}

	public String getKilometer() {
		return kilometer;
	}

	public void setKilometer(String kilometer) {
		this.kilometer = kilometer;
	}

	public String getJamCoast() {
		return jamCoast;
	}

	public void setJamCoast(String jamCoast) {
		this.jamCoast = jamCoast;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStartkm() {
		return startkm;
	}

	public void setStartkm(String startkm) {
		this.startkm = startkm;
	}

	public String getStartprice() {
		return startprice;
	}

	public void setStartprice(String startprice) {
		this.startprice = startprice;
	}

	public List<View> getSectionviews() {
		return sectionviews;
	}

	public void setSectionviews(List<View> sectionviews) {
		this.sectionviews = sectionviews;
	}


	public String getRealmoney() {
		return realmoney;
	}

	public void setRealmoney(String realmoney) {
		this.realmoney = realmoney;
	}

	public SendAddrInfo getSendAddrInfo() {
		return sendAddrInfo;
	}

	public void setSendAddrInfo(SendAddrInfo sendAddrInfo) {
		this.sendAddrInfo = sendAddrInfo;
	}

	public List<View> getGetAddrInfoviews() {
		return getAddrInfoviews;
	}

	public void setGetAddrInfoviews(List<View> getAddrInfoviews) {
		this.getAddrInfoviews = getAddrInfoviews;
	}

	public String getServiceCoast() {
		return serviceCoast;
	}

	public void setServiceCoast(String serviceCoast) {
		this.serviceCoast = serviceCoast;
	}
	
	
	

}
