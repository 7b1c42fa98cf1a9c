package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.home;
import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.channel;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static com.quavirio.carcenter.ui.news.NewsTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import java.util.function.Supplier;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.car.NewCarsFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

/** Jobs 2, 6, 7: the feeds of tab 0 show what the server holds for each channel; the new-car channel's more link. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    @After
    public void close() {
        NewsTests.closeHomes();
    }

    @Test
    public void recommendFeedShowsNewsAndOpensTheArticle() {
        MainActivity main = home();
        NewsTests.row(shows(main, "全新紧凑型SUV正式上市")).performClick();
        Activity article = next(main);
        assertEquals(NewsDetailActivity.class, article.getClass());
        assertEquals("101", article.getIntent().getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h4000dp")
    public void aPullMarksWhereTheEarlierItemsStart() throws InterruptedException {
        MainActivity main = home();
        Thread.sleep(5000);  // the feed loads again 5 s after its last load at the soonest
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));  // the start's refresh ends
        ((SmartRefreshLayout) NewsTests.tab0View(main).findViewById(R.id.main_refresh_layout)).autoRefresh();
        shows(main, "上次看到这里，点击刷新");
    }

    @Test
    public void newCarChannelShowsOnlyNewCarNews() {
        MainActivity main = home();
        Supplier<View> page = channel(main, "新车");
        shows(page, "全新紧凑型SUV正式上市");
        assertNull(NewsTests.find(page.get(), "十五万预算"));
        shows(page, "=更多新车").performClick();
        assertEquals(NewCarsFragment.class.getName(), started(main).getStringExtra("class_name"));
    }

    @Test
    public void reviewChannelShowsReviews() {
        shows(channel(home(), "评测"), "三款中型轿车对比评测");
    }

    @Test
    public void originalChannelShowsOriginalContent() {
        shows(channel(home(), "原创"), "原创：一周用车感受");
    }
}
