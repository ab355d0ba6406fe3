package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.allania.xxcq.apk.R;
import com.fensatia.proxy.GambleSDK;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    /** The replies the script got, as "Class.method value". */
    public static List<String> replies() {
        List<String> replies = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LayaCallBackToJS")) {
            replies.add(item.msg);
        }
        return replies;
    }

    public static void idle() {
        // Runs only the tasks already due on the main looper; delayed ones, such as the next tip,
        // need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void start() {
        // Each test starts with a freshly set up MainActivity, whose splash dialog the first test
        // reads through the static MainActivity.mSplashDialog.
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void scriptDrivesTheSplash() throws Exception {
        SplashDialog splash = MainActivity.mSplashDialog;
        TextView tips = splash.findViewById(R.id.splash_tips);
        TextView percent = splash.findViewById(R.id.splash_percent);
        assertTrue(splash.isShowing());

        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#000000");
        JSBridge.setTips(new JSONArray("[\"a\",\"b\"]"));
        // 51.9 shows as "51%", so the fraction is dropped rather than rounded.
        JSBridge.loading(51.9);
        idle();
        assertEquals(Color.RED, percent.getCurrentTextColor());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        assertEquals(Color.BLACK, ((ColorDrawable) splash.findViewById(R.id.splash_layout).getBackground()).getColor());
        assertEquals("a", tips.getText().toString());
        assertEquals("51%", percent.getText().toString());
        // Moving the looper clock on three seconds is expected to switch the tip from "a" to the
        // next one, "b".
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("b", tips.getText().toString());

        JSBridge.showTextInfo(false);
        idle();
        // Hidden as INVISIBLE rather than GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, percent.getVisibility());

        JSBridge.hideSplash();
        idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void echoAnswersHelloJs() {
        // The bridge logs the received value under the tag "JSBridge" and replies with a fixed
        // "Hello JS!" rather than echoing it.
        JSBridge.testAsyncCallback("{\"value\":\"hi\"}");
        idle();
        assertEquals("java: hi", ShadowLog.getLogsForTag("JSBridge").get(0).msg);
        assertEquals("[demo.JSBridge.testAsyncCallback {\"value\":\"Hello JS!\"}]", replies().toString());
    }

    @Test
    public void loginRepliesWithTheUserOrAnError() throws Exception {
        JSBridge.login("");
        idle();
        // The reply's JSON follows the "demo.JSBridge.login " prefix, which is cut off before
        // parsing.
        JSONObject user = new JSONObject(replies().get(0).substring("demo.JSBridge.login ".length()));
        assertFalse(user.getString("userId").isEmpty());
        assertFalse(user.getString("token").isEmpty());

        // With no activity set, the second login is expected to reply with an error instead of a
        // user.
        JSBridge.mMainActivity = null;
        JSBridge.login("");
        idle();
        assertTrue(replies().get(1).startsWith("demo.JSBridge.login {\"error\":"));
    }

    @Test
    public void roleSubmitNeedsARoleId() {
        // Left open so each call can append its own ending: one with a roleId, one without.
        String role = "{\"submitType\":1,\"balance\":0,\"partyName\":\"p\",\"roleCreateTime\":1,\"roleName\":\"n\","
                + "\"roleLevel\":45,\"roleLevelUpTime\":2,\"serverId\":3,\"serverName\":\"s3\"";
        JSBridge.submitRoleInfo(role + ",\"roleId\":\"r1\"}");
        JSBridge.submitRoleInfo(role + "}");
        idle();
        assertEquals("demo.JSBridge.submitRoleInfo {\"success\":\"submitRoleInfo\"}", replies().get(0));
        assertTrue(replies().get(1).startsWith("demo.JSBridge.submitRoleInfo {\"error\":"));
    }

    @Test
    public void payHandsTheOrderToTheSdk() {
        // The order id travels Base64-encoded inside the extension, and the expected log line
        // shows it coming out as o9.
        String extension = Base64.encodeToString("{\"orderID\":\"o9\"}".getBytes(), Base64.NO_WRAP);
        String order = "{\"balance\":0,\"callbackUrl\":\"u\",\"extension\":\"" + extension + "\",\"per_price\":6,"
                + "\"productDesc\":\"60 gems\",\"productID\":\"g60\",\"productName\":\"gems\",\"roleId\":\"r1\","
                + "\"roleLevel\":5,\"roleName\":\"n\",\"serverId\":3,\"serverName\":\"s3\",\"totalPrice\":6}";
        JSBridge.pay(order);
        idle();
        assertEquals("pay order=o9 product=g60/gems price=6/6 role=r1/n server=3/s3",
                ShadowLog.getLogsForTag("GambleSDK").get(0).msg);
        assertTrue(replies().get(0).startsWith("demo.JSBridge.pay {\"error\":\"unpaid"));

        GambleSDK.getInstance().setPaid(true);
        JSBridge.pay(order);
        // The flag is reset before idle(), so the test expects JSBridge.pay to reach the SDK
        // before it returns; resetting it also keeps the shared singleton unpaid for later tests.
        GambleSDK.getInstance().setPaid(false);
        idle();
        assertEquals("demo.JSBridge.pay {\"success\":\"o9\"}", replies().get(1));
    }
}
