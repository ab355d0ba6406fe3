/*
 * Starts the app, logs in and submits a role through the JS bridge, then opens AccountCenter
 * against a local GameCenterServer and prints the red-packet page instead of asserting. The server
 * listens on the port of the configured Gamble_ApiUrl and is stopped in finally, even if a step
 * throws. The id, view and text helpers find views by resource name through ResourceUtil, and view
 * and text need center to be built first.
 */
package com.fensatia.center.views.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allania.xxcq.quick.QuickAppTest;
import com.fensatia.center.utils.ConfigUtil;
import com.fensatia.center.utils.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import demo.GameShellTest;
import demo.JSBridge;
import gamecenter.GameCenterServer;

/**
 * Opens the account center in Robolectric, its host here, as the Gamble SDK's entry would in the
 * game, and prints what the red-packet page shows. Not a test: run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCenterStart {

    private AccountCenter center;

    @Test
    public void start() throws Exception {
        GameCenterServer server = new GameCenterServer();
        // Only the port of the configured URL is used, so the page's requests are answered by this
        // local server.
        server.start(URI.create(ConfigUtil.getValue("Gamble_ApiUrl")).getPort());
        try {
            Activity game = QuickAppTest.launch();
            JSBridge.login("");
            JSBridge.submitRoleInfo("{\"submitType\":1,\"balance\":0,\"partyName\":\"p\",\"roleCreateTime\":1,"
                    + "\"roleId\":\"r1\",\"roleName\":\"剑客\",\"roleLevel\":2045,\"roleLevelUpTime\":2,"
                    + "\"serverId\":3,\"serverName\":\"三区\"}");
            GameShellTest.idle();
            for (String reply : GameShellTest.replies()) {
                System.out.println("reply to script: " + reply);
            }

            // Robolectric records the started intent without launching the activity, so the intent
            // is taken back from the shadow to build AccountCenter.
            game.startActivity(new Intent(game, AccountCenter.class));
            center = Robolectric.buildActivity(AccountCenter.class, shadowOf(game).getNextStartedActivity()).setup().get();
            ListView list = (ListView) view("gamble_redbag_list");
            // The first load counts as done once the countdown has text and either the list or the
            // no-data view is visible.
            AccountCenterTest.await(() -> !text("gamble_tv_redbag_left_time").isEmpty()
                    && (list.getVisibility() == View.VISIBLE || view("gamble_ll_no_data").getVisibility() == View.VISIBLE));

            System.out.println("== started: " + center.getClass().getName());
            System.out.println("role: " + text("gamble_tv_redbag_role_name") + " " + text("gamble_tv_redbag_role_level")
                    + " " + text("gamble_tv_redbag_role_server"));
            System.out.println("balance: " + text("gamble_tv_redbag_balance"));
            System.out.println("award: " + text("gamble_tv_redbag_award"));
            System.out.println("countdown: " + text("gamble_tv_redbag_left_day") + " " + text("gamble_tv_redbag_left_time"));
            StringBuilder tabs = new StringBuilder("tabs:");
            for (String tab : new String[] {"gamble_redbag_level", "gamble_redbag_pay", "gamble_redbag_share", "gamble_redbag_high"}) {
                TextView label = (TextView) view(tab);
                if (label.getVisibility() == View.VISIBLE) {
                    // A black label is printed plain and any other color in brackets, so the
                    // output shows which tab is colored differently.
                    tabs.append(label.getCurrentTextColor() == Color.BLACK ? " " + label.getText() : " [" + label.getText() + "]");
                }
            }
            System.out.println(tabs);
            ListAdapter rows = list.getAdapter();
            // The visibility check in the loop condition skips every row when the list is hidden.
            for (int i = 0; list.getVisibility() == View.VISIBLE && i < rows.getCount(); i++) {
                // Each row is inflated through the adapter with no recycled view, only to read its
                // texts and button state.
                View row = rows.getView(i, null, list);
                Button claim = row.findViewById(id("gamble_btn_item_receive"));
                System.out.println("row: " + ((TextView) row.findViewById(id("gamble_tv_item_name"))).getText() + " "
                        + ((TextView) row.findViewById(id("gamble_tv_item_money"))).getText() + " [" + claim.getText()
                        + (claim.isEnabled() ? "" : ", disabled") + "]");
            }
            // A hidden list is the no-data case, so a fixed line stands in for that view's text.
            if (list.getVisibility() != View.VISIBLE) {
                System.out.println("list: 暂无红包");
            }
        } finally {
            server.stop();
        }
    }

    private static int id(String name) {
        return ResourceUtil.getInstance().getViewId(name);
    }

    private View view(String name) {
        return center.findViewById(id(name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }
}
