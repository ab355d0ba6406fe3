/* Stand-in for the Quick channel SDK (outside code, not rebuilt here): a notifier the game hands to the SDK. */
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String code, String msg);
}
