/*
 * Red packet record with a string id, amount, usage threshold and expiry date. It is mutable
 * through setters and Serializable, so it can be passed between screens in an Intent or Bundle.
 */
package com.nornedex.entity;

import java.io.Serializable;

/**
 * 红包：rules 为使用门槛（满多少可用），date 为到期日期。
 */
public class RedPackEntity implements Serializable {
    private String id;
    private String money;
    private String rules;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
