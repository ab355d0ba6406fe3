/* Stand-in for the GP channel SDK (outside code, not rebuilt here): a payment to make */
package com.veltevio.sdk.access;

public class GPSDKGamePayment {

    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public int mItemCount;
    public android.app.Activity mCurrentActivity;
    public String mSerialNumber;
    public String mItemId;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mRate;

    @Override
    public String toString() {
        return "item=" + mItemId + "/" + mItemName + "/" + mPaymentDes + " price=" + mItemPrice + " count=" + mItemCount
                + " serial=" + mSerialNumber + " reserved=" + mReserved + " player=" + mPlayerId + "/" + mPlayerNickName
                + " server=" + mServerId + "/" + mServerName + " rate=" + mRate;
    }
}
