/* Stand-in for the GP channel SDK (outside code, not rebuilt here): what the SDK offers a game. */
package com.veltevio.sdk.access;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface IGPApi {

    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer);

    void login(Application application, IGPUserObsv observer);

    void reLogin(Application application, IGPUserObsv observer);

    String getLoginUin();

    String getLoginToken();

    String getAccountName();

    void buy(GPSDKGamePayment payment, IGPPayObsv observer);

    void exit(IGPExitObsv observer);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer);

    void createPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer);
}
