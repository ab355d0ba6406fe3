/* Stand-in for the GP channel SDK (outside code, not rebuilt here): hears a player report */
package com.veltevio.sdk.access;

public interface IGPUploadPlayerInfoObsv {

    void onUploadFinish(GPUploadPlayerInfoResult result);
}
