// Replacement for SmartRefreshLayout's ClassicsHeader (library not served): a header showing one
// line of text for the current state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    public static String REFRESH_HEADER_SECONDARY = "释放进入二楼";

    private final TextView mTitle;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        // Only a title line is built. The library's ClassicsHeader also shows an arrow, a progress
        // indicator and the last update time.
        mTitle = new TextView(context);
        mTitle.setText(REFRESH_HEADER_PULLING);
        addView(mTitle);
    }

    public ClassicsHeader setAccentColor(int accentColor) {
        mTitle.setTextColor(accentColor);
        return this;
    }

    @Override
    public void onMoving(RefreshLayout layout, boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Only the text changes. The library also turns the arrow and spins a progress icon while
        // refreshing.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitle.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh:
                mTitle.setText(REFRESH_HEADER_RELEASE);
                break;
            case ReleaseToTwoLevel:
                mTitle.setText(REFRESH_HEADER_SECONDARY);
                break;
            case Refreshing:
                mTitle.setText(REFRESH_HEADER_REFRESHING);
                break;
            case RefreshFinish:
                mTitle.setText(REFRESH_HEADER_FINISH);
                break;
            default:
                break;
        }
    }
}
