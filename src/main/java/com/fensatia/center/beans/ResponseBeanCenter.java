package com.fensatia.center.beans;

/**
 * What every game center answer holds: code 0 for success, else msg tells why.
 */
public class ResponseBeanCenter {

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{code=" + code + ", msg=" + msg + "}";
	}
}
