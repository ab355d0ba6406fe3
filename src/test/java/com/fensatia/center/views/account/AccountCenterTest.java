/*
 * Tests the red-packet account center against a local GameCenterServer on port 18631, started once
 * for the whole class. open() logs in through GambleSDK, can submit a role, builds AccountCenter,
 * and uses await() to wait until the first list load has ended. Tests then click views found by
 * resource name and wait for texts, toasts or dialogs. setPackets swaps a type's packet list and
 * returns the old one, so tests restore it in finally to keep later tests on the default data.
 * GambleSession is static, so open() clears its role first.
 */
package com.fensatia.center.views.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fensatia.center.beans.RedBagBean;
import com.fensatia.center.common.GambleSession;
import com.fensatia.center.utils.ResourceUtil;
import com.fensatia.center.views.other.GambleDialog;
import com.fensatia.center.views.other.GambleWithdrawDialog;
import com.fensatia.proxy.GambleSDK;
import com.fensatia.proxy.beans.GameRoleInfo;
import com.fensatia.proxy.callbacks.ILoginListener;
import com.fensatia.proxy.callbacks.ISubmitRoleInfoListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.function.BooleanSupplier;

import gamecenter.GameCenterServer;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

    private static GameCenterServer server;
    private AccountCenter center;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new GameCenterServer();
        // Started once for all tests. Data changed through setPackets stays changed across tests
        // unless it is restored.
        server.start(18631);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs in and submits a role through the SDK front, then opens the account center and waits for its first list. */
    private void open(int roleLevel) {
        Robolectric.buildActivity(android.app.Activity.class).setup();
        // Clearing the shared role stops a role from an earlier open() from leaking into the
        // roleLevel 0 case.
        GambleSession.setRoleInfo(null);
        ILoginListener login = new ILoginListener() {
            public void onSuccess(String json) {
            }

            public void onFail(String reason) {
                fail(reason);
            }
        };
        GambleSDK.getInstance().login(Robolectric.buildActivity(android.app.Activity.class).get(), login);
        // A level of 0 skips the role submit, leaving the page with no role.
        if (roleLevel > 0) {
            GameRoleInfo role = new GameRoleInfo();
            role.setRoleId("r1");
            role.setRoleName("剑客");
            role.setRoleLevel(roleLevel);
            role.setServerId(3);
            role.setServerName("三区");
            GambleSDK.getInstance().submitRoleInfo(null, role, new ISubmitRoleInfoListener() {
                public void onSuccess() {
                }

                public void onFail(String reason) {
                    fail(reason);
                }
            });
        }
        center = Robolectric.buildActivity(AccountCenter.class).setup().get();
        // Waits for the balance to carry its 红包 suffix, for the countdown to have text, and for
        // either the list or the no-data view to show, so the test starts after the first load.
        await(() -> text("gamble_tv_redbag_balance").endsWith("红包") && !text("gamble_tv_redbag_left_time").isEmpty()
                && (list().getVisibility() == View.VISIBLE || view("gamble_ll_no_data").getVisibility() == View.VISIBLE));
    }

    static void await(BooleanSupplier condition) {
        // Up to 400 rounds of draining the main looper and sleeping 25 ms, about ten seconds in
        // all. The sleep lets work outside the looper finish between drains.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    private View view(String name) {
        return center.findViewById(ResourceUtil.getInstance().getViewId(name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private ListView list() {
        return (ListView) view("gamble_redbag_list");
    }

    private Button claimButton(int row) {
        // Inflates a new row for the position on every call, so a button taken earlier doesn't
        // show later changes.
        View item = list().getAdapter().getView(row, null, list());
        return item.findViewById(ResourceUtil.getInstance().getViewId("gamble_btn_item_receive"));
    }

    private void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
    }

    @Test
    public void pageShowsRoleBalanceAwardCountdownTabsAndFirstList() {
        open(2045);
        assertEquals("剑客", text("gamble_tv_redbag_role_name"));
        // 2045 shows as 2转45级: the thousands give the 转 count and the remainder gives the level.
        assertEquals("2转45级", text("gamble_tv_redbag_role_level"));
        assertEquals("三区", text("gamble_tv_redbag_role_server"));
        assertEquals("123.45红包", text("gamble_tv_redbag_balance"));
        assertEquals("88 红包", text("gamble_tv_redbag_award"));
        assertEquals("仅剩 1 天", text("gamble_tv_redbag_left_day"));
        // Matched loosely, as 1:1:0 or 1:0:5x, because the shown time depends on when the check
        // runs.
        assertTrue(text("gamble_tv_redbag_left_time").matches("1:(1:0|0:5\\d)"));
        // The share tab stays hidden while its type has no packets. The block below fills that
        // type and expects the tab to appear.
        assertEquals(View.GONE, view("gamble_redbag_share").getVisibility());
        assertEquals(View.VISIBLE, view("gamble_redbag_pay").getVisibility());
        assertEquals(2, list().getAdapter().getCount());
        assertEquals(101, ((RedBagBean) list().getAdapter().getItem(0)).getDid());

        // With every type holding packets, the first tab's list still loads.
        JsonElement share = server.setPackets("3", JsonParser.parseString("[{\"did\":301,\"name\":\"分享一次\",\"money\":100}]"));
        try {
            open(2045);
            assertEquals(View.VISIBLE, view("gamble_redbag_share").getVisibility());
            assertEquals(101, ((RedBagBean) list().getAdapter().getItem(0)).getDid());
        } finally {
            server.setPackets("3", share);
        }
    }

    @Test
    public void levelBelowOneThousandAndMissingRole() {
        open(45);
        // A level below 1000 shows only the level, with no 转 part.
        assertEquals("45级", text("gamble_tv_redbag_role_level"));

        open(0);
        // With no role submitted, the empty-role text replaces the role info, and the page shows
        // no data.
        assertEquals(View.VISIBLE, view("gamble_tv_redbag_role_info_empty").getVisibility());
        assertEquals(View.GONE, view("gamble_tv_redbag_role_info").getVisibility());
        assertEquals(View.GONE, view("gamble_ll_tv").getVisibility());
        assertEquals(View.VISIBLE, view("gamble_ll_no_data").getVisibility());
    }

    @Test
    public void tabsLoadTheirListsEmptyShowsNoDataFailureOffersReload() {
        open(2045);
        view("gamble_redbag_pay").performClick();
        await(() -> list().getVisibility() == View.VISIBLE && list().getAdapter().getCount() == 1);
        // The pay tab holds one packet, with did 201.
        assertEquals(201, ((RedBagBean) list().getAdapter().getItem(0)).getDid());

        view("gamble_redbag_share").performClick();
        await(() -> view("gamble_ll_no_data").getVisibility() == View.VISIBLE);

        // A null list shows the no-data view, not the last tab's packets.
        view("gamble_redbag_pay").performClick();
        // The pay list is visible with packets before the null level list loads, so a stale list
        // would be noticed.
        await(() -> list().getVisibility() == View.VISIBLE);
        JsonElement level = server.setPackets("1", JsonNull.INSTANCE);
        try {
            view("gamble_redbag_level").performClick();
            await(() -> view("gamble_ll_no_data").getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list().getVisibility());
        } finally {
            server.setPackets("1", level);
        }

        String userId = GambleSession.userId;
        // Clearing the user id makes the load fail, which shows the failure toast and the reload
        // view. Restoring the id and clicking reload brings back the level tab's two packets.
        GambleSession.userId = null;
        view("gamble_redbag_level").performClick();
        awaitToast("加载红包信息失败:缺少user_id");
        assertEquals(View.VISIBLE, view("gamble_ll_reloading").getVisibility());
        GambleSession.userId = userId;
        view("gamble_ll_reloading").performClick();
        await(() -> list().getVisibility() == View.VISIBLE && list().getAdapter().getCount() == 2);
    }

    @Test
    public void claimAddsToBalanceAndSecondClaimIsRefused() {
        open(2045);
        Button claim = claimButton(0);
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        awaitToast("领取成功,请查收!");
        // The balance goes from 123.45 to 125.33, so the claimed packet is worth 1.88.
        await(() -> text("gamble_tv_redbag_balance").equals("125.33红包"));
        await(() -> ((RedBagBean) list().getAdapter().getItem(0)).isReceived());
        assertEquals("已领取", claimButton(0).getText().toString());
        assertFalse(claimButton(0).isEnabled());

        // The button inflated before the claim is still enabled, so this click reaches the server
        // again and shows its refusal.
        claim.performClick();
        awaitToast("领取失败:红包已领取");
    }

    @Test
    public void refreshReloadsTheBalance() {
        open(2045);
        view("gamble_iv_redbag_balance_renew").performClick();
        awaitToast("刷新余额成功!");
    }

    @Test
    public void withdrawOffersCoveredAmountsAndServerRefusesPastBalance() {
        open(2045);
        view("gamble_btn_withdraw").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GambleDialog);
        // A GambleDialog shows first, and a GambleWithdrawDialog follows it as the latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof GambleWithdrawDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        view("gamble_btn_withdraw").performClick();
        // A second withdraw dialog is opened before anything is withdrawn, so its options still
        // match the old balance.
        await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof GambleWithdrawDialog);
        Dialog second = ShadowDialog.getLatestDialog();

        ViewGroup options = first.findViewById(ResourceUtil.getInstance().getViewId("gamble_ll_withdraw_options"));
        // Five options, the last being 100.
        assertEquals(5, options.getChildCount());
        Button hundred = (Button) options.getChildAt(4);
        assertEquals("100红包", hundred.getText().toString());
        hundred.performClick();
        awaitToast("领取成功!开始刷新余额...");
        // 123.45 minus 100 leaves 23.45.
        await(() -> text("gamble_tv_redbag_balance").equals("23.45红包"));

        ViewGroup stale = second.findViewById(ResourceUtil.getInstance().getViewId("gamble_ll_withdraw_options"));
        // The second dialog still offers 100, and the server refuses it against the remaining
        // 23.45.
        stale.getChildAt(4).performClick();
        awaitToast("领取失败: 余额不足");
    }

    @Test
    public void rulesDialogShowsTheActivityRules() {
        open(2045);
        view("gamble_btn_redbag_rule").performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("活动规则", ((TextView) rules.findViewById(ResourceUtil.getInstance().getViewId("gamble_tv_tips_title"))).getText().toString());
        assertTrue(((TextView) rules.findViewById(ResourceUtil.getInstance().getViewId("gamble_tv_tips_content"))).getText().toString().startsWith("1. 角色达到指定等级"));
        Button ok = rules.findViewById(ResourceUtil.getInstance().getViewId("gamble_btn_tips_ok"));
        assertEquals("已了解", ok.getText().toString());
        ok.performClick();
        // The OK button closes the rules dialog.
        assertFalse(rules.isShowing());
    }

    @Test
    public void shareSendsTheActivityPageToMoments() {
        open(2045);
        view("gamble_ll_wx_share").performClick();
        ShadowApplication app = shadowOf(center.getApplication());
        // The share starts its activity through the application, so the application's shadow is
        // polled until an intent appears.
        await(() -> app.peekNextStartedActivity() != null);
        Intent toWeChat = app.getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The request is rebuilt from the intent's extras to check what WeChat would get: the
        // Moments scene, the title, the page URL and a non-empty thumbnail.
        req.fromBundle(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("一起来领红包", req.message.title);
        assertEquals("https://game.example/share", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }
}
