/*
 * Hosts any fragment named by class name. open and openForResult put the class name and the
 * optional arguments into the intent; onPre then instantiates that fragment into
 * fragment_container. The intent's full extras, including the class-name entry, become the
 * fragment's arguments. If a fragment already occupies the container, for example after the
 * fragment manager restores state, onPre returns early so no second copy is added.
 */
package com.quavirio.carcenter.ui.car.compare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseActivity;

public class XFragmentCompareActivity extends BaseActivity {

    protected static final String KEY_CLASS_NAME = "class_name";

    public static void open(ActivityHelper helper, String className, Bundle args, int anim) {
        Intent intent = new Intent(helper.getContext(), XFragmentCompareActivity.class);
        intent.putExtra(KEY_CLASS_NAME, className);
        if (args != null) {
            intent.putExtras(args);
        }
        helper.startActivity(intent, anim);
    }

    public static void openForResult(ActivityHelper hepler, String className, Bundle args, int requestCode, int anim) {
        Intent intent = new Intent(hepler.getContext(), XFragmentCompareActivity.class);
        intent.putExtra(KEY_CLASS_NAME, className);
        if (args != null) {
            intent.putExtras(args);
        }
        hepler.startActivityForResult(intent, requestCode, anim);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onPre() {
        Intent intent = getIntent();
        String className = intent.getStringExtra(KEY_CLASS_NAME);
        Bundle args = intent.getExtras();
        FragmentManager fm = getSupportFragmentManager();
        // Skips the add when the container already holds a fragment, so the existing fragment is
        // kept rather than duplicated.
        if (fm.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragment.instantiate creates the class by its name, so className must name a Fragment
        // subclass with a public no-argument constructor.
        Fragment fragment = Fragment.instantiate(this, className, args);
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
