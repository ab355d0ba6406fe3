/* Stand-in for the Gamble SDK front's logger (outside code, not rebuilt here): logs through android.util.Log. */
package com.fensatia.proxy.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "GambleSDK";

    public static void d(String... messages) {
        Log.d(TAG, String.join(" ", messages));
    }

    public static void exception(Exception e) {
        Log.e(TAG, "exception", e);
    }
}
