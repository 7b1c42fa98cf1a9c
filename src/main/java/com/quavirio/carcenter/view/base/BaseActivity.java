/*
 * Base for the app's activities. initData binds views, runs the subclass's onPre, creates the
 * presenter, stores the animation code passed by the launcher and registers the activity with
 * ActivitiesManager; onDestroy undoes the presenter, dialog and registration. Launching with an
 * animation code stores that code in the intent, so the started activity plays the matching exit
 * animation in finish. The class also keeps the current city, shared with BaseFragment through one
 * preference key, and a blocking progress dialog that is built on first use.
 */
package com.quavirio.carcenter.view.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ActivitiesManager;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.xframe.view.ActivityHelper;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.youth.xframe.base.XActivity;

public abstract class BaseActivity<P extends BasePresenter> extends XActivity implements ActivityHelper {

    //TODO:------------------------------常量定义-------------------------------
    public static final String ARGS = "ARGS";

    public P getPresenter() {
        // Returns a plain BasePresenter through an unchecked cast to P; subclasses with their own
        // presenter type override this.
        return (P) new BasePresenter();
    }

    public static void open(ActivityHelper helper, Class clazz, Object... args) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), clazz);
        // The whole varargs array goes in as one extra under ARGS, for the started activity to
        // read back with the same key.
        intent.putExtra(ARGS, args);
        helper.getContext().startActivity(intent);
    }

    //TODO:-----------------------------区域变量定义-----------------------------
    public P presenter;
    private int mActivityAnim;
    protected ProgressDialog mProgressDialog;

    private CityEntity mCity = new CityEntity("北京", 201, "beijing", 2);


    @Override
    public void startActivity(Intent intent, int activityAnim) {
        // The started activity's initData reads this extra into mActivityAnim, and finish later
        // uses it to pick the exit animation.
        intent.putExtra("activity_anim", activityAnim);
        startActivity(intent);
        // overridePendingTransition only applies when called right after startActivity or finish,
        // hence this order here and in finish.
        attachTranslateInAnimation(activityAnim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, int activityAnim) {
        intent.putExtra("activity_anim", activityAnim);
        startActivityForResult(intent, requestCode);
        attachTranslateInAnimation(activityAnim);
    }

    @Override
    public void finish() {
        super.finish();
        attachTranslateOutAnimation(mActivityAnim);
    }

    @Override
    public Context getContext() {
        return this;
    }

    //TODO:----------------------------自定义方法区---------------------------

    public void attachTranslateInAnimation(int type) {
        // Codes: 1 horizontal slide, 2 vertical slide, 3 fade, 4 no animation; 0 and any other
        // value keep the system default.
        switch (type) {
            case 0:
                break;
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
                overridePendingTransition(0,0);
                break;
        }
    }

    public void attachTranslateOutAnimation(int type) {
        switch (type) {
            case 0:
                break;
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
                overridePendingTransition(0,0);
                break;
        }
    }



    //TODO:-----------------------------重写父类方法-----------------------------
    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound before onPre so subclass setup there can use them; the presenter is
        // created only after onPre.
        ButterKnife.bind(this);
        onPre();
        presenter = getPresenter();

        // An activity not launched with an animation code gets 0, so finish keeps the default
        // transition.
        mActivityAnim = getIntent().getIntExtra("activity_anim", 0);

        ActivitiesManager.getInstance().addActivity(this);
    }

    protected abstract void onPre();

    protected void onCityChanged(CityEntity cityEntity) {

    }

    public void updateCity(CityEntity cityEntity) {
        mCity = cityEntity;
        SPUtils.save("SP_CURRENT_CITY", JSON.toJSONString(cityEntity));
        onCityChanged(cityEntity);
    }

    public CityEntity getCity() {
        // Until updateCity saves a city, the fallback is the JSON of mCity, so the built-in
        // default city comes back. Each call re-parses and replaces mCity.
        String readCity = SPUtils.get("SP_CURRENT_CITY", JSON.toJSONString(mCity));
        mCity = JSON.parseObject(readCity, CityEntity.class);
        return mCity;
    }

    public int getColorRes(int RID) {
        return getResources().getColor(RID);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!Judge.isEmpty(presenter)) {
            presenter.onPresenterDestory();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        ActivitiesManager.getInstance().removeActivity(this);
    }

    public void showProgressDialog() {
        // Built once and reused; back and outside touches cannot cancel it, so it stays until
        // hideProgressDialog or onDestroy.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage("加载中");
        // Skipping show while the dialog is visible means repeated calls only refresh the message.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
