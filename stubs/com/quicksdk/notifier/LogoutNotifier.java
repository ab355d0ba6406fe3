/* Stand-in for the Quick channel SDK (outside code, not rebuilt here): a notifier the game hands to the SDK. */
package com.quicksdk.notifier;

public interface LogoutNotifier {

    void onFailed(String message, String trace);

    void onSuccess();
}
