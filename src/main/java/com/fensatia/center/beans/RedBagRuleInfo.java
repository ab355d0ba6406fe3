package com.fensatia.center.beans;

/**
 * The red-packet activity: its award, rule text and the seconds left.
 */
public class RedBagRuleInfo {

	private String money;
	private String content;
	private String count_down;

	public String getMoney() {
		return money;
	}

	public String getContent() {
		return content;
	}

	public String getCount_down() {
		return count_down;
	}
}
