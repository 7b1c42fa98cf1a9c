package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.find;
import static com.quavirio.carcenter.ui.news.NewsTests.home;
import static com.quavirio.carcenter.ui.news.NewsTests.login;
import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static com.quavirio.carcenter.ui.news.NewsTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.live.ConfirmOrderFragment;
import com.quavirio.carcenter.ui.live.LiveEndFragment;
import com.quavirio.carcenter.ui.live.LiveReplyAcitvity;
import com.quavirio.carcenter.ui.live.LiveShowAcitvity;
import com.quavirio.carcenter.ui.live.LittleVideoActivity;
import com.quavirio.carcenter.ui.live.OrderPayFragment;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.utils.manager.RouteManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import server.StubServer;

/** Jobs 10-14: lives and short videos on tab 0, a live show with its chat, a replay, a short video, a reservation. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    private static Activity live(String link) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteManager.getInstance(main).route(WebBean.getWebPage(link));
        return next(main);
    }

    @Test
    public void liveTabListsLivesAndShortVideoTabOpensAShortVideo() {
        MainActivity main = home();
        java.util.function.Supplier<View> lives = NewsTests.channel(main, "直播");
        shows(lives, "远航轿车回看");
        assertNull(find(lives.get(), "一分钟看懂星途SUV"));
        NewsTests.row(shows(NewsTests.channel(main, "小视频"), "一分钟看懂星途SUV")).performClick();
        Activity video = next(main);
        assertEquals(LittleVideoActivity.class, video.getClass());
        shows(video, "星途北京店");
    }

    @Test
    public void liveShowChatReachesTheOtherViewersAndTheDealerCanBeCollected() {
        login(1002);
        Activity viewer = live("xycar://carLive?liveid=301&liveroomtype=0");
        Activity other = live("xycar://carLive?liveid=301&liveroomtype=0");
        assertEquals(LiveShowAcitvity.class, viewer.getClass());
        shows(viewer, "星途北京店");
        shows(other, "车型：星途SUV");
        viewer.findViewById(R.id.chat_btn_view).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("有现车吗");
        input.findViewById(R.id.confrim_btn).performClick();
        shows(viewer, "有现车吗");
        shows(other, "有现车吗");
        viewer.findViewById(R.id.bt_collect).performClick();
        assertTrue(until(() -> viewer.findViewById(R.id.bt_collect).isSelected()));
        assertEquals("3", Store.find("user_favorites", "object_id", "71").get("favoritetype"));
    }

    @Test
    public void endedLiveShowOpensTheEndPage() {
        Activity show = live("xycar://carLive?liveid=302&liveroomtype=0");
        until(show::isFinishing);
        Activity end = next(show);
        assertEquals(LiveEndFragment.class.getName(), end.getIntent().getStringExtra("class_name"));
        shows(end, "李顾问");
    }

    @Test
    public void reservationWithAWrongMobileIsNotSent() {
        login(1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfirmOrderFragment.open(main, 301, 11, 71, 1);
        Activity confirm = next(main);
        shows(confirm, "星途SUV 2018款 1.5T 豪华型");
        shows(confirm, "服务86人");
        ((EditText) confirm.findViewById(R.id.et_user)).setText("王先生");
        ((EditText) confirm.findViewById(R.id.et_mobile)).setText("1380000");
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        confirm.findViewById(R.id.tv_commit_order).performClick();
        assertNull(org.robolectric.Shadows.shadowOf(confirm).peekNextStartedActivity());
        assertNull(Store.find("live_orders", "mobile", "1380000"));
    }

    @Test
    public void reservationWhileLoggedOutAsksForLoginFirstAndCommitsAfter() {
        if (com.quavirio.carcenter.utils.LoginUtil.getInstance().checkLogin()) {
            com.quavirio.carcenter.utils.LoginUtil.getInstance().loginOut();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConfirmOrderFragment.open(main, 301, 11, 71, 1);
        Activity confirm = next(main);
        shows(confirm, "星途SUV 2018款 1.5T 豪华型");
        ((EditText) confirm.findViewById(R.id.et_user)).setText("赵女士");
        ((EditText) confirm.findViewById(R.id.et_mobile)).setText("13800000019");
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        confirm.findViewById(R.id.tv_commit_order).performClick();
        Activity login = next(confirm);
        assertEquals(FastLoginFragment.class.getName(), login.getIntent().getStringExtra("class_name"));
        assertNull(Store.find("live_orders", "mobile", "13800000019"));

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.tv_send).performClick();
        assertTrue(until(() -> Store.find("codes", "mobile", "13800000001") != null));
        ((EditText) login.findViewById(R.id.et_code)).setText(Store.str(Store.find("codes", "mobile", "13800000001"), "code"));
        login.findViewById(R.id.bt_login).performClick();
        assertTrue(until(() -> Store.find("live_orders", "mobile", "13800000019") != null));
        assertEquals(OrderPayFragment.class.getName(), next(confirm).getIntent().getStringExtra("class_name"));
    }

    @Test
    public void replayLinkOpensTheReplay() {
        Activity replay = live("xycar://carLive?liveid=302&liveroomtype=1");
        assertEquals(LiveReplyAcitvity.class, replay.getClass());
        shows(replay, "车型：远航轿车");
    }

    @Test
    public void reservationFromTheLiveShowEndsUnpaid() {
        login(1001);
        Activity show = live("xycar://carLive?liveid=301&liveroomtype=0");
        shows(show, "星途北京店");
        show.findViewById(R.id.rtmproom_car_btn).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_check) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_check).performClick();
        Activity confirm = next(show);
        shows(confirm, "星途SUV 2018款 1.5T 豪华型");
        ((EditText) confirm.findViewById(R.id.et_user)).setText("王先生");
        ((EditText) confirm.findViewById(R.id.et_mobile)).setText("13800000009");
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        confirm.findViewById(R.id.tv_commit_order).performClick();
        assertTrue(until(() -> Store.find("live_orders", "mobile", "13800000009") != null));
        Activity pay = next(confirm);
        pay.findViewById(R.id.bt).performClick();
        assertTrue(until(() -> org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() != null));
        shows(next(pay), "意向金支付失败");
    }

    @Test
    public void chatWithoutMobileAsksForThePhoneCheckFirst() {
        login(1004);
        Activity show = live("xycar://carLive?liveid=301&liveroomtype=0");
        shows(show, "星途北京店");
        show.findViewById(R.id.chat_btn_view).performClick();
        Activity verify = next(show);
        ((EditText) verify.findViewById(R.id.et_phone)).setText("13800000044");
        verify.findViewById(R.id.tv_send).performClick();
        assertTrue(until(() -> Store.find("codes", "mobile", "13800000044") != null));
        ((EditText) verify.findViewById(R.id.et_code)).setText("x");
        verify.findViewById(R.id.bt_next).performClick();
        assertTrue(until(() -> "验证码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals("", Store.find("users", "user_id", 1004).get("mobile"));
        ((EditText) verify.findViewById(R.id.et_code)).setText((String) Store.find("codes", "mobile", "13800000044").get("code"));
        verify.findViewById(R.id.bt_next).performClick();
        assertTrue(until(verify::isFinishing));
        assertEquals("13800000044", Store.find("users", "user_id", 1004).get("mobile"));
        show.findViewById(R.id.chat_btn_view).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message) != null));
    }
}
