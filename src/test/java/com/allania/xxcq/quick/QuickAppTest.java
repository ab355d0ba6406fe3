/*
 * Tests the QuickSDK channel build under Robolectric. launch() follows the launcher intent through
 * SplashActivity into QuickActivity, and the tests then call QuickJSBridge's static methods the
 * way the game script does. Replies to the script are read with GameShellTest.replies(). Calls
 * that reached the SDK are read from the QuickSDK log tag through quickLog(). State such as
 * MainActivity.mSplashDialog and the Sdk singleton is static and shared, so each test either
 * starts with launch() or sets that state itself.
 */
package com.allania.xxcq.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allania.xxcq.apk.R;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.List;

import demo.GameShellTest;
import demo.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class QuickAppTest {

    /** Starts the app as the launcher does and follows the splash to the game activity. */
    public static QuickActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Advancing the clock two seconds lets the splash's delayed step run. The assert below
        // then requires the splash to have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        // The intent the splash started is reused to build the game activity, so QuickActivity
        // gets exactly what the hand-off passed.
        Intent next = shadowOf(splash).getNextStartedActivity();
        QuickActivity game = Robolectric.buildActivity(QuickActivity.class, next).setup().get();
        // Drains queued work so the engine view and the splash percent are in place before callers
        // inspect them.
        GameShellTest.idle();
        return game;
    }

    static List<String> quickLog() {
        // Messages come in log order. Tests filter them or take the last one.
        return ShadowLog.getLogsForTag("QuickSDK").stream().map(item -> item.msg).toList();
    }

    @Test
    public void startShowsSplashAt51AndTheGame() {
        QuickActivity game = launch();
        TextView percent = MainActivity.mSplashDialog.findViewById(R.id.splash_percent);
        // After launch the start-up leaves the splash showing 51%.
        assertEquals("51%", percent.getText().toString());
        TextView engine = (TextView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("LayaAir: https://game.example/resource/android/index.js", engine.getText().toString());
    }

    @Test
    public void offlineStartGoesOnAfterTheNetworkSettingsAndNoCloses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that connectivity can be restored later in the same test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the start-up report no connection and show the retry dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        QuickActivity game = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        // The positive button opens the wireless settings for a result, using AR_CHECK_UPDATE as
        // the request code.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GameShellTest.idle();
        ShadowActivity.IntentForResult settings = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        shadowOf(cm).setActiveNetworkInfo(online);
        // The network is restored before the result arrives, so even a CANCELED result lets the
        // start continue and load the script URL.
        shadowOf(game).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        GameShellTest.idle();
        TextView engine = (TextView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("LayaAir: https://game.example/resource/android/index.js", engine.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(null);
        game = launch();
        // The negative button ends the start, and the game activity finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameShellTest.idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void loginRepliesWithUidTokenAndChannel() throws Exception {
        launch();
        QuickJSBridge.login();
        GameShellTest.idle();
        String reply = GameShellTest.replies().get(0);
        // Replies have the form "<bridge method> <json>", so the JSON is parsed after this prefix.
        String prefix = "com.allania.xxcq.quick.QuickJSBridge.login ";
        assertTrue(reply.startsWith(prefix));
        JSONObject json = new JSONObject(reply.substring(prefix.length()));
        assertEquals("ok", json.getString("success"));
        assertEquals(0, json.getInt("channelId"));
        assertFalse(json.getString("uid").isEmpty() || json.getString("token").isEmpty());
    }

    @Test
    public void loginBeforeInitRepliesAnError() throws Exception {
        // Only create() runs, so the notifiers are attached without the launch path. Reflection
        // then forces the Sdk's initialized flag to false to reach the not-initialised reply.
        QuickJSBridge.initQkNotifiers(Robolectric.buildActivity(QuickActivity.class).create().get());
        java.lang.reflect.Field initialized = Sdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(Sdk.getInstance(), false);
        QuickJSBridge.login();
        GameShellTest.idle();
        assertEquals("com.allania.xxcq.quick.QuickJSBridge.login {\"error\":\"SDK not initialized\"}",
                GameShellTest.replies().get(0));
    }

    @Test
    public void roleInfoReachesTheSdkOnlyWhenComplete() {
        launch();
        String role = "{\"ServerID\":\"3\",\"ServerName\":\"s3\",\"GameRoleName\":\"n\",\"GameRoleID\":\"r1\","
                + "\"GameBalance\":\"9\",\"VipLevel\":\"2\",\"GameUserLevel\":\"45\",\"PartyName\":\"p\","
                + "\"RoleCreateTime\":\"100\"";
        // The same role is sent twice, once with createRole true and once without. Only the first
        // appears in the expected log, so a role without that key doesn't reach the SDK.
        QuickJSBridge.setGameRoleInfo(role + ",\"createRole\":true}");
        QuickJSBridge.setGameRoleInfo(role + "}");
        GameShellTest.idle();
        List<String> calls = quickLog().stream().filter(m -> m.startsWith("setGameRoleInfo")).toList();
        assertEquals(List.of("setGameRoleInfo role=r1/n server=3/s3 level=45 vip=2 balance=9 party=p created=100"
                + " createRole=true"), calls);
    }

    @Test
    public void paymentBuildsTheOrder() {
        launch();
        // extrasParams is sent Base64-encoded and passed on unchanged, while cpOrderID o1 comes
        // from its decoded JSON.
        String extras = Base64.encodeToString("{\"orderID\":\"o1\"}".getBytes(), Base64.NO_WRAP);
        QuickJSBridge.payment("{\"serverId\":\"3\",\"userRoleName\":\"n\",\"userRoleId\":\"r1\",\"userLevel\":\"45\","
                + "\"roleCreateTime\":\"100\",\"amount\":6,\"goodsId\":\"g60\",\"desc\":\"60 gems\",\"extrasParams\":\""
                + extras + "\"}");
        GameShellTest.idle();
        // No serverName is sent, so the server shows as 3/3. vip, balance and party fall back to
        // 0, 0 and empty.
        assertEquals("pay cpOrderID=o1 goods=g60/钻石/60 gems count=60 amount=6.0 price=6.0 extras=" + extras
                + " role=r1/n server=3/3 level=45 vip=0 balance=0 party= created=100", quickLog().get(quickLog().size() - 1));
    }

    @Test
    public void logoutAndSwitchRelaunchTheGame() {
        QuickActivity game = launch();
        // A logout from the SDK relaunches SplashActivity with CLEAR_TOP and kills the current
        // process.
        User.getInstance().logout(game);
        Intent relaunch = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Clearing the killed list means the next wasKilled check proves that switchAccount itself
        // killed the process.
        ShadowProcess.clearKilledProcesses();
        User.getInstance().switchAccount(game);
        assertEquals(SplashActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
