package com.fensatia.center.beans;

/**
 * Whether the user follows the official account: status "1".
 */
public class WXFollowResult extends ResponseBeanCenter {

	private String status;

	public String getStatus() {
		return status;
	}
}
