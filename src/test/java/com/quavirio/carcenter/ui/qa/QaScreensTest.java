/*
 * Robolectric tests at phone size that tap the controls of the Q&A screens and check what each tap
 * opens or stores. They cover feed rows, the expert and advisor lists, question detail, the ask
 * menu, notices, received replies and the ranking. A fragment screen is identified by the
 * class_name extra of the intent the tap started, through opened. A reply dialog is checked and
 * closed through replyBox. The two expert-list tests count requests with QaSteps.asked. They wrap
 * their touch sequences in the System.getProperties() monitor so no server answer arrives in
 * between.
 */
package com.quavirio.carcenter.ui.qa;

import static com.quavirio.carcenter.Touch.tap;
import static com.quavirio.carcenter.ui.qa.QaSteps.feed;
import static com.quavirio.carcenter.ui.qa.QaSteps.login;
import static com.quavirio.carcenter.ui.qa.QaSteps.main;
import static com.quavirio.carcenter.ui.qa.QaSteps.next;
import static com.quavirio.carcenter.ui.qa.QaSteps.question;
import static com.quavirio.carcenter.ui.qa.QaSteps.route;
import static com.quavirio.carcenter.ui.qa.QaSteps.scrolledTo;
import static com.quavirio.carcenter.ui.qa.QaSteps.row;
import static com.quavirio.carcenter.ui.qa.QaSteps.shows;
import static com.quavirio.carcenter.ui.qa.QaSteps.started;
import static com.quavirio.carcenter.ui.qa.QaSteps.until;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.Store;

/** At phone size: the controls that the Q&A screens show take a person's tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class QaScreensTest extends QaBase {

    /** The class name of the fragment screen that the last tap started. */
    private static String opened(Activity from) {
        // started gives the intent of the activity the last tap started. Fragment screens are told
        // apart by its class_name extra.
        return started(from).getStringExtra("class_name");
    }

    /** The text box of the reply dialog that the last tap showed. */
    private static EditText replyBox() {
        // Waits until a dialog exists and is showing, since the tap before it may show the dialog
        // later.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog reply = ShadowDialog.getLatestDialog();
        EditText box = reply.findViewById(R.id.editText);
        // Fails with the dialog named when it has no editText, i.e. it is not a reply dialog.
        assertTrue("the reply box of " + reply, box != null);
        assertTrue(box.isShown());
        // Dismisses the dialog so the next tap's dialog is the latest one. The returned box
        // belongs to a closed dialog.
        reply.dismiss();
        return box;
    }

    @Test
    public void feedRowsReplyVoteAndLeadToTopicsExpertsAndAnAdvisor() {
        login(1003);
        MainActivity main = main();
        RecyclerView list = feed(main);
        // The banner's first child is the container whose children are the banner pages.
        android.view.ViewGroup banner = (android.view.ViewGroup) ((android.view.ViewGroup) main.findViewById(R.id.answer_banner)).getChildAt(0);
        // Waits for the banner to get pages before tapping the first one.
        assertTrue(until(() -> banner.getChildCount() > 0));
        tap(banner.getChildAt(0));
        assertTrue(opened(main).endsWith("AnswerDetailFragment"));
        tap(main, R.id.tv_more_interesting);
        assertTrue(opened(main).endsWith("InterestingFragment"));
        tap(row(scrolledTo(list, "十万左右的家用SUV买哪款")).findViewById(R.id.reply_layout));
        replyBox();
        tap(row(scrolledTo(list, "轩逸和朗逸选哪个")).findViewById(R.id.btn));
        // Exactly one answer by user 1003 with a non-empty vote_id must exist for question 103, so
        // one tap casts one vote.
        assertTrue(until(() -> Store.filter(Store.where("answers", "question_id", 103),
                a -> "1003".equals(Store.str(a, "uid")) && !Store.str(a, "vote_id").isEmpty()).size() == 1));
        tap(scrolledTo(list, "更多专家"));
        Activity experts = next(main);
        tap(row(scrolledTo(experts.findViewById(R.id.recyclerView), "官方小编")).findViewById(R.id.tiwen));
        shows(next(experts), "正在向专家 官方小编 提问");
        // Goes up two levels from the advisor's name to the card that holds its ask button.
        View advisor = (View) scrolledTo(list, "销售顾问张敏").getParent().getParent();
        tap(advisor.findViewById(R.id.btn_ask));
        Activity ask = next(main);
        shows(ask, "正在向车顾问 销售顾问张敏 提问");
    }

    /**
     * A finger drag to the end of 更多专家 that comes to rest before the next page has come asks for that page once;
     * so does a second short drag at the end, lifted while that page's request is on its way;
     * also after a pull, which asks the first page once.
     */
    @Test
    public void aDragToTheEndOfTheExpertsAsksForTheNextPageOnce() {
        java.util.List<Object> added = new java.util.ArrayList<>();
        for (int uid = 2101; uid <= 2110; uid++) {  // a first page of ten experts, its cursor 2101
            added.add(Store.insert("qa_users", null, com.alibaba.fastjson.JSON.parseObject("{\"uid\":" + uid + ",\"name\":\"专家" + uid + "\",\"type\":2}")));
        }
        MainActivity main = main();
        com.quavirio.carcenter.ui.qa.fragment.AnswerMoreExpertFragment.open(main);
        RecyclerView list = next(main).findViewById(R.id.recyclerView);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 17));  // 6 recommended, the first page, the load-more row
        ((com.quavirio.carcenter.widget.recyclerviewtool.RefreshView) list.getParent()).autoRefresh();  // a pull asks the first page once
        QaSteps.requestsAnswered();
        // asked counts the requests to user/list? carrying max=0, here the first page fetched at
        // opening and again by the pull.
        assertEquals(2, QaSteps.asked("user/list?", "max=0"));  // the opening's and the pull's
        assertEquals(17, list.getAdapter().getItemCount());
        // Position 15 stops short of the load-more row at 16, so the drag itself has to reach the
        // list's end.
        list.scrollToPosition(15);
        shadowOf(getMainLooper()).idle();
        // Per the existing lock comment, the server can't answer while this monitor is held, so
        // both drags happen before any page comes.
        synchronized (System.getProperties()) {  // the stand-in reads its store under this lock (Store.tables): no answer comes meanwhile
            drag(list, 300);  // up the list, still, and off
            shadowOf(getMainLooper()).idle();  // the page is asked
            drag(list, 100);  // again at the end
            shadowOf(getMainLooper()).idle();
        }
        // Releases the answers held back and lets every request be handled before counting.
        QaSteps.requestsAnswered();
        java.util.List<String> names = expertNames(list);
        // Each name appearing once means the next page was added once, not once per drag.
        assertEquals(names.toString(), 1, java.util.Collections.frequency(names, "官方小编"));
        assertEquals(names.toString(), 1, java.util.Collections.frequency(names, "汽车专家王工"));
        // The page after cursor 2101 was asked for exactly once, across the resting drag and the
        // second drag.
        assertEquals(1, QaSteps.asked("user/list?", "max=2101"));
        // Takes the ten added experts out of the Store.
        Store.table("qa_users").removeAll(added);
    }

    /** The names listed on 更多专家, in order. */
    private static java.util.List<String> expertNames(RecyclerView list) {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Reads the adapter's data list rather than the views, so rows off screen count too.
        for (com.quavirio.carcenter.bean.user.User u : ((com.quavirio.carcenter.ui.qa.adapter.AnswerExpertAdapter) list.getAdapter()).getDataLists()) {
            names.add(u.getName());
        }
        return names;
    }

    /** A finger drag up the list by dy px: down, moved, held still, and lifted with no fling. */
    public static void drag(RecyclerView list, int dy) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // Starts at the list's centre in window coordinates, the same frame that the root view's
        // dispatch uses.
        int x = at[0] + list.getWidth() / 2, y = at[1] + list.getHeight() / 2;
        // Every event shares this down time, with event times offset from it, as one gesture.
        long t = android.os.SystemClock.uptimeMillis();
        // Events run at 0, 100, 200, 600 and 650 ms. The finger rises dy/2, then dy, holds for 400
        // ms and lifts. With dy 300, y goes y, y-150, y-300, y-300, y-300. The hold brings the
        // speed at lift to zero, so there is no fling.
        for (int[] e : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 0, 0}, {android.view.MotionEvent.ACTION_MOVE, 100, dy / 2},
                {android.view.MotionEvent.ACTION_MOVE, 200, dy}, {android.view.MotionEvent.ACTION_MOVE, 600, dy}, {android.view.MotionEvent.ACTION_UP, 650, dy}}) {
            // Dispatching through the root view lets parents such as the refresh layout see the
            // gesture as on a device.
            list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + e[1], e[0], x, y - e[2], 0));
        }
    }

    @Test
    public void aQuestionWithoutACategoryShowsNoCategoryTag() {
        login(1002);
        Activity ask = route("xycar://askqa?qatype=0");
        ((EditText) ask.findViewById(R.id.editText)).setText("自动挡的车怎么溜坡？");
        // The action bar's right button posts the question without picking a category.
        tap(((XActionBar) ask.findViewById(R.id.post_xab)).getRightOne());
        assertTrue(until(() -> Store.find("questions", "content", "自动挡的车怎么溜坡？") != null));
        RecyclerView list = feed(main());
        // A question with no category shows no qa_type tag on its feed row.
        assertFalse(row(scrolledTo(list, "自动挡的车怎么溜坡")).findViewById(R.id.qa_type).isShown());
        // A question with a category still shows it, here 买车.
        assertEquals("买车", ((TextView) row(scrolledTo(list, "十万左右的家用SUV买哪款")).findViewById(R.id.qa_type)).getText().toString());
    }

    @Test
    public void questionDetailTakesAnswersAgreesRepliesAndFollowsFromThePraiseList() {
        Activity detail = question(1003, 101, "预算有限");
        tap(detail, R.id.editLayout);
        replyBox();
        tap(detail, R.id.reply_layout);
        replyBox();
        tap(detail, R.id.xiv_praise);
        // Praising the question stores an agree by user 1003.
        assertTrue(until(() -> Store.find("agrees", "uid", 1003) != null));
        tap(detail, R.id.rl_zan);
        Activity praised = next(detail);
        // ll_attention on 小雨's row in the praise list follows that user, whom the check below
        // finds as target 1002.
        tap(row(shows(praised, "小雨")).findViewById(R.id.ll_attention));
        assertTrue(until(() -> !Store.filter(Store.where("follows", "uid", "1003"), f -> "1002".equals(Store.str(f, "target_uid"))).isEmpty()));
        View answer = row(scrolledTo(detail.findViewById(R.id.answer_detail_rv), "推荐哈弗H6"));
        int agrees = Store.num(Store.find("answers", "answer_id", 501), "agree_count");
        tap(answer.findViewById(R.id.zan_layout));
        // Reads the count first, so the check holds for any seeded value.
        assertTrue(until(() -> Store.num(Store.find("answers", "answer_id", 501), "agree_count") == agrees + 1));
        tap(answer.findViewById(R.id.huifu_layout));
        replyBox();
    }

    @Test
    public void theAskMenuOpensAskAndVoteAndTheAskScreenItsTopicCityAndPictures() {
        login(1002);
        // The nonres route opens a screen whose tiwen button shows the ask menu.
        Activity zero = route("xycar://nonres");
        tap(zero, R.id.tiwen);
        // Idles a second of looper time so the menu dialog is showing before its buttons are
        // looked up.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(menu.findViewById(R.id.btn2));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // btn2 of the menu opens the vote screen, PostVoteFragment.
        assertTrue(opened(zero).endsWith("PostVoteFragment"));
        tap(zero, R.id.tiwen);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn1));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // btn1 opens the ask screen as an activity, so next returns it.
        Activity ask = next(zero);
        tap(ask, R.id.huati);
        assertTrue(opened(ask).endsWith("TopicSelectFragment"));
        tap(ask, R.id.city);
        assertTrue(started(ask).getComponent().getClassName().endsWith("SelectCityActivity"));
        tap(ask.findViewById(R.id.recyclerView).findViewById(R.id.add));
        // peekNextStartedActivity only checks that the add tile started a screen, without taking
        // it off the queue.
        assertTrue(until(() -> shadowOf(ask).peekNextStartedActivity() != null));
    }

    @Test
    public void noticesOpenTheirQuestionAndSelectedOnesAreDeleted() {
        login(1001);
        Activity notices = route("xycar://qa_notification");
        // Tapping a notice's content opens the question it is about.
        tap(row(shows(notices, "汽车专家王工 回答了你的问题")).findViewById(R.id.content_layput));
        shows(next(notices), "预算有限");
        // The action bar's right button switches the notices into selection, where 全选 and del
        // appear.
        tap(((XActionBar) notices.findViewById(R.id.notice_xab)).getRightOne());
        tap(shows(notices, "全选"));
        tap(notices, R.id.del);
        // Both notices, ids 1 and 2, must be gone from the Store.
        assertTrue(until(() -> Store.find("messages", "id", 1) == null && Store.find("messages", "id", 2) == null));
    }

    @Test
    public void aReceivedReplyOpensTheReplyBox() {
        login(1001);
        MainActivity main = main();
        com.quavirio.carcenter.ui.mine.fragments.MyReceiveReplyFragment.open(main);
        Activity replies = next(main);
        // The reply list is found as the parent of a row containing 发表的内容.
        RecyclerView list = (RecyclerView) row(shows(replies, "发表的内容")).getParent();
        tap(row(scrolledTo(list, "推荐哈弗H6")).findViewById(R.id.huifu_layout));
        replyBox();
    }

    @Test
    public void theAdvisorsListFiltersByCityAndBrand() {
        MainActivity main = main();
        com.quavirio.carcenter.ui.qa.fragment.AnswerMoreConsultantFragment.open(main);
        Activity advisors = next(main);
        tap(advisors, R.id.ll_city);
        // The city filter opens SelectCityActivity.
        assertTrue(started(advisors).getComponent().getClassName().endsWith("SelectCityActivity"));
        tap(advisors, R.id.ll_brand);
        // The brand filter opens SelectAllCarAcitivity.
        assertTrue(started(advisors).getComponent().getClassName().endsWith("SelectAllCarAcitivity"));
    }

    /** A later page of 更多专家 that fails shows 加载失败，点击重试 and asks nothing more until a tap, which asks it once, a drag meanwhile included. */
    @Test
    public void aFailedPageOfTheExpertsIsAskedAgainOnlyByATap() {
        java.util.List<Object> added = new java.util.ArrayList<>();
        for (int uid = 2100; uid <= 2110; uid++) {  // a first page of ten experts, its cursor 2101; 2100, which the app can't read, fails the next
            added.add(Store.insert("qa_users", null, com.alibaba.fastjson.JSON.parseObject("{\"uid\":" + uid + ",\"name\":\"专家" + uid + "\",\"type\":2"
                    + (uid == 2100 ? ",\"is_official\":\"否\"}" : "}"))));
        }
        MainActivity main = main();
        com.quavirio.carcenter.ui.qa.fragment.AnswerMoreExpertFragment.open(main);
        RecyclerView list = next(main).findViewById(R.id.recyclerView);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 17));  // 6 recommended, the first page, the load-more row
        // Scrolling to the load-more row at 16 asks for the next page, which fails on uid 2100.
        list.scrollToPosition(16);
        QaSteps.requestsAnswered();
        // The failed page was asked once, and nothing asked it again on its own.
        assertEquals(1, QaSteps.asked("user/list?", "max=2101"));
        ((java.util.Map<?, ?>) added.get(0)).remove("is_official");
        synchronized (System.getProperties()) {  // no answer comes meanwhile (see the drag test)
            tap(QaSteps.showsIn(list, "加载失败，点击重试"));
            // A drag at the end while the retried page is on its way must not ask it a third time.
            drag(list, 100);  // at the end while the page is on its way
            shadowOf(getMainLooper()).idle();
        }
        QaSteps.requestsAnswered();
        // Two requests in all: the failed one and the tap's retry.
        assertEquals(2, QaSteps.asked("user/list?", "max=2101"));
        java.util.List<String> names = expertNames(list);
        // The retried page was added once, so 专家2100 appears once.
        assertEquals(names.toString(), 1, java.util.Collections.frequency(names, "专家2100"));
        assertEquals(names.toString(), 1, java.util.Collections.frequency(names, "官方小编"));
        // Takes the eleven added experts out of the Store.
        Store.table("qa_users").removeAll(added);
    }

    @Test
    public void theRankingOffersAPlainUserItsPacesetterPage() {
        login(1003);
        MainActivity main = main();
        // Opens the ranking for user 1003, who is also the one signed in.
        com.quavirio.carcenter.ui.qa.fragment.AnswersRankFragment.open(main, new com.quavirio.carcenter.bean.user.User(1003, "车友", 0));
        Activity rank = next(main);
        // 我要当标兵 must take the tap and start its page.
        tap(shows(rank, "我要当标兵"));
        started(rank);  // its page opens
    }
}
