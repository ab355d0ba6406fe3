/*
 * Walks the platform through the order a game uses: get the platform, init, log in, report the
 * role, pay and exit. It prints every listener answer instead of asserting. The main looper is
 * drained after init and after login, because those answers come from queued work. The role report
 * and pay run only after login has completed.
 */
package com.aldavio.sdk.msdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.aldavio.sdk.msdk.api.SIMGameSDKInterface;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * The game's part, as the README shows it: get the platform, init, log in, report the role, pay
 * and exit, printing each answer. Not a test: run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /**
     * Each line is tagged with the call name, e.g. "login: success Bundle[...]" or "pay: fail
     * <code> <msg>".
     */
    static SIMResultListener print(String call) {
        return new SIMResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                System.out.println(call + ": success " + bundle);
            }

            @Override
            public void onFail(int code, String msg) {
                System.out.println(call + ": fail " + code + " " + msg);
            }
        };
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SIMGameSDKInterface platform = SIMGameSDK.getInstance()
                .getPlatform(activity, new InitParams("1001", "app-key", "10"), print("init"));
        // Set before init, so a logout from the SDK side at any later point is printed.
        platform.setBackToLoginListener(print("back to login"));
        platform.init();
        shadowOf(Looper.getMainLooper()).idle();
        platform.login(activity, print("login"));
        shadowOf(Looper.getMainLooper()).idle();

        HashMap<String, String> role = new HashMap<>();
        role.put("serverId", "3");
        role.put("serverName", "s3");
        role.put("roleId", "r1");
        role.put("roleName", "hero");
        role.put("roleLevel", "45");
        // Only the serverId, serverName, roleId, roleName and roleLevel keys are set. vip and
        // partyName are left out, so the platform's defaults apply.
        platform.enterGameInfo(role);
        System.out.println("role reported: " + role);

        MPayInfo order = new MPayInfo();
        order.setMoid("order-1");
        order.setDmoney(6f);
        order.setProductName("60 gems");
        order.setProductNum(60);
        order.setDrid("r1");
        order.setDrname("hero");
        order.setDsid("3");
        order.setDsname("s3");
        // Pay runs after login has been drained, so it doesn't hit the no-login failure.
        platform.pay(activity, order, print("pay"));
        platform.exit(activity, print("exit"));
    }
}
