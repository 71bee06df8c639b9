/*
 * Holds one top-level grade name and an ArrayList of TwoGradeEntity children, forming a two-level
 * tree. setChildren keeps the given list itself rather than a copy, and children stays null until
 * it is set.
 */
package com.nornedex.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 行业模块bean
 * 
 * 
 */
public class IndustryEntity implements Serializable {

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
