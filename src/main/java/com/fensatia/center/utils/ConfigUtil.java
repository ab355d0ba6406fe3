/*
 * Loads the properties on the first getValue call and reuses them after that. synchronized keeps
 * two threads from loading the file at once.
 */
package com.fensatia.center.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The account center's settings, read once from /assets/gamble_config.ini on the class path.
 */
public class ConfigUtil {

	private static Properties properties;

	public static synchronized String getValue(String key) {
		if (properties == null) {
			properties = new Properties();
			try (InputStream input = ConfigUtil.class.getResourceAsStream("/assets/gamble_config.ini")) {
				properties.load(new InputStreamReader(input, StandardCharsets.UTF_8));
			} catch (IOException | NullPointerException e) {
				LogUtil2.log("GambleCenter_Common", "读取配置失败: " + e);
			}
		}
		// A missing key gives an empty string, never null, with surrounding spaces cut.
		return properties.getProperty(key, "").trim();
	}
}
