/*
 * Settings screen. It shows the logout button only when LoginUtil reports a login, along with the
 * total cache size, whether JPush is running and the chosen city. Each row acts directly: logout
 * clears the login, push state and WebView cookies before closing, the cache row clears and
 * re-measures, the switch stops or resumes JPush, and the location row opens city selection. The
 * result of that selection comes back through onActivityResult and updateCity.
 */
package com.quavirio.carcenter.view.tabfive;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.just.library.AgentWebConfig;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.manager.CacheManager;
import com.quavirio.carcenter.event.PushEvent;
import com.quavirio.carcenter.utils.PushUtil;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.selectcity.SelectCityFragment;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

/**
 * 设置
 */

public class SettingFragment extends XBaseFragment {
    private XActionBar mAb;
    private SwitchCompat mSwitch;
    private RelativeLayout mRlLocation;
    private RelativeLayout mRlClear;
    private RelativeLayout mRlAbout;
    private TextView mTvLocation;
    private TextView mTvClear;
    private Button mBtnExit;

    /**
     * initView reads checkLogin from this login helper, and the exit button calls loginOut on it.
     */
    private LoginUtil mLoginUtil = LoginUtil.getInstance(getContext());

    /**
     * A plain open without a result; the only result this screen handles comes from
     * SelectCityFragment.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, SettingFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mAb = view.findViewById(R.id.xab);
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle(getString(R.string.setting_name));
        mSwitch = view.findViewById(R.id.switch_on);
        mRlLocation = view.findViewById(R.id.rl_location);
        mRlClear = view.findViewById(R.id.rl_clear);
        mRlAbout = view.findViewById(R.id.rl_about);
        mTvLocation = view.findViewById(R.id.tv_location);
        mTvClear = view.findViewById(R.id.tv_clear);
        mBtnExit = view.findViewById(R.id.btn_exit);
        // Visibility is decided once here, so a login or logout made elsewhere only shows after
        // the view is rebuilt.
        if (mLoginUtil.checkLogin()) {
            mBtnExit.setVisibility(View.VISIBLE);
        } else {
            mBtnExit.setVisibility(View.GONE);
        }
        mTvClear.setText(CacheManager.getTotalCacheSize(getContext()));
        // The switch shows on when JPush is not stopped.
        mSwitch.setChecked(!JPushInterface.isPushStopped(getContext()));
        // getCity is inherited from the base fragment, and its city name fills the location label.
        CityEntity entity = getCity();
        mTvLocation.setText(entity.getCityName());

    }


    @Override
    public void bindListener() {
        mBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                XEvent.onEvent(getContext(), "Account_LogoutButton_Clicked");
                // Logout order: local login state first, then PushEvent false and the push alias
                // reset, then both cookie stores, and last the screen closes.
                mLoginUtil.loginOut();
                PushEvent.post(false);
                PushUtil.setAlias();
                // CookieSyncManager is created before CookieManager is used, as older Android
                // versions require.
                CookieSyncManager.createInstance(AutoApplication.getContext());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                // Clears cookies through AgentWeb's config as well as through the platform manager
                // above.
                AgentWebConfig.removeAllCookies();

                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mRlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                CacheManager.clearAllCache(getContext());
                // Re-reads the size after clearing, so the label shows what remains rather than
                // the old figure.
                mTvClear.setText(CacheManager.getTotalCacheSize(getContext()));
                ToastUtil.ShowToast("缓存清除成功");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mRlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                AboutFragment.open(SettingFragment.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mRlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                SelectCityFragment.openforResult(SettingFragment.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked resumes JPush and unchecked stops it. No other record is kept; the next
                // view build reads the state back through isPushStopped.
                if (isChecked) {
                    JPushInterface.resumePush(getContext());
                } else {
                    JPushInterface.stopPush(getContext());
                }
            }
        });
    }

    @Override
    public void fetchData() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes are not checked: any result whose data carries a CityEntity under
        // "city_name" updates the label and saves the city through updateCity. A result with no
        // data changes nothing.
        if (!Judge.isEmpty(data)) {
            CityEntity entity = (CityEntity) data.getSerializableExtra("city_name");
            if (!Judge.isEmpty(entity)) {
                mTvLocation.setText(entity.getCityName());
                updateCity(entity);
            }
        }

    }
}
