/*
 * Checks under Robolectric that the app's router sends each kind of link to the right screen.
 * Every route starts from the MainActivity that Mine.main() supplies. The screen reached is read
 * from the next started Intent and cut down to a simple class name by started(). Push
 * notifications go straight into MyReceiver.onReceive, first before and then after the
 * ActivityManager shadow reports a task based on MainActivity. This covers both the push_url value
 * kept in SPUtils for the next start and the immediate route.
 */
package com.quavirio.carcenter.web;

import static com.quavirio.carcenter.ui.mine.Mine.logout;
import com.quavirio.carcenter.ui.mine.Mine;
import static com.quavirio.carcenter.ui.mine.Mine.main;
import static com.quavirio.carcenter.ui.mine.Mine.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quavirio.carcenter.ADActivity;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.MiddleActivity;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.MyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Links (each xycar:// host to its screen), push notifications and LinkedME deep links. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    /** host link, then the started activity or hosted fragment (simple name). */
    private static final String[][] LINKS = {
            {"xycar://newsdetail?newsid=101", "NewsDetailActivity"},
            {"xycar://videodetail?videoid=7&videotype=0", "VideoDetailActivity"},
            {"xycar://allcomment?newsid=101", "CommentFragment"},
            {"xycar://carserial?serialid=1765&urlspell=aodia4l&serialname=A4L", "SerialMainFragment"},
            {"xycar://submitorder?dealerid=801&carid=101&shortname=X", "EnquiryFragment"},
            {"xycar://sendsubmitorder?serialid=1765", "EnquiryFragment"},
            {"xycar://newsimages?index=1&piclist=http://a/1.jpg,http://a/2.jpg", "ImagePagerActivity"},
            {"xycar://topic?topicid=5", "AnswerDetailFragment"},
            {"xycar://qa_notification", "MyAnswerNoticeFragment"},
            {"xycar://qa_message", "MyReplyFragment"},
            {"xycar://nonres", "AnswerZeroFragment"},
            {"xycar://askqa?qatype=1", "PostVoteFragment"},
            {"xycar://askqa?qatype=0", "PostAnswerFragment"},
            {"xycar://feedback", "FeedBackFragment"},
            {"xycar://web?url=http%3A%2F%2Fh5.example%2Fa&title=A", "WebActivity"},
            {"xycar://autopricelogin?redirecturl=http://h5.example/p", "FastLoginFragment"},
            {"xycar://coinDetail", "CarCoinFragment"},
            {"xycar://carLive?liveid=1&liveroomtype=0", "LiveShowAcitvity"},
            {"xycar://carLive?liveid=1&liveroomtype=1", "LiveReplyAcitvity"},
            {"xycar://secondHandCar", "UsedCarFragment"},
            {"xycar://salerank", "CarSalesRankFragment"},
            {"xycar://chat?token=abc&xyfromid=2", "IMActivity"},
            {"xycar://newCars", "NewCarsFragment"},
            {"xycar://reduceRank", "CarDepreciateRankFragment"},
            {"xycar://comparisonList", "CompareListFragment"},
            {"xycar://carCalcuate", "CalculatorFragment"},
            {"https://h5.example/x", "WebActivity"},
    };

    /**
     * The "class_name" extra, when the Intent has one, names the hosted fragment and takes
     * precedence over the component's class. Only the part after the last dot is kept:
     * a.b.FeedBackFragment gives FeedBackFragment. A name without dots stays whole, because
     * lastIndexOf gives -1 and the substring starts at 0.
     */
    private static String started(Intent i) {
        String name = i.getStringExtra("class_name") != null ? i.getStringExtra("class_name") : i.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    @Test
    public void eachHostOpensItsScreenWithItsParams() {
        MainActivity main = main();
        logout();
        java.util.Map<String, String> p = RouteManager.getIntentParamsMap("xycar://web?URL=http%3A%2F%2Fa.example%2Fp%3Fa%3D1___b%3D2&Title=T");
        assertEquals("http://a.example/p?a=1&b=2", p.get("url"));
        assertEquals("T", p.get("title"));
        // The link is also the assertion message, so a failure names its row. The last row shows
        // that a plain https link opens WebActivity too.
        for (String[] link : LINKS) {
            RouteManager.getInstance(main).route(WebBean.getWebPage(link[0]));
            assertEquals(link[0], link[1], started(Mine.started(main)));
        }
        // The tel host opens no app screen. It starts a dial Intent whose data is "tel:" plus the
        // phone parameter.
        RouteManager.getInstance(main).route(WebBean.getWebPage("xycar://tel?phone=4008001234"));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        // tab2 selects index 1, the second page, of the main ViewPager. until waits for that
        // change before the assertion checks it.
        RouteManager.getInstance(main).route(WebBean.getWebPage("xycar://tab2"));
        until(() -> main.mViewPager.getCurrentItem() == 1);
        assertEquals(1, main.mViewPager.getCurrentItem());
    }

    /**
     * Imitates a tapped notification by handing MyReceiver the notification-opened action with the
     * JSON payload as the extra. The extra may be null.
     */
    private static void push(String extra) {
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra);
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), i);
    }

    @Test
    public void pushUrlIsRoutedWhenTheAppRunsElseSavedForTheNextStart() {
        Context app = RuntimeEnvironment.getApplication();
        // No running task is reported yet, so the URL is stored under push_url and the app is
        // launched through ADActivity.
        push("{\"url\":\"xycar://feedback\"}");
        assertEquals("xycar://feedback", SPUtils.get("push_url"));
        assertEquals(ADActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Starting MainActivity routes the stored URL to FeedBackFragment and resets push_url to
        // the empty string.
        MainActivity main = main();
        assertEquals("FeedBackFragment", started(shadowOf(main).getNextStartedActivity()));
        assertEquals("", SPUtils.get("push_url"));

        // With a task based on MainActivity reported, the receiver routes the next push at once,
        // and main's shadow records the result.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push("{\"url\":\"xycar://coinDetail\"}");
        assertEquals("CarCoinFragment", started(shadowOf(main).getNextStartedActivity()));

        // A chatRecord push carries no url; it starts MainActivity with the IM extra set to "IM".
        push("{\"type\":\"chatRecord\"}");
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("IM", chat.getStringExtra("IM"));
    }

    @Test
    public void pushWithoutExtrasOpensTheApp() {
        push(null);
        assertEquals(ADActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deepLinkIsRoutedByTheHandleActivity() {
        main();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xycar://feedback"));
        MiddleActivity middle = Robolectric.buildActivity(MiddleActivity.class, link).setup().get();
        assertEquals("FeedBackFragment", started(shadowOf(middle).getNextStartedActivity()));
        assertTrue(middle.isFinishing());
    }
}
