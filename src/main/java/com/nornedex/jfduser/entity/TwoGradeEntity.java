/*
 * Holds a single twoname string, the child item listed under IndustryEntivity.
 */
package com.nornedex.jfduser.entity;

public class TwoGradeEntity {
    String twoname;

    public void setTwoname(String twoname) {
        this.twoname = twoname;
    }

    public String getTwoname() {
        return twoname;
    }
}
