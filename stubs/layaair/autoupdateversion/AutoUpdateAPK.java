/*
 * Stand-in for the LayaAir engine's APK updater (outside code, not rebuilt here): it answers as
 * an up-to-date check would.
 */
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {

    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
