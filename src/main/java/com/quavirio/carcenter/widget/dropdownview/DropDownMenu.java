/*
 * Builds a vertical menu: a row of equal-width tab texts and, under it, a container holding a
 * dimming mask with panels stacked above it. setMenuAdapter makes the tabs; a panel is created by
 * the adapter only when its tab first opens and is cached in mPanels by position. onTabClick
 * chooses between the not-drop callback, closing and opening, with mOpenPosition (-1 for none) as
 * the single record of what is open.
 */
package com.quavirio.carcenter.widget.dropdownview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavirio.carcenter.widget.dropdownview.adapter.MenuAdapter;
import com.quavirio.carcenter.widget.dropdownview.interfaces.OnNotDropListener;
import com.quavirio.carcenter.widget.dropdownview.interfaces.OnNotDropPositionListener;
import com.youth.xframe.utils.XDensityUtils;

/**
 * 功能描述：筛选下拉菜单。上方一排标题，点击标题在下方展开对应面板，再点或点遮罩收起。
 */
public class DropDownMenu extends LinearLayout {

    /**
     * Tab text colours: normal for idle tabs, selected for the open one.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#2896fe");

    private final LinearLayout mTabs;
    private final FrameLayout mContainer;
    private final View mMask;
    private MenuAdapter mAdapter;
    /**
     * Same length as the tab count; entries stay null until their panel is first opened.
     */
    private View[] mPanels;
    private int mOpenPosition = -1;
    private OnNotDropListener mNotDropListener;
    /**
     * -1 matches no tab, so every tab drops until setNotDrop names one.
     */
    private int mNotDropPosition = -1;
    private OnNotDropPositionListener mNotPositionListener;
    /**
     * 0 means no tab reports through the position listener.
     */
    private int mNotPositionCount;
    private OnOpenCloseListener mOpenCloseListener;

    public interface OnOpenCloseListener {
        void onOpen(int position);

        void onClose();
    }

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabs = new LinearLayout(context);
        mTabs.setBackgroundColor(Color.WHITE);
        addView(mTabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XDensityUtils.dp2px(44)));
        mContainer = new FrameLayout(context);
        mContainer.setVisibility(GONE);
        // The mask is the container's first child, so panels added later draw above it; it fills
        // the container while panels wrap their content, leaving the dim area below as the tap
        // target that closes.
        mMask = new View(context);
        mMask.setBackgroundColor(Color.parseColor("#88000000"));
        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mContainer.addView(mMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        mAdapter = adapter;
        if (mPanels != null) {
            // Closing and removing the old panels leaves only the mask, so the new adapter starts
            // with no open tab and an empty cache.
            close();
            for (View old : mPanels) {
                if (old != null) {
                    mContainer.removeView(old);
                }
            }
        }
        mTabs.removeAllViews();
        int count = adapter.getMenuCount();
        mPanels = new View[count];
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(COLOR_NORMAL);
            tab.setText(adapter.getMenuTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly; 4 tabs each take a quarter.
            mTabs.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private View panel(int position) {
        if (mPanels[position] == null) {
            View v = mAdapter.getView(position, mContainer);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The adapter's bottom margin keeps that much of the mask showing below a tall panel.
            lp.bottomMargin = mAdapter.getBottomMargin(position);
            v.setVisibility(GONE);
            mContainer.addView(v, lp);
            mPanels[position] = v;
        }
        return mPanels[position];
    }

    private void onTabClick(int position) {
        // Checked first, so the not-drop tab never opens or closes anything.
        if (position == mNotDropPosition && mNotDropListener != null) {
            mNotDropListener.onNotDrop();
            return;
        }
        if (position == mOpenPosition) {
            close();
            return;
        }
        // Hiding every panel and resetting every colour first means switching from tab 1 to tab 2
        // closes 1 without an onClose call; only onOpen(2) is sent.
        hidePanels();
        mOpenPosition = position;
        panel(position).setVisibility(VISIBLE);
        mContainer.setVisibility(VISIBLE);
        ((TextView) mTabs.getChildAt(position)).setTextColor(COLOR_SELECTED);
        if (mOpenCloseListener != null) {
            mOpenCloseListener.onOpen(position);
        }
        // With count 2, taps on tabs 0 and 1 report after they open, while tab 2 opens silently.
        if (mNotPositionListener != null && position < mNotPositionCount) {
            mNotPositionListener.onNotDrop(position);
        }
    }

    private void hidePanels() {
        // Walks the tabs, relying on mPanels having one slot per tab.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setTextColor(COLOR_NORMAL);
            if (mPanels[i] != null) {
                mPanels[i].setVisibility(GONE);
            }
        }
    }

    /**
     * Collapses the open panel, if any.
     */
    public void close() {
        if (mOpenPosition == -1) {
            return;
        }
        hidePanels();
        mOpenPosition = -1;
        mContainer.setVisibility(GONE);
        if (mOpenCloseListener != null) {
            mOpenCloseListener.onClose();
        }
    }

    /**
     * Collapses without telling the listener.
     */
    public void reset() {
        // Runs even with nothing open, unlike close.
        hidePanels();
        mOpenPosition = -1;
        mContainer.setVisibility(GONE);
    }

    /**
     * position must name an existing tab; the text stays until setMenuAdapter rebuilds the tabs.
     */
    public void setPositionIndicatorText(int position, String text) {
        ((TextView) mTabs.getChildAt(position)).setText(text);
    }

    /**
     * The tab at position does not drop; tapping it calls the listener instead.
     */
    public void setNotDrop(OnNotDropListener listener, int position) {
        mNotDropListener = listener;
        mNotDropPosition = position;
    }

    /**
     * Tabs below count drop as usual and also report the tap.
     */
    public void setNotPositionDrop(OnNotDropPositionListener listener, int count) {
        mNotPositionListener = listener;
        mNotPositionCount = count;
    }

    public void setOpenCloseListener(OnOpenCloseListener listener) {
        mOpenCloseListener = listener;
    }
}
