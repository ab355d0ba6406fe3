/* Stand-in for the GP channel SDK (outside code, not rebuilt here): a login's result; 0 means success */
package com.veltevio.sdk.access;

public class GPUserResult {

    public int mErrCode;
}
