/*
 * Gson fills the three share fields from the server's answer; any field the answer lacks stays
 * null.
 */
package com.fensatia.center.beans;

/**
 * What a share to WeChat Moments shows.
 */
public class WXShareInfoBean extends ResponseBeanCenter {

	private String share_url;
	private String share_title;
	private String share_img;

	public String getShare_url() {
		return share_url;
	}

	public String getShare_title() {
		return share_title;
	}

	public String getShare_img() {
		return share_img;
	}
}
