/* Stand-in for the GP channel SDK (outside code, not rebuilt here): hears what the SDK's own screens do */
package com.veltevio.sdk.access;

public interface IGPSDKInnerEventObserver {

    void onSdkSwitchAccount();

    void onSdkLogout();
}
