package com.quavirio.carcenter.ui.dealer;

import static com.quavirio.carcenter.ui.qa.QaSteps.login;
import static com.quavirio.carcenter.ui.qa.QaSteps.main;
import static com.quavirio.carcenter.ui.qa.QaSteps.next;
import static com.quavirio.carcenter.ui.qa.QaSteps.route;
import static com.quavirio.carcenter.ui.qa.QaSteps.row;
import static com.quavirio.carcenter.ui.qa.QaSteps.shows;
import static com.quavirio.carcenter.ui.qa.QaSteps.showsIn;
import static com.quavirio.carcenter.ui.qa.QaSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CircleEnquiry;
import com.quavirio.carcenter.ui.car.BrokerSelectCarAcitivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.im.IMActivity;
import com.quavirio.carcenter.ui.mine.fragments.ChatFragment;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.utils.manager.OrderManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.alibaba.fastjson.JSONObject;

import server.Store;
import server.StubServer;

/** Jobs 18, 33, 34, 38-41: city, enquiry, dealers, advisors and chat, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class DealerTest {

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    private static Intent startedBy(Activity a) {
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void choosingACityFromTheListSavesIt() {
        MainActivity main = main();
        SelectCityActivity.openforResult(main);
        Activity pick = next(main);
        shows(pick, "广东").performClick();
        shows(pick, "广州").performClick();
        assertTrue(until(pick::isFinishing));
        assertTrue(SPUtils.get("CITY_INFO", "").contains("广州"));
    }

    @Test
    public void enquiryReachesTheServerOnlyWithAValidName() {
        Activity form = route("xycar://submitorder?dealerid=801&carid=120001&shortname=北京中升丰田");
        assertTrue(until(() -> form.findViewById(R.id.et_name) != null));
        EditText name = form.findViewById(R.id.et_name);
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13911112222");
        name.setText("Tom");
        form.findViewById(R.id.ok).performClick();
        name.setText("王先生");
        form.findViewById(R.id.ok).performClick();
        assertTrue(until(() -> Store.find("enquiries", "usermobile", "13911112222") != null));
        assertEquals("王先生", Store.str(Store.find("enquiries", "usermobile", "13911112222"), "username"));
        assertEquals(1, Store.where("enquiries", "usermobile", "13911112222").size());
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        showsIn(pop, "提交成功");
        assertTrue(pop.findViewById(R.id.del).isShown() && ((ImageView) pop.findViewById(R.id.del)).getDrawable() != null);
    }

    @Test
    public void enquiryForASeriesNamesItsCar() {
        MainActivity main = main();
        EnquiryFragment.openSerial(main, 2593, "询底价");
        shows(next(main), "星途S52026款1.5T 自动 舒适型");
    }

    @Test
    public void aFailedEnquiryIsKeptAndSentLaterByTheOrderManager() {
        Activity form = route("xycar://submitorder?dealerid=801&carid=120001&shortname=北京中升丰田");
        assertTrue(until(() -> form.findViewById(R.id.et_name) != null));
        ((EditText) form.findViewById(R.id.et_name)).setText("李先生");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13933334444");
        ((EditText) form.findViewById(R.id.et_code)).setText("123456");
        form.findViewById(R.id.ok).performClick();
        assertTrue(until(() -> LitePal.where("usermobile = ?", "13933334444").count(CircleEnquiry.class) == 1));
        assertNull(Store.find("enquiries", "usermobile", "13933334444"));
        JSONObject code = new JSONObject();
        code.put("mobile", "13933334444");
        code.put("code", "123456");
        Store.insert("codes", null, code);
        SPUtils.save("config_switch", "{\"polltime\":1}");
        OrderManager.startSendOrderData();
        assertTrue(until(() -> Store.find("enquiries", "usermobile", "13933334444") != null));
        assertTrue(until(() -> LitePal.count(CircleEnquiry.class) == 0));
        OrderManager.onDestory();
    }

    @Test
    public void contactingADealerWithAnAdvisorOpensTheChat() {
        MainActivity main = main();
        LoadingActivity.lauch(main, 801, 3999, 0);
        Intent chat = startedBy(next(main));
        assertEquals(IMActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("broker3001", chat.getStringExtra("ToToken"));
    }

    @Test
    public void contactingADealerFromASeriesOpensTheChatWithTheAdvisorSellingIt() {
        MainActivity main = main();
        LoadingActivity.lauch(main, 5004, 1903, 0);
        assertEquals("broker3006", startedBy(next(main)).getStringExtra("ToToken"));
    }

    @Test
    public void contactingADealerWithoutAdvisorOffersTheEnquiryForm() {
        MainActivity main = main();
        LoadingActivity.lauch(main, 803, 3999, 0);
        Activity loading = next(main);
        assertTrue(until(() -> loading.findViewById(R.id.bt).hasOnClickListeners()));
        loading.findViewById(R.id.bt).performClick();
        assertEquals(EnquiryFragment.class.getName(), startedBy(loading).getStringExtra("class_name"));
    }

    @Test
    public void dealerShopShowsItsPromotionsAndCounselors() {
        MainActivity main = main();
        DealerFragment.open(main, 801, 0);
        Activity shop = next(main);
        shows(shop, "卡罗拉限时优惠");
        shows(shop, "销售顾问张敏");
    }

    @Test
    public void dealerShopShowsItsHotCars() {
        MainActivity main = main();
        DealerFragment.open(main, 5002, 0);
        shows(next(main), "星途S5");
    }

    @Test
    public void dealersCarsShowTheirGuidePriceRangeAndYearOnce() {
        MainActivity main = main();
        DealerCarFragment.open(main, 5002, 2593, "北京吉利4S店");
        Activity cars = next(main);
        shows(cars, "指导价：12.98-17.98万");
        shows(cars, "2026款 2.0T 自动 豪华型");
        assertNull(com.quavirio.carcenter.ui.qa.QaSteps.find(cars.getWindow().getDecorView(), "2026款 2026款"));
    }

    @Test
    public void chatWithAnAdvisorShowsHisDealersSeriesWithPricesAndHisBrandsSeries() {
        login(1001);
        shows(route("xycar://chat?token=broker3003"), "15.90 - 15.90万");
        MainActivity main = main();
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
    public void seriesAdvisorsAreListed() {
        MainActivity main = main();
        BrokerListFragment.open(main, 3999);
        Activity list = next(main);
        shows(list, "销售顾问张敏");
        assertNull(com.quavirio.carcenter.ui.qa.QaSteps.find(list.getWindow().getDecorView(), "销售顾问陈晨"));
    }

    @Test
    public void seriesPageShowsItsAdvisorsAndOpensTheirList() {
        Activity serial = route("xycar://carserial?serialid=12&urlspell=yuanhang&serialname=远航轿车");
        shows(serial, "李顾问");
        serial.findViewById(R.id.ll_more_broker).performClick();
        shows(next(serial), "销售顾问陈晨");
    }

    @Test
    public void chatGreetsWithTheAdvisorAndASentMessageShowsInMyConversations() {
        login(1001);
        Activity chat = route("xycar://chat?token=broker3001");
        shows(chat, "张敏");
        shows(chat, "万");  // the dealer's series card comes first
        ((EditText) chat.findViewById(R.id.edit)).setText("卡罗拉最低多少钱");
        chat.findViewById(R.id.tv_send).performClick();
        shows(chat, "卡罗拉最低多少钱");
        MainActivity main = main();
        ChatFragment.open(main);
        shows(next(main), "卡罗拉最低多少钱");
    }
}
