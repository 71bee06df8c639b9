/*
 * Holds one message's date, messge and title as plain Strings, with a getter and a setter each;
 * any field never set reads back as null.
 */
package com.nornedex.entity;

public class ActiveMessageEntity {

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
