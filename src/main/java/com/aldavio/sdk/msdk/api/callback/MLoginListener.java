package com.aldavio.sdk.msdk.api.callback;

/**
 * Hears the channel's login data and the user it names.
 */
public interface MLoginListener {

    void data(String data, String uinfo);
}
