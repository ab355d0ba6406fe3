package com.fensatia.center.beans;

import com.fensatia.center.callbacks.IRedBagListener;

/**
 * One red packet of an activity list: what its row shows, and whether this user claimed it.
 */
public class RedBagBean {

	private int did;
	private String name;
	private String money;
	/** 1 once this user claimed the packet. */
	private int status;
	private transient IRedBagListener redBagListener;

	public int getDid() {
		return did;
	}

	public String getName() {
		return name;
	}

	public String getMoney() {
		return money;
	}

	public boolean isReceived() {
		return status == 1;
	}

	public IRedBagListener getRedBagListener() {
		return redBagListener;
	}

	public void setRedBagListener(IRedBagListener redBagListener) {
		this.redBagListener = redBagListener;
	}
}
