package com.quavirio.xframe.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.common.SPConstants;
import com.quavirio.carcenter.utils.SPUtils;
import com.quavirio.xframe.utils.Logger;
import com.quavirio.xframe.utils.PermissionGen;

/**
 * Base fragment of the older version. onCreate creates the presenter and runs onPre; the view is
 * the layout of getLayout(), handed to initView, then bindListener and fetchData run.
 * onVisibilityChangedToUser follows the page becoming visible or hidden to the user, whether
 * through resume/pause or through the visibility hint of a ViewPager.
 */
public abstract class XBaseFragment<P> extends Fragment
        implements ActivityHelper, com.quavirio.carcenter.ui.base.ActivityHelper {

    public P presenter;

    protected final String TAG = getClass().getSimpleName();

    protected LayoutInflater mInflater;

    protected View rootView;

    protected ProgressDialog mProgressDialog;

    /**
     * The activity the fragment is attached to.
     */
    protected Activity mActivity;

    private CityEntity mCity = new CityEntity("北京", 201, "beijing", 2);

    public P getPresenter() {
        return null;
    }

    public int getLayout() {
        return 0;
    }

    public void onPre() {
    }

    public void initView(View view, LayoutInflater inflater) {
    }

    public void bindListener() {
    }

    public void fetchData() {
    }

    /**
     * Called with the new state each time the page turns visible or hidden to the user.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = getPresenter();
        onPre();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        rootView = createView(inflater, container);
        return rootView;
    }

    /**
     * Inflates the layout and sets it up; XBaseLazyFragment puts off the set-up until it is shown.
     */
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = getLayout() > 0 ? inflater.inflate(getLayout(), container, false) : new View(inflater.getContext());
        rootView = view;
        setUpView(view, inflater);
        return view;
    }

    protected void setUpView(View view, LayoutInflater inflater) {
        initView(view, inflater);
        bindListener();
        fetchData();
    }

    /**
     * Debug log of the older screens, through the framework's Logger.
     */
    public void print(String tag, String msg) {
        Logger.d(tag, msg);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void startActivity(Intent intent, int activityAnim) {
        intent.putExtra(ActivityHelper.KEY_ACTIVITY_ANIM, activityAnim);
        startActivity(intent);
        attachTranslateInAnimation(activityAnim);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, int activityAnim) {
        intent.putExtra(ActivityHelper.KEY_ACTIVITY_ANIM, activityAnim);
        startActivityForResult(intent, requestCode);
        attachTranslateInAnimation(activityAnim);
    }

    /**
     * Closes the host screen, which plays its own exit animation.
     */
    @Override
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void attachTranslateInAnimation(int type) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        switch (type) {
            case 1:
                activity.overridePendingTransition(R.anim.activity_in_translate_horizontal_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.activity_in_translate_vertical_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 3:
                activity.overridePendingTransition(R.anim.activity_in_alpha_anim, R.anim.activity_enter_alpha_anim);
                break;
            case 4:
                activity.overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * The city the app has chosen (the key the live screens save it under); Beijing until one is
     * saved.
     */
    public CityEntity getCity() {
        String json = SPUtils.get(SPConstants.CommonCons.CITY_INFO, JSON.toJSONString(mCity));
        mCity = JSON.parseObject(json, CityEntity.class);
        return mCity;
    }

    public void updateCity(CityEntity cityEntity) {
        mCity = cityEntity;
        SPUtils.save(SPConstants.CommonCons.CITY_INFO, JSON.toJSONString(cityEntity));
        SPUtils.save("cityid", cityEntity.getCityId());
        onCityChanged(cityEntity.getCityId());
    }

    /**
     * The saved city changed through updateCity; screens that follow the city override this.
     */
    public void onCityChanged(int cityId) {
    }

    /**
     * Asks for the permissions; the answer goes to this screen's method marked PermissionSuccess
     * or PermissionFail with that request code.
     */
    public void permissionReq(int requestCode, String... permissions) {
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void showProgress() {
        showProgressDialog();
    }

    public void dimissProgress() {
        hideProgressDialog();
    }

    public void showProgressDialog() {
        if (getContext() == null) {
            return;
        }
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
