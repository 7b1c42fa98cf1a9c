/*
 * A RecyclerView for use inside a ScrollViewWithStickHeader. Once posted after construction, it
 * walks up its ancestors and keeps the first ScrollViewWithStickHeader it finds. On each
 * ACTION_DOWN it then decides whether its own layout manager may scroll vertically and pushes that
 * flag through LayoutManagerInter. All events still go to the normal RecyclerView dispatch
 * afterwards.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavirio.carcenter.utils.Judge;

/**
 * Description:  嵌套在ScrollViewWithStickHeader中的RecyclerView，按下时根据外层滚动状态决定是否允许垂直滑动。
 */
public class ChildRecyclerView extends RecyclerView {

    private static final String TAG = "MyRecyclerView";


    public ChildRecyclerView(Context context) {
        this(context, null);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setFocusableInTouchMode(false);
        // Deferred with post because a view has no parent while its constructor runs, so the
        // ancestor walk must wait until the view is attached.
        post(new Runnable() {
            @Override
            public void run() {
                View tempView = ChildRecyclerView.this;
                // Stops at the view whose parent is the ScrollViewWithStickHeader, or when the
                // parent is no longer a View (the view root); in that case the field stays null.
                while (!(tempView.getParent() instanceof ScrollViewWithStickHeader)
                        && (tempView.getParent() instanceof View)) {
                    tempView = (View) tempView.getParent();
                }
                //在这里得到的View,的父View是ScrollViewWithStickHeader
                if (tempView.getParent() instanceof ScrollViewWithStickHeader) {
                    mScrollViewWithStickHeader = (ScrollViewWithStickHeader) tempView.getParent();
                }

            }
        });
    }

    float downY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Until an enclosing ScrollViewWithStickHeader has been found, touches are dispatched
        // untouched.
        if (!Judge.isEmpty(mScrollViewWithStickHeader)) {
            final int action = ev.getAction();
            //不触发滑动 则 ScrollViewWithStickHeader 垂直滑动
            boolean b = (mScrollViewWithStickHeader.isBottom()) || (!mScrollViewWithStickHeader.isBottom() && !ViewUtil.isScrolledToTop(this));
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    ChildRecyclerView.this.downY = ev.getY();
                    RecyclerView.LayoutManager layoutManager = getLayoutManager();
                    // The flag is applied only when the layout manager implements
                    // LayoutManagerInter; any other layout manager is left as is.
                    if (layoutManager instanceof LayoutManagerInter) {
                        ((LayoutManagerInter) layoutManager).setCanVerScroll(b);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    private ScrollViewWithStickHeader mScrollViewWithStickHeader;

}
