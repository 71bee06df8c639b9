/*
 * Holds date, messge and title Strings with the same fields and accessors as ActiveMessageEntity,
 * though neither class extends the other.
 */
package com.nornedex.entity;

public class SystemMessageEntity {

	String date;
	String messge;
	String title;

	
	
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
