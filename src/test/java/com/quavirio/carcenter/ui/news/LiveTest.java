/*
 * Drives the live and short-video screens under Robolectric against the stub server, checking both
 * what they show and what reaches the server's Store. Most tests open a screen by routing a
 * carLive link from a fresh MainActivity, or by tapping through tab 0, then follow each started
 * screen with next(). Waiting for text and reading intents both go through NewsTests. Login state
 * is kept by the LoginUtil singleton, not by a test, so a test that needs a logged-out user logs
 * out first and one that needs a user calls login(). Store rows written by one test stay visible
 * to later ones.
 */
package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.find;
import static com.quavirio.carcenter.ui.news.NewsTests.home;
import static com.quavirio.carcenter.ui.news.NewsTests.login;
import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static com.quavirio.carcenter.ui.news.NewsTests.until;
import static com.quavirio.carcenter.ui.news.NewsTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.live.ConfirmOrderFragment;
import com.quavirio.carcenter.ui.live.LiveEndFragment;
import com.quavirio.carcenter.ui.live.LiveReplyAcitvity;
import com.quavirio.carcenter.ui.live.LiveShowAcitvity;
import com.quavirio.carcenter.ui.live.LittleVideoActivity;
import com.quavirio.carcenter.ui.live.OrderPayFragment;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.utils.manager.RouteManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import server.StubServer;

/** Lives and short videos on tab 0, a live show with its chat, a replay, a short video, a reservation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveTest {

    /**
     * Every test talks to the stub server, so it is started before the first test of the class
     * runs.
     */
    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /**
     * The MainActivity only hosts the router: routing the link starts a screen, and next() builds
     * it from that intent. With liveid=301 and liveroomtype=0 this gives LiveShowAcitvity, with
     * type 1 it gives LiveReplyAcitvity, and an ended live (302 with type 0) finishes itself and
     * starts the end page.
     */
    private static Activity live(String link) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteManager.getInstance(main).route(WebBean.getWebPage(link));
        return next(main);
    }

    /** The dialog shown last, once it shows the text. */
    private static Dialog dialog(String text) {
        // While no dialog exists, the supplier returns null and shows() keeps polling instead of
        // failing, until the newest dialog's window holds the text or the wait runs out.
        shows(() -> ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The tap must leave a showing ShareDialog as the newest dialog. It is dismissed so the next
     * step starts with no dialog open.
     */
    private static void sharesFrom(Activity a, int id) {
        Touch.tap(a, id);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void liveTabListsLivesAndShortVideoTabOpensAShortVideoWhoseControlsTakeTaps() {
        // The collect tap later in this test must lead to the login screen, so any session left by
        // an earlier test is ended first.
        if (LoginUtil.getInstance().checkLogin()) {
            LoginUtil.getInstance().loginOut();
        }
        MainActivity main = home();
        // The supplier selects the channel again on each call, because the pager can be reset
        // underneath it.
        java.util.function.Supplier<View> lives = NewsTests.channel(main, "直播");
        shows(lives, "远航轿车回看");
        // The short video's title must not appear on the live channel, so the two channels are
        // shown to list different things.
        assertNull(find(lives.get(), "一分钟看懂星途SUV"));
        // row() climbs from the title to the RecyclerView's child, so the click lands on the list
        // item and not just its text.
        NewsTests.row(shows(NewsTests.channel(main, "小视频"), "一分钟看懂星途SUV")).performClick();
        Activity video = next(main);
        assertEquals(LittleVideoActivity.class, video.getClass());
        shows(video, "星途北京店");
        Touch.tap(video, R.id.tv_comment);
        // started() takes the intent off the queue, so the next started() call sees only what the
        // following tap launched.
        Intent comments = started(video);
        assertEquals(CommentFragment.class.getName(), comments.getStringExtra("class_name"));
        // The default is true, so a missing extra fails the check. The check after the next tap
        // uses false the other way round.
        assertFalse(comments.getBooleanExtra("openDialog", true));
        Touch.tap(video, R.id.tv_say);
        assertTrue(started(video).getBooleanExtra("openDialog", false));
        sharesFrom(video, R.id.tv_share);
        Touch.tap(video, R.id.tv_collect);
        assertEquals(FastLoginFragment.class.getName(), started(video).getStringExtra("class_name"));
        Touch.tap(video, R.id.iv_back);
        assertTrue(video.isFinishing());
    }

    @Test
    public void liveBannerShowsItsPictureAndOpensItsLiveShow() {
        MainActivity main = home();
        java.util.function.Supplier<View> lives = NewsTests.channel(main, "直播");
        shows(lives, "星途SUV到店直播");
        // The banner is added after the channel's list loads, so its arrival is awaited before
        // anything inside it is looked up.
        assertTrue(until(() -> lives.get().findViewById(R.id.live_banner) != null));
        Touch.settle(NewsTests.tab0(main));
        View picture = lives.get().findViewById(R.id.live_banner).findViewById(R.id.image);
        // A height above zero shows the picture was really laid out after the pager settled. The
        // message prints both sizes when it fails.
        assertTrue("picture " + picture.getWidth() + "x" + picture.getHeight(), picture.getHeight() > 0);
        Touch.tap(picture);
        Activity show = next(main);
        assertEquals(LiveShowAcitvity.class, show.getClass());
        shows(show, "星途北京店");
    }

    @Test
    public void liveShowLikesSharesReportsAndCloses() {
        Activity show = live("xycar://carLive?liveid=301&liveroomtype=0");
        shows(show, "星途北京店");
        // A counter object is needed because the anonymous listener cannot change a local int.
        // Each heart view added under heartLayout increments it.
        java.util.concurrent.atomic.AtomicInteger hearts = new java.util.concurrent.atomic.AtomicInteger();
        ((ViewGroup) show.findViewById(R.id.heartLayout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts.incrementAndGet();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        Touch.tap(show, R.id.iv_zan);
        // A like is proven only by at least one heart view being added, not by any count.
        assertTrue(until(() -> hearts.get() > 0));
        sharesFrom(show, R.id.rtmproom_share_btn);
        Touch.tap(show, R.id.iv_report);
        // Reporting only opens a confirmation dialog. Dismissing it sends nothing and leaves the
        // show open.
        dialog("确认举报？").dismiss();
        Touch.tap(show, R.id.iv_close);
        // The "=" prefix makes find() match the button's text exactly, so a longer text that
        // merely contains it is not tapped.
        Touch.tap(find(dialog("您是要离开直播间吗？").getWindow().getDecorView(), "=确认"));
        assertTrue(show.isFinishing());
    }

    @Test
    public void liveShowChatReachesTheOtherViewersAndTheDealerCanBeCollected() {
        // Two screens on the same room let the test see the message reach a second viewer.
        login(1002);
        Activity viewer = live("xycar://carLive?liveid=301&liveroomtype=0");
        Activity other = live("xycar://carLive?liveid=301&liveroomtype=0");
        assertEquals(LiveShowAcitvity.class, viewer.getClass());
        shows(viewer, "星途北京店");
        shows(other, "车型：星途SUV");
        Touch.tap(viewer, R.id.chat_btn_view);
        Dialog input = ShadowDialog.getLatestDialog();
        // the first time too the input spans the screen (less the dialog theme's 16dp frame each side)
        assertEquals(viewer.getWindow().getDecorView().getWidth(), input.getWindow().getDecorView().getWidth());
        assertEquals(input.findViewById(android.R.id.content).getWidth(), input.findViewById(R.id.et_input_message).getWidth());
        assertEquals("聊天", String.valueOf(((EditText) input.findViewById(R.id.et_input_message)).getHint()));
        ((EditText) input.findViewById(R.id.et_input_message)).setText("有现车吗");
        // The message is typed into the dialog's field and sent with its confirm button.
        Touch.tap(input.findViewById(R.id.confrim_btn));
        shows(viewer, "有现车吗");
        shows(other, "有现车吗");
        Touch.tap(viewer, R.id.bt_collect);
        assertTrue(until(() -> viewer.findViewById(R.id.bt_collect).isSelected()));
        // Collecting writes a row in user_favorites whose favoritetype is stored as the string
        // "3".
        assertEquals("3", Store.find("user_favorites", "object_id", "71").get("favoritetype"));
    }

    @Test
    public void endedLiveShowOpensTheEndPage() {
        Activity show = live("xycar://carLive?liveid=302&liveroomtype=0");
        // The wait's result is not asserted. The next() that follows fails anyway if the show
        // started nothing.
        until(show::isFinishing);
        Activity end = next(show);
        // The end page is a fragment hosted by a generic activity, so the class_name extra is what
        // tells it apart.
        assertEquals(LiveEndFragment.class.getName(), end.getIntent().getStringExtra("class_name"));
        shows(end, "李顾问");
        Touch.tap(end, R.id.bt_back);
        assertTrue(end.isFinishing());
    }

    @Test
    public void reservationWithAWrongMobileIsNotSent() {
        login(1001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the order form directly with fixed ids, so there is no need to pass through the
        // live show.
        ConfirmOrderFragment.open(main, 301, 11, 71, 1);
        Activity confirm = next(main);
        shows(confirm, "星途SUV 2018款 1.5T 豪华型");
        shows(confirm, "服务86人");
        ((EditText) confirm.findViewById(R.id.et_user)).setText("王先生");
        ((EditText) confirm.findViewById(R.id.et_mobile)).setText("1380000");
        ((CheckBox) confirm.findViewById(R.id.cb_agree)).setChecked(true);
        Touch.tap(confirm, R.id.tv_commit_order);
        // Both checks are needed: no screen may start and no order row may exist for that number.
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
        Touch.tap(confirm, R.id.tv_commit_order);
        // With no session, committing starts the login screen instead of sending the order.
        Activity login = next(confirm);
        assertEquals(FastLoginFragment.class.getName(), login.getIntent().getStringExtra("class_name"));
        assertNull(Store.find("live_orders", "mobile", "13800000019"));

        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.tv_send).performClick();
        assertTrue(until(() -> Store.find("codes", "mobile", "13800000001") != null));
        ((EditText) login.findViewById(R.id.et_code)).setText(Store.str(Store.find("codes", "mobile", "13800000001"), "code"));
        login.findViewById(R.id.bt_login).performClick();
        // The order appears after login without tapping commit again, so the form resumes the
        // pending commit on its own.
        assertTrue(until(() -> Store.find("live_orders", "mobile", "13800000019") != null));
        assertEquals(OrderPayFragment.class.getName(), next(confirm).getIntent().getStringExtra("class_name"));
    }

    @Test
    public void replayLinkOpensTheReplayWhoseControlsTakeTaps() {
        login(1003);
        Activity replay = live("xycar://carLive?liveid=302&liveroomtype=1");
        assertEquals(LiveReplyAcitvity.class, replay.getClass());
        shows(replay, "车型：远航轿车");
        Touch.tap(replay, R.id.bt_to_play);
        // Play followed by stop must bring the play button back into view.
        Touch.tap(replay, R.id.bt_to_stop);
        assertTrue(replay.findViewById(R.id.bt_to_play).isShown());
        sharesFrom(replay, R.id.rtmproom_share_btn);
        Touch.tap(replay, R.id.rtmproom_car_btn);
        // The car dialog fills in after a request, so the test waits for its close button rather
        // than just for a dialog.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_close) != null));
        Dialog serials = ShadowDialog.getLatestDialog();
        Touch.tap(serials.findViewById(R.id.bt_close));
        assertFalse(serials.isShowing());
        Touch.tap(replay, R.id.btn_say);
        // Chat on a replay only asks for confirmation to leave. Dismissing it keeps the replay
        // open.
        dialog("您是要离开去往微聊吗？").dismiss();
        Touch.tap(replay, R.id.bt_collect);
        assertTrue(until(() -> replay.findViewById(R.id.bt_collect).isSelected()));
        Touch.tap(replay, R.id.iv_close);
        assertTrue(replay.isFinishing());
    }

    @Test
    public void reservationFromTheLiveShowEndsUnpaid() {
        login(1001);
        Activity show = live("xycar://carLive?liveid=301&liveroomtype=0");
        shows(show, "星途北京店");
        Touch.tap(show, R.id.rtmproom_car_btn);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_check) != null));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_check));
        Activity confirm = next(show);
        shows(confirm, "星途SUV 2018款 1.5T 豪华型");
        assertEquals("姓名", String.valueOf(((EditText) confirm.findViewById(R.id.et_user)).getHint()));
        assertEquals("手机号", String.valueOf(((EditText) confirm.findViewById(R.id.et_mobile)).getHint()));
        ((EditText) confirm.findViewById(R.id.et_user)).setText("王先生");
        ((EditText) confirm.findViewById(R.id.et_mobile)).setText("13800000009");
        // Agreement is given by tapping the label with exactly that text rather than by setting
        // the checkbox.
        Touch.tap(find(confirm.getWindow().getDecorView(), "=同意购车协议"));
        Touch.tap(confirm, R.id.tv_commit_order);
        assertTrue(until(() -> Store.find("live_orders", "mobile", "13800000009") != null));
        Activity pay = next(confirm);
        Touch.tap(pay, R.id.bt);
        // Paying starts some screen asynchronously. The one after it must show the failed-payment
        // text.
        assertTrue(until(() -> org.robolectric.Shadows.shadowOf(pay).peekNextStartedActivity() != null));
        shows(next(pay), "意向金支付失败");
    }

    @Test
    public void chatWithoutMobileAsksForThePhoneCheckFirst() {
        // User 1004 starts with an empty mobile in the Store, which later lines check, so chat
        // first demands phone verification.
        login(1004);
        Activity show = live("xycar://carLive?liveid=301&liveroomtype=0");
        shows(show, "星途北京店");
        Touch.tap(show, R.id.chat_btn_view);
        Activity verify = next(show);
        assertEquals("手机号", String.valueOf(((EditText) verify.findViewById(R.id.et_phone)).getHint()));
        assertEquals("验证码", String.valueOf(((EditText) verify.findViewById(R.id.et_code)).getHint()));
        ((EditText) verify.findViewById(R.id.et_phone)).setText("13800000044");
        Touch.tap(verify, R.id.tv_send);
        assertTrue(until(() -> Store.find("codes", "mobile", "13800000044") != null));
        ((EditText) verify.findViewById(R.id.et_code)).setText("x");
        Touch.tap(verify, R.id.bt_next);
        assertTrue(until(() -> "验证码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals("", Store.find("users", "user_id", 1004).get("mobile"));
        ((EditText) verify.findViewById(R.id.et_code)).setText((String) Store.find("codes", "mobile", "13800000044").get("code"));
        Touch.tap(verify, R.id.bt_next);
        assertTrue(until(verify::isFinishing));
        assertEquals("13800000044", Store.find("users", "user_id", 1004).get("mobile"));
        // Once the mobile is stored, the same chat button opens the input dialog instead of
        // verification.
        Touch.tap(show, R.id.chat_btn_view);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.et_input_message) != null));
    }
}
