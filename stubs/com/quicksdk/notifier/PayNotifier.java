/* Stand-in for the Quick channel SDK (outside code, not rebuilt here): a notifier the game hands to the SDK. */
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String orderId, String code, String msg);

    void onFailed(String orderId, String code, String msg);

    void onCancel(String orderId);
}
