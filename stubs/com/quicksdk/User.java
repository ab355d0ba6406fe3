/*
 * Stand-in for the Quick channel SDK's account calls (sign-in, outside code, not rebuilt here).
 * Login makes a uid and token; logout and switchAccount stand for the SDK's own account screens.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User instance = new User();
    private static int nextUid = 20001;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        if (!Sdk.getInstance().initialized) {
            QuickSDK.getInstance().loginNotifier.onFailed("SDK not initialized", "init must succeed before login");
            return;
        }
        QuickSDK.getInstance().loginNotifier.onSuccess(newUser());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean createRole) {
        Log.i("QuickSDK", "setGameRoleInfo " + info + " createRole=" + createRole);
    }

    /** The SDK's own logout button. */
    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    /** The SDK's own account switch screen, signing in a new user. */
    public void switchAccount(Activity activity) {
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(newUser());
    }

    private static UserInfo newUser() {
        return new UserInfo(String.valueOf(nextUid++), UUID.randomUUID().toString());
    }
}
