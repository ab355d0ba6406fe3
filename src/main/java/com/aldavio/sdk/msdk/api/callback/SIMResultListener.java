package com.aldavio.sdk.msdk.api.callback;

import android.os.Bundle;

/**
 * The answer to a game's call.
 */
public interface SIMResultListener {

    void onSuccess(Bundle bundle);

    void onFail(int code, String msg);
}
