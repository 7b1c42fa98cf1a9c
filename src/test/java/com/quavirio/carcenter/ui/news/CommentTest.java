/*
 * Robolectric tests post a comment on article 101 and read it back, check that article 104 shows
 * its empty notice, and check that commenting while signed out opens login. A further test replies
 * to a comment from the message bell. The send helper types into the most recent reply dialog and
 * presses send, and each posted text is then looked up in the Store comments table by its summary.
 */
package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.home;
import static com.quavirio.carcenter.ui.news.NewsTests.login;
import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static com.quavirio.carcenter.ui.news.NewsTests.started;
import static com.quavirio.carcenter.ui.news.NewsTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyMessageFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Store;
import server.StubServer;

/** Comments on an article, and the replies to one's comments on the bell; at phone size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CommentTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /**
     * The route opens all comments for article 101; next returns that screen.
     */
    private static Activity comments(MainActivity main) {
        RouteManager.getInstance(main).route(WebBean.getWebPage("xycar://allcomment?newsid=101"));
        return next(main);
    }

    private static void send(String text) {
        ReplyDialog dialog = null;
        // The loop keeps the last ReplyDialog in the shown order, which skips any other dialogs
        // that are open.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            dialog = d instanceof ReplyDialog ? (ReplyDialog) d : dialog;
        }
        assertTrue(dialog != null && dialog.isShowing());
        dialog.Edit.setText(text);
        dialog.findViewById(R.id.send).performClick();
    }

    @Test
    public void commentListShowsCommentsAndAPostedOneIsStoredAndShown() {
        login(1002);
        Activity list = comments(Robolectric.buildActivity(MainActivity.class).setup().get());
        shows(list, "这个价格很有竞争力");
        Touch.tap(shows(list, "说点什么吧～"));
        send("油耗表现如何");
        assertTrue(until(() -> Store.find("comments", "commentSummary", "油耗表现如何") != null));
        // The stored dataId is the article id as a string.
        assertEquals("101", Store.find("comments", "commentSummary", "油耗表现如何").get("dataId"));
        shows(list, "油耗表现如何");
    }

    @Test
    public void articleWithoutCommentsSaysSo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RouteManager.getInstance(main).route(WebBean.getWebPage("xycar://allcomment?newsid=104"));
        shows(next(main), "暂无评论");
    }

    @Test
    public void commentingLoggedOutOpensLogin() {
        // Signing out first makes the comment hint lead to login.
        LoginUtil.getInstance(RuntimeEnvironment.application).loginOut();
        Activity list = comments(Robolectric.buildActivity(MainActivity.class).setup().get());
        shows(list, "这个价格很有竞争力");
        Touch.tap(shows(list, "说点什么吧～"));
        until(() -> true); // runs ButterKnife's re-enable of clicks
        assertEquals(FastLoginFragment.class.getName(), started(list).getStringExtra("class_name"));
    }

    @Test
    public void bellShowsRepliesToMyCommentsAndAnswersOne() {
        login(1001);
        MainActivity main = home();
        NewsTests.tab0View(main).findViewById(R.id.iv_msg).performClick();
        Activity messages = next(main);
        assertEquals(MyMessageFragment.class.getName(), messages.getIntent().getStringExtra("class_name"));
        shows(messages, "同意，配置也不错");
        Touch.tap(((RecyclerView) messages.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.iv_comment));
        send("谢谢");
        assertTrue(until(() -> Store.find("comments", "commentSummary", "谢谢") != null));
        // The reply made by user 1001 refers to user 1002, the author of the answered comment.
        assertEquals(1002, Store.num(Store.find("comments", "commentSummary", "谢谢"), "referUserId"));
    }
}
