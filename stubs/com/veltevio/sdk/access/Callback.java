/* Stand-in for the GP channel SDK (outside code, not rebuilt here): answers the API factory */
package com.veltevio.sdk.access;

public interface Callback {

    void onCallBack(IGPApi api);
}
