/*
 * Robolectric tests cover the daily sign-in on the coin detail page, the links to points detail
 * and the points mall, and the coupon list. Each test signs in a fixed user and checks both the
 * screens and the state that Store or LoginUtil holds.
 */
package com.quavirio.carcenter.ui.mine;

import static com.quavirio.carcenter.ui.mine.Mine.login;
import static com.quavirio.carcenter.ui.mine.Mine.main;
import static com.quavirio.carcenter.ui.mine.Mine.next;
import static com.quavirio.carcenter.ui.mine.Mine.page;
import static com.quavirio.carcenter.ui.mine.Mine.tab;
import static com.quavirio.carcenter.ui.mine.Mine.text;
import static com.quavirio.carcenter.ui.mine.Mine.toast;
import static com.quavirio.carcenter.ui.mine.Mine.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.Ticket;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.common.WebActivity;
import com.quavirio.carcenter.ui.mine.fragments.TicketsFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Store;

/** Daily sign-in and points, the points mall, the coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PointsTest {

    @Test
    public void signInOnceADayAddsPointsAndTheTaskListShowsIt() {
        // main() runs once before login and again after it, so the screen under test is built with
        // user 1002 signed in.
        main();
        login(1002);
        MainActivity main = main();
        RouteManager.getInstance(main).route(WebBean.getWebPage("xycar://coinDetail"));
        FragmentActivity coin = next(main);
        View root = coin.getWindow().getDecorView();
        // The task name view appears only once the task list has loaded.
        assertTrue(until(() -> root.findViewById(R.id.xtv_carcoin_task_name) != null));
        assertEquals("每日任务", text(root, R.id.xtv_carcoin_section));
        assertEquals("15", text(root, R.id.xtv_score));

        Touch.tap(root.findViewById(R.id.pointer));
        // Signing in raises the shown score from 15 to 20, which is 5 points.
        assertTrue(until(() -> "20".equals(text(root, R.id.xtv_score))));
        Map<String, Object> coinOfUser = (Map<String, Object>) Store.find("users", "user_id", 1002).get("userDaquan");
        assertEquals(0, Store.num(coinOfUser, "sign"));
        // The stored sign field stays 0, while the signed-in user's sum in LoginUtil is 20.
        assertEquals(20, LoginUtil.getInstance().getUserSign().getSum());

        Touch.tap(root.findViewById(R.id.xtv_score_detail));
        assertEquals("积分明细", ((WebBean) Mine.started(coin).getSerializableExtra("bean")).getTitle());
        Touch.tap(root.findViewById(R.id.xtv_score_mall));
        // The mall link carries the signed-in user's id, so 1002 here and 1001 in the next test.
        assertTrue(((WebBean) Mine.started(coin).getSerializableExtra("bean")).getUrl().endsWith("/h5/duiba/mall?uid=1002"));
    }

    @Test
    public void pointsMallOpensTheServersAutoLoginPage() {
        main();
        login(1001);
        MainActivity main = main();
        Touch.tap(tab(main).getView().findViewById(R.id.rl_coin_mall));
        Intent web = Mine.started(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(((WebBean) web.getSerializableExtra("bean")).getUrl().endsWith("/h5/duiba/mall?uid=1001"));
    }

    @Test
    public void couponsListTheUsersTickets() {
        main();
        login(1001);
        MainActivity main = main();
        Touch.tap(tab(main).getView().findViewById(R.id.rl_coupon));
        FragmentActivity a = next(main);
        TicketsFragment tickets = (TicketsFragment) page(a);
        // The list must hold exactly two tickets. The codes are then checked by membership, so
        // their order does not matter.
        assertTrue(until(() -> tickets.mData.size() == 2));
        List<String> codes = new ArrayList<>();
        for (Ticket t : tickets.mData) {
            codes.add(t.getCode());
        }
        assertTrue(codes.contains("XY8801234") && codes.contains("XY8805678"));
    }
}
