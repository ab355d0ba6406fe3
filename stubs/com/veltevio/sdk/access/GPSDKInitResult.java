/* Stand-in for the GP channel SDK (outside code, not rebuilt here): an init's result; 0 means success */
package com.veltevio.sdk.access;

public class GPSDKInitResult {

    public int mInitErrCode;
}
