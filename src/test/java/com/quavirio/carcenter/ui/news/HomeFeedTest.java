package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.home;
import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.channel;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import java.util.function.Supplier;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Jobs 2, 6, 7: the feeds of tab 0 show what the server holds for each channel. */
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
    public void newCarChannelShowsOnlyNewCarNews() {
        Supplier<View> page = channel(home(), "新车");
        shows(page, "全新紧凑型SUV正式上市");
        assertNull(NewsTests.find(page.get(), "十五万预算"));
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
