/*
 * Stand-in for the GP channel SDK (sign-in and billing, outside code, not rebuilt here). Login
 * makes a uin, token and account name; buy answers unpaid (4) unless a test's own call sets it
 * paid; logout() stands for the SDK's own logout screen.
 */
package com.veltevio.sdk.access;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class GPApi implements IGPApi {

    private static final String TAG = "GPSDK";
    private static final GPApi instance = new GPApi();
    private static int nextUin = 30001;

    private IGPSDKInnerEventObserver observer;
    private String uin, token, accountName;
    private boolean paid = false;

    public static GPApi getInstance() {
        return instance;
    }

    /** Only a test's own call makes payments answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The SDK's own logout screen: the user signs out. */
    public void logout() {
        uin = token = accountName = null;
        observer.onSdkLogout();
    }

    @Override
    public void setLogOpen(boolean open) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        this.observer = observer;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) ? 2 : 0;
        observer.onInitFinish(result);
    }

    @Override
    public void login(Application application, IGPUserObsv observer) {
        int n = nextUin++;
        uin = String.valueOf(n);
        token = UUID.randomUUID().toString();
        accountName = "gp" + n;
        observer.onFinish(new GPUserResult());
    }

    @Override
    public void reLogin(Application application, IGPUserObsv observer) {
        login(application, observer);
    }

    @Override
    public String getLoginUin() {
        return uin;
    }

    @Override
    public String getLoginToken() {
        return token;
    }

    @Override
    public String getAccountName() {
        return accountName;
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        Log.i(TAG, "buy " + payment);
        GPPayResult result = new GPPayResult();
        result.mErrCode = uin == null ? -1 : paid ? 0 : 4;
        observer.onPayFinish(result);
    }

    @Override
    public void exit(IGPExitObsv observer) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        observer.onExitFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        Log.i(TAG, "uploadPlayerInfo " + info);
        observer.onUploadFinish(new GPUploadPlayerInfoResult());
    }

    @Override
    public void createPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
        Log.i(TAG, "createPlayerInfo " + info);
        observer.onUploadFinish(new GPUploadPlayerInfoResult());
    }
}
