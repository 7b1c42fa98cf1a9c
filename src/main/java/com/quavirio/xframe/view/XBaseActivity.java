/*
 * Shared behaviour of these screens: each instance registers with ActivitiesManager in onCreate
 * and unregisters in onDestroy. The transition type picked by the caller is written into the
 * launch Intent and read back here, so the same number selects the entry animation on start and
 * the matching exit animation in finish. It also keeps one reusable progress dialog, forwards
 * permission results to PermissionGen, and reads and writes the selected city through SPUtils as
 * fastjson text.
 */
package com.quavirio.xframe.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.ActivitiesManager;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.common.SPConstants;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.xframe.utils.PermissionGen;

/**
 * Base screen of the older version. onCreate reads the entry animation, creates the presenter, runs
 * onPre, sets the layout of getLayout() and then calls initView, bindListener and fetchData in that
 * order. finish() plays the exit animation that matches the entry one.
 */
public abstract class XBaseActivity<P> extends AppCompatActivity
        implements ActivityHelper, com.quavirio.carcenter.ui.base.ActivityHelper {

    /**
     * Set once in onCreate from getPresenter, before onPre and the view hooks so they can use it;
     * null unless a subclass overrides getPresenter.
     */
    public P presenter;

    protected final String TAG = getClass().getSimpleName();

    /**
     * The type this screen was opened with; 0 when the Intent carried none, which keeps the system
     * exit transition.
     */
    private int mActivityAnim;

    protected ProgressDialog mProgressDialog;

    /**
     * Serialized as the fallback when no city is saved; getCity replaces it with whatever it
     * parses.
     */
    private CityEntity mCity = new CityEntity("北京", 201, "beijing", 2);

    public P getPresenter() {
        return null;
    }

    public int getLayout() {
        return 0;
    }

    public void onPre() {
    }

    public void initView() {
    }

    public void bindListener() {
    }

    public void fetchData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityAnim = getIntent().getIntExtra(ActivityHelper.KEY_ACTIVITY_ANIM, 0);
        ActivitiesManager.getInstance().addActivity(this);
        presenter = getPresenter();
        onPre();
        // A getLayout of 0 or less sets no content view, so a subclass may build its views itself
        // in onPre or initView.
        if (getLayout() > 0) {
            setContentView(getLayout());
        }
        initView();
        bindListener();
        fetchData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed and dropped so the dialog is not left showing once the screen is gone.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        ActivitiesManager.getInstance().removeActivity(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void startActivity(Intent intent, int activityAnim) {
        intent.putExtra(ActivityHelper.KEY_ACTIVITY_ANIM, activityAnim);
        startActivity(intent);
        // overridePendingTransition must follow right after starting the activity to apply to that
        // transition, so this order matters.
        attachTranslateInAnimation(activityAnim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, int activityAnim) {
        intent.putExtra(ActivityHelper.KEY_ACTIVITY_ANIM, activityAnim);
        startActivityForResult(intent, requestCode);
        attachTranslateInAnimation(activityAnim);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation goes after super.finish(), as overridePendingTransition requires;
        // type 0 or an unknown value keeps the system one.
        attachTranslateOutAnimation(mActivityAnim);
    }

    /**
     * 0 keeps the system transition, 1 slides in horizontally, 2 vertically, 3 fades, 4 turns it off.
     */
    public void attachTranslateInAnimation(int type) {
        // In cases 1 to 3 the screen being covered plays activity_enter_alpha_anim; any value
        // outside 1 to 4 behaves like 0.
        switch (type) {
            case 1:
                overridePendingTransition(R.anim.activity_in_translate_horizontal_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 2:
                overridePendingTransition(R.anim.activity_in_translate_vertical_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 3:
                overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 4:
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Mirror of the entry mapping, used by finish: cases 1 to 3 pair activity_exit_alpha_anim for
     * the screen returning below with the out animation matching the entry type, 4 turns it off,
     * anything else keeps the system transition.
     */
    public void attachTranslateOutAnimation(int type) {
        switch (type) {
            case 1:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_horizontal_anim);
                break;
            case 2:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_vertical_anim);
                break;
            case 3:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_out_alpha_anim);
                break;
            case 4:
                overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The city the app has chosen, read back from the same key the live screens save it under;
     * Beijing until one is saved.
     */
    public CityEntity getCity() {
        // Falls back to the JSON of the current mCity, so before any save this parses Beijing
        // back; each call builds a fresh object and replaces mCity.
        String json = SPUtils.get(SPConstants.CommonCons.CITY_INFO, JSON.toJSONString(mCity));
        mCity = JSON.parseObject(json, CityEntity.class);
        return mCity;
    }

    /**
     * Saves the city twice, whole as JSON under CITY_INFO, which getCity reads, and its id alone
     * under cityid; unlike XBaseFragment.updateCity no callback follows.
     */
    public void updateCity(CityEntity cityEntity) {
        mCity = cityEntity;
        SPUtils.save(SPConstants.CommonCons.CITY_INFO, JSON.toJSONString(cityEntity));
        SPUtils.save("cityid", cityEntity.getCityId());
    }

    /**
     * Asks for the permissions; the answer goes to this screen's method marked PermissionSuccess
     * or PermissionFail with that request code.
     */
    public void permissionReq(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Super runs first, then the result goes to the annotated method in this activity or its
        // superclasses.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void dimissProgress() {
        hideProgressDialog();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Built once and reused; a second call while it shows only resets the message.
     */
    public void showProgressDialog() {
        // Built lazily as a title-less spinner that neither back nor an outside touch can cancel,
        // so only hideProgressDialog or onDestroy closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage("加载中");
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Dismissing keeps the dialog object for reuse; only onDestroy drops it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
