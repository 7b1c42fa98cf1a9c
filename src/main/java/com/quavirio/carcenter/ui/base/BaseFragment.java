/*
 * Base fragment that gives fragments BaseActivity's shared services: presenter creation, XEvent
 * page and resume tracking, optional EventBus registration, the stored city, and progress and
 * confirm dialogs. Layout inflation and ButterKnife binding happen in onCreateView, and the
 * framework's initView is forwarded to an abstract initView(View) with that same view.
 * overridePendingTransition belongs to Activity, so the animated starts apply their transition
 * through the host activity. finish hands off to the host, so the host's own exit animation plays.
 */
package com.quavirio.carcenter.ui.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.carcenter.widget.DialogOkCancel;
import com.youth.xframe.base.XFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment<P extends BasePresenter> extends XFragment implements ActivityHelper {

    public P presenter;
    public View view = null;

    /**
     * Same unchecked default as BaseActivity: a plain BasePresenter cast to P and stored by
     * initData.
     */
    public P getPresenter() {
        return (P) new BasePresenter();
    }

    private CityEntity mCity = new CityEntity("北京", 201, "beijing", 2);

    public void open(ActivityHelper startActivityObject, Object... args) {

    }

    @Override
    public void startActivity(Intent intent, @ActivityAnim int activityAnim) {
        // The extra travels in the intent so the started activity can replay the matching exit
        // animation when it finishes.
        intent.putExtra(KEY_ACTIVITY_ANIM, activityAnim);
        startActivity(intent);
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
        // Only a host implementing ActivityHelper is finished; with any other host, or when
        // detached and getActivity() is null, nothing happens.
        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityHelper) {
            activity.finish();
        }
    }

    /**
     * 设置进入动画
     */
    public void attachTranslateInAnimation(int activityAnim) {
        // Each non-default branch calls getActivity(), so the fragment must be attached; NONE
        // turns the host transition off, and DEFAULT or unknown values leave it alone.
        switch (activityAnim) {
            case ActivityAnim.ALPHA:
                getActivity().overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.HORIZONTAL:
                getActivity().overridePendingTransition(R.anim.activity_in_translate_horizontal_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.VERTICAL:
                getActivity().overridePendingTransition(R.anim.activity_in_translate_vertical_anim, R.anim.activity_enter_alpha_anim);
                break;
            case ActivityAnim.NONE:
                getActivity().overridePendingTransition(0, 0);
                break;
            case ActivityAnim.DEFAULT:
            default:
                break;
        }

    }

    @Override
    public void initData(Bundle bundle) {
        // Only creates the presenter, because view binding already happened in onCreateView.
        presenter = getPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A positive getLayoutId is inflated without attaching to container, since the fragment
        // manager adds the view itself; otherwise XFragment's own view is used. Binding runs on
        // whichever view results, so @BindView fields are ready for initView.
        if (getLayoutId() > 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView() {
        // Relies on onCreateView having stored view first.
        initView(view);
    }

    @Override
    public abstract void initView(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void onCityChanged(CityEntity cityEntity) {

    }

    /**
     * Saves the full JSON and the bare id before calling onCityChanged, so the hook reads the new
     * city through getCity.
     */
    public void updateCity(CityEntity cityEntity) {
        mCity = cityEntity;
        SPUtils.save("CITY_INFO", JSON.toJSONString(cityEntity));
        SPUtils.save("cityid", cityEntity.getCityId());
        onCityChanged(cityEntity);
    }

    public CityEntity getCity() {
        // Stored JSON wins, otherwise mCity round-trips through JSON; either way each call returns
        // a new object.
        String json = SPUtils.get("CITY_INFO", JSON.toJSONString(mCity));
        mCity = JSON.parseObject(json, CityEntity.class);
        return mCity;
    }

    public String getToken() {
        return LoginUtil.getInstance().getToken();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XEvent.onPageStart(getContext());
        // isRegisteredEventBus must be true before onCreate runs, or the fragment is never
        // registered; the isRegistered check prevents registering twice.
        if (isRegisteredEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public boolean isRegisteredEventBus = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        XEvent.onPageEnd(getContext());
        // Dialogs are dismissed so they do not outlive the host window, and EventBus is
        // unregistered only under the flag onCreate used.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (!Judge.isEmpty(presenter)) {
            presenter.onPresenterDestory();
        }
        if (isRegisteredEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void onBackPressed() {

    }

    protected ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            // Built once on the host context and reused, so the fragment must be attached on the
            // first call; it ignores back presses and outside taps, leaving hideProgressDialog or
            // onDestroy to close it.
            mProgressDialog = new ProgressDialog(getContext());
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

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public DialogOkCancel mDialog;

    public void showOkCanel(String message, String ok, String cancel,
                            DialogInterface.OnClickListener okClicker) {
        // Each call replaces mDialog, and the cancel button dismisses whatever mDialog holds when
        // it is tapped.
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
    public void onResume() {
        super.onResume();
        XEvent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.onPause(getContext());
    }

}
