/* Stand-in for the Quick channel SDK's extension calls (outside code, not rebuilt here). */
package com.quicksdk;

public class Extend {

    /** The channel this stand-in plays. */
    public static final int CHANNEL_TYPE = 0;

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
