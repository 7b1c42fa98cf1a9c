package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.home;
import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.channel;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static com.quavirio.carcenter.ui.news.NewsTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.Supplier;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.Recommend;
import com.quavirio.carcenter.ui.car.CalculatorFragment;
import com.quavirio.carcenter.ui.car.CarSalesRankFragment;
import com.quavirio.carcenter.ui.car.NewCarsFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.dealer.CarDepreciateRankFragment;
import com.quavirio.carcenter.ui.main.FirstPopupActivity;
import com.quavirio.carcenter.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Store;
import server.StubServer;

/** Jobs 2, 6, 7: the feeds of tab 0 show what the server holds for each channel; the banner, quick entries and ads at phone size; the new-car channel's more link and its strip of cars. */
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

    /** Job 2: the pinned article heads the feed once, and its row opens it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @SuppressWarnings("unchecked")
    public void recommendFeedShowsNewsAndOpensTheArticle() {
        SPUtils.save("deviceId", "351111075146012");  // a phone of its own: the server sends each article once to each
        MainActivity main = home();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Recommend r : ((XRecyclerViewAdapter<Recommend>) NewsTests.page(NewsTests.tab0(main)).<RecyclerView>findViewById(R.id.rv_head_line).getAdapter()).getDataLists()) {
            titles.add(r.getTitle());
        }
        assertEquals(0, titles.indexOf("全新紧凑型SUV正式上市 售价12.98万起"));
        assertEquals(0, titles.lastIndexOf("全新紧凑型SUV正式上市 售价12.98万起"));
        Touch.tap(NewsTests.row(shows(main, "全新紧凑型SUV正式上市")));
        Activity article = next(main);
        assertEquals(NewsDetailActivity.class, article.getClass());
        assertEquals("101", article.getIntent().getStringExtra("id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bannerOpensItsStoryAndTheQuickEntriesShareOneRow() {
        MainActivity main = home();
        ViewGroup banner = NewsTests.tab0View(main).findViewById(R.id.banner_head_line);
        ((ViewPager) banner.getChildAt(0)).setCurrentItem(0, false);
        Touch.tap(shows(main, "=全新紧凑型SUV上市"));
        Activity article = next(main);
        assertEquals(NewsDetailActivity.class, article.getClass());
        assertEquals("101", article.getIntent().getStringExtra("id"));

        View calc = NewsTests.row(shows(main, "=购车计算"));
        assertTrue("five entries in one row", calc.getRight() <= ((View) calc.getParent()).getWidth());
        Touch.tap(calc);
        assertEquals(CalculatorFragment.class.getName(), started(main).getStringExtra("class_name"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void floatingAdOpensItsLinkAndItsCloseHidesIt() {
        home();  // the first start fetches the ads that the next start's feed shows
        NewsTests.closeHomes();
        MainActivity main = home();
        View ad = NewsTests.page(NewsTests.tab0(main)).findViewById(R.id.rl_prize);
        Touch.tap(ad.findViewById(R.id.iv_prize));
        assertEquals(CarSalesRankFragment.class.getName(), started(main).getStringExtra("class_name"));
        Touch.tap(ad.findViewById(R.id.iv_close_prize));
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cityPopupAdOpensItsLinkAndCloses() {
        MainActivity main = home();
        FirstPopupActivity.lauch(main, "http://img1.cdn.example/ad/popup-bj.jpg", "xycar://reduceRank", "北京降价");
        Activity popup = next(main);
        Touch.tap(popup, R.id.iv);
        assertEquals(CarDepreciateRankFragment.class.getName(), started(popup).getStringExtra("class_name"));
        Touch.tap(popup, R.id.iv_close);
        assertTrue(popup.isFinishing());
    }

    /** Job 2: a pull brings only what is new to the device: nothing keeps the list once, a new article comes alone above the mark. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @SuppressWarnings("unchecked")
    public void aPullMarksWhereTheEarlierItemsStart() throws InterruptedException {
        SPUtils.save("deviceId", "351111075146013");  // a phone of its own: the server remembers what it sent to each
        MainActivity main = home();
        java.util.List<Recommend> feed = ((XRecyclerViewAdapter<Recommend>) NewsTests.page(NewsTests.tab0(main)).<RecyclerView>findViewById(R.id.rv_head_line).getAdapter()).getDataLists();
        Thread.sleep(5000);  // the feed loads again 5 s after its last load at the soonest
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));  // the start's refresh ends
        SmartRefreshLayout pull = NewsTests.tab0View(main).findViewById(R.id.main_refresh_layout);
        pull.autoRefresh();
        shows(main, "暂无消息，请休息一会");
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (Recommend r : feed) {
            titles.add(r.getTitle());
        }
        assertEquals(new java.util.ArrayList<>(new java.util.LinkedHashSet<>(titles)), titles);
        assertTrue(titles.contains("十五万预算买什么车 导购推荐"));
        Store.insert("news", "newsId", com.alibaba.fastjson.JSON.parseObject("{\"title\":\"新款MPV到店实拍\",\"rltType\":10,\"newsWrapType\":1}"));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        pull.autoRefresh();
        shows(main, "为您推荐1条内容");
        assertEquals("新款MPV到店实拍", feed.get(1).getTitle());
        assertEquals(1, feed.get(2).getRltType());
        shows(main, "上次看到这里，点击刷新");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void newCarChannelShowsOnlyNewCarNews() {
        MainActivity main = home();
        Supplier<View> page = channel(main, "新车");
        shows(page, "全新紧凑型SUV正式上市");
        assertNull(NewsTests.find(page.get(), "十五万预算"));
        shows(page, "=更多新车").performClick();
        assertEquals(NewCarsFragment.class.getName(), started(main).getStringExtra("class_name"));
        View car = NewsTests.row(shows(() -> page.get().findViewById(R.id.rv_news_car_head), "=星途S5"));
        Touch.settle(NewsTests.tab0(main));
        Touch.tap(car);
        assertEquals(SerialMainFragment.class.getName(), started(main).getStringExtra("class_name"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void reviewChannelShowsReviewsInAListThatFillsThePage() {
        Supplier<View> page = channel(home(), "评测");
        shows(page, "三款中型轿车对比评测");
        assertEquals(page.get().getHeight(), page.get().findViewById(R.id.refresh_iew).getHeight());
    }

    @Test
    public void originalChannelShowsOriginalContent() {
        shows(channel(home(), "原创"), "原创：一周用车感受");
    }
}
