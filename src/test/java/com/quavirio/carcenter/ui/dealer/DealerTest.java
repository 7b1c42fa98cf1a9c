/*
 * Robolectric tests that drive the app's dealer, enquiry, advisor and chat screens end to end
 * against StubServer, with the rows seeded in Store plus rows some tests insert. A test opens a
 * screen through main(), route() with an app link, or a static open or lauch method, follows the
 * activity it starts with next() or startedBy(), and taps views through Touch. It then checks the
 * text shown, the Intent an action starts, rows written to Store or LitePal, or saved SPUtils
 * values. Store tables, preferences and the login are held by static helpers, so what one test
 * inserts or saves can reach later ones. Only the video test removes the rows it added.
 */
package com.quavirio.carcenter.ui.dealer;

import static android.os.Looper.getMainLooper;
import static com.quavirio.carcenter.ui.mine.Mine.find;
import static com.quavirio.carcenter.ui.qa.QaSteps.login;
import static com.quavirio.carcenter.ui.qa.QaSteps.main;
import static com.quavirio.carcenter.ui.qa.QaSteps.next;
import static com.quavirio.carcenter.ui.qa.QaSteps.requestsAnswered;
import static com.quavirio.carcenter.ui.qa.QaSteps.route;
import static com.quavirio.carcenter.ui.qa.QaSteps.row;
import static com.quavirio.carcenter.ui.qa.QaSteps.scrolledTo;
import static com.quavirio.carcenter.ui.qa.QaSteps.shows;
import static com.quavirio.carcenter.ui.qa.QaSteps.showsIn;
import static com.quavirio.carcenter.ui.qa.QaSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.CircleEnquiry;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.bean.dealer.DealerListBean;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.AllCarsFragment;
import com.quavirio.carcenter.ui.car.BrokerSelectCarAcitivity;
import com.quavirio.carcenter.ui.car.CarDealerFragment;
import com.quavirio.carcenter.ui.car.CarDealerPriceFragment;
import com.quavirio.carcenter.ui.city.BrokerSelectCityActivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.im.IMAdapter;
import com.quavirio.carcenter.ui.mine.fragments.ChatFragment;
import com.quavirio.carcenter.ui.news.DealerNewsActivity;
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.manager.OrderManager;
import com.quavirio.carcenter.widget.photopick.MultiImageSelectorActivity;
import com.youth.xframe.adapter.XRecyclerViewAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import server.Store;
import server.StubServer;

/** City, enquiry, dealers, advisors and chat, against the server stand-in, tapped on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DealerTest {

    @BeforeClass
    public static void server() {
        // Runs once for the class, before any test, because the screens' requests need StubServer
        // running.
        StubServer.ensureStarted();
    }

    /**
     * Waits until the activity has asked to start another, then takes that Intent off
     * Robolectric's queue of started activities. Peeking leaves it queued and getting removes it,
     * so a later call sees the next launch rather than this one. Tests use it to check where a tap
     * leads without running the target screen.
     */
    private static Intent startedBy(Activity a) {
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void choosingACityFromTheListSavesIt() {
        MainActivity main = main();
        SelectCityActivity.openforResult(main);
        Activity pick = next(main);
        // Taps the province row, then the city row under it; the city tap is what closes the
        // picker.
        shows(pick, "广东").performClick();
        shows(pick, "广州").performClick();
        // The picker finishing signals that it returned the choice, and the saved CITY_INFO JSON
        // must then name the city.
        assertTrue(until(pick::isFinishing));
        assertTrue(SPUtils.get("CITY_INFO", "").contains("广州"));
    }

    @Test
    public void enquiryReachesTheServerOnlyWithAValidName() {
        // An app link opens the form on one dealer and one car; the form's views appear only after
        // it loads, hence the wait for et_name.
        Activity form = route("xycar://submitorder?dealerid=801&carid=120001&shortname=北京中升丰田");
        assertTrue(until(() -> form.findViewById(R.id.et_name) != null));
        EditText name = form.findViewById(R.id.et_name);
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13911112222");
        // A Latin-letter name is tapped through first with no check on its toast; only the final
        // count of one enquiry row shows it was not sent.
        name.setText("Tom");
        Touch.tap(form, R.id.ok);
        // Seven Chinese characters is one over the six allowed, so the form shows the length toast
        // and sends nothing.
        name.setText("欧阳王先生小明");
        Touch.tap(form, R.id.ok);
        assertEquals("姓名要求1-6个汉字", ShadowToast.getTextOfLatestToast());
        // Three characters fall in range; this tap is the one that reaches the server.
        name.setText("王先生");
        Touch.tap(form, R.id.ok);
        assertTrue(until(() -> Store.find("enquiries", "usermobile", "13911112222") != null));
        assertEquals("王先生", Store.str(Store.find("enquiries", "usermobile", "13911112222"), "username"));
        // Exactly one row for this mobile proves the two rejected taps wrote nothing.
        assertEquals(1, Store.where("enquiries", "usermobile", "13911112222").size());
        // Success shows in a popup window rather than a toast, so the test reads the latest
        // popup's content view and checks that its close button has an image.
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        showsIn(pop, "提交成功");
        assertTrue(pop.findViewById(R.id.del).isShown() && ((ImageView) pop.findViewById(R.id.del)).getDrawable() != null);
    }

    @Test
    public void enquiryForASeriesNamesItsCarAndOffersItsCarCityAndSortRows() {
        MainActivity main = main();
        // Opens the form for series 2593; its car's full name must fill the car row.
        EnquiryFragment.openSerial(main, 2593, "询底价");
        Activity form = next(main);
        shows(form, "星途S52026款1.5T 自动 舒适型");
        assertFalse(form.findViewById(R.id.et_code).isShown());  // the SMS code is off
        TextView byDistance = form.findViewById(R.id.tv_distance_sort);
        Touch.tap(byDistance);
        // The chosen sort is marked by a larger text size, so distance must now out-size the
        // default tab.
        assertTrue(byDistance.getTextSize() > ((TextView) form.findViewById(R.id.tv_default_sort)).getTextSize());
        Touch.tap(form, R.id.select_carstyle);
        // The car row starts a fragment container whose class_name extra must name the all-cars
        // fragment.
        assertEquals(AllCarsFragment.class.getName(), startedBy(form).getStringExtra("class_name"));
        Touch.tap(form, R.id.ll_location);
        assertEquals(SelectCityActivity.class.getName(), startedBy(form).getComponent().getClassName());
    }

    @Test
    public void enquiryFormsDealerRowsFitUnderItTickOnATapAndNameAnEmptyCity() {
        MainActivity main = main();
        EnquiryFragment.openSerial(main, 2370, "询底价");
        Activity form = next(main);
        Touch.tap(row(shows(form, "北京长城哈弗")));  // the second dealer shows under the form
        // After one tap, the CheckBox read inside that same row must be unticked; reading it
        // inside the row avoids matching some other cb on the screen.
        assertFalse(((CheckBox) row(shows(form, "北京长城哈弗")).findViewById(R.id.cb)).isChecked());
        // Distance sort adds km distances to the rows; going back to the default sort must leave
        // no km text anywhere on the screen.
        Touch.tap(form, R.id.tv_distance_sort);
        shows(form, "km");
        Touch.tap(form, R.id.tv_default_sort);
        assertNull(com.quavirio.carcenter.ui.qa.QaSteps.find(form.getWindow().getDecorView(), "km"));
        // The saved city is switched and the form reopened; for this series there it must show the
        // empty-city message instead of rows.
        SPUtils.save("CITY_INFO", JSON.toJSONString(new CityEntity("广州", 1901, "guangzhou", 19)));
        EnquiryFragment.openSerial(main, 2370, "询底价");
        shows(next(main), "该城市暂无该车型经销商");
    }

    @Test
    public void enquiryFormListsADealerWithoutALatitude() {
        // The latitude is an empty string while the longitude is set, and the form must still list
        // this dealer.
        Store.insert("dealers", null, JSON.parseObject("{\"dealerId\":5006,\"cityid\":3101,\"shortName\":\"上海长城哈弗\",\"latitude\":\"\","
                + "\"longitude\":\"121.47\",\"modelId\":3,\"modelName\":\"综合店\",\"serialIds\":\"2370\"}"));
        MainActivity main = main();
        // The saved city is set to the dealer's cityid 3101 before opening, so this dealer falls
        // in the list.
        SPUtils.save("CITY_INFO", JSON.toJSONString(new CityEntity("上海", 3101, "shanghai", 31)));
        EnquiryFragment.openSerial(main, 2370, "询底价");
        shows(next(main), "上海长城哈弗");
    }

    @Test
    public void dealerMapOpensWithADealerWithoutALatitude() {
        Dealer dealer = new Dealer();
        dealer.setShortName("北京长城哈弗");
        dealer.setLongitude("116.30");
        dealer.setLatitude("");
        DealerListBean dealers = new DealerListBean();
        dealers.setDataList(Collections.singletonList(dealer));
        MainActivity main = main();
        // The dealer with a blank latitude goes straight to the map screen; the test only checks
        // that the screen stays open instead of finishing.
        MapFragment.open(main, dealers, "");
        assertFalse(next(main).isFinishing());
    }

    @Test
    public void aFailedEnquiryIsKeptAndSentLaterByTheOrderManager() {
        Activity form = route("xycar://submitorder?dealerid=801&carid=120001&shortname=北京中升丰田");
        assertTrue(until(() -> form.findViewById(R.id.et_name) != null));
        ((EditText) form.findViewById(R.id.et_name)).setText("李先生");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13933334444");
        ((EditText) form.findViewById(R.id.et_code)).setText("123456");
        Touch.tap(form, R.id.ok);
        assertTrue(until(() -> LitePal.where("usermobile = ?", "13933334444").count(CircleEnquiry.class) == 1));
        assertNull(Store.find("enquiries", "usermobile", "13933334444"));
        JSONObject code = new JSONObject();
        code.put("mobile", "13933334444");
        code.put("code", "123456");
        // Adding the matching code row lets the same stored enquiry be accepted when it is sent
        // again.
        Store.insert("codes", null, code);
        SPUtils.save("config_switch", "{\"polltime\":1}");
        // The manager starts only after config_switch is saved, so it starts with polltime 1
        // already in place.
        OrderManager.startSendOrderData();
        assertTrue(until(() -> Store.find("enquiries", "usermobile", "13933334444") != null));
        // After sending, the local copy must be gone, so the LitePal count drops to zero.
        assertTrue(until(() -> LitePal.count(CircleEnquiry.class) == 0));
        OrderManager.onDestory();
    }

    @Test
    public void leavingTheFormWhileItsCodeCountsDownStopsTheCountdown() {
        // With enquiry_switch at 1 the code button is expected to show, unlike the series form
        // where et_code stays hidden.
        SPUtils.save("enquiry_switch", 1);
        MainActivity main = main();
        EnquiryFragment.open(main, 111, "询底价");
        // The Intent that main started is run as a real activity, so the test holds its controller
        // and can pause, stop and destroy it itself.
        ActivityController<XFragmentContainerActivity> form = Robolectric.buildActivity(XFragmentContainerActivity.class, startedBy(main)).setup();
        CarType car = new CarType();
        car.setCarid(111);
        // Delivers the car picker's result by hand, with its request and result codes, as if car
        // 111 had been picked.
        find(form.get(), EnquiryFragment.class).onActivityResult(1357, 2468, new Intent().putExtra("data", car));  // picked in the car picker
        assertTrue(until(() -> form.get().findViewById(R.id.btn_yzm) != null && form.get().findViewById(R.id.btn_yzm).isShown()));
        ((EditText) form.get().findViewById(R.id.et_mobile)).setText("13911115555");
        Touch.tap(form.get(), R.id.btn_yzm);
        // The code button starts a countdown whose text ends in s后获取.
        shows(form.get(), "s后获取");
        requestsAnswered();
        form.pause().stop().destroy();
        // Runs 61 seconds of main-looper time after the form is destroyed, so any countdown tick
        // still posted runs now; the test has no assertion and fails only if such a tick throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void contactingADealerWithAnAdvisorOpensTheChat() {
        MainActivity main = main();
        LoadingActivity.lauch(main, 801, 3999, 0);
        // The chat Intent is started by the loading screen that main opened, not by main itself.
        Intent chat = startedBy(next(main));
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("broker3001", chat.getStringExtra("ToToken"));
    }

    @Test
    public void contactingADealerFromASeriesOpensTheChatWithTheAdvisorSellingIt() {
        MainActivity main = main();
        LoadingActivity.lauch(main, 5004, 1903, 0);
        // Dealer 5004 with series 1903 must lead to the advisor who sells that series, broker3006.
        assertEquals("broker3006", startedBy(next(main)).getStringExtra("ToToken"));
    }

    @Test
    public void contactingADealerWithoutAdvisorOffersTheEnquiryForm() {
        MainActivity main = main();
        // Dealer 803 has no advisor: the loading screen instead arms its bt button, so the test
        // waits for a click listener before tapping.
        LoadingActivity.lauch(main, 803, 3999, 0);
        Activity loading = next(main);
        assertTrue(until(() -> loading.findViewById(R.id.bt).hasOnClickListeners()));
        Touch.tap(loading, R.id.bt);
        assertEquals(EnquiryFragment.class.getName(), startedBy(loading).getStringExtra("class_name"));
    }

    @Test
    public void dealerShopsPhonePromotionVideoAndBottomBarOpenTheirScreens() {
        login(1001);
        SPUtils.save("LIVE_OPEN", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        List<Object> added = new java.util.ArrayList<>();
        for (int i = 0; i < 10; i++) {  // with the seed's one, two pages of videos
            // Each insert's return value is kept so that exactly these rows can be removed from
            // the table at the end.
            added.add(Store.insert("dealer_videos", null, JSON.parseObject("{\"dealerId\": 801, \"liveRoomName\": \"到店视频" + i + "\", \"liveStatus\": 3}")));
        }
        MainActivity main = main();
        DealerFragment.open(main, 801, 0);
        Activity shop = next(main);
        showsIn(shop.findViewById(R.id.rl_promotion1), "卡罗拉限时优惠");  // the home page's own slot (the promotions page lists it too)
        Touch.tap(shop, R.id.iv_dealer_phone);
        DealerDetailsFragment home = find((FragmentActivity) shop, DealerDetailsFragment.class);
        assertTrue(until(() -> home.mDialog != null && home.mDialog.isShowing()));  // not the main screen's ad
        home.mDialog.dismiss();
        Touch.tap(shop, R.id.rl_promotion1);
        assertEquals(DealerNewsActivity.class.getName(), startedBy(shop).getComponent().getClassName());
        Touch.tap(shop, R.id.ll_video1);
        assertEquals(VideoDetailActivity.class.getName(), startedBy(shop).getComponent().getClassName());
        // The enquiry text is searched for within rl_phone only, so the tap lands on that bar's
        // button and not on another with the same text.
        Touch.tap(showsIn(shop.findViewById(R.id.rl_phone), "询底价"));
        assertEquals(EnquiryFragment.class.getName(), startedBy(shop).getStringExtra("class_name"));
        Touch.tap(showsIn(shop.findViewById(R.id.rl_enquiry), "咨询车顾问"));
        assertEquals(LoadingActivity.class.getName(), startedBy(shop).getComponent().getClassName());
        Touch.tap(shop, R.id.tv_video_more);  // the videos' two-column grid: its load-more row fills the list's width
        RecyclerView videos = next(shop).findViewById(R.id.rv);
        showsIn(videos, "到店视频0");  // the first page
        synchronized (System.getProperties()) {  // the stand-in reads its store under this lock: the next page waits
            // Inside the lock the next page cannot load, so the load-more row stays on screen long
            // enough to measure.
            assertEquals(videos.getWidth(), row(scrolledTo(videos, "正在加载...")).getWidth());
        }
        scrolledTo(videos, "到店视频9");  // the next page comes
        // Removes the ten added videos, so later tests see only the seed's one again.
        Store.table("dealer_videos").removeAll(added);
    }

    @Test
    public void dealerShopsHomeShowsItsAdvisorsWhoseMoreOpensTheirTab() {
        MainActivity main = main();
        DealerFragment.open(main, 801, 0);
        FragmentActivity shop = (FragmentActivity) next(main);
        showsIn(shop.findViewById(R.id.rl_counselor), "销售顾问张敏");
        Touch.tap(shop, R.id.tv_counselor_more);
        // The advisors tab is index 3 of the shop's ViewPager; the more link must switch straight
        // to it.
        assertEquals(3, ((ViewPager) shop.findViewById(R.id.vp)).getCurrentItem());
        // The tab's fragment is created on demand, so the test waits for it before searching its
        // view for another advisor.
        assertTrue(until(() -> find(shop, DealerCounselorFragment.class) != null));
        showsIn(find(shop, DealerCounselorFragment.class).getView(), "销售经理刘强");
    }

    @Test
    public void dealerShopsHotCarListsItsCarsWhoseEnquiryOpensTheForm() {
        MainActivity main = main();
        DealerFragment.open(main, 5002, 0);
        Activity shop = next(main);
        // the hot car's own slot, filled with its click (the shop's other pages name the series too)
        showsIn(shop.findViewById(R.id.rl_hotcar1), "星途S5");
        Touch.tap(shop, R.id.rl_hotcar1);
        Activity cars = next(shop);
        // The enquiry button is taken from the row with that year and engine, not from the first
        // button found on the screen.
        Touch.tap(row(shows(cars, "2026款 2.0T 自动 豪华型")).findViewById(R.id.tv_enquiry));
        assertEquals(EnquiryFragment.class.getName(), startedBy(cars).getStringExtra("class_name"));
    }

    @Test
    public void dealerShopsSeriesTabNamesTheBrandOnceBeforeEachSeriesAndPricesOnlyItsOwnCars() {
        MainActivity main = main();
        DealerFragment.open(main, 5001, 0);
        FragmentActivity shop = (FragmentActivity) next(main);
        SlidingTabLayout tabs = shop.findViewById(R.id.tab);
        Touch.settle(tabs);
        Touch.tap(tabs.getTitleView(1));
        assertTrue(until(() -> find(shop, DealerSerialFragment.class) != null));
        View a4l = row(showsIn(find(shop, DealerSerialFragment.class).getView(), "A4L"));
        // The name field must show the brand followed by the series, with the brand written once.
        assertEquals("奥迪A4L", ((TextView) a4l.findViewById(R.id.tv_name)).getText().toString());
        // its own cars only: 3.2万 off 1.5T 舒适型, not the 3.43万 off a car it doesn't sell (41443)
        assertEquals("3.2万", ((TextView) a4l.findViewById(R.id.tv_depreciate)).getText().toString());
    }

    @Test
    public void carPagesLowestPriceTabListsTheCheapestDealerFirst() {
        JSONObject dealer = JSON.parseObject("{\"dealerId\":5005,\"cityid\":201,\"shortName\":\"北京吉利西站店\",\"latitude\":\"39.89\","
                + "\"longitude\":\"116.32\",\"modelId\":1,\"modelName\":\"4S店\",\"serialIds\":\"3120,113\"}");
        Store.insert("dealers", null, dealer);  // 凌云X3 1.5T at 8.68万 here, 8.88万 at 北京吉利4S店 (listed first)
        // This promotion row for dealer 5005 and car 113 gives that dealer its lower price on this
        // car.
        Store.insert("car_promotes", null, JSON.parseObject("{\"dealer_id\":5005,\"car_id\":113,\"serial_id\":3120,\"cityId\":201,\"favorable_price\":1.0}"));
        FragmentActivity serial = (FragmentActivity) route("xycar://carserial?serialid=3120&urlspell=lingyunx3&serialname=凌云X3");
        RecyclerView types = serial.findViewById(R.id.summarize_rv);
        // The series list loads asynchronously; the test waits for more than one item before
        // scrolling to a car row.
        assertTrue(until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 1));
        Touch.tap(row(scrolledTo(types, "1.5T 自动 舒适型")).findViewById(R.id.item_content));
        FragmentActivity car = (FragmentActivity) next(serial);
        assertTrue(until(() -> find(car, CarDealerPriceFragment.class) != null));
        View prices = find(car, CarDealerPriceFragment.class).getView();
        SlidingTabLayout sorts = prices.findViewById(R.id.stl);
        Touch.settle(sorts);
        // Title index 1 is the lowest-price sort; the default order lists the other dealer first.
        Touch.tap(sorts.getTitleView(1));
        XRecyclerViewAdapter<Dealer> rows = (XRecyclerViewAdapter<Dealer>) ((RecyclerView) prices.findViewById(R.id.recyclerView)).getAdapter();
        // Exactly two dealers must sell this car in the city, and the cheaper one must lead.
        assertTrue(until(() -> rows.getDataLists().size() == 2 && "北京吉利西站店".equals(rows.getDataLists().get(0).getShortName())));
        assertEquals(8.68, rows.getDataLists().get(0).getPrice(), 0.001);
    }

    @Test
    public void dealersCarsShowTheirGuidePriceRangeAndYearOnce() {
        MainActivity main = main();
        DealerCarFragment.open(main, 5002, 2593, "北京吉利4S店");
        Activity cars = next(main);
        // The guide price shows as a low-high range in 万.
        shows(cars, "指导价：12.98-17.98万");
        shows(cars, "2026款 2.0T 自动 豪华型");
        // A doubled year would mean the row repeats the year already in the car's name.
        assertNull(com.quavirio.carcenter.ui.qa.QaSteps.find(cars.getWindow().getDecorView(), "2026款 2026款"));
    }

    @Test
    public void chatWithAnAdvisorShowsHisDealersSeriesWithPricesAndHisBrandsSeries() {
        login(1001);
        // The chat's series card must show a single price as an equal low and high.
        shows(route("xycar://chat?token=broker3003"), "15.90 - 15.90万");
        MainActivity main = main();
        // Opened from the chat for dealer 5003 and car 135, the picker lists brands, and tapping a
        // brand shows its series.
        BrokerSelectCarAcitivity.openForCar(main, 5003, 135, BrokerSelectCarAcitivity.FROM_IM);
        Activity picker = next(main);
        row(shows(picker, "吉利汽车")).performClick();
        shows(picker, "星途S5");
    }

    @Test
    public void chatsCarPickerListsTheAdvisorsBrandsAndTheirSeries() {
        MainActivity main = main();
        BrokerSelectCarAcitivity.openForCar(main, 5001, 135, BrokerSelectCarAcitivity.FROM_IM);
        Activity picker = next(main);
        row(shows(picker, "一汽丰田")).performClick();
        shows(picker, "凯美瑞");
    }

    @Test
    public void seriesAdvisorsAreListedAndEachOpensAChat() {
        login(1001);
        MainActivity main = main();
        BrokerListFragment.open(main, 3999);
        Activity list = next(main);
        View advisor = row(shows(list, "销售顾问张敏"));
        // One advisor of series 3999 must be listed and another advisor must not be.
        assertNull(com.quavirio.carcenter.ui.qa.QaSteps.find(list.getWindow().getDecorView(), "销售顾问陈晨"));
        // The phone icon on an advisor row opens the chat, not a call, with that advisor's token.
        Touch.tap(advisor.findViewById(R.id.iv_phone));
        Intent chat = startedBy(list);
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("broker3001", chat.getStringExtra("ToToken"));
    }

    @Test
    public void seriesPageShowsItsAdvisorsAndOpensTheirList() {
        Activity serial = route("xycar://carserial?serialid=12&urlspell=yuanhang&serialname=远航轿车");
        RecyclerView types = serial.findViewById(R.id.summarize_rv);
        assertTrue(until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 1));
        types.scrollToPosition(types.getAdapter().getItemCount() - 1);  // the advisors close the list
        // The more-advisors link inside the advisor row opens the full list, which must include
        // another advisor.
        Touch.tap(row(shows(serial, "李顾问")).findViewById(R.id.ll_more_broker));
        shows(next(serial), "销售顾问陈晨");
    }

    @Test
    public void chatGreetsWithTheAdvisorAndASentMessageShowsInMyConversations() {
        login(1001);
        Activity chat = route("xycar://chat?token=broker3001");
        shows(chat, "张敏");
        shows(chat, "万");  // the dealer's series card comes first
        Touch.tap(chat, R.id.edit);
        ((EditText) chat.findViewById(R.id.edit)).setText("卡罗拉最低多少钱");
        Touch.tap(chat, R.id.tv_send);
        shows(chat, "卡罗拉最低多少钱");
        MainActivity main = main();
        ChatFragment.open(main);
        // The sent text must also appear in the conversation list.
        shows(next(main), "卡罗拉最低多少钱");
    }

    /** Where the chat lists a message, or -1. */
    private static int position(RecyclerView messages, TextMessage content) {
        // Messages are matched by their extra JSON, which includes sendTime in milliseconds, so
        // the card this test delivers is told apart from any earlier one.
        List<Message> shown = ((IMAdapter) messages.getAdapter()).getDataLists();
        for (int i = 0; i < shown.size(); i++) {
            if (content.getExtra().equals(((TextMessage) shown.get(i).getContent()).getExtra())) {
                return i;
            }
        }
        // Returning -1 lets callers wait on position >= 0 until the card appears.
        return -1;
    }

    @Test
    public void chatsPanelsAndTheAdvisorsFormCardTakeTaps() {
        login(1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity chat = route("xycar://chat?token=broker3001");
        shows(chat, "张敏");
        Touch.tap(chat, R.id.iv_emoji);
        // The looper is advanced 300 ms before visibility is checked, giving the panel's posted
        // work time to run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(chat.findViewById(R.id.rl_emoji).isShown());
        Touch.tap(chat, R.id.iv_add);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // Opening the add panel must also hide the emoji panel.
        assertTrue(chat.findViewById(R.id.ll_popup).isShown() && !chat.findViewById(R.id.rl_emoji).isShown());
        Touch.tap(chat, R.id.tv_pic);
        Intent pick = startedBy(chat);
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        GridView grid = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get().findViewById(R.id.grid);
        assertEquals("the chat has its own camera: its picker has no camera cell", 0, grid.getCount());

        TextMessage form = TextMessage.obtain("");
        // The extra carries the advisor account as sendFrom and the current time, which keeps it
        // unique for position().
        form.setExtra("{\"linkType\":3,\"sendFrom\":\"sso_broker3001\",\"sendTime\":" + System.currentTimeMillis() + "}");
        RongIMClient.deliverIncoming(Conversation.ConversationType.PRIVATE, "sso_broker3001", form);  // the advisor's form card
        // The chat is reopened so that the delivered message is loaded into its list.
        Activity again = route("xycar://chat?token=broker3001");
        RecyclerView messages = again.findViewById(R.id.recyclerview);
        assertTrue(until(() -> position(messages, form) >= 0));
        messages.scrollToPosition(position(messages, form));
        // Scrolling the card into view binds its row, and its bt button must then be visible.
        assertTrue(until(() -> again.findViewById(R.id.bt) != null && again.findViewById(R.id.bt).isShown()));
        Touch.tap(again, R.id.bt);
        // Submitting the card with no name filled in must ask for the name first.
        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());
        Touch.tap(again, R.id.rl_city);
        assertEquals(BrokerSelectCityActivity.class.getName(), startedBy(again).getComponent().getClassName());
        Touch.tap(again, R.id.rl_car);
        assertEquals(BrokerSelectCarAcitivity.class.getName(), startedBy(again).getComponent().getClassName());
    }

    @Test
    public void seriesDealerCardOpensTheFormAndContactsTheDealer() {
        login(1001);
        main();
        assertTrue(until(() -> SPUtils.get("VIDEO_OPEN", 0) == 1));  // the series page then has its 视频 tab
        FragmentActivity serial = (FragmentActivity) route("xycar://carserial?serialid=2593&urlspell=xingtus5&serialname=星途S5");
        ((ViewPager) serial.findViewById(R.id.xvp)).setCurrentItem(4, false);
        assertTrue(until(() -> find(serial, CarDealerFragment.class) != null));
        View card = row(showsIn(find(serial, CarDealerFragment.class).getView(), "北京吉利4S店"));
        // On a dealer card, the calculate button opens the enquiry form and the enquiry button
        // opens the loading screen that leads on to chat.
        Touch.tap(card.findViewById(R.id.rl_calculate_btn));
        assertEquals(EnquiryFragment.class.getName(), startedBy(serial).getStringExtra("class_name"));
        Touch.tap(card.findViewById(R.id.rl_enquiry_btn));
        assertEquals(LoadingActivity.class.getName(), startedBy(serial).getComponent().getClassName());
    }

    @Test
    public void priceCutRowsAndTheirDetailOpenTheFormAndContactTheDealer() {
        login(1001);
        Activity rank = route("xycar://reduceRank");
        // The row is found by series name, and both buttons are taken from that same row.
        View cut = row(shows(rank, "奥迪A4L"));
        Touch.tap(cut.findViewById(R.id.rl_enquiry_btn));
        assertEquals(EnquiryFragment.class.getName(), startedBy(rank).getStringExtra("class_name"));
        Touch.tap(cut.findViewById(R.id.rl_online_btn));
        assertEquals(LoadingActivity.class.getName(), startedBy(rank).getComponent().getClassName());
        Touch.tap(cut);
        Activity detail = next(rank);
        // The detail binds its enquiry bar after loading, so the test waits for a click listener
        // first.
        assertTrue(until(() -> detail.findViewById(R.id.rl_enquiry).hasOnClickListeners()));
        Touch.tap(detail, R.id.rl_enquiry);
        assertEquals(LoadingActivity.class.getName(), startedBy(detail).getComponent().getClassName());
        // each car of the offer asks its price on the form
        Touch.tap(showsIn(detail.findViewById(R.id.recyclerView), "询底价"));
        // The form opened from the offer's car row must be the enquiry fragment, named by
        // class_name.
        assertEquals(EnquiryFragment.class.getName(), startedBy(detail).getStringExtra("class_name"));
    }
}
