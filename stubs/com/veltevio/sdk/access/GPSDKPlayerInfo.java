/* Stand-in for the GP channel SDK (outside code, not rebuilt here): a player report; mType 100 enter game, 101 level up, 102 create role */
package com.veltevio.sdk.access;

public class GPSDKPlayerInfo {

    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public double mBalance;
    public String mGameVipLevel;
    public String mPartyName;

    @Override
    public String toString() {
        return "type=" + mType + " level=" + mGameLevel + " id=" + mPlayerId + " name=" + mPlayerNickName
                + " server=" + mServerId + "/" + mServerName + " balance=" + mBalance + " vip=" + mGameVipLevel
                + " party=" + mPartyName;
    }
}
