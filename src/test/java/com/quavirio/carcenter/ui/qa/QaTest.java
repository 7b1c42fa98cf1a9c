/*
 * Drives the Q&A screens end to end under Robolectric and checks both what they show and what
 * lands in the `Store` tables. Each test usually logs a user in from the `users` table, then opens
 * screens through `main()`, `route(...)` or a screen's `open` helper. It builds each started
 * screen with `next`, acts through taps and typed text, and waits with `until` for a row to appear
 * in `Store` or a text to show. Tests share the `Store` tables across the run: a question asked or
 * an answer posted stays for later tests. Only the two tests that insert rows of their own remove
 * them afterwards.
 */
package com.quavirio.carcenter.ui.qa;

import static com.quavirio.carcenter.Touch.tap;
import static com.quavirio.carcenter.ui.qa.QaSteps.feed;
import static com.quavirio.carcenter.ui.qa.QaSteps.find;
import static com.quavirio.carcenter.ui.qa.QaSteps.login;
import static com.quavirio.carcenter.ui.qa.QaSteps.main;
import static com.quavirio.carcenter.ui.qa.QaSteps.next;
import static com.quavirio.carcenter.ui.qa.QaSteps.question;
import static com.quavirio.carcenter.ui.qa.QaSteps.requestsAnswered;
import static com.quavirio.carcenter.ui.qa.QaSteps.route;
import static com.quavirio.carcenter.ui.qa.QaSteps.row;
import static com.quavirio.carcenter.ui.qa.QaSteps.scrolledTo;
import static com.quavirio.carcenter.ui.qa.QaSteps.shows;
import static com.quavirio.carcenter.ui.qa.QaSteps.showsIn;
import static com.quavirio.carcenter.ui.qa.QaSteps.started;
import static com.quavirio.carcenter.ui.qa.QaSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.ui.mine.fragments.MyDraftsFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyHomePageFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyReceiveReplyFragment;
import com.quavirio.carcenter.ui.qa.adapter.AnswersRecommendAdapter;
import com.quavirio.carcenter.ui.qa.fragment.AnswersRankFragment;
import com.quavirio.carcenter.ui.qa.fragment.AttentionAndFansFragment;
import com.quavirio.carcenter.ui.qa.fragment.MyAnswerBannerActivity;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.XActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import server.Store;

/** Questions and answers, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class QaTest extends QaBase {

    @Test
    public void tabTwoShowsTheRecommendedQuestions() {
        // `feed` taps the second tab and returns the list that holds the feed header. `scrolledTo`
        // then walks it row by row, wrapping with `% count`, until a shown `TextView` contains the
        // text.
        RecyclerView list = feed(main());
        scrolledTo(list, "十万左右的家用SUV买哪款");
        // `find` matches by substring, so this call passes on any shown text that contains the
        // topic name, the question row above included.
        scrolledTo(list, "家用SUV");
    }

    /**
     * The stored agree count and the count shown on the row must both rise by one after a single
     * tap.
     */
    @Test
    public void agreeingWithTheFeedsTopRowIsStoredAndShown() {
        login(1003);
        RecyclerView list = feed(main());
        // Adapter position 0 is the header row, so data item 0 is bound at position 1. Waiting for
        // that holder means the first question's row is laid out and can be tapped. `until` idles
        // the main looper up to 250 times, 20 ms apart (about 5 s), and returns false on timeout,
        // which fails the `assertTrue`.
        assertTrue(until(() -> list.findViewHolderForAdapterPosition(1) != null));
        // The question id is read from the adapter's own data, so the test follows whichever
        // question the server puts first rather than a fixed id.
        String id = ((AnswersRecommendAdapter) list.getAdapter()).getItem(0).getQuestion_id() + "";
        // Read before the tap so the checks are relative. For example, a stored 5 must become 6 in
        // the table and "6" on the row's `zan` text.
        int agrees = Store.num(Store.find("questions", "question_id", id), "agree_count");
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.zan_layout));
        assertTrue(until(() -> Store.num(Store.find("questions", "question_id", id), "agree_count") == agrees + 1));
        // The row's `zan` text is compared as a string, so `agrees + 1 + ""` builds it. With
        // `agrees` 5 this gives "6", not "51", because the addition runs left to right.
        assertTrue(until(() -> ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.zan)).getText().toString().equals(agrees + 1 + "")));
    }

    /**
     * A single topic page covers four things: the visit counter, an agree, a reply with a picked
     * picture, and where that reply is stored.
     */
    @Test
    public void topicPageListsTheTopicsQuestionsCountsTheVisitAndTakesAgreesAndReplies() throws Exception {
        login(1001);
        int pv = Store.num(Store.find("topics", "subject", "家用SUV"), "pv");
        MainActivity main = main();
        MyAnswerBannerActivity.open(main, "#家用SUV#");
        Activity topic = next(main);
        // `row` climbs from the matched text to the list's direct child. `zan_layout` and
        // `reply_layout` are then looked up in that same question's row, not elsewhere on the
        // page.
        android.view.View row = row(shows(topic, "十万左右的家用SUV买哪款"));
        assertEquals(pv + 1, Store.num(Store.find("topics", "subject", "家用SUV"), "pv"));
        int agrees = Store.num(Store.find("questions", "question_id", 101), "agree_count");
        tap(row.findViewById(R.id.zan_layout));
        assertTrue(until(() -> Store.num(Store.find("questions", "question_id", 101), "agree_count") == agrees + 1));
        // an answer goes with the picture picked for it on the phone
        android.content.ContentValues picture = new android.content.ContentValues();
        picture.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "pic.png");
        // The insert is made through `topic`'s content resolver, the same provider the picker
        // reads.
        android.net.Uri uri = topic.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (android.database.Cursor c = topic.getContentResolver().query(uri, new String[]{android.provider.MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            java.io.File pic = new java.io.File(c.getString(0));
            pic.getParentFile().mkdirs();
            // The seven bytes only begin like a PNG file. They are enough for a file that exists
            // and can be uploaded.
            java.nio.file.Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The reply box is a dialog, so it is reached through `ShadowDialog.getLatestDialog()`
        // rather than through the activity's views.
        tap(row.findViewById(R.id.reply_layout));
        android.app.Dialog reply = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(reply.findViewById(R.id.addimg));
        // `addimg` starts the picker from `topic`. `next` takes that started intent and builds the
        // picker as a real activity.
        Activity picker = next(topic);
        tap(((android.widget.GridView) picker.findViewById(R.id.grid)).getChildAt(1));  // the picture, after the camera
        // Picking a picture finishes the picker. The wait holds until it has called `finish()` and
        // set its result.
        assertTrue(until(picker::isFinishing));
        // Robolectric does not carry a result between two separately built activities. The
        // picker's result code and intent are handed to `topic` by hand, as if
        // `startActivityForResult` had returned.
        org.robolectric.Shadows.shadowOf(topic).receiveResult(picker.getIntent(),
                org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        ((EditText) reply.findViewById(R.id.editText)).setText("哈弗H6就不错");
        tap(reply.findViewById(R.id.send));
        assertTrue(until(() -> Store.find("answers", "content", "哈弗H6就不错") != null));
        // The answer must be tied to question 101, the row whose reply button was tapped.
        assertEquals("101", Store.str(Store.find("answers", "content", "哈弗H6就不错"), "question_id"));
        // The answer's `attachs` holds a `url`, which shows that the picked picture went up with
        // the text.
        assertTrue(Store.find("answers", "content", "哈弗H6就不错").get("attachs").toString().contains("url"));
    }

    @Test
    public void unansweredListHoldsOnlyQuestionsWithoutAnswers() {
        // The `nonres` link opens the unanswered list. `route` builds a main screen first, because
        // the route needs a context to start from.
        Activity zero = route("xycar://nonres");
        scrolledTo(zero.findViewById(R.id.rv), "保养一次大概多少钱");
        // This check only covers rows currently laid out, after the list was scrolled to the
        // unanswered question.
        assertNull(QaSteps.find(zero.getWindow().getDecorView(), "轩逸和朗逸选哪个"));
    }

    /**
     * On one question's page: a praise is stored and shown, the praise list opens, answers are
     * listed, and a reply with a picture cleans up after its upload.
     */
    @Test
    public void questionShowsItsAnswersAndAPraiseIsStored() throws Exception {
        login(1001);
        int agrees = Store.num(Store.find("questions", "question_id", 103), "agree_count");
        Activity detail = route("xycar://topic?topicid=103");
        shows(detail, "轩逸和朗逸选哪个");
        // This overload of `tap` taps the view with the given id on `detail`.
        tap(detail, R.id.xiv_praise);
        assertTrue(until(() -> Store.num(Store.find("questions", "question_id", 103), "agree_count") == agrees + 1));
        // the praiser's avatar joins the praise list once the app has the server's answer
        assertTrue(until(() -> detail.findViewById(R.id.fl_icons).isShown()));
        tap(detail, R.id.rl_zan);
        shows(next(detail), "老司机阿峰");
        // Both texts are searched on the same answers list. Each call scrolls from the top
        // position again, so their order does not matter.
        scrolledTo(detail.findViewById(R.id.answer_detail_rv), "轩逸更省油");
        scrolledTo(detail.findViewById(R.id.answer_detail_rv), "上海");
        // an answer with a picture leaves the picked file on the phone and no upload copy behind
        tap(detail, R.id.editLayout);
        android.app.Dialog reply = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.editText)).setText("朗逸的后排更宽敞");
        java.io.File pic = java.io.File.createTempFile("pic", ".png");
        java.nio.file.Files.write(pic.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ((android.support.v4.app.FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0).onActivityResult(13579,
                Activity.RESULT_OK, new android.content.Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.List.of(pic.getPath()))));
        tap(reply.findViewById(R.id.send));
        assertTrue(until(() -> Store.find("answers", "content", "朗逸的后排更宽敞") != null));
        // The upload must not leave a `upload_<name>` copy in the cache folder, while the picked
        // file itself stays.
        assertTrue(pic.exists() && !new java.io.File(detail.getCacheDir(), "upload_" + pic.getName()).exists());
    }

    /**
     * The first click uses the too-short text and must store nothing. The second click must store
     * the longer question under the asker's uid.
     */
    @Test
    public void askingStoresTheQuestionButTooShortATextIsRefused() {
        login(1002);
        Activity ask = route("xycar://askqa?qatype=0");
        EditText edit = ask.findViewById(R.id.editText);
        XActionBar bar = ask.findViewById(R.id.post_xab);
        edit.setText("多少钱");
        bar.getRightOne().performClick();
        edit.setText("新能源车冬天续航会打几折？");
        bar.getRightOne().performClick();
        assertTrue(until(() -> Store.find("questions", "content", "新能源车冬天续航会打几折？") != null));
        assertNull(Store.find("questions", "content", "多少钱"));
        assertEquals("1002", Store.str(Store.find("questions", "content", "新能源车冬天续航会打几折？"), "uid"));
    }

    @Test
    public void aNewlyAskedQuestionOpensAndItsTopicListsIt() {
        // The question carries a `#家用SUV#` tag. Its page is expected to show the text, and the
        // topic page for the same tag must list it.
        shows(askedAndOpened("混动车的保养和油车一样吗？#家用SUV#"), "混动车的保养和油车一样吗");
        MainActivity main = main();
        MyAnswerBannerActivity.open(main, "#家用SUV#");
        shows(next(main), "混动车的保养和油车一样吗");
    }

    @Test
    public void aQuestionWithADomainBeforeALinkShowsItsTextOnce() {
        // The text has a bare domain before a full link. `shows` returns the `TextView` holding
        // the domain.
        String shown = shows(askedAndOpened("对比www.autohome.com和https://xycar.cn/a的报价"), "www.autohome.com").getText().toString();
        // If the text were shown twice, "对比" would appear at two indexes, for example 0 and a
        // later one. Equal first and last indexes mean it appears once.
        assertEquals(shown.indexOf("对比"), shown.lastIndexOf("对比"));
    }

    /** User 1002 asks text on the ask screen; its question's page, once the server has it. */
    private static Activity askedAndOpened(String text) {
        // Asks as user 1002. The question's page is opened through its `topic` link once the
        // `questions` table holds the text.
        login(1002);
        Activity ask = route("xycar://askqa?qatype=0");
        ((EditText) ask.findViewById(R.id.editText)).setText(text);
        ((XActionBar) ask.findViewById(R.id.post_xab)).getRightOne().performClick();
        assertTrue(until(() -> Store.find("questions", "content", text) != null));
        return route("xycar://topic?topicid=" + Store.str(Store.find("questions", "content", text), "question_id"));
    }

    @Test
    public void anAnswerNotifiesTheAskerOpensFromTheirRepliesAndCountsToday() {
        login(1002);
        MainActivity main = main();
        MyAnswerBannerActivity.open(main, "#家用SUV#");
        tap(row(shows(next(main), "十万左右的家用SUV买哪款")).findViewById(R.id.reply_layout));
        android.app.Dialog reply = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.editText)).setText("长城的车保值率也不错");
        tap(reply.findViewById(R.id.send));
        assertTrue(until(() -> Store.find("answers", "content", "长城的车保值率也不错") != null));
        // The second argument is the user id as a string. The page opened is 1002's own Q&A home.
        MyHomePageFragment.open(main, "1002", 0);
        Activity mine = next(main);
        // The whole label is compared, so both the "今日回答: " prefix and the count 1 must match.
        assertTrue(until(() -> "今日回答: 1".equals(((TextView) mine.findViewById(R.id.huida_all_count)).getText().toString())));
        // Switching to user 1001, who receives the notice "小雨 回答了你的问题" for the answer just sent.
        login(1001);
        shows(route("xycar://qa_notification"), "小雨 回答了你的问题");
        MyReceiveReplyFragment.open(main);
        Activity replies = next(main);
        // `performClick` on the row itself, not a child view, opens the answered question's page.
        row(shows(replies, "长城的车保值率也不错")).performClick();
        shows(next(replies), "预算有限");
    }

    @Test
    public void anAppUsersHomeShowsThem() {
        MainActivity main = main();
        // Opens user 1001's home from the main screen. The page must show that user's name.
        RouteManager.openTaHome(main, "1001", 1);
        shows(next(main), "老司机阿峰");
    }

    /**
     * Asks with nine picked pictures, removes one, and posts. The test then checks the uploaded
     * bytes, their order, the photo's rotation, and how the question's page shows them.
     */
    @Test
    public void askingWithAPictureUploadsItAndTheQuestionHoldsItsUrl() throws Exception {
        login(1002);
        Activity ask = route("xycar://askqa?qatype=0");
        java.io.File pic = java.io.File.createTempFile("pic", ".png");
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        // a photo taken upright, stored on its side with EXIF orientation 6 as cameras do
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // The bitmap is 400 wide and 300 high, so it is stored landscape. EXIF orientation 6
            // marks it as needing a quarter turn to show upright.
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        android.media.ExifInterface exif = new android.media.ExifInterface(photo.getPath());
        exif.setAttribute(android.media.ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        android.content.Intent picked = new android.content.Intent();
        // nine pictures picked, the third the photo, the others each with bytes of their own
        java.util.ArrayList<String> nine = new java.util.ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Index 0 reuses `pic` and index 2 is the JPEG photo. All others are fresh temporary
            // files.
            java.io.File p = i == 0 ? pic : i == 2 ? photo : java.io.File.createTempFile("pic", ".png");
            if (i != 2) java.nio.file.Files.write(p.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, (byte) i});
            nine.add(p.getPath());
        }
        picked.putStringArrayListExtra("select_result", nine);
        ((android.support.v4.app.FragmentActivity) ask).getSupportFragmentManager().getFragments().get(0)
                .onActivityResult(13579, Activity.RESULT_OK, picked);
        // each picked picture is a tile in the picker's order, and a tap on one's 删除 mark removes that one
        RecyclerView pics = ask.findViewById(R.id.recyclerView);
        assertTrue(until(() -> pics.getChildCount() == 9));
        View picture = pics.getChildAt(0).findViewById(R.id.img);
        // The first tile must be laid out at least 47 by 56 pixels.
        assertTrue(picture.getWidth() >= 47 && picture.getHeight() >= 56);
        com.quavirio.carcenter.ui.qa.adapter.PostAnswersAdapter shown = (com.quavirio.carcenter.ui.qa.adapter.PostAnswersAdapter) pics.getAdapter();
        // Tile 1's path is dropped from the expected list before its delete mark is tapped. `nine`
        // then holds the eight remaining paths in order, and the photo moves from index 2 to index
        // 1.
        nine.remove(shown.getItem(1).url);
        tap(pics.getChildAt(1).findViewById(R.id.del));
        java.util.List<String> tiles = new java.util.ArrayList<>();
        for (int i = 0; i < shown.getItemCount(); i++) {
            tiles.add(shown.getItem(i).url);
        }
        java.util.List<String> eight = new java.util.ArrayList<>(nine);
        eight.add("");  // with fewer than nine pictures the add tile is back, last
        // Expected order: the eight kept paths, then "" for the add tile.
        assertEquals(eight, tiles);
        ((EditText) ask.findViewById(R.id.editText)).setText("这张图里的轮毂是原厂的吗？");
        ((XActionBar) ask.findViewById(R.id.post_xab)).getRightOne().performClick();
        assertTrue(until(() -> Store.find("questions", "content", "这张图里的轮毂是原厂的吗？") != null));
        // the other eight go up in the picker's order
        com.alibaba.fastjson.JSONArray attachs = (com.alibaba.fastjson.JSONArray) Store.find("questions", "content", "这张图里的轮毂是原厂的吗？").get("attachs");
        // Eight attachments, one for each kept picture.
        assertEquals(8, attachs.size());
        for (int i = 0; i < 8; i++) {
            // Each attachment `url` is fetched. The photo is only required to be non-empty, since
            // its upload may be re-encoded; every other upload must match its file byte for byte.
            try (java.io.InputStream in = new java.net.URL(attachs.getJSONObject(i).getString("url")).openStream()) {
                byte[] up = in.readAllBytes();
                assertTrue(nine.get(i).equals(photo.getPath()) ? up.length > 0 : java.util.Arrays.equals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(nine.get(i))), up));
            }
        }
        // the picked files stay on the phone, and the photo goes up upright
        assertTrue(pic.exists() && photo.exists());
        java.awt.image.BufferedImage up = javax.imageio.ImageIO.read(new java.net.URL(((com.alibaba.fastjson.JSONArray) Store.find("questions", "content",
                "这张图里的轮毂是原厂的吗？").get("attachs")).getJSONObject(1).getString("url")));
        // Turned upright, the 400×300 photo becomes taller than it is wide.
        assertTrue(up.getHeight() > up.getWidth());
        // on the question's page each of its pictures is a cell big enough to see, and a tap opens the viewer
        Activity page = question(1002, Store.num(Store.find("questions", "content", "这张图里的轮毂是原厂的吗？"), "question_id"), "轮毂是原厂");
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // Eight cells, the first at least 99 pixels each way.
        assertTrue(until(() -> grid.getChildCount() == 8 && grid.getChildAt(0).getHeight() >= 99 && grid.getChildAt(0).getWidth() >= 99));
        tap(grid.getChildAt(0).findViewById(R.id.iv_pic_grid));
        // Only the started intent is checked; the viewer screen is not built.
        assertTrue(started(page).getComponent().getClassName().endsWith("ImagePagerActivity"));
    }

    @Test
    public void aDragOnAViewerPictureLeavesItOpenAndATapClosesIt() {
        // The viewer link carries the start index and a comma-separated list of picture addresses.
        Activity viewer = route("xycar://newsimages?index=0&piclist=http://a/1.jpg,http://a/2.jpg");
        View picture = ((ViewGroup) viewer.findViewById(R.id.pager)).getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts a third of the way down the picture, so a 300-pixel move stays a
        // vertical drag across it.
        int x = picture.getWidth() / 2, y = picture.getHeight() / 3;
        // Down, move and up share the same down time `t`. The move comes 50 ms after the down and
        // the up 50 ms after the move, so the three form a single gesture.
        for (android.view.MotionEvent e : new android.view.MotionEvent[]{android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0),
                android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, x, y + 300, 0),
                android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y + 300, 0)}) {
            viewer.getWindow().getDecorView().dispatchTouchEvent(e);  // a finger drawn down the picture
        }
        // A drag must not close the viewer.
        assertFalse(viewer.isFinishing());
        tap(picture);
        // A single tap on the picture closes it.
        assertTrue(viewer.isFinishing());
    }

    /**
     * User 1002 opens expert 2001's home. The test switches tabs, follows the expert, asks them a
     * question, and then checks the expert's own page.
     */
    @Test
    public void someonesHomeShowsThemFollowingIsStoredAndAskTaAsksThem() {
        login(1002);
        MainActivity main = main();
        RouteManager.openTaHome(main, "2001", 2);
        Activity home = next(main);
        shows(home, "汽车专家王工");
        // The tab strip is settled before `tv_ready` is tapped, so the tap lands on a laid-out
        // tab.
        com.quavirio.carcenter.Touch.settle(home.findViewById(R.id.stl));
        tap(home, R.id.tv_ready);
        // The tapped tab moves the pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.xvp)).getCurrentItem());
        tap(home, R.id.tv_attention);
        // Follows are looked up by target 2001 and then narrowed to rows whose follower `uid` is
        // "1002".
        assertTrue(until(() -> !Store.filter(Store.where("follows", "target_uid", "2001"),
                f -> "1002".equals(Store.str(f, "uid"))).isEmpty()));
        tap(home, R.id.ok_layout);
        Activity ask = next(home);
        // The ask screen opened from the expert's home names the expert it will ask.
        shows(ask, "正在向专家 汽车专家王工 提问");
        ((EditText) ask.findViewById(R.id.editText)).setText("哈弗H6的四驱版值得买吗？");
        ((XActionBar) ask.findViewById(R.id.post_xab)).getRightOne().performClick();
        assertTrue(until(() -> Store.find("questions", "content", "哈弗H6的四驱版值得买吗？") != null));
        // the expert's My Q&A: the question awaits their answer, and the new fan is marked
        MyHomePageFragment.open(main, "2001", 0);
        Activity mine = next(main);
        // "1" counts the question just asked, which awaits the expert's answer.
        assertTrue(until(() -> "1".equals(((TextView) mine.findViewById(R.id.tv_no_my_huida_count)).getText().toString())));
        // The view after the fans label in the same parent is the mark for a new fan.
        assertTrue(((android.view.ViewGroup) mine.findViewById(R.id.tv_fans_label).getParent()).getChildAt(1).isShown());
    }

    /** Someone's two answers to one question: a reply sent from the second row, after the first row's reply box was closed, goes to the second answer. */
    @Test
    public void aReplyFromSomeonesAnswersGoesToTheAnswerTapped() {
        // A copy of answer 501 is inserted under a new `answer_id` with its own text. The
        // `finally` block removes it, so later tests see the table as before.
        java.util.Map<String, Object> second = Store.insert("answers", "answer_id", Store.copy(Store.get("answers", "answer_id", 501), "answer_id"));
        second.put("content", "四驱版也值得考虑。");
        try {
            login(1002);
            MainActivity main = main();
            RouteManager.openTaHome(main, "2001", 2);
            Activity home = next(main);
            com.quavirio.carcenter.Touch.settle(home.findViewById(R.id.stl));
            tap(home, R.id.tv_ready);
            com.quavirio.carcenter.Touch.settle(home.findViewById(R.id.xvp));
            View first = row(shows(home, "四驱版也值得考虑"));
            tap(first.findViewById(R.id.huifu_layout));
            ShadowDialog.getLatestDialog().dismiss();
            // The same list is then scrolled to the original answer's text, and that row's reply
            // button opens a fresh box.
            tap(row(scrolledTo((RecyclerView) first.getParent(), "推荐哈弗H6")).findViewById(R.id.huifu_layout));
            android.app.Dialog reply = ShadowDialog.getLatestDialog();
            ((EditText) reply.findViewById(R.id.editText)).setText("四驱版油耗多少？");
            tap(reply.findViewById(R.id.send));
            assertTrue(until(() -> Store.find("comments", "content", "四驱版油耗多少？") != null));
            // The comment's `parent_id` must be "501", the answer in the second row tapped, not
            // the copy from the first row.
            assertEquals("501", Store.str(Store.find("comments", "content", "四驱版油耗多少？"), "parent_id"));
        } finally {
            Store.table("answers").remove(second);
        }
    }

    @Test
    public void fansListShowsWhoFollowsAndAFanCanBeFollowed() {
        login(1003);
        MainActivity main = main();
        AttentionAndFansFragment.open(main, "TA的粉丝", "fans", 1001);
        tap(row(shows(next(main), "小雨")).findViewById(R.id.ll_attention));
        assertTrue(until(() -> !Store.filter(Store.where("follows", "uid", "1003"), f -> "1002".equals(Store.str(f, "target_uid"))).isEmpty()));
    }

    @Test
    public void myQaShowsMyCountsAndItsEntriesOpenTheirLists() {
        login(1001);
        MainActivity main = main();
        MyHomePageFragment.open(main, "1001", 0);
        Activity mine = next(main);
        // Counts 1001's questions whose `deleted_at` is "0" and turns the count into a string, to
        // compare with the label's text.
        String asked = String.valueOf(Store.filter(Store.where("questions", "uid", 1001), q -> "0".equals(Store.str(q, "deleted_at"))).size());
        assertTrue(until(() -> asked.equals(((android.widget.TextView) mine.findViewById(R.id.my_tiwen_count)).getText().toString())));
        String[][] entries = {
                {"我的提问", "MyPostFragment"}, {"我的回答", "MyReplyFragment"}, {"我的收藏", "MyCollectionPostFragment"},
                {"草稿箱", "MyDraftsFragment"}, {"收到的回复", "MyReceiveReplyFragment"}, {"通知", "MyAnswerNoticeFragment"},
                {"排行榜", "AnswersRankFragment"}};
        // `started` takes the next started intent off the queue, so each pass checks only the
        // screen its own tap started. The `class_name` extra must end with the expected fragment's
        // name.
        for (String[] e : entries) {
            tap(shows(mine, e[0]));
            assertTrue(e[0], started(mine).getStringExtra("class_name").endsWith(e[1]));
        }
    }

    @Test
    public void aDraftSavedOnLeavingTheAskScreenIsDeletedByAFingerOnDelete() {
        login(1001);
        Activity ask = route("xycar://askqa?qatype=0");
        ((EditText) ask.findViewById(R.id.editText)).setText("草稿：轩逸和卡罗拉哪个更省油？");
        // The left button leaves the ask screen, which offers to save the text as a draft.
        tap(((XActionBar) ask.findViewById(R.id.post_xab)).getLeftOne());
        tap(showsIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存草稿箱"));
        MainActivity main = main();
        MyDraftsFragment.open(main);
        Activity drafts = next(main);
        View draft = row(shows(drafts, "轩逸和卡罗拉"));
        // The avatar is 36dp high, in pixels. For example, a density of 2.0 gives 72.
        assertEquals(Math.round(36 * ask.getResources().getDisplayMetrics().density), draft.findViewById(R.id.userIco).getHeight());
        tap(draft.findViewById(R.id.del));
        TextView question = showsIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否要删除该草稿");
        tap(find(((ViewGroup) question.getParent()).getChildAt(1), "删除"));  // the button row under the question
        assertTrue(until(() -> find(drafts.getWindow().getDecorView(), "轩逸和卡罗拉") == null));
        // No draft is left for user 1001.
        assertEquals(0, PostAnswersModel.getCount(PostAnswersModel.class, "1001"));
    }

    /** A vote with two options, left by 保存草稿箱, and the drafts screen that lists it. */
    private static Activity voteDraftInDrafts(String question, String first, String second) {
        login(1001);
        Activity vote = route("xycar://askqa?qatype=1");
        // `title2` switches the ask screen to a vote before the options are filled.
        tap(vote, R.id.title2);
        ((EditText) vote.findViewById(R.id.editText)).setText(question);
        ViewGroup options = vote.findViewById(R.id.topic_type_layout);
        ((EditText) options.getChildAt(0).findViewById(R.id.content)).setText(first);
        ((EditText) options.getChildAt(1).findViewById(R.id.content)).setText(second);
        // Leaving through `back` brings up the same save dialog as the ask screen's left button.
        tap(vote, R.id.back);
        tap(showsIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存草稿箱"));
        MainActivity main = main();
        MyDraftsFragment.open(main);
        return next(main);
    }

    @Test
    public void aVoteDraftResentFromTheDraftsIsPostedAndLeavesThem() {
        Activity drafts = voteDraftInDrafts("草稿：买车最看重哪一点？大家来投个票", "省油", "空间");
        // `resend` posts the vote draft. The question must be stored and its row must leave the
        // drafts list.
        tap(row(shows(drafts, "买车最看重哪一点")).findViewById(R.id.resend));
        assertTrue(until(() -> Store.find("questions", "content", "草稿：买车最看重哪一点？大家来投个票") != null));
        assertTrue(until(() -> find(drafts.getWindow().getDecorView(), "买车最看重哪一点") == null));
        assertEquals(0, PostAnswersModel.getCount(PostAnswersModel.class, "1001"));
    }

    @Test
    public void aVoteDraftOpenedAgainListsItsOptionsInTheirOrder() {
        Activity drafts = voteDraftInDrafts("草稿：周末自驾去哪里？大家来投个票", "海边", "山里");
        tap(row(shows(drafts, "周末自驾去哪里")));
        ViewGroup again = next(drafts).findViewById(R.id.topic_type_layout);
        assertEquals("海边", ((EditText) again.getChildAt(0).findViewById(R.id.content)).getText().toString());
        assertEquals("山里", ((EditText) again.getChildAt(1).findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void noticesListMyMessages() {
        login(1001);
        Activity notices = route("xycar://qa_notification");
        shows(notices, "汽车专家王工 回答了你的问题");
        // Only 1001's messages are listed; the welcome text is not among them.
        assertNull(find(notices.getWindow().getDecorView(), "欢迎来到车中心问答"));
    }

    @Test
    public void aCommentOnMyAnswerIsAReplyThatOpensTheAnswer() {
        login(1002);
        MainActivity main = main();
        MyReceiveReplyFragment.open(main);
        Activity replies = next(main);
        // A comment on one of 1002's answers is listed as a received reply. Clicking it opens the
        // answer, which shows its text.
        row(shows(replies, "轩逸的后排也更宽敞")).performClick();
        shows(next(replies), "轩逸更省油");
    }

    @Test
    public void rankingPutsTheMostAnsweringFirst() {
        login(1001);
        MainActivity main = main();
        AnswersRankFragment.open(main, new User(1001, "老司机阿峰", 1));
        Activity rank = next(main);
        shows(rank, "汽车专家王工");
        requestsAnswered();  // the ranking is asked for on opening and again by the list's refresh
        com.youth.xframe.adapter.XRecyclerViewAdapter<?> rows = (com.youth.xframe.adapter.XRecyclerViewAdapter<?>) ((RecyclerView) rank.findViewById(R.id.xrv)).getAdapter();
        // The first tab holds exactly the `qa_users` rows of type 2.
        assertEquals(Store.where("qa_users", "type", 2).size(), rows.getDataCount());
        tap(shows(rank, "标兵榜"));
        shows(rank, "小雨");
        // After "标兵榜" is tapped, the list holds exactly as many rows as the `users` table.
        assertEquals(Store.table("users").size(), rows.getDataCount());
    }

    /** The fourth on the ranking, past the three medals, is numbered 4. */
    @Test
    public void theFourthOnTheRankingIsNumberedFour() {
        java.util.List<Object> added = new java.util.ArrayList<>();
        // Two more experts (2201 and 2202) are added, with uid, name and type 2. The list then
        // holds four experts after its header.
        for (int uid = 2201; uid <= 2202; uid++) {
            added.add(Store.insert("qa_users", null, com.alibaba.fastjson.JSON.parseObject("{\"uid\":" + uid + ",\"name\":\"专家" + uid + "\",\"type\":2}")));
        }
        login(1001);
        MainActivity main = main();
        AnswersRankFragment.open(main, new User(1001, "老司机阿峰", 1));
        RecyclerView list = next(main).findViewById(R.id.xrv);
        assertTrue(until(() -> list.getAdapter().getItemCount() == 5));  // the header and four experts
        list.scrollToPosition(4);
        requestsAnswered();
        assertEquals("4", ((TextView) list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_num)).getText().toString());
        // The two added rows are removed so later rankings count as before.
        Store.table("qa_users").removeAll(added);
    }

    @Test
    public void aLinkInAnAnswerKeepsTheAppsOwnLink() {
        Activity detail = question(1001, 103, "轩逸和朗逸选哪个");
        tap(detail, R.id.editLayout);
        android.app.Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.editText)).setText("看这篇评测 https://xycar.cn/a");
        tap(reply.findViewById(R.id.send));
        assertTrue(until(() -> Store.find("answers", "content", "看这篇评测 https://xycar.cn/a") != null));
        TextView answer = scrolledTo(detail.findViewById(R.id.answer_detail_rv), "看这篇评测");
        // The link in the answer must carry exactly one `MyURLSpan` over the whole text.
        assertEquals(1, ((android.text.Spanned) answer.getText()).getSpans(0, answer.length(), com.quavirio.carcenter.ui.qa.widget.MyURLSpan.class).length);
    }

    /** A comment sent on an answer reloads the answers in place of those shown, not after them. */
    @Test
    public void aCommentOnAnAnswerLeavesEachAnswerListedOnce() {
        Activity detail = question(1001, 103, "轩逸和朗逸选哪个");
        RecyclerView answers = detail.findViewById(R.id.answer_detail_rv);
        tap(row(scrolledTo(answers, "轩逸更省油")));
        requestsAnswered();
        int shown = ((com.youth.xframe.adapter.XRecyclerViewAdapter<?>) answers.getAdapter()).getDataCount();
        tap(showsIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复"));
        android.app.Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.editText)).setText("轩逸一箱油能跑多远？");
        tap(reply.findViewById(R.id.send));
        assertTrue(until(() -> Store.find("comments", "content", "轩逸一箱油能跑多远？") != null));
        requestsAnswered();
        assertEquals(shown, ((com.youth.xframe.adapter.XRecyclerViewAdapter<?>) answers.getAdapter()).getDataCount());
    }
}
