package com.fensatia.center.beans;

/**
 * The WeChat account bound to the user, if any.
 */
public class WXIDResult extends ResponseBeanCenter {

	private String openid;

	public String getOpenid() {
		return openid;
	}
}
