/* Stand-in for the GP channel SDK (outside code, not rebuilt here): a payment's result; 0 means paid, -1 no login, 4 cancelled */
package com.veltevio.sdk.access;

public class GPPayResult {

    public int mErrCode;

    @Override
    public String toString() {
        return "GPPayResult{mErrCode=" + mErrCode + "}";
    }
}
