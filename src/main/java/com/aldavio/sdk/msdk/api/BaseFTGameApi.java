package com.aldavio.sdk.msdk.api;

import android.content.Context;

import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;

/**
 * What the SDK's entry hands a game: the platform of the channel it is built for.
 */
public abstract class BaseFTGameApi {

    public abstract SIMGameSDKInterface getPlatform(Context context, InitParams params, SIMResultListener initListener);
}
