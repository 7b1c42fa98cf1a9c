/*
 * Footer view for paged lists that shows loading progress or a status message. It inflates the
 * loading layout once at construction, using the application context and the screen width. The
 * caller then switches it between the loading, no more data, network failure and hidden states by
 * calling the matching method.
 */
package com.quavirio.carcenter.view.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.DeviceInfoUtil;

public class LoadMoreView {
    private View mView;
    private ProgressBar mPb;
    private TextView mTv;

    public LoadMoreView() {
        init();
    }

    private void init() {
        // Inflated without a parent, so layout params are set here: full screen width and
        // wrap-content height.
        mView = LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.loading, null, false);
        mView.setLayoutParams(new RelativeLayout.LayoutParams(DeviceInfoUtil.getScreenWidth(AutoApplication.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT));
        mTv = (TextView) mView.findViewById(R.id.tv);
        mPb = (ProgressBar) mView.findViewById(R.id.loading);
    }

    public View getLoadMoreView() {
        return mView;
    }

    /**
     * Hides the spinner and shows "no more" (没有更多了).
     */
    public void noMore() {
        mPb.setVisibility(View.GONE);
        mTv.setVisibility(View.VISIBLE);
        mTv.setText("没有更多了");
    }

    /**
     * The only state that shows the spinner, alongside the "loading" text (正在加载中...).
     */
    public void loadMore() {
        mPb.setVisibility(View.VISIBLE);
        mTv.setVisibility(View.VISIBLE);
        mTv.setText("正在加载中...");
    }

    /**
     * Hides the spinner and shows a network failure message (网络加载失败).
     */
    public void loadFailForNet() {
        mPb.setVisibility(View.GONE);
        mTv.setVisibility(View.VISIBLE);
        mTv.setText("网络加载失败");
    }

    /**
     * Hides the spinner and the text but leaves the footer view itself in place.
     */
    public void gone() {
        mPb.setVisibility(View.GONE);
        mTv.setVisibility(View.GONE);
    }
}
