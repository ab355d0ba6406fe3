/*
 * Stand-in for the LayaAir engine's script bridge (outside code, not rebuilt here): a reply meant
 * for the game's script is written to the log, so a run can read it.
 */
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {

    public static final String TAG = "LayaCallBackToJS";

    public static void CallBackToJS(Class<?> clazz, String methodName, String value) {
        Log.i(TAG, clazz.getName() + "." + methodName + " " + value);
    }
}
