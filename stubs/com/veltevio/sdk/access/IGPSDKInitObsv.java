/* Stand-in for the GP channel SDK (outside code, not rebuilt here): hears the init */
package com.veltevio.sdk.access;

public interface IGPSDKInitObsv {

    void onInitFinish(GPSDKInitResult result);
}
