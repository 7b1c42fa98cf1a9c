/*
 * Shows the About screen. open launches this fragment inside XFragmentContainerActivity by class
 * name, with no arguments. initView reads the app's own package info and puts the version name
 * into the my_version string. It also sets up the action bar with a finish button and the about
 * title. bindListener and fetchData do nothing.
 */
package com.quavirio.carcenter.view.tabfive;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

public class AboutFragment extends XBaseFragment {


    /**
     * 关于
     */
    public static void open(ActivityHelper av) {
        // The class name tells the container activity which fragment to create. Null means no
        // arguments are passed.
        XFragmentContainerActivity.open(av, AboutFragment.class.getName(), null, 0);
    }

    private XActionBar mXab;
    private TextView mTvVersion;

    @Override
    public int getLayout() {
        return R.layout.fragment_about;
    }

    @Override
    public void initView(View v, LayoutInflater inflater) {
        PackageInfo pi = null;
        try {
            // The app queries its own package name with flags 0, which still fills basic fields
            // such as versionName.
            pi = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mTvVersion = (TextView) v.findViewById(R.id.tv_version);
        // A "V" is added before the version name. For versionName 2.3.1, the argument V2.3.1 is
        // formatted into my_version.
        mTvVersion.setText(getString(R.string.my_version, "V" + pi.versionName));
        mXab = (XActionBar) v.findViewById(R.id.xab);
        // Gives the action bar a button that finishes the host activity.
        mXab.hasFinishBtn(getActivity());
        mXab.setTitle(getString(R.string.setting_about));

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }
}
