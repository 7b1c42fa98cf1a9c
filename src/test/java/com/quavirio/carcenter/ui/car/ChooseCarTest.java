/*
 * Robolectric tests that drive the car-choosing screens from the main activity and check what they
 * show: the tab-one pages, the condition filter and its result list, the series page and its tabs,
 * and the price-cut rank. The private helpers move from the main activity into a ViewPager page,
 * tap a condition chip, or read a list's bound names. Later steps then work on the fragment or
 * activity that a helper returns. The tests share the global SelectTagManager and ConfigManager
 * singletons and the server store, so a test resets the tags before it depends on them, and the
 * test that changes the app config restores it in a finally block.
 */
package com.quavirio.carcenter.ui.car;

import static com.quavirio.carcenter.ui.car.CarScreens.find;
import static com.quavirio.carcenter.ui.car.CarScreens.main;
import static com.quavirio.carcenter.ui.car.CarScreens.next;
import static com.quavirio.carcenter.ui.car.CarScreens.page;
import static com.quavirio.carcenter.ui.car.CarScreens.route;
import static com.quavirio.carcenter.ui.car.CarScreens.seriesWithVideo;
import static com.quavirio.carcenter.ui.car.CarScreens.shown;
import static com.quavirio.carcenter.ui.car.CarScreens.startedFragment;
import static com.quavirio.carcenter.ui.car.CarScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.bean.TabTwoSerial;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.car.SelectCarResult;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.bean.video.Video;
import com.quavirio.carcenter.bean.dealer.Depreciate;
import com.quavirio.carcenter.ui.dealer.CarDepreciateRankFragment;
import com.quavirio.carcenter.ui.main.LeadActivity;
import com.quavirio.carcenter.ui.main.fragment.FilterCarFragment;
import com.quavirio.carcenter.ui.news.VideoTypeFragment;
import com.quavirio.carcenter.ui.qa.QaSteps;
import com.quavirio.carcenter.ui.main.fragment.TabTwoFragment;
import com.quavirio.carcenter.utils.HistoryUtil;
import com.quavirio.carcenter.utils.manager.ConfigManager;
import com.quavirio.carcenter.utils.manager.SelectTagManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Choosing a car on tab 1, the filter, the series page, its questions and dealers, the price cuts. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCarTest {

    /**
     * Clicks the rl_two bottom-bar item, waits until find locates TabTwoFragment, and then looks
     * the fragment up again, because the value found inside the until lambda is not kept.
     */
    private static TabTwoFragment tabOne(MainActivity m) {
        m.findViewById(R.id.rl_two).performClick();
        until(() -> find(m, TabTwoFragment.class) != null);
        return find(m, TabTwoFragment.class);
    }

    /**
     * Moves the fragment's xvp pager to the given index and waits for both the fragment and its
     * view, because getView is null until the fragment's view exists and callers use it straight
     * away. The tests pass index 0 for the brand page, 1 for the new-energy page and 2 for the SUV
     * page.
     */
    private static <F extends android.support.v4.app.Fragment> F tabPage(MainActivity m, int page, Class<F> type) {
        ((ViewPager) tabOne(m).getView().findViewById(R.id.xvp)).setCurrentItem(page);
        until(() -> find(m, type) != null && find(m, type).getView() != null);
        return find(m, type);
    }

    /** The tab of the screen's filter bar at that position. */
    static android.view.View tabOf(FragmentActivity a, int position) {
        // The first child of filterDropDownView holds the filter bar's tabs in order, so position
        // 0 is the first tab; the tests use 0 and 1.
        return ((android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.filterDropDownView)).getChildAt(0)).getChildAt(position);
    }

    /** A brand of the index opens its series in the layer, each at its page's 经销商报价, a series its page. */
    @Test
    public void brandOpensItsSeriesAndASeriesItsPage() {
        // The brand's position comes from the list of bound Master names, so indexOf gives the
        // adapter position that onItemClick expects; the view argument is passed as null, so the
        // click handler has to rely on the position alone.
        MainActivity m = main();
        TabTwoNewCarFragment brands = tabPage(m, 0, TabTwoNewCarFragment.class);
        List<String> names = shown(brands.getView(), R.id.rv, (Master b) -> b.getName());
        brands.onItemClick(null, names.indexOf("吉利汽车"));
        // The test waits for exactly three series rows before it checks their order, so it never
        // compares a list that is still partly loaded.
        assertTrue(until(() -> shown(find(m, AllSerialFragment.class).getView(), R.id.rv, (Serial s) -> s.getShowname()).size() == 3));
        assertEquals(Arrays.asList("星途S5", "凌云X3", "几何A"), shown(find(m, AllSerialFragment.class).getView(), R.id.rv, (Serial s) -> s.getShowname()));

        // Opening the first series row should start SerialMainFragment; startedFragment reports
        // the class name of the fragment that was started.
        find(m, AllSerialFragment.class).onItemClick(null, 0);
        assertEquals(SerialMainFragment.class.getName(), startedFragment(m));

        // a series row says its page's 经销商报价: 宝马X3, none quoted, 暂无报价 (not its 39.98-47.98万 guide range)
        brands.onItemClick(null, names.indexOf("宝马"));
        // Waiting for the list to equal a single name also confirms that the earlier brand's three
        // rows have been replaced before the price is read.
        assertTrue(until(() -> shown(find(m, AllSerialFragment.class).getView(), R.id.rv, (Serial s) -> s.getShowname()).equals(Arrays.asList("宝马X3"))));
        // scrolledTo brings the matching row into the RecyclerView, and row returns that row's
        // item view, so tv_price is read from the bound row itself.
        android.view.View row = QaSteps.row(QaSteps.scrolledTo(find(m, AllSerialFragment.class).getView().findViewById(R.id.rv), "宝马X3"));
        assertEquals("暂无报价", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }

    /** A series seen before shows in the history row; a tap on it opens its page. */
    @Test
    public void historyRowOpensASeriesSeenBefore() {
        // The series is saved to history before main() runs, so the brand page finds it when it is
        // created; its id 2593 is the same series id that the routes in other tests use.
        HistoryUtil.saveSeries("", "星途S5", "", "", 2593);
        MainActivity m = main();
        TabTwoNewCarFragment brands = tabPage(m, 0, TabTwoNewCarFragment.class);
        // The view is stored in a one-element array because the lambda cannot assign to a local
        // variable; this keeps the view found by the wait for the click that follows.
        android.view.View[] seen = new android.view.View[1];
        // The wait covers more than the list existing: it also needs the list to be shown and its
        // rl row to have a non-zero height, so the click lands on a row that has been laid out.
        assertTrue(until(() -> (seen[0] = CarScreens.laidOut(brands.getView()).findViewById(R.id.lv_history)) != null
                && seen[0].isShown() && seen[0].findViewById(R.id.rl) != null && seen[0].findViewById(R.id.rl).getHeight() > 0));
        seen[0].findViewById(R.id.rl).performClick();
        assertEquals(SerialMainFragment.class.getName(), startedFragment(m));
    }

    /** The 新能源 page lists the new-energy series by brand initial, a row with its type and its longest electric range. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void newEnergyPageListsNewEnergySeries() {
        // The qualifiers fix the screen at 360 by 640 dp so the RecyclerView binds a predictable
        // set of rows.
        TabTwoNewEnergyFragment energy = tabPage(main(), 1, TabTwoNewEnergyFragment.class);
        // The test waits for any row at all, and the exact list of two series names is compared
        // only after that.
        assertTrue(until(() -> !shown(energy.getView(), R.id.rv, (TabTwoSerial s) -> s.getSerialName()).isEmpty()));
        assertEquals(Arrays.asList("ID.4 CROZZ", "几何A"), shown(energy.getView(), R.id.rv, (TabTwoSerial s) -> s.getSerialName()));
        RecyclerView rows = energy.getView().findViewById(R.id.rv);
        // Position 2 is scrolled into view because findViewHolderForAdapterPosition returns null
        // for a position that has not been bound, which is why the next line waits for it.
        rows.scrollToPosition(2);
        assertTrue(until(() -> rows.findViewHolderForAdapterPosition(2) != null));
        android.view.View id4 = rows.findViewHolderForAdapterPosition(2).itemView;
        // The row at adapter position 2 is expected to show the range text and the type label
        // checked below.
        assertEquals("555km", ((android.widget.TextView) id4.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("纯电动", ((android.widget.TextView) id4.findViewById(R.id.tv_type)).getText().toString());
    }

    /** The SUV page lists the SUVs by brand initial, each at its page's 经销商报价 (none quoted, 暂无报价). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void suvPageListsSuvs() {
        // The SUV page is index 2 of the tab-one pager.
        TabTwoSUVFragment suv = tabPage(main(), 2, TabTwoSUVFragment.class);
        assertTrue(until(() -> !shown(suv.getView(), R.id.rv, (TabTwoSerial s) -> s.getSerialName()).isEmpty()));
        assertEquals(Arrays.asList("宝马X3", "ID.4 CROZZ", "星途S5", "凌云X3"), shown(suv.getView(), R.id.rv, (TabTwoSerial s) -> s.getSerialName()));
        RecyclerView rows = suv.getView().findViewById(R.id.rv);
        // Each pair holds a series name and the price text its row should show: a quoted range for
        // one series and the no-quote label for the other.
        for (String[] s : new String[][] {{"星途S5", "11.48-16.48万"}, {"宝马X3", "暂无报价"}}) {
            android.view.View row = QaSteps.row(QaSteps.scrolledTo(rows, s[0]));
            assertEquals(s[1], ((android.widget.TextView) row.findViewById(R.id.tv_price)).getText().toString());
        }
    }

    /** 更多条件 lays out the price and the config's sections, each with its options. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void moreConditionsShowTheConfigsSections() {
        MainActivity m = main();
        // The test waits until config 7 contains the level section, so the filter builds its
        // sections from a loaded config.
        assertTrue(until(() -> ConfigManager.getInstance().getConfig(7).contains("级别")));
        // The filter is opened for a result from the main activity, and next(m) returns the
        // activity it started.
        FilterCarFragment.openForResult((ActivityHelper) m, false);
        FragmentActivity filter = next(m);
        // The sections are expected in this order, with the price section first and then the two
        // config sections.
        assertEquals(Arrays.asList("价格", "级别", "变速箱"), shown(filter.findViewById(R.id.rv), R.id.rv,
                (com.quavirio.carcenter.bean.car.SelectCar s) -> s.getName()));
        // Adapter position 1 is the level section, and its xnsgv grid holds that section's
        // options.
        GridView levels = ((android.support.v7.widget.RecyclerView) filter.findViewById(R.id.rv))
                .findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.xnsgv);
        // Tapping the third option opens a popup; the shadow application returns the most recent
        // popup window, and its sv grid is expected to hold 4 sub-options.
        Touch.tap(levels.getChildAt(2));
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertEquals(4, ((GridView) pop.getContentView().findViewById(R.id.sv)).getAdapter().getCount());
    }

    /** Once 确定 closes the filter, a condition picked later leaves the closed filter's count alone. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void closedFilterNoLongerFollowsTheConditions() {
        MainActivity m = main();
        assertTrue(until(() -> ConfigManager.getInstance().getConfig(7).contains("级别")));
        // Tags left over from earlier tests would change the count that the 确定 button shows, so
        // they are cleared before the filter opens.
        SelectTagManager.getInstance().reset();
        FilterCarFragment.openForResult((ActivityHelper) m, false);
        // The filter is built through an ActivityController, not next(), so the test can move it
        // through pause, stop and destroy itself.
        org.robolectric.android.controller.ActivityController<XFragmentContainerActivity> filter =
                Robolectric.buildActivity(XFragmentContainerActivity.class, shadowOf(m).getNextStartedActivity()).setup();
        TextView ok = filter.get().findViewById(R.id.ok);
        // The button text starts with 有 only once the count has loaded, so the text is recorded
        // only after that.
        assertTrue(until(() -> ok.getText().toString().startsWith("有")));
        String count = ok.getText().toString();
        Touch.tap(ok);
        // Tapping 确定 has to finish the filter activity; the controller then destroys it before any
        // new condition is picked.
        assertTrue(filter.get().isFinishing());
        filter.pause().stop().destroy();
        // Chip 1 on the brand page sets a new condition through the shared tag manager and opens a
        // result screen.
        FragmentActivity result = chip(m, tabPage(m, 0, TabTwoNewCarFragment.class), 1);
        assertTrue(until(() -> results(result).size() == 6));
        // The destroyed filter's button must still show the recorded count, not a count for the
        // condition picked afterwards.
        assertEquals(count, ok.getText().toString());
    }

    /** Taps the page's condition chip at that position; the result screen it opens. */
    private static FragmentActivity chip(MainActivity m, android.support.v4.app.Fragment page, int position) {
        // Clears the shared tags so that only this chip's condition shapes the result list.
        SelectTagManager.getInstance().reset();
        // The test waits until the page's gv chip grid exists.
        assertTrue(until(() -> CarScreens.laidOut(page.getView()).findViewById(R.id.gv) != null));
        GridView chips = page.getView().findViewById(R.id.gv);
        // The chip view comes from the adapter's getView with no view to recycle, and performClick
        // runs the click handler that the adapter set on it.
        chips.getAdapter().getView(position, null, chips).performClick();
        // next returns the activity that the chip started.
        return next(m);
    }

    static List<String> results(FragmentActivity result) {
        // Reads the show names bound in the recyclerView inside fragment_container, the list of
        // series that the result screen shows.
        return shown(result.findViewById(R.id.fragment_container), R.id.recyclerView, (SelectCarResult.DataListBean s) -> s.getShowname());
    }

    /** The 10-20万 chip filters the series whose price range meets 10-20万; 价格最低 puts the cheapest first. */
    @Test
    public void conditionChipShowsMatchingSeries() {
        // This test does not reset the tags before chip(), because chip() resets them itself.
        MainActivity m = main();
        TabTwoNewCarFragment brands = tabPage(m, 0, TabTwoNewCarFragment.class);
        FragmentActivity result = chip(m, brands, 1);
        // The brand page's grid is expected to hold four chips; chip 1 is the price band that the
        // test name refers to.
        assertEquals(4, ((GridView) brands.getView().findViewById(R.id.gv)).getAdapter().getCount());
        // Six series are expected to match, and three of them are checked by name.
        assertTrue(until(() -> results(result).size() == 6));
        assertTrue(results(result).containsAll(Arrays.asList("朗逸", "凌云X3", "ID.4 CROZZ")));
        // Tab 0 of the result screen opens the sort options; shows checks that the 价格最低 label is
        // on screen, and rl2 selects it.
        tabOf(result, 0).performClick();
        com.quavirio.carcenter.ui.qa.QaSteps.shows(result, "价格最低");
        result.findViewById(R.id.rl2).performClick();
        // After sorting by lowest price, the expected series has to move to index 0.
        assertTrue(until(() -> results(result).indexOf("凌云X3") == 0));
    }

    /** An SUV page chip lists its sub-level only. */
    @Test
    public void suvChipNarrowsToItsSubLevel() {
        MainActivity m = main();
        // Chip 0 of the SUV page should narrow the results to exactly one series.
        FragmentActivity result = chip(m, tabPage(m, 2, TabTwoSUVFragment.class), 0);
        assertTrue(until(() -> results(result).equals(Arrays.asList("凌云X3"))));
    }

    /** With a price tag of 0-100万 (a drag to 100 and 确定), the 价格 slider's end stands at 100, not at 不限. */
    @Test
    public void priceTagOfAHundredKeepsTheSliderEnd() {
        // The tag is set before the activity starts, so the result screen opens with the 0 to 100
        // price condition already in place.
        SelectTagManager.getInstance().reset();
        SelectTagManager.getInstance().addPriceTag(0, 100);
        MainActivity m = main();
        // Opens the result screen from the main activity with argument 0, and next() returns the
        // activity that was started.
        SelectCarResultFragment.open((ActivityHelper) m, 0);
        FragmentActivity result = next(m);
        assertTrue(until(() -> !results(result).isEmpty()));
        // Tab 1 opens the price slider, whose endPrice field has to keep the tag's upper bound of
        // 100.
        Touch.tap(tabOf(result, 1));
        assertEquals(100, ((com.quavirio.carcenter.ui.usedcar.chooseview.PriceSeerNewView) result.findViewById(R.id.psv)).endPrice);
    }

    /** xycar://carserial opens the series (with its guide, shown until tapped once), its car types, articles and videos. */
    @Test
    public void seriesLinkShowsCarTypesAndArticles() {
        // seriesWithVideo opens a series page from the main activity, and page returns the
        // fragment that the activity hosts.
        FragmentActivity serial = seriesWithVideo(main());
        assertTrue(page(serial) instanceof SerialMainFragment);
        // peekNextStartedActivity reads the guide intent without consuming it, so the same intent
        // is still there to compare later.
        Intent guide = shadowOf(serial).peekNextStartedActivity();
        assertEquals(LeadActivity.class.getName(), guide.getComponent().getClassName());
        // The guide activity is built and its lead view is clicked, which is the single tap that
        // ends the guide.
        Robolectric.buildActivity(LeadActivity.class, guide).setup().get().findViewById(R.id.lead).performClick();
        // Opening the guide a second time, after it has been tapped, is expected to start nothing.
        LeadActivity.open(serial, LeadActivity.TYPE_SERIAL);
        // getNextStartedActivity consumes intents in order, so the first call returns the original
        // guide intent and the second returns null, showing that the second open started no
        // activity.
        assertEquals(guide, shadowOf(serial).getNextStartedActivity());
        assertEquals(null, shadowOf(serial).getNextStartedActivity());
        // The car-type list has to reach exactly two rows before the second row's name is read.
        assertTrue(until(() -> find(serial, CarTypeFragment.class) != null
                && shown(find(serial, CarTypeFragment.class).getView(), R.id.summarize_rv, (CarType c) -> c.getName()).size() == 2));
        assertEquals("2.0T 自动 豪华型", shown(find(serial, CarTypeFragment.class).getView(), R.id.summarize_rv, (CarType c) -> c.getName()).get(1));
        android.view.View types = find(serial, CarTypeFragment.class).getView().findViewById(R.id.summarize_rv);
        // The list's height has to exceed a third of the root view's height, so the car types take
        // up real space on the overview.
        assertTrue(until(() -> types.getHeight() > types.getRootView().getHeight() / 3));

        ((ViewPager) serial.findViewById(R.id.xvp)).setCurrentItem(2);
        // Pager index 2 is the article tab; two article titles are expected, and the first one is
        // checked.
        assertTrue(until(() -> find(serial, SerialArticleFragment.class) != null
                && shown(find(serial, SerialArticleFragment.class).getView(), R.id.rv_article, (HeadlinesBean h) -> h.getTitle()).size() == 2));
        assertEquals("星途S5到店实拍，家用SUV新选择",
                shown(find(serial, SerialArticleFragment.class).getView(), R.id.rv_article, (HeadlinesBean h) -> h.getTitle()).get(0));

        ((ViewPager) serial.findViewById(R.id.xvp)).setCurrentItem(3);
        // Pager index 3 is the video tab, and its list has to contain the expected video title.
        assertTrue(until(() -> find(serial, VideoTypeFragment.class) != null
                && shown(find(serial, VideoTypeFragment.class).getView(), R.id.rv_video_type, (Video v) -> v.getTitle()).contains("星途S5静态体验")));
    }

    /** With the app config's video switch off, the series page has no 视频 tab. */
    @Test
    @SuppressWarnings("unchecked")
    public void seriesPageHasNoVideoTabWhenVideoIsOff() {
        // This test changes the appconfig block in the shared server store directly, so every
        // later request sees the video switch off until the finally block sets it back to 1.
        java.util.Map<String, Object> config = (java.util.Map<String, Object>) server.Store.find("blocks", "piece_key", "appconfig").get("piece_value");
        config.put("video", 0);
        try {
            MainActivity m = main();
            // The test waits until the stored config_switch is non-empty, so the series page reads
            // the changed config instead of an empty one.
            assertTrue(until(() -> !com.quavirio.carcenter.utils.SPUtils.get("config_switch").isEmpty()));
            FragmentActivity serial = route(m, "xycar://carserial?serialid=2593&urlspell=xingtus5&serialname=星途S5");
            // Collects the pager's page titles; with video off, five tabs are expected and none of
            // them is 视频.
            android.support.v4.view.PagerAdapter tabs = ((ViewPager) serial.findViewById(R.id.xvp)).getAdapter();
            List<String> titles = new java.util.ArrayList<>();
            for (int i = 0; i < tabs.getCount(); i++) {
                titles.add(tabs.getPageTitle(i).toString());
            }
            assertEquals(Arrays.asList("综述", "降价", "文章", "经销商", "问答"), titles);
        } finally {
            // Restores the switch even if an assertion fails, so later tests still see the video
            // tab.
            config.put("video", 1);
        }
    }

    /** The series header's 经销商报价 spans its cars' lowest quotes (星途S5's 11.48万起 and 16.48万起);
     *  none quoted, 暂无报价, which its 浏览历史 row says too; the fuel line is 油耗, or 续航里程 for a pure electric series. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void seriesPriceSpansItsCarsLowestQuotes() {
        // Each entry holds the rest of a carserial link, the expected header price, and the
        // expected end of the fuel line.
        MainActivity m = main();
        for (String[] s : new String[][] {{"2593&urlspell=xingtus5&serialname=星途S5", "11.48-16.48万", "官方油耗：6.2L"},
                {"1903&urlspell=id4crozz&serialname=ID.4 CROZZ", "18.39-25.75万", "续航里程：555km"}, {"1801&urlspell=baomax3&serialname=宝马X3", "暂无报价", "官方油耗：6.2L"}}) {
            FragmentActivity serial = route(m, "xycar://carserial?serialid=" + s[0]);
            // The price view may be empty while the page loads, so the test waits for it to have
            // some text before comparing it.
            assertTrue(until(() -> serial.findViewById(R.id.xtv_price) != null
                    && ((android.widget.TextView) serial.findViewById(R.id.xtv_price)).length() > 0));
            assertEquals(s[1], ((android.widget.TextView) serial.findViewById(R.id.xtv_price)).getText().toString());
            String fuel = ((android.widget.TextView) serial.findViewById(R.id.xtv_type)).getText().toString();
            // The fuel line only has to end with a space followed by the expected text, so
            // whatever comes before that text is not checked.
            assertTrue(fuel, fuel.endsWith(" " + s[2]));
        }
        // Moves to the rl_four tab and lets the main pager settle before looking for
        // TabFiveFragment.
        Touch.tap(m, R.id.rl_four);
        Touch.settle(m.mViewPager);
        Touch.tap(find(m, com.quavirio.carcenter.ui.main.fragment.TabFiveFragment.class).getView().findViewById(R.id.rl_history));
        FragmentActivity history = next(m);
        // The three series routed above make up the history, so three rows are expected, with the
        // last series routed at the top.
        RecyclerView rv = history.findViewById(R.id.rv_car_series);
        // the newest first: 宝马X3 heads the list
        assertTrue(until(() -> rv.getChildCount() == 3));
        assertEquals("宝马X3", ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("暂无报价", ((android.widget.TextView) rv.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
    }

    /** The series overview's last row shows three series to also see; one opens its page. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h4000dp")
    public void seriesAlsoSeeOpensAnotherSeries() {
        // The 4000 dp tall screen lets the RecyclerView bind every row, including the last one
        // that holds the also-see block.
        FragmentActivity serial = route(main(), "xycar://carserial?serialid=3120&urlspell=lingyunx3&serialname=凌云X3");
        assertTrue(until(() -> find(serial, CarTypeFragment.class) != null
                && shown(find(serial, CarTypeFragment.class).getView(), R.id.summarize_rv, (CarType c) -> c.getName()).size() == 2));
        android.support.v7.widget.RecyclerView rv = find(serial, CarTypeFragment.class).getView().findViewById(R.id.summarize_rv);
        // Returns null while the last adapter position has no bound holder; otherwise it returns
        // that row's item view.
        java.util.function.Supplier<android.view.View> last = () -> rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1) == null
                ? null : rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
        // The test waits for the also-see block to be visible and for its first name to match
        // before it clicks.
        assertTrue(until(() -> last.get() != null && last.get().findViewById(R.id.ll_alsosee).isShown()
                && "星途S5".contentEquals(((android.widget.TextView) last.get().findViewById(R.id.tv_name1)).getText())));
        // Clicking ll1, the first also-see item, has to start another series page.
        last.get().findViewById(R.id.ll1).performClick();
        assertEquals(SerialMainFragment.class.getName(), startedFragment(serial));
    }

    /** The series page's gold advisor opens the chat, whose series card says the page's 经销商报价 (朗逸 9.19-14.25万). */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void goldAdvisorsChatCardShowsTheSeriesPagesDealerPrice() {
        MainActivity m = main();
        // Logs in as user 1001 before opening the series page.
        com.quavirio.carcenter.ui.mine.Mine.login(1001);
        FragmentActivity serial = route(m, "xycar://carserial?serialid=1902&urlspell=langyi&serialname=朗逸");
        // The test waits for both the gold advisor entry to be visible and the header price to
        // load, so the chat opens with the page's price already known.
        assertTrue(until(() -> serial.findViewById(R.id.rl_gold_server) != null && serial.findViewById(R.id.rl_gold_server).isShown()
                && "9.19-14.25万".contentEquals(((android.widget.TextView) serial.findViewById(R.id.xtv_price)).getText())));
        Touch.tap(serial, R.id.rl_gold_server);
        // The chat card shows the same range, written with spaces around the dash.
        QaSteps.shows(next(serial), "9.19 - 14.25万");
    }

    /** The series' 问答 page lists the questions about it. */
    @Test
    public void seriesQuestions() {
        // Pager index 5 is the 问答 tab.
        FragmentActivity serial = seriesWithVideo(main());
        ((ViewPager) serial.findViewById(R.id.xvp)).setCurrentItem(5);
        assertTrue(until(() -> find(serial, SerialAnswerNewsFragment.class) != null
                && !shown(find(serial, SerialAnswerNewsFragment.class).getView(), R.id.rv_answer, (AnswersRecommend.ListBean q) -> q.getTitle()).isEmpty()));
        // Exactly one question is expected for this series.
        assertEquals(Arrays.asList("星途S5的1.5T动力够用吗？"),
                shown(find(serial, SerialAnswerNewsFragment.class).getView(), R.id.rv_answer, (AnswersRecommend.ListBean q) -> q.getTitle()));
    }

    /** The series' 经销商 page lists the city's dealers selling it. */
    @Test
    public void seriesDealersOfTheCity() {
        // Pager index 4 is the 经销商 tab; exactly one dealer of the city is expected.
        FragmentActivity serial = seriesWithVideo(main());
        ((ViewPager) serial.findViewById(R.id.xvp)).setCurrentItem(4);
        assertTrue(until(() -> find(serial, CarDealerFragment.class) != null
                && !shown(find(serial, CarDealerFragment.class).getView(), R.id.rv, (Dealer d) -> d.getShortName()).isEmpty()));
        assertEquals(Arrays.asList("北京吉利4S店"), shown(find(serial, CarDealerFragment.class).getView(), R.id.rv, (Dealer d) -> d.getShortName()));
    }

    /** xycar://reduceRank lists the city's price cuts, biggest first, its SUVs by the level filter, all brands again by the
     *  car picker's 全部品牌; one opens its detail, with the cut's own period. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void priceCutRankOpensTheDealersDetail() {
        // The reduceRank link opens the rank screen, and page returns its
        // CarDepreciateRankFragment.
        FragmentActivity rank = route(main(), "xycar://reduceRank");
        CarDepreciateRankFragment f = page(rank);
        // Five cuts are expected, and the biggest comes first.
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (Depreciate d) -> d.getSerialname()).size() == 5));
        assertEquals("奥迪A4L", shown(f.getView(), R.id.rv, (Depreciate d) -> d.getSerialname()).get(0));
        // Tab 1 opens the level grid; the eighth item's ll is picked, and tv_search applies it,
        // leaving four rows.
        Touch.tap(tabOf(rank, 1));
        GridView levels = rank.findViewById(R.id.gv);
        Touch.tap(levels.getChildAt(7).findViewById(R.id.ll));
        Touch.tap(rank.findViewById(R.id.tv_search));
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (Depreciate d) -> d.getSerialname()).size() == 4));
        Touch.tap(tabOf(rank, 1));
        // tv_reset clears the level, and searching again brings back all five rows.
        Touch.tap(rank.findViewById(R.id.tv_reset));
        Touch.tap(rank.findViewById(R.id.tv_search));
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (Depreciate d) -> d.getSerialname()).size() == 5));
        // the list has the screen under the bar and the filter tabs
        assertTrue(rank.findViewById(R.id.rv).getHeight() * 4 >= rank.getWindow().getDecorView().getHeight() * 3);
        // a car picked in the picker narrows the list; the picker's 全部品牌 clears it
        f.onActivityResult(SelectAllCarAcitivity.REQ, SelectAllCarAcitivity.RESULT, CarDataTest.picked(CarDataTest.car(111, "1.5T 自动 舒适型", 12.98, "1.5")));
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (Depreciate d) -> d.getSerialname()).size() == 1));
        // Tab 0 opens the car picker, and the test waits for its list to bind before tapping the
        // action bar's right button.
        Touch.tap(tabOf(rank, 0));
        FragmentActivity picker = next(rank);
        assertTrue(until(() -> ((RecyclerView) picker.findViewById(R.id.rv)).getChildCount() > 0));
        Touch.tap(((XActionBar) picker.findViewById(R.id.xab)).getRightOne());
        // The picker has to finish itself, and receiveResult passes its result code and intent
        // back to the rank activity, which brings back all five rows.
        assertTrue(picker.isFinishing());
        shadowOf(rank).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (Depreciate d) -> d.getSerialname()).size() == 5));

        // Opening row 0 starts the detail activity, whose list is expected to hold exactly one
        // car.
        f.onItemClick(null, 0);
        FragmentActivity detail = next(rank);
        assertTrue(until(() -> shown(detail.findViewById(R.id.fragment_container), R.id.recyclerView,
                (com.quavirio.carcenter.bean.DepreciateDetailNew.NewslistBean n) -> n.getCarname()).size() == 1));
        // 降价时间 is the stored cut's own period
        assertEquals("降价时间：2026-11-15 - 2026-12-15", ((TextView) detail.findViewById(R.id.time)).getText().toString());
    }
}
