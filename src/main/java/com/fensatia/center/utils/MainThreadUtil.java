package com.fensatia.center.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread from any thread.
 */
public class MainThreadUtil {

	private static final MainThreadUtil instance = new MainThreadUtil();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static MainThreadUtil getInstance() {
		return instance;
	}

	public void runOnMainThread(Runnable runnable) {
		handler.post(runnable);
	}
}
