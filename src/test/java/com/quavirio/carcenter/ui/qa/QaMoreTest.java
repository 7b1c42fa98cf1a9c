/*
 * Robolectric tests of the Q&A area on a phone-size screen. They extend QaBase, so StubServer runs
 * and each test's screens are closed after it. A test signs in through login or question, drives
 * screens with QaSteps and Touch, and then reads StubServer's Store to check what the screens
 * sent. Areas covered are search and its paging, the latest list, votes, price requests, an
 * advisor's home, categories, question actions and answer threads. Pickers started for a result
 * don't hand it back on their own, so back passes each one up in turn. Tests that insert or alter
 * Store rows directly restore them in finally blocks.
 */
package com.quavirio.carcenter.ui.qa;

import static com.quavirio.carcenter.Touch.tap;
import static com.quavirio.carcenter.ui.qa.QaSteps.feed;
import static com.quavirio.carcenter.ui.qa.QaSteps.find;
import static com.quavirio.carcenter.ui.qa.QaSteps.login;
import static com.quavirio.carcenter.ui.qa.QaSteps.main;
import static com.quavirio.carcenter.ui.qa.QaSteps.next;
import static com.quavirio.carcenter.ui.qa.QaSteps.question;
import static com.quavirio.carcenter.ui.qa.QaSteps.route;
import static com.quavirio.carcenter.ui.qa.QaSteps.row;
import static com.quavirio.carcenter.ui.qa.QaSteps.scrolledTo;
import static com.quavirio.carcenter.ui.qa.QaSteps.shows;
import static com.quavirio.carcenter.ui.qa.QaSteps.showsIn;
import static com.quavirio.carcenter.ui.qa.QaSteps.until;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.main.fragment.TabThreeFragment;
import com.quavirio.carcenter.widget.DialogOkCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.Store;

/** Search, a question's actions, vote, a price from an advisor, an advisor's home, categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class QaMoreTest extends QaBase {

    /** Hands a finished picker's result to the screen that started it. */
    private static void back(Activity caller, Activity picker) {
        // The picker must have called finish before its result is passed on.
        assertTrue(until(picker::isFinishing));
        // Robolectric does not deliver a finished activity's result by itself. receiveResult
        // matches the picker's own intent to the startActivityForResult call that launched it,
        // then calls the caller's onActivityResult with the picker's code and data.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Tab 2 (Q&A) of a started program, showing its recommended feed. */
    private static View tabTwo(MainActivity main) {
        // feed is called for its effect of bringing up the Q&A feed before the fragment is looked
        // up.
        feed(main);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabThreeFragment) {
                return f.getView();
            }
        }
        // Reached only when no fragment of the main screen is a TabThreeFragment.
        throw new AssertionError("no Q&A tab");
    }

    @Test
    public void searchFindsAQuestionAndOpensItThenClearsAndCloses() {
        MainActivity main = main();
        tabTwo(main).findViewById(R.id.iv_search).performClick();
        Activity search = next(main);
        ((EditText) search.findViewById(R.id.xet_search)).setText("家用SUV");
        // row climbs from the matched title to the whole result row, whose click opens the
        // question.
        row(shows(search, "十万左右的家用SUV买哪款")).performClick();
        shows(next(search), "预算有限，主要上下班代步");
        tap(search, R.id.xbt_voicesearch);
        // The voice-search button must leave the search box empty.
        assertEquals("", ((EditText) search.findViewById(R.id.xet_search)).getText().toString());
        tap(search, R.id.xtv_cancel);
        // Cancel must finish the search screen.
        assertTrue(search.isFinishing());
    }

    /** 保养 finds two pages; a next page asked just before the text became 保养一次 does not come in as that text's results. */
    @Test
    public void aNextPageOfEarlierTextLeavesTheNewTextsResults() throws InterruptedException {
        java.util.List<Object> added = new java.util.ArrayList<>();
        // Thirty-one copies of question 102 with 保养 in their titles. Together with the seeded
        // matches, the search for 保养 then fills a first page of 20 and needs a second.
        for (int i = 1; i <= 31; i++) {
            com.alibaba.fastjson.JSONObject q = Store.copy(Store.get("questions", "question_id", 102), "question_id");
            q.put("title", "保养问题第" + i + "期");
            added.add(Store.insert("questions", "question_id", q));
        }
        try {
            MainActivity main = main();
            tabTwo(main).findViewById(R.id.iv_search).performClick();
            Activity search = next(main);
            EditText text = search.findViewById(R.id.xet_search);
            text.setText("保养");
            RecyclerView list = search.findViewById(R.id.rv);
            com.youth.xframe.adapter.XRecyclerViewAdapter<?> rows = (com.youth.xframe.adapter.XRecyclerViewAdapter<?>) list.getAdapter();
            // The first page holds exactly 20 rows before the list is scrolled.
            assertTrue(until(() -> rows.getDataCount() == 20));
            list.scrollToPosition(rows.getItemCount() - 1);  // the load-more row asks for page 2
            shadowOf(getMainLooper()).idle();
            // Polls for at most 250 rounds of 20 ms, about five seconds, and stops early once
            // HttpEngine has no call pending. The main looper is not idled here, so page 2's
            // answer stays queued, unhandled.
            for (int i = 0; i < 250 && !com.quavirio.xframe.net.HttpEngine.calls().isEmpty(); i++) {
                Thread.sleep(20);  // page 2 answered, its answer not yet handled
            }
            // The text changes while page 2 of 保养 is still waiting to be handled. This is the
            // order the test is built on.
            text.setText("保养一次");
            QaSteps.requestsAnswered();
            // Only one question matches 保养一次. A count of 21 or more would mean the late page was
            // appended to the new results.
            assertTrue(until(() -> rows.getDataCount() == 1));
            // No 保养问题 title may be anywhere on the search screen once the late page has been
            // handled.
            assertNull(find(search.getWindow().getDecorView(), "保养问题"));
        } finally {
            // Runs even if an assertion fails, so the 31 copies never reach later tests.
            Store.table("questions").removeAll(added);
        }
    }

    @Test
    public void latestPageListsQuestionsAndItsZeroEntryOpensTheUnanswered() {
        MainActivity main = main();
        View tab = tabTwo(main);
        // The news button moves the Q&A tab's pager to its 最新 page, and settle lets the pager come
        // to rest before the page's view is read.
        tab.findViewById(R.id.news).performClick();
        com.quavirio.carcenter.Touch.settle(tab.findViewById(R.id.container));
        View latest = ((FragmentPagerAdapter) ((ViewPager) tab.findViewById(R.id.container)).getAdapter()).getItem(1).getView();
        // Waits until the latest list holds more than one item, meaning its rows have come.
        assertTrue(until(() -> ((RecyclerView) latest.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 1));
        scrolledTo(latest.findViewById(R.id.recyclerView), "保养一次大概多少钱");
        ((RecyclerView) latest.findViewById(R.id.recyclerView)).scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        tap(latest.findViewById(R.id.iv_zero));
        // The screen that iv_zero opens must list 保养一次大概多少钱.
        shows(next(main), "保养一次大概多少钱");
    }

    /** On 最新, a question's reply box closed, then opened again after a refresh put a newer question on top, answers that question. */
    @Test
    public void aReplyOnLatestAfterARefreshGoesToTheQuestionTapped() {
        // User 1003 is signed in so the reply box accepts an answer.
        login(1003);
        MainActivity main = main();
        View tab = tabTwo(main);
        tab.findViewById(R.id.news).performClick();
        com.quavirio.carcenter.Touch.settle(tab.findViewById(R.id.container));
        RecyclerView list = ((FragmentPagerAdapter) ((ViewPager) tab.findViewById(R.id.container)).getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        tap(row(scrolledTo(list, "保养一次大概多少钱")).findViewById(R.id.reply_layout));
        // The first reply box is closed unused. This way the tap after the refresh has to open a
        // new one bound to the row then under the finger.
        ShadowDialog.getLatestDialog().dismiss();
        // Question 102 is copied with a new title, so the refresh brings a newer question into the
        // list.
        com.alibaba.fastjson.JSONObject newer = Store.copy(Store.get("questions", "question_id", 102), "question_id");
        newer.put("title", "冬天胎压打多少合适？");
        Store.insert("questions", "question_id", newer);
        try {
            ((com.quavirio.carcenter.widget.recyclerviewtool.RefreshView) list.getParent()).autoRefresh();
            // The new question must have come into the list before the row is looked up again.
            scrolledTo(list, "冬天胎压打多少合适");
            // Looks the 保养 row up afresh by its text, so the tap lands on its row after the shift.
            tap(row(scrolledTo(list, "保养一次大概多少钱")).findViewById(R.id.reply_layout));
            android.app.Dialog reply = ShadowDialog.getLatestDialog();
            ((EditText) reply.findViewById(R.id.editText)).setText("外面的连锁店便宜一些");
            tap(reply.findViewById(R.id.send));
            assertTrue(until(() -> Store.find("answers", "content", "外面的连锁店便宜一些") != null));
            // The answer must be stored against question 102, the one tapped, and not against
            // whichever question now sits at the row's old position.
            assertEquals("102", Store.str(Store.find("answers", "content", "外面的连锁店便宜一些"), "question_id"));
        } finally {
            // Takes the inserted question out even when an assertion above fails.
            Store.table("questions").remove(newer);
        }
    }

    @Test
    public void opinionVoteIsStoredOnlyWithTwoOptions() {
        login(1002);
        // The askqa route with qatype=1 opens the ask screen for an opinion vote.
        Activity vote = route("xycar://askqa?qatype=1");
        tap(vote, R.id.title2);
        ((EditText) vote.findViewById(R.id.editText)).setText("买车最看重哪一点？大家来投个票");
        LinearLayout options = vote.findViewById(R.id.topic_type_layout);
        ((EditText) options.getChildAt(0).findViewById(R.id.content)).setText("省油");
        tap(vote, R.id.send);
        // With one option filled, send is refused with this toast, and no question is stored yet.
        assertEquals("请至少填写2个观点", ShadowToast.getTextOfLatestToast());
        ((EditText) options.getChildAt(1).findViewById(R.id.content)).setText("空间");
        tap(vote, R.id.send);
        assertTrue(until(() -> Store.find("questions", "content", "买车最看重哪一点？大家来投个票") != null));
        String stored = Store.str(Store.find("questions", "content", "买车最看重哪一点？大家来投个票"), "vote");
        // Both options must be in the stored vote field.
        assertTrue(stored.contains("省油") && stored.contains("空间"));
        // Opens the new vote's page by the question_id the Store gave it.
        Activity poll = route("xycar://topic?topicid=" + Store.str(Store.find("questions", "content", "买车最看重哪一点？大家来投个票"), "question_id"));
        // A new vote has no voters, so the page shows 共0人投票.
        shows(poll, "共0人投票");
        shows(poll, "空间");
    }

    @Test
    public void priceRequestWithTheSmsCodeReachesTheAdvisor() {
        login(1001);
        Activity detail = route("xycar://topic?topicid=101");
        // The get-price control belongs to the answer row containing 可以到店试驾, reached through row.
        tap(row(shows(detail, "可以到店试驾")).findViewById(R.id.tv_get_price));
        Activity price = next(detail);
        tap(price, R.id.rl_like_car_type);
        Activity cars = next(price);
        row(shows(cars, "一汽丰田")).performClick();
        row(shows(cars, "凯美瑞")).performClick();
        Activity types = next(cars);
        row(shows(types, "1.5T 自动 舒适型")).performClick();
        // Results go up from the innermost picker: the types screen hands its choice to the cars
        // screen before the cars screen hands its own to the price form.
        back(cars, types);
        back(price, cars);
        tap(price, R.id.rl_car_city_name);
        Activity city = next(price);
        row(shows(city, "北京")).performClick();
        // The first 北京 picks the province in the list, and the second picks the city inside the
        // framelayout panel.
        row(showsIn(city.findViewById(R.id.framelayout), "北京")).performClick();
        back(price, city);
        ((EditText) price.findViewById(R.id.et_phone)).setText("13955556666");
        tap(price, R.id.tv_send);
        // The send button disabled means the code was requested and its countdown has begun.
        assertTrue(until(() -> !price.findViewById(R.id.tv_send).isEnabled()));
        EditText code = price.findViewById(R.id.et_code);
        code.setText("1");
        tap(price, R.id.btn_submit);
        // A wrong code is refused with the toast 验证码错误.
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // Takes the code StubServer stored for this phone number, which the form must accept.
        code.setText(Store.str(Store.find("codes", "mobile", "13955556666"), "code"));
        tap(price, R.id.btn_submit);
        assertTrue(until(() -> Store.find("comments", "parent_id", 502) != null));
        String inquiry = Store.str(Store.find("comments", "parent_id", 502), "inquiry");
        // The inquiry is stored as JSON text. It must carry the car chosen, the city chosen and
        // the phone number.
        assertTrue(inquiry.contains("\"car_id\":109") && inquiry.contains("\"city_id\":201") && inquiry.contains("13955556666"));
        // Exactly one request is stored for this parent_id, so the attempt with the wrong code
        // left nothing behind.
        assertEquals(1, Store.where("comments", "parent_id", 502).size());
    }

    @Test
    public void priceRequestOpensForAnAdvisorAnswerWithNoCity() {
        // The returned map is the Store's own row, so the removal below changes what StubServer
        // serves.
        java.util.Map<String, Object> answer = Store.find("answers", "answer_id", 502);
        // Keeps the old city to put back in finally, whatever the test does.
        Object city = answer.remove("city");
        try {
            // QaSteps.question is given user 1001, question 101 and the text the page must show.
            Activity detail = question(1001, 101, "可以到店试驾");
            tap(row(shows(detail, "可以到店试驾")).findViewById(R.id.tv_get_price));
            // The price form must open, naming the advisor, even though the answer has no city.
            shows(next(detail), "您正在向车顾问 销售顾问张敏 索要报价");
        } finally {
            answer.put("city", city);
        }
    }

    @Test
    public void advisorHomeFollowsAndCalls() {
        login(1002);
        // With CALL_PHONE granted to the application, the call can go ahead without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = main();
        // Waits for the LIVE_OPEN preference to read 1 before the advisor's home is opened.
        assertTrue(until(() -> com.quavirio.carcenter.utils.SPUtils.get("LIVE_OPEN", 0) == 1));
        com.quavirio.carcenter.utils.manager.RouteManager.openTaHome(main, "3001", 3);
        Activity home = next(main);
        shows(home, "销售顾问张敏");
        tap(home, R.id.tv_attention);
        // A follow must be stored from user 1002 to target 3001; the list is filtered because
        // others may follow 3001 too.
        assertTrue(until(() -> !Store.filter(Store.where("follows", "target_uid", "3001"),
                f -> "1002".equals(Store.str(f, "uid"))).isEmpty()));
        tap(home, R.id.tv_call);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof DialogOkCancel));
        // The call button opens a DialogOkCancel, and its 呼叫 button starts the call.
        showsIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫").performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        // The call intent's data must be the advisor's tel: number.
        assertEquals("tel:400-800-5001", call.getDataString());
    }

    @Test
    public void categoryTagListsThatCategoryOnlyAndItsRowsTakeAgreesAndReplies() {
        login(1003);
        MainActivity main = main();
        tap(row(scrolledTo(feed(main), "十万左右的家用SUV买哪款")).findViewById(R.id.qa_type));  // its category, 买车
        Activity buy = next(main);
        // Waits until the category screen's list view exists before looking into it.
        assertTrue(until(() -> buy.findViewById(R.id.buy_rv) != null));
        View row = row(scrolledTo(buy.findViewById(R.id.buy_rv), "轩逸和朗逸选哪个"));
        // A question of another category must not appear on the 买车 list.
        assertNull(find(buy.getWindow().getDecorView(), "保养一次大概多少钱"));
        // Reads the count first, so the check below holds for any seeded value.
        int agrees = Store.num(Store.find("questions", "question_id", 103), "agree_count");
        tap(row.findViewById(R.id.zan_layout));  // the row is bound again once the agree is stored
        assertTrue(until(() -> Store.num(Store.find("questions", "question_id", 103), "agree_count") == agrees + 1));
        // Looks the row up again after the agree, because the held row view was bound again when
        // the agree was stored.
        tap(row(scrolledTo(buy.findViewById(R.id.buy_rv), "轩逸和朗逸选哪个")).findViewById(R.id.reply_layout));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.editText).isShown());
    }

    /** Taps an entry of the latest action sheet, or a button of the latest alert; false if the sheet lacks it. */
    private static boolean choose(String text) {
        // Works on the latest dialog, whether it is an action sheet or an alert.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView sheet = root.findViewById(R.id.listview);
        if (sheet == null) {
            // An alert's content view holds its layout as the first child; the last child of that
            // layout is searched for the text.
            ViewGroup alert = (ViewGroup) ((ViewGroup) root.findViewById(android.R.id.content)).getChildAt(0);
            showsIn(alert.getChildAt(alert.getChildCount() - 1), text).performClick();
            // The alert branch reports true whenever it runs.
            return true;
        }
        // The loop stops one short of getCount, so the sheet's last entry is never compared and
        // its text counts as absent.
        for (int i = 0; i < sheet.getCount() - 1; i++) {
            if (text.equals(sheet.getItemAtPosition(i))) {
                // performItemClick is given no view, the position and id 0. The looper is then
                // idled so the click's effects run before the caller goes on.
                sheet.performItemClick(null, i, 0);
                shadowOf(getMainLooper()).idle();
                return true;
            }
        }
        return false;
    }

    @Test
    public void collectFollowAndSignUpOnAQuestionAreStoredAndTappingAgainUndoesThem() {
        Activity detail = question(1002, 101, "预算有限");
        // The first collect tap stores a favourite and the second removes it, each confirmed by
        // its own toast.
        tap(detail, R.id.iv_collect);
        assertTrue(until(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1002", Store.str(Store.find("favorites", "question_id", "101"), "uid"));
        tap(detail, R.id.iv_collect);
        assertTrue(until(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(Store.find("favorites", "question_id", "101"));
        // True when user 1002 follows user 1001. It is read after each tap below.
        BooleanSupplier follows = () -> !Store.filter(Store.where("follows", "uid", "1002"), f -> "1001".equals(Store.str(f, "target_uid"))).isEmpty();
        // The first tap gives 已取消关注, so 1002 already follows 1001 in the seed data and the button
        // toggles.
        tap(detail, R.id.tv_attention);
        assertTrue(until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(follows.getAsBoolean());
        tap(detail, R.id.tv_attention);
        assertTrue(until(() -> "已关注".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(follows.getAsBoolean());
        tap(shows(detail, "立即报名"));
        // 立即报名 must store a sign-up with attach_id 901.
        assertTrue(until(() -> Store.find("signs", "attach_id", "901") != null));
    }

    @Test
    public void ownAnswerCanBeDeletedWhileAnothersQuestionOffersOnlyAReport() {
        login(1002);
        Activity detail = route("xycar://topic?topicid=103");
        // Tapping the user's own answer brings up an action sheet that offers 删除.
        tap(shows(detail, "轩逸更省油"));
        assertTrue(choose("删除"));
        // Called again without checking the result. On a dialog with no list view, this presses
        // the alert's 删除 button.
        choose("删除");
        // The answer is marked deleted through deleted_at leaving 0, not by removing the row.
        assertTrue(until(() -> !"0".equals(Store.str(Store.find("answers", "answer_id", 503), "deleted_at"))));
        // Deleting the question's only answer brings its answer_count to zero.
        assertTrue(until(() -> Store.num(Store.find("questions", "question_id", 103), "answer_count") == 0));
        assertTrue(until(() -> find(detail.getWindow().getDecorView(), "轩逸更省油") == null));
        // The question is by another user, so its sheet must offer a report but no delete.
        row(detail.findViewById(R.id.xiv_praise)).performClick();
        assertFalse(choose("删除"));
        assertTrue(choose("举报"));
        assertTrue(choose("广告"));
        assertTrue(until(() -> Store.find("reports", "question_id", "103") != null));
        // The reason picked on the sheet is stored with the report.
        assertEquals("广告", Store.str(Store.find("reports", "question_id", "103"), "reason"));
    }

    @Test
    public void answerThreadShowsItsCommentsTakesALikeAndStoresAReply() throws Exception {
        login(1001);
        Activity detail = route("xycar://topic?topicid=101");
        // Tapping the 共4条评论 line opens the answer's comment thread.
        tap(scrolledTo(detail.findViewById(R.id.answer_detail_rv), "共4条评论"));
        Activity thread = next(detail);
        shows(thread, "后排空间也够用");
        // Reads the count first, so the check holds for any seeded value.
        int agrees = Store.num(Store.find("answers", "answer_id", 501), "agree_count");
        tap(row(shows(thread, "推荐哈弗H6")).findViewById(R.id.zan_layout));
        assertTrue(until(() -> Store.num(Store.find("answers", "answer_id", 501), "agree_count") == agrees + 1));
        // editLayout opens the reply dialog that the next lines fill in.
        tap(thread, R.id.editLayout);
        android.app.Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.editText)).setText("四驱版油耗高一些");
        // A small file with a .png name stands as the picture picked for the reply.
        java.io.File pic = java.io.File.createTempFile("pic", ".png");
        java.nio.file.Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Intent picked = new Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.List.of(pic.getPath())));
        ((android.support.v4.app.FragmentActivity) thread).getSupportFragmentManager().getFragments().get(0)
                .onActivityResult(13579, Activity.RESULT_OK, picked);
        reply.findViewById(R.id.send).performClick();
        assertTrue(until(() -> Store.find("comments", "content", "四驱版油耗高一些") != null));
        // The reply is stored as a comment whose parent_id is answer 501.
        assertEquals("501", Store.str(Store.find("comments", "content", "四驱版油耗高一些"), "parent_id"));
        View mine = row(shows(thread, "四驱版油耗高一些"));
        // The reply's picture shows either as a single image or in the long image list.
        assertTrue(until(() -> mine.findViewById(R.id.img).isShown() || mine.findViewById(R.id.recyclerView_img_long).isShown()));
        // Opens question 101's page again and finds the same reply there. Its image view is
        // reached through the text's parent.
        View onPage = ((View) scrolledTo(route("xycar://topic?topicid=101").findViewById(R.id.answer_detail_rv), "四驱版油耗高一些").getParent()).findViewById(R.id.iv);
        assertEquals(mine.findViewById(R.id.img).getHeight(), onPage.getHeight());  // the question's page sizes it as the thread does
    }
}
