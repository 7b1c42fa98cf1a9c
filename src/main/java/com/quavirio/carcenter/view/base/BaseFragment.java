/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutId and binds views,
 * initView() hands the stored root to the subclass, and initData creates the presenter. Launching
 * with an animation code puts the code in the intent and plays the entry animation on the host
 * activity. finish closes the host only when it implements ActivityHelper. The current city uses
 * the same SP_CURRENT_CITY preference as BaseActivity, so a city saved on either side is read by
 * both.
 */
package com.quavirio.carcenter.view.base;

import android.app.ProgressDialog;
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
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.xframe.view.ActivityHelper;
import com.quavirio.carcenter.presenter.BasePresenter;
import com.youth.xframe.base.XFragment;

public abstract class BaseFragment<P extends BasePresenter> extends XFragment implements ActivityHelper {

    public P getPresenter() {
        return (P) new BasePresenter();
    }



    /**
     * Empty; nothing is launched.
     */
    public void open(ActivityHelper helper, Object... args) {

    }

    @Override
    public void startActivity(Intent intent, int activityAnim) {
        intent.putExtra("activity_anim", activityAnim);
        // After Fragment.startActivity the entry animation plays on the host activity; the exit
        // animation comes from the started activity's own finish, which reads the activity_anim
        // extra.
        startActivity(intent);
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
        FragmentActivity activity = getActivity();
        // A host that does not implement ActivityHelper stays open.
        if (activity instanceof ActivityHelper)
            activity.finish();
    }

    //TODO:----------------------------自定义方法区---------------------------
    public void attachTranslateInAnimation(int type) {
        // Same codes as BaseActivity: 1 horizontal slide, 2 vertical slide, 3 fade, 4 none, and
        // anything else the default.
        switch (type) {
            case 0:
                break;
            case 1:
                getActivity().overridePendingTransition(R.anim.activity_in_translate_horizontal_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 2:
                getActivity().overridePendingTransition(R.anim.activity_in_translate_vertical_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 3:
                getActivity().overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 4:
                getActivity().overridePendingTransition(0, 0);
                break;
        }
    }

    public void onBackPressed() {
    }

    //TODO:-----------------------------区域变量定义-----------------------------
    public P presenter;
    protected ProgressDialog mProgressDialog;

    private CityEntity mCity = new CityEntity("北京", 201, "beijing", 2);

    public abstract void initView(View view);

    //TODO:-----------------------------重写父类方法-----------------------------
    public void initData(Bundle savedInstanceState) {
        presenter = getPresenter();
    }

    public View view = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 or below falls back to the framework's view. Either way the root is
        // kept in view so initView() can pass it on.
        if (getLayoutId() > 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        ButterKnife.bind(this, view);
        return view;
    }


    public void initView() {
        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void onCityChanged(CityEntity cityEntity) {

    }

    public void updateCity(CityEntity cityEntity) {
        mCity = cityEntity;
        SPUtils.save("SP_CURRENT_CITY", JSON.toJSONString(cityEntity));
        onCityChanged(cityEntity);
    }

    public CityEntity getCity() {
        String readCity = SPUtils.get("SP_CURRENT_CITY", JSON.toJSONString(mCity));
        // Falls back to the JSON of mCity, the built-in default until updateCity runs, and
        // replaces mCity with the parsed result.
        mCity = JSON.parseObject(readCity, CityEntity.class);
        return mCity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed and dropped so that a later showProgressDialog builds a fresh dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showProgressDialog() {
        // Same non-cancelable spinner as BaseActivity, built with the fragment's context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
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
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
