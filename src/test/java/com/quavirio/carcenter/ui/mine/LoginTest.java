/*
 * Tests the login screens, each run starting logged out: code login at the wall, password login
 * with its reset, and WeChat sign-in. The helpers walk the screens as a user would. normalLogin
 * goes from Mine's 登录 to the password screen, and forgetPassword from there to the reset screen.
 * sendCode reads the code the server wrote into Store's codes table, so tests type the real code
 * without an SMS.
 */
package com.quavirio.carcenter.ui.mine;

import static com.quavirio.carcenter.ui.mine.Mine.main;
import static com.quavirio.carcenter.ui.mine.Mine.logout;
import static com.quavirio.carcenter.ui.mine.Mine.next;
import static com.quavirio.carcenter.ui.mine.Mine.tab;
import static com.quavirio.carcenter.ui.mine.Mine.toast;
import static com.quavirio.carcenter.ui.mine.Mine.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.mine.fragments.ForgetPasswordFragment;
import com.quavirio.carcenter.ui.mine.fragments.NewPasswordFragment;
import com.quavirio.carcenter.ui.mine.fragments.NormalLoginFragment;
import com.quavirio.carcenter.ui.mine.fragments.TicketsFragment;
import com.quavirio.carcenter.utils.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Store;

/** The login wall, code, password (and its reset) and WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LoginTest {

    /**
     * Builds MainActivity first, so the stub server is running before any logged-in state is
     * cleared.
     */
    @Before
    public void loggedOut() {
        main();
        logout();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** From Mine's 登录 to the password login screen, as a person goes there. */
    private static Activity normalLogin() {
        MainActivity main = main();
        // rl_no_login opens the code-login screen, and its tv_normal_login link leads to the
        // password screen.
        Touch.tap(tab(main).getView().findViewById(R.id.rl_no_login));
        Activity fast = next(main);
        Touch.tap(fast, R.id.tv_normal_login);
        return next(fast);
    }

    /** From the password login screen to 忘记密码's screen. */
    private static Activity forgetPassword(Activity normal) {
        // On the password screen the 忘记密码 link reuses the id tv_normal_login.
        Touch.tap(normal, R.id.tv_normal_login);
        Activity forget = next(normal);
        assertTrue(Mine.page((android.support.v4.app.FragmentActivity) forget) instanceof ForgetPasswordFragment);
        return forget;
    }

    private static String sendCode(Activity a, String phone) {
        // Earlier codes for this number are removed first, so the row found afterwards is the one
        // just sent.
        Store.table("codes").removeAll(Store.where("codes", "mobile", phone));
        type(a, R.id.et_phone, phone);
        Touch.tap(a, R.id.tv_send);
        until(() -> Store.find("codes", "mobile", phone) != null);
        return Store.str(Store.find("codes", "mobile", phone), "code");
    }

    @Test
    public void codeLoginAtTheWallRefusesAWrongCodeThenGoesOnToTheAskedScreen() {
        MainActivity main = main();
        // Logged out, rl_coupon leads to the login wall instead of the coupons.
        Touch.tap(tab(main).getView().findViewById(R.id.rl_coupon));
        Activity login = next(main);
        assertTrue(Mine.page((android.support.v4.app.FragmentActivity) login) instanceof FastLoginFragment);
        String code = sendCode(login, "13800000001");

        // The wrong code is picked to differ from the real one: 111111 if the real code is 000000,
        // else 000000.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        Touch.tap(login, R.id.bt_login);
        assertTrue(until(() -> "验证码错误".equals(toast())));
        assertFalse(LoginUtil.getInstance().checkLogin());

        type(login, R.id.et_code, code);
        Touch.tap(login, R.id.bt_login);
        assertTrue(until(() -> LoginUtil.getInstance().checkLogin()));
        // 13800000001 belongs to user 1001.
        assertEquals(1001, LoginUtil.getInstance().getUid());
        assertTrue(login.isFinishing());
        // After login the wall finishes and the screen first asked for, TicketsFragment, is
        // started by class name.
        assertEquals(TicketsFragment.class.getName(), Mine.started(main).getStringExtra("class_name"));
    }

    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        Activity normal = normalLogin();
        assertTrue(Mine.page((android.support.v4.app.FragmentActivity) normal) instanceof NormalLoginFragment);
        Activity forget = forgetPassword(normal);
        type(forget, R.id.et_code, sendCode(forget, "13800000002"));
        Touch.tap(forget, R.id.bt_next);
        Activity reset = next(forget);
        assertTrue(Mine.page((android.support.v4.app.FragmentActivity) reset) instanceof NewPasswordFragment);
        // The reset screen takes the new password in its et_phone field.
        type(reset, R.id.et_phone, "newpass88");
        Touch.tap(reset, R.id.bt_finish);
        assertTrue(until(reset::isFinishing));
        assertEquals("newpass88", Store.str(Store.find("users", "mobile", "13800000002"), "password"));

        type(normal, R.id.et_phone, "13800000002");
        // The old password rain2018 must be refused once the reset is stored.
        type(normal, R.id.et_code, "rain2018");
        Touch.tap(normal, R.id.bt_login);
        assertTrue(until(() -> "密码错误".equals(toast())));
        type(normal, R.id.et_code, "newpass88");
        Touch.tap(normal, R.id.bt_login);
        assertTrue(until(() -> LoginUtil.getInstance().getUid() == 1002));
    }

    /** After a code is sent, retyping the number keeps 获取验证码 off while the countdown runs. */
    @Test
    public void forgottenPasswordKeepsSendOffWhileTheCountdownRuns() {
        Activity normal = normalLogin();
        Activity forget = forgetPassword(normal);
        sendCode(forget, "13800000002");
        // The number is shortened by one digit and then retyped. While the countdown runs, 获取验证码
        // must stay disabled.
        type(forget, R.id.et_phone, "1380000000");
        type(forget, R.id.et_phone, "13800000002");
        assertFalse(forget.findViewById(R.id.tv_send).isEnabled());
    }

    @Test
    public void weChatSignInRegistersTheWeChatUserOnce() {
        MainActivity main = main();
        Touch.tap(tab(main).getView().findViewById(R.id.rl_no_login));
        Activity fast = next(main);
        Touch.tap(fast, R.id.tv_agreement);
        // The agreement link starts a web page whose WebBean title is 用户协议.
        assertEquals("用户协议", ((WebBean) Mine.started(fast).getSerializableExtra("bean")).getTitle());
        Touch.tap(fast, R.id.iv_weixin);
        assertTrue(until(() -> LoginUtil.getInstance().checkLogin()));
        assertEquals("Wechat user", LoginUtil.getInstance().getUname());
        int uid = LoginUtil.getInstance().getUid();
        // tab waits until the signed-in summary has loaded before the new user row is looked up.
        tab(main);
        // The WeChat union id is stored on the user row created for this sign-in.
        assertEquals(uid, Store.num(Store.find("users", "weixin_unionid", "wechat_user_1_union"), "user_id"));

        // A second WeChat sign-in after logout must find the same row and return the same uid, not
        // register again.
        logout();
        Touch.tap(tab(main).getView().findViewById(R.id.rl_no_login));
        Touch.tap(next(main), R.id.iv_weixin);
        assertTrue(until(() -> LoginUtil.getInstance().checkLogin()));
        assertEquals(uid, LoginUtil.getInstance().getUid());
    }
}
