/*
 * Adapts SIMGameSDKInterface to one channel: a subclass supplies initPlatform, loginPlatform and
 * payPlatform, and the public init, login and pay forward to them. The constructor only stores the
 * context, init params and init listener for the subclass, and the two setters store listeners
 * that the subclass can read later. loginSuccessCallback is the helper a subclass calls when its
 * channel reports a login. changeAccount, exit and the three role info methods here only write a
 * warning log, so a channel that needs them overrides them.
 */
package com.aldavio.sdk.msdk.api;

import android.content.Context;
import android.os.Bundle;

import com.aldavio.sdk.msdk.api.callback.MLoginListener;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.aldavio.sdk.msdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The base of each channel's platform: it keeps what the game gave it and runs the channel's
 * init, login and pay.
 */
public abstract class Platform implements SIMGameSDKInterface {

    protected Context context;
    protected InitParams initParams;
    protected SIMResultListener initListener;
    protected SIMResultListener loginListener;
    protected SIMResultListener payListener;
    /**
     * Null until the game calls setBackToLoginListener or setSwitchAccountListener; subclasses
     * must allow for that.
     */
    protected SIMResultListener backToLoginListener;
    protected SIMResultListener switchAccountListener;

    /**
     * Stores the arguments and does nothing else; the channel's own init runs only when init() is
     * called.
     */
    public Platform(Context context, InitParams initParams, SIMResultListener initListener) {
        this.context = context;
        this.initParams = initParams;
        this.initListener = initListener;
    }

    protected abstract void initPlatform();

    protected abstract void loginPlatform(SIMResultListener listener);

    protected abstract void payPlatform(Context context, MPayInfo mPayInfo, String data, SIMResultListener listener);

    @Override
    public void init() {
        initPlatform();
    }

    @Override
    public void login(Context context, SIMResultListener listener) {
        // The context argument is dropped, so loginPlatform gets only the listener and must use
        // the stored context field.
        loginPlatform(listener);
    }

    @Override
    public void changeAccount(Context context, SIMResultListener listener) {
        LogUtil.w("changeAccount");
    }

    /**
     * The order goes to the channel as JSON text of the MPayInfo.
     */
    @Override
    public void pay(Context context, MPayInfo mPayInfo, SIMResultListener listener) {
        JSONObject data = new JSONObject();
        try {
            // Keys are renamed for the channel: getDmoney goes out as money, getDrid as role_id,
            // getDsid as server_id, and so on.
            data.put("moid", mPayInfo.getMoid());
            data.put("money", mPayInfo.getDmoney());
            data.put("product_name", mPayInfo.getProductName());
            data.put("product_desc", mPayInfo.getProductDesc());
            data.put("product_num", mPayInfo.getProductNum());
            data.put("role_id", mPayInfo.getDrid());
            data.put("role_name", mPayInfo.getDrname());
            data.put("role_level", mPayInfo.getDrlevel());
            data.put("server_id", mPayInfo.getDsid());
            data.put("server_name", mPayInfo.getDsname());
        } catch (JSONException e) {
            // JSONObject.put throws only for a non-finite number such as a NaN or infinite dmoney;
            // then the listener hears code 203 and payPlatform is never called.
            listener.onFail(203, "订单数据错误");
            return;
        }
        // payPlatform receives both the original MPayInfo and the JSON text, so the channel can
        // use either.
        payPlatform(context, mPayInfo, data.toString(), listener);
    }

    @Override
    public void exit(Context context, SIMResultListener listener) {
        LogUtil.w("exit");
    }

    @Override
    public void setBackToLoginListener(SIMResultListener backToLoginCallback) {
        backToLoginListener = backToLoginCallback;
    }

    @Override
    public void setSwitchAccountListener(SIMResultListener switchAccountCallback) {
        switchAccountListener = switchAccountCallback;
    }

    @Override
    public void enterGameInfo(HashMap<String, String> roleInfo) {
        LogUtil.w("enterGameInfo " + roleInfo);
    }

    @Override
    public void createRoleInfo(HashMap<String, String> roleInfo) {
        LogUtil.w("createRoleInfo " + roleInfo);
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        LogUtil.w("upgradeRoleInfo " + roleInfo);
    }

    /**
     * Hands the channel's login data (a JSON object) to mLoginListener, with its login_uin as the
     * user info, and to listener as a Bundle of its keys.
     */
    protected void loginSuccessCallback(Context context, String data, SIMResultListener listener, MLoginListener mLoginListener) {
        Bundle bundle = new Bundle();
        try {
            // Example: {"login_uin":"42","token":"t"} gives a Bundle with login_uin=42 and
            // token=t, and mLoginListener.data(data, "42"); non-string values are stored as their
            // text, and a missing login_uin is passed as an empty string.
            JSONObject json = new JSONObject(data);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                bundle.putString(key, json.getString(key));
            }
            mLoginListener.data(data, json.optString("login_uin"));
        } catch (JSONException e) {
            // Unparsable data fails with code 203 before mLoginListener is called, so neither
            // listener sees a partial login.
            listener.onFail(203, "登录数据错误");
            return;
        }
        // Runs after mLoginListener, so the user info is recorded before the game hears of the
        // login.
        listener.onSuccess(bundle);
    }
}
