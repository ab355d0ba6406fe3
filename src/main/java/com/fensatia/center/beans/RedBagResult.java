package com.fensatia.center.beans;

import com.google.gson.JsonElement;

/**
 * One type's red packets.
 */
public class RedBagResult extends ResponseBeanCenter {

	private JsonElement list;

	/**
	 * The JSON text of list, parsed again by the page; a missing or null list reads as null.
	 */
	public String getList() {
		return list == null || list.isJsonNull() ? null : list.toString();
	}
}
