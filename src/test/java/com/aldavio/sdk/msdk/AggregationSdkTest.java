/*
 * Runs the aggregation platform returned by SIMGameSDK under Robolectric through init, login,
 * account change, pay, exit, role reports and logout from the SDK side. Tests build the platform
 * through platform(), which shares one InitParams setup and the init listener. They drain the main
 * looper with idle(), because some answers appear only after queued main-thread work runs. Answers
 * are recorded as strings, so each assertion compares one line. gpLog() reads the last message
 * written under the GPSDK tag to check what the platform passed on.
 */
package com.aldavio.sdk.msdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.aldavio.sdk.msdk.api.SIMGameSDKInterface;
import com.aldavio.sdk.msdk.api.callback.SIMResultListener;
import com.aldavio.sdk.msdk.model.init.InitParams;
import com.aldavio.sdk.msdk.model.pay.MPayInfo;
import com.veltevio.sdk.access.GPApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AggregationSdkTest {

    /** Writes each answer as "ok {bundle keys}" or "fail code msg". */
    static class Answers implements SIMResultListener {
        /**
         * Kept in call order. last() reads the newest entry and throws if nothing has answered
         * yet.
         */
        final List<String> answers = new ArrayList<>();

        @Override
        public void onSuccess(Bundle bundle) {
            // A TreeSet sorts the keys, so the string doesn't depend on the Bundle's key order,
            // e.g. "ok [login_uin, token, username]".
            answers.add("ok " + new java.util.TreeSet<>(bundle.keySet()));
        }

        @Override
        public void onFail(int code, String msg) {
            answers.add("fail " + code + " " + msg);
        }

        String last() {
            return answers.get(answers.size() - 1);
        }
    }

    /**
     * JUnit creates a new test instance for each test, so each test gets its own set-up Activity
     * and its own listeners.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Answers init = new Answers();
    private final Answers answers = new Answers();

    /**
     * With initialise true, it calls init and drains the looper so that init's answer is already
     * recorded on return. With false, the caller controls that timing.
     */
    private SIMGameSDKInterface platform(String appKey, boolean initialise) {
        // The second InitParams argument is the app key. The first test shows that an empty key
        // makes init answer fail 203.
        SIMGameSDKInterface platform = SIMGameSDK.getInstance().getPlatform(activity, new InitParams("1001", appKey, "10"), init);
        if (initialise) {
            platform.init();
            idle();
        }
        return platform;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String gpLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GPSDK");
        // Takes the newest entry, so it has to be read right after the call under test.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void initSucceedsOrFailsOnAMissingKey() {
        platform("key", true);
        assertEquals("ok []", init.last());
        platform("", true);
        assertEquals("fail 203 初始化配置错误", init.last());
    }

    @Test
    public void loginAndChangeAccountHandOverTheUser() {
        SIMGameSDKInterface platform = platform("key", false);
        platform.init();
        platform.login(activity, answers);
        // Login right after init, before the looper runs, still answers the not-initialised
        // failure. Init completes only once the queued work has run.
        assertEquals("fail 203 初始化未成功", answers.last());
        idle();
        platform.login(activity, answers);
        idle();
        assertEquals("ok [login_uin, token, username]", answers.last());
        List<Bundle> bundles = new ArrayList<>();
        // The anonymous subclass keeps only the success bundles, so the handed-over fields can be
        // compared with GPApi's current login.
        platform.changeAccount(activity, new Answers() {
            @Override
            public void onSuccess(Bundle bundle) {
                bundles.add(bundle);
            }
        });
        idle();
        assertEquals(GPApi.getInstance().getLoginUin(), bundles.get(0).getString("login_uin"));
        assertEquals(GPApi.getInstance().getLoginToken(), bundles.get(0).getString("token"));
        assertEquals(GPApi.getInstance().getAccountName(), bundles.get(0).getString("username"));
    }

    @Test
    public void payCarriesTheOrderAndAnswersUnpaidOrNoLogin() {
        SIMGameSDKInterface platform = platform("key", true);
        platform.setBackToLoginListener(new Answers());
        MPayInfo order = new MPayInfo();
        order.setMoid("o1");
        order.setDmoney(6f);
        // The name is left empty. The expected log below shows "60 gems" in both the name and
        // description slots.
        order.setProductName("");
        order.setProductDesc("60 gems");
        order.setProductNum(60);
        order.setDrid("r1");
        order.setDrname("n");
        order.setDrlevel("45");
        order.setDsid("3");
        order.setDsname("s3");
        // Logging out on the GP side makes the pay call below answer the no-login failure.
        GPApi.getInstance().logout();
        platform.pay(activity, order, answers);
        assertEquals("fail 203 无登陆", answers.last());

        platform.login(activity, new Answers());
        idle();
        platform.pay(activity, order, answers);
        // In the expected line, price is the 6.0 money, serial and reserved both carry the order
        // id o1, and rate=10.0 matches the third InitParams argument "10".
        assertEquals("buy item=6.0/60 gems/60 gems price=6.0 count=1 serial=o1 reserved=o1 player=r1/n server=3/s3 rate=10.0",
                gpLog());
        // In this setup the purchase ends as a user cancel, which pay answers as fail 203.
        assertEquals("fail 203 用户取消", answers.last());
    }

    @Test
    public void exitAnswersThroughTheSdkOrTheConfirmDialog() {
        // An initialised platform answers exit with success directly, without a dialog.
        platform("key", true).exit(activity, answers);
        assertEquals("ok []", answers.last());

        // Without init, exit shows a confirm dialog, and only clicking its positive button
        // produces the answer.
        platform("key", false).exit(activity, answers);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Two answers in total, one for each exit call.
        assertEquals(2, answers.answers.size());
        assertEquals("ok []", answers.last());
    }

    @Test
    public void roleReportsCarryTypeAndDefaults() {
        SIMGameSDKInterface platform = platform("key", true);
        HashMap<String, String> role = new HashMap<>();
        role.put("serverId", "3");
        role.put("serverName", "s3");
        role.put("roleId", "r1");
        role.put("roleName", "n");
        role.put("roleLevel", "45");
        platform.enterGameInfo(role);
        // The enter report uses type 100 with empty vip and party, and balance defaults to 0.0.
        assertEquals("uploadPlayerInfo type=100 level=45 id=r1 name=n server=3/s3 balance=0.0 vip= party=", gpLog());
        platform.createRoleInfo(role);
        // Creating a role goes through createPlayerInfo with type 102.
        assertEquals("createPlayerInfo type=102 level=45 id=r1 name=n server=3/s3 balance=0.0 vip= party=", gpLog());
        platform.upgradeRoleInfo(role);
        // An upgrade uses type 101 and defaults a missing vip and party to 0. Once they are put in
        // the map, their values are passed through.
        assertEquals("uploadPlayerInfo type=101 level=45 id=r1 name=n server=3/s3 balance=0.0 vip=0 party=0", gpLog());
        role.put("vip", "7");
        role.put("partyName", "p");
        platform.upgradeRoleInfo(role);
        assertTrue(gpLog().endsWith("vip=7 party=p"));
    }

    @Test
    public void sdkLogoutReachesTheBackToLoginListener() {
        SIMGameSDKInterface platform = platform("key", true);
        platform.setBackToLoginListener(answers);
        GPApi.getInstance().logout();
        // The listener receives exactly one success, synchronously, with no idle call needed.
        assertEquals(List.of("ok []"), answers.answers);
    }
}
