/*
 * Shows a static about screen inside the shared fragment container: open() launches it,
 * getLayoutId supplies its layout, and initView fills the bound action bar and version label once
 * the views are bound.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.utils.AppInfoUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.widget.XActionBar;

public class AboutFragment extends BaseFragment {
    private static final String TAG = "AboutFragment";
    @BindView(R.id.xab_about)
    XActionBar  mXabAbout;
    @BindView(R.id.mark5)
    TextView    mTvVersion;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, AboutFragment.class.getName(), null, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void initView(View contentView) {
        mXabAbout.setTitle("关于");
        mXabAbout.hasFinishBtn(getActivity());

        // The version text is rebuilt on every initView call from AppInfoUtil.getVersionName(),
        // with "V" before it and a fixed platform suffix after it.
        mTvVersion.setText("版本 V" + AppInfoUtil.getVersionName() + " For Android");

    }

    @Override
    protected void onPre() {

    }
}
