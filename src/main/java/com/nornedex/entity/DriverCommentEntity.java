/*
 * Carries an order code with evaluate_grade, evaluate_label and evaluate_content, all as Strings
 * with one getter and one setter each. The grade is text, so any numeric use needs parsing by the
 * caller, and unset fields read back as null.
 */
package com.nornedex.entity;

public class DriverCommentEntity {

	String ordercode;
	String evaluate_grade;
	String evaluate_label;
	String evaluate_content;

	public String getOrdercode() {
		return ordercode;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public String getEvaluate_grade() {
		return evaluate_grade;
	}

	public void setEvaluate_grade(String evaluate_grade) {
		this.evaluate_grade = evaluate_grade;
	}

	public String getEvaluate_label() {
		return evaluate_label;
	}

	public void setEvaluate_label(String evaluate_label) {
		this.evaluate_label = evaluate_label;
	}

	public String getEvaluate_content() {
		return evaluate_content;
	}

	public void setEvaluate_content(String evaluate_content) {
		this.evaluate_content = evaluate_content;
	}

}
