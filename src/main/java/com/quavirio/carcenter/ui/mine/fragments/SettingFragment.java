/*
 * Drives the settings screen, which has a push-notification switch, the chosen city, the cache
 * size, an about entry and a logout button. initView fills every row from current state: JPush's
 * stopped flag, the inherited getCity(), CacheManager's size string and LoginUtil's login check.
 * The four clickable rows all reach onClick through ButterKnife. The location row starts
 * SelectCityActivity, and the city it picks comes back through onActivityResult, which updates the
 * label and passes the entity to the inherited updateCity.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.city.SelectCityActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.manager.CacheManager;
import com.quavirio.carcenter.widget.XActionBar;
import com.youth.xframe.widget.XToast;

/**
 * 设置页面
 */
public class SettingFragment extends BaseFragment {

    private static final String TAG = SettingFragment.class.getSimpleName().toString();

    @BindView(R.id.xab_set)
    XActionBar mXabSet;

    @BindView(R.id.switch_on_set)
    SwitchCompat mSwitchOnSet;

    @BindView(R.id.rl_location_set)
    RelativeLayout mRlLocationSet;

    @BindView(R.id.rl_clear_set)
    RelativeLayout mRlClearSet;

    @BindView(R.id.rl_about_set)
    RelativeLayout mRlAboutSet;

    @BindView(R.id.btn_exit_set)
    Button mBtnExitSet;

    @BindView(R.id.tv_location_set)
    TextView mTvLocationSet;

    @BindView(R.id.tv_clear_set)
    TextView mTvClearSet;

    private LoginUtil mLoginUtil = LoginUtil.getInstance();

    public static void open(ActivityHelper act) {
        XFragmentContainerActivity.open(act, SettingFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void onPre() {
    }

    @Override
    public void initView(View view) {

        mXabSet.setTitle("设置");
        mXabSet.hasFinishBtn(getActivity());

        // The switch is set before the listener below is attached, so this initial setChecked does
        // not call stopPush or resumePush.
        mSwitchOnSet.setChecked(!JPushInterface.isPushStopped(getContext()));

        // Each toggle goes straight to JPush: on resumes push delivery and off stops it, with no
        // local flag kept alongside.
        mSwitchOnSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    JPushInterface.resumePush(getContext());
                } else {
                    JPushInterface.stopPush(getContext());
                }
            }
        });

        mTvLocationSet.setText(getCity().getCityName());

        // Logout is only offered to a logged-in user, and its button is removed from layout (GONE)
        // otherwise.
        if (mLoginUtil.checkLogin()) {
            mBtnExitSet.setVisibility(View.VISIBLE);
        } else {
            mBtnExitSet.setVisibility(View.GONE);
        }

        // CacheManager returns the size already formatted as text, so it is shown as is.
        mTvClearSet.setText(CacheManager.getTotalCacheSize(getContext()));
    }

    @OnClick({R.id.rl_location_set, R.id.rl_clear_set, R.id.rl_about_set, R.id.btn_exit_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_location_set:
                // The chosen city is not handled here; it arrives later in onActivityResult.
                SelectCityActivity.openforResult(this);
                break;
            case R.id.rl_clear_set:
                CacheManager.clearAllCache(getContext());
                // The size is read again after clearing so the label shows what is left rather
                // than the old figure.
                mTvClearSet.setText(CacheManager.getTotalCacheSize(getContext()));
                XToast.normal("缓存清除成功");
                break;
            case R.id.rl_about_set:
                AboutFragment.open(this);
                break;
            case R.id.btn_exit_set:
                // The click is logged before loginOut, while the session still exists.
                XEvent.onEvent(getContext(), "Account_LogoutButton_Clicked");
                mLoginUtil.loginOut();
                // The screen closes right after logout, so the login-dependent rows are never
                // shown for a logged-out user.
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or a missing "city_name" CityEntity extra leaves both the label and the
        // stored city unchanged.
        if (!Judge.isEmpty(data)) {
            CityEntity entity = (CityEntity) data.getSerializableExtra("city_name");
            if (!Judge.isEmpty(entity)) {
                mTvLocationSet.setText(entity.getCityName());
                updateCity(entity);
            }
        }
    }
}
