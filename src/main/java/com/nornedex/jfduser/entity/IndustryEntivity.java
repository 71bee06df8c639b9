/*
 * Pairs a one_grade string with a list of TwoGradeEntity children, forming a two-level name tree;
 * the setter keeps the caller's list itself, so later changes to that list show here.
 */
package com.nornedex.jfduser.entity;

import java.util.ArrayList;

public class IndustryEntivity {
    String one_grade;
    ArrayList<TwoGradeEntity> children;

    public void setOne_grade(String one_grade) {
        this.one_grade = one_grade;
    }

    public void setChildren(ArrayList<TwoGradeEntity> children) {
        this.children = children;
    }

    public ArrayList<TwoGradeEntity> getChildren() {
        return children;
    }

    public String getOne_grade() {
        return one_grade;
    }
}
