/* Stand-in for the Quick channel SDK (outside code, not rebuilt here): a notifier the game hands to the SDK. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {

    void onCancel();

    void onFailed(String message, String trace);

    void onSuccess(UserInfo userInfo);
}
