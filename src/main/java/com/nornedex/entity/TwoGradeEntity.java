/*
 * Holds one second-level name; IndustryEntity keeps these in its children list.
 */
package com.nornedex.entity;

/**
 * 行业模块bean
 * 
 */
public class TwoGradeEntity {

	String twoname;
	
	public void setTwoname(String twoname) {
		this.twoname = twoname;
	}
	public String getTwoname() {
		return twoname;
	}



}
