/*
 * Plain data holder for one analysis row: a label and two numbers, the user's value and the
 * average, both 0.0 when unset.
 */
package com.galmetra.android.defaults.me.model.domain;

/** 学习分析的一项：我的值与全员平均值 */
public class MeStudyAnalysis {
	private String itemName;
	private double userValue;
	private double averageValue;

	public String getItemName() { return itemName; }
	public void setItemName(String itemName) { this.itemName = itemName; }
	public double getUserValue() { return userValue; }
	public void setUserValue(double userValue) { this.userValue = userValue; }
	public double getAverageValue() { return averageValue; }
	public void setAverageValue(double averageValue) { this.averageValue = averageValue; }
}
