package com.quavirio.carcenter.ui.car;

import static android.os.Looper.getMainLooper;
import static com.quavirio.carcenter.ui.car.CarScreens.find;
import static com.quavirio.carcenter.ui.car.CarScreens.main;
import static com.quavirio.carcenter.ui.car.CarScreens.next;
import static com.quavirio.carcenter.ui.car.CarScreens.page;
import static com.quavirio.carcenter.ui.car.CarScreens.route;
import static com.quavirio.carcenter.ui.car.CarScreens.shown;
import static com.quavirio.carcenter.ui.car.CarScreens.startedFragment;
import static com.quavirio.carcenter.ui.car.CarScreens.tap;
import static com.quavirio.carcenter.ui.car.CarScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.EstimateResult;
import com.quavirio.carcenter.bean.car.SecondCar;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.dealer.Depreciate;
import com.quavirio.carcenter.ui.car.compare.CompareFragment;
import com.quavirio.carcenter.ui.car.compare.CompareListFragment;
import com.quavirio.carcenter.ui.car.compare.DuiBiFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.usedcar.UsedCarFragment;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterEntity;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterParamEntity;
import com.quavirio.carcenter.widget.picturebrows.PictureBrowsFragmentItem;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The car page, configuration, album, compare, calculator, rankings, used cars. */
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

    /** The car page of 1.5T 自动 舒适型, opened from its series' car types. */
    private static FragmentActivity carPage() {
        CarTypeFragment types = serialPage(main());
        CarMainFragment.open(types, car(111, "1.5T 自动 舒适型", 12.98, "1.5"), "综述页");
        return next(types.getActivity());
    }

    /** On a phone: the car page shows the tax cut and the city's dealers in most of the 报价 tab, whose bar opens
     *  收藏 (the login wall), 计算器, 对比 and 询底价; its 降价 tab lists the car's price cuts; 参数配置 opens the configuration sheet with the params and its jump menu. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void carPageShowsTaxAndConfiguration() {
        FragmentActivity carPage = carPage();
        assertTrue(until(() -> "购置税减半".equals(((TextView) carPage.findViewById(R.id.tv_tax)).getText().toString())));
        assertTrue(until(() -> "11.48万".equals(((CarMainFragment) page(carPage)).mTvPrice.getText().toString())));
        // the list waits for a location fix; pulling it refreshes it at once
        View prices = find(carPage, CarDealerPriceFragment.class).getView();
        ((RefreshView) prices.findViewById(R.id.refreshView)).autoRefresh();
        assertTrue(until(() -> shown(prices, R.id.recyclerView, (Dealer d) -> d.getShortName()).equals(Arrays.asList("北京吉利4S店"))));
        assertTrue(prices.findViewById(R.id.recyclerView).getHeight() * 3 >= carPage.getWindow().getDecorView().getHeight());
        Touch.tap(prices.findViewById(R.id.ll_collection));
        assertEquals(FastLoginFragment.class.getName(), startedFragment(carPage));
        Touch.tap(prices.findViewById(R.id.ll_calculator));
        assertEquals(CalculatorFragment.class.getName(), startedFragment(carPage));
        Touch.tap(prices.findViewById(R.id.rl_vs));
        assertEquals(CompareListFragment.class.getName(), startedFragment(carPage));
        Touch.tap(prices.findViewById(R.id.rl_enquiry));
        assertEquals(EnquiryFragment.class.getName(), startedFragment(carPage));
        // the 降价 tab lists the car's cuts in most of it, under its sort tabs; a row's 询底价 opens the form
        SlidingTabLayout tabs = carPage.findViewById(R.id.stl);
        Touch.settle(tabs);
        Touch.tap(tabs.getTitleView(1));
        Touch.settle(carPage.findViewById(R.id.xvp));
        View cuts = find(carPage, CarDepreciateFragment.class).getView();
        assertTrue(until(() -> shown(cuts, R.id.recyclerView, (Depreciate d) -> d.getDealer_shot_name()).size() == 1));
        assertTrue(cuts.findViewById(R.id.recyclerView).getHeight() * 3 >= carPage.getWindow().getDecorView().getHeight());
        SlidingTabLayout sorts = cuts.findViewById(R.id.stl);
        Touch.settle(sorts);
        Touch.tap(sorts.getTitleView(1));
        assertEquals(1, sorts.getCurrentTab());
        assertTrue(until(() -> shown(cuts, R.id.recyclerView, (Depreciate d) -> d.getDealer_shot_name()).size() == 1));
        Touch.tap(cuts.findViewById(R.id.rl_enquiry_btn));
        assertEquals(EnquiryFragment.class.getName(), startedFragment(carPage));

        Touch.tap(carPage, R.id.tv_param);
        FragmentActivity sheet = next(carPage);
        assertTrue(until(() -> shown(sheet.findViewById(R.id.fragment_container), R.id.recyclerView,
                (CarParameterFragment.CarParameter p) -> p.value).contains("7挡湿式双离合")));
        // its jump menu opens from its button and closes on a section
        Touch.tap(sheet, R.id.iv_jump);
        GridView sections = sheet.findViewById(R.id.jump_container);
        assertTrue(until(() -> sections.isShown() && sections.getChildCount() > 0));
        Touch.tap(sections.getChildAt(0));
        assertFalse(sections.isShown());
    }

    /** On a phone: the car page hides the lowest quote's city while it is the user's (北京), and names it once 广州 is picked. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void carPageNamesTheLowestQuotesCityForAnotherCity() {
        FragmentActivity carPage = carPage();
        CarMainFragment car = page(carPage);
        assertTrue(until(() -> "11.48万".equals(car.mTvPrice.getText().toString())));
        assertFalse(car.mTvCity.isShown());
        Touch.tap(((com.quavirio.carcenter.widget.XActionBar) carPage.findViewById(R.id.xab)).getmRightOne());
        shadowOf(carPage).receiveResult(shadowOf(carPage).getNextStartedActivity(), 9999,
                new Intent().putExtra("city_name", new CityEntity("广州", 1901, "guangzhou", 19)));
        assertTrue(until(() -> car.mTvCity.isShown() && "全国经销商最低报价位于北京".equals(car.mTvCity.getText().toString())));
    }

    /** On a phone: the series header counts the album and its picture, the list's width, opens it; the album has the series' categories, each with its pictures;
     *  a picture opens the picture page, whose back button closes it; 车款 opens the car types with their prices. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void albumShowsCategoriesAndPictures() {
        CarTypeFragment types = serialPage(main());
        // the header counts the album: 2 car types, 2 colours, 4 categories
        assertTrue(until(() -> types.getView().findViewById(R.id.tv_pic_num) != null
                && "16张图片".contentEquals(((TextView) types.getView().findViewById(R.id.tv_pic_num)).getText())));
        // the header picture, as wide as the list and a finger high at least, opens the album
        View top = types.getView().findViewById(R.id.iv_top);
        assertEquals(types.getView().findViewById(R.id.summarize_rv).getWidth(), top.getWidth());
        assertTrue(top.getHeight() >= 48 * top.getResources().getDisplayMetrics().density);
        Touch.tap(top);
        FragmentActivity album = next(types.getActivity());
        assertTrue(until(() -> ((ViewPager) album.findViewById(R.id.viewPager)).getAdapter() != null
                && ((ViewPager) album.findViewById(R.id.viewPager)).getAdapter().getCount() == 4));
        assertTrue(until(() -> find(album, PictureBrowsFragmentItem.class) != null
                && shown(find(album, PictureBrowsFragmentItem.class).getView(), R.id.recyclerView, (CarDetails d) -> d.title).size() == 4));
        RecyclerView pictures = find(album, PictureBrowsFragmentItem.class).recyclerView;
        assertTrue(until(() -> pictures.getChildCount() > 0));
        Touch.tap(pictures.getChildAt(0));
        FragmentActivity picture = next(album);
        assertTrue(picture instanceof PictureBrowsDetailActivity);
        assertEquals("1/4", ((TextView) picture.findViewById(R.id.title)).getText().toString());
        // the picture and the 车款 picker price a car at its lowest dealer quote, as the car page does
        assertEquals("11.48万起", ((TextView) picture.findViewById(R.id.price)).getText().toString());
        Touch.tap(picture, R.id.btn_back);
        assertTrue(picture.isFinishing());
        Touch.tap(((com.quavirio.carcenter.widget.XActionBar) album.findViewById(R.id.xab)).getmRightTwo());
        FragmentActivity styles = next(album);
        assertTrue(until(() -> find(styles, CarAlbumCatTypeListFragment.class) != null
                && find(styles, CarAlbumCatTypeListFragment.class).getView().findViewById(R.id.xtv_price) != null
                && "11.48万起".contentEquals(((TextView) find(styles, CarAlbumCatTypeListFragment.class).getView().findViewById(R.id.xtv_price)).getText())));
    }

    /** Swiped to the second of two quoted-price pictures, 下载 saves that picture, not the first. */
    @Test
    public void inquiryPictureDownloadSavesThePictureShown() throws Exception {
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/avatar_142.png"));
        java.util.ArrayList<String> urls = new java.util.ArrayList<>();
        for (String name : new String[]{"quote-1.png", "quote-2.png"}) {
            com.alibaba.fastjson.JSONObject file = new com.alibaba.fastjson.JSONObject();
            file.put("name", name);
            file.put("bytes", png);
            server.Store.insert("files", null, file);
            urls.add(server.Req.url(server.StubServer.APP, "file/img/" + name));
        }
        MainActivity m = main();
        PictureBrowsInquiryActivity.lauch(m, urls, "", "", 1, 0, 0, null, 0, 0);
        FragmentActivity picture = next(m);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewPager) picture.findViewById(R.id.viewPager)).setCurrentItem(1);
        tap(picture, R.id.down_price);
        org.robolectric.shadows.ShadowContentResolver resolver = shadowOf(picture.getContentResolver());
        assertTrue(until(() -> !resolver.getInsertStatements().isEmpty()));
        assertEquals("quote-2.png", resolver.getInsertStatements().get(0).getContentValues().getAsString(android.provider.MediaStore.Images.Media.DISPLAY_NAME));
    }

    /** On a phone: xycar://comparisonList adds cars from the picker, keeps them in LitePal, ticks them by their rows,
     *  votes on and compares the checked ones; the sheet opens its jump menu, adds a car from its empty column and drops one
     *  by its delete icon. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void compareBasketKeepsCarsAndOpensTheComparison() {
        LitePal.deleteAll(CarType.class);
        FragmentActivity basket = route(main(), "xycar://comparisonList");
        CompareListFragment f = page(basket);
        Touch.tap(basket, R.id.rl_add_car);
        assertEquals(SelectAllCarAcitivity.class.getName(), shadowOf(basket).getNextStartedActivity().getComponent().getClassName());
        f.onActivityResult(1357, 2468, picked(car(111, "1.5T 自动 舒适型", 12.98, "1.5")));
        f.onActivityResult(1357, 2468, picked(car(112, "2.0T 自动 豪华型", 17.98, "2.0")));
        assertEquals(2, LitePal.count(CarType.class));
        assertEquals(2, shown(f.getView(), R.id.rv, (CarType c) -> c.getName()).size());
        // a row's tap unticks its car, and two are needed to compare
        RecyclerView rows = basket.findViewById(R.id.rv);
        assertTrue(until(() -> rows.getChildCount() == 2));
        Touch.tap(rows.getChildAt(0).findViewById(R.id.ll));
        assertFalse(basket.findViewById(R.id.tv_compare).isEnabled());
        Touch.tap(rows.getChildAt(0).findViewById(R.id.ll));
        assertTrue(basket.findViewById(R.id.tv_compare).isEnabled());
        Touch.tap(basket, R.id.tv_vote);
        assertEquals(FastLoginFragment.class.getName(), startedFragment(basket));

        Touch.tap(basket, R.id.tv_compare);
        FragmentActivity compare = next(basket);
        assertTrue(page(compare) instanceof CompareFragment);
        // one column a car, and one to add another
        ViewGroup columns = compare.findViewById(R.id.car_container);
        assertTrue(until(() -> find(compare, DuiBiFragment.class) != null && columns.getChildCount() == 3));
        Touch.tap(compare, R.id.iv_jump);
        assertTrue(compare.findViewById(R.id.jump_container).isShown());
        Touch.tap(columns.getChildAt(2).findViewById(R.id.ll_empty));
        assertEquals(SelectAllCarAcitivity.class.getName(), shadowOf(compare).getNextStartedActivity().getComponent().getClassName());
        Touch.tap(columns.getChildAt(0).findViewById(R.id.iv_delete));
        assertTrue(until(() -> columns.getChildCount() == 2));
        assertEquals(1, LitePal.count(CarType.class));
    }

    /** Compared by their ids, cars are priced at their lowest dealer quote, as on their car page. */
    @Test
    public void comparisonPricesCarsAtTheirLowestQuote() {
        FragmentActivity basket = route(main(), "xycar://comparisonList");
        CompareFragment.openForResult((CompareListFragment) page(basket), "111,41443", 0);
        FragmentActivity compare = next(basket);
        // the sheet added once the cars have come (after the empty one the screen starts with)
        java.util.function.Supplier<ViewGroup> columns = () -> {
            ViewGroup last = null;
            for (android.support.v4.app.Fragment f : compare.getSupportFragmentManager().getFragments()) {
                last = f instanceof DuiBiFragment && f.getView() != null ? f.getView().findViewById(R.id.car_container) : last;
            }
            return last;
        };
        assertTrue(until(() -> columns.get() != null && columns.get().getChildCount() == 3));
        assertEquals("11.48万起", ((TextView) columns.get().getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals("暂无报价", ((TextView) columns.get().getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
    }

    /** On a phone: xycar://carCalcuate; a picked 1.5L car pays half the purchase tax; a typed price, the 划痕 sheet's 5千
     *  and the unticked 发动机涉水险 row change the total; 询底价 opens the enquiry. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void calculatorChargesHalfTaxForSmallEngines() {
        FragmentActivity calc = route(main(), "xycar://carCalcuate");
        until(() -> find(calc, CalculatorFullFragment.class) != null);
        View full = find(calc, CalculatorFullFragment.class).getView();
        Touch.tap(full.findViewById(R.id.rl_car_type));
        assertEquals(SelectAllCarAcitivity.class.getName(), shadowOf(calc).getNextStartedActivity().getComponent().getClassName());
        find(calc, CalculatorFullFragment.class).onActivityResult(1357, 2468, picked(car(111, "1.5T 自动 舒适型", 12.98, "1.5")));
        // 129800 / 1.17 * 0.1 * 0.5
        assertTrue(until(() -> ((TextView) calc.findViewById(R.id.tv_gouzhishui)).getText().toString().replaceAll("\\D", "").equals("5547")));

        Touch.tap(full.findViewById(R.id.rl_car_price));
        type(full.findViewById(R.id.et_car_price), "100000");
        assertEquals("100,000", ((TextView) full.findViewById(R.id.tv_car_price)).getText().toString());
        Touch.tap(full.findViewById(R.id.rl_shangyebaoxian));
        Touch.tap(full.findViewById(R.id.rl_huahen));
        Dialog huahen = ShadowDialog.getLatestDialog();
        assertTrue(huahen.isShowing());
        Touch.tap(huahen.findViewById(R.id.item2));
        assertEquals("5千", ((TextView) full.findViewById(R.id.tv_middle_huahen)).getText().toString());
        String total = ((TextView) full.findViewById(R.id.tv_shangyebaoxian)).getText().toString();
        Touch.tap(full.findViewById(R.id.ll_fadongji));
        assertFalse(((CheckBox) full.findViewById(R.id.cb_fadongji)).isChecked());
        assertNotEquals(total, ((TextView) full.findViewById(R.id.tv_shangyebaoxian)).getText().toString());
        Touch.tap(full.findViewById(R.id.tv_enquiry));
        assertEquals(EnquiryFragment.class.getName(), startedFragment(calc));
    }

    /** The loan tab on a phone: a typed price pays 2,142 a month at 30% down over 3 years, 982 at 50% over 5. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void calculatorLoanTakesRatioAndYears() {
        FragmentActivity calc = route(main(), "xycar://carCalcuate");
        until(() -> find(calc, CalculatorLoanFragment.class) != null);
        SlidingTabLayout tabs = calc.findViewById(R.id.stl);
        ViewPager pages = calc.findViewById(R.id.vp_calculator);
        // nothing draws here, so the slides that a frame would end (the tab strip's, then the pager's) are ended by hand
        Touch.settle(tabs);
        Touch.tap(tabs.getTitleView(1));
        assertEquals(1, pages.getCurrentItem());
        Touch.settle(pages);
        View loan = find(calc, CalculatorLoanFragment.class).getView();
        Touch.tap(loan.findViewById(R.id.rl_car_price));
        type(loan.findViewById(R.id.et_car_price), "100000");
        assertEquals("2,142", ((TextView) loan.findViewById(R.id.tv_month_pay)).getText().toString());
        Touch.tap(loan.findViewById(R.id.bt_bili50));
        Touch.tap(loan.findViewById(R.id.bt_year5));
        assertEquals("982", ((TextView) loan.findViewById(R.id.tv_month_pay)).getText().toString());
    }

    /** On a phone: the car picked for the calculator shows its price to the yuan, 19.99万 as 199,900. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void calculatorShowsThePickedCarsPriceToTheYuan() {
        FragmentActivity calc = route(main(), "xycar://carCalcuate");
        until(() -> find(calc, CalculatorFullFragment.class) != null);
        View full = find(calc, CalculatorFullFragment.class).getView();
        Touch.tap(full.findViewById(R.id.rl_car_type));
        shadowOf(calc).receiveResult(shadowOf(calc).getNextStartedActivity(), 2468, picked(car(107, "长续航版", 19.99, "")));
        assertTrue(until(() -> "199,900".equals(((TextView) full.findViewById(R.id.tv_car_price)).getText().toString())));
    }

    /** On a phone: the 上牌费 field emptied to 0 takes the next digit after the 0, so 8 is charged as 8, not 80. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void calculatorPlateFeeTypedAfterTheRefilledZero() {
        FragmentActivity calc = route(main(), "xycar://carCalcuate");
        until(() -> find(calc, CalculatorFullFragment.class) != null);
        View full = find(calc, CalculatorFullFragment.class).getView();
        find(calc, CalculatorFullFragment.class).onActivityResult(1357, 2468, picked(car(111, "1.5T 自动 舒适型", 12.98, "1.5")));
        assertTrue(until(() -> ((TextView) calc.findViewById(R.id.tv_gouzhishui)).getText().toString().replaceAll("\\D", "").equals("5547")));
        Touch.tap(full.findViewById(R.id.rl_shangpai));
        EditText fee = full.findViewById(R.id.et_shangpai);
        fee.getText().clear();
        assertEquals("0", fee.getText().toString());
        fee.getText().replace(fee.getSelectionStart(), fee.getSelectionEnd(), "8");
        fee.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(getMainLooper()).idle();
        assertEquals("8", ((TextView) full.findViewById(R.id.tv_shangpai)).getText().toString());
    }

    /** Types into the focused price field and presses the keyboard's done key. */
    private static void type(EditText price, String text) {
        assertTrue(price.isShown() && price.hasFocus());
        price.setText(text);
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(getMainLooper()).idle();
    }

    /** xycar://salerank ranks the SUVs by sales. */
    @Test
    public void salesRankListsBestSellersFirst() {
        FragmentActivity rank = route(main(), "xycar://salerank");
        assertTrue(until(() -> find(rank, CarRankFragment.class) != null
                && shown(find(rank, CarRankFragment.class).getView(), R.id.rv, (Serial s) -> s.getShowname()).size() == 4));
        assertEquals(Arrays.asList("宝马X3", "星途S5", "凌云X3", "ID.4 CROZZ"),
                shown(find(rank, CarRankFragment.class).getView(), R.id.rv, (Serial s) -> s.getShowname()));
    }

    /** xycar://newCars lists new launches. */
    @Test
    public void newCarsListsLaunches() {
        FragmentActivity cars = route(main(), "xycar://newCars");
        assertTrue(until(() -> find(cars, NewCarListFragment.class) != null
                && !shown(find(cars, NewCarListFragment.class).getView(), 0, (Serial s) -> s.getShowname()).isEmpty()));
    }

    /** xycar://secondHandCar lists the province's used cars, the city's first; 价格最高 and 3万公里内 reorder and narrow them. */
    @Test
    public void usedCarsOfTheProvince() {
        FragmentActivity used = route(main(), "xycar://secondHandCar");
        UsedCarFragment f = page(used);
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).size() == 3));
        assertFalse(shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).contains("朗逸 2021款 1.5T 舒适型"));

        f.onRankSelected(new FilterEntity("价格最高", 3, 3, false, 0, 0));
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).equals(Arrays.asList(
                "奥迪A4L 2022款 2.0T 豪华型", "凯美瑞 2023款 2.0T 豪华型", "星途S5 2024款 1.5T 舒适型"))));
        FilterParamEntity near = new FilterParamEntity();
        near.setMilage("3");
        f.onSearchClick(near);
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).equals(Arrays.asList(
                "凯美瑞 2023款 2.0T 豪华型", "星途S5 2024款 1.5T 舒适型"))));
        FilterParamEntity big = new FilterParamEntity();
        big.setDisplacement("1.7_2.0");
        f.onSearchClick(big);
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).equals(Arrays.asList(
                "奥迪A4L 2022款 2.0T 豪华型", "凯美瑞 2023款 2.0T 豪华型"))));
        FilterParamEntity young = new FilterParamEntity();
        young.setEndDate("3");  // the age slider's 3年以下
        f.onSearchClick(young);
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).equals(Arrays.asList("星途S5 2024款 1.5T 舒适型"))));
        FilterParamEntity american = new FilterParamEntity();
        american.setCountryName("美国");
        f.onSearchClick(american);
        assertTrue(until(() -> shown(f.getView(), R.id.rv, (SecondCar c) -> c.getName()).isEmpty()));
    }

    /** Valuing a car refuses a missing field and shows what the server values the car at. */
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
        java.time.LocalDate reg = java.time.LocalDate.now().minusMonths(25);
        ((DatePicker) date.findViewById(R.id.datepicker)).updateDate(reg.getYear(), reg.getMonthValue() - 1, 1);
        date.findViewById(R.id.tv_finish).performClick();
        com.quavirio.carcenter.Touch.tap(form, R.id.ll_location);
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("city_name", new CityEntity("上海", 3101, "shanghai", 31)));
        com.quavirio.carcenter.Touch.tap(form, R.id.ok);
        FragmentActivity result = next(form);
        // 12.98万, two years and 30,000 km old: 74% for a good one, sold to a dealer at 90% of that
        assertEquals("12.98万", ((TextView) result.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(String.format("%d-%02d上牌 | 3.00万公里 | 上海", reg.getYear(), reg.getMonthValue()),
                ((TextView) result.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(Arrays.asList("8.64", "9.61", "8.16", "9.12", "7.68", "8.45"),
                shown(result.findViewById(R.id.fragment_container), R.id.xrv, (EstimateResult r) -> r.getPrice()));
    }
}
