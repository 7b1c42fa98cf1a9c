package com.quavirio.carcenter.ui.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.ui.main.fragment.TabFiveFragment;
import com.quavirio.carcenter.utils.LoginUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.Store;
import server.StubServer;

/** Shared steps of the Mine tests: the tab, started screens, login state, waiting for the server. */
public final class Mine {

    public static boolean until(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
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

    /** Runs what is due on the main thread (ButterKnife takes a second click only after this). */
    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static MainActivity main() {
        StubServer.ensureStarted();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Mine's tab (page 3) of a started MainActivity. */
    public static TabFiveFragment tab(MainActivity main) {
        main.findViewById(R.id.rl_four).performClick();
        shadowOf(getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabFiveFragment) {
                // the pager slides to the tab before its views lie in the window
                Touch.settle(main.mViewPager);
                View bean = f.getView().findViewById(R.id.tv_bean);
                // a signed-in account's summary is loaded before the test goes on
                until(() -> !LoginUtil.getInstance().checkLogin() || ((TextView) bean).length() > 0);
                return (TabFiveFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** The next screen started (waiting for it), past MainActivity's own ad popup and guide. */
    public static Intent started(Activity from) {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && i.getComponent() != null && i.getComponent().getClassName().contains(".ui.main.")) {
                i = shadowOf(from).getNextStartedActivity();
            }
            found[0] = i;
            return i != null;
        });
        assertNotNull("nothing started", found[0]);
        return found[0];
    }

    /** Builds the activity started next; for a hosted fragment, its container. */
    public static FragmentActivity next(Activity from) {
        Intent i = started(from);
        try {
            return (FragmentActivity) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Fragment page(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The first fragment of that type in the activity, child fragments included. */
    public static <F extends Fragment> F find(FragmentActivity a, Class<F> type) {
        return find(a.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(java.util.List<Fragment> list, Class<F> type) {
        for (Fragment f : list) {
            F found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void login(int uid) {
        LoginUtil.getInstance().loginIn(JSON.parseObject(JSON.toJSONString(Store.find("users", "user_id", uid)), UserInfo.class));
    }

    public static void logout() {
        if (LoginUtil.getInstance().checkLogin()) {
            LoginUtil.getInstance().loginOut();
        }
    }
}
