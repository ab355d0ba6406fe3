package com.fensatia.center.beans;

import java.util.List;

/**
 * The amounts, in whole units, that the player may withdraw.
 */
public class RedBagWithdrawBean extends ResponseBeanCenter {

	private List<String> list;

	public List<String> getList() {
		return list;
	}
}
