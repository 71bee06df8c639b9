/*
 * Pairs a phone String with a money String. Both fields are public, so direct reads and the
 * getters return the same values.
 */
package com.nornedex.entity;

/**
 * 有效好友日志管理中的bean
 * 
 * 
 */
public class InvitedValidManEntity {

	public String phone;// 手机号
	public String money;// 收益金额


	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPhone() {
		return phone;
	}

	public String getMoney() {
		return money;
	}

}
