/*
 * Wraps one shared Gson; fromJson gives null for empty text and throws on malformed JSON.
 */
package com.fensatia.center.utils;

import com.google.gson.Gson;

/**
 * JSON text to objects.
 */
public class GSONUtil {

	private static final Gson gson = new Gson();

	public static <T> T convertToModel(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}
}
