package com.quavirio.carcenter.ui.car;

import static com.quavirio.carcenter.ui.car.CarScreens.find;
import static com.quavirio.carcenter.ui.car.CarScreens.main;
import static com.quavirio.carcenter.ui.car.CarScreens.next;
import static com.quavirio.carcenter.ui.car.CarScreens.page;
import static com.quavirio.carcenter.ui.car.CarScreens.route;
import static com.quavirio.carcenter.ui.car.CarScreens.shown;
import static com.quavirio.carcenter.ui.car.CarScreens.tap;
import static com.quavirio.carcenter.ui.car.CarScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.EstimateResult;
import com.quavirio.carcenter.bean.car.SecondCar;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.ui.car.compare.CompareFragment;
import com.quavirio.carcenter.ui.car.compare.CompareListFragment;
import com.quavirio.carcenter.ui.car.compare.DuiBiFragment;
import com.quavirio.carcenter.ui.usedcar.UsedCarFragment;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterEntity;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterParamEntity;
import com.quavirio.carcenter.widget.picturebrows.PictureBrowsFragmentItem;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 28-32 and 35-37: the car page, configuration, album, compare, calculator, rankings, used cars. */
@RunWith(RobolectricTestRunner.class)
public class CarDataTest {

    /** A car type of 星途S5 as the car picker returns it. */
    static CarType car(int id, String name, double price, String exhaust) {
        CarType c = new CarType();
        c.setCarid(id);
        c.setName(name);
        c.setSerialId(2593);
        c.setSerialName("星途S5");
        c.setCarYear(2026);
        c.setReferPrice(price);
        c.setEngineExhaustForFloat(exhaust);
        return c;
    }

    static Intent picked(CarType c) {
        return new Intent().putExtra("type", "CarType").putExtra("data", c);
    }

    private static CarTypeFragment serialPage(MainActivity m) {
        FragmentActivity serial = route(m, "xycar://carserial?serialid=2593&urlspell=xingtus5&serialname=星途S5");
        until(() -> find(serial, CarTypeFragment.class) != null);
        return find(serial, CarTypeFragment.class);
    }

    /** Jobs 28 and 29: the car page shows the tax cut, the city's dealers and price; its configuration sheet the params. */
    @Test
    public void carPageShowsTaxAndConfiguration() {
        MainActivity m = main();
        CarTypeFragment types = serialPage(m);
        CarMainFragment.open(types, car(111, "1.5T 自动 舒适型", 12.98, "1.5"), "综述页");
        FragmentActivity carPage = next(types.getActivity());
        assertTrue(until(() -> "购置税减半".equals(((TextView) carPage.findViewById(R.id.tv_tax)).getText().toString())));
        assertTrue(until(() -> "11.48万".equals(((CarMainFragment) page(carPage)).mTvPrice.getText().toString())));
        // the list waits for a location fix; pulling it refreshes it at once
        ((RefreshView) find(carPage, CarDealerPriceFragment.class).getView().findViewById(R.id.refreshView)).autoRefresh();
        assertTrue(until(() -> shown(find(carPage, CarDealerPriceFragment.class).getView(), R.id.recyclerView,
                (Dealer d) -> d.getShortName()).equals(Arrays.asList("北京吉利4S店"))));

        CarParameterFragment.open((CarMainFragment) page(carPage), 111, "星途S5 2026款#1.5T 自动 舒适型");
        FragmentActivity sheet = next(carPage);
        assertTrue(until(() -> shown(sheet.findViewById(R.id.fragment_container), R.id.recyclerView,
                (CarParameterFragment.CarParameter p) -> p.value).contains("7挡湿式双离合")));
    }

    /** Job 30: the series header counts the album; the album has the series' categories, each with its pictures. */
    @Test
    public void albumShowsCategoriesAndPictures() {
        MainActivity m = main();
        CarTypeFragment types = serialPage(m);
        // the header counts the album: 2 car types, 2 colours, 4 categories
        assertTrue(until(() -> CarScreens.laidOut(types.getView()).findViewById(R.id.tv_pic_num) != null
                && "16张图片".contentEquals(((TextView) types.getView().findViewById(R.id.tv_pic_num)).getText())));
        CarAlbumFragment.open(types, "星途S5", 2593);
        FragmentActivity album = next(types.getActivity());
        assertTrue(until(() -> ((ViewPager) album.findViewById(R.id.viewPager)).getAdapter() != null
                && ((ViewPager) album.findViewById(R.id.viewPager)).getAdapter().getCount() == 4));
        assertTrue(until(() -> find(album, PictureBrowsFragmentItem.class) != null
                && shown(find(album, PictureBrowsFragmentItem.class).getView(), R.id.recyclerView, (CarDetails d) -> d.title).size() == 4));
    }

    /** Job 31: xycar://comparisonList keeps picked cars in LitePal and compares the checked ones. */
    @Test
    public void compareBasketKeepsCarsAndOpensTheComparison() {
        LitePal.deleteAll(CarType.class);
        MainActivity m = main();
        FragmentActivity basket = route(m, "xycar://comparisonList");
        CompareListFragment f = page(basket);
        f.onActivityResult(1357, 2468, picked(car(111, "1.5T 自动 舒适型", 12.98, "1.5")));
        f.onActivityResult(1357, 2468, picked(car(112, "2.0T 自动 豪华型", 17.98, "2.0")));
        assertEquals(2, LitePal.count(CarType.class));
        assertEquals(2, shown(f.getView(), R.id.rv, (CarType c) -> c.getName()).size());

        basket.findViewById(R.id.tv_compare).performClick();
        FragmentActivity compare = next(basket);
        assertTrue(page(compare) instanceof CompareFragment);
        // one column a car, and one to add another
        assertTrue(until(() -> find(compare, DuiBiFragment.class) != null
                && ((ViewGroup) compare.findViewById(R.id.car_container)).getChildCount() == 3));
    }

    /** Job 32: xycar://carCalcuate; a picked 1.5L car pays half the purchase tax. */
    @Test
    public void calculatorChargesHalfTaxForSmallEngines() {
        MainActivity m = main();
        FragmentActivity calc = route(m, "xycar://carCalcuate");
        until(() -> find(calc, CalculatorFullFragment.class) != null);
        find(calc, CalculatorFullFragment.class).onActivityResult(1357, 2468, picked(car(111, "1.5T 自动 舒适型", 12.98, "1.5")));
        // 129800 / 1.17 * 0.1 * 0.5
        assertTrue(until(() -> ((TextView) calc.findViewById(R.id.tv_gouzhishui)).getText().toString().replaceAll("\\D", "").equals("5547")));
    }

    /** Job 35: xycar://salerank ranks the SUVs by sales. */
    @Test
    public void salesRankListsBestSellersFirst() {
        MainActivity m = main();
        FragmentActivity rank = route(m, "xycar://salerank");
        assertTrue(until(() -> find(rank, CarRankFragment.class) != null
                && shown(find(rank, CarRankFragment.class).getView(), R.id.rv, (Serial s) -> s.getShowname()).size() == 4));
        assertEquals(Arrays.asList("宝马X3", "星途S5", "凌云X3", "ID.4 CROZZ"),
                shown(find(rank, CarRankFragment.class).getView(), R.id.rv, (Serial s) -> s.getShowname()));
    }

    /** Job 36: xycar://newCars lists new launches. */
    @Test
    public void newCarsListsLaunches() {
        MainActivity m = main();
        FragmentActivity cars = route(m, "xycar://newCars");
        assertTrue(until(() -> find(cars, NewCarListFragment.class) != null
                && !shown(find(cars, NewCarListFragment.class).getView(), 0, (Serial s) -> s.getShowname()).isEmpty()));
    }

    /** Job 37: xycar://secondHandCar lists the province's used cars, the city's first; 价格最高 and 3万公里内 reorder and narrow them. */
    @Test
    public void usedCarsOfTheProvince() {
        MainActivity m = main();
        FragmentActivity used = route(m, "xycar://secondHandCar");
        UsedCarFragment f = page(used);
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).size() == 3));
        assertFalse(shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).contains("朗逸 2021款 1.5L 舒适型"));

        f.onRankSelected(new FilterEntity("价格最高", 3, 3, false, 0, 0));
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).equals(Arrays.asList(
                "奥迪A4L 2022款 2.0T 豪华型", "凯美瑞 2023款 2.0L 豪华版", "星途S5 2024款 1.5T 舒适型"))));
        FilterParamEntity near = new FilterParamEntity();
        near.setMilage("3");
        f.onSearchClick(near);
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).equals(Arrays.asList(
                "凯美瑞 2023款 2.0L 豪华版", "星途S5 2024款 1.5T 舒适型"))));
    }

    /** Job 37: valuing a car refuses a missing field and shows what the server values the car at. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void valuationShowsTheServersPrices() {
        FragmentActivity used = route(main(), "xycar://secondHandCar");
        com.quavirio.carcenter.Touch.tap(used, R.id.ll);
        FragmentActivity form = next(used);
        com.quavirio.carcenter.Touch.tap(form, R.id.ll_oldcar);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                picked(car(111, "1.5T 自动 舒适型", 12.98, "1.5")));
        ((TextView) form.findViewById(R.id.et_distance)).setText("3");
        com.quavirio.carcenter.Touch.tap(form, R.id.ok);
        assertEquals("请选择上牌日期", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        com.quavirio.carcenter.Touch.tap(form, R.id.ll_time);
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datepicker)).updateDate(2024, 2, 1);
        date.findViewById(R.id.tv_finish).performClick();
        com.quavirio.carcenter.Touch.tap(form, R.id.ll_location);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("city_name", new CityEntity("上海", 3101, "shanghai", 31)));
        com.quavirio.carcenter.Touch.tap(form, R.id.ok);
        FragmentActivity result = next(form);
        // 12.98万, two years and 30,000 km old: 74% for a good one, sold to a dealer at 90% of that
        assertEquals("12.98万", ((TextView) result.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("2024-03上牌 | 3.00万公里 | 上海", ((TextView) result.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(Arrays.asList("8.64", "9.61", "8.16", "9.12", "7.68", "8.45"),
                shown(result.findViewById(R.id.fragment_container), R.id.xrv, (EstimateResult r) -> r.getPrice()));
    }
}
