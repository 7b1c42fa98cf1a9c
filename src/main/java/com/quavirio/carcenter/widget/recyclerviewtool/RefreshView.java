package com.quavirio.carcenter.widget.recyclerviewtool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around a list. An auto refresh shows the spinner and calls onRefresh on the next
 * main-loop turn, at once if a listener is set, else as soon as one is; stopRefresh hides it.
 */
public class RefreshView extends SwipeRefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener mListener;
    private boolean mAutoRefresh;
    private boolean mCanLoad;
    /** True while a posted refresh waits to start; an auto refresh asked then joins it. */
    private boolean mPosted;
    /**
     * True from the start of a refresh until stopRefresh.
     */
    public boolean isRefreshing;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener listener) {
        mListener = listener;
        if (mAutoRefresh) {
            autoRefresh();
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
        if (autoRefresh && mListener != null) {
            autoRefresh();
        }
    }

    public void autoRefresh() {
        mAutoRefresh = false;
        isRefreshing = true;
        setRefreshing(true);
        if (mPosted) {
            return;
        }
        mPosted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPosted = false;
                if (mListener != null) {
                    mListener.onRefresh();
                } else {
                    mAutoRefresh = true;
                }
            }
        });
    }

    public void stopRefresh(boolean success) {
        isRefreshing = false;
        setRefreshing(false);
    }

    public void setCanRefresh(boolean canRefresh) {
        setEnabled(canRefresh);
    }

    public void setCanLoad(boolean canLoad) {
        mCanLoad = canLoad;
    }
}
