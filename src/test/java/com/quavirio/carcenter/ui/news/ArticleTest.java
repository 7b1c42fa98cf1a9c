/*
 * Robolectric tests open articles through news links and check their related-car bar and the
 * enquiry screen it starts. Because Robolectric runs no page script, the article's share menu
 * reply is fed by hand through the page's JavaScript interface. The picture-story screen is
 * checked for paging and captions, for its comment, share, save and close controls, and for a save
 * after a story that did not load. StubServer is started once for the class, before any test runs.
 */
package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static com.quavirio.carcenter.ui.news.NewsTests.started;
import static com.quavirio.carcenter.ui.news.NewsTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.utils.manager.RouteManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** An article from a link, its related cars' enquiry; a picture story, its controls and share sheet; at phone size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ArticleTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /** The article a news link opens, its page loaded. */
    private static Activity article(String newsId) {
        // The main screen routes the news link, and next returns the article screen it started;
        // the helper waits for the page to load before returning it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteManager.getInstance(main).route(WebBean.getWebPage("xycar://newsdetail?newsid=" + newsId));
        Activity article = next(main);
        NewsTests.pageLoaded(article);
        return article;
    }

    @Test
    public void newsLinkOpensArticleWhoseRelatedCarOpensTheEnquiry() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteManager.getInstance(main).route(WebBean.getWebPage("xycar://newsdetail?newsid=103"));
        // The article is built from the intent main started but only created, so the bar can be
        // checked before any related cars arrive.
        ActivityController<NewsDetailActivity> opened = Robolectric.buildActivity(NewsDetailActivity.class, started(main)).create();
        // before its related cars arrive the bar offers no car and no 询底价
        assertEquals(View.GONE, opened.get().findViewById(R.id.rl_car_detail).getVisibility());
        assertEquals(View.GONE, opened.get().findViewById(R.id.ll_car_more).getVisibility());
        // The rest of the lifecycle then runs, and the related cars load into the bar.
        Activity article = opened.start().postCreate(null).resume().visible().get();
        NewsTests.pageLoaded(article);
        shows(article, "13.5万起");  // 星途SUV's page: 13.5-13.5万
        shows(article, "星途SUV");
        Touch.tap(article, R.id.tv_query_price);
        assertEquals(EnquiryFragment.class.getName(), started(article).getStringExtra("class_name"));
    }

    @Test
    public void articleShareButtonOpensTheShareSheetThatThePageOffers() {
        NewsDetailActivity article = (NewsDetailActivity) article("103");
        org.robolectric.shadows.ShadowWebView web = shadowOf(article.mAgentWeb.getWebCreator().getWebView());
        // once the article is set the app asks the page for its menu; Robolectric runs no script,
        // so the answer of html/articleNews.html's getHeadMenuInfo is played here
        assertTrue(until(() -> "javascript:getHeadMenuInfo(1)".equals(web.getLastEvaluatedJavascript())));
        // Each query value is URL-encoded, so the Chinese text and the nested link survive as
        // single parameters.
        String share = "xycar://share?title=" + Uri.encode("十五万预算买什么车 导购推荐") + "&desc=" + Uri.encode("预算有限也能买到好车。")
                + "&link=" + Uri.encode("file:///android_asset/html/articleNews.html?newsId=103")
                + "&img_url=" + Uri.encode("http://img1.cdn.example/news/103.jpg") + "&platform=7";
        ((AndroidInterface) web.getJavascriptInterface("xyCar")).getAppShareInfo("{\"headMenuSigle\":{\"title\":\"分享\",\"url\":\"" + share + "\"}}");
        Touch.tap(article, R.id.iv_share);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Touch.tap(shows(() -> sheet.getWindow().getDecorView(), "=微信好友"));
        // Choosing a target dismisses nothing here, and the share ends with a success toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRelatedCarShowsItsLowestDealerPrice() {
        shows(article("102"), "15.9万起");  // 远航轿车's page: 15.9-15.9万
    }

    @Test
    public void twoRelatedCarsOpenTheirListWhoseCarOpensTheEnquiry() {
        Activity article = article("101");
        // The tap goes to the text's parent, which is the row that handles the click.
        Touch.tap((View) shows(article, "2款相关车型").getParent());
        View popup = shadowOf(article.getApplication()).getLatestPopupWindow().getContentView();
        TextView ask = shows(() -> popup, "询底价");
        // A non-zero height shows the popup's list was laid out, not just created.
        assertTrue(popup.findViewById(R.id.rv).getHeight() > 0);
        Touch.tap(ask);
        assertEquals(EnquiryFragment.class.getName(), started(article).getStringExtra("class_name"));
    }

    @Test
    public void pictureStoryPagesThroughItsPicturesWithCaptions() {
        ImageNewsPagerActivity a = Robolectric.buildActivity(ImageNewsPagerActivity.class,
                new android.content.Intent().putExtra("newsId", "105")).setup().get();
        ViewPager pager = a.findViewById(R.id.pager);
        assertTrue(until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        pager.setCurrentItem(1);
        // The result of until is not asserted; the caption is checked on the next line.
        until(() -> ((TextView) a.findViewById(R.id.tv_desc)).getText().toString().contains("侧面"));
        // Page index 1 is shown as 2 of 3.
        assertEquals("2/3 侧面", ((TextView) a.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void pictureStoryOpensItsCommentsSharesSavesAndCloses() {
        ImageNewsPagerActivity a = Robolectric.buildActivity(ImageNewsPagerActivity.class,
                new Intent().putExtra("newsId", "105")).setup().get();
        assertTrue(until(() -> ((ViewPager) a.findViewById(R.id.pager)).getAdapter() != null));
        Touch.tap(a, R.id.ll_comment);  // no comment yet: the entry shows by its art alone
        Intent list = started(a);
        assertEquals(CommentFragment.class.getName(), list.getStringExtra("class_name"));
        // The comment icon opens the list without the input dialog, while the hint below opens it
        // with the dialog.
        assertFalse(list.getBooleanExtra("openDialog", true));
        Touch.tap(shows(a, "说点什么吧～"));
        assertTrue(started(a).getBooleanExtra("openDialog", false));

        Touch.tap(shows(a, "=分享"));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        Touch.tap(shows(() -> sheet.getWindow().getDecorView(), "=微信好友"));
        // Choosing a target closes the sheet before the toast.
        assertFalse(sheet.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Touch.tap(shows(a, "=分享"));
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        Touch.tap(shows(() -> again.getWindow().getDecorView(), "=取消"));
        assertFalse(again.isShowing());

        Touch.tap(shows(a, "=保存"));
        // Saving asks for storage permissions, and the second permission requested is write
        // access.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[1]);
        Touch.tap(a, R.id.iv_close);
        assertTrue(a.isFinishing());
    }

    @Test
    public void pictureStoryThatDidNotLoadSavesNothing() {
        ImageNewsPagerActivity a = Robolectric.buildActivity(ImageNewsPagerActivity.class,
                new Intent().putExtra("newsId", "999")).setup().get();  // no such story
        com.quavirio.carcenter.ui.qa.QaSteps.requestsAnswered();
        // Granting the permissions moves save past the request, so it fails only because no
        // picture loaded.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Touch.tap(shows(a, "=保存"));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }
}
