/*
 * Lists what a game can call on its channel platform: login, changeAccount, pay and exit answer
 * through the SIMResultListener they are given, and init takes none. The two setters register
 * listeners for later events, and the three role info methods pass the role as a string map.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

import java.util.HashMap;

/**
 * What a game calls on the platform it gets from SIMGameSDK.
 */
public interface SIMGameSDKInterface {

    /**
     * In Platform the result goes to the listener given when the platform was made.
     */
    void init();

    void login(Context context, SIMResultListener listener);

    void changeAccount(Context context, SIMResultListener listener);

    void pay(Context context, MPayInfo mPayInfo, SIMResultListener listener);

    void exit(Context context, SIMResultListener listener);

    void showWebDialog(String actionUrl);

    void showPersonalDialog(Context context);

    void setContext(Context context);

    void setBackToLoginListener(SIMResultListener backToLoginCallback);

    void setSwitchAccountListener(SIMResultListener switchAccountCallback);

    void enterGameInfo(HashMap<String, String> roleInfo);

    void createRoleInfo(HashMap<String, String> roleInfo);

    void upgradeRoleInfo(HashMap<String, String> roleInfo);
}
