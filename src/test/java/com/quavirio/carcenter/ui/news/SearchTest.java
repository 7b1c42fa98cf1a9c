/*
 * Exercises search from tab 0 against the stub server in a single test. It opens the search screen
 * from the home feed, checks that the voice-input dialog opens and closes, then submits a keyword
 * and walks the result pager's three pages. A keyword with no hits must end in the empty state
 * with every earlier result gone. Waiting for text and following started screens go through
 * NewsTests.
 */
package com.quavirio.carcenter.ui.news;

import static com.quavirio.carcenter.ui.news.NewsTests.home;
import static com.quavirio.carcenter.ui.news.NewsTests.next;
import static com.quavirio.carcenter.ui.news.NewsTests.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Search from tab 0, the voice input's prompt, hot words first, then cars, articles and Q&A for the keyword; none for a keyword with no hits. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() {
        // The search screen loads hot words and results from the stub server, so it must be
        // running first.
        StubServer.ensureStarted();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void searchShowsHotWordsThenTheThreeResultTabsThenTheEmptyState() {
        MainActivity main = home();
        NewsTests.tab0View(main).findViewById(R.id.rl_search).performClick();
        Activity search = next(main);
        shows(search, "远航轿车");
        // The permissions are granted before the tap, so the voice button can go straight to its
        // dialog.
        shadowOf(search.getApplication()).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        Touch.tap(search, R.id.xbt_voicesearch);
        Dialog voice = ShadowDialog.getLatestDialog();
        // An exact match on the dialog's title, and a height above zero shows the dialog was laid
        // out.
        assertTrue(shows(() -> voice.getWindow().getDecorView(), "=语音输入").getHeight() > 0);
        voice.onBackPressed();
        EditText et = search.findViewById(R.id.xet_search);
        assertEquals("搜索车型、资讯", String.valueOf(et.getHint()));
        et.setText("SUV");
        // Focus is set on the field before Enter is sent, so the key goes to the search field.
        org.robolectric.Shadows.shadowOf(search).setCurrentFocus(et);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shows(search, "星途SUV");
        ViewPager vp = search.findViewById(R.id.vp);
        // Pages 1 and 2 hold the article and Q&A results. Each is checked only after it is
        // selected.
        vp.setCurrentItem(1);
        shows(search, "全新紧凑型SUV正式上市");
        vp.setCurrentItem(2);
        shows(search, "星途SUV油耗怎么样");
        et.setText("无此车");
        // Both the key-down and key-up events are sent for the second search, and the typed
        // keyword must still be in the field afterwards.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("无此车", et.getText().toString());
        shows(search, "暂无相关信息请调整搜索词");
        // Old results can linger until the new empty search lands, so the test waits for them to
        // go and then asserts, because the wait's own result is not checked.
        NewsTests.until(() -> NewsTests.find(search.getWindow().getDecorView(), "SUV") == null);
        assertNull(NewsTests.find(search.getWindow().getDecorView(), "SUV"));
    }
}
