package com.fensatia.center.beans;

/**
 * The red-packet balance in hundredths, and the withdrawal limit.
 */
public class RedBagBalanceResult extends ResponseBeanCenter {

	private String money;
	private String withdraw_limit;

	public String getMoney() {
		return money;
	}

	public String getWithdraw_limit() {
		return withdraw_limit;
	}
}
