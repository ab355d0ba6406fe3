/*
 * Stand-in for the Gamble platform SDK front (sign-in and billing, outside code, not rebuilt
 * here). Login makes a user id and token and opens the account center's session; a submitted role
 * becomes the session's role. Payment answers unpaid unless a test's own call sets it paid.
 */
package com.fensatia.proxy;

import android.app.Activity;

import com.fensatia.center.beans.GameRoleInfoCenter;
import com.fensatia.center.common.GambleSession;
import com.fensatia.proxy.beans.GamePayParams;
import com.fensatia.proxy.beans.GameRoleInfo;
import com.fensatia.proxy.callbacks.ILoginListener;
import com.fensatia.proxy.callbacks.IPayListener;
import com.fensatia.proxy.callbacks.ISubmitRoleInfoListener;
import com.fensatia.proxy.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GambleSDK {

    private static final GambleSDK instance = new GambleSDK();
    private static int nextUserId = 10001;

    private boolean paid = false;

    public static GambleSDK getInstance() {
        return instance;
    }

    /** Only a test's own call makes payments answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void login(Activity activity, ILoginListener listener) {
        if (activity == null) {
            listener.onFail("no activity to show the login page");
            return;
        }
        String userId = String.valueOf(nextUserId++);
        GambleSession.userId = userId;
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("token", UUID.randomUUID().toString());
            listener.onSuccess(json.toString());
        } catch (JSONException e) {
            listener.onFail(e.getMessage());
        }
    }

    public void submitRoleInfo(Activity activity, GameRoleInfo roleInfo, ISubmitRoleInfoListener listener) {
        if (roleInfo.roleId == null || roleInfo.roleId.isEmpty()) {
            listener.onFail("roleId is missing");
            return;
        }
        GambleSession.setRoleInfo(new GameRoleInfoCenter(roleInfo.roleId, roleInfo.roleName,
                roleInfo.roleLevel, roleInfo.serverId, roleInfo.serverName));
        LogUtil.d("submitRoleInfo", roleInfo.roleId, roleInfo.roleName, String.valueOf(roleInfo.serverId));
        listener.onSuccess();
    }

    public void pay(Activity activity, GamePayParams params, IPayListener listener) {
        LogUtil.d("pay order=" + params.gameOrderID, "product=" + params.productId + "/" + params.productName,
                "price=" + params.per_price + "/" + params.totalPrice, "role=" + params.roleId + "/" + params.roleName,
                "server=" + params.serverId + "/" + params.serverName);
        if (paid) {
            listener.onSuccess(params.gameOrderID);
        } else {
            listener.onFail("unpaid: the order was not paid");
        }
    }
}
