/*
 * Runs http.Model's calls end to end against StubServer: sending, checking and logging in by phone
 * code, reading and changing the user's info, ads by city, news paging, dealer lists, broker
 * recommendation and local subsidy. Each call is given an HttpCallBack that puts its result into
 * an AtomicReference, either the success value or an Exception holding the failure message. await
 * then runs the main looper until that reference is filled. Codes are read straight from Store's
 * codes table, and each login test uses its own phone number.
 */
package com.quavirio.carcenter.http;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import server.Store;
import server.StubServer;

/** Login by phone code and the start's ads, through http.Model against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelServerTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh Model.
     */
    private final Model m = new Model();

    @BeforeClass
    public static void server() {
        StubServer.ensureStarted();
    }

    /** Waits for the callback, running the main looper where OKHttpEngine posts results. */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 s; if nothing arrives in that time, the method
        // returns null.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return ref.get();
    }

    /** Concrete types: OKHttpEngine parses by the callback's type argument. */
    private static HttpCallBack<String> into(AtomicReference<Object> ref) {
        // A success stores the body string and a failure stores an Exception carrying the message,
        // so a test can tell the two apart in one reference.
        return new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                ref.set(s);
            }

            @Override
            public void onFailed(String msg) {
                ref.set(new Exception(msg));
            }
        };
    }

    /**
     * Works as into does, except that the reply arrives as a NewLoginEntity.
     */
    private static HttpCallBack<NewLoginEntity> user(AtomicReference<Object> ref) {
        return new HttpCallBack<NewLoginEntity>() {
            @Override
            public void onSuccess(NewLoginEntity e) {
                ref.set(e);
            }

            @Override
            public void onFailed(String msg) {
                ref.set(new Exception(msg));
            }
        };
    }

    @Test
    public void codeSentThenCheckedLogsUserIn() throws Exception {
        String phone = "13712340001";
        AtomicReference<Object> sent = new AtomicReference<>();
        m.getCode(phone, into(sent));
        // A successful send gives an empty body string; the code itself is then read from the
        // codes row stored for this phone.
        assertEquals("", await(sent));
        String code = (String) Store.find("codes", "mobile", phone).get("code");

        AtomicReference<Object> checked = new AtomicReference<>();
        m.verifyCode(phone, code, into(checked));
        // verifyCode answers "1" for a matching code; wrongCodeIsRefused sees "0" for a wrong one.
        assertEquals("1", await(checked));

        AtomicReference<Object> login = new AtomicReference<>();
        m.doLogin(phone, code, user(login));
        NewLoginEntity entity = (NewLoginEntity) await(login);
        assertEquals(phone, entity.getUser().getMobile());

        AtomicReference<Object> info = new AtomicReference<>();
        // getInfo, called with the token returned by login, must give back the same user id.
        m.getInfo(entity.getUser().getUser_token(), user(info));
        assertEquals(entity.getUser().getUser_id(), ((NewLoginEntity) await(info)).getUser().getUser_id());
    }

    /** Logs a new user in by phone code; returns the user's token. */
    private String login(String phone) throws Exception {
        AtomicReference<Object> sent = new AtomicReference<>();
        m.getCode(phone, into(sent));
        // The send's result is awaited but not checked; only the code row it leaves in Store is
        // needed.
        await(sent);
        AtomicReference<Object> login = new AtomicReference<>();
        m.doLogin(phone, (String) Store.find("codes", "mobile", phone).get("code"), user(login));
        return ((NewLoginEntity) await(login)).getUser().getUser_token();
    }

    @Test
    public void nameWithSpaceAmpersandAndEqualsSignArrivesWhole() throws Exception {
        String token = login("13712340003");
        AtomicReference<Object> changed = new AtomicReference<>();
        // A space, ampersand or equals sign would split a form field if it were sent unescaped, so
        // reading the same name back shows it was encoded.
        m.changeName(token, "Tom & Jerry=1", into(changed));
        assertEquals("1", await(changed));
        AtomicReference<Object> info = new AtomicReference<>();
        m.getInfo(token, user(info));
        assertEquals("Tom & Jerry=1", ((NewLoginEntity) await(info)).getUser().getNick_name());
    }

    @Test
    public void formValueWithPlusAmpersandAndEqualsSignArrivesWhole() throws Exception {
        String token = login("13712340004");
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // Posts directly through OKHttpEngine.simplePost rather than through Model, so that a plus
        // sign is sent as a raw form value.
        OKHttpEngine.getInstance().simplePost(API.API_USER_CHANGE_INFO_URL, com.quavirio.carcenter.utils.HashMapUtil.getHashMap(
                "token#nick_name", token, "A+B & C=D"), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                // The response is closed, and the latch is counted down on failure as well as
                // success, so the check below waits only for the post to finish either way.
                response.close();
                done.countDown();
            }
        });
        // Waits up to 20 s for the post; the assertion fails if the latch has not reached zero by
        // then.
        assertTrue(done.await(20, java.util.concurrent.TimeUnit.SECONDS));
        AtomicReference<Object> info = new AtomicReference<>();
        m.getInfo(token, user(info));
        assertEquals("A+B & C=D", ((NewLoginEntity) await(info)).getUser().getNick_name());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        String phone = "13712340002";
        AtomicReference<Object> sent = new AtomicReference<>();
        m.getCode(phone, into(sent));
        await(sent);
        // Picks whichever of the two codes differs from the stored one, so the code is wrong
        // whatever code the server made.
        String wrong = "000000".equals(Store.find("codes", "mobile", phone).get("code")) ? "000001" : "000000";

        AtomicReference<Object> checked = new AtomicReference<>();
        m.verifyCode(phone, wrong, into(checked));
        assertEquals("0", await(checked));

        AtomicReference<Object> login = new AtomicReference<>();
        m.doLogin(phone, wrong, user(login));
        // A refused login reaches onFailed, so the reference holds an Exception with the server's
        // message, and no user row exists for the phone.
        assertEquals("验证码错误", ((Exception) await(login)).getMessage());
        assertNull(Store.find("users", "mobile", phone));
    }

    @Test
    public void adsAreFilteredByTheCity() throws Exception {
        AtomicReference<Object> beijing = new AtomicReference<>();
        m.getAds(into(beijing));
        // The first call uses the city stored before this test saves one; saving a 上海 CityEntity
        // under CITY_INFO changes the ads that the next call gets.
        String bj = JSON.parseObject((String) await(beijing)).getString("car-getads");

        SPUtils.save("CITY_INFO", JSON.toJSONString(new CityEntity("上海", 3101, "shanghai", 31)));
        AtomicReference<Object> shanghai = new AtomicReference<>();
        m.getAds(into(shanghai));
        JSONObject sh = JSON.parseObject((String) await(shanghai)).getJSONObject("car-getads");

        // The markers tell the two replies apart: the first carries 21451 and no type0_0, while
        // the second has a type0_0 key and no 21451 in typeOther.
        assertTrue(bj.contains("21451"));
        assertFalse(bj.contains("type0_0"));
        assertTrue(sh.containsKey("type0_0"));
        assertFalse(sh.getString("typeOther").contains("21451"));
    }

    @Test
    public void newsListPagesAndFiltersByItsType() throws Exception {
        AtomicReference<Object> first = new AtomicReference<>();
        AtomicReference<Object> second = new AtomicReference<>();
        AtomicReference<Object> reviews = new AtomicReference<>();
        // All three requests are sent before any await. The arguments are page, then news type:
        // page 1 of type 1 holds as many items as Store's type-1 news, so page 2 is empty, and
        // type 3 returns only newsType 3.
        m.getHeadlinesWithTopList(1, 1, into(first));
        m.getHeadlinesWithTopList(2, 1, into(second));
        m.getHeadlinesWithTopList(1, 3, into(reviews));

        assertEquals(Store.where("news", "newsType", 1).size(), JSON.parseObject((String) await(first)).getJSONArray("newsList").size());
        assertTrue(JSON.parseObject((String) await(second)).getJSONArray("newsList").isEmpty());
        com.alibaba.fastjson.JSONArray list = JSON.parseObject((String) await(reviews)).getJSONArray("newsList");
        assertFalse(list.isEmpty());
        for (int i = 0; i < list.size(); i++) {
            assertEquals(3, list.getJSONObject(i).getIntValue("newsType"));
        }
    }

    @Test
    public void dealerListOfOnly4SDealersLeavesTheOthersOut() throws Exception {
        AtomicReference<Object> all = new AtomicReference<>();
        AtomicReference<Object> only4s = new AtomicReference<>();
        // Only the last argument differs: 0 returns both dealers in order, and 1 returns only the
        // 4S dealer.
        m.getDealerList(201, 2370, 1, 0, 0, 0, dealers(all));
        m.getDealerList(201, 2370, 1, 0, 0, 1, dealers(only4s));
        assertEquals(java.util.Arrays.asList("北京中升丰田", "北京长城哈弗"), await(all));
        assertEquals(java.util.Collections.singletonList("北京中升丰田"), await(only4s));
    }

    private static HttpCallBack<com.quavirio.carcenter.bean.dealer.DealerListBean> dealers(AtomicReference<Object> ref) {
        return new HttpCallBack<com.quavirio.carcenter.bean.dealer.DealerListBean>() {
            @Override
            public void onSuccess(com.quavirio.carcenter.bean.dealer.DealerListBean b) {
                // The reply is reduced to the dealers' short names in their order, so the test
                // compares plain lists.
                java.util.List<String> names = new java.util.ArrayList<>();
                for (com.quavirio.carcenter.bean.dealer.Dealer d : b.getDataList()) {
                    names.add(d.getShortName());
                }
                ref.set(names);
            }

            @Override
            public void onFailed(String msg) {
                ref.set(new Exception(msg));
            }
        };
    }

    @Test
    public void brokerRecommendationIsTheDealersBrokerForTheSerial() throws Exception {
        AtomicReference<Object> rec = new AtomicReference<>();
        m.getBrokerRecommend(801, "3999", into(rec));
        // The reply's broker_info.user_token must name the broker StubServer holds for this dealer
        // and serial.
        assertEquals("broker3001", JSON.parseObject((String) await(rec)).getJSONObject("broker_info").getString("user_token"));
    }

    @Test
    public void localSubsidyIsTheCitys() throws Exception {
        AtomicReference<Object> beijing = new AtomicReference<>();
        AtomicReference<Object> shanghai = new AtomicReference<>();
        // Only the city id differs between the two calls, and the subsidy follows it: 5000 for the
        // first call, 10000 for the second.
        m.getTax(201, 1903, into(beijing));
        m.getTax(3101, 1903, into(shanghai));
        assertEquals(5000, JSON.parseObject((String) await(beijing)).getIntValue("localSubsidyNum"));
        assertEquals(10000, JSON.parseObject((String) await(shanghai)).getIntValue("localSubsidyNum"));
    }
}
