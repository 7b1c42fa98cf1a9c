/*
 * Base activity that wires each screen into shared services: it binds views, creates the
 * presenter, records itself in ActivitiesManager, reports page and resume events to XEvent, and
 * can register with EventBus. The animated start methods write the chosen ActivityAnim into the
 * outgoing intent. The started activity reads it back in initData and replays the matching exit
 * transition in finish, so both ends of a navigation use one choice. The selected city is kept in
 * SPUtils as JSON so getCity and updateCity agree across screens. onDestroy undoes the setup done
 * in initData and onCreate and dismisses open dialogs.
 */
package com.quavirio.carcenter.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.ActivitiesManager;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.youth.xframe.base.XActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<P extends BasePresenter> extends XActivity implements ActivityHelper {

    /**
     * Extra key under which open stores its varargs array.
     */
    public static final String ARGS = "ARGS";

    /**
     * Set in initData from the launching intent, where a missing extra gives 0 (DEFAULT); finish
     * passes it to attachTranslateOutAnimation.
     */
    @ActivityAnim
    private int mActivityAnim;
    public P presenter;

    protected ProgressDialog mProgressDialog;

    public DialogOkCancel mDialog;



    /**
     * Called once from initData; the default builds a plain BasePresenter and casts it unchecked
     * to P, so a subclass that needs presenter to be a narrower P has to override this.
     */
    public P getPresenter() {
        return (P) new BasePresenter();
    }

    /**
     * Fallback city for getCity when nothing is stored under CITY_INFO; getCity and updateCity
     * replace it.
     */
    private CityEntity mCity = new CityEntity("北京", 201, "beijing", 2);

    /**
     * Starts the given class from the helper's context with the args under ARGS and no animation
     * extra.
     */
    public static void open(ActivityHelper startActivityObject, Class activity, Object... args) {
        Intent intent = new Intent();
        intent.setClass(startActivityObject.getContext(), activity);
        // The Object[] goes in as a Serializable extra, so each argument must be serializable for
        // the target to receive it.
        intent.putExtra(ARGS, args);
        // With no animation extra, the target reads 0 in its initData and later finishes with the
        // system transition.
        startActivityObject.getContext().startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent, @ActivityAnim int activityAnim) {
        // The extra has to be in the intent before the start so the new activity can read it and
        // mirror this choice when it finishes.
        intent.putExtra(KEY_ACTIVITY_ANIM, activityAnim);
        startActivity(intent);
        // overridePendingTransition only applies right after startActivity or finish, which is why
        // it follows the start here.
        attachTranslateInAnimation(activityAnim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @ActivityAnim int activityAnim) {
        intent.putExtra(KEY_ACTIVITY_ANIM, activityAnim);
        startActivityForResult(intent, requestCode);
        attachTranslateInAnimation(activityAnim);
    }

    @Override
    public void finish() {
        // super.finish comes first because the pending-transition override applies to the finish
        // just requested.
        super.finish();
        attachTranslateOutAnimation(mActivityAnim);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 设置进入动画
     */
    public void attachTranslateInAnimation(int activityAnim) {
        // The first resource animates the incoming activity and the second the current one. NONE
        // passes 0 for both, which turns the transition off, while DEFAULT and any unknown value
        // keep the system transition.
        switch (activityAnim) {
            case ActivityAnim.ALPHA:
                overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.HORIZONTAL:
                overridePendingTransition(R.anim.activity_in_translate_horizontal_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.VERTICAL:
                overridePendingTransition(R.anim.activity_in_translate_vertical_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.NONE:
                overridePendingTransition(0, 0);
                break;
            case ActivityAnim.DEFAULT:
            default:
                break;
        }

    }

    /**
     * 执行退出动画
     */
    public void attachTranslateOutAnimation(int activityAnim) {
        // Here the first resource animates the activity being revealed and the second the one
        // closing, so a HORIZONTAL start ends with the closing screen using the horizontal exit
        // translation.
        switch (activityAnim) {
            case ActivityAnim.ALPHA:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_out_alpha_anim);
                break;
            case ActivityAnim.HORIZONTAL:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_horizontal_anim);
                break;
            case ActivityAnim.VERTICAL:
                overridePendingTransition(R.anim.activity_exit_alpha_anim, R.anim.activity_exit_translate_vertical_anim);
                break;
            case ActivityAnim.NONE:
                overridePendingTransition(0, 0);
                break;
            case ActivityAnim.DEFAULT:
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Views are bound before onPre so the hook can use them, but presenter is still unset when
        // onPre runs.
        ButterKnife.bind(this);
        onPre();
        presenter = getPresenter();
        mActivityAnim = getIntent().getIntExtra(KEY_ACTIVITY_ANIM, 0);
        ActivitiesManager.getInstance().addActivity(this);
    }

    protected abstract void onPre();

    protected void onCityChanged(CityEntity cityEntity) {

    }

    /**
     * Saves the full JSON under CITY_INFO and the bare id under cityid before calling
     * onCityChanged, so the hook already reads the new city through getCity.
     */
    public void updateCity(CityEntity cityEntity) {
        mCity = cityEntity;
        SPUtils.save("CITY_INFO", JSON.toJSONString(cityEntity));
        SPUtils.save("cityid", cityEntity.getCityId());
        onCityChanged(cityEntity);
    }

    public CityEntity getCity() {
        // Stored JSON wins; with nothing stored, mCity is serialized and parsed back. Each call
        // returns a freshly parsed object, so edits to it are not kept until passed to updateCity.
        String json = SPUtils.get("CITY_INFO", JSON.toJSONString(mCity));
        mCity = JSON.parseObject(json, CityEntity.class);
        return mCity;
    }

    public String getToken() {
        return LoginUtil.getInstance().getToken();
    }

    public int getColorRes(int id){
        return getResources().getColor(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XEvent.onPageStart(getContext());
        // isRegisteredEventBus must already be true when onCreate runs, for example from a
        // subclass field initializer; the isRegistered check avoids a second registration, which
        // EventBus rejects.
        if(isRegisteredEventBus && !EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    public boolean isRegisteredEventBus = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XEvent.onPageEnd(getContext());
        // Teardown: release the presenter, dismiss dialogs so they do not outlive the window,
        // leave ActivitiesManager, and unregister from EventBus only under the same flag that
        // onCreate checked.
        if (!Judge.isEmpty(presenter)) {
            presenter.onPresenterDestory();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        ActivitiesManager.getInstance().removeActivity(this);
        if (isRegisteredEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showProgressDialog() {
        // Built once and reused; the title feature is requested at creation, before the first
        // show, and back presses or outside taps cannot cancel it, so only hideProgressDialog or
        // onDestroy closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.setMessage("加载中");
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    /**
     * Only dismisses, keeping the instance for the next showProgressDialog.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showOkCanel(String message, String ok,String cancel,
                            DialogInterface.OnClickListener okClicker) {
        // Each call builds a new dialog and replaces mDialog; the cancel button dismisses whatever
        // mDialog holds, while the ok button is left to okClicker.
        mDialog = new DialogOkCancel.Builder(getContext())
                .setMessage(message)
                .setPositiveButton(ok, okClicker)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                })
                .create();
        mDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.onResume(getContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        XEvent.onPause(getContext());
    }
}
