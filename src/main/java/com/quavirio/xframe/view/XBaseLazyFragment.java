package com.quavirio.xframe.view;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A page that builds itself the first time it is shown: until then its view is an empty frame,
 * and the layout is inflated into it, set up (initView, bindListener, fetchData) once the page is
 * visible. onResumeLazy/onPauseLazy and onFragmentStartLazy/onFragmentStopLazy follow the built
 * page being shown or hidden, resumed or paused, started or stopped.
 */
public abstract class XBaseLazyFragment<P> extends XBaseFragment<P> {

    private FrameLayout mLazyRoot;
    private boolean isInit;
    private boolean isShown;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        isInit = false;
        mLazyRoot = new FrameLayout(inflater.getContext());
        rootView = mLazyRoot;
        if (getUserVisibleHint()) {
            initLazy();
        }
        return mLazyRoot;
    }

    private void initLazy() {
        if (isInit || mLazyRoot == null) {
            return;
        }
        isInit = true;
        if (getLayout() > 0) {
            mInflater.inflate(getLayout(), mLazyRoot, true);
        }
        setUpView(mLazyRoot, mInflater);
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod);
        if (isVisibleToUser) {
            initLazy();
        }
        if (isInit && isVisibleToUser != isShown) {
            isShown = isVisibleToUser;
            if (isVisibleToUser) {
                onResumeLazy();
            } else {
                onPauseLazy();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isResumed()) {
            initLazy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInit && getUserVisibleHint()) {
            onFragmentStartLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInit && getUserVisibleHint()) {
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isShown = false;
        mLazyRoot = null;
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }
}
