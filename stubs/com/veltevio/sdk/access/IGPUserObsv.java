/* Stand-in for the GP channel SDK (outside code, not rebuilt here): hears a login */
package com.veltevio.sdk.access;

public interface IGPUserObsv {

    void onFinish(GPUserResult result);
}
