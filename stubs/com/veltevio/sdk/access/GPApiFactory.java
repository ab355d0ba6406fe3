/* Stand-in for the GP channel SDK (outside code, not rebuilt here): hands out the API on the main thread, as the SDK does once it is ready. */
package com.veltevio.sdk.access;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GPApiFactory {

    public static void getGPApiForMarshmellow(Context context, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallBack(GPApi.getInstance()));
    }
}
