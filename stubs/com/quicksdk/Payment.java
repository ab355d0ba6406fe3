/*
 * Stand-in for the Quick channel SDK's billing (outside code, not rebuilt here): it logs the
 * order and answers unpaid unless a test's own call sets it paid.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {

    private static final Payment instance = new Payment();

    private boolean paid = false;

    public static Payment getInstance() {
        return instance;
    }

    /** Only a test's own call makes payments answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i("QuickSDK", "pay " + order + " " + role);
        if (paid) {
            QuickSDK.getInstance().payNotifier.onSuccess(order.getCpOrderID(), "0", "paid");
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "-1", "unpaid");
        }
    }
}
