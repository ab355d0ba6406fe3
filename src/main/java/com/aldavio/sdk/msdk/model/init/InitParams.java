package com.aldavio.sdk.msdk.model.init;

/**
 * The channel's app id and key, and the rate of game currency to money.
 */
public class InitParams {

    private final String appid;
    private final String appkey;
    private final String rate;

    public InitParams(String appid, String appkey, String rate) {
        this.appid = appid;
        this.appkey = appkey;
        this.rate = rate;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getRate() {
        return rate;
    }
}
