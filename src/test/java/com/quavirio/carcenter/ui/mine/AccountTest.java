package com.quavirio.carcenter.ui.mine;

import static com.quavirio.carcenter.ui.mine.Mine.login;
import static com.quavirio.carcenter.ui.mine.Mine.main;
import static com.quavirio.carcenter.ui.mine.Mine.next;
import static com.quavirio.carcenter.ui.mine.Mine.page;
import static com.quavirio.carcenter.ui.mine.Mine.tab;
import static com.quavirio.carcenter.ui.mine.Mine.text;
import static com.quavirio.carcenter.ui.mine.Mine.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.WebActivity;
import com.quavirio.carcenter.ui.mine.fragments.AboutFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyFragment;
import com.quavirio.carcenter.utils.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import server.Store;

/** Jobs 58, 59, 66 and 69: Mine's summary, the profile, the settings and the test tools. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void summaryShowsTheServersProfileCountsAndBeans() {
        main();
        login(1001);
        MainActivity main = main();
        View mine = tab(main).getView();
        assertTrue(until(() -> "36".equals(text(mine, R.id.tv_bean))));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_login).getVisibility());
        assertEquals("老司机阿峰", text(mine, R.id.tv_name));
        assertEquals(String.valueOf(Store.where("follows", "target_uid", 1001).size()), text(mine, R.id.tv_fans));
        assertEquals("120", text(mine, R.id.tv_score));
        assertEquals("已连续签到3天", text(mine, R.id.tv_sign_in));
    }

    @Test
    public void genderChosenInTheProfileIsSavedOnTheServer() {
        main();
        login(1003);
        MainActivity main = main();
        tab(main).getView().findViewById(R.id.iv_people1).performClick();
        FragmentActivity profile = next(main);
        assertTrue(page(profile) instanceof MyFragment);
        assertEquals("男", text(profile.getWindow().getDecorView(), R.id.tv_gender));
        assertEquals("139****0003", text(profile.getWindow().getDecorView(), R.id.tv_phone));
        profile.findViewById(R.id.rl_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item2).performClick();
        assertTrue(until(() -> "女".equals(text(profile.getWindow().getDecorView(), R.id.tv_gender))));
        assertEquals(2, Store.num(Store.find("users", "user_id", 1003), "user_gender"));
        assertEquals(2, LoginUtil.getInstance().getGender());
    }

    @Test
    public void settingsSwitchPushOpenAboutAndLogOut() {
        main();
        login(1002);
        MainActivity main = main();
        tab(main).getView().findViewById(R.id.rl_setting).performClick();
        FragmentActivity settings = next(main);
        SwitchCompat push = settings.findViewById(R.id.switch_on_set);
        assertTrue(push.isChecked());
        push.setChecked(false);
        assertTrue(JPushInterface.isPushStopped(settings));
        push.setChecked(true);
        assertFalse(JPushInterface.isPushStopped(settings));

        settings.findViewById(R.id.rl_about_set).performClick();
        assertTrue(page(next(settings)) instanceof AboutFragment);

        settings.findViewById(R.id.btn_exit_set).performClick();
        assertFalse(LoginUtil.getInstance().checkLogin());
        assertTrue(settings.isFinishing());
        assertEquals(View.VISIBLE, tab(main).getView().findViewById(R.id.rl_no_login).getVisibility());
    }

    @Test
    public void protocolToolOpensTheLocalAgreementPage() {
        MainActivity main = main();
        tab(main).getView().findViewById(R.id.protocol).performClick();
        FragmentActivity web = next(main);
        assertTrue(web instanceof WebActivity);
        assertEquals("file:///android_asset/html/index.html", shadowOf(((WebActivity) web).mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void logViewerOpensFromTheLogTool() {
        com.quavirio.carcenter.LogCatActivity tool = Robolectric.buildActivity(com.quavirio.carcenter.LogCatActivity.class).setup().get();
        ((android.view.ViewGroup) tool.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(kale.debug.log.ui.LogActivity.class.getName(), shadowOf(tool).getNextStartedActivity().getComponent().getClassName());
    }
}
