/* Stand-in for the GP channel SDK (outside code, not rebuilt here): hears the exit */
package com.veltevio.sdk.access;

public interface IGPExitObsv {

    void onExitFinish(GPExitResult result);
}
