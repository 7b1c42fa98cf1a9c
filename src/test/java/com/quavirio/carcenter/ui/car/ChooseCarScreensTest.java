package com.quavirio.carcenter.ui.car;

import static com.quavirio.carcenter.ui.car.CarScreens.find;
import static com.quavirio.carcenter.ui.car.CarScreens.main;
import static com.quavirio.carcenter.ui.car.CarScreens.next;
import static com.quavirio.carcenter.ui.car.CarScreens.page;
import static com.quavirio.carcenter.ui.car.CarScreens.route;
import static com.quavirio.carcenter.ui.car.CarScreens.seriesWithVideo;
import static com.quavirio.carcenter.ui.car.CarScreens.shown;
import static com.quavirio.carcenter.ui.car.CarScreens.until;
import static com.quavirio.carcenter.ui.car.ChooseCarTest.results;
import static com.quavirio.carcenter.ui.car.ChooseCarTest.tabOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.car.SecondCar;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.dealer.Depreciate;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.car.compare.CompareFragment;
import com.quavirio.carcenter.ui.dealer.CarDepreciateRankFragment;
import com.quavirio.carcenter.ui.qa.QaSteps;
import com.quavirio.carcenter.ui.usedcar.UsedCarFragment;
import com.quavirio.carcenter.utils.manager.SelectTagManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** On a phone-sized screen: the filter panels and tabs that a person taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChooseCarScreensTest {

    /** In 筛选 the SUV tile counts the matching cars on its search button, which lists them; 国5 leaves none. */
    @Test
    public void usedCarFilterPicksALevel() {
        FragmentActivity used = route(main(), "xycar://secondHandCar");
        UsedCarFragment f = page(used);
        assertTrue(until(() -> names(f).size() == 3));
        Touch.tap(tabOf(used, 2));
        GridView levels = used.findViewById(R.id.gv3);
        Touch.tap(levels.getChildAt(7).findViewById(R.id.ll));
        TextView search = used.findViewById(R.id.tv_search);
        assertTrue(until(() -> "共1辆符合要求".contentEquals(search.getText())));
        Touch.tap(search);
        assertTrue(until(() -> names(f).equals(Arrays.asList("星途S5 2024款 1.5T 舒适型"))));
        QaSteps.requestsAnswered();  // the search's own count too, so it can't land after 国5's
        // 排放 国5, at the panel's foot: the seed's cars are all 国6
        Touch.tap(tabOf(used, 2));
        GridView emissions = used.findViewById(R.id.gv7);
        ((android.widget.ScrollView) emissions.getParent().getParent()).scrollTo(0, emissions.getTop());
        Touch.tap(emissions.getChildAt(1).findViewById(R.id.car_name));
        assertTrue(until(() -> "共0辆符合要求".contentEquals(search.getText())));
    }

    /** With 20-30万 picked, 筛选's reset counts the cars in that price range, not all of them. */
    @Test
    public void usedCarResetCountKeepsThePrice() {
        FragmentActivity used = route(main(), "xycar://secondHandCar");
        UsedCarFragment f = page(used);
        assertTrue(until(() -> names(f).size() == 3));
        Touch.tap(tabOf(used, 1));
        Touch.tap(((GridView) used.findViewById(R.id.gv)).getChildAt(7).findViewById(R.id.car_name));
        assertTrue(until(() -> names(f).equals(Arrays.asList("奥迪A4L 2022款 2.0T 豪华型"))));
        QaSteps.requestsAnswered();
        Touch.tap(tabOf(used, 2));
        Touch.tap(used.findViewById(R.id.tv_reset));
        QaSteps.requestsAnswered();
        assertEquals("共1辆符合要求", ((TextView) used.findViewById(R.id.tv_search)).getText().toString());
    }

    /** 最新发布 in the sort tab lists the latest listings first. */
    @Test
    public void usedCarNewestFirst() {
        FragmentActivity used = route(main(), "xycar://secondHandCar");
        UsedCarFragment f = page(used);
        assertTrue(until(() -> names(f).size() == 3));
        Touch.tap(tabOf(used, 3));
        Touch.tap(((GridView) used.findViewById(R.id.gv)).getChildAt(5).findViewById(R.id.car_name));
        assertTrue(until(() -> names(f).equals(Arrays.asList(
                "凯美瑞 2023款 2.0T 豪华型", "奥迪A4L 2022款 2.0T 豪华型", "星途S5 2024款 1.5T 舒适型"))));
    }

    /** Past the 3 cars the next page is empty: the list ends with 没有更多了 instead of asking on. */
    @Test
    public void usedCarListEndsAtAnEmptyPage() {
        FragmentActivity used = route(main(), "xycar://secondHandCar");
        UsedCarFragment f = page(used);
        assertTrue(until(() -> names(f).size() == 3));
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(until(() -> {
            View last = rv.getLayoutManager().findViewByPosition(rv.getAdapter().getItemCount() - 1);
            return last instanceof TextView && "没有更多了".contentEquals(((TextView) last).getText());
        }));
    }

    /** The 12-18万 preset of the 价格 tab is what 确定 adds as the price tag. */
    @Test
    public void pricePresetIsKeptOnConfirm() {
        SelectTagManager.getInstance().reset();
        MainActivity m = main();
        SelectCarResultFragment.open((ActivityHelper) m, 0);
        FragmentActivity result = next(m);
        assertTrue(until(() -> !results(result).isEmpty()));
        Touch.tap(tabOf(result, 1));
        View confirm = result.findViewById(R.id.tv_confirm);
        GridView presets = ((View) confirm.getParent()).findViewById(R.id.gv);
        Touch.tap(presets.getChildAt(3));
        Touch.tap(confirm);
        assertEquals("12-18万", SelectTagManager.getInstance().getPriceTag().getName());
        assertTrue(until(() -> results(result).equals(Arrays.asList("朗逸", "凯美瑞", "星途S5", "凌云X3", "几何A"))));
    }

    /** With 53 series on sale, 筛选's first page is asked once, then each later page once by drags, and each series shows once, though other idle work keeps the main thread busy until a page's answer is posted. */
    @Test
    public void resultPagesComeOnceEach() {
        SelectTagManager.getInstance().reset();
        android.os.MessageQueue.IdleHandler busy = () -> {  // added before the adapter's, so it runs first at each idle
            for (long end = System.currentTimeMillis() + 5000; !com.quavirio.xframe.net.HttpEngine.calls().isEmpty() && System.currentTimeMillis() < end; ) {
                Thread.yield();
            }
            return true;
        };
        android.os.Looper.myQueue().addIdleHandler(busy);
        List<Object> added = new ArrayList<>();
        for (int id = 95001; id <= 95045; id++) {  // with the seed's 8 on sale, pages of 20, 20 and 13
            added.add(server.Store.insert("car_serials", null, com.alibaba.fastjson.JSON.parseObject(
                    "{\"id\":" + id + ",\"showname\":\"第" + id + "款\",\"masterId\":9,\"levelid\":8,\"suv\":1,\"minPrice\":10,\"maxPrice\":12,\"salenum\":1}")));
        }
        try {
            MainActivity m = main();
            SelectCarResultFragment.open((ActivityHelper) m, 0);
            FragmentActivity result = next(m);
            assertTrue(until(() -> !results(result).isEmpty()));
            RecyclerView list = result.findViewById(R.id.fragment_container).findViewById(R.id.recyclerView);
            for (int i = 0; i < 40 && results(result).size() < 53; i++) {  // finger drags up the list, each at rest before it lifts
                com.quavirio.carcenter.ui.qa.QaScreensTest.drag(list, list.getHeight() / 2);
                QaSteps.requestsAnswered();
            }
            List<String> asked = new ArrayList<>();
            for (org.robolectric.shadows.ShadowLog.LogItem l : org.robolectric.shadows.ShadowLog.getLogsForTag("XLog")) {
                if (l.msg.contains("selectCars?")) {
                    asked.add(l.msg.matches(".*[?&]page=.*") ? l.msg.replaceAll(".*[?&]page=(\\d+).*", "$1") : "none");
                }
            }
            assertEquals(Arrays.asList("none", "1", "2"), asked);
            List<String> names = results(result);
            assertEquals(names.toString(), 53, new java.util.HashSet<>(names).size());
            assertEquals(53, names.size());
        } finally {
            android.os.Looper.myQueue().removeIdleHandler(busy);
            server.Store.table("car_serials").removeAll(added);
        }
    }

    /** 更多条件 opens the filter screen with its side index under its bar; a tap on the index picks that section, and the button closes the screen. */
    @Test
    @SuppressWarnings("unchecked")
    public void filterScreenSideIndexAndButton() {
        SelectTagManager.getInstance().reset();
        MainActivity m = main();
        SelectCarResultFragment.open((ActivityHelper) m, 0);
        FragmentActivity result = next(m);
        Touch.tap(tabOf(result, 3));
        FragmentActivity filter = next(result);
        RecyclerView index = filter.findViewById(R.id.rv_choose);
        assertTrue(until(() -> index.getAdapter().getItemCount() == 3 && index.getChildCount() == 3));
        int[] bar = new int[2];
        int[] side = new int[2];
        filter.findViewById(R.id.xab).getLocationInWindow(bar);
        index.getLocationInWindow(side);
        assertTrue(side[1] >= bar[1] + filter.findViewById(R.id.xab).getHeight());
        Touch.tap(index.getChildAt(2));
        assertTrue(((XRecyclerViewAdapter<SelectCar>) index.getAdapter()).getDataLists().get(2).isChoose());
        Touch.tap(filter.findViewById(R.id.ok));
        assertTrue(filter.isFinishing());
    }

    /** The series dealers' kind tab drops its list, and 只看4S店 in it keeps the 4S shops; in the sort tab's list 离我最近 shows the location bar with its retry. */
    @Test
    public void seriesDealersTabs() {
        FragmentActivity serial = seriesWithVideo(main());
        ((ViewPager) serial.findViewById(R.id.xvp)).setCurrentItem(4, false);
        assertTrue(until(() -> find(serial, CarDealerFragment.class) != null
                && !shown(find(serial, CarDealerFragment.class).getView(), R.id.rv, (Dealer d) -> d.getShortName()).isEmpty()));
        View dealers = find(serial, CarDealerFragment.class).getView();
        Touch.tap(dealers.findViewById(R.id.rl_tab2));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView rows = pop.getContentView().findViewById(R.id.xrv);
        assertTrue(until(() -> rows.getChildCount() == 2));
        Touch.tap(rows.getChildAt(1).findViewById(R.id.rl_popup));
        assertFalse(pop.isShowing());
        assertEquals("只看4S店", ((TextView) dealers.findViewById(R.id.tv_tab2)).getText().toString());
        assertTrue(until(() -> shown(dealers, R.id.rv, (Dealer d) -> d.getShortName()).equals(Arrays.asList("北京吉利4S店"))));
        Touch.tap(dealers.findViewById(R.id.rl_tab1));
        assertTrue(pop.isShowing());
        assertEquals("默认排序", ((TextView) rows.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        Touch.tap(rows.getChildAt(1).findViewById(R.id.rl_popup));
        assertEquals("离我最近", ((TextView) dealers.findViewById(R.id.tv_tab1)).getText().toString());
        Touch.tap(dealers.findViewById(R.id.iv_retry));
    }

    /** The series' 参配 opens the configuration, whose 筛选 drops its panel under the bar; 2.0 and 确定 keep that car's
     *  column, 重置 and 确定 bring both back, and the dimmed area under the panel closes it. */
    @Test
    public void configurationFilterKeepsTheChosenCars() {
        FragmentActivity serial = route(main(), "xycar://carserial?serialid=2593&urlspell=xingtus5&serialname=星途S5");
        assertTrue(until(() -> serial.findViewById(R.id.ll_config) != null && serial.findViewById(R.id.ll_config).isShown()));
        Touch.tap(serial, R.id.ll_config);
        FragmentActivity config = next(serial);
        assertTrue(page(config) instanceof CompareFragment);
        ViewGroup columns = config.findViewById(R.id.car_container);
        assertTrue(until(() -> columns.getChildCount() == 2));
        TextView filter = ((XActionBar) config.findViewById(R.id.xab)).getRightOne();
        assertEquals("筛选", filter.getText().toString());
        Touch.tap(filter);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View option = option(pop, "2.0");
        Touch.tap(option);
        assertTrue(option.isSelected());
        Touch.tap(pop.getContentView().findViewById(R.id.xtv_select));
        assertFalse(pop.isShowing());
        assertTrue(until(() -> columns.getChildCount() == 1));

        Touch.tap(filter);
        Touch.tap(pop.getContentView().findViewById(R.id.xtv_reset));
        assertFalse(option(pop, "2.0").isSelected());
        Touch.tap(pop.getContentView().findViewById(R.id.xtv_select));
        assertTrue(until(() -> columns.getChildCount() == 2));
        Touch.tap(filter);
        assertTrue(pop.isShowing());
        Touch.tap(pop.getContentView().findViewById(R.id.dimiss));
        assertFalse(pop.isShowing());
    }

    /** In 降价榜's 级别价格 the start thumb dragged into the end thumb pushes it along, 3万 apart. */
    @Test
    public void priceCutSliderPushesTheEndThreeApart() {
        FragmentActivity rank = route(main(), "xycar://reduceRank");
        Touch.tap(tabOf(rank, 1));
        com.quavirio.carcenter.widget.filter.PriceSeerView psv = rank.findViewById(R.id.psv);
        TextView label = rank.findViewById(R.id.tv_age);
        float dp = rank.getResources().getDisplayMetrics().density;
        float left = psv.nowStartPostion, segment = (psv.nowEndPostion - left) / 10;
        // the end drop sits above the line, the start drop below it
        float endY = endThumbY(psv), startY = endY + 8 + 5 * dp;
        drag(psv, psv.nowEndPostion, left + 5.2f * segment, endY);  // the end to 28万
        drag(psv, left, left + 5.1f * segment, startY);  // the start past 25万 to 26万, into the end
        assertEquals("26-29万", label.getText().toString());
    }

    /** In 降价榜's 级别价格, 重置 after a drag of the end thumb brings every price back on 确定. */
    @Test
    public void priceCutResetClearsTheDraggedPrice() {
        FragmentActivity rank = route(main(), "xycar://reduceRank");
        CarDepreciateRankFragment f = page(rank);
        assertTrue(until(() -> cuts(f).size() == 5));
        Touch.tap(tabOf(rank, 1));
        com.quavirio.carcenter.widget.filter.PriceSeerView psv = rank.findViewById(R.id.psv);
        float left = psv.nowStartPostion, segment = (psv.nowEndPostion - left) / 10;
        drag(psv, psv.nowEndPostion, left + 3.2f * segment, endThumbY(psv));  // the end to 16万
        Touch.tap(rank.findViewById(R.id.tv_search));
        assertTrue(until(() -> cuts(f).size() == 3));
        Touch.tap(tabOf(rank, 1));
        Touch.tap(rank.findViewById(R.id.tv_reset));
        Touch.tap(rank.findViewById(R.id.tv_search));
        assertTrue(until(() -> cuts(f).size() == 5));
    }

    /** The height of a price slider's end drop, above its line. */
    private static float endThumbY(com.quavirio.carcenter.widget.filter.PriceSeerView psv) {
        float dp = psv.getResources().getDisplayMetrics().density;
        return psv.getHeight() - psv.getPaddingBottom() - 20 * dp - 4 - 8 - 5 * dp;
    }

    private static List<String> cuts(CarDepreciateRankFragment f) {
        return shown(f.getView(), R.id.rv, (Depreciate d) -> d.getSerialname());
    }

    /** A finger on psv from x to x2 at height y, 1px a move. */
    private static void drag(View psv, float x, float x2, float y) {
        int[] at = new int[2];
        psv.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        int step = x2 > x ? 1 : -1, n = (int) Math.abs(x2 - x);
        psv.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        for (int i = 1; i <= n; i++) {
            psv.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, android.view.MotionEvent.ACTION_MOVE, at[0] + x + i * step, at[1] + y, 0));
        }
        psv.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + n + 1, android.view.MotionEvent.ACTION_UP, at[0] + x + n * step, at[1] + y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static List<String> names(UsedCarFragment used) {
        return shown(used.getView(), R.id.rv, (SecondCar c) -> c.getName());
    }

    private static View option(PopupWindow pop, String name) {
        ArrayList<View> found = new ArrayList<>();
        pop.getContentView().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }
}
