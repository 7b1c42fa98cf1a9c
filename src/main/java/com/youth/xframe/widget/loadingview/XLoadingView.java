/*
 * Puts a frame in place of a view within its parent, holding the view under a full-size text that
 * covers it for the loading, error, no-network and empty states. showContent hides the text again.
 * Only the error and no-network texts, when they have a listener, pass clicks to the retry
 * listener.
 */
package com.youth.xframe.widget.loadingview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Takes a view's place in its parent and holds it, with a text over it for the loading and error
 * states; a click on the error text goes to the retry listener.
 */
public class XLoadingView extends FrameLayout {

    private View mContent;
    private TextView mStateView;
    private View.OnClickListener mRetryListener;

    public XLoadingView(Context context) {
        super(context);
    }

    public static XLoadingView wrap(View view) {
        XLoadingView loadingView = new XLoadingView(view.getContext());
        // The frame goes in at the view's own index and with its layout params, so it takes over
        // the view's place and size. A view with no parent is simply wrapped, and the caller must
        // add the returned frame itself.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Removed first because a view can have only one parent; adding it to the frame while
            // still attached would throw.
            parent.removeView(view);
            parent.addView(loadingView, index, lp);
        }
        loadingView.mContent = view;
        loadingView.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView state = new TextView(view.getContext());
        state.setGravity(Gravity.CENTER);
        state.setBackgroundColor(0xffffffff);
        state.setTextColor(0xff999999);
        // The state text starts GONE, so the content shows until a state is requested.
        state.setVisibility(GONE);
        loadingView.mStateView = state;
        // Added after the content, so it is drawn on top; its opaque white background hides the
        // content. Setting a click listener, even null, makes it clickable, so it also takes
        // touches meant for the content.
        loadingView.addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return loadingView;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        mRetryListener = listener;
    }

    public void showLoading() {
        mStateView.setText("加载中...");
        // The listener is cleared, so a click while loading does not trigger a retry.
        mStateView.setOnClickListener(null);
        mStateView.setVisibility(VISIBLE);
    }

    public void showError() {
        mStateView.setText("加载失败，点击重试");
        // The listener is read when the error is shown; setting a retry listener later does not
        // affect an error already on screen.
        mStateView.setOnClickListener(mRetryListener);
        mStateView.setVisibility(VISIBLE);
    }

    public void showError(String text) {
        showState(text, mRetryListener);
    }

    public void showNoNetwork() {
        showState("网络异常，点击重试", mRetryListener);
    }

    public void showNoNetworkText() {
        showState("网络异常", null);
    }

    public void showEmpty() {
        showState("暂无数据", null);
    }

    public void showEmpty(String text) {
        showState(text, null);
    }

    private void showState(String text, View.OnClickListener listener) {
        mStateView.setText(text);
        mStateView.setOnClickListener(listener);
        mStateView.setVisibility(VISIBLE);
    }

    public void showContent() {
        // The state text is hidden and the content is made visible again.
        mStateView.setVisibility(GONE);
        mContent.setVisibility(VISIBLE);
    }
}
