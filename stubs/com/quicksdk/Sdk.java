/* Stand-in for the Quick channel SDK's entry (outside code, not rebuilt here): init answers the InitNotifier. */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Sdk {

    private static final Sdk instance = new Sdk();

    boolean initialized;

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        Log.i("QuickSDK", "init " + activity.getPackageName());
        initialized = true;
        QuickSDK.getInstance().initNotifier.onSuccess();
    }
}
