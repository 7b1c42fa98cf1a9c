package com.quavirio.carcenter.ui.base;

import android.view.View;

import com.quavirio.carcenter.presenter.BasePresenter;

/**
 * A page of a ViewPager that builds itself the first time it is shown: initViewLazy runs once
 * the view exists and the page is visible. onResumeLazy/onPauseLazy follow the page becoming
 * visible or hidden (not the fragment's own onResume/onPause, which subclasses may call from
 * them).
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    private boolean isViewCreated;
    private boolean isLazyInit;

    public abstract void initViewLazy(View view);

    public void onResumeLazy() {
    }

    public void onPauseLazy() {
    }

    private void tryLazyInit() {
        if (isViewCreated && !isLazyInit && getUserVisibleHint()) {
            isLazyInit = true;
            initViewLazy(view);
            onResumeLazy();
        }
    }

    @Override
    public void initView(View view) {
        isViewCreated = true;
        tryLazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isViewCreated) {
            return;
        }
        if (!isLazyInit) {
            tryLazyInit();
        } else if (isVisibleToUser) {
            onResumeLazy();
        } else {
            onPauseLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyInit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLazyInit = false;
    }
}
