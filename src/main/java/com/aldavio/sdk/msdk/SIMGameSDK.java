/*
 * Provides one lazily created shared entry object whose getPlatform passes the caller's context,
 * init parameters and init listener to a new Fan, returned as the platform interface.
 */
package com.aldavio.sdk.msdk;

import android.content.Context;

import com.aldavio.sdk.msdk.api.BaseFTGameApi;
import com.aldavio.sdk.msdk.api.SIMGameSDKInterface;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.api.gamesdk.Fan;
import com.aldavio.sdk.msdk.model.init.InitParams;

/**
 * Entry Class
 */
public class SIMGameSDK extends BaseFTGameApi {

    public static SIMGameSDK instance = null;
    public static byte[] lock = new byte[0];

    private SIMGameSDK() {
    }

    /**
     * Returns the shared instance, creating it on first use.
     * @return SIMGameSDK object
     */
    public static SIMGameSDK getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock so that a thread that waited on it does not build a
                // second instance.
                if (instance == null) {
                    instance = new SIMGameSDK();
                }
            }
        }
        return instance;
    }

    @Override
    public SIMGameSDKInterface getPlatform(Context context, InitParams params, SIMResultListener initListener) {
        // Each call builds a fresh Fan; nothing is cached here.
        return new Fan(context, params, initListener);
    }
}
