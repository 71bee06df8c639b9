/*
 * Account statement entry with type, time and amount as strings, filled by reflection and read
 * through getters.
 */
package com.nornedex.jfduser.entity;

/**
 * 账户明细条目：类型、时间和金额。
 */
public class AccountDetailEntity {
    private String type;
    private String time;
    private String money;

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }
}
