package com.quavirio.carcenter.ui.news;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.ui.main.fragment.TabMainFragment;
import com.quavirio.carcenter.utils.LoginUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import server.Store;

/** Shared steps of the news tests: wait for the server, find text, follow started screens. */
final class NewsTests {

    static boolean until(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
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

    static TextView find(View v, String text) {
        String t = v instanceof TextView ? ((TextView) v).getText().toString() : null;
        if (t != null && v.isShown() && (text.startsWith("=") ? t.equals(text.substring(1)) : t.contains(text))) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the text (\"=text\": exactly) shows in the activity and returns its view. */
    static TextView shows(Activity a, String text) {
        return shows(() -> a.getWindow().getDecorView(), text);
    }

    /** Same, under the view root gives (a pager page, for instance). */
    static TextView shows(java.util.function.Supplier<View> root, String text) {
        until(() -> root.get() != null && find(root.get(), text) != null);
        TextView t = root.get() == null ? null : find(root.get(), text);
        assertNotNull("not shown: " + text, t);
        return t;
    }

    /** The intent from started last; for a hosted fragment, check its class_name. */
    static Intent started(Activity from) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        return i;
    }

    /** Builds the activity that from started last. */
    static Activity next(Activity from) {
        Intent i = started(from);
        try {
            return (Activity) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static final java.util.List<ActivityController<MainActivity>> homes = new java.util.ArrayList<>();

    /** MainActivity on tab 0 once its feed shows. */
    static MainActivity home() {
        homes.add(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = homes.get(homes.size() - 1).get();
        until(() -> find(tab0View(main), "全新紧凑型SUV正式上市") != null);
        return main;
    }

    /** Ends what home() built: a page left alive stays on EventBus and reloads its feed at each later start. */
    static void closeHomes() {
        com.quavirio.carcenter.ui.qa.QaSteps.requestsAnswered();
        for (ActivityController<MainActivity> c : homes) {
            c.pause().stop().destroy();
        }
        homes.clear();
    }

    /** The page of tab 0 with this title; selected again on each call (the start resets the pager). */
    static java.util.function.Supplier<View> channel(MainActivity main, String title) {
        return () -> {
            ViewPager vp = tab0(main);
            for (int i = 0; i < vp.getAdapter().getCount(); i++) {
                if (title.equals(String.valueOf(vp.getAdapter().getPageTitle(i))) && vp.getCurrentItem() != i) {
                    vp.setCurrentItem(i);
                }
            }
            return page(vp);
        };
    }

    /** The channel pager of tab 0 (tab 1 has a pager with the same id). */
    static ViewPager tab0(MainActivity main) {
        return tab0View(main).findViewById(R.id.xvp);
    }

    static View tab0View(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabMainFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab 0");
    }

    /** Robolectric loads no page: tells the activity's WebView client that its page finished. */
    static void pageLoaded(Activity a) {
        android.webkit.WebView w = web(a.getWindow().getDecorView());
        shadowOf(w).getWebViewClient().onPageFinished(w, w.getUrl());
    }

    private static android.webkit.WebView web(View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** The row of a list that holds the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The view of the pager's current page (its other pages stay attached). */
    static View page(ViewPager vp) {
        return ((android.support.v4.app.Fragment) vp.getAdapter().instantiateItem(vp, vp.getCurrentItem())).getView();
    }

    static void login(int uid) {
        LoginUtil.getInstance(RuntimeEnvironment.application).loginIn(
                JSON.parseObject(JSON.toJSONString(Store.find("users", "user_id", uid)), UserInfo.class));
    }
}
