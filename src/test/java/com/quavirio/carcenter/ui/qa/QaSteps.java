package com.quavirio.carcenter.ui.qa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.Store;

/** Shared steps of the Q&A and dealer tests: wait for the server, find text, follow started screens. */
public final class QaSteps {

    public static boolean until(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public static TextView find(View v, String text) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    public static TextView shows(Activity a, String text) {
        return showsIn(a.getWindow().getDecorView(), text);
    }

    /** Same, under one view (a tab's page, a dialog). */
    public static TextView showsIn(View in, String text) {
        until(() -> find(in, text) != null);
        TextView t = find(in, text);
        assertNotNull("not shown: " + text, t);
        return t;
    }

    /** The list row holding a view, which takes the row's click. */
    public static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Scrolls a list row by row, as its rows come, until a row shows the text. */
    public static TextView scrolledTo(android.support.v7.widget.RecyclerView list, String text) {
        int[] next = {0};
        until(() -> {
            if (find(list, text) != null) {
                return true;
            }
            int count = list.getAdapter().getItemCount();
            if (count > 0) {
                list.scrollToPosition(next[0]++ % count);
            }
            return false;
        });
        // the row to the top of the list, clear of any floating button at the list's foot
        ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager())
                .scrollToPositionWithOffset(list.getChildAdapterPosition(row(showsIn(list, text))), 0);
        shadowOf(getMainLooper()).idle();
        return showsIn(list, text);
    }

    /** Tab 2 (Q&A) of a started program: its recommend feed, once the feed's header has come. */
    public static android.support.v7.widget.RecyclerView feed(MainActivity main) {
        main.findViewById(com.quavirio.carcenter.R.id.rl_three).performClick();
        com.quavirio.carcenter.Touch.settle(main.findViewById(com.quavirio.carcenter.R.id.container));
        until(() -> main.findViewById(com.quavirio.carcenter.R.id.tv_more_interesting) != null);
        return (android.support.v7.widget.RecyclerView) row(main.findViewById(com.quavirio.carcenter.R.id.tv_more_interesting)).getParent();
    }

    public static Intent started(Activity from) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i;
    }

    public static Activity next(Activity from) {
        Intent i = started(from);
        try {
            return opened(Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static MainActivity main() {
        return opened(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** The screens these steps opened in the running test. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> OPEN = new java.util.ArrayList<>();

    private static <T extends Activity> T opened(org.robolectric.android.controller.ActivityController<T> screen) {
        OPEN.add(screen);
        return screen.get();
    }

    /**
     * Waits until the app's requests under way are answered, on the screens that sent them: a test that ends
     * calls it before it destroys its screens, so that no answer lands in the next test on a destroyed screen.
     */
    public static void requestsAnswered() {
        until(() -> com.quavirio.xframe.net.HttpEngine.calls().isEmpty() && shadowOf(getMainLooper()).isIdle());
    }

    /** How many requests the app has logged whose address holds each of the parts. */
    public static long asked(String... parts) {
        return org.robolectric.shadows.ShadowLog.getLogsForTag("XLog").stream()
                .filter(l -> java.util.Arrays.stream(parts).allMatch(l.msg::contains)).count();
    }

    /** Destroys the screens of the test that ended, so their event subscribers don't act on the next test's events. */
    public static void closeAll() {
        requestsAnswered();
        for (org.robolectric.android.controller.ActivityController<?> screen : OPEN) {
            screen.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** Opens a link the way pushes, banners and H5 pages do, and builds the screen it starts. */
    public static Activity route(String url) {
        MainActivity main = main();
        RouteManager.getInstance(main).route(WebBean.getWebPage(url));
        return next(main);
    }

    /** A question's page, opened by its link as user uid, once it shows the text. */
    public static Activity question(int uid, int id, String text) {
        login(uid);
        Activity detail = route("xycar://topic?topicid=" + id);
        shows(detail, text);
        return detail;
    }

    public static void login(int uid) {
        LoginUtil.getInstance(RuntimeEnvironment.application).loginIn(
                JSON.parseObject(JSON.toJSONString(Store.find("users", "user_id", uid)), UserInfo.class));
    }
}
