/* Stand-in for the Quick channel SDK's application base (outside code, not rebuilt here). */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
