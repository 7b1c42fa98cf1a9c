/*
 * Fixes the order of a fragment's set-up hooks. onPre and then initData run in onCreate, before
 * any view exists. The view is inflated from getLayoutId() in onCreateView, and initView runs from
 * onViewCreated once that view exists.
 */
package com.youth.xframe.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: onCreate calls onPre then initData with the arguments; the view is the layout of
 * getLayoutId(), and initView runs once it is created.
 */
public abstract class XFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPre();
        // initData receives the fragment's arguments, not the saved state, and that bundle is null
        // when no arguments were set; views do not exist yet at this point.
        initData(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; a layout id of 0 or less defers to the base Fragment.
        return getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the no-argument initView is called here; initView(View) is not invoked by this
        // class.
        initView();
    }

    protected void onPre() {
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initView(View view);
}
