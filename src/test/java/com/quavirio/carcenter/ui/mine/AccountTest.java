/*
 * Tests for the Mine tab's signed-in screens, run under Robolectric on a 360x640dp screen. Each
 * test builds MainActivity with main() and signs in a seeded user with login. It then walks from
 * the Mine tab into the next screens: next waits for the started intent and builds that activity
 * from it. Assertions compare what the screens show with rows in Store. until keeps idling the
 * main looper until server answers have been bound. The picker tests insert MediaStore rows and
 * register a camera activity so that capture intents resolve.
 */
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.Touch;
import com.quavirio.carcenter.common.WebActivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.ui.mine.fragments.AboutFragment;
import com.quavirio.carcenter.ui.mine.fragments.MyFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.photopick.MultiImageSelectorActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import server.Store;

/** Mine's summary, the profile, the settings and the test tools; 我的问答's entry on Mine. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AccountTest {

    @Test
    public void summaryShowsTheServersProfileCountsAndBeans() {
        // The first main() starts the stub server before login reads user 1001 from Store. The
        // second main() is then created already signed in.
        main();
        login(1001);
        View mine = tab(main()).getView();
        // tab only waits for any bean text, so this waits until the server's value 36 is bound.
        assertTrue(until(() -> "36".equals(text(mine, R.id.tv_bean))));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_login).getVisibility());
        assertEquals("老司机阿峰", text(mine, R.id.tv_name));
        // The fan count comes from the follows rows whose target_uid is 1001, so it follows the
        // seed data and not a fixed number.
        assertEquals(String.valueOf(Store.where("follows", "target_uid", 1001).size()), text(mine, R.id.tv_fans));
        assertEquals("120", text(mine, R.id.tv_score));
        assertEquals("已连续签到3天", text(mine, R.id.tv_sign_in));
    }

    /** From Mine: 我的问答 counts what is new (others' replies, 问答通知), My Q&A marks each and a new fan; notices
     *  once listed are no longer new. */
    @Test
    public void myQaMarksNewRepliesNoticesAndFans() {
        // For user 1001, opens the screen that Mine's rl_ask row starts.
        FragmentActivity home = fromMine(1001, R.id.rl_ask);
        // three answers to my questions, two notices (the welcome message is not among the 问答通知), one fan
        assertTrue(until(() -> "3".equals(badge(home, R.id.reply_count).getText().toString())));
        assertEquals("2", badge(home, R.id.notice_count).getText().toString());
        assertTrue(badge(home, R.id.tv_fans_label).isShown());
        // Listing the notices should mark them seen; shows checks that a 回答了你的问题 entry is listed.
        Touch.tap(home, R.id.systom_notice);
        com.quavirio.carcenter.ui.qa.QaSteps.shows(next(home), "回答了你的问题");
        // Mine's dot on 我的问答: the replies still new, the notices now seen
        View mine = tab(main()).getView();
        assertTrue(until(() -> "3".equals(text(mine, R.id.iv_ask_dot))));
    }

    /** The badge that My Q&A binds beside a view. */
    private static android.widget.TextView badge(FragmentActivity a, int id) {
        // Relies on the badge being the second child of the labelled view's parent. A layout that
        // moves it breaks every caller.
        return (android.widget.TextView) ((android.view.ViewGroup) a.findViewById(id).getParent()).getChildAt(1);
    }

    /** The profile, opened from the avatar on Mine for a signed-in user. */
    private static FragmentActivity profile(int uid) {
        // iv_people1 is the avatar on Mine's signed-in header.
        return fromMine(uid, R.id.iv_people1);
    }

    /** The screen that a tap on Mine opens for a signed-in user. */
    private static FragmentActivity fromMine(int uid, int id) {
        // Same order as the summary test: start the server, sign in, then build the MainActivity
        // whose tab is tapped.
        main();
        login(uid);
        MainActivity main = main();
        // Touch.tap goes through touch events, not performClick; next then waits for and builds
        // the started screen.
        Touch.tap(tab(main).getView().findViewById(id));
        return next(main);
    }

    @Test
    public void genderAndBirthdayChosenInTheProfileAreSavedOnTheServer() {
        // User 1003 is seeded as 男 with a mobile ending in 0003.
        FragmentActivity profile = profile(1003);
        assertTrue(page(profile) instanceof MyFragment);
        assertEquals("男", text(profile.getWindow().getDecorView(), R.id.tv_gender));
        // The mask keeps the first three and the last four digits and hides the middle four.
        assertEquals("139****0003", text(profile.getWindow().getDecorView(), R.id.tv_phone));
        Touch.tap(profile, R.id.rl_gender);
        // item2 of the gender dialog is 女. Both the server row and LoginUtil's cached user should
        // then hold 2.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.item2));
        assertTrue(until(() -> "女".equals(text(profile.getWindow().getDecorView(), R.id.tv_gender))));
        assertEquals(2, Store.num(Store.find("users", "user_id", 1003), "user_gender"));
        assertEquals(2, LoginUtil.getInstance().getGender());

        // The old birth_time is read first, so the save can be told apart from it.
        Object birth = Store.find("users", "user_id", 1003).get("birth_time");
        Touch.tap(profile, R.id.rl_birth);
        // tv_finish accepts the date the dialog shows. Only the change and the trailing 日 are
        // checked, so any date passes.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        assertTrue(until(() -> text(profile.getWindow().getDecorView(), R.id.tv_birth).endsWith("日")));
        assertNotEquals(birth, Store.find("users", "user_id", 1003).get("birth_time"));
    }

    @Test
    public void theProfileMasksTheMiddleOfAMobileWhoseMiddleDigitsAlsoLeadIt() {
        // In 13713713700, 137 both leads the number and opens its middle four digits 1371. The
        // expected 137****3700 shows that masking goes by position, not by matching content.
        Store.find("users", "user_id", 1002).put("mobile", "13713713700");
        assertEquals("137****3700", text(profile(1002).getWindow().getDecorView(), R.id.tv_phone));
    }

    @Test
    public void nicknameIsSavedAndANewMobileBoundFromTheProfile() {
        FragmentActivity profile = profile(1002);
        // User 1002 has no avatar, so the image view must still hold a drawable.
        assertNotNull("a user with no avatar sees the default one", ((ImageView) profile.findViewById(R.id.civ)).getDrawable());
        // The picker reads MediaStore and offers the camera, so both permissions are granted up
        // front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // i = 5 and 6 go to DCIM/Car/, i = 1 to 4 to Pictures/, which gives a Car folder of two.
        for (int i = 1; i <= 6; i++) {  // six pictures on the phone, two in DCIM/Car: the picker shows them three to a row
            ContentValues picture = new ContentValues();
            picture.put(MediaStore.Images.Media.DISPLAY_NAME, i + ".jpg");
            picture.put(MediaStore.Images.Media.RELATIVE_PATH, i > 4 ? "DCIM/Car/" : "Pictures/");
            profile.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        }
        Touch.tap(profile, R.id.civ);
        FragmentActivity picker = next(profile);
        assertTrue(picker instanceof MultiImageSelectorActivity);
        GridView grid = picker.findViewById(R.id.grid);
        // Cell 0 is the camera cell and cell 3 starts the second row.
        View first = grid.getChildAt(0), fourth = grid.getChildAt(3);
        assertTrue(first.getWidth() > 0 && first.getWidth() == first.getHeight());
        assertTrue("the camera's cell is in the window", first.isAttachedToWindow() && "拍照".equals(((android.widget.TextView) first).getText().toString()));
        // The fourth cell at the first's left and below it proves three columns. Its bottom within
        // the grid shows the second row fits on screen.
        assertTrue(fourth.getLeft() == first.getLeft() && fourth.getTop() >= first.getBottom() && fourth.getBottom() <= grid.getHeight());
        // the bar lists 全部图片 and each folder; Car then shows only its two pictures, after the camera
        Touch.tap(picker, R.id.ll_popup);
        // Tapping ll_popup opens the folder list as a PopupWindow, which is read from the
        // application shadow.
        View folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(com.quavirio.carcenter.ui.qa.QaSteps.find(folders, "全部图片"));
        Touch.tap(com.quavirio.carcenter.ui.qa.QaSteps.find(folders, "Car"));
        assertEquals("Car", text(picker.getWindow().getDecorView(), R.id.tv_folder));
        // 3 = the camera cell plus the two Car pictures.
        assertEquals(3, grid.getCount());
        // a camera app takes the photo: a cancelled one leaves the grid, a taken one is the pick
        installCamera(picker);
        Touch.tap(grid.getChildAt(0));
        // A cancelled capture comes back with no data; the picker must stay open and the grid keep
        // its three cells.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());
        assertEquals(3, grid.getCount());
        Touch.tap(grid.getChildAt(0));
        Intent photo = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(photo, Activity.RESULT_OK, null);
        // The capture intent's EXTRA_OUTPUT uri is queried for its DATA path. The picker's result
        // list must hold exactly that one path.
        try (Cursor c = picker.getContentResolver().query(photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            assertEquals(Arrays.asList(c.getString(0)), shadowOf(picker).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT));
        }
        // rl_name opens a one-field editor; bt saves it and the editor finishes once the server
        // has stored the nickname.
        Touch.tap(profile, R.id.rl_name);
        FragmentActivity name = next(profile);
        ((EditText) name.findViewById(R.id.et)).setText("雨天");
        Touch.tap(name, R.id.bt);
        assertTrue(until(name::isFinishing));
        assertEquals("雨天", Store.str(Store.find("users", "user_id", 1002), "nick_name"));

        // Changing the mobile takes two screens: the current number, then bt_next to the bind
        // screen.
        Touch.tap(profile, R.id.rl_phone);
        FragmentActivity see = next(profile);
        Touch.tap(see, R.id.bt_next);
        FragmentActivity bind = next(see);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13700000009");
        Touch.tap(bind, R.id.tv_send);
        // tv_send makes the server write a code row for the new number. The test reads the code
        // from there, as a user would from the SMS.
        assertTrue(until(() -> Store.find("codes", "mobile", "13700000009") != null));
        ((EditText) bind.findViewById(R.id.et_code)).setText(Store.str(Store.find("codes", "mobile", "13700000009"), "code"));
        Touch.tap(bind, R.id.bt_next);
        assertTrue(until(bind::isFinishing));
        assertEquals("13700000009", Store.str(Store.find("users", "user_id", 1002), "mobile"));
    }

    /** A camera app that answers MediaStore.ACTION_IMAGE_CAPTURE. */
    private static void installCamera(Activity activity) {
        // The component belongs to another package. The filter needs CATEGORY_DEFAULT because
        // implicit startActivity resolution only matches filters that carry it.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    @Test
    public void aPhotoTakenWhileThePickerWasRecreatedIsStillThePick() {
        FragmentActivity profile = profile(1002);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        installCamera(profile);
        Touch.tap(profile, R.id.civ);
        // The picker is built from the intent the profile started, through a controller so that it
        // can be recreated.
        ActivityController<MultiImageSelectorActivity> picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, Mine.started(profile)).setup();
        Touch.tap(((GridView) picker.get().findViewById(R.id.grid)).getChildAt(0));
        Intent photo = shadowOf(picker.get()).getNextStartedActivity();
        // recreate destroys the picker and builds a new instance with its saved state. The result
        // below reaches that new instance, so the test passes only if it still knows where the
        // photo was written.
        picker.recreate();  // the system ends the app while the camera is in front
        shadowOf(picker.get()).receiveResult(photo, Activity.RESULT_OK, null);
        assertNotNull(shadowOf(picker.get()).getResultIntent());
        assertEquals(1, shadowOf(picker.get()).getResultIntent().getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT).size());
    }

    @Test
    public void settingsSwitchPushOpenAboutAndLogOut() {
        main();
        login(1002);
        MainActivity main = main();
        Touch.tap(tab(main).getView().findViewById(R.id.rl_setting));
        FragmentActivity settings = next(main);
        SwitchCompat push = settings.findViewById(R.id.switch_on_set);
        // Push starts enabled. Each tap flips JPush's stopped state, so two taps return it to
        // running.
        assertTrue(push.isChecked());
        Touch.tap(push);
        assertTrue(JPushInterface.isPushStopped(settings));
        Touch.tap(push);
        assertFalse(JPushInterface.isPushStopped(settings));

        Touch.tap(settings, R.id.rl_location_set);
        // started skips intents for .ui.main. screens, so the city picker is the first screen
        // found.
        assertEquals(SelectCityActivity.class.getName(), Mine.started(settings).getComponent().getClassName());
        Touch.tap(settings, R.id.rl_clear_set);
        assertEquals("缓存清除成功", Mine.toast());

        Touch.tap(settings, R.id.rl_about_set);
        // About is a fragment hosted in the generic container activity.
        assertTrue(page(next(settings)) instanceof AboutFragment);

        // Logout must clear LoginUtil, finish settings and switch Mine back to its logged-out
        // rl_no_login header.
        Touch.tap(settings, R.id.btn_exit_set);
        assertFalse(LoginUtil.getInstance().checkLogin());
        assertTrue(settings.isFinishing());
        assertEquals(View.VISIBLE, tab(main).getView().findViewById(R.id.rl_no_login).getVisibility());
    }

    @Test
    public void protocolToolOpensTheLocalAgreementPage() {
        // No login is needed: the protocol tool sits on the Mine tab either way.
        MainActivity main = main();
        tab(main).getView().findViewById(R.id.protocol).performClick();
        FragmentActivity web = next(main);
        assertTrue(web instanceof WebActivity);
        // The page comes from the app's assets; the URL is read from the shadow of the WebView
        // inside mAgentWeb.
        assertEquals("file:///android_asset/html/index.html", shadowOf(((WebActivity) web).mAgentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void logViewerOpensFromTheLogTool() {
        // LogCatActivity is built on its own. The first child of its content view is the entry
        // that starts the log viewer.
        com.quavirio.carcenter.LogCatActivity tool = Robolectric.buildActivity(com.quavirio.carcenter.LogCatActivity.class).setup().get();
        ((android.view.ViewGroup) tool.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(kale.debug.log.ui.LogActivity.class.getName(), shadowOf(tool).getNextStartedActivity().getComponent().getClassName());
    }
}
