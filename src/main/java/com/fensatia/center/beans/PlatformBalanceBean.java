package com.fensatia.center.beans;

/**
 * The platform wallet of the user.
 */
public class PlatformBalanceBean extends ResponseBeanCenter {

	private String money;

	public String getMoney() {
		return money;
	}
}
