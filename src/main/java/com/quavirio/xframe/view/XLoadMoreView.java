/*
 * Footer view inflated from a layout that holds a loading panel and a no-more panel. Callers
 * switch among three states with setLoading, setNoMore and setEmpty. Each one sets the visibility
 * of both panels, so the result never depends on the state before.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quavirio.xframe.R;

public class XLoadMoreView extends FrameLayout {
    private RelativeLayout mLoadingView, mNoMoreView;

    public XLoadMoreView(Context context) {
        this(context, null);
    }

    public XLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated panels become children of this frame and the
        // lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.load_more_view, this, true);
        mLoadingView = (RelativeLayout) findViewById(R.id.empty_loading);
        mNoMoreView = (RelativeLayout) findViewById(R.id.empty_no_more);
    }

    public void setLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mNoMoreView.setVisibility(View.GONE);
    }

    public void setNoMore() {
        mLoadingView.setVisibility(View.GONE);
        mNoMoreView.setVisibility(View.VISIBLE);
    }

    public void setEmpty() {
        mLoadingView.setVisibility(View.GONE);
        mNoMoreView.setVisibility(View.GONE);
    }

}
