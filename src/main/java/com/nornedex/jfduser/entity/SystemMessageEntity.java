/*
 * Holds a title, a date and messge as plain strings with bare accessors. The date is never parsed,
 * and any field left unset reads as null.
 */
package com.nornedex.jfduser.entity;

public class SystemMessageEntity {
    String title;
    String date;
    String messge;

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessge(String messge) {
        this.messge = messge;
    }

    public String getDate() {
        return date;
    }

    public String getMessge() {
        return messge;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }


}
