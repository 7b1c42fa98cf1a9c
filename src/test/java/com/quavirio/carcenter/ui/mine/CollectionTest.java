/*
 * Tests for the favourites screen and the browsing history. Favourites come from user 1001's
 * user_favorites rows in Store by way of the server. History entries are written with HistoryUtil
 * into a LitePal table before MainActivity opens the history screen. names reads the series names,
 * in list order, from the adapter of the first CarSeriesListFragment, which both screens host.
 * confirm accepts the dialogs that removal and clearing ask.
 */
package com.quavirio.carcenter.ui.mine;

import static com.quavirio.carcenter.ui.mine.Mine.find;
import static com.quavirio.carcenter.ui.mine.Mine.login;
import static com.quavirio.carcenter.ui.mine.Mine.main;
import static com.quavirio.carcenter.ui.mine.Mine.next;
import static com.quavirio.carcenter.ui.mine.Mine.tab;
import static com.quavirio.carcenter.ui.mine.Mine.text;
import static com.quavirio.carcenter.ui.mine.Mine.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.HistorySeries;
import com.quavirio.carcenter.ui.mine.fragments.CarSeriesListFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarTypeListFragment;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** Favourites (shown and removed) and the browsing history. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    /**
     * Every adapter item is cast to HistorySeries, so the favourites list and the history list
     * must both bind that type.
     */
    private static List<String> names(FragmentActivity a) {
        RecyclerView rv = find(a, CarSeriesListFragment.class).getView().findViewById(R.id.rv_car_series);
        List<String> out = new ArrayList<>();
        for (Object s : ((XRecyclerViewAdapter<?>) rv.getAdapter()).getDataLists()) {
            out.add(((HistorySeries) s).getName());
        }
        return out;
    }

    /** Confirms the question asked (screens of earlier tests, still listening to events, ask too). */
    private static void confirm() {
        // Every shown dialog is checked, not just the latest, and each AlertDialog still showing
        // is accepted. idle then runs the work the clicks posted.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
        }
        Mine.idle();
    }

    @Test
    public void favouriteSeriesAreListedAndALongPressRemovesOne() {
        main();
        login(1001);
        MainActivity main = main();
        // rl_collection on Mine opens the favourites screen with its car type and car series
        // lists.
        tab(main).getView().findViewById(R.id.rl_collection).performClick();
        FragmentActivity a = next(main);
        // the favourite car at its lowest dealer quote: 奥迪A4L 1.5T, 30.58万 less 北京奥迪中心's 3.2万 cut
        assertTrue(until(() -> find(a, CarTypeListFragment.class).getView().findViewById(R.id.tv_price_type) != null
                && "27.38万起".equals(text(find(a, CarTypeListFragment.class).getView(), R.id.tv_price_type))));
        // User 1001 has two favourite series, and 朗逸 is listed first.
        assertTrue(until(() -> names(a).size() == 2));
        assertEquals("朗逸", names(a).get(0));

        RecyclerView rv = find(a, CarSeriesListFragment.class).getView().findViewById(R.id.rv_car_series);
        // the series at its page's 经销商报价, 9.19-14.25万
        assertEquals("9.19万 - 14.25万", text(rv.getLayoutManager().findViewByPosition(0), R.id.tv_price));
        // A long press on the first row asks whether to remove it; confirm accepts.
        rv.getLayoutManager().findViewByPosition(0).performLongClick();
        confirm();
        assertTrue(until(() -> names(a).size() == 1));
        // user_id is matched as the string "1001", and favoritetype "2" marks series favourites.
        // One series row is left.
        assertEquals(1, Store.filter(Store.where("user_favorites", "user_id", "1001"),
                f -> "2".equals(Store.str(f, "favoritetype"))).size());
    }

    @Test
    public void historyShowsViewedSeriesNewestFirstAndClears() {
        // 奥迪A4L is saved before 朗逸, so newest-first puts 朗逸 on top.
        HistoryUtil.saveSeries("", "奥迪A4L", "30万", "aodia4l", 1765);
        HistoryUtil.saveSeries("", "朗逸", "10万", "langyi", 1902);
        MainActivity main = main();
        tab(main).getView().findViewById(R.id.rl_history).performClick();
        FragmentActivity a = next(main);
        assertTrue(until(() -> names(a).size() == 2));
        assertEquals("朗逸", names(a).get(0));

        ((XActionBar) a.findViewById(R.id.xab)).getmRightOne().performClick();
        confirm();
        assertTrue(names(a).isEmpty());
        assertEquals(0, LitePal.count(HistorySeries.class));
    }

    @Test
    public void aFullHistoryLetsItsOldestSeriesGoForANewOne() {
        // Fifty series with ids 5001 to 5050 fill the history; 朗逸 is the fifty-first save.
        for (int i = 1; i <= 50; i++) {
            HistoryUtil.saveSeries("", "车系" + i, "", "", 5000 + i);
        }
        HistoryUtil.saveSeries("", "朗逸", "10万", "langyi", 1902);
        MainActivity main = main();
        tab(main).getView().findViewById(R.id.rl_history).performClick();
        FragmentActivity a = next(main);
        // The list stays at fifty: 朗逸 is newest, then 车系50, and the oldest, 车系1, is gone.
        assertTrue(until(() -> names(a).size() == 50));
        assertEquals(java.util.Arrays.asList("朗逸", "车系50"), names(a).subList(0, 2));
        assertTrue(!names(a).contains("车系1"));
    }
}
