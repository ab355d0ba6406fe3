package com.fensatia.center.beans;

import com.google.gson.JsonElement;

/**
 * The red-packet activity: award, rules and time left.
 */
public class RedBagRuleResult extends ResponseBeanCenter {

	private JsonElement activity;

	/**
	 * The JSON text of activity, parsed again by the page; a missing or null activity reads as "null".
	 */
	public String getActivity() {
		return String.valueOf(activity);
	}
}
