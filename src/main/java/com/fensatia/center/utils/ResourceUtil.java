package com.fensatia.center.utils;

import android.content.Context;

/**
 * Finds the account center's resources by name in the app's package.
 */
public class ResourceUtil {

	private static ResourceUtil instance;
	private final Context context;

	private ResourceUtil(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Must run before getInstance, with any context of the app.
	 */
	public static void init(Context context) {
		instance = new ResourceUtil(context);
	}

	public static ResourceUtil getInstance() {
		return instance;
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getColorId(String name) {
		return getId(name, "color");
	}

	private int getId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
