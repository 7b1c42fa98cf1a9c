/*
 * Robolectric tests of the news area's video screens, run against data served by StubServer from
 * its Store. They cover tab 0's 视频 channel with its tag row and paged list, and a video's page
 * with its cars, advisors, comment box and Q&A entry. Most tests start MainActivity through
 * NewsTests.home or the private video helper. They then drive the screens with Touch and check the
 * result either on screen or by reading back the Store rows the screens sent. The class runs on a
 * tall 360x1200dp screen, and tests that need phone height override it with w360dp-h640dp.
 */
package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.find;
import static com.quavirio.carcenter.ui.news.NewsTests.home;
import static com.quavirio.carcenter.ui.news.NewsTests.login;
import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static com.quavirio.carcenter.ui.news.NewsTests.started;
import static com.quavirio.carcenter.ui.news.NewsTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.news.adapters.VideoTagFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Store;
import server.StubServer;

/** Videos by tag from tab 0, and a video's page with its cars and comments, asked about in Q&A. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class VideoTest {

    /**
     * Runs once before any test of the class, so every screen a test opens has StubServer to send
     * its requests to.
     */
    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void videoTagOpensTheVideosOfThatTag() {
        MainActivity main = home();
        // idleFor moves the main looper's clock forward two seconds. Delayed tasks posted during
        // startup run as well, not only those already due.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));  // the start's refresh ends
        Touch.tap(find(NewsTests.tab0View(main).findViewById(R.id.stl), "=视频"));
        // Reads the title through the pager's adapter at its current item. This checks the page
        // the pager really moved to, not just the tapped label.
        assertEquals("视频", NewsTests.tab0(main).getAdapter().getPageTitle(NewsTests.tab0(main).getCurrentItem()));
        java.util.function.Supplier<View> videos = NewsTests.channel(main, "视频");
        shows(videos, "试驾视频：新款紧凑SUV");
        // row climbs from the 新车 text in rv_tags to the whole tag row, so the tap lands on the
        // row's own click target.
        View tag = NewsTests.row(shows(() -> videos.get().findViewById(R.id.rv_tags), "=新车"));
        android.support.v4.view.ViewPager channels = NewsTests.tab0(main);
        Touch.settle(channels);
        // The pager must be at rest exactly on its page before the tap. For example, item 1 of a
        // 1000px-wide pager needs scrollX 1000; a value between pages means a swipe is still
        // settling.
        assertEquals(channels.getCurrentItem() * channels.getWidth(), channels.getScrollX());
        Touch.tap(tag);
        Activity tags = next(main);
        // The tag screen is a fragment host, and its class_name extra names VideoTagFragment.
        assertEquals(VideoTagFragment.class.getName(), tags.getIntent().getStringExtra("class_name"));
        android.support.v4.view.ViewPager vp = tags.findViewById(R.id.vp_video_tags);
        shows(() -> NewsTests.page(vp), "新车到店实拍");
        // The tag's page shows a 新车 video but not the channel's first video. This shows the page
        // lists the tag's videos rather than repeating the channel.
        assertNull(find(NewsTests.page(vp), "试驾视频：新款紧凑SUV"));
    }

    /** The 视频 channel's next page of 40 comes at the list's end. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void videoChannelBringsItsSecondPageAtTheEnd() {
        java.util.List<Object> added = new java.util.ArrayList<>();
        // Each inserted video uses newsWrapType 2, matching the 视频 channel's rows. The null key
        // column lets Store place the rows itself, and the returned rows are kept so they can be
        // taken out.
        for (int i = 0; i < 40; i++) {  // with the seed's two, the last two on page 2
            added.add(Store.insert("videos", null, com.alibaba.fastjson.JSON.parseObject("{\"title\":\"第二页视频" + i + "\",\"newsWrapType\":2}")));
        }
        MainActivity main = home();
        Touch.tap(find(NewsTests.tab0View(main).findViewById(R.id.stl), "=视频"));
        java.util.function.Supplier<View> videos = NewsTests.channel(main, "视频");
        shows(videos, "试驾视频：新款紧凑SUV");
        // 第二页视频39 is the last row inserted. Scrolling the channel's list to it can only succeed
        // once the list's end has brought in the next page.
        com.quavirio.carcenter.ui.qa.QaSteps.scrolledTo(videos.get().findViewById(R.id.rv_car_video), "第二页视频39");
        // Removes the rows this test added so later tests find the Store as seeded.
        Store.table("videos").removeAll(added);
    }

    /** A video's page, opened the way the program opens it. */
    private static Activity video(int id) {
        // setup takes the activity through create, start, resume and visible.
        // VideoDetailActivity.open therefore starts from a running main screen, and next returns
        // the activity it started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoDetailActivity.open(main, id);
        return next(main);
    }

    @Test
    public void videoPageShowsTitleCarsAndComments() {
        Activity video = video(501);
        // Video 501's page must show its title, its car 星途SUV, and a comment stored with it.
        shows(video, "试驾视频：新款紧凑SUV");
        shows(video, "星途SUV");
        shows(video, "视频拍得清楚");
    }

    @Test
    public void videoPageShowsItsCarsPricesAndTheAdvisorsOfEachCar() {
        // Video 502 carries the cars whose price, brand and dealer advisors are checked below.
        Activity video = video(502);
        shows(video, "11.48-16.48万");  // 星途S5 as its page says
        shows(video, "售卖品牌：吉利汽车");
        shows(video, "[4S店]");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachAdvisorRowSetsItsTextsApartAndOpensTheChatWithThatAdvisor() {
        // Signs in as user 1002 first, since opening a chat with an advisor comes after sign-in.
        login(1002);
        Activity video = video(502);
        // Keeps the 李顾问 row for the tap below. getParent gives the row that holds the name among
        // its other texts.
        View second = (View) shows(video, "=李顾问").getParent();
        apart((ViewGroup) shows(video, "=销售顾问陈晨").getParent());
        apart((ViewGroup) second);
        // Taps the second advisor's row, not the first. This proves the chat's ToToken follows the
        // row tapped, here broker1003.
        Touch.tap(second);
        Intent chat = started(video);
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("broker1003", chat.getStringExtra("ToToken"));
        Activity none = video(534);  // no such video: no car, no advisor
        com.quavirio.carcenter.ui.qa.QaSteps.requestsAnswered();
        // Once every request is answered, the advisor enquiry block of a video with no cars must
        // not be shown.
        assertFalse(none.findViewById(R.id.ll_broker_enquiry).isShown());
    }

    /** No two shown views of the row overlap. */
    private static void apart(ViewGroup row) {
        // Holds the bounds of the shown children checked so far, all in the row's own coordinates
        // because each comes from getLeft/getTop of the same parent.
        java.util.List<Rect> seen = new java.util.ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            View c = row.getChildAt(i);
            Rect r = new Rect(c.getLeft(), c.getTop(), c.getRight(), c.getBottom());
            for (Rect o : seen) {
                // Rect.intersects needs a positive-area overlap, so children that only share an
                // edge pass. For example, 0..100 and 100..200 do not intersect. A hidden child
                // never fails here.
                assertFalse(c + " overlaps " + o, c.isShown() && Rect.intersects(r, o));
            }
            // Only shown children are recorded, so a hidden view placed over a shown one never
            // counts as an overlap.
            if (c.isShown()) seen.add(r);
        }
    }

    /** Video 501's page, opened by a signed-in user, once its title shows. */
    private static Activity signedInOnVideo501() {
        login(1002);
        Activity video = video(501);
        // Waits for the title so callers start from a loaded page, not one still fetching.
        shows(video, "试驾视频：新款紧凑SUV");
        return video;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void commentFromTheVideoPagesBoxIsStoredWithTheVideo() {
        Activity video = signedInOnVideo501();
        // Tapping the comment box opens a reply dialog, and getLatestDialog returns it to fill in.
        Touch.tap(video, R.id.xet_comment);
        android.app.Dialog reply = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) reply.findViewById(R.id.editText)).setText("后排空间够用吗");
        reply.findViewById(R.id.send).performClick();
        assertTrue(until(() -> Store.find("comments", "commentSummary", "后排空间够用吗") != null));
        // The stored comment's dataId must be the video's id as the string 501, which ties the
        // comment to this video.
        assertEquals("501", Store.str(Store.find("comments", "commentSummary", "后排空间够用吗"), "dataId"));
        com.quavirio.carcenter.ui.qa.QaSteps.requestsAnswered();  // the comments reloaded under the kept header
        // After the reload, the car chip at the top must still take a tap and open
        // SerialMainFragment.
        Touch.tap(shows(video, "星途SUV"));
        assertEquals(SerialMainFragment.class.getName(), started(video).getStringExtra("class_name"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void askingInQaFromTheVideoStoresTheQuestionWithTheVideo() {
        Activity video = signedInOnVideo501();
        // iv_share opens a dialog whose tv_answer entry starts the ask screen.
        Touch.tap(video, R.id.iv_share);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_answer).performClick();
        Activity ask = next(video);
        ((android.widget.EditText) ask.findViewById(R.id.editText)).setText("这台车油耗实际多少？");
        ((com.quavirio.carcenter.widget.XActionBar) ask.findViewById(R.id.post_xab)).getRightOne().performClick();
        assertTrue(until(() -> Store.find("questions", "content", "这台车油耗实际多少？") != null));
        // The question's distribute field is stored as JSON text. The check looks for the video's
        // id 501 in it as a quoted string.
        assertTrue(Store.str(Store.find("questions", "content", "这台车油耗实际多少？"), "distribute").contains("\"id\":\"501\""));
    }
}
