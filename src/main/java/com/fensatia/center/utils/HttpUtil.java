/*
 * request picks the target address, then runs post on a cached thread pool. It parses the reply
 * with Gson into the given response class and posts onSuccess or onFail back through
 * MainThreadUtil. post builds a UTF-8 form body that skips null values, sends it, and returns the
 * body text only for status 200.
 */
package com.fensatia.center.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fensatia.center.beans.ResponseBeanCenter;
import com.fensatia.center.callbacks.IConnectionListenerCenter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form parameters to the game center off the main thread and answers on the main thread.
 * The config's Gamble_ApiUrl, when set, is where every request goes.
 */
public class HttpUtil {

	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static <T extends ResponseBeanCenter> void request(Context context, final String url, final Map<String, String> params,
															  final Class<T> clazz, final IConnectionListenerCenter listener) {
		String apiUrl = ConfigUtil.getValue("Gamble_ApiUrl");
		// ConfigUtil gives empty text for an absent key, so without Gamble_ApiUrl the caller's url
		// is kept; when it is set, it overrides every call.
		final String target = TextUtils.isEmpty(apiUrl) ? url : apiUrl;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Network errors, a non-200 status and Gson parse errors all reach the catch;
					// an empty body parses to null and still goes to onSuccess as null.
					final T result = GSONUtil.convertToModel(post(target, params), clazz);
					MainThreadUtil.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							listener.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					MainThreadUtil.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							listener.onFail(e.toString());
						}
					});
				}
			}
		});
	}

	private static String post(String url, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Example: {a=1, b=null, c="x y"} gives a=1&c=x+y; pairs follow the map's iteration order.
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (param.getValue() == null) {
				continue;
			}
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connect waits up to 5 s, and each read waits up to 10 s.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Any status but 200 throws, including other 2xx codes.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				data.write(buffer, 0, n);
			}
			return data.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
