/* Stand-in for the GP channel SDK (outside code, not rebuilt here): a player report's result */
package com.veltevio.sdk.access;

public class GPUploadPlayerInfoResult {

    public int mErrCode;
}
