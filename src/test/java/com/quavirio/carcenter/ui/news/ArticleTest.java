package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static com.quavirio.carcenter.ui.news.NewsTests.started;
import static com.quavirio.carcenter.ui.news.NewsTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.utils.manager.RouteManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** Jobs 3 and 5: an article from a link, its related cars' enquiry; a picture story. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /** The article a news link opens, its page loaded. */
    private static Activity article(String newsId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteManager.getInstance(main).route(WebBean.getWebPage("xycar://newsdetail?newsid=" + newsId));
        Activity article = next(main);
        NewsTests.pageLoaded(article);
        return article;
    }

    @Test
    public void newsLinkOpensArticleWhoseRelatedCarOpensTheEnquiry() {
        Activity article = article("103");
        shows(article, "12.58万起");
        shows(article, "星途SUV");
        article.findViewById(R.id.tv_query_price).performClick();
        assertEquals(EnquiryFragment.class.getName(), started(article).getStringExtra("class_name"));
    }

    @Test
    public void aRelatedCarShowsItsLowestDealerPrice() {
        shows(article("102"), "14.9万起");
    }

    @Test
    public void twoRelatedCarsOpenTheirListWhoseCarOpensTheEnquiry() {
        Activity article = article("101");
        ((android.view.View) shows(article, "2款相关车型").getParent()).performClick();
        android.view.View popup = org.robolectric.Shadows.shadowOf(article.getApplication()).getLatestPopupWindow().getContentView();
        TextView ask = shows(() -> popup, "询底价");
        assertTrue(popup.findViewById(R.id.rv).getHeight() > 0);
        ask.performClick();
        assertEquals(EnquiryFragment.class.getName(), started(article).getStringExtra("class_name"));
    }

    @Test
    public void pictureStoryPagesThroughItsPicturesWithCaptions() {
        ImageNewsPagerActivity a = Robolectric.buildActivity(ImageNewsPagerActivity.class,
                new android.content.Intent().putExtra("newsId", "105")).setup().get();
        ViewPager pager = a.findViewById(R.id.pager);
        assertTrue(until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        pager.setCurrentItem(1);
        until(() -> ((TextView) a.findViewById(R.id.tv_desc)).getText().toString().contains("侧面"));
        assertEquals("2/3 侧面", ((TextView) a.findViewById(R.id.tv_desc)).getText().toString());
    }
}
