package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.home;
import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.channel;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static com.quavirio.carcenter.ui.news.NewsTests.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.function.Supplier;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.Recommend;
import com.quavirio.carcenter.ui.car.CalculatorFragment;
import com.quavirio.carcenter.ui.car.CarSalesRankFragment;
import com.quavirio.carcenter.ui.car.NewCarsFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.dealer.CarDepreciateRankFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.main.FirstPopupActivity;
import com.quavirio.carcenter.utils.LoginUtil;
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

/** The feeds of tab 0 show what the server holds for each channel; the banner, quick entries and ads at phone size; the new-car channel's more link and its strip of cars. */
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

    /** The pinned article heads the feed once, and its row opens it. */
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

    /** The one-advisor card shows the name, years, count and brand each in its own place beside the picture. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void oneAdvisorCardShowsEachLineBesideThePicture() {
        SPUtils.save("deviceId", "351111075146014");  // a phone of its own: a removed card's id comes again, and the server sends it once to each
        Map<String, Object> card = card(40, "agentList", Store.find("agents", "dasAccountId", 5001));
        View row = cardRow(home(), card);
        Rect pic = inWindow(row.findViewById(R.id.iv));
        java.util.List<Rect> placed = new java.util.ArrayList<>();
        for (int id : new int[] {R.id.tv_name, R.id.tv_year, R.id.tv_count, R.id.tv_brand}) {
            Rect r = inWindow(row.findViewById(id));
            assertTrue(r + " beside the picture " + pic, row.findViewById(id).isShown() && !r.isEmpty() && r.left >= pic.right);
            for (Rect o : placed) {
                assertFalse(r + " over " + o, Rect.intersects(r, o));
            }
            placed.add(r);
        }
        Store.table("news").remove(card);
    }

    /** 询底价 under a car of the three-car card opens the enquiry form for its series; 咨询 under an advisor of the three-advisor card opens the chat with that advisor. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void threeCarCardAsksThePriceAndThreeAdvisorCardOpensTheChat() {
        SPUtils.save("deviceId", "351111075146015");  // a phone of its own, as above
        Map<String, Object> cars = card(32, "cardCarList", JSON.parseArray("[{\"serialId\":2593,\"serialName\":\"星途S5\",\"referPrice\":\"12.98-17.98\"},"
                + "{\"serialId\":3120,\"serialName\":\"凌云X3\",\"referPrice\":\"9.68-12.68\"},{\"serialId\":3121,\"serialName\":\"几何A\",\"referPrice\":\"12.98-17.98\"}]").toArray());
        Map<String, Object> advisors = card(40, "agentList", Store.find("agents", "dasAccountId", 5001),
                Store.find("agents", "dasAccountId", 5002), Store.find("agents", "dasAccountId", 5003));
        NewsTests.login(1001);
        MainActivity main = home();
        TextView ask = cardRow(main, cars).findViewById(R.id.tv_enquiry_car_2);
        assertEquals("询底价", ask.getText().toString());
        Touch.tap(ask);
        Intent form = started(main);
        assertEquals(EnquiryFragment.class.getName(), form.getStringExtra("class_name"));
        assertEquals(3120, form.getIntExtra("serialId", 0));
        TextView chat = cardRow(main, advisors).findViewById(R.id.tv_enquiry2);
        assertEquals("咨询", chat.getText().toString());
        Touch.tap(chat);
        Intent im = started(main);
        assertEquals(IMActivity.class.getName(), im.getComponent().getClassName());
        assertEquals("sso_broker3002", im.getStringExtra("ToToken"));
        LoginUtil.getInstance().loginOut();
        Store.table("news").removeAll(java.util.Arrays.asList(cars, advisors));
    }

    /** A dealer card whose advisor list came empty takes an empty row, and the feed shows on. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDealerCardWithNoAdvisorsTakesAnEmptyRow() {
        SPUtils.save("deviceId", "351111075146023");  // a phone of its own, as above
        Map<String, Object> card = card(40, "agentList");
        assertNull(cardRow(home(), card).findViewById(R.id.tv_name));
        Store.table("news").remove(card);
    }

    /** A feed card stored as a news row of this rltType, holding these cars or advisors. */
    private static Map<String, Object> card(int rltType, String list, Object... items) {
        JSONObject row = new JSONObject();
        row.put("rltType", rltType);
        row.put(list, java.util.Arrays.asList(items));
        return Store.insert("news", "newsId", row);
    }

    /** The feed's row of that card, scrolled into the list (one header row heads the feed). */
    @SuppressWarnings("unchecked")
    private static View cardRow(MainActivity main, Map<String, Object> card) {
        RecyclerView rv = NewsTests.page(NewsTests.tab0(main)).findViewById(R.id.rv_head_line);
        java.util.List<Recommend> rows = ((XRecyclerViewAdapter<Recommend>) rv.getAdapter()).getDataLists();
        int at = 1;
        while (rows.get(at - 1).getNewsId() != Store.num(card, "newsId")) {
            at++;
        }
        rv.scrollToPosition(at);
        shadowOf(getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(at).itemView;
    }

    private static Rect inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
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

    /** A pull with nothing new brings the feed again from the first, the pinned article at its head; a new article comes alone above the mark. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @SuppressWarnings("unchecked")
    public void aPullMarksWhereTheEarlierItemsStart() throws InterruptedException {
        SPUtils.save("deviceId", "351111075146013");  // a phone of its own: the server remembers what it sent to each
        MainActivity main = home();
        java.util.List<Recommend> feed = ((XRecyclerViewAdapter<Recommend>) NewsTests.page(NewsTests.tab0(main)).<RecyclerView>findViewById(R.id.rv_head_line).getAdapter()).getDataLists();
        Thread.sleep(5000);  // the feed loads again 5 s after its last load at the soonest
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));  // the start's refresh and its toast end
        SmartRefreshLayout pull = NewsTests.tab0View(main).findViewById(R.id.main_refresh_layout);
        pull.autoRefresh();
        shows(main, "条内容");  // nothing new: the round begins again, so the feed is not left empty
        assertEquals("全新紧凑型SUV正式上市 售价12.98万起", feed.get(0).getTitle());
        assertEquals("三款中型轿车对比评测", feed.get(1).getTitle());
        Map<String, Object> mpv = Store.insert("news", "newsId", com.alibaba.fastjson.JSON.parseObject("{\"title\":\"新款MPV到店实拍\",\"rltType\":10,\"newsWrapType\":1}"));
        Thread.sleep(5000);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        pull.autoRefresh();
        shows(main, "为您推荐1条内容");
        assertEquals("新款MPV到店实拍", feed.get(1).getTitle());
        assertEquals(1, feed.get(2).getRltType());
        shows(main, "上次看到这里，点击刷新");
        Store.table("news").remove(mpv);
    }

    /** A drag to the end of the feed within 2 s of its last request is turned down; the first drag at the end after those 2 s asks, and the next page comes once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFirstDragAtTheEndAfterOneTurnedDownBringsTheNextPage() {
        SPUtils.save("deviceId", "351111075146016");  // a phone of its own: the server sends each article once to each
        MainActivity main = home();
        RecyclerView rv = NewsTests.page(NewsTests.tab0(main)).findViewById(R.id.rv_head_line);
        Map<String, Object> next = Store.insert("news", "newsId", JSON.parseObject("{\"title\":\"第二页的新款轿车到店\",\"rltType\":10,\"newsWrapType\":1}"));
        rv.scrollToPosition(5);  // the first page's end just below the list
        shadowOf(getMainLooper()).idle();
        SPUtils.save("lastloadmoretime", System.currentTimeMillis());  // the feed's last request just now
        com.quavirio.carcenter.ui.qa.QaScreensTest.drag(rv, 1200);  // to the end: turned down
        shadowOf(getMainLooper()).idle();
        SPUtils.save("lastloadmoretime", System.currentTimeMillis() - 2001);  // 2 s on
        com.quavirio.carcenter.ui.qa.QaScreensTest.drag(rv, 100);  // again at the end
        shows(main, "第二页的新款轿车到店");
        com.quavirio.carcenter.ui.qa.QaSteps.requestsAnswered();
        assertEquals(1, com.quavirio.carcenter.ui.qa.QaSteps.asked("getrecommendstops?", "pageNo=2"));
        Store.table("news").remove(next);
    }

    /** A pull whose first page is held back past 2 s, then a drag at the emptied feed's lone row, asks page 1 once: below the mark the earlier articles show once each, with nothing after them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @SuppressWarnings("unchecked")
    public void aRefreshHeldBackPastTwoSecondsAsksItsFirstPageOnce() {
        SPUtils.save("deviceId", "351111075146017");  // a phone of its own: the server sends each article once to each
        MainActivity main = home();
        RecyclerView rv = NewsTests.page(NewsTests.tab0(main)).findViewById(R.id.rv_head_line);
        java.util.List<Recommend> feed = ((XRecyclerViewAdapter<Recommend>) rv.getAdapter()).getDataLists();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));  // the start's refresh and its toast end
        long asked = com.quavirio.carcenter.ui.qa.QaSteps.asked("getrecommendstops?", "pageNo=1");
        java.util.List<String> earlier = feed.stream().skip(1).map(Recommend::getTitle).collect(java.util.stream.Collectors.toList());  // the pinned article heads the feed
        synchronized (System.getProperties()) {  // the stand-in reads its store under this lock: the refresh's page waits
            SPUtils.save("lastRefreshTime", 0L);  // the feed's last load long ago
            NewsTests.tab0View(main).<SmartRefreshLayout>findViewById(R.id.main_refresh_layout).autoRefresh();
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertTrue(feed.isEmpty());
            SPUtils.save("lastloadmoretime", System.currentTimeMillis() - 2001);  // 2 s on
            com.quavirio.carcenter.ui.qa.QaScreensTest.drag(rv, 100);
            shadowOf(getMainLooper()).idle();
        }
        shows(main, "全新紧凑型SUV正式上市");
        com.quavirio.carcenter.ui.qa.QaSteps.requestsAnswered();
        assertEquals(asked + 1, com.quavirio.carcenter.ui.qa.QaSteps.asked("getrecommendstops?", "pageNo=1"));
        java.util.List<String> titles = feed.stream().map(Recommend::getTitle).collect(java.util.stream.Collectors.toList());
        assertEquals(earlier, titles.subList(titles.indexOf(null) + 1, titles.size()));  // the mark's title is null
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
    public void aPullOnTheNewCarChannelShowsEachCarOnceInItsStrip() {
        Supplier<View> page = channel(home(), "新车");
        shows(() -> page.get().findViewById(R.id.rv_news_car_head), "=星途S5");
        com.quavirio.carcenter.ui.qa.QaSteps.requestsAnswered();
        XRecyclerViewAdapter<?> cars = (XRecyclerViewAdapter<?>) page.get().<RecyclerView>findViewById(R.id.rv_news_car_head).getAdapter();
        int count = cars.getDataCount();
        page.get().<com.quavirio.carcenter.widget.recyclerviewtool.RefreshView>findViewById(R.id.refresh_iew).autoRefresh();
        com.quavirio.carcenter.ui.qa.QaSteps.requestsAnswered();
        assertEquals(count, cars.getDataCount());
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
