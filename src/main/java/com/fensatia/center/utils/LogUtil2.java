package com.fensatia.center.utils;

import android.util.Log;

/**
 * The account center's log: log() for its debug trail, i() for results.
 */
public class LogUtil2 {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
