/* Stand-in for the GP channel SDK (outside code, not rebuilt here): hears a payment */
package com.veltevio.sdk.access;

public interface IGPPayObsv {

    void onPayFinish(GPPayResult result);
}
