package com.quavirio.carcenter.ui.car;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.main.LeadActivity;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import server.StubServer;

/** Opens the car screens the way the program does and waits for the server stand-in. */
final class CarScreens {

    static MainActivity main() {
        StubServer.ensureStarted();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static boolean until(BooleanSupplier done) {
        for (int i = 0; i < 300; i++) {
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

    /** Builds the activity that from started last (XFragmentContainerActivity and the like). */
    @SuppressWarnings("unchecked")
    static FragmentActivity next(Activity from) {
        Intent[] started = new Intent[1];
        until(() -> (started[0] = started(from)) != null);
        Intent intent = started[0];
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view, then runs the looper (ButterKnife takes no second click before that). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Lays the view out on a phone-sized screen, so lists bind their rows and headers. */
    static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    static FragmentActivity route(Activity from, String url) {
        RouteManager.getInstance((ActivityHelper) from).route(WebBean.getWebPage(url));
        return next(from);
    }

    /** 星途S5's series page, opened once the app config has turned its 视频 tab on, so each tab stands at its place. */
    static FragmentActivity seriesWithVideo(MainActivity m) {
        assertTrue(until(() -> SPUtils.get("VIDEO_OPEN", 0) == 1));
        return route(m, "xycar://carserial?serialid=2593&urlspell=xingtus5&serialname=星途S5");
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F page(FragmentActivity a) {
        return (F) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The first fragment of that type in the activity, looking into child fragments. */
    static <F extends Fragment> F find(FragmentActivity a, Class<F> type) {
        return find(a.getSupportFragmentManager().getFragments(), type);
    }

    private static <F extends Fragment> F find(List<Fragment> list, Class<F> type) {
        for (Fragment f : list) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            F child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** What the list with that id (0: the first list) shows, mapped to text. */
    @SuppressWarnings("unchecked")
    static <T> List<String> shown(View root, int listId, Function<T, String> text) {
        List<String> out = new ArrayList<>();
        if (root == null) {
            return out;
        }
        RecyclerView rv = listId != 0 ? root.findViewById(listId) : firstList(root);
        XRecyclerViewAdapter<T> adapter = rv == null ? null : (XRecyclerViewAdapter<T>) rv.getAdapter();
        if (adapter != null) {
            for (T item : adapter.getDataLists()) {
                out.add(text.apply(item));
            }
        }
        return out;
    }

    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    /** The next activity started from there, skipping the series guide. */
    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent().getClassName().equals(LeadActivity.class.getName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    static String startedFragment(Activity from) {
        Intent intent = started(from);
        return intent == null ? null : intent.getStringExtra("class_name");
    }
}
