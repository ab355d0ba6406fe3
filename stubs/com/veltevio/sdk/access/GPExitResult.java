/* Stand-in for the GP channel SDK (outside code, not rebuilt here): an exit's result; 1 means the game exits */
package com.veltevio.sdk.access;

public class GPExitResult {

    public int mResultCode;
}
