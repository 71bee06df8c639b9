/*
 * Holds one message as three strings, title, date and messge, set and read through plain accessors
 * with no parsing or checks, so each field is null until its setter runs.
 */
package com.nornedex.jfduser.entity;

public class ActiveMessageEntity {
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
