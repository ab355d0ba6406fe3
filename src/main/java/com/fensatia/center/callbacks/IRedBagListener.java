package com.fensatia.center.callbacks;

/**
 * Called when the player claims a red packet.
 */
public interface IRedBagListener {

	void onReceive();
}
