/*
 * Robolectric tests of the app's start: the launcher path from SplashActivity through
 * GuideActivity to MainActivity, then MainActivity's tabs, red dot and back key. The last test
 * checks the configs stored by the start's sync. StubServer is started once before the class's
 * tests, and each test builds its own activity.
 */
package com.quavirio.carcenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.quavirio.carcenter.bean.ConfigItem;
import com.quavirio.carcenter.event.DoubleClickEvent;
import com.quavirio.carcenter.event.RedDotEvent;
import com.quavirio.carcenter.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.Store;
import server.StubServer;

/** Launcher to MainActivity, the tabs, and the start's sync against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        // Must run before any MainActivity is built, because building one sets off the sync that
        // startSyncStoresTheServersConfigs reads back.
        StubServer.ensureStarted();
    }

    /**
     * setup() drives the activity through create, start and resume, so its views are laid out when
     * it is returned.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launcherGoesThroughGuideAndSplashToMainWithFourTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first splash leads to GuideActivity; the intent the guide starts on entry is then
        // fed to a second SplashActivity, which is the one that leads to MainActivity.
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.tv_guide_enter).performClick();
        Intent again = shadowOf(guideActivity).getNextStartedActivity();
        assertTrue(guideActivity.isFinishing());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class, again).setup().get();
        // Advancing the main looper's clock two seconds lets any delayed step of the splash run
        // before its started intent is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toMain = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        assertEquals(4, main.mViewPager.getAdapter().getCount());
        assertEquals(0, main.mViewPager.getCurrentItem());
    }

    public static class DoubleClicks {
        /**
         * -1 means no DoubleClickEvent has arrived; an event overwrites it with its position.
         */
        int position = -1;

        @Subscribe
        public void on(DoubleClickEvent event) {
            position = event.getPosition();
        }
    }

    @Test
    public void tabClickSwitchesPageAndSecondClickPostsDoubleClick() {
        MainActivity main = main();
        // A click on the second tab's container moves the pager to page 1, and a second click
        // inside the already selected tab posts a DoubleClickEvent while the page stays put.
        main.findViewById(R.id.rl_two).performClick();
        assertEquals(1, main.mViewPager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_bt_two).isSelected());

        DoubleClicks clicks = new DoubleClicks();
        // Registered only around the second click, so only that click's event is recorded.
        EventBus.getDefault().register(clicks);
        main.findViewById(R.id.tab_tv_two).performClick();
        EventBus.getDefault().unregister(clicks);
        assertEquals(1, clicks.position);
        assertEquals(1, main.mViewPager.getCurrentItem());
    }

    @Test
    public void redDotFollowsTheUnreadFlags() {
        MainActivity main = main();
        // The dot follows the stored FEEDBACK_UNREAD_MSG flag together with the posted event: 1
        // with true shows it, and 0 with false hides it.
        SPUtils.save("FEEDBACK_UNREAD_MSG", 1);
        RedDotEvent.post(2, true);
        assertEquals(View.VISIBLE, main.mIvRedDot.getVisibility());
        SPUtils.save("FEEDBACK_UNREAD_MSG", 0);
        RedDotEvent.post(2, false);
        assertEquals(View.GONE, main.mIvRedDot.getVisibility());
    }

    @Test
    public void backTwiceQuits() {
        MainActivity main = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press leaves the activity open; the second, sent right after, finishes
        // it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void startSyncStoresTheServersConfigs() throws InterruptedException {
        main();
        ConfigItem nine = null;
        // The sync's results arrive asynchronously, so the loop runs the main looper and sleeps,
        // for up to 300 rounds of 20 ms (about 6 s), until a ConfigItem of type 9 is found in
        // LitePal.
        for (int i = 0; i < 300 && nine == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            nine = LitePal.where("type = ?", "9").findFirst(ConfigItem.class);
        }
        assertEquals(Store.str(Store.find("configs", "type", 9), "json"), nine.getJson());
    }
}
